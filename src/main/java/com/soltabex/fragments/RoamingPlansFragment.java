/*
 * Shows a paged list of roaming recharge plans, fetched from a plan-details web service and
 * returned to the host activity when one is tapped. callPlanDetailApiService sends a request, and
 * ApiUtility answers through OnSuccess or OnFailure. Both first clear the loading indicator, then
 * setRecyclerViewData appends rows to mGenericArrayList, which the inner adapter reads directly.
 * That list mixes String section titles, plan objects and a null placeholder for the paging
 * spinner, and the adapter picks a view type from each element's kind. Call order matters:
 * onCreateView reads the arguments and builds the list and views, and onActivityCreated creates
 * the adapter and animation before any request or result is handled.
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
 * Implements ApiUtility.ApiCallback so that request results arrive in OnSuccess and OnFailure.
 */
public class RoamingPlansFragment extends Fragment implements ApiUtility.ApiCallback {

    private RecyclerView recyclerView;
    /**
     * Adapter position of a highlighted row. While it holds a position, onBindViewHolder paints
     * that row white and every other plan row in the disabled colour. NO_POSITION gives normal
     * colours and lets a tap pick a plan.
     */
    private int focusedItem = RecyclerView.NO_POSITION;
    private SimpleStringRecyclerViewAdapter mRecyclerViewAdapter;
    private LinearLayout mProgressLinearLayout;
    private ImageView mProgressBar;
    private TextView mProgressMessage;
    private Animation mAnimation;
    /**
     * Comma-terminated ids of the recommended plans bound so far, sent as the exclude list with
     * every page request. The constructor starts it as an empty string.
     */
    private String mExcludeIds;
    /**
     * Offset for the next page request. It grows only by the size of each received plan list, so
     * recommended rows and headings do not move it.
     */
    private int mStartIndex = 0;
    /**
     * Flag from the latest callPlanDetailApiService call, kept so the retry button in the
     * no-internet dialog can repeat it.
     */
    private int isRecommended;
    /**
     * True while a null footer row is in the list and a load-more request is pending. It blocks
     * further onLoadMore calls and tells resetRecycleViewProgressBar to drop the last row.
     */
    private boolean mLoading;
    /**
     * Set once the server's total equals the number of plain plan rows. After that, scrolling to
     * the end adds no footer and sends no request.
     */
    private boolean mLoadingComplete;
    /**
     * Number of list rows that are not plain plans, meaning recommended plans plus their two
     * headings. Example: a response with 3 recommended plans adds 5.
     */
    private int mRecommendationPlanCount;
    private LinearLayoutManager mLayoutManager;
    /**
     * This same instance is handed to the adapter, so every change here must be followed by an
     * adapter notify call.
     */
    private List<Object> mGenericArrayList;
    /**
     * True while a first-page, full-screen load is in flight, so a second one is not started.
     */
    private boolean isLoading;
    private Handler mHandler;
    private String mRechargeMobileNumber;
    private String mProviderID;
    private String mCircleID;
    /**
     * Category id sent unchanged with every plan request.
     */
    private final int CATEGORYID = 7;
    private BrowsePlanInterface mBrowsePlanInterface;

    public RoamingPlansFragment() {
        // Required empty public constructor
        mExcludeIds = "";
    }

    /**
     * Undoes whatever loading state is showing. While paging, it removes the null footer and
     * notifies at its old index, which equals the new size: a list of 11 with the footer at 10
     * shrinks to 10 and notifies position 10. Otherwise it shows the empty image and server-error
     * text in the full-screen area, which setRecyclerViewData then hides or overwrites on a good
     * reply. Exceptions from either branch are dropped, so both flags below are still cleared.
     */
    private void resetRecycleViewProgressBar() {
        try {
            if (mGenericArrayList != null && mGenericArrayList.size() > 0 && mLoading) {
                mGenericArrayList.remove(mGenericArrayList.size() - 1);
                mRecyclerViewAdapter.notifyItemRemoved(mGenericArrayList.size());
            } else {
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                mProgressMessage.setText(getString(R.string.browse_plan_server_error));
            }
        } catch (Exception e) {

        }
        mLoading = false;
        isLoading = false;

    }

