/*
 * Shows the top call contacts as a horizontal carousel that snaps to one card and can open on a
 * tapped contact. onCreate reads the start position, connection id and tapped CallObject from the
 * intent, loads ranked entries from RealmCallSMSManager, caps them at 20 and appends the tapped
 * contact if it is absent. A scroll listener picks the card to snap to when scrolling stops,
 * updates the rank and pushes a screen event to the Tag Manager data layer.
 * SlowLinearLayoutManager slows the smooth scrolls those snaps start.
 */
package com.soltabex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.adapter.SwipeRecyclerAdapter;
import com.soltabex.customViews.CustomRecyclerView;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FontUtility;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class CallDetailsActivity extends BaseActivity {


    /**
     * Index of the card shown first; set from the intent, then from where the tapped contact ends
     * up in the list.
     */
    private int mRecyclerViewPosition;
    private String sim_connection_id;
    private int TOP_CONTACTS = 1;
    /**
     * 1-based rank of the card in view; it is index plus 1 after each snap and is used in screen
     * names and close events.
     */
    private int mTopContactRank = 1;
    private DataLayer mDataLayer;
    private static final String SCREEN_NAME = "Top Contact Overlay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_deatils_screen);

        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event","openScreen","screenName",SCREEN_NAME));
        // The screen name joins TOP_CONTACTS and the rank as text, so rank 1 gives "11" and rank 3
        // gives "13".
        mDataLayer.push(DataLayer.mapOf("event", "openScreen","screenName",TOP_CONTACTS + ""+ mTopContactRank));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenWidth= metrics.widthPixels;

        CallObject callObject=null;
        Intent intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                // Defaults to the first card when the extra is absent; a null connection id
                // selects the query over all connections.
                mRecyclerViewPosition=bundle.getInt("details_view_pos",0);
                sim_connection_id=bundle.getString("sim_connection_id",null);

                callObject = bundle.getParcelable("call_object");
            }
        }

        findViewById(R.id.close_swipe_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.recordGAevent(mDataLayer,"Rank "+mTopContactRank,"Top Contacts","Close Button","1");
                finish();
            }
        });
        FontUtility fontUtility = new FontUtility(CallDetailsActivity.this);
        fontUtility.setTypeface((TextView)findViewById(R.id.title), FontUtility.BARIOL_REGULAR);
        final CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.swipe_recycler_view);
        final SlowLinearLayoutManager manager = new SlowLinearLayoutManager(CallDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        RealmCallSMSManager mRealmCallSMSManager = RealmCallSMSManager.getInstance(this);
        Realm realm = mRealmCallSMSManager.getRealm();
        // An empty or null connection id uses the overload without a connection filter; both pass
        // 30 as the shared argument.
        List<Map.Entry<CallObject,Integer>> callObjectsList = TextUtils.isEmpty(sim_connection_id)?
                mRealmCallSMSManager.getTopCallsByObject(realm,30):
                mRealmCallSMSManager.getTopCallsByObject(realm, sim_connection_id, 30);

        // The list is capped at 20 entries; an appended tapped contact lands at its end.
        if(callObjectsList.size()>20){
            callObjectsList = callObjectsList.subList(0,20);
        }
        if(callObject !=null){
            String number= callObject.getContact_number();
            if(!TextUtils.isEmpty(number)){
                // A tapped contact already in the list only moves the start position to its index;
                // otherwise its total is fetched with the same filter choice and it is added at
                // the end.
                int index=checkIfTappedContactIsInList(callObjectsList,number);
                if(index==-1) {
                    int count = !TextUtils.isEmpty(sim_connection_id)?mRealmCallSMSManager.getTotalCallByNumber(realm,
                            sim_connection_id, 30, number):
                            mRealmCallSMSManager.getTotalCallByNumber(realm,
                                    30, number);
                    callObjectsList.add(new AbstractMap.SimpleEntry<>(callObject, count));
                    mRecyclerViewPosition = callObjectsList.size() - 1;
                }
                else {
                    mRecyclerViewPosition = index;
                }
            }
        }
        // Closed only after every query that needs it, including the count for the tapped contact.
        realm.close();
        final SwipeRecyclerAdapter adapter = new SwipeRecyclerAdapter(CallDetailsActivity.this,sim_connection_id,callObjectsList);

        recyclerView.setAdapter(adapter);
        AppUtils.setFonts(CallDetailsActivity.this,findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastScrollState=-1;
            boolean isSnapping=false;
            // The threshold starts at four fifths of the screen width; onScrolled switches it by
            // direction, e.g. on a 1080-pixel screen 864 after forward movement and 216 after
            // backward movement.
            int snapThreshold = screenWidth*4/5;
            private void snapToPosition(RecyclerView recyclerView,int index) {
                // The flag blocks the idle callback caused by this snap's own scroll from snapping
                // again; it clears 50 ms later on the main thread.
                isSnapping=true;
                recyclerView.smoothScrollToPosition(index);
                mTopContactRank=index+1;
                mDataLayer.push(DataLayer.mapOf("event","openScreen","screenName",TOP_CONTACTS + ""+ mTopContactRank));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSnapping=false;
                    }
                },50);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts once per transition into idle, and not while a snap is in progress.
                if(lastScrollState!=newState && newState==RecyclerView.SCROLL_STATE_IDLE && !isSnapping) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // If the last visible card starts right of the threshold, the view settles on
                    // the earlier card (the first completely visible, else the first visible);
                    // otherwise on the later one (the last completely visible, else the last
                    // visible).
                    if (layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition()).getX() > snapThreshold) {
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() != -1)
                            snapToPosition(recyclerView, layoutManager.findFirstCompletelyVisibleItemPosition());
                        else
                            snapToPosition(recyclerView,layoutManager.findFirstVisibleItemPosition());
                    } else {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == -1)
                            snapToPosition(recyclerView, layoutManager.findLastVisibleItemPosition());
                        else
                            snapToPosition(recyclerView, layoutManager.findLastCompletelyVisibleItemPosition());
                    }
                }
                lastScrollState=newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                snapThreshold = dx>0?screenWidth*4/5:screenWidth/5;

            }
        });
        // Jumps without animation, so the listener's snapping does not apply to the initial
        // position.
        manager.scrollToPosition(mRecyclerViewPosition);
    }

    public class SlowLinearLayoutManager extends LinearLayoutManager {

        /**
         * Scroll speed in milliseconds per inch; calculateSpeedPerPixel divides it by the density,
         * so at 400 dpi one pixel takes 0.5 ms and a 1080-pixel scroll about 540 ms.
         */
        private static final float MILLISECONDS_PER_INCH = 200f;

        public SlowLinearLayoutManager(Context context) {
            super(context);
        }

        public SlowLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public SlowLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean isSmoothScrolling() {
            // Always reports smooth scrolling, whether or not a scroll is running.
            return true;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }


                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Delegates to the enclosing manager, which gives the direction from its
                    // orientation and current first child.
                    return SlowLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Linear search by exact contact number; returns the first matching index, or -1 when none
     * matches.
     */
    private int checkIfTappedContactIsInList(List<Map.Entry<CallObject, Integer>> callObjectsList,String number) {
        for(int i=0;i< callObjectsList.size();i++){
            if(callObjectsList.get(i).getKey().getContact_number().equals(number))
                return i;
        }
        return -1;
    }
}
