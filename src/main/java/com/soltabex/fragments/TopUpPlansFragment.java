/*
 * Shows a paged list of top-up plans for the mobile number, provider and circle passed in the
 * fragment arguments, and returns the tapped plan to the host activity as its result.
 * callPlanDetailApiService requests a page through ApiUtility, and OnSuccess or OnFailure clears
 * the loading state before setRecyclerViewData appends headers and plans to mGenericArrayList. The
 * adapter holds the same list object, so every change to it must be followed by an adapter notify
 * call. A scroll listener appends a null footer row and asks for the next page a second later,
 * until the server's plan count is reached. The flags mLoading and isLoading, mStartIndex and
 * mExcludeIds are shared by these steps and carry the paging state from one request to the next.
 */
package com.soltabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.SimpleDividerItemDecoration;
import com.soltabex.interfaces.BrowsePlanInterface;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.lib.model.PlanDetailModel;
import com.soltabex.lib.model.RecPlansEntity;
import com.soltabex.util.ApiUtility;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives plan-list results as an ApiUtility callback, and reports cart changes and cart
 * visibility to the host through BrowsePlanInterface.
 */
public class TopUpPlansFragment extends Fragment implements ApiUtility.ApiCallback {

    private String mRechargeMobileNumber, mProviderID, mCircleID;
    private Animation mAnimation;
    private ImageView mProgressBar;
    private LinearLayout mProgressLinearLayout;
    private TextView mProgressMessage;
    /**
     * Mixed rows: a String is a section header, a RecPlansEntity is a recommended plan, a
     * plan-list entity is a category plan, and null is the paging footer.
     */
    private List<Object> mGenericArrayList;
    private RecyclerView recyclerView;
    private Handler mHandler;
    /**
     * mLoading is true while a footer row is in the list and a page request is pending;
     * mLoadingComplete stops further paging once every plan has arrived.
     */
    private boolean mLoading, mLoadingComplete;
    private LinearLayoutManager mLayoutManager;
    private SimpleStringRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Index of the selected row, where -1 means no selection; it picks the text colours in
     * onBindViewHolder and decides what a row tap does.
     */
    private int focusedItem = -1;
    /**
     * True only while the first full-screen load is in flight, so a repeated first call does not
     * send a second request.
     */
    private boolean isLoading;
    /**
     * Last value passed as recommendedPlan, kept so the offline retry dialog can repeat the same
     * request.
     */
    private int isRecommended;
    /**
     * Offset for the next page, counting category plans only; header and recommended rows are not
     * included.
     */
    private int mStartIndex =0 ;
    /**
     * Sent unchanged as the category argument on every plan request.
     */
    private final int CATEGORYID= 4;
    /**
     * Running count of recommendation rows, including their two header strings, subtracted from
     * the list size when checking for the last page.
     */
    private int mRecommendationPlanCount;
    private BrowsePlanInterface mBrowsePlanInterface;
    /**
     * Comma-terminated ids of recommended plans already bound, so later pages can exclude them.
     */
    private String mExcludeIds="";

    /**
     * Undoes the loading state after any response or offline attempt: it drops the footer row
     * during paging, otherwise it shows the empty-list image and server error text. It clears both
     * loading flags even if a view call throws.
     */
    private void resetRecycleViewProgressBar() {
        try {
            // The footer is always the last row, because onLoadMore appends it and no rows are
            // added until this method has removed it.
            if (mGenericArrayList != null && mGenericArrayList.size() > 0 && mLoading) {
                mGenericArrayList.remove(mGenericArrayList.size() - 1);
                // After the removal, size() equals the old index of the footer, so it is the
                // position to report.
                mRecyclerViewAdapter.notifyItemRemoved(mGenericArrayList.size());
            } else {
                // Also reached on the first page, when mLoading is false; setRecyclerViewData then
                // hides this panel for status "1" or replaces the text for status "0".
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                mProgressMessage.setText(getString(R.string.browse_plan_server_error));
            }
        } catch (Exception e) {
        }
        // Reset outside the try block so a thrown view error cannot leave paging blocked.
        mLoading = false;
        isLoading = false;
    }