    @Override
    public void OnFailure(RetrofitError retrofitError) {
        // A reply can arrive after the fragment is detached. getString and the views need it
        // attached, so nothing runs otherwise.
        if (isAdded()) {
            resetRecycleViewProgressBar();
            mAnimation.cancel();
            mProgressBar.clearAnimation();
            mProgressBar.setImageResource(R.drawable.empty_list);
            mProgressMessage.setText(getString(R.string.browse_plan_server_error));

        }
    }

    @Override
    public void OnSuccess(Object object, Response response) {

        if (isAdded()) {
            resetRecycleViewProgressBar();
            // Only a PlanDetailModel is rendered. Any other reply type just leaves the indicator
            // reset.
            if (object instanceof PlanDetailModel) {

                setRecyclerViewData((PlanDetailModel) object);
            }

        }
    }


    /**
     * With a connection, a request is sent in one of two cases. The first is a first-page load:
     * showProgress is set, nothing is in flight and the list is empty, so the full-screen loader
     * is shown. The second is a load-more: showProgress is clear and the list has rows, so the
     * loader is left alone. Any other combination sends nothing. Requires initView and
     * onActivityCreated to have run, since it uses the list and mAnimation.
     */
    public void callPlanDetailApiService(boolean showProgress, int isRecommended) {
        // Stored before the connectivity check so the retry handler below can reuse it.
        this.isRecommended = isRecommended;
        if (AppUtils.isConnectingToInternet(getActivity())) {
            if (showProgress && !isLoading && mGenericArrayList.size() == 0) {
                mProgressLinearLayout.setVisibility(View.VISIBLE);
                mProgressBar.setImageResource(R.drawable.loader);
                mProgressBar.startAnimation(mAnimation);
                mProgressMessage.setText(R.string.finding_recharge_for_you);
                isLoading = true;
                new ApiUtility().getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended, mRechargeMobileNumber, mProviderID, mCircleID);
            } else if (!showProgress && mGenericArrayList.size() != 0) {
                new ApiUtility().getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended, mRechargeMobileNumber, mProviderID, mCircleID);
            }

        } else {
            if (showProgress) {
                // The dialog appears only for user-visible loads, so a failed load-more stays
                // silent.
                CustomDialogUtil.showInternetLostDialog(getActivity(), new InternetConnectionListener() {
                    @Override
                    public void onGoToSettingsClick() {
                        // Choosing settings finishes the host activity.
                        getActivity().finish();
                    }

                    @Override
                    public void onRetryClick() {
                        callPlanDetailApiService(true, RoamingPlansFragment.this.isRecommended);
                    }
                });
            }
            // Runs whether or not the dialog was shown. In the load-more case it removes the
            // footer and clears mLoading, so a later scroll can try again.
            resetRecycleViewProgressBar();
        }
    }

    /**
     * Must run before onActivityCreated, which wraps mGenericArrayList in the adapter and attaches
     * mLayoutManager to the list.
     */
    public void initView(View view) {
        mHandler = new Handler();
        recyclerView = (RecyclerView) view.
                findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        mGenericArrayList = new ArrayList<>();
        mProgressLinearLayout = (LinearLayout) view.findViewById(R.id.show_progress_linear_layout);
        mProgressBar = (ImageView) view.findViewById(R.id.loader_img);
        mProgressMessage = (TextView) view.findViewById(R.id.progress_message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager created in initView is attached here, and the scroll listener later
        // shares it.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider)));
        // The adapter receives the same list object, not a copy, so appends in setRecyclerViewData
        // show up after a notify call.
        mRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), mGenericArrayList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        // Starts the spinner early. callPlanDetailApiService starts it again when it shows the
        // loader.
        mProgressBar.startAnimation(mAnimation);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BrowsePlanInterface, or this cast throws
        // ClassCastException. It is used for the cart bar and cart checks.
        mBrowsePlanInterface = (BrowsePlanInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_roaming_plans_layout, container, false);

        // getArguments must be non-null. These three values are passed unchanged to every plan
        // request.
        mRechargeMobileNumber = getArguments().getString("mobile");
        mProviderID = getArguments().getString(BundleConstants.PROVIDER_ID);
        mCircleID = getArguments().getString(BundleConstants.CIRCLE_ID);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void removeSelection() {
        // With no focused item, rows bound after this use the normal colours.
        focusedItem = RecyclerView.NO_POSITION;
        // Rows already bound will not rebind by themselves, so the visible ones are repainted
        // directly, with the same colours as the unfocused branch of onBindViewHolder.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        for (int i = linearLayoutManager.findFirstVisibleItemPosition(); i < linearLayoutManager.findLastVisibleItemPosition() + 1; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // Header and footer holders fail this check and are left untouched.
            if (holder instanceof SimpleStringRecyclerViewAdapter.ViewHolder) {
                ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mPlanDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mPlanAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.browse_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mPlanValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mLabelTalktime.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mLabelDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) holder).mLabelValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
            }
        }
    }

    /**
     * A status of "1" appends rows and "0" shows the joined error messages. A null model or any
     * other status changes no rows. In every case the scroll listener is reinstalled below.
     * OnSuccess has already removed the footer row, so list sizes here exclude it.
     */
    public void setRecyclerViewData(PlanDetailModel planDetailModel) {
        if (planDetailModel != null) {
            if (planDetailModel.getHeader().getStatus().equals("1")) {
                mProgressLinearLayout.setVisibility(View.GONE);
                // Each response that carries recommended plans adds both headings again around
                // them, and the counter grows by the plan count plus two.
                if (planDetailModel.getBody().getRecPlans() != null && planDetailModel.getBody().getRecPlans().size() > 0) {

                    mGenericArrayList.add(new String(getString(R.string.recommended_plans)));
                    mGenericArrayList.addAll(planDetailModel.getBody().getRecPlans());
                    mGenericArrayList.add(new String(getString(R.string.other_plans)));
                    mRecommendationPlanCount += planDetailModel.getBody().getRecPlans().size() + 2;
                }
                if (planDetailModel.getBody().getPlanList() != null) {
                    if (planDetailModel.getBody().getPlanList().size() > 0) {
                        mStartIndex += planDetailModel.getBody().getPlanList().size();
                        mGenericArrayList.addAll(planDetailModel.getBody().getPlanList());

                    }
                    // The total is compared with plain plan rows only. Example: the total is 25
                    // and page one has 3 recommended plans plus 10 plans, giving a size of 15 with
                    // 5 extra rows, so 10 ≠ 25. After pages of 10 and 5 more, 30 − 5 = 25 and
                    // loading stops.
                    if (planDetailModel.getBody().getCount() == mGenericArrayList.size() - mRecommendationPlanCount) {
                        mLoadingComplete = true;
                    }
                }
                // Redraws the whole list, since rows may have been added in up to three blocks.
                mRecyclerViewAdapter.notifyDataSetChanged();

            } else if (planDetailModel.getHeader().getStatus().equals("0")) {
                mAnimation.cancel();
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                String errorMessage = "";
                if (planDetailModel.getHeader().getErrors() != null) {
                    List<PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity> errorList = planDetailModel.getHeader().getErrors().getErrorList();
                    for (int i = 0; i < errorList.size(); i++) {
                        // Joins messages with a newline between them and none after the last:
                        // ["A", "B"] gives "A\nB". With no errors object the text is cleared.
                        errorMessage = errorMessage + ((i == errorList.size() - 1) ? errorList.get(i).getMessage() : errorList.get(i).getMessage() + "\n");
                    }
                }
                mProgressMessage.setText(errorMessage);
            }
        }

        // Clearing first keeps exactly one listener attached, even though every response installs
        // a new one.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Adds a null row, which the adapter shows as a spinner footer, and sends the next
                // page request one second later. mLoading is set at once so that more scroll
                // events before the delay ends add no second footer. Paging requests pass 0 as the
                // recommendation flag.
                if (!mLoading && !mLoadingComplete) {
                    mGenericArrayList.add(null);
                    mRecyclerViewAdapter.notifyItemInserted(mGenericArrayList.size() - 1);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callPlanDetailApiService(false, 0);
                        }
                    }, 1000);
                    mLoading = true;
                }
            }

            @Override
            public void onNextCardFocus() {

            }

            @Override
            public void onScrolled(int dy) {

                //Dy value is greter than 10 for scrolling down for anything below 10 will be considered as short scroll
                if (dy > 10) {
                    // A downward scroll hides the cart bar and an upward one shows it again.
                    // Shorter scrolls leave it as it is.
                    mBrowsePlanInterface.showHideCart(false);
                } else if (dy < -10) {
                    mBrowsePlanInterface.showHideCart(true);
                }
            }

        });

    }

    /**
     * Reads the fragment's shared list directly. Each element's kind decides its row type, so the
     * fragment must notify this adapter after changing the list.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        private List<Object> mGenericPlanList;
        private Context mContext;

        public SimpleStringRecyclerViewAdapter(Context mContext, List<Object> mGenericArrayList) {
            mGenericPlanList = mGenericArrayList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            return mGenericPlanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A String is a section heading, null is the paging footer and anything else is a plan
            // row. Because null is not an instance of String, the order of the checks is sound.
            return mGenericPlanList.get(position) instanceof String ? TYPE_HEADER : mGenericPlanList.get(position) == null ? TYPE_FOOTER : TYPE_ITEM;
        }

        public Object getValueAt(int position) {
            // Unwraps a recommended entry to its plan detail. Strings, null and plain plans are
            // returned as they are.
            return mGenericPlanList.get(position) instanceof RecPlansEntity ? ((RecPlansEntity) mGenericPlanList.get(position)).getPlanDetail() : mGenericPlanList.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Object object = getValueAt(position);

            if (holder instanceof ViewHolder) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Colours are set on every bind because holders are reused. Without this, a
                // recycled row would keep the colours of the plan it showed before.
                if (focusedItem != RecyclerView.NO_POSITION) {
                    if (focusedItem == position) {
                        viewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        viewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                    }
                } else {
                    viewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    viewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.browse_title));
                    viewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    viewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    viewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    viewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                }


                // Both plan kinds fill the same three fields, and the amount is prefixed with the
                // currency string.
                if (object instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                    PlanDetailModel.BodyEntity.PlanListEntity planData = (PlanDetailModel.BodyEntity.PlanListEntity) object;
                    viewHolder.mPlanDescription.setText(planData.getDescription());
                    viewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planData.getAmount());
                    viewHolder.mPlanValidity.setText(planData.getValidity());
                } else if (object instanceof RecPlansEntity.PlanDetailEntity) {
                    RecPlansEntity.PlanDetailEntity planData = (RecPlansEntity.PlanDetailEntity) object;
                    viewHolder.mPlanDescription.setText(planData.getDescription());
                    viewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planData.getAmount());
                    viewHolder.mPlanValidity.setText(planData.getValidity());
                    // The first bind of each recommended plan appends its id and a comma. The whole string
                    // goes out unchanged as the exclude list in the next page request.
                    if (!("," + mExcludeIds).contains("," + planData.getPlanId() + ",")) {
                        mExcludeIds = mExcludeIds + planData.getPlanId() + ",";
                    }
                }

            } else if (holder instanceof ViewHeaderHolder) {
                ViewHeaderHolder viewHeaderHolder = (ViewHeaderHolder) holder;
                if (object instanceof String)
                    viewHeaderHolder.mHeaderTitle.setText((String) object);
            } else if (holder instanceof ViewFooterHolder) {
                ((ViewFooterHolder) holder).mProgressBarFooter.startAnimation(mAnimation);

            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {

            View view;
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == TYPE_HEADER) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.expandable_list_view_header, parent, false);
                // Regular font is applied to the whole header first and bold to the title after
                // it, so the title ends up bold.
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                View viewHeader = view.findViewById(R.id.header_title);
                AppUtils.setFonts(getContext(), viewHeader, AppUtils.FontFamily.BARIOL_BOLD);
                viewHolder = new ViewHeaderHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progress_bar_browseplan_footer, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                viewHolder = new ViewFooterHolder(view);

            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.plan_list_item, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                viewHolder = new ViewHolder(view);
            }
            return viewHolder;
        }


        /**
         * Holds one plan row. Its click handler returns the tapped plan to the host activity.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mPlanDescription;
            public final TextView mPlanAmount;
            public final TextView mPlanValidity;
            public final TextView mLabelDescription;
            public final TextView mLabelTalktime;
            public final TextView mLabelValidity;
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
                AppUtils.setFonts(mContext, view, AppUtils.FontFamily.BARIOL_REGULAR);
                // The talktime row is hidden for every plan in this list.
                mPlanTalktimeLayout.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int tempPlanId = -1;
                        boolean isGoToAddCart = false;
                        // With nothing focused, a tap returns the plan under "RECHARGE_OBJECT",
                        // with zero savings and a flag saying whether it was recommended, then
                        // finishes the activity. tempPlanId stays -1 if the row is neither plan
                        // kind.
                        if (focusedItem == RecyclerView.NO_POSITION) {
                            if (getValueAt(getLayoutPosition()) instanceof RecPlansEntity.PlanDetailEntity) {
                                tempPlanId = ((RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition())).getPlanId();
                                // An analytics event is logged only when a recommended plan is
                                // picked.
                                Apsalar.event("BrowsePlans_Reco", "eventAct", "Onboard Mobile", "eventCat", "Browse Plans", "eventLbl", "Recommendation added", "eventVal", 1
                                        );
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("RECHARGE_OBJECT", (RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition()));
                                returnIntent.putExtra("savings_amt_recharge_card", 0.0);
                                returnIntent.putExtra("savings_per_recharge_card", 0.0);

                                returnIntent.putExtra("plan_selection_method", "browse_plans");
                                returnIntent.putExtra("is_selected_plan_recommended", true);
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                getActivity().finish();

                            } else if (getValueAt(getLayoutPosition()) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                                tempPlanId = ((PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("RECHARGE_OBJECT", (PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition()));
                                returnIntent.putExtra("savings_amt_recharge_card", 0.0);
                                returnIntent.putExtra("savings_per_recharge_card", 0.0);
                                returnIntent.putExtra("plan_selection_method", "browse_plans");
                                returnIntent.putExtra("is_selected_plan_recommended", false);
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                getActivity().finish();

                            }
                            // finish() does not end this method, so the cart check still runs with
                            // the tapped plan's id. The plan is added only when the host reports
                            // that the check passes.
                            isGoToAddCart = mBrowsePlanInterface.checkPlanExistInCart(tempPlanId);
                            if (isGoToAddCart) {
                                mBrowsePlanInterface.addRemoveItemInCart(true, getValueAt(getLayoutPosition()));
                            }
                        } else {
                            // Tapping the focused plan again removes it from the cart
                            if (focusedItem == getLayoutPosition()) {
                                mBrowsePlanInterface.addRemoveItemInCart(false, getValueAt(getLayoutPosition()));
                            }
                        }
                    }
                });


            }
        }

        /**
         * Holds a section heading row whose title is set from the String element.
         */
        public class ViewHeaderHolder extends RecyclerView.ViewHolder {
            public final TextView mHeaderTitle;
            public final View mView;

            public ViewHeaderHolder(View view) {
                super(view);
                mView = view;
                mHeaderTitle = (TextView) view.findViewById(R.id.header_title);
            }
        }

        /**
         * Holds the paging footer. Its image spins while the next page loads.
         */
        public class ViewFooterHolder extends RecyclerView.ViewHolder {
            public final ImageView mProgressBarFooter;


            public ViewFooterHolder(View view) {
                super(view);
                mProgressBarFooter = (ImageView) view.findViewById(R.id.progressBarFooter);

            }
        }
    }

}
