/*
 * Decides whether to prompt the user to update the app. checkUpdate refreshes a cached JSON array
 * of per-version rules from the server, at most once every 24 hours and only when online. Then,
 * after the fetch, after a failed fetch or straight away, it calls preInit. preInit finds the
 * entry whose app_version matches the installed versionName. It shows a forced or soft update
 * dialog, or calls onUpdateLaterOrNoUpdate. Every path without a dialog, including each exception,
 * ends in that listener call.
 */
package com.soltabex.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckAppUpdateTask {

    private Context context;
    private SharedPrefManager mSharedPrefManager;

    private String installedAppVersion;

    private String updateJSON;
    /**
     * The defaults stay in place until a matching entry overwrites them.
     */
    private String forceUpdate = "0";
    private String ignoreUpdate = "1";
    /**
     * Remains true when no entry matches, which triggers the listener call after the loop.
     */
    private boolean appVersionNotFoundOnServer = true;

    public CheckAppUpdateTask(Activity context) {
        this.context = context;
        mSharedPrefManager = new SharedPrefManager(context.getApplicationContext());
    }


    private void preInit(final AppUpdateListener listener) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installedAppVersion = pinfo.versionName;
            // A missing or malformed cached string throws here, and the catches below report no
            // update.
            JSONArray mdArray = new JSONArray(updateJSON);

            // The first entry whose version matches wins; the break below stops the scan.
            for (int i = 0; i < mdArray.length(); i++) {
                if (mdArray.getJSONObject(i).getString("app_version").equalsIgnoreCase(installedAppVersion)) {
                    // force_update and ignore are read as ints and turned into "0"/"1" strings. A
                    // missing key throws JSONException.
                    forceUpdate = "" + mdArray.getJSONObject(i).getInt("force_update");
                    ignoreUpdate = "" + mdArray.getJSONObject(i).getInt("ignore");
                    appVersionNotFoundOnServer = false;

                    //check after 2 days for soft update with soft cancel
                    long lastCheck = Calendar.getInstance().getTimeInMillis() - mSharedPrefManager.getLongValue("APP_UPDATE_SOFT_UPDATE_DIALOG_SHOWN_LAST_TIME");
                    // The time limit is 172800000 ms, or 48 hours. Example: force 0, ignore 0 and
                    // the dialog last shown 3 days ago (259200000 ms) gives a soft prompt. force 1
                    // always prompts. force 0 with ignore 1 skips straight to the listener.
                    if ((forceUpdate.equalsIgnoreCase("0") && ignoreUpdate.equalsIgnoreCase("0") && lastCheck > 172800000L) || forceUpdate.equalsIgnoreCase("1")) {
                        CustomDialogUtil.showCustomDialog(context, "Update Your App", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.yes_btn:
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                                        ((Activity) context).finish();
                                        break;

                                    case R.id.no_btn:
                                        // The "no" button hands control back as if there were no
                                        // update.
                                        listener.onUpdateLaterOrNoUpdate();
                                        break;
                                }
                            }
                        }, forceUpdate.equalsIgnoreCase("1"));

                    } else {
                        listener.onUpdateLaterOrNoUpdate();
                    }
                    break;
                }
            }

            if (appVersionNotFoundOnServer) {
                listener.onUpdateLaterOrNoUpdate();
            }
        } catch (PackageManager.NameNotFoundException e) {
            listener.onUpdateLaterOrNoUpdate();
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onUpdateLaterOrNoUpdate();
        } catch (Exception e) {
            listener.onUpdateLaterOrNoUpdate();
        }
    }

    public void checkUpdate(final AppUpdateListener listener) {
        // Time elapsed since the last successful fetch of the rules.
        long timeToTryUpdate = Calendar.getInstance().getTimeInMillis() - mSharedPrefManager.getLongValue("APP_UDPATE_CHECK_TIME");
        updateJSON = mSharedPrefManager.getStringValue("APP_UPDATE_URL_RESPONSE");

        // Fetches only when online and more than 86400000 ms (24 hours) have passed. Example: a
        // fetch 30 hours ago (108000000 ms) qualifies.
        if (AppUtils.isConnectingToInternet(context) && timeToTryUpdate > 0L && timeToTryUpdate > 86400000L) {

            RestClient client = new RestClient("https://service.example", null, context.getApplicationContext());
            client.getApiService().appUpdateUrl(Calendar.getInstance().getTimeInMillis() + "", new Callback<String>() {
                @Override
                public void success(String response, Response response2) {
                    handleUpdateResponse(response, response2);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed fetch falls back to the previously cached JSON.
                    preInit(listener);
                }

                public void handleUpdateResponse(String response, Response response2) {
                    // The response and check time are saved only on success, so after a failure
                    // the next call tries the server again.
                    mSharedPrefManager.setStringValue("APP_UPDATE_URL_RESPONSE", response);
                    updateJSON = response;
                    mSharedPrefManager.setLongValue("APP_UDPATE_CHECK_TIME", Calendar.getInstance().getTimeInMillis());
                    preInit(listener);
                }
            });

        } else {
            preInit(listener);
        }
    }

    public interface AppUpdateListener {
        void onUpdateLaterOrNoUpdate();
    }

}
