/*
 * Shows either the terms of use or the privacy policy in a WebView, chosen by the webviewtype
 * extra. termsNconditions or privacypolicy sets the toolbar title, the screen-view event and the
 * page URL; any other value leaves the title unset and url null. loadPolicies shows a progress
 * dialog and loads the page when a connection is available, and the WebViewClient dismisses the
 * dialog when loading finishes. With no connection, an internet-lost dialog appears whose retry
 * calls loadPolicies again. Back, from the device or the toolbar arrow, returns RESULT_OK and
 * finishes through AppUtils.
 */
package com.soltabex.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Calendar;

/**
 * Terms of Use and Privacy Policy in webView liked page
 */
public class TermsPolicyActivity extends BaseActivity implements View.OnClickListener,
        InternetConnectionListener {
    private static final String SCREEN_NAME_1 = "Terms Of Use";
    private static final String SCREEN_NAME_2 = "Privacy Policy";

    /**
     * Set once in onCreate from the webviewtype extra and reused by every loadPolicies call,
     * including retries.
     */
    private String url;
    private WebView webView;
    /**
     * Shown before each load and dismissed in onPageFinished.
     */
    CustomProgressDialog customProgDialog;
    private Toolbar toolbar;
    private DataLayer mDataLayer;


    @SuppressWarnings("HardCodedStringLiteral")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_policy);
        customProgDialog = new CustomProgressDialog(this);
        @SuppressWarnings("HardCodedStringLiteral")
        String checkIntentForWebViewType = getIntent().getStringExtra("webviewtype");
        setToolbar(checkIntentForWebViewType);

        // The divider view is hidden above API 19 and shown at 19 or below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }

        webView = (WebView) findViewById(R.id.policyWebView);
        webView.getSettings().setJavaScriptEnabled(true);

        mDataLayer = TagManager.getInstance(this).getDataLayer();

        if ("termsNconditions".equals(checkIntentForWebViewType)) {
            // The version query is the current time in milliseconds, so each opening requests a
            // distinct URL and a cached response for an earlier one is not matched.
            url = "https://provider.example/Terms%20and%20Conditions.html?version="
                    + Calendar.getInstance().getTimeInMillis();


            mDataLayer.push(com.google.android.gms.tagmanager.DataLayer.mapOf(
                    "event", "openScreen",
                    "screenName", SCREEN_NAME_1));
        } else if ("privacypolicy".equals(checkIntentForWebViewType)) {


            mDataLayer.push(com.google.android.gms.tagmanager.DataLayer.mapOf(
                    "event", "openScreen",
                    "screenName", SCREEN_NAME_2));

            url = "https://provider.example/Privacy%20Policy.html?version="
                    + Calendar.getInstance().getTimeInMillis();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissed on every finished page load; the null check keeps a missing dialog
                // from throwing.
                if (customProgDialog != null)
                    customProgDialog.dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

            }
        });
        loadPolicies();

        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);

    }

    /**
     * Load Terms and Conditions or Privacy Policy in webview
     */
    private void loadPolicies() {

        // Connectivity is checked on every call, so a retry after reconnecting loads the page,
        // while a retry still offline shows the dialog again.
        if (!AppUtils.isConnectingToInternet(this)) {
            CustomDialogUtil.showInternetLostDialog(TermsPolicyActivity.this,
                    TermsPolicyActivity.this);
        } else {
            customProgDialog.showProgress();
            // Show the Progress Dialog
            webView.loadUrl(url);
        }
    }

    /**
     * Runs before the WebView is set up; the title stays at its layout default when the extra
     * matches neither page.
     */
    private void setToolbar(String checkIntentForWebViewType) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);

        ImageView actionBarBack = (ImageView) findViewById(R.id.left_action_bar);
        TextView actionBarRight = (TextView) findViewById(R.id.right_action_bar);


        if (("termsNconditions").equals(checkIntentForWebViewType)) {
            actionBarTitle.setText(getString(R.string.terms_of_use));
        } else if ("privacypolicy".equals(checkIntentForWebViewType)) {
            actionBarTitle.setText(getString(R.string.privacy_policy));
        }

        actionBarTitle.setVisibility(View.VISIBLE);
        actionBarRight.setVisibility(View.GONE);

        actionBarBack.setOnClickListener(this);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    @Override
    public void onBackPressed() {
        // An empty result intent is set with RESULT_OK before AppUtils.finishActivity closes the
        // screen.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        AppUtils.finishActivity(TermsPolicyActivity.this);
    }

    @Override
    public void onRetryClick() {
        loadPolicies();
    }

    @Override
    public void onGoToSettingsClick() {

    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view given this activity as click listener, so every click
        // here means go back.
        onBackPressed();
    }
}// end of TermsPolicy activity class
