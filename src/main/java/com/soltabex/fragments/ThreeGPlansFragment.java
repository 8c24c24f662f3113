/*
 * Lists plans for category 2, fetched page by page from a web service, with recommended plans
 * grouped under a header ahead of the other plans, and hands the tapped plan back to the host
 * activity as its result. onCreateView reads the arguments and initView finds the views;
 * onActivityCreated wires the adapter to the shared mGenericArrayList and loads the loader
 * animation. callPlanDetailApiService then sends a request, and OnSuccess and OnFailure clear the
 * loader rows before setRecyclerViewData appends rows and installs the scroll listener that asks
 * for the next page. The one list mixes String headers, plan entities and a null footer, and the
 * adapter picks each row's layout from the element's type. Because the first load uses mAnimation
 * and the list, callPlanDetailApiService must not run before onActivityCreated.
 */
package com.soltabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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
import com.soltabex.util.FontUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ThreeGPlansFragment extends Fragment implements ApiUtility.ApiCallback {
    /**
     * Becomes true once the first recommended row has bound; from then on mSavingsPosition stops
     * moving.
     */
    private boolean savingsShown = false;
    /**
     * Adapter position of the first recommended row that bound; -1 until one binds.
     */
    private int mSavingsPosition = -1;
    private SimpleStringRecyclerViewAdapter mRecyclerViewAdapter;
    private BrowsePlanInterface mBrowsePlanInterface;
    /**
     * -1 means no row is focused, so rows bind with their normal colors; removeSelection resets it
     * to -1.
     */
    private int focusedItem = -1;
    private RecyclerView recyclerView;
    /**
     * Offset sent with each request; it grows only by the size of each plain plan page, so
     * recommendations do not shift it.
     */
    private int mStartIndex = 0;
    private FontUtility mFontUtility;
    private LinearLayout mProgressLinearLayout;
    private ImageView mProgressBar;
    private TextView mProgressMessage;
    private Animation mAnimation;
    /**
     * Guards the full-screen first load so a second one is not started while the first is pending;
     * mLoading does the same for footer page loads.
     */
    private boolean isLoading;
    /**
     * Category id sent with every request from this fragment.
     */
    private final int CATEGORYID = 2;
    /**
     * mLoading is true while a footer page request is pending; mLoadingComplete turns true once
     * all plain plans the server counts are loaded, and then onLoadMore adds nothing.
     */
    private boolean mLoading, mLoadingComplete;
    private String mProviderID;
    private String mCircleID;
    private String mRechargeMobileNumber;
    private int isRecommended;
    /**
     * Comma-terminated list of recommended plan ids bound so far, for example "12,34,", sent with
     * each request.
     */
    private String mExcludeIds = "";
    private LinearLayoutManager mLayoutManager;
    private Handler mHandler;
    /**
     * Same list object the adapter reads, holding String headers, RecPlansEntity and
     * PlanListEntity rows, and a null footer while a page loads.
     */
    private List<Object> mGenericArrayList;
    /**
     * Running count of rows that are recommendations or their two headers, so they can be left out
     * when comparing against the server's plan count.
     */
    private int mRecommendationPlanCount;


    /**
     * Clears loader state after each response or offline check. If a footer page load was
     * underway, the last element is the null footer added by onLoadMore and is removed. Otherwise
     * the error image and text are set; on a first load mLoading is false, so this also runs on
     * success, and setRecyclerViewData then hides that layout when the status is "1".
     */
    private void resetRecycleViewProgressBar() {
        try {
            if (mGenericArrayList != null && mGenericArrayList.size() > 0 && mLoading) {

                // After removal the size equals the footer's old index, e.g. 21 rows drop to 20
                // and position 20 is reported removed.
                mGenericArrayList.remove(mGenericArrayList.size() - 1);
                mRecyclerViewAdapter.notifyItemRemoved(mGenericArrayList.size());

            } else {
                if (mProgressBar != null) {
                    mProgressBar.clearAnimation();
                    mProgressBar.setImageResource(R.drawable.empty_list);
                }
                mProgressMessage.setText(getString(R.string.browse_plan_server_error));
            }
        } catch (Exception e) {
        }
        // Both flags are cleared even if the block above threw, since the exception is swallowed,
        // so later loads are not blocked.
        mLoading = false;
        isLoading = false;
    }

    /**
     * Any failed request ends in the error image and server error text, after the footer row, if
     * any, is removed.
     */
    @Override
    public void OnFailure(RetrofitError retrofitError) {
        // getString needs the fragment attached, so nothing is touched after it has been detached.
        if (isAdded()) {
            resetRecycleViewProgressBar();
            mAnimation.cancel();
            if (mProgressBar != null) {
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
            }
            mProgressMessage.setText(getString(R.string.browse_plan_server_error));
        }
    }

    @Override
    public void OnSuccess(Object o, Response response) {
        if (isAdded()) {
            // Runs before the new rows are appended so the null footer is taken off the end
            // instead of ending up mid-list.
            resetRecycleViewProgressBar();
            if (o instanceof PlanDetailModel) {
                setRecyclerViewData((PlanDetailModel) o);
            }
        }
    }

    /**
     * Only two cases send a request: showProgress with an empty list and no first load pending
     * shows the full-screen loader, and no showProgress with a non-empty list is the silent
     * next-page call from onLoadMore. Other combinations send nothing. The isRecommended value is
     * stored so the retry button can repeat it.
     */
    public void callPlanDetailApiService(boolean showProgress, int isRecommended) {
        this.isRecommended = isRecommended;
        if (AppUtils.isConnectingToInternet(getActivity())) {
            if (showProgress && !isLoading && mGenericArrayList.size() == 0) {
                mProgressLinearLayout.setVisibility(View.VISIBLE);
                mProgressBar.setImageResource(R.drawable.loader);
                mProgressBar.startAnimation(mAnimation);
                mProgressMessage.setText(R.string.finding_recharge_for_you);
                isLoading = true;
                new ApiUtility().getPlanApiDetailsWebService(ThreeGPlansFragment.this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended, mRechargeMobileNumber, mProviderID, mCircleID);
            } else if (!showProgress && mGenericArrayList.size() != 0) {
                new ApiUtility().getPlanApiDetailsWebService(ThreeGPlansFragment.this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended, mRechargeMobileNumber, mProviderID, mCircleID);
            }
        } else {
            // Offline, the dialog is shown only for the visible first load; a footer page load
            // just ends quietly.
            if (showProgress) {
                CustomDialogUtil.showInternetLostDialog(getActivity(), new InternetConnectionListener() {
                    @Override
                    public void onRetryClick() {
                        // Retry re-enters this method with the full-screen loader and the stored
                        // isRecommended.
                        callPlanDetailApiService(true, ThreeGPlansFragment.this.isRecommended);
                    }

                    @Override
                    public void onGoToSettingsClick() {
                        getActivity().finish();
                    }
                });
            }
            // Removes any footer and clears both loading flags so a later scroll can try again.
            resetRecycleViewProgressBar();
        }
    }

    public ThreeGPlansFragment() {
    }

    /**
     * Called from onCreateView. The list is created here, before the adapter in onActivityCreated,
     * so both share one object.
     */
    public void initView(View view) {

        mHandler = new Handler();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        mGenericArrayList = new ArrayList<>();
        mProgressLinearLayout = (LinearLayout) view.findViewById(R.id.show_progress_linear_layout);
        mProgressBar = (ImageView) view.findViewById(R.id.loader_img);
        mProgressMessage = (TextView) view.findViewById(R.id.progress_message);
    }

    /**
     * Depends on initView having set recyclerView, mLayoutManager and the list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider)));
        mRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), mGenericArrayList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        // The same mAnimation is later cancelled on failure and restarted on footer rows.
        mProgressBar.startAnimation(mAnimation);
    }

    /**
     * The host must implement BrowsePlanInterface, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBrowsePlanInterface = (BrowsePlanInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_threeg_plans_layout, container, false);
        // The fragment must be created with arguments holding the mobile number, provider id and
        // circle id, which go into every request.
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

    /**
     * Clears focus and repaints only the rows now on screen with the default colors; rows off
     * screen get the same colors when next bound, because focusedItem is -1.
     */
    public void removeSelection() {
        focusedItem = -1;
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        // The upper bound is last visible plus one so the last visible row is included.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i < layoutManager.findLastVisibleItemPosition() + 1; i++) {
            Object viewHolder = (recyclerView).findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof SimpleStringRecyclerViewAdapter.ViewHolder) {
                ((SimpleStringRecyclerViewAdapter.ViewHolder) viewHolder).mPlanDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) viewHolder).mPlanAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.browse_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) viewHolder).mPlanValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) viewHolder).mLabelTalktime.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) viewHolder).mLabelDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) viewHolder).mLabelValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
            }
        }
    }

    /**
     * A header status of "1" appends rows; "0" shows the joined error messages; a null model
     * changes nothing but the scroll listener. Each page's recommendations get their own pair of
     * header rows wherever they land.
     */
    public void setRecyclerViewData(PlanDetailModel planDetailModel) {

        if (planDetailModel != null) {
            if (planDetailModel.getHeader().getStatus().equals("1")) {
                mProgressLinearLayout.setVisibility(View.GONE);

                // For 3 recommendations, 5 rows are added: the two header strings around the
                // plans.
                if (planDetailModel.getBody().getRecPlans() != null && planDetailModel.getBody().getRecPlans().size() > 0) {
                    mGenericArrayList.add(new String(getString(R.string.recommended_plans)));
                    mGenericArrayList.addAll(planDetailModel.getBody().getRecPlans());
                    mGenericArrayList.add(new String(getString(R.string.other_plans)));
                    // Adds recommendations plus their 2 headers, so 3 recommendations add 5.
                    mRecommendationPlanCount = mRecommendationPlanCount + planDetailModel.getBody().getRecPlans().size() + 2;
                }

                if (planDetailModel.getBody().getPlanList() != null) {
                    if (planDetailModel.getBody().getPlanList().size() > 0) {
                        // Only plain plans move the request offset.
                        mStartIndex = mStartIndex + planDetailModel.getBody().getPlanList().size();
                        mGenericArrayList.addAll(planDetailModel.getBody().getPlanList());
                    }

                    // Done when the server's count equals rows minus recommendation rows. Example:
                    // count 25, first page with 3 recommendations and 10 plans gives 15 rows, 15 -
                    // 5 = 10, not done; once 25 plain plans are in, mLoadingComplete is set.
                    if ((planDetailModel.getBody().getCount() == (mGenericArrayList.size() - mRecommendationPlanCount))) {
                        mLoadingComplete = true;
                    }

                }
                // Redraws every row, since rows may have been added at several places.
                mRecyclerViewAdapter.notifyDataSetChanged();

            } else if (planDetailModel.getHeader().getStatus().equals("0")) {
                // Stops the loader and shows the empty image with the server's messages instead.
                mAnimation.cancel();
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                String errorMessage = "";
                if (planDetailModel.getHeader().getErrors() != null) {
                    List<PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity> errorList = planDetailModel.getHeader().getErrors().getErrorList();

                    // Messages are joined with a newline between them and none after the last, so
                    // "A" and "B" become "A\nB".
                    for (int index = 0; index < errorList.size(); index++) {
                        errorMessage = errorMessage + (index == errorList.size() - 1 ? errorList.get(index).getMessage() : errorList.get(index).getMessage() + "\n");
                    }
                }
                mProgressMessage.setText(errorMessage);
            }
        }

        // Cleared first so each response leaves one listener on the list instead of one more per
        // page.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore() {
                // Skipped while a page is pending or after the last page. The null element makes
                // the adapter show the footer loader row.
                if (!mLoading && !mLoadingComplete) {
                    mGenericArrayList.add(null);
                    mRecyclerViewAdapter.notifyItemInserted(mGenericArrayList.size() - 1);

                    // The request fires after a 1000 ms delay; isRecommended is passed as 0 for
                    // later pages.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // fetch the next page; its response removes the footer loader
                            callPlanDetailApiService(false, 0);

                        }
                    }, 1000);

                    // Set right away, not in the delayed task, so more scrolls during the delay do
                    // not add more footers.
                    mLoading = true;
                }
            }

            @Override
            public void onNextCardFocus() {
            }

            @Override
            public void onScrolled(int dy) {
                // Scrolling down more than 10 pixels hides the cart, up more than 10 shows it;
                // smaller moves change nothing.
                if (dy > 10) {
                    mBrowsePlanInterface.showHideCart(false);
                } else if (dy < -10) {
                    mBrowsePlanInterface.showHideCart(true);
                }
            }
        });
    }

    /**
     * Adapter over the fragment's shared list: the element type picks the row layout, and item
     * rows are painted by focus state and by whether they are the highlighted recommendation.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Same reference as mGenericArrayList, so changes the fragment makes are seen here once it
         * notifies.
         */
        private List<Object> mGenericPlanList;
        private Context mContext;

        /**
         * View types: String elements are headers, null is the loading footer, anything else is a
         * plan row.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;

        public SimpleStringRecyclerViewAdapter(Context context, List<Object> genericList) {
            mGenericPlanList = genericList;
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder viewHolder;

            // Header and footer layouts get their own holders, so onBindViewHolder and click
            // handling tell rows apart by holder class.
            if (viewType == TYPE_HEADER) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_list_view_header, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                AppUtils.setFonts(getContext(), view.findViewById(R.id.header_title), AppUtils.FontFamily.BARIOL_BOLD);
                viewHolder = new ViewHeaderHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_browseplan_footer, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                viewHolder = new ViewFooterHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_item, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                viewHolder = new ViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return mGenericPlanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (mGenericPlanList.get(position) instanceof String) {
                return TYPE_HEADER;
            } else {
                // A null element is the footer added by onLoadMore.
                if (mGenericPlanList.get(position) == null) {
                    return TYPE_FOOTER;
                }
                return TYPE_ITEM;
            }
        }

        /**
         * Absolute savings of a recommended row; 0 for plain plans, headers or the footer.
         */
        public double getSavingsAmountAt(int position) {
            double savingsAmount = 0;
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                savingsAmount = ((RecPlansEntity) mGenericPlanList.get(position)).getSavingsAbs();
            }
            return savingsAmount;
        }

        /**
         * Savings percentage of a recommended row; 0 for any other row.
         */
        public double getSavingsAt(int position) {
            double savingsAmount = 0;
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                savingsAmount = ((RecPlansEntity) mGenericPlanList.get(position)).getSavingsPercentage();
            }
            return savingsAmount;
        }

        /**
         * Unwraps a RecPlansEntity to its plan detail, so binding and clicks see the plan itself;
         * other elements come back unchanged.
         */
        public Object getValueAt(int position) {
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) mGenericPlanList.get(position)).getPlanDetail();
            } else {
                return mGenericPlanList.get(position);
            }
        }

        /**
         * Plan rows are colored by focus, then filled by plan kind; header rows get their title,
         * and footer rows start the loader animation.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            Object value = getValueAt(position);
            if (holder instanceof ViewHolder) {
                // Holders are recycled, so the default background is restored first; a reused
                // holder may carry the dark savings background.
                ViewCompat.setBackground(((ViewHolder) holder).itemView, ((ViewHolder) holder).mDefaultBackground);

                // With a focused row, it is shown in white and all other rows in the disabled
                // color; with none, the normal colors apply.
                if (focusedItem != -1) {
                    if (focusedItem == position) {
                        ((ViewHolder) holder).mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        ((ViewHolder) holder).mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        ((ViewHolder) holder).mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        ((ViewHolder) holder).mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        ((ViewHolder) holder).mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        ((ViewHolder) holder).mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        ((ViewHolder) holder).mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        ((ViewHolder) holder).mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        ((ViewHolder) holder).mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        ((ViewHolder) holder).mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        ((ViewHolder) holder).mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        ((ViewHolder) holder).mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                    }
                } else {
                    ((ViewHolder) holder).mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    ((ViewHolder) holder).mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.browse_title));
                    ((ViewHolder) holder).mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    ((ViewHolder) holder).mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    ((ViewHolder) holder).mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    ((ViewHolder) holder).mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));

                }

                // Plain plans never show the savings label.
                if (value instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                    PlanDetailModel.BodyEntity.PlanListEntity planListItemValue = (PlanDetailModel.BodyEntity.PlanListEntity) value;
                    (((ViewHolder) holder).mPlanDescription).setText(planListItemValue.getDescription());
                    (((ViewHolder) holder).mPlanAmount).setText(mContext.getString(R.string.rs) + planListItemValue.getAmount());
                    (((ViewHolder) holder).mPlanValidity).setText(planListItemValue.getValidity());
                    ((ViewHolder) holder).mLabelSavings.setVisibility(View.GONE);
                } else if (value instanceof RecPlansEntity.PlanDetailEntity) {
                    // Recommended plans show a savings label and may be the highlighted savings
                    // row.
                    RecPlansEntity.PlanDetailEntity planListItemValue = (RecPlansEntity.PlanDetailEntity) value;
                    ((ViewHolder) holder).mLabelSavings.setVisibility(View.VISIBLE);

                    // intValue truncates, so 12.9 percent shows as "12% Savings".
                    int savingsPercentage = Double.valueOf(getSavingsAt(position)).intValue();
                    ((ViewHolder) holder).mLabelSavings.setText(savingsPercentage + "% Savings");

                    // savingsShown is fragment-wide and is set after the first recommended row
                    // binds; that row's position is kept. Only that row gets the dark background
                    // and green amount; other rows get the red gift style.
                    if (savingsShown == false) {
                        mSavingsPosition = position;
                    }
                    boolean isSavingsRow = position == mSavingsPosition;
                    if (isSavingsRow) {
                        ViewCompat.setBackground(((ViewHolder) holder).itemView, new ColorDrawable(ContextCompat.getColor(mContext, R.color.bg_dark_grey)));
                        ((ViewHolder) holder).mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        ((ViewHolder) holder).mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white_alfa_60));
                        ((ViewHolder) holder).mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white_alfa_60));
                        ((ViewHolder) holder).mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }

                    if (isSavingsRow) {
                        ((ViewHolder) holder).mLabelSavings.setTextColor(ContextCompat.getColor(mContext, R.color.green_amt));
                        ((ViewHolder) holder).mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.green_amt));
                        ((ViewHolder) holder).mLabelSavings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_green, 0, 0, 0);
                    } else {
                        ((ViewHolder) holder).mLabelSavings.setTextColor(ContextCompat.getColor(mContext, R.color.browse_plan_savings));
                        ((ViewHolder) holder).mLabelSavings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_red, 0, 0, 0);
                    }

                    // A percentage below 1, e.g. 0.6 truncated to 0, hides the label.
                    if (savingsPercentage <= 0) {
                        ((ViewHolder) holder).mLabelSavings.setVisibility(View.GONE);
                    }

                    ((ViewHolder) holder).mPlanDescription.setText(planListItemValue.getDescription());
                    ((ViewHolder) holder).mPlanAmount.setText(mContext.getString(R.string.rs) + planListItemValue.getAmount());
                    ((ViewHolder) holder).mPlanValidity.setText(planListItemValue.getValidity());
                    // A comma is added in front so ids match whole, e.g. with "11," the check
                    // ",11," does not contain ",1,", and id 1 is still added.
                    if (!("," + mExcludeIds).contains("," + planListItemValue.getPlanId() + ",")) {
                        mExcludeIds = mExcludeIds + planListItemValue.getPlanId() + ",";
                    }
                    savingsShown = true;
                }

            } else if (holder instanceof ViewHeaderHolder) {
                // Header rows hold the recommended or other plans title strings added in
                // setRecyclerViewData.
                if (value instanceof String) {
                    (((ViewHeaderHolder) holder).mHeaderTitle).setText((String) value);
                }

            } else if (holder instanceof ViewFooterHolder) {
                ((ViewFooterHolder) holder).mProgressBarFooter.startAnimation(mAnimation);
            }
        }

        /**
         * Plan row holder; its click handler returns the tapped plan to the host activity or
         * removes a focused row from the cart.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mPlanDescription;
            public final TextView mPlanValidity;
            public final TextView mPlanAmount;
            public final LinearLayout mPlanTalktimeLayout;
            public final TextView mLabelValidity;
            public final TextView mLabelTalktime;
            public final TextView mLabelDescription;
            public final TextView mLabelSavings;
            /**
             * Captured from the inflated layout so onBindViewHolder can undo the dark savings
             * background on reuse.
             */
            private final Drawable mDefaultBackground;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mDefaultBackground = view.getBackground();
                mPlanDescription = (TextView) view.findViewById(R.id.tv_plan_description);
                mPlanValidity = (TextView) view.findViewById(R.id.tv_plan_validity);
                mPlanAmount = (TextView) view.findViewById(R.id.tv_plan_amount);
                mLabelValidity = (TextView) view.findViewById(R.id.tv_lbl_validity);
                mLabelTalktime = (TextView) view.findViewById(R.id.tv_lbl_talktime);
                mLabelDescription = (TextView) view.findViewById(R.id.tv_lbl_description);
                mPlanTalktimeLayout = (LinearLayout) view.findViewById(R.id.talktimeLayout);
                mLabelSavings = (TextView) view.findViewById(R.id.tv_savings);
                // One FontUtility is created for the first holder and reused by every later one.
                if (mFontUtility == null) {
                    mFontUtility = new FontUtility(mContext);
                }
                mFontUtility.setTypeface(mPlanDescription, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mPlanValidity, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mPlanAmount, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelValidity, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelTalktime, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelDescription, FontUtility.BARIOL_REGULAR);

                // The talktime block is hidden on every plan row.
                mPlanTalktimeLayout.setVisibility(View.GONE);


                // Positions come from getLayoutPosition, so they match the list as laid out when
                // the tap happens.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isItem = true;
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        // Both savings values are 0 unless the tapped row is a recommendation.
                        double savingsAmount = getSavingsAmountAt(getLayoutPosition());
                        double savings = getSavingsAt(getLayoutPosition());
                        int planId = -1;
                        // With no focused row, the tapped plan is put in an Intent with its
                        // savings and a flag for whether it was recommended, set as RESULT_OK, and
                        // the activity finishes.
                        if (focusedItem == -1) {

                            if (getValueAt(getLayoutPosition()) instanceof RecPlansEntity.PlanDetailEntity) {

                                planId = ((RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition())).getPlanId();

                                // Analytics event logged only for recommended picks.
                                Apsalar.event("BrowsePlans_Reco", "eventAct", "Onboard Mobile", "eventCat", "Browse Plans",
                                        "eventLbl", "Recommendation added", "eventVal", 1);

                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("RECHARGE_OBJECT", (RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition()));
                                returnIntent.putExtra("savings_amt_recharge_card", savingsAmount);
                                returnIntent.putExtra("savings_per_recharge_card", savings);
                                returnIntent.putExtra("plan_selection_method", "browse_plans");
                                returnIntent.putExtra("is_selected_plan_recommended", true);
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                getActivity().finish();

                            } else if (getValueAt(getLayoutPosition()) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                                // Plain plans return the same extras with
                                // is_selected_plan_recommended false and savings of 0.
                                planId = ((PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("RECHARGE_OBJECT", (PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition()));
                                returnIntent.putExtra("savings_amt_recharge_card", savingsAmount);
                                returnIntent.putExtra("savings_per_recharge_card", savings);
                                returnIntent.putExtra("plan_selection_method", "browse_plans");
                                returnIntent.putExtra("is_selected_plan_recommended", false);
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                getActivity().finish();
                            }

                            // Runs after finish has been requested; when the host reports the plan
                            // already in the cart, it is asked to add it again with true.
                            if (mBrowsePlanInterface.checkPlanExistInCart(planId)) {
                                mBrowsePlanInterface.addRemoveItemInCart(true, getValueAt(getLayoutPosition()));
                            } else {
                                isItem = false;
                            }
                        } else if (focusedItem != -1 && focusedItem == getLayoutPosition()) {
                            // Tapping the focused row asks the host to remove it from the cart.
                            mBrowsePlanInterface.addRemoveItemInCart(false, getValueAt(getLayoutPosition()));
                        }
                    }
                });
            }
        }

        /**
         * Footer row holder; its image runs the shared loader animation while a page loads.
         */
        public class ViewFooterHolder extends RecyclerView.ViewHolder {
            public final ImageView mProgressBarFooter;

            public ViewFooterHolder(View view) {
                super(view);
                mProgressBarFooter = (ImageView) view.findViewById(R.id.progressBarFooter);
            }

        }

        /**
         * Header row holder showing the recommended or other plans title.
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
    }
}
