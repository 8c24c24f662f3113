/*
 * Loads the installed apps in the background and hands a random handful to a listener.
 * doInBackground keeps only the entries without the system flag whose package name differs from
 * one fixed name, shuffles them and keeps at most ten. onPostExecute then passes that list, or
 * null when the package manager returned none, to the listener on the main thread.
 */
package com.soltabex.datasaver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.soltabex.lib.utils.SmartLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AsyncTask to load a random selection of installed user apps.
 */
public class AndroidAppProcessLoader extends AsyncTask<Void, Void, List<ApplicationInfo>> {
    private final RunningProcessFetchedListener listener;
    private final Context context;

    public AndroidAppProcessLoader(Context context, RunningProcessFetchedListener listener) {
        // The application context is kept, so a running task holds no reference to the calling
        // Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Fetch the installed non-system apps other than this one, shuffled.
     *
     * @param params unused.
     * @return up to 10 installed apps, or null if the list could not be read.
     */
    @Override
    protected List<ApplicationInfo> doInBackground(Void... params) {

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> applicationInfoList = new ArrayList<>();
        if (installedApps != null) {
            SmartLog.i("datasaver_dev", "installed app count = " + installedApps.size());
            for (int i = 0; i < installedApps.size(); i++) {

                // A clear FLAG_SYSTEM bit marks an app installed by the user rather than bundled
                // with the system image.
                if ((installedApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    SmartLog.i("datasaver_dev", installedApps.get(i).packageName);
                    if (!installedApps.get(i).packageName.equalsIgnoreCase("com.soltabex")) {
                        applicationInfoList.add(installedApps.get(i));
                    }
                }
            }
            Collections.shuffle(applicationInfoList);
            // The shuffle comes first, so the cut-off takes a random ten; for example, 25 matching
            // apps give 10, and 4 give all 4.
            if (applicationInfoList.size() > 10) {
                return applicationInfoList.subList(0, 10);
            }
            return applicationInfoList;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<ApplicationInfo> applicationInfoList) {
        // This runs on the main thread, and the listener must accept a null list.
        listener.onComplete(applicationInfoList);
    }

    /**
     * Receives the loaded apps.
     */
    public interface RunningProcessFetchedListener {
        void onComplete(List<ApplicationInfo> androidAppProcess);
    }
}