    /**
     * On a failed request, shows the error state even if reset already did so, and stops the
     * loader animation.
     */
    @Override
    public void OnFailure(RetrofitError error) {
        // Callbacks may arrive after the fragment is detached, and getString throws when it is not
        // attached, so the views are touched only while added.
        if (isAdded()){
            resetRecycleViewProgressBar();
            mAnimation.cancel();
            mProgressBar.clearAnimation();
            mProgressBar.setImageResource(R.drawable.empty_list);
            mProgressMessage.setText(getString(R.string.browse_plan_server_error));
        }
    }

    /**
     * Removes the footer before appending, so the null row is not counted by the last-page check
     * and does not stay in the middle of the list.
     */
    @Override
    public void OnSuccess(Object successObject, Response response) {
        if (isAdded()){
            resetRecycleViewProgressBar();
            // Any other result type only clears the loading state.
            if (successObject instanceof PlanDetailModel){
                PlanDetailModel planDetailModel = (PlanDetailModel) successObject;
                setRecyclerViewData(planDetailModel);
            }
        }
    }

    /**
     * Binds the shared row list to three row kinds: section headers, plan rows and a spinning
     * footer while a page loads.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Same list object as mGenericArrayList, so the fragment's additions and removals show up
         * here once notified.
         */
        private List<Object> mGenericPlanList;
        private static final int TYPE_HEADER = 0, TYPE_ITEM = 1, TYPE_FOOTER=2;
        private Context mContext;

        public SimpleStringRecyclerViewAdapter(Context context, List<Object> genericPlanList) {
            mGenericPlanList = genericPlanList;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return mGenericPlanList.size();
        }

        /**
         * A null row is not an instance of String, so the footer check works in either order.
         */
        @Override
        public int getItemViewType(int position) {
            if (mGenericPlanList.get(position) instanceof String) return TYPE_HEADER;
            if (mGenericPlanList.get(position) == null) return TYPE_FOOTER;
            return TYPE_ITEM;
        }

        /**
         * Unwraps a recommended entry to its plan detail; headers, category plans and null are
         * returned as stored.
         */
        public Object getValueAt(int position) {
            if (mGenericPlanList.get(position) instanceof RecPlansEntity){
                return ((RecPlansEntity)mGenericPlanList.get(position)).getPlanDetail();
            }
            return mGenericPlanList.get(position);
        }

