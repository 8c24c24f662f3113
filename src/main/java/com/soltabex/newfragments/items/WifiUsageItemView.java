/*
 * Builds and rebinds list rows that show one app's Wi-Fi data usage along with its name and icon.
 * getView inflates a new row and applies fonts, while updateView fills an existing row with the
 * same content but leaves its fonts as they are. Both store the AppObject as the row's tag and
 * remove click handling from the row. getInstance hands out one shared object, whose mContext
 * holds the context from the latest call.
 */
package com.soltabex.newfragments.items;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.util.AppUtils;

public class WifiUsageItemView {

  private static WifiUsageItemView mWifiUsageItemView;
  /**
   * The caller's context from the latest getView or updateView call, used here only to load the
   * fallback icon.
   */
  private Context mContext;

  /**
   * default constructor
   */
  public WifiUsageItemView() {

  }

  /**
   * Api to get instance of WifiUsageItemView
   *
   * @return instance of WifiUsageItemView
   */
  public static WifiUsageItemView getInstance() {
    // Created on the first call; later calls return the same object.
    if (mWifiUsageItemView == null) {
      mWifiUsageItemView = new WifiUsageItemView();
    }

    return mWifiUsageItemView;
  }

  /**
   * Api to get view for list item
   *
   * @param context passed context
   * @param appItem passed AppObject containg values
   * @return view created
   */
  public View getView(Context context, AppObject appItem) {
    View view = View.inflate(context, R.layout.details_list_item, null);

    mContext = context;
    // The tag carries the item for any code that reads it from the row; this class sets no
    // listener that reads it.
    view.setTag(appItem);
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

    // An uninstalled package throws NameNotFoundException, so the row falls back to the system
    // default icon and appends a marker to the name.
    try {
      imageIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(appItem.getApp_package_name()));
    } catch (PackageManager.NameNotFoundException e) {
      imageIcon.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
      textViewName.append(" (Uninstalled)");
    }
    textViewDuration.setText(InternetDataUsageUtil.humanReadableByteCount(appItem.getApp_wifi_data_usage()) + "");
    // The time column is emptied and removed from the layout, leaving only the usage value.
    textViewTime.setText("");
    textViewTime.setVisibility(View.GONE);
    view.setOnClickListener(null);
    view.setClickable(false);
    view.setLongClickable(false);

    AppUtils.setFonts(context, view, AppUtils.FontFamily.BARIOL_REGULAR);
    return view;

  }

  /**
   * Api to update wifi usage view for item data
   *
   * @param context  passed context
   * @param appItem  passed AppObject containg values
   * @param mainView view to be updated
   */
  public void updateView(Context context, AppObject appItem, View mainView) {

    mContext = context;
    mainView.setTag(appItem);
    ImageView imageIcon = (ImageView) mainView.findViewById(R.id.icon);
    ImageView roundIcon = (ImageView) mainView.findViewById(R.id.round_icon);
    imageIcon.setVisibility(View.VISIBLE);
    roundIcon.setVisibility(View.INVISIBLE);
    TextView textViewName = (TextView) mainView.findViewById(R.id.name);
    TextView textViewDuration = (TextView) mainView.findViewById(R.id.rel_layout).findViewById(
        R.id.text_view_duration);
    TextView textViewTime = (TextView) mainView.findViewById(R.id.rel_layout).findViewById(
        R.id.text_view_time);

    textViewName.setText(appItem.getApp_name());

    try {
      imageIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(appItem.getApp_package_name()));
    } catch (PackageManager.NameNotFoundException e) {
      imageIcon.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
      textViewName.append(" (Uninstalled)");
    }
    textViewDuration.setText(InternetDataUsageUtil.humanReadableByteCount(appItem.getApp_wifi_data_usage()) + "");
    textViewTime.setText("");
    textViewTime.setVisibility(View.GONE);
    // Clearing the listener matters here because the row passed in may still carry a handler from
    // earlier use.
    mainView.setOnClickListener(null);
    mainView.setClickable(false);
    mainView.setLongClickable(false);

  }
}
