/*
 * Scans for nearby Wi-Fi networks and lists at most the three strongest open ones, after enabling
 * Wi-Fi if needed. A one-shot broadcast receiver replaces the shared scan list, and both the
 * adapter and the row click handler read positions from that list. Tapping a row hands the row's
 * button and progress wheel to ConnectionManager. A shared 60-second timeout marks still-spinning
 * rows as failed, and WifiConnectedEvent from EventBus marks the connected row. Shown networks are
 * uploaded through the SyncWifiDataToServer singleton, whose answer draws rating stars on matching
 * rows. Logged-in users also get a feedback card for the last connected network, and most user
 * actions push analytics events to the Tag Manager data layer.
 */
package com.soltabex.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.customViews.ProgressWheel;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.AppUtils;
import com.soltabex.wifimain.ConnectionManager;
import com.soltabex.wifimain.SyncWifiDataToServer;
import com.soltabex.wifimain.customcomponents.WifiImageView;
import com.soltabex.wifimain.event.WifiConnectedEvent;
import com.soltabex.wifimain.model.RatingResponseModel;
import com.soltabex.wifimain.model.SavedHotspotsResponseModel;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to get all WIFI networks that are in range.
 */
public class ShowWifiList extends Activity {

    /**
     * Pushed as the screen name on creation and used as the eventCat of every GAEvent pushed from
     * this screen.
     */
    public static final String SCREEN_NAME = "Wifi Hotspot";
    /**
     * These three strings are both the substrings searched for in ScanResult.capabilities and the
     * labels that getSecurity returns.
     */
    private static final String OPEN = "Open";
    private static final String WPA = "WPA";
    private static final String WEP = "WEP";
    /**
     * Virtual screen names are pushed as openScreen events when Connect is tapped, when the rating
     * card is shown, when a card option is chosen and when a manual star rating is submitted.
     */
    private static final String VIRTUAL_SCREEN_NAME = "Connect Button Tapped Virtual";
    private static final String VIRTUAL_SCREEN_NAME_1 = "Rating Card Shown Virtual";
    private static final String VIRTUAL_SCREEN_NAME_2 = "Rating Card Comment Virtual";
    private static final String VIRTUAL_SCREEN_NAME_3 = "Manual Hotspot Rating Virtual";
    /**
     * Sorted, filtered and trimmed in onReceive; the adapter and the row click handler index this
     * list directly, so it must keep the order of the rows currently displayed.
     */
    private List<ScanResult> mWifiScanResultList;
    private WifiListAdapter mWifiArrayAdapter;
    private ListView mWifiListView;
    private WifiManager mWifiManager;
    /**
     * Non-null only between creation and the first scan broadcast; onReceive and onDestroy both
     * null it after unregistering, so the receiver is never unregistered twice.
     */
    private WifiScanReceiver mWifiReceiver;
    private View mWifiEmptyScreen;
    private CustomProgressDialog mProgressDialog;
    private ConnectionManager mConnectionManager;
    /**
     * True for two seconds after the first back press; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Created lazily on the first Connect tap and kept so that the pending timeout from an earlier
     * tap can be cancelled with removeCallbacks.
     */
    private Handler mResetProgressWheelHandler;
    private DataLayer mDataLayer;
    /**
     * Tap debounce: set on a Connect tap and cleared two seconds later, so row taps are ignored in
     * between.
     */
    private boolean connectToHotspot = false;
    private String mWifiName;
    private String mWifiAddress;
    private AlertDialog mHotspotRatingDialog;
    private AlertDialog mHotspotFeedbackDialog;
    /**
     * Index of the option chosen on the feedback card.
     */
    private int mHotspotFeedback;
    /**
     * Set to 1 by feedback options 1 and 2, or to the rounded star count from the rating dialog.
     */
    private int mHotspotRating;
    private String mLoggedInUser;
    /**
     * A single shared instance, so that removeCallbacks(mRunnable) can cancel the timeout posted
     * by an earlier tap before a new one is posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            resetAllProgressWheel();
        }
    };
    /**
     * Registered with the SyncWifiDataToServer singleton in onCreate; it receives the server
     * answer to the hotspot upload made in onResultsShown.
     */
    private SyncWifiDataToServer.ResponseListener mHttpResponseListener
            = new SyncWifiDataToServer.ResponseListener() {

        /**
         * This method is called to handle response for saved hotspots fetch request.
         * @param savedHotspotsResponseModel containing response data obtained from server.
         */
        @Override
        public void saveWifiDataResponse(SavedHotspotsResponseModel savedHotspotsResponseModel) {
            // A null model or body is ignored; an empty ratings map leaves the rows as they are.
            if (savedHotspotsResponseModel != null && savedHotspotsResponseModel.body != null) {
                if (savedHotspotsResponseModel.body.ratings.size() > 0) {
                    // The map is keyed by hotspot name and is matched against the names shown in
                    // the visible rows.
                    updateRatingsOfDisplayedWifi(savedHotspotsResponseModel.body.ratings);
                }
            }
        }

        /**
         * This method is called to handle response for hotspot rating submission request.
         * @param ratingResponseModel containing response data obtained from server.
         */
        @Override
        public void submitRatingResponse(RatingResponseModel ratingResponseModel) {
        }
    };