        /**
         * Holders are reused, so all six text colours are set on every bind, whatever state the
         * row had before.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Object object = getValueAt(position);
            if (holder instanceof ViewHolder) {
                ViewHolder mViewHolder = (ViewHolder) holder;
                // With a selection, the selected row is drawn white and every other plan row in
                // the disabled colour; with none, the default colours apply.
                if (focusedItem != -1) {
                    if (focusedItem == position) {
                        mViewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        mViewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        mViewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        mViewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        mViewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        mViewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    }
                    else {
                        mViewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext,R.color.disable_list_text_view_color));
                        mViewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext,R.color.disable_list_text_view_color));
                        mViewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext,R.color.disable_list_text_view_color));
                        mViewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext,R.color.disable_list_text_view_color));
                        mViewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext,R.color.disable_list_text_view_color));
                        mViewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext,R.color.disable_list_text_view_color));
                    }
                } else {
                    mViewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext,R.color.login_title));
                    mViewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext,R.color.browse_title));
                    mViewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext,R.color.login_title));
                    mViewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext,R.color.grey_text_color));
                    mViewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext,R.color.grey_text_color));
                    mViewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext,R.color.grey_text_color));
                }
                if (object instanceof PlanDetailModel.BodyEntity.PlanListEntity){
                    PlanDetailModel.BodyEntity.PlanListEntity planEntity = (PlanDetailModel.BodyEntity.PlanListEntity)object;
                    mViewHolder.mPlanDescription.setText(planEntity.getDescription());
                    mViewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planEntity.getAmount());
                    mViewHolder.mPlanValidity.setText(planEntity.getValidity());

                }else if(object instanceof RecPlansEntity.PlanDetailEntity){
                    RecPlansEntity.PlanDetailEntity planEntity = (RecPlansEntity.PlanDetailEntity)object;
                    mViewHolder.mPlanDescription.setText(planEntity.getDescription());
                    mViewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planEntity.getAmount());
                    mViewHolder.mPlanValidity.setText(planEntity.getValidity());
                    // The first bind of each recommended row appends its plan id with a trailing
                    // comma. For example, ids 12 and 40 give "12,40,". The string is sent as the
                    // exclude argument on every later page request.
                    if (!("," + mExcludeIds).contains("," + planEntity.getPlanId() + ",")) {
                        // Prefixing a comma lets the first id in the string match, and stops id 12
                        // from matching inside 112.
                        mExcludeIds=mExcludeIds+planEntity.getPlanId()+",";
                    }
                }
            } else if (holder instanceof ViewHeaderHolder) {
                ViewHeaderHolder viewHeaderHolder = (ViewHeaderHolder) holder;
                if (object instanceof String) {
                    viewHeaderHolder.mHeaderTitle.setText((String)object);
                }
            }
            else if (holder instanceof  ViewFooterHolder){
                ViewFooterHolder viewFooterHolder = (ViewFooterHolder)holder;
                // Uses the fragment's shared rotate animation, the same one that drives the
                // full-screen loader.
                viewFooterHolder.mProgressBarFooter.startAnimation(mAnimation);
            }
        }

        /**
         * Picks the layout by the type from getItemViewType.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_HEADER) {
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.expandable_list_view_header, parent, false);
                AppUtils.setFonts(getContext(), headerView, AppUtils.FontFamily.BARIOL_REGULAR);
                View headerText = headerView.findViewById(R.id.header_title);
                // Runs after the regular family is applied to the whole header, so the title ends
                // up bold.
                AppUtils.setFonts(getContext(), headerText, AppUtils.FontFamily.BARIOL_BOLD);
                holder = new ViewHeaderHolder(headerView);
            }else if (viewType == TYPE_FOOTER){
                View footerView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.progress_bar_browseplan_footer, parent, false);
                AppUtils.setFonts(getContext(), footerView, AppUtils.FontFamily.BARIOL_REGULAR);
                holder= new ViewFooterHolder(footerView);
            }else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.plan_list_item, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                holder = new ViewHolder(view);
            }
            return holder;
        }

        /**
         * Plan row holder; the talk-time block is always hidden and a tap returns or unselects the
         * plan.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public final View mView;
            public final TextView mPlanDescription, mPlanValidity, mPlanAmount,mLabelValidity, mLabelTalktime, mLabelDescription;
            public final LinearLayout mPlanTalktimeLayout;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mPlanDescription = (TextView) view.findViewById(R.id.tv_plan_description);
                mPlanValidity = (TextView) view.findViewById(R.id.tv_plan_validity);
                mPlanAmount = (TextView) view.findViewById(R.id.tv_plan_amount);
                mLabelValidity = (TextView) view.findViewById(R.id.tv_lbl_validity);
                mLabelTalktime = (TextView) view.findViewById(R.id.tv_lbl_talktime);
                mLabelDescription = (TextView) view.findViewById(R.id.tv_lbl_description);
                mPlanTalktimeLayout = (LinearLayout) view.findViewById(R.id.talktimeLayout);
                AppUtils.setFonts(mContext,view,AppUtils.FontFamily.BARIOL_REGULAR);
                mPlanTalktimeLayout.setVisibility(View.GONE);
                // Uses getLayoutPosition at tap time, so the lookup follows the row's current
                // place in the list.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        boolean addItemInCart = true;
                        // Without a selection, a tap on a recommended or category plan puts the
                        // plan and fixed extras into the result and finishes the activity.
                        if (focusedItem == -1) {
                            int uniquePlanId = -1;
                            if (getValueAt(getLayoutPosition()) instanceof RecPlansEntity.PlanDetailEntity) {
                                uniquePlanId = ((RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition())).getPlanId();
                                // Only recommended plans send this analytics event.
                                Apsalar.event("BrowsePlans_Reco", "eventAct", "Onboard Mobile", "eventCat", "Browse Plans", "eventLbl", "Recommendation added", "eventVal", 1);
                                Intent intent = new Intent();
                                // The recommended-plan flag in the result tells the caller which
                                // kind of plan object RECHARGE_OBJECT holds.
                                intent.putExtra("RECHARGE_OBJECT", (RecPlansEntity.PlanDetailEntity)getValueAt((getLayoutPosition())));
                                intent.putExtra("savings_amt_recharge_card", 0d);
                                intent.putExtra("savings_per_recharge_card", 0d);
                                intent.putExtra("plan_selection_method","browse_plans");
                                intent.putExtra("is_selected_plan_recommended",true);
                                // finish does not stop this method, so the cart check below still
                                // runs after the result is set.
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else if (getValueAt(getLayoutPosition()) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                                uniquePlanId = ((PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Intent intent = new Intent();
                                intent.putExtra("RECHARGE_OBJECT", (PlanDetailModel.BodyEntity.PlanListEntity)getValueAt((getLayoutPosition())));
                                intent.putExtra("savings_amt_recharge_card", 0d);
                                intent.putExtra("savings_per_recharge_card", 0d);
                                intent.putExtra("plan_selection_method","browse_plans");
                                intent.putExtra("is_selected_plan_recommended",false);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                            // uniquePlanId stays -1 when the row holds neither plan type.
                            if (mBrowsePlanInterface.checkPlanExistInCart(uniquePlanId)) {
                                mBrowsePlanInterface.addRemoveItemInCart(addItemInCart, getValueAt(getLayoutPosition()));
                             }
                        }else{
                            // With a selection, only a tap on the selected row does anything: it
                            // removes that plan from the cart.
                            if (focusedItem == getLayoutPosition()) {
                                mBrowsePlanInterface.addRemoveItemInCart(false, getValueAt(getLayoutPosition()));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Header holder; the title text comes from the String row.
         */
        public class ViewHeaderHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mHeaderTitle;

