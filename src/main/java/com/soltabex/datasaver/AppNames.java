package com.soltabex.datasaver;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Hashtable;

/**
 * Utility functions to get package info.
 */
public class AppNames {

    /**
     * Shared by all callers and never cleared, so a label is read once per package name for the
     * life of the process.
     */
    static final Hashtable<String, String> APP_NAME_CACHE = new Hashtable<>();

    /**
     * Gets the friendly name for the package, cached by package name.
     *
     * @param packageManager Package Manager.
     * @param packageInfo    Package Information.
     * @return The friendly name for the package.
     */
    public static String getLabel(PackageManager packageManager, PackageInfo packageInfo) {
        String nameLabel;
        if (APP_NAME_CACHE.containsKey(packageInfo.packageName)) {
            nameLabel = APP_NAME_CACHE.get(packageInfo.packageName);
        } else {
            // Only loaded on a miss; a label changed later by an app update is not seen until the
            // process restarts.
            nameLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            APP_NAME_CACHE.put(packageInfo.packageName, nameLabel);
        }
        return nameLabel;
    }
}
