/*
 * Binds each top-contact entry to a card in a RecyclerView. Each card shows the contact's name and
 * photo, its rank in the list, two call totals over a 30-day window with a two-slice chart of
 * their shares, and up to three recent calls or SMS. Every bind opens a Realm from
 * RealmCallSMSManager for the totals and closes it at the end, while the recent-item lookups go
 * through the manager's own query methods. When a SIM connection id is given, each query takes it
 * as an extra filter; when it is null or empty, the overloads without it run. The share button
 * captures the card as a PNG, hands it to a send chooser with a text line and pushes an analytics
 * event, throttled by one click time shared by all cards.
 */
package com.soltabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.piechart.FitChart;
import com.soltabex.customViews.piechart.FitChartValue;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.realmObjects.SMSObject;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SwipeRecyclerAdapter extends RecyclerView.Adapter<SwipeRecyclerAdapter.ViewHolder> {
    /**
     * Day window passed to every call and SMS query here, so the totals and recent items cover
     * only the last 30 days as the manager counts them.
     */
    private final int mNumOfDaysOfCallData = 30;
    /**
     * Adapter items. Only each entry's CallObject key is read in this class, and the list's size
     * and order drive getItemCount and the rank text.
     */
    private List<Map.Entry<CallObject, Integer>> list;
    private RealmCallSMSManager realmCallSMSManager;
    private DataLayer mDataLayer;
    private Context mContext;
    /**
     * Time of the last accepted share click. It lives on the adapter, not the holder, so a second
     * share from any card within four seconds is ignored.
     */
    private long mViewClickedTime;
    /**
     * Optional SIM filter. Null or empty selects the query overloads that take no SIM argument.
     */
    private String sim_connection_id;

    /**
     * The caller's list reference is kept as is, not copied, so changes the caller makes to it are
     * seen on the next count or bind.
     */
    public SwipeRecyclerAdapter(Context context, String sim_connection_id, List<Map.Entry<CallObject, Integer>> list) {
        this.mContext = context;
        realmCallSMSManager = RealmCallSMSManager.getInstance(context);
        this.mDataLayer = TagManager.getInstance(mContext).getDataLayer();
        this.sim_connection_id = sim_connection_id;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Recycling stays allowed, so every view changed below must be set again on each bind.
        // That is why the image, each recent slot's visibility and the click listener are all
        // reassigned.
        viewHolder.setIsRecyclable(true);
        CallObject callObject = list.get(position).getKey();
        // This Realm serves only the two total queries and is closed at the end of this method, so
        // the click listener, which runs later, must not use it.
        Realm realm = realmCallSMSManager.getRealm();
        // The stored name wins. An empty or null name falls back to a lookup by number through
        // SDKUtils.
        String contactName = TextUtils.isEmpty(callObject.getContact_name()) ? SDKUtils.getContactName(mContext, callObject.getContact_number()) : callObject.getContact_name();
        viewHolder.profileName.setText(contactName);
        Uri uri = SDKUtils.getContactUri(mContext, callObject.getContact_number());
        // Picasso loads only when a contact URI was found, otherwise the default contact drawable
        // is shown. The placeholder and the error image are both the default contact drawable.
        if (null != uri) {
            Picasso.with(mContext).load(uri).placeholder(R.drawable.card_contact).error(R.drawable.card_contact).into(viewHolder.profileImage);
        } else {
            // Cancelling matters for recycled holders: a load started for an earlier contact could
            // otherwise finish later and replace the default image.
            Picasso.with(mContext).cancelRequest(viewHolder.profileImage);
            viewHolder.profileImage.setImageResource(R.drawable.card_contact);
        }

        int incomingCallCount, outgoingCallCount;
        // Both totals make the same filter choice. A non-empty id runs the four-argument
        // overloads, and null or "" runs the three-argument ones.
        if (!TextUtils.isEmpty(sim_connection_id)) {
            incomingCallCount = realmCallSMSManager.getTotalIncomingCallByNumber(realm, mNumOfDaysOfCallData, callObject.getContact_number(), sim_connection_id);
        } else
            incomingCallCount = realmCallSMSManager.getTotalIncomingCallByNumber(realm, mNumOfDaysOfCallData, callObject.getContact_number());
        if (!TextUtils.isEmpty(sim_connection_id)) {
            outgoingCallCount = realmCallSMSManager.getTotalOutgoingCallByNumber(realm, mNumOfDaysOfCallData, callObject.getContact_number(), sim_connection_id);
        } else
            outgoingCallCount = realmCallSMSManager.getTotalOutgoingCallByNumber(realm, mNumOfDaysOfCallData, callObject.getContact_number());
        // The totals are printed as returned, with the minutes string appended.
        viewHolder.value1.setText(incomingCallCount + " " + mContext.getResources().getString(R.string.minutes));
        viewHolder.value2.setText(outgoingCallCount + " " + mContext.getResources().getString(R.string.minutes));
        // The rank is one-based. Position 0 in a list of 10 passes 1 and 10 to the format string.
        viewHolder.contactRank.setText(mContext.getResources().getString(R.string.contact_rank, position + 1, list.size()));

        // Each slice is its share of the sum, in percent. With 30 and 10 the sum is 40 and the
        // slices are 75.0 and 25.0. With both zero, Math.max makes the divisor 1, so both slices
        // are 0 and there is no division by zero.
        int totalDuration = (incomingCallCount + outgoingCallCount);
        Collection<FitChartValue> values = new ArrayList<FitChartValue>();
        values.add(new FitChartValue(incomingCallCount * 100.0F / Math.max(totalDuration, 1), mContext.getResources().getColor(R.color.pie_green)));
        values.add(new FitChartValue(outgoingCallCount * 100.0F / Math.max(totalDuration, 1), mContext.getResources().getColor(R.color.pie_blue)));
        viewHolder.fitChartForCalls.setValues(values, true);

        // Holds at most three items, newest first, mixing calls and SMS.
        List<RealmObject> transactionList;
        int maxNumberOfTransansactions = 3;
        if (!TextUtils.isEmpty(sim_connection_id)) {
            transactionList = getLast3TransactionList(callObject.getContact_number(), sim_connection_id);

        } else {
            transactionList = getLast3TransactionList(callObject.getContact_number());
        }
        // Slot i shows item i when that item exists. Missing slots are made INVISIBLE, which keeps
        // their layout space. Shown slots are set VISIBLE every time because a recycled holder may
        // have hidden them on an earlier bind.
        for (int i = 0; i < maxNumberOfTransansactions; i++) {
            if (i < transactionList.size()) {
                RealmObject transactionObject = transactionList.get(i);
                switch (i) {
                    case 0:
                        viewHolder.recentViewLayout1.setVisibility(View.VISIBLE);
                        viewHolder.recentTextView1.setText(getTransactionType(transactionObject));
                        viewHolder.text_view_duration1.setText(getDuration(transactionObject));
                        viewHolder.text_view_time1.setText(getTimeOfTransaction(transactionObject));

                        break;

                    case 1:
                        viewHolder.recentViewLayout2.setVisibility(View.VISIBLE);
                        viewHolder.recentTextView2.setText(getTransactionType(transactionObject));
                        viewHolder.text_view_duration2.setText(getDuration(transactionObject));
                        viewHolder.text_view_time2.setText(getTimeOfTransaction(transactionObject));

                        break;

                    case 2:
                        viewHolder.recentViewLayout3.setVisibility(View.VISIBLE);
                        viewHolder.recentTextView3.setText(getTransactionType(transactionObject));
                        viewHolder.text_view_duration3.setText(getDuration(transactionObject));
                        viewHolder.text_view_time3.setText(getTimeOfTransaction(transactionObject));
                        break;
                    default:
                        break;
                }

            } else {
                if (i == 0) {
                    viewHolder.recentViewLayout1.setVisibility(View.INVISIBLE);
                }
                if (i == 1) {
                    viewHolder.recentViewLayout2.setVisibility(View.INVISIBLE);
                }
                if (i == 2) {
                    viewHolder.recentViewLayout3.setVisibility(View.INVISIBLE);
                }
            }

        }
        // A new listener is set on every bind so it captures this holder and screenshots this
        // card's itemView when clicked.
        viewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Math.abs also lets a click through if the clock moved back by more than four
                // seconds. Example: last click at 10000 ms, a click at 12000 ms gives 2000 and is
                // ignored, while a click at 15000 ms gives 5000, is accepted and is stored.
                if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > 4 * 1000) {
                    mViewClickedTime = System.currentTimeMillis();
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                            "eventAct", "Recent Contact",
                            "eventCat", "Top Contacts",
                            "eventLbl", "Share",
                            "eventVal", 1));
                    Uri uri = prepareScreenshotToShare(viewHolder.itemView);
                    String contentToshare = mContext.getString(R.string.top_contact_share, "share.example/get");
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType(null != uri ? "image/*" : "text/plain");
                    if (null != uri) {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, contentToshare);
                    mContext.startActivity(Intent.createChooser(intent, "Share using"));
                }
            }
        });

        // Closes the Realm opened at the top of this method. The recent-item helpers do not
        // receive it.
        realm.close();
    }

    @Override
    public SwipeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the inflater applies no layout params from the root's XML
        // attributes.
        View view = View.inflate(mContext, R.layout.call_usage_details_layout1, null);
        TextView bottom_textview = (TextView) view.findViewById(R.id.bottom_lay_title);
        // The bottom title is set once per inflated card, not in onBindViewHolder, since it is the
        // same on every card.
        bottom_textview.setText(mContext.getString(R.string.recent_interactions));
        // The regular font goes on the whole card first. The bold calls for the share button and
        // the bottom title come after it, so they are the last to touch those two views.
        AppUtils.setFonts(mContext, view, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(mContext, view.findViewById(R.id.share_btn), AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(mContext, bottom_textview, AppUtils.FontFamily.BARIOL_BOLD);
        return new ViewHolder(view);
    }

    /**
     * returns last 3 transaction of contact
     */
    private List<RealmObject> getLast3TransactionList(String contactNumber) {
        // Takes up to three calls and up to three SMS, merges them, sorts them newest first and
        // keeps three. Only each query's first three rows are candidates. Example: calls at 500,
        // 300 and 100 plus SMS at 400 and 200 merge and sort to 500, 400, 300, 200, 100, and 500,
        // 400 and 300 are returned.
        RealmResults<CallObject> callObjectList = realmCallSMSManager.getCallListForNumberSortedbyTime(contactNumber, mNumOfDaysOfCallData);
        List<CallObject> limitedCallObjectList;
        List<RealmObject> transactionList;
        int max = 3;
        int callListSize = callObjectList.size();
        limitedCallObjectList = callObjectList.subList(0, callListSize > max ? max : callListSize);
        // SMS are looked up by the 10-digit form of the number from AppUtils, while calls use the
        // number as stored.
        RealmResults<SMSObject> smsObjects = realmCallSMSManager.getSMSListForNumber(AppUtils.get10DigitNumber(contactNumber), mNumOfDaysOfCallData);
        List<SMSObject> limitedSmsList;
        int smsListSize = smsObjects.size();
        limitedSmsList = smsObjects.subList(0, smsListSize > max ? max : smsListSize);
        // An unmanaged RealmList serves as an in-memory list holding both object types. Nothing is
        // written to Realm here.
        transactionList = new RealmList<>();
        transactionList.addAll(limitedCallObjectList);
        transactionList.addAll(limitedSmsList);
        // The comparator returns 1 when the first item is older, so larger times sort first. Calls
        // compare by call time and SMS by SMS time, and mixed pairs compare one time against the
        // other. Any other type counts as equal. Collections.sort is stable, so equal times keep
        // calls ahead of SMS, in the order they were added.
        Collections.sort(transactionList, new Comparator<RealmObject>() {
            @Override
            public int compare(RealmObject o1, RealmObject o2) {
                return compareTransactions(o1, o2);
            }

            public int compareTransactions(RealmObject transactionObj1, RealmObject transactionObj2) {
                if (transactionObj1 instanceof CallObject) {
                    CallObject call1 = (CallObject) transactionObj1;
                    if (transactionObj2 instanceof CallObject) {
                        CallObject call2 = (CallObject) transactionObj2;
                        return (call1.getCall_time() < call2.getCall_time()) ? 1 : (call1.getCall_time() == call2.getCall_time() ? 0 : -1);
                    } else if (transactionObj2 instanceof SMSObject) {
                        SMSObject sms = (SMSObject) transactionObj2;
                        return (call1.getCall_time() < sms.getSms_time()) ? 1 : (call1.getCall_time() == sms.getSms_time()) ? 0 : -1;
                    }
                } else if (transactionObj1 instanceof SMSObject) {
                    SMSObject sms1 = (SMSObject) transactionObj1;
                    if (transactionObj2 instanceof CallObject) {
                        CallObject call2 = (CallObject) transactionObj2;
                        return (sms1.getSms_time() < call2.getCall_time()) ? 1 : (sms1.getSms_time() == call2.getCall_time() ? 0 : -1);
                    } else if (transactionObj2 instanceof SMSObject) {
                        SMSObject sms2 = (SMSObject) transactionObj2;
                        return (sms1.getSms_time() < sms2.getSms_time()) ? 1 : (sms1.getSms_time() == sms2.getSms_time()) ? 0 : -1;
                    }

                }
                return 0;
            }
        });
        // With 5 sorted items this returns the first 3, with 2 items both, and with none an empty
        // list, which the bind loop shows as three hidden slots.
        int transactionListSize = transactionList.size();
        return transactionList.subList(0, transactionList.size() > max ? max : transactionListSize);
    }

    /**
     * returns last 3 transaction of contact
     */
    private List<RealmObject> getLast3TransactionList(String contactNumber, String simConnectionId) {
        // Same steps as the one-argument version, except that simConnectionId goes to both
        // queries, so only that SIM's calls and SMS are candidates.
        RealmResults<CallObject> callObjectList = realmCallSMSManager.getCallListForNumberSortedbyTime(contactNumber, mNumOfDaysOfCallData, simConnectionId);
        List<CallObject> limitedCallObjectList;
        List<RealmObject> transactionList;
        int max = 3;
        int callListSize = callObjectList.size();
        limitedCallObjectList = callObjectList.subList(0, callListSize > max ? max : callListSize);
        RealmResults<SMSObject> smsObjects = realmCallSMSManager.getSMSListForNumber(AppUtils.get10DigitNumber(contactNumber), mNumOfDaysOfCallData, simConnectionId);
        List<SMSObject> limitedSmsList;
        int smsListSize = smsObjects.size();
        limitedSmsList = smsObjects.subList(0, smsListSize > max ? max : smsListSize);
        transactionList = new RealmList<>();
        transactionList.addAll(limitedCallObjectList);
        transactionList.addAll(limitedSmsList);
        // Same newest-first ordering as the comparator in the other overload. Change both together
        // so filtered and unfiltered cards sort alike.
        Collections.sort(transactionList, new Comparator<RealmObject>() {
            @Override
            public int compare(RealmObject o1, RealmObject o2) {
                return compareTransactions(o1, o2);
            }

            public int compareTransactions(RealmObject transactionObj1, RealmObject transactionObj2) {
                if (transactionObj1 instanceof CallObject) {
                    CallObject call1 = (CallObject) transactionObj1;
                    if (transactionObj2 instanceof CallObject) {
                        CallObject call2 = (CallObject) transactionObj2;
                        return (call1.getCall_time() < call2.getCall_time()) ? 1 : (call1.getCall_time() == call2.getCall_time() ? 0 : -1);
                    } else if (transactionObj2 instanceof SMSObject) {
                        SMSObject sms = (SMSObject) transactionObj2;
                        return (call1.getCall_time() < sms.getSms_time()) ? 1 : (call1.getCall_time() == sms.getSms_time()) ? 0 : -1;
                    }
                } else if (transactionObj1 instanceof SMSObject) {
                    SMSObject sms1 = (SMSObject) transactionObj1;
                    if (transactionObj2 instanceof CallObject) {
                        CallObject call2 = (CallObject) transactionObj2;
                        return (sms1.getSms_time() < call2.getCall_time()) ? 1 : (sms1.getSms_time() == call2.getCall_time() ? 0 : -1);
                    } else if (transactionObj2 instanceof SMSObject) {
                        SMSObject sms2 = (SMSObject) transactionObj2;
                        return (sms1.getSms_time() < sms2.getSms_time()) ? 1 : (sms1.getSms_time() == sms2.getSms_time()) ? 0 : -1;
                    }

                }
                return 0;
            }
        });
        int transactionListSize = transactionList.size();
        return transactionList.subList(0, transactionList.size() > max ? max : transactionListSize);
    }

    /**
     * returns the transactionType
     */
    private String getTransactionType(RealmObject transactionObject) {
        // Matching ignores case, so "Incoming" and "INCOMING" both give the incoming label. Any
        // other call or SMS type, or another object type, yields an empty string, and the slot
        // then shows no type text.
        if (transactionObject instanceof CallObject) {
            String callType = ((CallObject) transactionObject).getCall_type();
            if (callType.equalsIgnoreCase("incoming")) {
                return mContext.getString(R.string.incoming_call);
            } else if (callType.equalsIgnoreCase("outgoing")) {
                return mContext.getString(R.string.outgoing_call);
            }

        } else if (transactionObject instanceof SMSObject) {
            String smsType = ((SMSObject) transactionObject).getSms_type();
            if (smsType.equalsIgnoreCase("SMS_TYPE_SENT")) {
                return mContext.getString(R.string.message_sent);
            } else if (smsType.equalsIgnoreCase("SMS_TYPE_RECEIVED")) {
                return mContext.getString(R.string.message_received);
            }
        }
        return "";
    }

    /**
     * returns the time of the transaction
     */
    private String getTimeOfTransaction(RealmObject transactionObject) {
        // Calls and SMS keep their time in separate fields, and both go through the same DateUtil
        // formatter.
        if (transactionObject instanceof CallObject) {
            long time = ((CallObject) transactionObject).getCall_time();
            return DateUtil.getTimeTextForOverlayCards(time, mContext);
        } else if (transactionObject instanceof SMSObject) {
            long smsTime = ((SMSObject) transactionObject).getSms_time();
            return DateUtil.getTimeTextForOverlayCards(smsTime, mContext);
        }

        return "";
    }

    /**
     * returns the duration(in min or 1 sms) of the transcation
     */
    private String getDuration(RealmObject transactionObject) {
        // A call shows getCall_duration_in_min with the minutes string. Every SMS counts as 1 with
        // the sms string.
        if (transactionObject instanceof CallObject) {
            return ((CallObject) transactionObject).getCall_duration_in_min() + " " + mContext.getResources().getString(R.string.minutes);
        } else if (transactionObject instanceof SMSObject) {
            return 1 + " " + mContext.getResources().getString(R.string.sms);
        }

        return "";
    }

    /**
     * Screenshot of view is saved in the album storage directory and its uri is returned
     */
    private Uri prepareScreenshotToShare(View view) {
        Uri phototUri;
        Bitmap bm;
        FileOutputStream fOutputStream;
        // The file goes in the album directory from AppUtils. Its name is "ci", then the current
        // milliseconds, then ".png".
        File file = AppUtils.getAlbumStorageDir(this.mContext, "AppAlbum");

        String filename = "ci" + System.currentTimeMillis() + ".png";

        File file1 = new File(file, filename);

        try {
            // The file is deleted and recreated only if one with the same millisecond name already
            // exists. Any exception here is ignored and writing goes on.
            if (file1.exists()) {
                file1.delete();
                file1 = new File(file, filename);
            }
        } catch (Exception e) {
        }

        // The share button is hidden so it is left out of the image. It is made visible again
        // before returning, on both the saved and the failed path.
        view.findViewById(R.id.share_btn).setVisibility(View.GONE);

        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED in both directions lets the card take the size it wants. The
        // layout at 0,0 then gives the drawing cache those bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0
                        , View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        // createBitmap copies the cache, so the bitmap stays valid after the cache is turned off
        // on the next line.
        bm = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        boolean saved = false;
        try {
            fOutputStream = new FileOutputStream(file1);
            // PNG is lossless, so compress ignores the quality of 85. saved becomes false if
            // compress returns false or if any write step throws.
            saved = bm.compress(Bitmap.CompressFormat.PNG, 85, fOutputStream);
            fOutputStream.flush();
            fOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {
            // The bitmap is recycled in every case, since only the file is needed afterwards.
            if (null != bm) {
                bm.recycle();
            }
        }

        // The URI is null if writing failed. Failures are also printed.
        phototUri = saved ? Uri.fromFile(file1) : null;
        view.findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
        return phototUri;
    }

    /**
     * Holds the view lookups, done once per inflated card. The three recent slots contain children
     * with the same ids, so each slot's name, duration and time views are found within that slot
     * rather than from the card root. Each slot's icon is hidden here once.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView heading1, value1, heading2, value2;
        LinearLayout linearLayout;
        ImageView profileImage;

        FitChart fitChartForCalls;
        TextView profileName;
        TextView shareBtn;
        TextView contactRank;
        View recentViewLayout1;
        View recentViewLayout2;
        View recentViewLayout3;

        TextView recentTextView1;
        TextView recentTextView2;
        TextView recentTextView3;
        TextView text_view_duration1;
        TextView text_view_duration2;
        TextView text_view_duration3;
        TextView text_view_time1;
        TextView text_view_time2;
        TextView text_view_time3;
        TextView bottomTitle;

        public ViewHolder(View v) {
            super(v);
            profileName = (TextView) v.findViewById(R.id.profile_name);
            shareBtn = (TextView) v.findViewById(R.id.share_btn);
            contactRank = (TextView) v.findViewById(R.id.rank_txt);

            heading1 = (TextView) v.findViewById(R.id.heading1);
            value1 = (TextView) v.findViewById(R.id.value1);
            heading2 = (TextView) v.findViewById(R.id.heading2);
            value2 = (TextView) v.findViewById(R.id.value2);
            linearLayout = (LinearLayout) v.findViewById(R.id.details_layout);
            profileImage = (ImageView) v.findViewById(R.id.calluser_img_round);

            fitChartForCalls = (FitChart) v.findViewById(R.id.fitchart_calls);
            recentViewLayout1 = (View) v.findViewById(R.id.layout1);
            recentViewLayout1.findViewById(R.id.icon).setVisibility(View.GONE);
            recentTextView1 = (TextView) recentViewLayout1.findViewById(R.id.name);
            text_view_duration1 = (TextView) recentViewLayout1.findViewById(R.id.text_view_duration);
            text_view_time1 = (TextView) recentViewLayout1.findViewById(R.id.text_view_time);

            recentViewLayout2 = (View) v.findViewById(R.id.layout2);
            recentViewLayout2.findViewById(R.id.icon).setVisibility(View.GONE);
            recentTextView2 = (TextView) recentViewLayout2.findViewById(R.id.name);
            text_view_duration2 = (TextView) recentViewLayout2.findViewById(R.id.text_view_duration);
            text_view_time2 = (TextView) recentViewLayout2.findViewById(R.id.text_view_time);

            recentViewLayout3 = (View) v.findViewById(R.id.layout3);
            recentViewLayout3.findViewById(R.id.icon).setVisibility(View.GONE);
            recentTextView3 = (TextView) recentViewLayout3.findViewById(R.id.name);
            text_view_duration3 = (TextView) recentViewLayout3.findViewById(R.id.text_view_duration);
            text_view_time3 = (TextView) recentViewLayout3.findViewById(R.id.text_view_time);
            bottomTitle = (TextView) v.findViewById(R.id.bottom_lay_title);

        }

    }

}
