/*
 * Fills one home-screen order-status card from an order's status, amount, transaction id and
 * savings, and handles taps on its two buttons. loadView stores the order values in fields, and
 * setCardRenderingDetails then picks the title, confirm text and colours for the status. onClick
 * reads those same fields later, so loadView must run before any tap. When an order fully or
 * partly succeeded with nonzero savings, the second button becomes a share button, and a PNG
 * summary image is rendered and cached on disk; its Uri is attached to the share intents that
 * onShareClick builds. Each tap is also pushed to the Tag Manager data layer.
 */
package com.soltabex.homeCards;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.dialogs.CustomShareDialog;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.screens.OrderHistoryScreen;
import com.soltabex.screens.StatusActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.SProvider;
import com.soltabex.widgets.RoundedImageView;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Home - Card - Order Status
 */
public class HomeCardOrderStatus implements View.OnClickListener {

	/**
	 * onNoClick and onYesClick cast this to Activity, so cards that are tapped must be built with
	 * an Activity context.
	 */
	Context mContext;
	private DataLayer mDataLayer;
	int backColor;
	ColorStateList themeColor;
	String mTitleString;
	String mYesString;
	/**
	 * Set by loadView as the truncated integer of netAmount, so 150.75 becomes 150; it is shown
	 * only in the refunded title.
	 */
	int netAmtPaid;
	String rechargeToNo;
	String mOrderStatus;
	String spName;
	/**
	 * Stays null until a share image file exists for the loaded transaction; onShareClick attaches
	 * it to each share target only when it is non-null.
	 */
	private Uri mShareImageUri;
	private double savingsAmt;
	/**
	 * Shown rounded with Math.round, so 12.5 displays as 13 and 12.4 as 12.
	 */
	private double savingsPercent;

	public HomeCardOrderStatus(Context context) {
		this.mContext = context;
		mDataLayer = TagManager.getInstance(context).getDataLayer();
	}

