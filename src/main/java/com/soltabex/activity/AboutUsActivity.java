/*
 * Shows a fixed about screen: a toolbar with a back control, the app version, three HTML-formatted
 * text blocks, and links to the terms of use and privacy policy. onCreate sets the layout, toolbar
 * and divider, and reports a screen-open event to the tag manager data layer and to Apsalar. It
 * then fills in the texts through init and applies the font to the whole content view. A single
 * onClick handles the back control and both links.
 */
package com.soltabex.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.screens.TermsPolicyActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private static final String SCREEN_NAME = "About Us";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setCustomToolBar();
		// The divider is shown only on KitKat and earlier and is hidden on later versions.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
		} else {
			findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
		}
		TagManager.getInstance(this).getDataLayer().push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
		Apsalar.event("openScreen","screenName",SCREEN_NAME);
		init();
		AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
	}

	public void setCustomToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView title = (TextView) findViewById(R.id.action_bar_title);
		toolbar.setContentInsetsAbsolute(0, 0);
		ImageView left = (ImageView) findViewById(R.id.left_action_bar);
		TextView right = (TextView) findViewById(R.id.right_action_bar);
		title.setText(getString(R.string.about_us));
		title.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		left.setOnClickListener(this);
		AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
	}

	private void init() {
		TextView versionTxt = (TextView) findViewById(R.id.aboutUsVersion);
		TextView tempTxt1 = (TextView) findViewById(R.id.about_us_1);
		TextView tempTxt2 = (TextView) findViewById(R.id.about_us_2);
		TextView tempTxt3 = (TextView) findViewById(R.id.about_us_3);
		PackageInfo pInfo;
		// If the app's own package info cannot be found, the error is printed and the version
		// label keeps its layout text.
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			versionTxt.setText(Html.fromHtml("VERSION " + version));

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		tempTxt1.setText(Html.fromHtml(getString(R.string.about_us_text_1)));
		tempTxt2.setText(Html.fromHtml(getString(R.string.about_us_text_2)));
		tempTxt3.setText(Html.fromHtml(getString(R.string.about_us_text_3)));

		// Both links share this activity's onClick with the toolbar's back control.
		findViewById(R.id.termsOfUse).setOnClickListener(this);
		findViewById(R.id.privacy_policy).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.left_action_bar) {
			finish();
		} else {
			// Any view other than the back control builds an intent for TermsPolicyActivity; the
			// switch picks the page through the "webviewtype" extra.
			Intent i = new Intent(this, TermsPolicyActivity.class);
			Bundle bundle = new Bundle();
			switch (view.getId()) {
			case R.id.termsOfUse:
				// Without a connection the break inside the if is skipped, so the lost-connection
				// dialog shows and no activity is started.
				if (AppUtils.isConnectingToInternet(this)) {
					bundle.putString("webviewtype", "termsNconditions");
					i.putExtras(bundle);
					startActivity(i);
					break;
				}
				CustomDialogUtil.showInternetLostDialog(this, null);

				break;
			case R.id.privacy_policy:
				if (AppUtils.isConnectingToInternet(this)) {
					bundle.putString("webviewtype", "privacypolicy");
					i.putExtras(bundle);
					startActivity(i);
					break;
				}
				CustomDialogUtil.showInternetLostDialog(this, null);
				break;
			}

		}
	}
}
