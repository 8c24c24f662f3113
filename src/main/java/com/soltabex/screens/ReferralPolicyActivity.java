/*
 * Shows a policy page in a WebView with JavaScript on, and wraps each load in a progress dialog.
 * onCreate builds the toolbar, installs a WebViewClient whose onPageFinished dismisses the dialog
 * that loadPolicies showed, and then calls loadPolicies. With no connection, loadPolicies shows
 * the internet-lost dialog with this activity as listener, so a retry goes back through
 * onRetryClick into loadPolicies. onStart reports the screen name to the Tag Manager data layer
 * and to Apsalar.
 */
package com.soltabex.screens;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Calendar;

public class ReferralPolicyActivity extends BaseActivity implements View.OnClickListener,InternetConnectionListener {

    private Toolbar toolbar;
    private WebView webView;
    private String url;
      private static final String SCREEN_NAME="Referral Policy";
    /**
     * Shown by loadPolicies just before loadUrl and dismissed in onPageFinished, so it lasts for
     * one page load.
     */
    CustomProgressDialog customProgDialog;
    private DataLayer mDataLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_policy);
        customProgDialog = new CustomProgressDialog(this);

        setToolbar();

        //Divider is only shown up to KitKat
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        }else{
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }

        webView=(WebView)findViewById(R.id.policyWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The current time in milliseconds is appended as a query value, so each creation of the
        // screen requests a URL that has not been used before.
        url="https://app.example/Referral%20Policy.html?version="+ Calendar.getInstance().getTimeInMillis() ;
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(customProgDialog!= null){
                    customProgDialog.dismissProgressDialog();
                }
            }

        });

        // Runs after setWebViewClient, so the first load already reaches onPageFinished and the
        // progress dialog gets dismissed.
        loadPolicies();

        AppUtils.setFonts(this,findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    private void loadPolicies(){
        if(!AppUtils.isConnectingToInternet(this)){
            CustomDialogUtil.showInternetLostDialog(this,this);
        } else {
            customProgDialog.showProgress();
            webView.loadUrl(url);
        }
    }

    private void setToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView mtitle=(TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView leftImage=(ImageView) findViewById(R.id.left_action_bar);
        TextView rightTextView=(TextView) findViewById(R.id.right_action_bar);
        mtitle.setText(getString(R.string.referral_policy));
        mtitle.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        leftImage.setOnClickListener(this);

        AppUtils.setFonts(this,toolbar,AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Only the left toolbar image registers this listener, so any click here means back.
     */
    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRetryClick() {
        loadPolicies();
    }

    @Override
    public void onGoToSettingsClick() {

    }

        /**
         * onStart runs each time the screen becomes visible again, so the open-screen event is
         * sent on every return and not only on first creation.
         */
        @Override
    protected void onStart() {
        super.onStart();
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
    }
}
