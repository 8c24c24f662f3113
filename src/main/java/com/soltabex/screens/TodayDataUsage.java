/*
 * Builds a card comparing today's and yesterday's data usage, with mobile and Wi-Fi amounts for
 * each day. getView takes the Realm from RealmInternetManager and binds the views in initView.
 * init then queries the stored daily InternetDataObject records and calls the today and yesterday
 * fillers in that order, before getView closes the Realm. The fillers share dataType and the two
 * not-available flags. init reads those flags afterwards to choose between the empty layout, a
 * card with one day blank, or the full card.
 */
package com.soltabex.screens;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.util.FormatNumber;

import io.realm.Sort;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.Calendar;

public class TodayDataUsage {

    /**
     * Daily records except the one named temp_object, newest first; read only inside init while
     * the Realm is still open.
     */
    private RealmResults<InternetDataObject>           internetDataObjects;
    private InternetDataObject               todaysInternetDataObject;
    private TextView                         dataTypeText, dataUsageText, wifiUsageText, noDataTodayText, noDataYesterdayText;
    private RelativeLayout                   noDataLayout, mFirstLayout, mSecondLayout, contentLayout;
    /**
     * Connection label shown beside both days' mobile figure. It keeps this default unless today's
     * record exists and the preferred type is 2G or 4G.
     */
    private String                           dataType = "3G USAGE";
    private TextView                         yestDataTypeText, yestDataUsageText, yestWifiUsageText;
    /**
     * Set true when a day has nothing to show; nothing in this class sets them back to false.
     */
    private boolean                          isTodayDataNA, isYesterdayDataNA;
    private SharedPrefManager                mSharedPref;

    Context                                  mContext;

    /**
     * Reads today's record if init found one. Mobile is getTotal_mobile_data divided by 1024, and
     * Wi-Fi is getTotal_data minus mobile, divided the same way: total 3072 and mobile 1024 give
     * mobile 1 and Wi-Fi 2. The texts are set only when their sum is above zero; otherwise, or
     * with no record, today is marked not available.
     */
    private void getAndSetTodayData() {
        float mobile_data_mb = 0f;
        float wifi_data_mb = 0f;
        float total_data_mb;

        if (todaysInternetDataObject != null) {
            mobile_data_mb = todaysInternetDataObject.getTotal_mobile_data() / 1024;
            // The preferred type is looked up for the id stored under connection_id_1 and compared
            // case-insensitively with the 2G and 4G strings; any other value leaves dataType
            // unchanged.
            String todayConnType = RealmSIMManager.getInstance().getOnboardingPreferredType(mContext, mSharedPref.getStringValue("connection_id_1"));

            if (todayConnType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                dataType = mContext.getString(R.string.twog_usage);
            }else if (todayConnType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                dataType = mContext.getString(R.string.fourg_usage);
            }

            wifi_data_mb = ((todaysInternetDataObject.getTotal_data() - todaysInternetDataObject.getTotal_mobile_data()) / 1024);
            total_data_mb = mobile_data_mb + wifi_data_mb;

            if (total_data_mb > 0) {
                String todayData = FormatNumber.convertDataUnits(mobile_data_mb);
                String todayWifiData = FormatNumber.convertDataUnits(wifi_data_mb);

                dataUsageText.setText(todayData);
                dataTypeText.setText(dataType);
                wifiUsageText.setText(todayWifiData);

            } else {
                isTodayDataNA = true;
            }
        } else {
            isTodayDataNA = true;
        }
    }

    /**
     * Asks InternetDataUsageUtil for the previous day's total and mobile bytes, using the Realm
     * passed in from init. Wi-Fi is total minus mobile, worked out before clamping, and each value
     * is then raised to zero if negative. For example, total 5000 and mobile 6000 give Wi-Fi 0,
     * while mobile 6000 is still shown. A total of zero or below marks yesterday not available.
     */
    private void getAndSetYesterdayData(Realm realm) {
        if (internetDataObjects.size() > 0) {
            long total_data_used_yesterday_bytes = InternetDataUsageUtil.getInstance(mContext.getApplicationContext()).getPreviousDayTotalDataUsed
                    (realm, mContext);
            long mobile_data_used_yesterday_bytes = InternetDataUsageUtil.getInstance(mContext.getApplicationContext()).getPreviousDayMobileDataUsed
                    (realm, mContext);
            long wifi_data_used_yesterday_bytes = total_data_used_yesterday_bytes - mobile_data_used_yesterday_bytes;

            if (mobile_data_used_yesterday_bytes < 0) {
                mobile_data_used_yesterday_bytes = 0;
            }
            if (wifi_data_used_yesterday_bytes < 0) {
                wifi_data_used_yesterday_bytes = 0;
            }

            if (total_data_used_yesterday_bytes > 0) {
                String yesterdayData = FormatNumber.convertDataUnits(mobile_data_used_yesterday_bytes / 1024f);
                String yesterdayWifiData = FormatNumber.convertDataUnits(wifi_data_used_yesterday_bytes / 1024f);

                yestDataUsageText.setText(yesterdayData);
                // Reuses the label chosen while filling today, which is why today's filler must
                // run first.
                yestDataTypeText.setText(dataType);
                yestWifiUsageText.setText(yesterdayWifiData);

            } else {
                isYesterdayDataNA = true;
            }
        } else {
            // With no stored records at all, the yesterday slot says that tracking starts after
            // install.
            noDataYesterdayText.setText("Data usage is tracked after install");
            isYesterdayDataNA = true;
        }
    }

