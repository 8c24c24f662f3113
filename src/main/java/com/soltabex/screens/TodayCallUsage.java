/*
 * Builds the card for today's calls. getView inflates the layout, and initView binds its text
 * views and tints the two day badges. Today's outgoing and incoming minutes from
 * RealmCallSMSManager then either fill the two counters or switch to the no-calls layout.
 * fillTopContacts then fills the top-contact row with an avatar, a name or number, and a minute
 * total. mContext and realmCallSMSManager are set at the start of getView and every later step
 * reads them, so the other methods only work once getView has set them.
 */
package com.soltabex.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.sdkconst.DataStorageConstants;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.util.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class TodayCallUsage {

    Context                  mContext;
    RealmCallSMSManager      realmCallSMSManager;
    private TextView         topContactDuration, topContactImage, topContactName, localIncomingText, localOutgoingText;
    private RelativeLayout   mNoCallsLayout, mContentLayout;
    /**
     * Today's minute totals as returned by the manager; when both are zero or below, the no-calls
     * layout is chosen.
     */
    private int              total_outgoing_min, total_incoming_min;

    /**
     * Four circle backgrounds for letter avatars; fillTopContacts picks one with nextInt(4), which
     * yields 0 to 3, so that bound must match the array length.
     */
    private int[] mNameBackgroundArray = {R.drawable.circle_drawable_1, R.drawable.circle_drawable_2, R.drawable.circle_drawable_3,
            R.drawable.circle_drawable_4};

    /**
     * Uses only the first entry of getTopContacts(1) and does nothing when the list is null or
     * empty. With a resolved contact name it tries the contact photo, cropped and set as the
     * background. A missing photo URI, or any exception while loading it, falls back to the name's
     * first letter on a randomly chosen coloured circle. Without a name it shows a generic person
     * icon and the raw number.
     */
    private void fillTopContacts(long start_date, long end_date) {
        List<Map.Entry<CallObject, Integer>> top_contact_list = realmCallSMSManager.getTopContacts(1);
        if (top_contact_list != null && top_contact_list.size() > 0) {
            CallObject mCallObject = top_contact_list.get(0).getKey();
            String number = mCallObject.getContact_number();
            mCallObject.getContact_name();
            String name = SDKUtils.getContactName(mContext, number);
            int total_duration = realmCallSMSManager.getTotalCallDurationByNumber(1, number);

            if (!TextUtils.isEmpty(name) && !name.equals("")) {
                Uri numberNameUri = SDKUtils.getContactPhotoUri(mContext, number);
                if (numberNameUri != null) {
                    try {
                        Bitmap mBitmap = null;
                        mBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), numberNameUri);
                        BitmapDrawable data = new BitmapDrawable(mContext.getResources(), AppUtils.getCroppedBitmap(mBitmap));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            topContactImage.setBackground(data);
                        } else {
                            topContactImage.setBackgroundDrawable(data);
                        }
                    } catch (Exception e) {
                        topContactImage.setText("" + name.toUpperCase().charAt(0));
                        topContactImage.setBackgroundResource(mNameBackgroundArray[new Random().nextInt(4)]);
                    }
                } else {
                    topContactImage.setText("" + name.toUpperCase().charAt(0));
                    topContactImage.setBackgroundResource(mNameBackgroundArray[new Random().nextInt(4)]);
                }
                topContactName.setText(name);
            } else {
                topContactImage.setBackgroundResource(R.drawable.person);
                topContactName.setText(number);
            }

            // Only totals above 1 get the plural, so 0 reads "0 MINUTE", 1 reads "1 MINUTE" and 5
            // reads "5 MINUTES".
            if (total_duration > 1) {
                topContactDuration.setText((total_duration) + " MINUTES");
            } else {
                topContactDuration.setText((total_duration) + " MINUTE");
            }
        }
    }

    /**
     * The day and call-day views must have GradientDrawable shape backgrounds in the layout, or
     * these casts fail. Their fill colour is replaced in code: grey for the day badge and
     * local_color for the call badge.
     */
    private void initView(View controlView) {

        localOutgoingText = (TextView) controlView.findViewById(R.id.text2);
        localIncomingText = (TextView) controlView.findViewById(R.id.text4);

        topContactImage = (TextView) controlView.findViewById(R.id.top_contact_image);
        topContactName = (TextView) controlView.findViewById(R.id.caller_name);
        topContactDuration = (TextView) controlView.findViewById(R.id.call_duration);

        mNoCallsLayout = (RelativeLayout) controlView.findViewById(R.id.no_calls_layout);
        mContentLayout = (RelativeLayout) controlView.findViewById(R.id.content_layout);

        TextView mCallDayView = (TextView) controlView.findViewById(R.id.call_day);
        TextView mDayView = (TextView) controlView.findViewById(R.id.day);

        GradientDrawable bgShape = (GradientDrawable) mDayView.getBackground();
        // ContextCompat.getColor is used from Jelly Bean up and the Resources.getColor overload
        // below it; both resolve the same colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bgShape.setColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
        } else {
            bgShape.setColor(mContext.getResources().getColor(R.color.grey_text_color));
        }
        mDayView.setBackgroundDrawable(bgShape);

        GradientDrawable bgShape1 = (GradientDrawable) mCallDayView.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bgShape1.setColor(ContextCompat.getColor(mContext, R.color.local_color));
        } else {
            bgShape1.setColor(mContext.getResources().getColor(R.color.local_color));
        }
        mCallDayView.setBackgroundDrawable(bgShape1);

    }

    /**
     * Sets the context and manager first because initView and fillTopContacts read them. Returns
     * the inflated view without attaching it to parent.
     */
    public View getView(Context context, ViewGroup parent) {

        View controlView;
        mContext = context;

        realmCallSMSManager = RealmCallSMSManager.getInstance(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        controlView = layoutInflater.inflate(R.layout.today_call_usage, parent, false);
        initView(controlView);

        total_outgoing_min = realmCallSMSManager.getTotalOutgoingTodayInMins();
        total_incoming_min = realmCallSMSManager.getTotalIncomingTodayinMins();

        // Both totals must be zero or below to show the empty state; if either is positive, both
        // counters are filled.
        if (total_outgoing_min <= 0 && total_incoming_min <= 0) {
            mNoCallsLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        } else {
            // Values above 1 use the upper-cased plural label, others the singular label as
            // stored. So outgoing 3 with incoming 0 shows "3 " plus the upper-cased plural and "0
            // " plus the singular.
            if (total_outgoing_min > 1) {
                localOutgoingText.setText(total_outgoing_min + " " + mContext.getString(R.string.lbl_minutes).toUpperCase());
            } else {
                localOutgoingText.setText(total_outgoing_min + " " + mContext.getString(R.string.lbl_minute));
            }

            if (total_incoming_min > 1) {
                localIncomingText.setText(total_incoming_min + " " + mContext.getString(R.string.lbl_minutes).toUpperCase());
            } else {
                localIncomingText.setText(total_incoming_min + " " + mContext.getString(R.string.lbl_minute));
            }
        }

        // Runs after either branch, so the top contact is filled even when the no-calls layout is
        // shown.
        fillTopContacts(DataStorageConstants.TODAY_START, 0);

        return controlView;
    }
}