    /**
     * Method to exit the activity
     */
    private void exitScreen() {
        // The exit event is pushed only when the feedback card or the rating dialog is open, which
        // records a user leaving in the middle of rating.
        if ((mHotspotFeedbackDialog != null && mHotspotFeedbackDialog.isShowing())
                || (mHotspotRatingDialog != null && mHotspotRatingDialog.isShowing())) {
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                    "eventAct", "Rating Screen Exit",
                    "eventCat", SCREEN_NAME,
                    "eventLbl", "Rating Screen Exit",
                    "eventVal", 1));
        }
        // System.exit ends the whole process, not just this activity, so any other activities of
        // the app go with it.
        System.exit(0);
    }

    /**
     * Returns the level of signal.
     * @param result contains the WIFI signal data.
     * @return the level of WIFI signal.
     */
    private int getNormalizedLevel(ScanResult result) {
        // Maps the RSSI in dBm to one of five buckets, 0 to 4. A strong -50 dBm lands in bucket 4,
        // and a very weak signal gets 0, which filterScanResults then drops.
        return WifiManager.calculateSignalLevel(result.level, 5);
    }

    /**
     * Method to get authentication type of the WIFI network
     * @param capabilities of the WIFI network
     * @return the security level/type of WiFi
     */
    private String getSecurity(String capabilities) {
        // WPA is checked before WEP, so "[WPA2-PSK-CCMP][ESS]" gives WPA. A string such as "[ESS]"
        // with neither marker is treated as open.
        if (capabilities.contains(WPA)) {
            return WPA;
        } else if (capabilities.contains(WEP)) {
            return WEP;
        } else {
            return OPEN;
        }
    }

    /**
     * Method to get app user for feedback
     * @param activity context of application
     * @return the logged-in user
     */
    private String getLoggedInUser(Context activity) {
        SharedPrefManager manager = new SharedPrefManager(activity);
        String userData = manager.getStringValue("user_data");
        // An empty stored string counts as no user, the same as a missing one; otherwise the raw
        // stored value is returned.
        if (userData == null || userData.equals("")) {
            return null;
        }
        return userData;
    }

    /**
     * Method to get WIFI information for Rating
     */
    private void openWifiFeedbackRating() {
        // Reads "WifiLastConnected" from the private preferences file named by
        // R.string.preferences. The value is expected in the form "ssid,address".
        String ssidData = getApplicationContext().getSharedPreferences(getApplicationContext()
                .getResources()
                .getString(R.string.preferences), Context.MODE_PRIVATE)
                .getString("WifiLastConnected",
                        null);
        if (ssidData != null && !ssidData.isEmpty()) {
            // For example "Cafe,aa:bb:cc:dd:ee:ff" splits into ssid "Cafe" and address
            // "aa:bb:cc:dd:ee:ff".
            String[] ssidDataArray = ssidData.split(",");
            String ssid = ssidDataArray[0];
            String address = ssidDataArray[1];
            if (ssid != null && !ssid.isEmpty()) {
                showWifiFeedbackDialog(ssid, address);
            }
        }
    }

    /**
     * Method to reset all progress wheels
     */
    private void resetAllProgressWheel() {
        // Only the currently attached child rows are examined, not every adapter position.
        int count = mWifiListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mWifiListView.getChildAt(i);
            ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            // A wheel still visible when the 60-second timeout fires means that attempt never got
            // a WifiConnectedEvent. The row returns to Connect, and one failure toast is shown for
            // each such row.
            if (progressWheel.getVisibility() == View.VISIBLE) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.INVISIBLE);
                TextView connectButton = (TextView) view.findViewById(R.id.connect_button);
                connectButton.setText(R.string.connect);
                connectButton.setTextColor(getResources().getColorStateList(R.color.wifi_text_selector));
                connectButton.setBackgroundResource(R.drawable.light_blue_round_corner);
                Toast.makeText(this, R.string.failed_to_connect, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Method to reset all connect buttons except the one at the given position
     */
    private void resetConnectButtons(int position) {
        // The position is compared with child indexes, which count the rows currently attached to
        // the ListView.
        int count = mWifiListView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                continue;
            }
            View view = mWifiListView.getChildAt(i);
            TextView connectButton = (TextView) view.findViewById(R.id.connect_button);
            connectButton.setText(R.string.connect);
            connectButton.setTextColor(getResources().getColorStateList(R.color.wifi_text_selector));
            connectButton.setBackgroundResource(R.drawable.light_blue_round_corner);
            // Forces a redraw so the restyled button shows at once.
            connectButton.invalidate();
            ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            if (progressWheel.getVisibility() == View.VISIBLE) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows a text message in a snackbar at the bottom of the screen.
     * @param message to be displayed in SnackBar
     */
    private void showSnackBar(int message) {
        // The snackbar is anchored to the root layout wifi_main_layout.
        Snackbar.make(findViewById(R.id.wifi_main_layout), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * This method shows the user feedback rating dialog for WiFi hotspot.
     * @param ssid of the hotspot to be rated
     * @param address of hotspot to be rated
     */
    private void showWifiFeedbackDialog(final String ssid, final String address) {
        // Both analytics events are pushed before the card is built, so they are recorded even if
        // building it fails.
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", VIRTUAL_SCREEN_NAME_1));

        mDataLayer.push(DataLayer.mapOf(
                "event", "GAEvent",
                "eventAct", "Rating Card Shown",
                "eventCat", SCREEN_NAME,
                "eventLbl", "Rating Card Shown",
                "eventVal", 1));

        // Remembers which network the open card refers to.
        mWifiName = ssid;
        mWifiAddress = address;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.wifi_feedback_dialog, null);
        TextView wifiFeedbackDialogTextView = (TextView) view.findViewById(R.id.wifi_feedback_title);
        wifiFeedbackDialogTextView.setText(getString(R.string.wifi_feedback_title, ssid));
        // The options come from R.array.wifi_feedback_options, and their order decides the
        // positions handled in the switch below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.wifi_feedback_options, R.layout.feedback_list_item);

        ListView feedbackListView = (ListView) view.findViewById(R.id.feedbackListView);
        feedbackListView.setAdapter(adapter);
        feedbackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mHotspotFeedback = position;
                mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", VIRTUAL_SCREEN_NAME_2));
                mDataLayer.push(DataLayer.mapOf(
                        "event", "GAEvent",
                        "eventAct", "Rating Card Comment",
                        "eventCat", SCREEN_NAME,
                        "eventLbl", position,
                        "eventVal", 1));
                // Option 0 opens the star rating dialog, options 1 and 2 record a rating of 1
                // without another dialog, and every later option only thanks the user.
                switch (position) {
                    case 0:
                        showWifiRatingDialog();
                        break;

                    case 1:
                    case 2:
                        mHotspotRating = 1;
                        showSnackBar(R.string.thanks_for_feedback);
                        break;

                    default:
                        showSnackBar(R.string.thanks_for_feedback);
                        break;
                }
                // The card closes after any choice, including when the rating dialog has just
                // opened on top of it.
                if (mHotspotFeedbackDialog != null) {
                    mHotspotFeedbackDialog.dismiss();
                }
            }
        });
        alertDialogBuilder.setView(view);
        mHotspotFeedbackDialog = alertDialogBuilder.create();
        // Non-cancelable: back presses and outside taps don't close it, so choosing an option is
        // the only way to dismiss it.
        mHotspotFeedbackDialog.setCancelable(false);
        mHotspotFeedbackDialog.show();
    }

    /**
     * This method is used to display WiFi hotspot rating dialog.
     */
    private void showWifiRatingDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.wifi_rating_dialog_layout, null);

        // The resource array needs at least five entries; index rating-1 holds the caption for
        // that star count.
        final String[] hotspotRatingTexts = getResources().getStringArray(R.array.hotspots_rating_texts);
        final TextView ratingTextView = (TextView) view.findViewById(R.id.rating_text_view);
        final RatingBar bar = (RatingBar) view.findViewById(R.id.ratingBar_hotspot);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is rounded to a whole star, so 2.5 becomes 3 and shows index 2. A
                // rating that rounds to 0 falls to the default and shows the middle caption, index
                // 2.
                switch (Math.round(rating)) {
                    case 1:
                        ratingTextView.setText(hotspotRatingTexts[0]);
                        break;
                    case 2:
                        ratingTextView.setText(hotspotRatingTexts[1]);
                        break;
                    case 3:
                        ratingTextView.setText(hotspotRatingTexts[2]);
                        break;
                    case 4:
                        ratingTextView.setText(hotspotRatingTexts[3]);
                        break;
                    case 5:
                        ratingTextView.setText(hotspotRatingTexts[4]);
                        break;
                    default:
                        ratingTextView.setText(hotspotRatingTexts[2]);
                        break;
                }
            }
        });

        TextView submitRatingView = (TextView) view.findViewById(R.id.submit_rating);
        submitRatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bar != null) {
                    // Math.round on a float returns an int, so 3.5 stars is stored as 4.
                    mHotspotRating = Math.round(bar.getRating());
                }
                showSnackBar(R.string.thanks_for_feedback);
                if (mHotspotRatingDialog != null) {
                    mHotspotRatingDialog.dismiss();
                }
                // Pushed after the dialog is dismissed; the event label carries the rating that
                // was just stored.
                mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", VIRTUAL_SCREEN_NAME_3));
                mDataLayer.push(DataLayer.mapOf(
                        "event", "GAEvent",
                        "eventAct", "Manual Hotspot Rating",
                        "eventCat", SCREEN_NAME,
                        "eventLbl", mHotspotRating,
                        "eventVal", 1));

            }
        });
        alertDialogBuilder.setView(view);
        mHotspotRatingDialog = alertDialogBuilder.create();
        // Non-cancelable, so Submit is the only way the dialog closes.
        mHotspotRatingDialog.setCancelable(false);
        mHotspotRatingDialog.show();
    }

    @Override
    public void onBackPressed() {
        // A second press inside the window lets the activity finish normally and then exitScreen
        // ends the process.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            exitScreen();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.double_back), Toast.LENGTH_SHORT).show();

        // Clears the flag after 2000 ms, so two presses further apart than that never exit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wifi_list);

        // Status bar coloring only exists from API 21 (Lollipop) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.wifi_status_bar_blue));
        }

        // Uses the application context for WifiManager, so the system service isn't tied to this
        // activity instance.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        mConnectionManager = new ConnectionManager(this);

        mDataLayer = TagManager.getInstance(ShowWifiList.this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));

        // When Wi-Fi is off, a snackbar is shown and Wi-Fi is switched on before the scan below is
        // started.
        if (!mWifiManager.isWifiEnabled()) {
            Snackbar.make(findViewById(R.id.wifi_main_layout), R.string.enabling_wifi, Snackbar.LENGTH_LONG)
                    .show();
            mWifiManager.setWifiEnabled(true);
        }

        // Tapping the top bar exits the whole process immediately, without the double back check.
        findViewById(R.id.wifi_top_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitScreen();
                }
            }
        );
        mWifiEmptyScreen = findViewById(R.id.wifi_empty_layout);
        mWifiListView = (ListView) findViewById(R.id.wifiListView);
        mWifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!connectToHotspot) {
                    connectToHotspot = true;
                    // Clears the other rows first, so only the tapped row shows a pending state.
                    resetConnectButtons(position);
                    // position indexes mWifiScanResultList through the adapter, so the tapped row
                    // and the network being connected stay in step.
                    String ssid = mWifiArrayAdapter.getScanResult(position).SSID;
                    String ssidAddress = mWifiArrayAdapter.getScanResult(position).BSSID;

                    String capabilities = mWifiArrayAdapter.getScanResult(position).capabilities;
                    String security = getSecurity(capabilities);
                    TextView connectButton = (TextView) view.findViewById(R.id.connect_button);
                    ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
                    // ConnectionManager gets this row's wheel and button so it can show progress
                    // on them.
                    mConnectionManager.requestWIFIConnection(mWifiManager, ssid, ssidAddress, security, progressWheel,
                            connectButton);
                    mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", VIRTUAL_SCREEN_NAME));
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                            "eventAct", "Connect Button Tapped",
                            "eventCat", SCREEN_NAME,
                            "eventLbl", "Connect Button Tapped",
                            "eventVal", 1));
                    // Re-enables taps after two seconds, independently of whether the connection
                    // finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectToHotspot = false;
                        }
                    }, 2000L);

                    // Only the latest tap's timeout is kept; any earlier pending one is removed
                    // before a new one is posted.
                    if (mResetProgressWheelHandler == null) {
                        mResetProgressWheelHandler = new Handler();
                    } else {
                        mResetProgressWheelHandler.removeCallbacks(mRunnable);
                    }
                    // After 60 s, resetAllProgressWheel turns every still-spinning row into a
                    // failure.
                    mResetProgressWheelHandler.postDelayed(mRunnable, 60000L);
                }
            }
        });

        // This progress dialog stays up until onReceive handles the first scan results.
        mProgressDialog = new CustomProgressDialog(this, false);
        mProgressDialog.showProgress();
        // On a fresh activity mWifiReceiver is null, so this branch creates the receiver.
        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
        } else {
            mWifiReceiver = new WifiScanReceiver(this);
        }
        // Registered before startScan, so the broadcast for this scan isn't missed.
        registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mWifiManager.startScan();
        // Replaces whatever listener the singleton held, so rating answers reach this activity.
        SyncWifiDataToServer.getInstance(this).setResponseListener(mHttpResponseListener);

        mLoggedInUser = getLoggedInUser(getApplicationContext());
        // The feedback card is offered only when stored user data exists.
        if (mLoggedInUser != null) {
            openWifiFeedbackRating();
        }
        AppUtils.setFonts(this, findViewById(android.R.id.content),
                AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type and calls it on the
     * posting thread. Because it touches views, the event must be posted on the main thread.
     */
    public void onEvent(WifiConnectedEvent wifiConnectedEvent) {
        updateIfConnectedToWifi(wifiConnectedEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onStop. The isRegistered checks keep register
        // and unregister from being called twice.
        if (!EventBus.getDefault().isRegistered(ShowWifiList.this)) {
            EventBus.getDefault().register(ShowWifiList.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(ShowWifiList.this)) {
            EventBus.getDefault().unregister(ShowWifiList.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if the scan broadcast never arrived, since onReceive unregisters and
        // nulls the receiver itself.
        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
        super.onDestroy();
    }


    /**
     * This method updates the connect buttons, marking the one of the connected wifi
     * @param wifiConnectedEvent holding the ssid and the connection state
     */

    public void updateIfConnectedToWifi(WifiConnectedEvent wifiConnectedEvent) {
        String ssid = wifiConnectedEvent.wifiSsid;
        boolean isConnected = wifiConnectedEvent.isConnectedToWifi;
        int count = mWifiListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View rowView = mWifiListView.getChildAt(i);
            // Rows are matched by their displayed text, which getDisplayName has stripped of
            // quotes, so the event's SSID must be in the same form to match.
            String hotspotName = ((TextView) rowView.findViewById(R.id.wifi_name)).getText().toString();
            ProgressWheel progressWheel = (ProgressWheel) rowView.findViewById(R.id.progress_wheel);
            // Any arriving event ends every pending attempt, whether or not it succeeded.
            if (progressWheel.getVisibility() == View.VISIBLE) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.INVISIBLE);
            }
            TextView connectButton = (TextView) rowView.findViewById(R.id.connect_button);
            // Only the row whose name equals the event SSID, and only when connected, shows
            // Connected; every other row reverts to Connect.
            if (isConnected && hotspotName.equals(ssid)) {
                connectButton.setText(R.string.connected);
                connectButton.setTextColor(getResources().getColorStateList(R.color.wifi_connect_bg_selector));
                connectButton.setBackgroundResource(R.drawable.light_blue_round_corner_opp);
            } else {
                connectButton.setText(R.string.connect);
                connectButton.setTextColor(getResources().getColorStateList(R.color.wifi_text_selector));
                connectButton.setBackgroundResource(R.drawable.light_blue_round_corner);
            }
            connectButton.invalidate();
        }
    }

    /**
     * This method shows the rating stars of the displayed hotspots
     * @param hotspotRatingMap ratings keyed by hotspot name
     */
    public void updateRatingsOfDisplayedWifi(HashMap<String, Float> hotspotRatingMap) {
        // Each rating is checked against every visible row, so a name shown on several rows gets
        // stars on each of them.
        Iterator<String> keySetItr = hotspotRatingMap.keySet().iterator();
        int count = mWifiListView.getChildCount();
        while (keySetItr.hasNext()) {
            String hotspotName = keySetItr.next();
            // Rounds to whole stars, so 3.6 gives 4.
            int hotspotRating = Math.round(hotspotRatingMap.get(hotspotName));

            for (int i = 0; i < count; i++) {
                View rowView = mWifiListView.getChildAt(i);
                String displayedHotspotName = ((TextView) rowView.findViewById(R.id.wifi_name)).getText().toString();
                if (displayedHotspotName.equals(hotspotName)) {
                    LinearLayout linearLayout = (LinearLayout) rowView.findViewById
                            (R.id.ratingbar_linear_layout);
                    // Clears earlier stars so that repeated answers don't append more images.
                    linearLayout.removeAllViews();
                    // Always draws five stars, with the first hotspotRating filled. A rating of 4
                    // gives four filled and one empty, 5 or more fills all, and 0 or less leaves
                    // all empty.
                    for (int starPosition = 0; starPosition < 5; starPosition++) {
                        ImageView star = new ImageView(this);
                        if (starPosition < hotspotRating) {
                            star.setImageResource(R.drawable.wifi_rate);
                        } else {
                            star.setImageResource(R.drawable.wifi_rate_unselected);
                        }
                        // 10 px of right padding separates adjacent stars.
                        star.setPadding(0, 0, 10, 0);
                        linearLayout.addView(star);
                    }
                    linearLayout.invalidate();
                }
            }
        }
    }

    /**
     * Broadcast receiver to get WIFI scan results.
     */
    class WifiScanReceiver extends BroadcastReceiver {

        private Context context;

        public WifiScanReceiver(Context context) {
            this.context = context;
        }

        //method to perform actions when the network list is populated in the Wifi network list
        private void onResultsShown() {
            // Sends the shown hotspots; the ratings in the answer reach mHttpResponseListener.
            SyncWifiDataToServer syncWifiDataToServer = SyncWifiDataToServer.getInstance(context);
            // The request body is built from the list currently shown. A JSONException only has
            // its stack trace printed, and then nothing is sent.
            try {
                syncWifiDataToServer.sendDataInBg("https://api.example/summarizer/wifihotspots/saveHotSpots",
                        new JSONObject(syncWifiDataToServer.getWifiResultsRequest(mWifiScanResultList)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps the first occurrence of each trimmed SSID. Because the list is already sorted
         * strongest first, that kept entry is the strongest of its name.
         */
        private void filterScanResults(List<ScanResult> listToBeFiltered) {
            List<String> networkNameList = new ArrayList<>();
            try {
                ScanResult currentScanResult;
                int i = 0;
                // Removing an item shifts later items left, so i-- before the i++ below
                // re-examines the same index.
                while (i < listToBeFiltered.size()) {
                    currentScanResult = listToBeFiltered.get(i);
                    // Entries with an empty SSID, which are hidden networks, are dropped.
                    if (!currentScanResult.SSID.isEmpty()) {
                        String currentNetwork = currentScanResult.SSID.trim();
                        if (networkNameList.contains(currentNetwork)) {
                            listToBeFiltered.remove(i);
                            i--;
                        } else {
                            // Drops ad-hoc (IBSS) networks, signals below -80 dBm, names
                            // containing "print" in any case, and signal bucket 0. For example a
                            // -85 dBm network or "Office-Printer" are both removed.
                            if (currentScanResult.capabilities.contains("IBSS")
                                    || currentScanResult.level < -80
                                    || currentScanResult.SSID.trim().toLowerCase()
                                    .contains("print")
                                    || getNormalizedLevel(currentScanResult) == 0) {
                                listToBeFiltered.remove(i);
                                i--;
                            } else {
                                networkNameList.add(currentNetwork);
                            }
                        }
                    } else {
                        listToBeFiltered.remove(i);
                        i--;
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes every non-open network and keeps the first three, which after sorting are the
         * three strongest open ones.
         */
        private void keepTopOpenResults() {
            for (int i = 0; i < mWifiScanResultList.size(); i++) {
                ScanResult currentScanResult = mWifiScanResultList.get(i);
                if (!getSecurity(currentScanResult.capabilities).equals(OPEN)) {
                    mWifiScanResultList.remove(i);
                    i--;
                }
            }
            if (mWifiScanResultList.size() > 3) {
                // subList returns a view backed by the list it was taken from, and that view
                // becomes the shared scan list.
                mWifiScanResultList = mWifiScanResultList
                        .subList(0, 3);
            }
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            mWifiScanResultList = mWifiManager.getScanResults();
            // Sorts by signal level, strongest first, so -40 dBm comes before -70 dBm.
            Collections.sort(mWifiScanResultList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByLevel((ScanResult) lhs, (ScanResult) rhs);
                }

                // Returns 1 when rhs is stronger, which moves rhs ahead of lhs.
                public int compareByLevel(ScanResult lhs, ScanResult rhs) {
                    int i = 0;
                    if (rhs.level > lhs.level) {
                        i = 1;
                    } else if (rhs.level < lhs.level) {
                        i = -1;
                    }
                    return i;
                }
            });

            // The order matters: the sort must run first for filtering to keep the strongest
            // duplicate, and the trim to three must run last.
            filterScanResults(mWifiScanResultList);
            keepTopOpenResults();

            // With no networks left, the empty-state layout replaces the list.
            if (mWifiScanResultList.isEmpty()) {
                mWifiListView.setVisibility(View.GONE);
                mWifiEmptyScreen.setVisibility(View.VISIBLE);
            } else {
                mWifiListView.setVisibility(View.VISIBLE);
                mWifiEmptyScreen.setVisibility(View.GONE);
                // A fresh adapter is created for each scan result and reads the shared list.
                mWifiArrayAdapter = new WifiListAdapter(ShowWifiList.this);
                mWifiListView.setAdapter(mWifiArrayAdapter);
                mWifiArrayAdapter.notifyDataSetChanged();
                // The upload is only sent when at least one network is shown.
                onResultsShown();
            }
            // The progress dialog is dismissed whether or not any network was found.
            mProgressDialog.dismissProgressDialog();
            // One-shot: only the first scan broadcast is handled. Nulling the field afterwards
            // keeps onDestroy from unregistering it again.
            context.unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
    }

    /**
     * Custom BaseAdapter to display WIFI networks
     */
    private class WifiListAdapter extends BaseAdapter {

        private Context context;

        public WifiListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reads the shared list directly, so positions stay valid only while that list is
         * unchanged.
         */
        public ScanResult getScanResult(int position) {
            return mWifiScanResultList.get(position);
        }

        @Override
        public int getCount() {
            return mWifiScanResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return getScanResult(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is given and only inflates wifi_item otherwise.
            if (view == null) {
                view = View.inflate(context, R.layout.wifi_item, null);
            }
            ScanResult result = getScanResult(position);
            ((TextView) view.findViewById(R.id.wifi_name)).setText(getDisplayName(result));
            if (!result.capabilities.contains(WEP) && result.capabilities.contains(WPA)) {
            }
            ((WifiImageView) view.findViewById(R.id.wifi_img)).setStateLocked(false);
            ((WifiImageView) view.findViewById(R.id.wifi_img)).setImageLevel(getNormalizedLevel(result));
            ((TextView) view.findViewById(R.id.wifi_distance)).setText(formatDistance(calculateDistance(result.level,
                    result.frequency)) + " metres away");
            return view;
        }

        /**
         * Returns "no data" for a null or blank SSID; otherwise every double quote is removed from
         * the name.
         */
        private String getDisplayName(ScanResult result) {
            return result != null && result.SSID != null && !"".equalsIgnoreCase(result.SSID.trim())
                    ? result.SSID.replace("\"", "") : "no data";
        }

        private double calculateDistance(double levelInDb, double freqInMHz) {
            // Free-space path loss estimate in metres: 10^((27.55 − 20·log10(f) + |RSSI|) / 20).
            // At 2437 MHz and -60 dBm this gives (27.55 − 67.74 + 60) / 20 ≈ 0.99, about 9.78 m.
            double exp = (27.55 - (20 * Math.log10(freqInMHz)) + Math.abs(levelInDb)) / 20.0;
            return Math.pow(10.0, exp);
        }

        private String formatDistance(double distance) {
            // Always shows two decimals, with grouping separators taken from the default locale.
            // For example 9.78 prints as "9.78" and 1234.5 as "1,234.50".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            return decimalFormat.format(distance);
        }

    }

}
