/*
 * Builds and refreshes list rows that show one app's mobile or Wi-Fi data usage, and fills a data
 * saver card whose look depends on network state and on the time since a stored check. getView
 * inflates a new row, while updateView rebinds an existing one with the same name, icon and usage
 * text; both use the usage type to pick which byte count to show. updateDataSaverCard inflates the
 * card into a given container, picks one of three states and passes it to updateDataSaverViews.
 * That method sets texts and drawables and, in one state, makes this object the button's click
 * listener. onClick then opens the data saver screen and records an event labelled by the fragment
 * position that the last card update stored.
 */
package com.soltabex.newfragments.items;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.DataSaverActivity;
import com.soltabex.activity.HomeActivity;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DataSaverCircleIndicatorListener;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;

public class DataUsageItemView implements View.OnClickListener {

  /**
   * One shared instance holds the application context and state from the most recent call, so each
   * bind replaces what an earlier caller set.
   */
  private static DataUsageItemView mDataUsageItemView;
  /**
   * Usage type values for getView and updateView; only MOBILE_DATA is tested, so WIFI_DATA and any
   * other value select the Wi-Fi byte count.
   */
  public static final int WIFI_DATA = 2;
  public static final int MOBILE_DATA = 1;

  // to prevent repeated clicks on the button
  private long mViewClickedTime;
  private final long selectorAnimTime = 300; // in milliseconds
  private Context mContext;
  private ArrayList<RechargeDetails> finalRechargeItem;
  private SharedPrefManager sharedPreference;
  private CustomProgressDialog pDialog;
  private TextView dataSaverUsage;
  private TextView dataSavesDes;
  private TextView dataSaverInfo;
  private RelativeLayout dataSaverRl;
  private ImageView mDataSaverImg;
  private TextView dataSaverBtn;
  /**
   * Set by updateDataSaverCard and read by onClick to choose the event label; it holds the default
   * 0 until the first card update.
   */
  private int mCurrentFragmentPosition;
  /**
   * Used as the log tag when updateDataSaverViews gets an unknown case.
   */
  private String TAG = DataUsageItemView.class.toString();

  /**
   * default constructor
   */
  public DataUsageItemView() {

  }

  /**
   * Api to get instance of DataUsageItemView
   *
   * @return instance of DataUsageItemView
   */
  public static DataUsageItemView getInstance() {
    if (mDataUsageItemView == null) {
      mDataUsageItemView = new DataUsageItemView();
    }

    return mDataUsageItemView;
  }

  /**
   * Stores the connection id of SIM 1 or SIM 2 as the one used for data usage, flags that
   * connection as the onboarding data SIM and clears the flag on the other. Any selectedSIM other
   * than 1 or 2 writes nothing, and nothing happens until mContext has been set by one of the
   * public methods.
   */
  private void setDataSim(int selectedSIM) {
    if (mContext != null) {
      // Created lazily because the preference manager needs a context, which exists only after a
      // bind.
      if (sharedPreference == null) {
        sharedPreference = new SharedPrefManager(mContext);
      }

      RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
      if (selectedSIM == 1) {
        sharedPreference.setStringValue("get_sim_details_for_data_usage", sharedPreference.getStringValue("connection_id_1"));
        realmSIMManager.setOnboardingDataSimUsed(mContext, sharedPreference.getStringValue("connection_id_1"), true);
        realmSIMManager.setOnboardingDataSimUsed(mContext, sharedPreference.getStringValue("connection_id_2"), false);
      } else if (selectedSIM == 2) {
        sharedPreference.setStringValue("get_sim_details_for_data_usage", sharedPreference.getStringValue("connection_id_2"));
        realmSIMManager.setOnboardingDataSimUsed(mContext, sharedPreference.getStringValue("connection_id_1"), false);
        realmSIMManager.setOnboardingDataSimUsed(mContext, sharedPreference.getStringValue("connection_id_2"), true);
      }

    }
  }

