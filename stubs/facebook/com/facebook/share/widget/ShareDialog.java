// Stand-in for the Facebook SDK's ShareDialog: there is no Facebook app or account here, so every share reports that it could not be shown.
package com.facebook.share.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {

    private static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
    }

    public static void show(Fragment fragment, ShareContent shareContent) {
        reportNotShown(shareContent);
    }

    public void show(ShareContent content) {
        reportNotShown(content);
    }

    private static void reportNotShown(ShareContent content) {
        Log.w(TAG, "Share of " + (content == null ? null : content.getContentUrl())
                + " could not be shown: no Facebook app or account on this device");
    }
}