	/**
	 * Renders the share_order_summary layout off-screen and saves it as shareImage_<transId>.png,
	 * so each transaction's image is built once and reused on later loads. The final existence
	 * check runs whether or not the file was just written, so an image cached by an earlier load
	 * still sets mShareImageUri.
	 */
	private void checkAndPrepareLayoutForShare(long transId) {
		File mediaStorageDir = AppUtils.getAlbumStorageDir(mContext,
				"SmartApp");
		File saveLocationFile = new File(mediaStorageDir, "shareImage_" + transId + ".png");
		if (!saveLocationFile.exists()) {
			View layout = View.inflate(mContext, R.layout.share_order_summary, null);
			RoundedImageView profilePic = (RoundedImageView) layout
					.findViewById(R.id.profile_picture_round);
			String userString = AppUtils.getLoggedInUser(mContext);
			Gson gson = new Gson();
			ProxyLoginUser.SoResponseEntity soResponseEntity = gson.fromJson(userString,
					ProxyLoginUser.SoResponseEntity.class);
			if (!AppUtils.isStringNullEmpty(AppUtils.getUserProfilePicUrl(mContext, soResponseEntity))) {
				Picasso.with(mContext)
						.load(AppUtils.getUserProfilePicUrl(mContext, soResponseEntity))
						.placeholder(R.drawable.account_profile)
						.error(R.drawable.account_profile).into(profilePic);
			} else {
				Picasso.with(mContext).load(R.drawable.account_profile);
			}
			String text = "<b>I saved " + Math.round(savingsPercent) + "%</b>  on my last recharge with smartapp!";
			TextView speech_text = (TextView) layout.findViewById(R.id.speech_text);
			speech_text.setText(Html.fromHtml(text));
			RelativeLayout usageSummaryLayout = (RelativeLayout) layout.findViewById(R.id.main_share_layout);
			usageSummaryLayout.setDrawingCacheEnabled(true);
			// The view is never attached to a window, so it needs an explicit measure and layout
			// before it has a size. An UNSPECIFIED spec lets it take its natural size. Without
			// these steps there is nothing to draw into the cache.
			int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			usageSummaryLayout.measure(measureSpec, measureSpec);
			usageSummaryLayout.layout(0, 0, usageSummaryLayout.getMeasuredWidth(), usageSummaryLayout.getMeasuredHeight());
			usageSummaryLayout.buildDrawingCache();
			// The drawing cache is copied into its own bitmap because disabling the cache on the
			// next line may release the cache bitmap.
			Bitmap b = Bitmap.createBitmap(usageSummaryLayout.getDrawingCache());
			usageSummaryLayout.setDrawingCacheEnabled(false);
			try {
				FileOutputStream fos = new FileOutputStream(saveLocationFile);
				// PNG is lossless, so the quality value 85 has no effect on the output.
				b.compress(Bitmap.CompressFormat.PNG, 85, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Removes a partly written file, so the final check leaves mShareImageUri unset
				// and the next load tries again.
				saveLocationFile.delete();
			}
		}
		if (saveLocationFile.exists()) {
			mShareImageUri = Uri.fromFile(saveLocationFile);
		}
	}

	// //////////////////////////////////////////////////////////////////////
	/* HOME - CARD - CLICK LISTENERS */

	private void onNoClick() {
		Intent i = new Intent(mContext, OrderHistoryScreen.class);
		mContext.startActivity(i);
		AppUtils.startActivity((Activity) mContext);
	}

	private void onShareClick() {
		PackageManager pm = mContext.getPackageManager();
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("image/*");

		List<ResolveInfo> info = pm.queryIntentActivities(waIntent, 0);
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		for (int i = 0; i < info.size(); i++) {
			ResolveInfo ri = info.get(i);
			String packageName = ri.activityInfo.packageName;
			// The first condition excludes that package's direct-message activity by matching the
			// ResolveInfo string. The other conditions are plain substring tests, so any package
			// containing "mms" or "messaging" also matches.
			if ((packageName.contains("com.twitter.android") && !ri.toString().contains(
					"com.twitter.android/.DMActivity"))
					|| packageName.contains("com.facebook.katana")
					|| packageName.contains("messaging")
					|| packageName.contains("mms")
					|| packageName.contains("com.whatsapp")) {
				Intent targetedShare = new Intent();
				targetedShare.setComponent(
						new ComponentName(packageName, ri.activityInfo.name));
				targetedShare.setAction(Intent.ACTION_SEND);
				// Text-only is the default. It switches to an image stream only when a share image
				// exists and, on M and above, the storage permission is granted.
				targetedShare.setType("text/plain");
				if (mShareImageUri != null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

							targetedShare.setType("image/*");
							targetedShare.putExtra(Intent.EXTRA_STREAM, mShareImageUri);
						}
					} else {
						targetedShare.setType("image/*");
						targetedShare.putExtra(Intent.EXTRA_STREAM, mShareImageUri);
					}
				}
				// Both branches format the rounded savings percent into a string resource and
				// append the user's referral link. The non-twitter text adds a closing sentence.
				if (packageName.contains("twitter")) {
					targetedShare.putExtra(
							Intent.EXTRA_TEXT, mContext.getString(
									R.string.share_msg_twitter, "" + Math.round(savingsPercent))
									+ mContext.getString(R.string.share_msg_twitter2)
									+ " "
									+ BranchPrefManager.getInstance(mContext)
											.getCurrentUserReferralLink());
				} else {
					targetedShare.putExtra(
							Intent.EXTRA_TEXT, mContext.getString(
									R.string.share_msg, "" + Math.round(savingsPercent))
									+ mContext.getString(R.string.share_msg2)
									+ " "
									+ BranchPrefManager.getInstance(mContext)
											.getCurrentUserReferralLink() +
									" to start saving money on your recharges.");
				}
				targetedShareIntents.add(targetedShare);
			}

		}

