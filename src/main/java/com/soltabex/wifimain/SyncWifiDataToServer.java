/*
 * Turns a Wi-Fi scan into a JSON hotspot report and posts JSON to a server off the main thread.
 * getWifiResultsRequest tags each scanned network with the location held by TrackLocSingleton and
 * a geocoded address. sendDataInBg sends a body, parses the reply into SavedHotspotsResponseModel
 * and hands it to the registered ResponseListener. The class is a lazily built singleton whose
 * static context is replaced on every getInstance call. That context feeds the geocoder and the
 * app version header, so getInstance must run before the other methods.
 */
package com.soltabex.wifimain;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.util.AppUtils;
import com.soltabex.wifimain.model.RatingResponseModel;
import com.soltabex.wifimain.model.SaveHotspotsRequestModel;
import com.soltabex.wifimain.model.SavedHotspotsResponseModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class SyncWifiDataToServer {

    public static SyncWifiDataToServer mInstance = null;

    private ResponseListener mResponseListener;

    /**
     * Holds the context from the latest getInstance call; all later requests take the version
     * header and the geocoder context from it.
     */
    private static Context mContext;

    /**
     * Creates the instance only on the first call, but every call replaces the shared context,
     * even when the instance already exists.
     */
    public static SyncWifiDataToServer getInstance(Context context) {
        mContext = context;
        if (null == mInstance) {
            mInstance = new SyncWifiDataToServer();
        }
        return mInstance;
    }

    /**
     * Sends the pairs as a form-encoded POST with the Apache client and returns the raw response.
     * It returns null when building or executing the request throws, because each exception is
     * printed and swallowed.
     */
    private HttpResponse executePostInDataForm(String url, List<NameValuePair> namevaluePairs) {
        HttpResponse response = null;
        HttpClient hc = new DefaultHttpClient();
        HttpPost postMethod = new HttpPost(url);
        try {
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(namevaluePairs);
            postMethod.setHeader("content-type",
                    "application/x-www-form-urlencoded");
            postMethod.setHeader("App version", AppUtils.getAppVersionName(mContext));
            postMethod.setEntity(urlEncodedFormEntity);
            response = hc.execute(postMethod);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private String getConcatenatedAdd(Address address) {
        String addressText = "";
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            addressText = addressText.concat(address.getAddressLine(i));
            if (i != address.getMaxAddressLineIndex())
                addressText = addressText.concat(", ");
        }
        return addressText;
    }

    /**
     * The saveHotSpots request for the scanned networks: a SaveHotspotsRequestModel as JSON, with
     * each network's name and BSSID at the device's current location, and that place's address
     * when the geocoder finds one. Each hotspot's csHash is the SHA-512 of
     * ssid|bssid|latitude|longitude|salt, like the app's other request checksums.
     */
    public String getWifiResultsRequest(List<ScanResult> scanResults) {
        SaveHotspotsRequestModel request = new SaveHotspotsRequestModel();
        request.hotSpotList = new ArrayList<>();
        // Location and address are fetched once and shared by every hotspot in the batch. The
        // geocoder is asked only when a location exists, and getAddFromLoc blocks the calling
        // thread during the lookup.
        Location location = TrackLocSingleton.getInstance().getCurrentLoc();
        Address address = location == null ? null : TrackLocSingleton.getInstance().getAddFromLoc(mContext, location);
        for (ScanResult scanResult : scanResults) {
            SaveHotspotsRequestModel.Hotspot hotspot = new SaveHotspotsRequestModel.Hotspot();
            hotspot.ssid = scanResult.SSID;
            hotspot.bssid = scanResult.BSSID;
            // Without a current location, latitude and longitude keep whatever the model gives
            // them, and those values still go into the hash below.
            if (location != null) {
                hotspot.latitude = String.valueOf(location.getLatitude());
                hotspot.longitude = String.valueOf(location.getLongitude());
            }
            if (address != null) {
                hotspot.address = getConcatenatedAdd(address);
                hotspot.sublocality = address.getSubLocality();
                hotspot.city = address.getLocality();
                hotspot.state = address.getAdminArea();
            }
            // Built after every field is filled, so the checksum covers exactly the ssid, bssid
            // and coordinates that are serialized.
            hotspot.csHash = AppUtils.getShaEncryptedData(hotspot.ssid + "|" + hotspot.bssid + "|" + hotspot.latitude
                    + "|" + hotspot.longitude + "|" + Constants.encyptionSalt);
            request.hotSpotList.add(hotspot);
        }
        return new Gson().toJson(request);
    }

    /**
     * POSTs params as JSON to the url in hotspot off the main thread; the parsed answer, or null
     * when the request failed, reaches the listener's saveWifiDataResponse on the main thread.
     */
    public void sendDataInBg(final String hotspot, final JSONObject params) {
        // An AsyncTask must be created and executed on the main thread, so sendDataInBg has the
        // same requirement.
        new AsyncTask<Void, Void, SavedHotspotsResponseModel>() {
            @Override
            protected SavedHotspotsResponseModel doInBackground(Void... voids) {
                HttpURLConnection con = null;
                InputStreamReader reader = null;
                try {
                    // The hotspot argument is the request URL; a malformed one throws
                    // MalformedURLException, an IOException, and the result is null.
                    con = (HttpURLConnection) new URL(hotspot).openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.addRequestProperty("content-type", "application/json");
                    con.addRequestProperty("App version", AppUtils.getAppVersionName(mContext));
                    // The body is written and closed before getInputStream, which throws
                    // IOException for HTTP error statuses, so those replies also produce null.
                    OutputStream os = con.getOutputStream();
                    os.write(params.toString().getBytes("UTF-8"));
                    os.close();
                    reader = new InputStreamReader(con.getInputStream(), "UTF-8");
                    // Gson reports malformed JSON as a RuntimeException, which is why that type is
                    // caught alongside IOException.
                    return new Gson().fromJson(reader, SavedHotspotsResponseModel.class);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(SavedHotspotsResponseModel savedHotspotsResponseModel) {
                // The listener is read when the task finishes, not when it starts, so a listener
                // set in between gets the result, which may be null.
                if (mResponseListener != null) {
                    mResponseListener.saveWifiDataResponse(savedHotspotsResponseModel);
                }
            }
        }.execute();
    }

    /**
     * Only one listener is kept, and the singleton shares it with every caller; setting a new one
     * replaces the old.
     */
    public void setResponseListener(ResponseListener responseListener) {
        this.mResponseListener = responseListener;
    }

    public interface ResponseListener {
        void saveWifiDataResponse(SavedHotspotsResponseModel savedHotspotsResponseModel);

        void submitRatingResponse(RatingResponseModel ratingResponseModel);
    }

}