    private void init(Realm realm) {
        // Runs on the Realm that getView closes right after init returns, so every read of these
        // results happens within this call.
        internetDataObjects = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object").findAllSorted("date_in_millis", Sort.DESCENDING);

        if (internetDataObjects.size() > 0) {
            String currentDate = DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis());
            // Today's record is matched by file_name equal to today's date string from DateUtil.
            // No match leaves it null, which today's filler treats as not available.
            todaysInternetDataObject = internetDataObjects.where().equalTo("file_name", currentDate).findFirst();
        } else {
            isTodayDataNA = true;
            isYesterdayDataNA = true;
        }

        getAndSetTodayData();
        getAndSetYesterdayData(realm);

        // If both days are missing, the whole content is hidden and the no-data layout is shown.
        // If one is missing, that day's row becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout while its no-data text is shown. The last branch covers both days
        // having data.
        if (isTodayDataNA && isYesterdayDataNA) {
            contentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (isTodayDataNA) {
                mFirstLayout.setVisibility(View.INVISIBLE);
                noDataTodayText.setVisibility(View.VISIBLE);
            } else if (isYesterdayDataNA) {
                mSecondLayout.setVisibility(View.INVISIBLE);
                noDataYesterdayText.setVisibility(View.VISIBLE);
            } else if (!isTodayDataNA && !isYesterdayDataNA) {
                mFirstLayout.setVisibility(View.VISIBLE);
                mSecondLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds today's texts, yesterday's texts and the layouts that init toggles. wifi_color colours
     * today's two usage values and the data-day badge, and the day badge is grey. Both badges must
     * have GradientDrawable backgrounds for the casts to hold.
     */
    private void initView(View controlView) {
        dataTypeText = (TextView) controlView.findViewById(R.id.text1);
        dataUsageText = (TextView) controlView.findViewById(R.id.text2);
        TextView wifiText = (TextView) controlView.findViewById(R.id.text3);
        wifiUsageText = (TextView) controlView.findViewById(R.id.text4);

        noDataTodayText = (TextView) controlView.findViewById(R.id.no_data_today);
        noDataYesterdayText = (TextView) controlView.findViewById(R.id.no_data_yesterday);
        noDataLayout = (RelativeLayout) controlView.findViewById(R.id.no_data_layout);
        mFirstLayout = (RelativeLayout) controlView.findViewById(R.id.today_layout1);
        mSecondLayout = (RelativeLayout) controlView.findViewById(R.id.today_data_row);
        contentLayout = (RelativeLayout) controlView.findViewById(R.id.content_layout);

        wifiText.setText(mContext.getString(R.string.wifi_usage));

        TextView mDayView = (TextView) controlView.findViewById(R.id.day);
        TextView mDataDayView = (TextView) controlView.findViewById(R.id.data_day);

        yestDataTypeText = (TextView) controlView.findViewById(R.id.threeg_data);
        yestDataUsageText = (TextView) controlView.findViewById(R.id.threeg_data_value);
        yestWifiUsageText = (TextView) controlView.findViewById(R.id.wifi_data_value);

        int color = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            color = ContextCompat.getColor(mContext, R.color.wifi_color);
        } else {
            color = mContext.getResources().getColor(R.color.wifi_color);
        }

        dataUsageText.setTextColor(color);
        wifiUsageText.setTextColor(color);

        GradientDrawable bgShape = (GradientDrawable) mDayView.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bgShape.setColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
        } else {
            bgShape.setColor(mContext.getResources().getColor(R.color.grey_text_color));
        }
        mDayView.setBackgroundDrawable(bgShape);

        GradientDrawable bgShape1 = (GradientDrawable) mDataDayView.getBackground();
        bgShape1.setColor(color);
        mDataDayView.setBackgroundDrawable(bgShape1);

    }

    /**
     * initView must run before init because init writes into the bound views. The Realm is closed
     * as soon as init has filled them, and the inflated view is returned without being attached to
     * parent.
     */
    public View getView(Context context, ViewGroup parent) {

        View controlView;
        mContext = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Realm realm = RealmInternetManager.getInstance(context).getRealm();

        controlView = layoutInflater.inflate(R.layout.today_data_usage, parent, false);
        mSharedPref = new SharedPrefManager(mContext);
        initView(controlView);
        init(realm);
        realm.close();

        return controlView;
    }
}