            public ViewHeaderHolder(View view) {
                super(view);
                mView = view;
                mHeaderTitle = (TextView) view.findViewById(R.id.header_title);
            }
        }
        /**
         * Footer holder whose image is spun by the shared animation while the next page loads.
         */
        public class ViewFooterHolder extends RecyclerView.ViewHolder {
            public final ImageView mProgressBarFooter;
            public ViewFooterHolder(View view) {
                super(view);
                mProgressBarFooter = (ImageView) view.findViewById(R.id.progressBarFooter);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BrowsePlanInterface, or this cast throws
        // ClassCastException on attach.
        mBrowsePlanInterface = (BrowsePlanInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topup_plans_layout, container, false);
        // getArguments must be non-null and carry these three values; they go into every plan
        // request.
        mRechargeMobileNumber = getArguments().getString("mobile");
        mProviderID = getArguments().getString(BundleConstants.PROVIDER_ID);
        mCircleID = getArguments().getString(BundleConstants.CIRCLE_ID);
        initView(rootView);
        return rootView;
    }

    public void initView(View rootView){
        // A Handler made here posts to the thread running onCreateView, the main thread, so the
        // delayed page request may touch views.
        mHandler = new Handler();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        // Created empty here and handed to the adapter in onActivityCreated, which runs after
        // onCreateView, so both share one list.
        mGenericArrayList = new ArrayList<>();
        mProgressLinearLayout = (LinearLayout) rootView.findViewById(R.id.show_progress_linear_layout);
        mProgressBar = (ImageView) rootView.findViewById(R.id.loader_img);
        mProgressMessage = (TextView) rootView.findViewById(R.id.progress_message);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider)));
        // The adapter takes the fragment's list reference, not a copy, so no list is passed again
        // later.
        mRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), mGenericArrayList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        // The loader image spins from the start, before any request is made.
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        mProgressBar.startAnimation(mAnimation);
    }

    /**
     * Clears the selection and repaints only the rows on screen with the default colours;
     * off-screen rows get them on their next bind.
     */
    public void removeSelection() {
        focusedItem = -1;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Both bounds are inclusive; with rows 3 to 8 visible the loop visits positions 3 through
        // 8.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i < layoutManager.findLastVisibleItemPosition()+1; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // Headers, the footer and positions without a bound holder are skipped.
            if(!(holder instanceof SimpleStringRecyclerViewAdapter.ViewHolder)){continue;}
            ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mPlanDescription.setTextColor(ContextCompat.getColor(getActivity(),R.color.login_title));
            ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mPlanAmount.setTextColor(ContextCompat.getColor(getActivity(),R.color.browse_title));
            ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mPlanValidity.setTextColor(ContextCompat.getColor(getActivity(),R.color.login_title));
            ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mLabelTalktime.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text_color));
            ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mLabelDescription.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text_color));
            ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mLabelValidity.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_text_color));
        }
    }

    /**
     * Sends either the first full-screen request or a page request; any other mix of arguments and
     * list state sends nothing.
     */
    public void callPlanDetailApiService(boolean showLoader,int recommendedPlan){
        // Stored before the connection check so the retry button repeats the same choice.
        isRecommended=recommendedPlan;
        if(AppUtils.isConnectingToInternet(getActivity())) {
            // The first load needs an empty list, so a later call with showLoader true does
            // nothing once rows exist.
            if (showLoader && !isLoading && mGenericArrayList.size() == 0) {
                mProgressLinearLayout.setVisibility(View.VISIBLE);
                mProgressBar.setImageResource(R.drawable.loader);
                mProgressBar.startAnimation(mAnimation);
                mProgressMessage.setText(R.string.finding_recharge_for_you);
                isLoading = true;
                ApiUtility planDetail = new ApiUtility();
                planDetail.getPlanApiDetailsWebService(this, mStartIndex,CATEGORYID,mExcludeIds,recommendedPlan,mRechargeMobileNumber,mProviderID,mCircleID);
            } else if (!showLoader && mGenericArrayList.size() != 0) {
                ApiUtility planDetail = new ApiUtility();
                planDetail.getPlanApiDetailsWebService(this, mStartIndex,CATEGORYID,mExcludeIds,recommendedPlan,mRechargeMobileNumber,mProviderID,mCircleID);
            }
        }else {
            // Only the first load shows the dialog; a failed page request just falls through to
            // the reset below.
            if (showLoader){
                CustomDialogUtil.showInternetLostDialog(getActivity(), new InternetConnectionListener() {
                    @Override
                    public void onGoToSettingsClick() {
                        // Going to settings closes the host activity.
                        getActivity().finish();
                    }

                    @Override
                    public void onRetryClick() {
                        // Retries as a first load, which still needs an empty list and no load in
                        // flight.
                        callPlanDetailApiService(true, isRecommended);
                    }
                });
            }
            // Runs even after the dialog is shown: it removes a pending footer or shows the error
            // state.
            resetRecycleViewProgressBar();
        }
    }

    /**
     * Appends one server page: with status "1" it adds rows and advances paging, with status "0"
     * it shows the server's error text. It then installs the scroll listener in all cases, a null
     * model included.
     */
    public void setRecyclerViewData(PlanDetailModel planDetailModel){
        if (planDetailModel != null) {
            // Any status other than "1" or "0" adds no rows and leaves the loader as it is.
            if (planDetailModel.getHeader().getStatus().equals("1")) {
                mProgressLinearLayout.setVisibility(View.GONE);
                //Adding recommended plan
                if (planDetailModel.getBody().getRecPlans() != null && planDetailModel.getBody().getRecPlans().size()>0) {
                    // Recommended plans, if any, sit between two String headers; the first page
                    // request is the only one in this class that can pass a nonzero
                    // recommendedPlan.
                    mGenericArrayList.add(new String(getString(R.string.recommended_plans)));
                    mGenericArrayList.addAll(planDetailModel.getBody().getRecPlans());
                    mGenericArrayList.add(new String(getString(R.string.other_plans)));
                    // Counts the plans plus both headers: 3 recommended plans add 5.
                    mRecommendationPlanCount+=planDetailModel.getBody().getRecPlans().size()+2;
                }
                //adding Category plans
                if (planDetailModel.getBody().getPlanList() != null) {
                    if (planDetailModel.getBody().getPlanList().size() > 0) {
                        // Advances by the number of plans received, so a page of 10 starting at 0
                        // sets the next start to 10.
                        mStartIndex = mStartIndex + planDetailModel.getBody().getPlanList().size();
                        mGenericArrayList.addAll(planDetailModel.getBody().getPlanList());
                    }
                    // getCount is the server's total of category plans. With 3 recommended plans
                    // (5 rows) and a total of 25, pages of 10, 10 and 5 give 30 rows, and 30 - 5 =
                    // 25 ends paging.
                    if (planDetailModel.getBody().getCount() == mGenericArrayList.size() - mRecommendationPlanCount) {
                        mLoadingComplete = true;
                    }
                }
                // A full refresh, since headers and plans may be appended together.
                mRecyclerViewAdapter.notifyDataSetChanged();
            }else if (planDetailModel.getHeader().getStatus().equals("0")) {
                // Stops the spinner and shows the empty-list image under the server's message.
                mAnimation.cancel();
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                String errorMessage = "";
                if (planDetailModel.getHeader().getErrors() != null){
                    List<PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity> errorListEntity = planDetailModel.getHeader().getErrors().getErrorList();
                    for(int i=0;i<errorListEntity.size();i++){
                        // Joins the messages with newlines and no trailing one: "A" and "B" give
                        // "A\nB". With no errors object the text is left empty.
                        errorMessage = errorMessage+ ((i==errorListEntity.size()-1)?errorListEntity.get(i).getMessage():(errorListEntity.get(i).getMessage()+ "\n"));
                    }
                }
                mProgressMessage.setText(errorMessage);
            }
        }
        // A new scroll listener is registered on every call of this method and replaces the
        // previous one.
        recyclerView.clearOnScrollListeners();
        // Infinite scroll: near the end of the list it starts a page load, and it shows or hides
        // the host's cart with the scroll direction.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Ignored while a page is pending or once all plans have arrived.
                if (!mLoading && !mLoadingComplete) {
                    // The null row becomes the footer spinner and is removed again by
                    // resetRecycleViewProgressBar.
                    mGenericArrayList.add(null);
                    mRecyclerViewAdapter.notifyItemInserted(mGenericArrayList.size() - 1);
                    // The request goes out after a one-second delay; showLoader false makes it a
                    // page request.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            callPlanDetailApiService(false,0);
                        }
                    }, 1000);

                    // Set at once, not in the delayed task, so scroll events within that second do
                    // not add a second footer.
                    mLoading = true;
                }
            }

            @Override
            public void onScrolled(int dy) {
                // Scrolls between -10 and 10 pixels are ignored, so small movements do not toggle
                // the cart.
                if (dy > 10) {
                    mBrowsePlanInterface.showHideCart(false);
                }else if(dy < -10){
                    mBrowsePlanInterface.showHideCart(true);
                }
            }

            @Override
            public void onNextCardFocus() {
            }
        });
    }

}