		CustomShareDialog shareDialog = new CustomShareDialog(mContext,
				targetedShareIntents, savingsPercent);
		shareDialog.show();
	}

	private void onYesClick(long mTransactionId) {
		Intent i = new Intent(mContext, StatusActivity.class);
		i.putExtra("from", "HomeCardOrderStatus");
		i.putExtra("transId", mTransactionId);
		mContext.startActivity(i);
		AppUtils.startActivity((Activity) mContext);
	}

	/**
	 * The status is matched case-insensitively. An unmatched status leaves mTitleString and
	 * mYesString as they were, which is null on the first call. Colours are taken from SProvider
	 * for every status.
	 */
	private void setCardRenderingDetails(String orderStatus, String message) {
		SProvider mProvider = new SProvider();
		mOrderStatus = orderStatus;
		// Get TextView color and background
		themeColor = mProvider.getOrderStatusTextColorList(mContext,
				orderStatus);
		backColor = mProvider.getOrderStatusTextColor(mContext, orderStatus);
		// Set Title and message string
		if (orderStatus.equalsIgnoreCase("ORDER_SUCCESSFUL")) {
			mTitleString = mContext.getString(R.string.good_news);
			mYesString = mContext.getString(R.string.thats_grt);
		} else if (orderStatus.equalsIgnoreCase("ORDER_PARTIALLY_SUCCESSFUL")) {
			mTitleString = mContext.getString(R.string.good_sad_news);
			mYesString = mContext.getString(R.string.let_me_check);
		} else if (orderStatus.equalsIgnoreCase("ORDER_PENDING")
				|| orderStatus.equalsIgnoreCase("ORDER_INIT")) {
			mTitleString = mContext.getString(R.string.have_patience);
			mYesString = mContext.getString(R.string.i_m_waiting);
		} else if (orderStatus.equalsIgnoreCase("ORDER_FAILED")) {
			mTitleString = mContext.getString(R.string.sad_news);
			mYesString = mContext
					.getString(R.string.see_d_details);
		} else if (orderStatus.equalsIgnoreCase("ORDER_PAYMENT_REFUNDED")) {
			// Depends on netAmtPaid, which loadView assigns before calling here. An amount of
			// 150.75 gives the rs string followed by "150 Refunded!".
			mTitleString = mContext.getString(R.string.rs) + netAmtPaid
					+ " Refunded!";
			mYesString = mContext.getString(R.string.damn_cool);
		}

	}

	public void loadView(View view, String status, Double netAmount,
			long transId, String rechargetoNumber, String spName,
			String message, double savingsAmt, double savingsPercent) {
		// netAmount is a boxed Double and is unboxed here; intValue drops the fraction.
		this.netAmtPaid = netAmount.intValue();
		this.rechargeToNo = rechargetoNumber;
		this.spName = spName;
		this.savingsAmt = savingsAmt;
		this.savingsPercent = savingsPercent;
		setCardRenderingDetails(status, message);
		// Setting Title of the card
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(mTitleString);
		title.setTextColor(themeColor);
		// Setting Message of the card
		TextView messageTxt = (TextView) view.findViewById(R.id.message);
		messageTxt.setText(message);
		// Setting Yes Button of the card
		TextView mYesButton = (TextView) view.findViewById(R.id.yes_btn);
		mYesButton.setText(mYesString);
		mYesButton.setTextColor(themeColor);
		// The transaction id is stored as a boxed Long tag, and onClick casts it back to Long.
		mYesButton.setTag(transId);
		mYesButton.setOnClickListener(this);

		// Setting Savings Parameters
		TextView savingsPercentageView = (TextView) view.findViewById(R.id.savings_percent);
		TextView mNoButton = (TextView) view.findViewById(R.id.share_btn);
		// The share button and savings badge appear only for successful or partly successful
		// orders with nonzero savings. Every other case shows a view-details button.
		if (savingsAmt != 0
				&& (status.equalsIgnoreCase("ORDER_SUCCESSFUL") || status.equalsIgnoreCase("ORDER_PARTIALLY_SUCCESSFUL"))) {
			// SHARE BUTTON AND SAVINGS TAG
			mNoButton.setText(R.string.share_this);
			GradientDrawable shape = (GradientDrawable) savingsPercentageView.getBackground();
			shape.setColor(backColor);
			savingsPercentageView.setVisibility(View.VISIBLE);
			savingsPercentageView.setText(Math.round(this.savingsPercent) + mContext.getString(R.string.percent_savings));

			// On M and above, the image is prepared only when the runtime storage permission is
			// already granted. On older versions the permission is granted at install.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					checkAndPrepareLayoutForShare(transId);
				}
			} else {
				checkAndPrepareLayoutForShare(transId);
			}

		} else {
			// VIEW DETAILS BUTTON
			savingsPercentageView.setVisibility(View.GONE);
			mNoButton.setText(R.string.view_details);
		}
		mNoButton.setVisibility(View.VISIBLE);
		mNoButton.setOnClickListener(this);
		/* Setting fonts for all items */
		AppUtils.setFonts(view.getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
	}

	@Override
	public void onClick(View v) {
		// Logs the tap with the button text as its label. For example, status ORDER_FAILED gives
		// the action "ORDER_FAILED - Card".
		mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", mOrderStatus + " - Card", "eventCat", "Orders",
				"eventLbl", (((TextView) v).getText()), "eventVal", 1));
		switch (v.getId()) {
		case R.id.yes_btn:
			onYesClick((Long) v.getTag());
			break;
		case R.id.share_btn:
			// Both roles share the id share_btn, so the role is told apart by comparing the button
			// text with the string resources. Only the share comparison trims the text.
			if (((TextView) v).getText().toString().trim().equals(mContext.getString(R.string.share_this))) {
				onShareClick();
			} else if (((TextView) v).getText().toString().equals(mContext.getString(R.string.view_details))) {
				onNoClick();
			}
			break;
		default:
			break;
		}
	}
}
