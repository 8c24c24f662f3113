package com.soltabex.datasaver.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A running app process, known by its process name ("package" or "package:suffix").
 */
public class AndroidAppProcess {

    /** The process name. */
    public final String name;

    public AndroidAppProcess(String name) {
        this.name = name;
    }

    /**
     * The package the process belongs to: its name up to the first ':'.
     */
    public PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        int colon = name.indexOf(':');
        String packageName = colon < 0 ? name : name.substring(0, colon);
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
