/*
 * When a location broadcast arrives, this code asks a server whether the move between the last and
 * current locations is worth a Wi-Fi scan, and if so runs one scan and reports the strongest open
 * hotspots. onReceive reads both locations from TrackLocSingleton, sends them with a radius, time
 * and hash, and on a positive answer initializationsForWifi registers the inner WifiScanReceiver
 * and starts a scan. When results arrive, WifiScanReceiver sorts, filters and trims them. If any
 * remain, it uploads them, shows a notification, logs analytics, schedules the notification's
 * removal and records push state. Both receivers share mContext, mWifiManager and mWifiReceiver.
 */
package com.soltabex.wifimain.broadcastreceiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.lib.model.CheckLocServiceResponse;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.screens.ShowWifiList;
import com.soltabex.wifimain.NetworkUtil;
import com.soltabex.wifimain.NotificationsUtils;
import com.soltabex.wifimain.SyncWifiDataToServer;
import com.soltabex.wifimain.TrackLocSingleton;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetLocStartWifiScanReceiver extends BroadcastReceiver {

    private WifiManager mWifiManager;
    /**
     * Kept across calls so that a repeated start unregisters the previous registration before
     * registering again, rather than registering a second receiver.
     */
    private WifiScanReceiver mWifiReceiver;
    private DataLayer mDataLayer;
    private static final String VIRTUAL_SCREEN_NAME = "Push Received Virtual";
    /**
     * Application context set at the start of onReceive; the scan callback and the delayed cancel
     * task use it after the broadcast has finished.
     */
    private Context mContext;

    private void initializationsForWifi() {

        //unsubscribing from the user found hotspot push tag
        NotificationsUtils.unsubscribeFromPushTag("user_found_hotspot");

        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        if (mWifiReceiver != null)
            mContext.unregisterReceiver(mWifiReceiver);
        else {
            mWifiReceiver = new WifiScanReceiver();
        }

        // Register Broadcast Receiver
        mContext.registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Results are delivered as SCAN_RESULTS_AVAILABLE_ACTION to the receiver registered just
        // above, which is why registration must come first.
        mWifiManager.startScan();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is used because a receiver's own context may not register
        // receivers, and it stays valid for the asynchronous callbacks.
        mContext = context.getApplicationContext();

        Location currLoc = TrackLocSingleton.getInstance().getCurrentLoc();
        Location prevLoc = TrackLocSingleton.getInstance().getLastLocation();
        // The server is asked only when both locations are known and the intent carries extras;
        // otherwise control drops straight to storing the current location.
        if (currLoc != null && prevLoc != null && intent != null && intent.getExtras() != null) {
            final String currLocStr = "" + currLoc.getLatitude() + "," + currLoc.getLongitude();
            final String prevLocStr = "" + prevLoc.getLatitude() + "," + prevLoc.getLongitude();

            int placeRadius = intent.getIntExtra("PlaceRadius", 200);
            // The default 10 * 60 * 1000 ms is 600000 ms, which the next line turns into 600
            // seconds for the "time" parameter.
            long extraIntentTime = intent.getLongExtra("TimeDiffBtLocs", 10 * 60 * 1000);
            final long placeTime = extraIntentTime / 1000;
            final String placeTimeStr = "" + placeTime;
            final String placeRadiusStr = "" + placeRadius;

            // API Call to get whether fsq items are found between currLocation and prevLocation
            RestClient restClient = new RestClient("https://api.example/summarizer", null, context);
            Map<String, String> map = new HashMap<>();
            map.put("radius", placeRadiusStr);
            map.put("origin", currLocStr);
            map.put("destination", prevLocStr);
            map.put("time", placeTimeStr);

            // The hash is computed from the same four strings that go into the map, so any change
            // to their formatting must reach both places.
            String csHash = NetworkUtil.calculateCsHashForCheckLoc(prevLocStr, currLocStr, placeRadiusStr, placeTimeStr);
            map.put("csHash", csHash);

            restClient.getApiService().shouldRunWifiService(map, new Callback<CheckLocServiceResponse>() {
                @Override
                public void success(CheckLocServiceResponse checkLocServiceResponse, Response response) {
                    handleResponse(checkLocServiceResponse, response);
                }

                @Override
                public void failure(RetrofitError error) {
                }

                public void handleResponse(CheckLocServiceResponse checkLocServiceResponse, Response response) {

                    if (!TextUtils.isEmpty(response.toString())) { //DUMMY CHECK
                        // Status is trimmed before comparison, so " 1" counts as success, while a
                        // null status or any other value ends processing.
                        if (checkLocServiceResponse.header.status != null &&
                                checkLocServiceResponse.header.status.trim().equals("1")) {
                            if (checkLocServiceResponse.body != null) {
                                if (checkLocServiceResponse.body.result) {
                                    //All conditions met, start wifi scan
                                    initializationsForWifi();
                                }
                                // This check is independent of the scan start above. The callback
                                // normally runs after onReceive has stored the current location,
                                // so clearing it here discards that value and the next broadcast
                                // skips the request.
                                if (checkLocServiceResponse.body.fourSquareStatus && !checkLocServiceResponse.body.itemsFound) {
                                    TrackLocSingleton.getInstance().setLastLocation(null);
                                }
                            }
                        }
                    }
                }
            });
        }

        // Runs on every broadcast, whether or not a request was sent, so the next broadcast
        // compares against this one's location.
        prevLoc = TrackLocSingleton.getInstance().getCurrentLoc();
        TrackLocSingleton.getInstance().setLastLocation(prevLoc);
    }


    class WifiScanReceiver extends BroadcastReceiver {
        private List<ScanResult> scanResults;

        public WifiScanReceiver() {

        }

        private int signalLevel(ScanResult scanResult) {
            // Maps the RSSI onto five buckets, 0 to 4; bucket 0 is treated as unusable by
            // filterScanResults.
            return WifiManager.calculateSignalLevel(scanResult.level, 5);
        }

        private String securityType(String Capabilities) {
            // WPA is checked before WEP, so a capabilities string containing both counts as WPA; a
            // string with neither, such as "[ESS]", counts as Open.
            if (Capabilities.contains("WPA")) {
                return "WPA";
            } else if (Capabilities.contains("WEP")) {
                return "WEP";
            } else {
                return "Open";
            }
        }

        private void trackPushReceived() {
            // The data layer is fetched lazily once and reused; a screen view is pushed before the
            // event so the event is attributed to the virtual screen.
            if (mDataLayer == null)
                mDataLayer = TagManager.getInstance(mContext).getDataLayer();
            mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", VIRTUAL_SCREEN_NAME));
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Push Received", "eventCat", "Wifi Hotspot", "eventLbl", "Push Received", "eventVal", 1));

            //Log event to Apsalar
            Apsalar.event("Push_Received", "eventAct", "Push Received", "eventCat", "Wifi Hotspot", "eventLbl", "Push Received", "eventVal", 1);
        }

        private void updatePushState(Context context) {
            //unsubscribing as we have received the hotspot push once
            NotificationsUtils.unsubscribeFromPushTag("user_found_hotspot");

            //saving the time the hotspot notification was received
            TrackLocSingleton.getInstance().setNotificationReceivedTime(context, System.currentTimeMillis());

            //resetting flag which disables start of wifi service
            TrackLocSingleton.getInstance().setShouldStartWifiLocService(context, false);

            //increasing num of pushes
            int numHotspotPushes = TrackLocSingleton.getInstance().getNumOfPushes(context);
            // Read and write are separate calls, so the stored count rises by exactly one per
            // notified scan.
            TrackLocSingleton.getInstance().setNumOfPushes(context, numHotspotPushes + 1);
        }


        /**
         * Mutates the given list in place. Because the list is already sorted strongest first, the
         * first copy of a duplicate SSID is the strongest and later copies are dropped. For
         * example, "Cafe" at -50 and "Cafe" at -70 keeps only -50.
         */
        private void filterScanResults(List<ScanResult> scanResults) {
            List<String> ssids = new ArrayList<>();
            try {
                for (int i = 0; i < scanResults.size(); i++) {
                    String resultString = "";
                    if (!scanResults.get(i).SSID.isEmpty()) {
                        resultString += scanResults.get(i).SSID.trim(); // Scan Result
                        if (ssids.contains(resultString)) {
                            scanResults.remove(i);
                            // Stepping i back makes the element that shifted into position i get
                            // checked next.
                            i--;
                            continue;
                        }
                    } else {
                        scanResults.remove(i); //filter ssid whose length = 0
                        i--;
                        continue;
                    }

                    // Drops ad-hoc (IBSS) networks, readings weaker than -80 dBm, names containing
                    // "print" in any case, and bucket-0 signals; only survivors are remembered for
                    // the duplicate check.
                    if ((scanResults.get(i).capabilities.contains("IBSS")) || scanResults.get(i).level < -80 || scanResults.get(i).SSID.trim().toLowerCase().contains("print") || signalLevel(scanResults.get(i)) == 0) {
                        scanResults.remove(i);
                        i--;
                    } else {
                        ssids.add(resultString);
                    }
                }
            } catch (Exception e) {
                // Any exception stops filtering and leaves the list only partly filtered, and
                // processing continues with it.
                e.printStackTrace();
            }
        }

        private void scheduleNotificationCancel() {
            Runnable cancelRun = new Runnable() {
                @Override
                public void run() {
                    NotificationManager mNotificationManager =
                            (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(NotificationsUtils.mNotificationId);
                }
            };

            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

            //cancelling the notification after 15 minutes
            scheduler.schedule(cancelRun, 15, TimeUnit.MINUTES);
            // shutdown does not cancel the already scheduled task: the default policy still runs
            // delayed tasks, and the thread ends after the cancel fires 15 minutes later.
            scheduler.shutdown();

        }

        private void sendHotspotsToServer() {
            SyncWifiDataToServer syncWifiDataToServer = SyncWifiDataToServer.getInstance(mContext);
            // The request is built as a string and parsed as JSON; if parsing fails, jsonObject
            // stays null and nothing is sent.
            String urlWithParameters = syncWifiDataToServer.getWifiResultsRequest(scanResults);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(urlWithParameters);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject != null) {
                syncWifiDataToServer.sendDataInBg("https://api.example/summarizer/wifihotspots/saveHotSpots", jsonObject);
            }
        }

        private void keepTopOpenNetworks() {
            // Send top 3 open networks out of scan results
            for (int i = 0; i < scanResults.size(); i++) {
                // Keeps only networks classed as Open, stepping i back after each removal as in
                // filterScanResults.
                if (!securityType(scanResults.get(i).capabilities).equals("Open")) {
                    scanResults.remove(i);
                    i--;
                }
            }
            if (scanResults.size() > 3) {
                // Since the list is sorted, the first three are the strongest open networks;
                // subList returns a view backed by the filtered list.
                scanResults = scanResults.subList(0, 3);
            }
        }

        @Override
        public void onReceive(Context c, Intent intent) {
            // Unregistering first means each registration handles exactly one batch of results.
            mContext.unregisterReceiver(mWifiReceiver);

            scanResults = mWifiManager.getScanResults();
            // Sorts descending by level: for -70 and -50 the comparator returns 1 for (-70, -50),
            // placing -50 first.
            Collections.sort(scanResults, new Comparator<ScanResult>() {
                public int compareByLevel(ScanResult a, ScanResult b) {
                    if (b.level > a.level)
                        return 1;
                    if (b.level < a.level)
                        return -1;
                    return 0;
                }

                @Override
                public int compare(ScanResult lhs, ScanResult rhs) {
                    return compareByLevel(lhs, rhs);
                }
            });

            // Filter out scans according to signal level, encoding and name of Wifi.
            // Send the scans if and only if we have atleast 1 connect-able network
            filterScanResults(scanResults);

            //Take at max 3 open networks
            keepTopOpenNetworks();

            // Upload, notification and state changes happen only when at least one open network
            // survives; an empty list leaves every stored value unchanged.
            if (!scanResults.isEmpty()) {
                sendHotspotsToServer();

                //Push notification about the hotspot
                NotificationsUtils.subscribeAndEventTrackForUA("user_found_hotspot");
                NotificationsUtils.sendNotification(mContext, mContext.getResources().getString(R.string.hotspot_noti_title), mContext.getResources().getString(R.string.hotspot_noti_msg), ShowWifiList.class);

                //Tracking push received in GA
                trackPushReceived();

                //Cancel the notification after 15 minutes
                scheduleNotificationCancel();

                //updating state of push
                updatePushState(mContext);

            }
        }
    }
}
