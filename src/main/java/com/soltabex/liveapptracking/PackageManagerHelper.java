/*
 * Small static lookups in PackageManager: one checks whether a package is installed, and one gives
 * a package's Linux UID, which the traffic queries need.
 */
package com.soltabex.liveapptracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageManagerHelper {

    /**
     * Returns true when the lookup succeeds and false on NameNotFoundException.
     */
    public static boolean isPackage(Context context, CharSequence packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName.toString(), PackageManager.GET_META_DATA);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns -1 when the package is not installed, so callers can tell a missing app apart from a
     * real UID.
     */
    public static int getPackageUid(Context context,String packagename){
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getPackageInfo(packagename, PackageManager.GET_META_DATA).applicationInfo;
            return  ai.uid;
        }
        catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