  /**
   * Makes the view visible before starting the slide-fade animation so the animation is drawn; the
   * animation is loaded through mContext, so that field must already be set.
   */
  private void showViewWithAnim(View view) {
    view.setVisibility(View.VISIBLE);
    Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_fade_in_from_top);
    view.startAnimation(fadeInAnimation);
  }

  /**
   * Applies one of three card states to the view fields, so updateDataSaverCard must assign those
   * fields first; an unknown caseString only logs and leaves the card as inflated.
   */
  private void updateDataSaverViews(Context context, String caseString, SharedPrefManager sharedPreference) {
    switch (caseString) {
      case "case_data_saver_no_internet":
        dataSavesDes.setText(context.getString(R.string.insight_data_saver_no_internt_des));
        dataSaverInfo.setText(context.getString(R.string.insight_data_saver_no_intrnt_info));
        dataSaverInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.grey_cross, 0, 0, 0);
        dataSaverRl.setBackground(context.getResources().getDrawable(R.drawable.data_saver_no_internet_bg));
        mDataSaverImg.setImageDrawable(context.getResources().getDrawable(R.drawable.saver_grey));
        dataSaverBtn.setTextColor(context.getResources().getColor(R.color.color_34ffffff));
        break;
      case "case_data_saver_no_optimization_needed":
        dataSavesDes.setText(context.getString(R.string.insight_data_saver_descrptn));
        dataSaverInfo.setText(context.getString(R.string.insight_data_saver_no_opt_info));
        dataSaverInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_success, 0, 0, 0);
        dataSaverRl.setBackground(context.getResources().getDrawable(R.drawable.data_saver_no_optimization_bg));
        mDataSaverImg.setImageDrawable(context.getResources().getDrawable(R.drawable.saver_green));
        dataSaverBtn.setTextColor(context.getResources().getColor(R.color.list_selection_alpha));
        break;
      case "case_data_saver_optimization_needed":
        dataSavesDes.setText(context.getString(R.string.insight_data_saver_descrptn));
        dataSaverInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_alert, 0, 0, 0);
        // The count stored under pref_no_of_apps_randomize, with 8 passed as the fallback, fills
        // the message's format placeholder as a string.
        dataSaverInfo.setText(String.format(context.getString(R.string.insight_data_saver_info_msg), String.valueOf(sharedPreference.getIntValue("pref_no_of_apps_randomize", 8))));
        dataSaverRl.setBackground(context.getResources().getDrawable(R.drawable.data_saver_optimization_bg));
        mDataSaverImg.setImageDrawable(context.getResources().getDrawable(R.drawable.saver_red));
        // This method registers this object as the button's listener only in this state, so only
        // an optimization-needed card reaches onClick.
        dataSaverBtn.setOnClickListener(this);
        break;
      default:
        SmartLog.d(TAG, "no case match for data saver");
        break;
    }

  }

  /**
   * Api to get view for list item
   *
   * @param context passed context
   * @param appItem passed AppObject containg values
   * @return view created
   */
  public View getView(Context context, AppObject appItem, int usageType) {
    // A fresh row is inflated with no parent on every call; updateView fills a row that already
    // exists.
    View view = View.inflate(context, R.layout.details_list_item, null);

    // The application context is stored so that the shared instance does not keep the caller's own
    // context.
    mContext = context.getApplicationContext();

    ImageView imageIcon = (ImageView) view.findViewById(R.id.icon);
    ImageView roundIcon = (ImageView) view.findViewById(R.id.round_icon);
    imageIcon.setVisibility(View.VISIBLE);
    roundIcon.setVisibility(View.INVISIBLE);
    TextView textViewName = (TextView) view.findViewById(R.id.name);
    TextView textViewDuration = (TextView) view.findViewById(R.id.rel_layout).findViewById(
        R.id.text_view_duration);
    TextView textViewTime = (TextView) view.findViewById(R.id.rel_layout).findViewById(
        R.id.text_view_time);

    textViewName.setText(appItem.getApp_name());

    // An uninstalled package throws NameNotFoundException; the row then shows the system default
    // icon and appends a marker to the app name.
    try {
      imageIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(appItem.getApp_package_name()));
    } catch (PackageManager.NameNotFoundException e) {
      imageIcon.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
      textViewName.append(" (Uninstalled)");
    }

    if (usageType == MOBILE_DATA) {
      textViewDuration.setText(InternetDataUsageUtil.humanReadableByteCount(appItem.getApp_mobile_data_usage()) + "");
    } else {
      textViewDuration.setText(InternetDataUsageUtil.humanReadableByteCount(appItem.getApp_wifi_data_usage()) + "");
    }
    // The time column is emptied and removed from the layout, leaving only the byte count.
    textViewTime.setText("");
    textViewTime.setVisibility(View.GONE);
    view.setOnClickListener(null);
    view.setClickable(false);
    view.setLongClickable(false);

    // Fonts are applied to the whole row after its text is set.
    AppUtils.setFonts(context, view, AppUtils.FontFamily.BARIOL_REGULAR);
    return view;

  }

  @Override
  public void onClick(View v) {

    // A click is accepted only when more than 300 ms have passed since the last accepted one. For
    // example, a click at 1000 ms stores 1000, one at 1200 ms (gap 200) is ignored and one at 1400
    // ms (gap 400) is accepted. The first click passes because the field starts at 0, and Math.abs
    // also accepts a click when the clock has moved back by more than 300 ms.
    if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > selectorAnimTime) {
      mViewClickedTime = System.currentTimeMillis();

      // Only the data saver button is handled; any other id still resets the click timer.
      switch (v.getId()) {
        case R.id.insight_data_saver_button:
          Intent openLinkIntent = new Intent(v.getContext(), DataSaverActivity.class);
          // Uses the context of the clicked view.
          v.getContext().startActivity(openLinkIntent);
          // TagManager is reached through the stored application context, while the activity above
          // was started with the clicked view's context.
          DataLayer tracker = TagManager.getInstance(mContext).getDataLayer();
          // The event label follows the position stored by the latest updateDataSaverCard call;
          // any other position records no event.
          if (mCurrentFragmentPosition == HomeActivity.DATA_USAGE_FRAG_POS) {
            AppUtils.recordGAevent(tracker, "Data Saver", "Insights - Data", "card", String.valueOf(1));

          } else if (mCurrentFragmentPosition == HomeActivity.WIFI_USAGE_FRAG_POS) {
            AppUtils.recordGAevent(tracker, "Data Saver", "Insights - Wifi", "card", String.valueOf(1));

          }
          break;
      }
    }

  }

  /**
   * Does nothing when the container is null; otherwise it replaces the container's children with a
   * freshly inflated card, so repeated calls never stack cards.
   */
  public void updateDataSaverCard(Context context, LinearLayout dataSaverCircle, DataSaverCircleIndicatorListener indicatorListener, int mCurrentFragmentPosition) {
    if (dataSaverCircle != null) {

      View dataSaverLayout = View.inflate(context, R.layout.insight_data_saver_card, null);
      dataSaverCircle.removeAllViews();
      dataSaverCircle.addView(dataSaverLayout);

      mContext = context.getApplicationContext();
      // The parameter shadows the field, so the explicit this is what lets onClick see the
      // position.
      this.mCurrentFragmentPosition = mCurrentFragmentPosition;
      // Views are looked up through the container, which now holds the card, and kept in fields
      // because updateDataSaverViews reads them.
      dataSavesDes = (TextView) dataSaverCircle.findViewById(R.id.insight_data_saver_descrptn);
      dataSaverInfo = (TextView) dataSaverCircle.findViewById(R.id.insight_data_saver_info);
      dataSaverRl = (RelativeLayout) dataSaverCircle.findViewById(R.id.insight_data_saver_rl);
      mDataSaverImg = (ImageView) dataSaverCircle.findViewById(R.id.insight_data_saver_img);
      dataSaverUsage = (TextView) dataSaverCircle.findViewById(R.id.insight_data_saver_usage_val);
      dataSaverBtn = (TextView) dataSaverCircle.findViewById(R.id.insight_data_saver_button);
      final SharedPrefManager sharedPreference = new SharedPrefManager(context);
      // The saved total is read as a float with a 0.0 fallback and shown with a fixed suffix; for
      // example, a stored 12.5 shows as "12.5 MB".
      dataSaverUsage.setText(sharedPreference.getFloatValue("total_saved_data_pref", (float) 0.0) + " MB");
      // The regular font is set on the whole card first, so the bold calls that follow for the
      // button and the usage value override it.
      AppUtils.setFonts(context, dataSaverLayout, AppUtils.FontFamily.BARIOL_REGULAR);
      AppUtils.setFonts(context, dataSaverBtn, AppUtils.FontFamily.BARIOL_BOLD);
      AppUtils.setFonts(context, dataSaverUsage, AppUtils.FontFamily.BARIOL_BOLD);

      // no internet
      if (!SDKUtils.isNetworkConnected(context)) {
        updateDataSaverViews(context, "case_data_saver_no_internet", sharedPreference);
        if (indicatorListener != null) {
          indicatorListener.setCircleVisibility(View.GONE);
        }
      } else {
        // have internet; optimization is needed only once the saved interval has passed
        if ((System.currentTimeMillis() - sharedPreference.getLongValue("pref_two_min_check")) <= ((sharedPreference.getIntValue("pref_no_of_apps_randomize", 7)) * 60 * 1000)) {
          updateDataSaverViews(context, "case_data_saver_no_optimization_needed", sharedPreference);
          if (indicatorListener != null) {
            indicatorListener.setCircleVisibility(View.GONE);
          }
        } else {
          updateDataSaverViews(context, "case_data_saver_optimization_needed", sharedPreference);
          if (indicatorListener != null) {
            indicatorListener.setCircleVisibility(View.VISIBLE);

          }
        }
      }

      // The card view references are dropped once the state is applied, so the shared instance
      // does not keep them; the button keeps this object as its listener if one was set.
      dataSavesDes = null;
      dataSaverInfo = null;
      dataSaverRl = null;
      mDataSaverImg = null;
      dataSaverUsage = null;
      dataSaverBtn = null;
      // The container is made visible only after the card content is in place.
      dataSaverCircle.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Rebinds an existing row with the same content as getView, without inflating or setting fonts;
   * the row must come from details_list_item so that the looked-up ids exist.
   */
  public void updateView(Context context, AppObject appItem, View view, int usageType) {

    mContext = context.getApplicationContext();
    ImageView imageIcon = (ImageView) view.findViewById(R.id.icon);
    ImageView roundIcon = (ImageView) view.findViewById(R.id.round_icon);
    imageIcon.setVisibility(View.VISIBLE);
    roundIcon.setVisibility(View.INVISIBLE);
    TextView textViewName = (TextView) view.findViewById(R.id.name);
    TextView textViewDuration = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_duration);
    TextView textViewTime = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_time);

    textViewName.setText(appItem.getApp_name());

    try {
      imageIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(appItem.getApp_package_name()));
    } catch (PackageManager.NameNotFoundException e) {
      imageIcon.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
      textViewName.append(" (Uninstalled)");
    }
    if (usageType == MOBILE_DATA) {
      textViewDuration.setText(InternetDataUsageUtil.humanReadableByteCount(appItem.getApp_mobile_data_usage()) + "");
    } else {
      textViewDuration.setText(InternetDataUsageUtil.humanReadableByteCount(appItem.getApp_wifi_data_usage()) + "");
    }
    textViewTime.setText("");
    textViewTime.setVisibility(View.GONE);
    // Clearing the listener and the click flags removes any handler that a reused row may still
    // carry.
    view.setOnClickListener(null);
    view.setClickable(false);
    view.setLongClickable(false);

  }
}
