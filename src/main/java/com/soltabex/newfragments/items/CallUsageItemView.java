/*
 * Builds and refills list rows for per-contact call usage and opens a call details screen when a
 * row is tapped. getView inflates a new row, and updateView refills a given one in much the same
 * way: a contact photo through Picasso, a contact name, a minutes count, a last-call date read
 * from the Realm call database, and tags holding the CallObject and its list position. The single
 * instance from getInstance is the click listener for every row, so its context and last-click
 * time are shared by all rows.
 */
package com.soltabex.newfragments.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.CallDetailsActivity;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FontUtility;
import com.squareup.picasso.Picasso;

import io.realm.Sort;
import io.realm.Realm;

public class CallUsageItemView implements View.OnClickListener{

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CallUsageItemView mCallUsageItemView;
    private Context mContext;
    /**
     * Time of the last accepted click, shared by every row; it starts at 0, so the first click
     * always passes.
     */
    private long mViewClickedTime;
    public static CallUsageItemView getInstance() {
        if (mCallUsageItemView == null) {
            mCallUsageItemView = new CallUsageItemView();
        }
        return mCallUsageItemView;
    }
    /**
     * count is shown as minutes, and viewPos is stored on the row and passed on to the details
     * screen.
     */
    public View getView(Context context, CallObject cObj, int count, int viewPos) {
        View view = View.inflate(context, R.layout.details_list_item, null);
        // Only the application context of the last one passed to getView or updateView is kept;
        // onClick starts the details screen from the clicked row's own context.
        this.mContext = context.getApplicationContext();

        ImageView img = (ImageView) view.findViewById(R.id.icon);
        ImageView photo = (ImageView) view.findViewById(R.id.round_icon);

        // The square icon is hidden and the round photo starts on the default contact image.
        img.setVisibility(View.INVISIBLE);
        photo.setVisibility(View.VISIBLE);
        photo.setImageResource(R.drawable.list_contact);

        // A photo is loaded only when the number resolves to a contact URI; otherwise the default
        // image stays. Picasso errors are swallowed, so the row still shows the placeholder.
        Uri mContactUri = AppUtils.getContactUri(context, cObj.getContact_number_original());
        if(mContactUri!=null){
            try {
                Picasso.with(mContext)
                        .load(mContactUri)
                        .placeholder(R.drawable.list_contact)
                        .error(R.drawable.list_contact)
                        .into(photo);
            }catch(Exception e){
            }
        }

        // onClick reads this tag back as the CallObject to pass on.
        view.setTag(cObj);

        //call_name_details_view
        TextView name = (TextView) view.findViewById(R.id.name);

        TextView duration = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_duration);
        TextView date = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_time);

        FontUtility fontUtility = new FontUtility(context);
        fontUtility.setTypeface(name, FontUtility.BARIOL_REGULAR);
        fontUtility.setTypeface(duration, FontUtility.BARIOL_REGULAR);
        fontUtility.setTypeface(date, FontUtility.BARIOL_REGULAR);

        // A null or empty stored name falls back to a lookup by the original number.
        if (TextUtils.isEmpty(cObj.getContact_name()))
            name.setText(SDKUtils.getContactName(context, cObj.getContact_number_original()));
        else
            name.setText(cObj.getContact_name());

        // For example, count 12 gives "12 " followed by the minutes string resource.
        duration.setText(count+" "+ context.getResources().getString(R.string.minutes));

        // A Realm instance is opened for each row and closed before getView returns.
        Realm realm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.CALL_SMS_DB));
        // get the call number's object from which last call was made
        CallObject lastCall = realm.where(CallObject.class).equalTo("contact_number", cObj.getContact_number()).findAllSorted("call_time", Sort.DESCENDING).first();
        // The date of the newest call for this number is set here, and the next line hides it.
        date.setText(DateUtil.getDateFromTimeInMillis(lastCall.getCall_time())+"");

        date.setVisibility(View.GONE);
        view.setClickable(true);
        view.setLongClickable(true);
        // The position is stored under its own key so it does not replace the CallObject in the
        // plain tag.
        view.setTag(R.id.call_details_view_pos, viewPos);
        view.setOnClickListener(this);

        realm.close();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 2000 ms of the last accepted one are ignored on any row. Clicks at 0, 1500
        // and 2500 ms open two screens, because 1500 is not over 2000 and 2500 is. Math.abs also
        // lets a click through after the clock moves back.
        if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > 2000) {
            mViewClickedTime = System.currentTimeMillis();
            int viewPos = (int)v.getTag(R.id.call_details_view_pos);

            CallObject obj = (CallObject) v.getTag();
            // The intent is built from the kept application context but started from the clicked
            // view's own context.
            Intent detailsCallIntent = new Intent(mContext, CallDetailsActivity.class);
            detailsCallIntent.putExtra("details_view_pos", viewPos);
            detailsCallIntent.putExtra("call_object", obj);
            detailsCallIntent.putExtra("sim_connection_id",obj.getSim_connection_id());

            v.getContext().startActivity(detailsCallIntent);
        }
    }

    /**
     * Refills a row passed in, mostly as getView does. It resolves the URI through SDKUtils, sets
     * no fonts, prints Picasso errors and labels minutes with a fixed text.
     */
    public void updateView(Context context, CallObject cObj, int count, View view, int viewPos) {
        this.mContext = context.getApplicationContext();

        ImageView img = (ImageView) view.findViewById(R.id.icon);
        ImageView photo = (ImageView) view.findViewById(R.id.round_icon);

        img.setVisibility(View.INVISIBLE);
        photo.setVisibility(View.VISIBLE);
        photo.setImageResource(R.drawable.list_contact);

        Uri mContactUri = SDKUtils.getContactUri(context, cObj.getContact_number_original());
        if(mContactUri!=null){
            try {
                Picasso.with(mContext)
                        .load(mContactUri)
                        .placeholder(R.drawable.list_contact)
                        .error(R.drawable.list_contact)
                        .into(photo);
            }catch(Exception e){
                e.printStackTrace();
            }

        }

        view.setTag(cObj);

        //call_name_details_view
        TextView name = (TextView) view.findViewById(R.id.name);

        TextView duration = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_duration);
        TextView date = (TextView) view.findViewById(R.id.rel_layout).findViewById(R.id.text_view_time);

        if (TextUtils.isEmpty(cObj.getContact_name()))
            name.setText(SDKUtils.getContactName(context, cObj.getContact_number_original()));
        else
            name.setText(cObj.getContact_name());

        // For example, count 5 gives "5 min", whatever the string resources say.
        duration.setText(count+" min");

        Realm realm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.CALL_SMS_DB));
        // get the call number's object from which last call was made
        CallObject lastCall = realm.where(CallObject.class).equalTo("contact_number", cObj.getContact_number()).findAllSorted("call_time", Sort.DESCENDING).first();
        date.setText(DateUtil.getDateFromTimeInMillis(lastCall.getCall_time())+"");

        date.setVisibility(View.GONE);
        view.setClickable(true);
        view.setLongClickable(true);
        view.setTag(R.id.call_details_view_pos, viewPos);
        view.setOnClickListener(this);

        // Releases the Realm instance opened for the last-call lookup.
        realm.close();
    }

}
