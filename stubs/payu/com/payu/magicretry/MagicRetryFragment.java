// Stand-in for PayU's MagicRetryFragment: keeps the payment pages' post bodies and the WebView; the retry screen itself is not rebuilt.
package com.payu.magicretry;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class MagicRetryFragment extends Fragment {

    /** Implemented by the activity that hosts the fragment. */
    public interface ActivityCallback {
        void showMagicRetry();

        void hideMagicRetry();
    }

    private final Map<String, String> urlListWithPostData = new HashMap<>();
    private WebView webView;
    private boolean whiteListingEnabled;

    public void setUrlListWithPostData(Map<String, String> urlListWithPostData) {
        this.urlListWithPostData.clear();
        this.urlListWithPostData.putAll(urlListWithPostData);
    }

    public void isWhiteListingEnabled(boolean enabled) {
        whiteListingEnabled = enabled;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Settings come from the SDK's server, which is not rebuilt: the defaults stay. */
    public void initMRSettingsFromSharedPreference(Context context) {
    }
}
