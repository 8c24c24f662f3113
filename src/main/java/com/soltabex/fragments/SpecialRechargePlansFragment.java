/*
 * Shows a paged list of recharge plans for the mobile number, provider and circle passed in the
 * arguments, fetched through ApiUtility, which reports back through OnSuccess and OnFailure. Each
 * successful response is appended to mGenericArrayList, the one list the inner adapter reads
 * directly: String entries become section headers, a null entry becomes the loading footer, and
 * every other entry becomes a plan row. Calls must follow the lifecycle order: onCreateView and
 * initView build the views and the list, and onActivityCreated creates the adapter and animation
 * before callPlanDetailApiService is used. Scrolling near the end adds a footer and requests the
 * next page. Tapping a plan returns it to the host activity as a RESULT_OK intent and finishes it.
 */
package com.soltabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class SpecialRechargePlansFragment extends Fragment implements ApiUtility.ApiCallback {

    /**
     * Host activity, cast in onAttach; receives cart add, remove and lookup calls and the cart
     * show/hide signal from scrolling.
     */
    private BrowsePlanInterface mBrowsePlanInterface;
    private RecyclerView recyclerView;
    /**
     * NO_POSITION means no row is selected; when it holds a position, onBindViewHolder draws that
     * row in white and every other plan row in the disabled colour.
     */
    private int focusedItem = RecyclerView.NO_POSITION;
    private String mRechargeMobileNumber;
    private String mProviderID;
    private String mCircleID;
    private LinearLayout mProgressLinearLayout;
    private ImageView mProgressBar;
    private TextView mProgressMessage;
    private Animation mAnimation;
    private SimpleStringRecyclerViewAdapter mRecyclerViewAdapter;
    private List<Object> mGenericArrayList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Offset sent with each request; it advances only by the number of plain plans received, so
     * recommended plans do not move it.
     */
    private int mStartIndex = 0;
    private Handler mHandler;
    /**
     * True while a scroll-triggered page request is pending and the null footer row sits at the
     * end of the list; it blocks onLoadMore and tells resetRecycleViewProgressBar to remove that
     * last row.
     */
    private boolean mLoading;
    /**
     * Set once the server's total equals the plain plan rows loaded; after that onLoadMore adds no
     * more footers or requests.
     */
    private boolean mLoadingComplete;
    /**
     * Category value passed unchanged to every plan request.
     */
    private final int CATEGORYID = 9;
    /**
     * Comma-terminated plan ids sent with each request, so a plan id 12 gives "12,"; it is
     * appended when the first recommended row is bound.
     */
    private String mExcludeIds = "";
    /**
     * isRecommended is kept so the offline retry repeats the same flag; mRecommendationPlanCount
     * counts the recommended rows plus their two headers, which are subtracted when checking
     * completion.
     */
    private int isRecommended, mRecommendationPlanCount;
    private FontUtility mFontUtility;
    /**
     * Becomes true after the first recommended row gets the savings styling, so only one row is
     * highlighted.
     */
    private boolean savingsShown = false;
    /**
     * Guards the first-page request so a second loader call does not fire while one is in flight.
     */
    private boolean isLoading;

    public SpecialRechargePlansFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null here, or the reads below throw a NullPointerException.
        View view = inflater.inflate(R.layout.fragment_special_recharge_plans_layout, container, false);
        mRechargeMobileNumber = getArguments().getString("mobile");
        mRechargeMobileNumber = getArguments().getString("mobile");
        mProviderID = getArguments().getString(BundleConstants.PROVIDER_ID);
        mCircleID = getArguments().getString(BundleConstants.CIRCLE_ID);
        // Views and the shared list must exist before onActivityCreated builds the adapter around
        // them.
        initView(view);
        return view;
    }

    /**
     * When a page request was pending, the last list entry is the null footer: removing it leaves
     * the size equal to its old index, so a 21-row list with the footer at 20 shrinks to 20 and
     * notifies removal at 20. Otherwise the first-page loader is switched to the empty image and
     * server error text; on success setRecyclerViewData then hides that layout when the status is
     * "1". Both loading flags are cleared in every case so another request can start.
     */
    private void resetRecycleViewProgressBar() {
        try {
            if (mGenericArrayList != null && mGenericArrayList.size() > 0 && mLoading) {
                mGenericArrayList.remove(mGenericArrayList.size() - 1);
                mRecyclerViewAdapter.notifyItemRemoved(mGenericArrayList.size());
            } else {
                if (mProgressBar != null) {
                    mProgressBar.clearAnimation();
                    mProgressBar.setImageResource(R.drawable.empty_list);
                    mProgressMessage.setText(getString(R.string.browse_plan_server_error));
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        mLoading = false;
        isLoading = false;
    }

    /**
     * The isAdded check matters because the response can arrive after the fragment is detached,
     * when getString and view updates would fail.
     */
    @Override
    public void OnSuccess(Object object, Response response) {
        if (isAdded()) {
            // The footer is removed before new rows are appended, otherwise the null placeholder
            // would sit between old and new plans.
            resetRecycleViewProgressBar();
            if (object instanceof PlanDetailModel) {
                setRecyclerViewData((PlanDetailModel) object);
            }
        }
    }

    /**
     * Clears the pending state, then stops the rotating loader and shows the error image and
     * message.
     */
    @Override
    public void OnFailure(RetrofitError error) {
        if (isAdded()) {
            resetRecycleViewProgressBar();
            if (mAnimation != null)
                mAnimation.cancel();
            if (mProgressBar != null) {
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                mProgressMessage.setText(getString(R.string.browse_plan_server_error));
            }
        }
    }

    /**
     * method used to fetch plans
     *
     * @param isShowLoader whether to show loader
     */
    public void callPlanDetailApiService(boolean isShowLoader, int isRecommended) {
        this.isRecommended = isRecommended;
        if (AppUtils.isConnectingToInternet(getContext())) {
            if (isShowLoader && !isLoading && mGenericArrayList.size() == 0) {
                mProgressLinearLayout.setVisibility(View.VISIBLE);
                mProgressBar.setImageResource(R.drawable.loader);
                mProgressBar.startAnimation(mAnimation);
                mProgressMessage.setText(R.string.finding_recharge_for_you);
                isLoading = true;
                new ApiUtility().getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended, mRechargeMobileNumber, mProviderID, mCircleID);
            } else if (!isShowLoader && mGenericArrayList.size() != 0) {
                new ApiUtility().getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended, mRechargeMobileNumber, mProviderID, mCircleID);
            }
        } else {
            // Offline, the dialog appears only for loader calls; its settings choice finishes the
            // host activity and its retry repeats the call with the stored flag.
            if (isShowLoader) {
                CustomDialogUtil.showInternetLostDialog(getActivity(), new InternetConnectionListener() {
                    @Override
                    public void onGoToSettingsClick() {
                        getActivity().finish();
                    }

                    @Override
                    public void onRetryClick() {
                        callPlanDetailApiService(true, SpecialRechargePlansFragment.this.isRecommended);
                    }
                });
            }
            // Clears the loading flags and drops any footer so a later scroll can trigger
            // onLoadMore again.
            resetRecycleViewProgressBar();
        }
    }


    /**
     * The Handler is created on the main thread here, so delayed paging requests also run there.
     */
    public void initView(View view) {
        mHandler = new Handler();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview); // Recycle View
        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        // This list instance is handed to the adapter in onActivityCreated; all later adds and
        // removes on it show up through the adapter's notify calls.
        mGenericArrayList = new ArrayList<>();
        mProgressLinearLayout = (LinearLayout) view.findViewById(R.id.show_progress_linear_layout);
        mProgressBar = (ImageView) view.findViewById(R.id.loader_img);
        mProgressMessage = (TextView) view.findViewById(R.id.progress_message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider)));
        // The adapter wraps the same list object, not a copy, so fragment-side changes need only a
        // notify.
        mRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), mGenericArrayList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        // One rotate animation is shared by the first-page loader and every footer row.
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        mProgressBar.startAnimation(mAnimation);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBrowsePlanInterface = ((BrowsePlanInterface) context);
    }

    /**
     * Clears the selection and repaints only the rows now on screen with the default colours used
     * by onBindViewHolder's no-selection branch; off-screen rows pick them up when rebound.
     */
    public void removeSelection() {
        focusedItem = RecyclerView.NO_POSITION;
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        // The bound is inclusive of the last visible position; positions with no bound holder
        // return null and are skipped.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i < layoutManager.findLastVisibleItemPosition() + 1; i++) {
            final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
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
     * Status "1" appends rows and status "0" shows the server's errors; for a null model or
     * another status only the scroll listener is replaced.
     */
    public void setRecyclerViewData(final PlanDetailModel planDetailModel) {
        if (planDetailModel != null) {
            if (planDetailModel.getHeader().getStatus().equals("1")) {
                mProgressLinearLayout.setVisibility(View.GONE);
                // Recommended plans are framed by two header strings, so three recommendations add
                // five rows and raise mRecommendationPlanCount by five.
                if (planDetailModel.getBody().getRecPlans() != null && planDetailModel.getBody().getRecPlans().size() > 0) {
                    mGenericArrayList.add(new String(getString(R.string.recommended_plans)));
                    mGenericArrayList.addAll(planDetailModel.getBody().getRecPlans());
                    mGenericArrayList.add(new String(getString(R.string.other_plans)));
                    mRecommendationPlanCount = mRecommendationPlanCount + planDetailModel.getBody().getRecPlans().size() + 2;
                }
                if (planDetailModel.getBody().getPlanList() != null) {
                    if (planDetailModel.getBody().getPlanList().size() > 0) {
                        mStartIndex = mStartIndex + planDetailModel.getBody().getPlanList().size();
                        mGenericArrayList.addAll(planDetailModel.getBody().getPlanList());
                    }
                    // Completion compares the server count with plain plan rows only. With a count
                    // of 40, a first page of 3 recommended and 20 plans gives 25 - 5 = 20; a
                    // second page of 20 gives 45 - 5 = 40 and sets the flag. The footer was
                    // already removed, so it is not counted.
                    if (planDetailModel.getBody().getCount() == ((mGenericArrayList.size()) - mRecommendationPlanCount))
                        mLoadingComplete = true;
                }
                // A full rebind is used because rows may have been added in two places, the
                // headers and the plan list.
                mRecyclerViewAdapter.notifyDataSetChanged();
            } else if (planDetailModel.getHeader().getStatus().equals("0")) {
                mAnimation.cancel();
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                // Error messages are joined with newlines and no trailing one, so ["A", "B"] gives
                // "A\nB"; with no errors object the message stays empty.
                String message = "";
                if (planDetailModel.getHeader().getErrors() != null) {
                    List<PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity> errorList = planDetailModel.getHeader().getErrors().getErrorList();
                    for (int i = 0; i < errorList.size(); i++) {
                        message = message + ((i == errorList.size() - 1) ? errorList.get(i).getMessage() : errorList.get(i).getMessage() + "\n");
                    }
                }
                mProgressMessage.setText(message);
            }
        }
        // Each response replaces the listener, so only one stays attached; without this every page
        // would add another and onLoadMore would fire once per listener.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Adds a null entry, which the adapter shows as the footer, and sends the paging
                // request one second later. mLoading is set right after posting, before the
                // delayed request runs, so further scroll events in that second do nothing.
                if (!mLoading && !mLoadingComplete) {
                    mGenericArrayList.add(null);
                    mRecyclerViewAdapter.notifyItemInserted(mGenericArrayList.size() - 1);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Pages after the first are always requested with the recommendation
                            // flag set to 0.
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
                // A 10-pixel dead zone on either side: scrolling down by more than 10 hides the
                // cart, scrolling up by more than 10 shows it, and smaller moves change nothing.
                if (dy > 10) {
                    mBrowsePlanInterface.showHideCart(false);
                } else if (dy < -10) {
                    mBrowsePlanInterface.showHideCart(true);
                }

            }
        });
    }

    /**
     * Maps each list entry to one of three view types by its value: String for a header, null for
     * the footer, anything else for a plan row. Binding reads and writes fragment state, namely
     * focusedItem, savingsShown, mExcludeIds and the shared animation.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Object> mGenericPlanList;
        private Context mContext;
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_HEADER) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_list_view_header, parent, false);
                AppUtils.setFonts(getContext(), headerView, AppUtils.FontFamily.BARIOL_REGULAR);
                // Bold is applied after the regular font on the whole view, so the header title
                // ends up bold.
                AppUtils.setFonts(getContext(), headerView.findViewById(R.id.header_title), AppUtils.FontFamily.BARIOL_BOLD);
                viewHolder = new ViewHeaderHolder(headerView);

            } else if (viewType == TYPE_FOOTER) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_browseplan_footer, parent, false);
                AppUtils.setFonts(getContext(), footerView, AppUtils.FontFamily.BARIOL_REGULAR);
                viewHolder = new ViewFooterHolder(footerView);
            } else {
                View recyclerItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_item, parent, false);
                AppUtils.setFonts(getContext(), recyclerItemView, AppUtils.FontFamily.BARIOL_REGULAR);
                viewHolder = new ViewHolder(recyclerItemView);
            }
            return viewHolder;
        }

        public SimpleStringRecyclerViewAdapter(Context context, List<Object> items) {
            mGenericPlanList = items;
            mContext = context;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            Object itemObject = getValueAt(position);
            if (holder instanceof ViewHolder) {
                final ViewHolder viewItemHolder = (ViewHolder) holder;
                ViewCompat.setBackground(viewItemHolder.itemView, viewItemHolder.mDefaultBackground == null ? null : viewItemHolder.mDefaultBackground.newDrawable());
                if (focusedItem != RecyclerView.NO_POSITION) {
                    if (focusedItem == position) {
                        viewItemHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewItemHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewItemHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewItemHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewItemHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewItemHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        viewItemHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewItemHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewItemHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewItemHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewItemHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewItemHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                    }
                } else {
                    viewItemHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    viewItemHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.browse_title));
                    viewItemHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    viewItemHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    viewItemHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    viewItemHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                }
                // Plain plans show their description, amount and validity, and the savings label
                // is hidden.
                if (itemObject instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                    final PlanDetailModel.BodyEntity.PlanListEntity planList = (PlanDetailModel.BodyEntity.PlanListEntity) itemObject;
                    viewItemHolder.mPlanDescription.setText(planList.getDescription());
                    viewItemHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planList.getAmount());
                    viewItemHolder.mPlanValidity.setText(planList.getValidity());
                    viewItemHolder.mLabelSavings.setVisibility(View.GONE);

                } else if (itemObject instanceof RecPlansEntity.PlanDetailEntity) {
                    final RecPlansEntity.PlanDetailEntity planList = (RecPlansEntity.PlanDetailEntity) itemObject;
                    if (!savingsShown) {
                        viewItemHolder.mLabelSavings.setVisibility(View.VISIBLE);
                        int savings = Double.valueOf(getSavingsAt(position)).intValue();
                        viewItemHolder.mLabelSavings.setText(savings + "% Savings");

                        if (!savingsShown) {
                            viewItemHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_dark_grey));
                            viewItemHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            viewItemHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white_alfa_60));
                            viewItemHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white_alfa_60));
                            viewItemHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        }
                        if (!savingsShown) {
                            viewItemHolder.mLabelSavings.setTextColor(ContextCompat.getColor(mContext, R.color.green_amt));
                            viewItemHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.green_amt));
                            viewItemHolder.mLabelSavings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_green, 0, 0, 0);
                        } else {
                            viewItemHolder.mLabelSavings.setTextColor(ContextCompat.getColor(mContext, R.color.browse_plan_savings));
                            viewItemHolder.mLabelSavings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_red, 0, 0, 0);
                        }

                        if (savings <= 0)
                            viewItemHolder.mLabelSavings.setVisibility(View.GONE);
                        mExcludeIds = mExcludeIds + planList.getPlanId() + ',';
                        savingsShown = true;
                    }
                    viewItemHolder.mPlanDescription.setText(planList.getDescription());
                    viewItemHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planList.getAmount());
                    viewItemHolder.mPlanValidity.setText(planList.getValidity());
                }
            } else if (holder instanceof ViewHeaderHolder) {
                ViewHeaderHolder viewHeaderHolder = (ViewHeaderHolder) holder;
                // Header rows hold the recommended or other plans title string.
                if (itemObject instanceof String) {
                    String titleText = (String) itemObject;
                    viewHeaderHolder.mHeaderTitle.setText(titleText);
                }
            } else if (holder instanceof ViewFooterHolder) {
                ViewFooterHolder viewFooterHolder = (ViewFooterHolder) holder;
                // Footer rows rotate the fragment's shared loader animation.
                viewFooterHolder.mProgressBarFooter.startAnimation(mAnimation);
            }

        }

        @Override
        public int getItemCount() {
            return mGenericPlanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (mGenericPlanList.get(position) instanceof String) {
                return TYPE_HEADER;
            } else if (mGenericPlanList.get(position) == null) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Recommended entries are unwrapped to their plan detail; headers, the null footer and
         * plain plans are returned as stored.
         */
        public Object getValueAt(int position) {
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) mGenericPlanList.get(position)).getPlanDetail();
            } else {
                return mGenericPlanList.get(position);
            }
        }

        /**
         * Savings percentage for recommended entries; 0 for every other entry, so plain-plan
         * results carry zero savings.
         */
        public double getSavingsAt(int position) {
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) mGenericPlanList.get(position)).getSavingsPercentage();
            } else {
                return 0;
            }
        }

        /**
         * Absolute savings amount, with the same 0 default for non-recommended entries.
         */
        public double getSavingsAmountAt(int position) {
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) mGenericPlanList.get(position)).getSavingsAbs();
            } else {
                return 0;
            }
        }

        /**
         * Plan row holder. It saves the inflated background's constant state so each bind can make
         * a fresh copy, and it always hides the talktime block.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public final View mView;
            public final TextView mPlanDescription;
            public final TextView mPlanValidity;
            public final TextView mPlanAmount;
            public final TextView mLabelValidity;
            public final TextView mLabelTalktime;
            public final TextView mLabelDescription;
            public final LinearLayout mPlanTalktimeLayout;
            public final TextView mLabelSavings;
            public final Drawable.ConstantState mDefaultBackground;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                mDefaultBackground = view.getBackground() != null ? view.getBackground().getConstantState() : null;
                mPlanDescription = (TextView) view.findViewById(R.id.tv_plan_description);
                mPlanValidity = (TextView) view.findViewById(R.id.tv_plan_validity);
                mPlanAmount = (TextView) view.findViewById(R.id.tv_plan_amount);
                mLabelValidity = (TextView) view.findViewById(R.id.tv_lbl_validity);
                mLabelTalktime = (TextView) view.findViewById(R.id.tv_lbl_talktime);
                mLabelDescription = (TextView) view.findViewById(R.id.tv_lbl_description);
                mPlanTalktimeLayout = (LinearLayout) view.findViewById(R.id.talktimeLayout);
                mLabelSavings = (TextView) view.findViewById(R.id.tv_savings);
                // The font helper is created once on the fragment and shared by all later holders.
                if (mFontUtility == null) {
                    mFontUtility = new FontUtility(mContext);
                }
                mFontUtility.setTypeface(mPlanDescription, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mPlanValidity, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mPlanAmount, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelValidity, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelTalktime, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelDescription, FontUtility.BARIOL_REGULAR);
                mPlanTalktimeLayout.setVisibility(View.GONE);
                // Clicks use the layout position to find the entry. With nothing selected, a
                // recommended plan records an Apsalar event and returns its detail with its
                // savings values and a recommended flag of true; a plain plan returns the same
                // extras with zero savings and false. finish() only schedules the close, so the
                // cart lookup below still runs with the chosen plan id. When a row is selected,
                // tapping that same row removes its plan from the cart.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        double savingsAmount = getSavingsAmountAt(getLayoutPosition());
                        double savings = getSavingsAt(getLayoutPosition());
                        int planId = -1;
                        boolean mPlanExist = false;
                        if (focusedItem == RecyclerView.NO_POSITION) {
                            if (getValueAt(getLayoutPosition()) instanceof RecPlansEntity.PlanDetailEntity) {
                                planId = ((RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Apsalar.event("BrowsePlans_Reco", "eventAct", "Onboard Mobile", "eventCat", "Browse Plans", "eventLbl", "Recommendation added", "eventVal", 1);
                                Intent intent = new Intent();
                                intent.putExtra("RECHARGE_OBJECT", (RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition()));
                                intent.putExtra("savings_amt_recharge_card", savingsAmount);
                                intent.putExtra("savings_per_recharge_card", savings);
                                intent.putExtra("plan_selection_method", "browse_plans");
                                intent.putExtra("is_selected_plan_recommended", true);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else if (getValueAt(getLayoutPosition()) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                                planId = ((PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Intent intent = new Intent();
                                intent.putExtra("RECHARGE_OBJECT", (PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition()));
                                intent.putExtra("savings_amt_recharge_card", savingsAmount);
                                intent.putExtra("savings_per_recharge_card", savings);
                                intent.putExtra("plan_selection_method", "browse_plans");
                                intent.putExtra("is_selected_plan_recommended", false);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                            if (mBrowsePlanInterface.checkPlanExistInCart(planId)) {
                                mBrowsePlanInterface.addRemoveItemInCart(true, getValueAt(getLayoutPosition()));
                                mPlanExist = true;
                            }

                        } else {
                            if (focusedItem == getLayoutPosition()) {
                                mBrowsePlanInterface.addRemoveItemInCart(false, getValueAt(getLayoutPosition()));
                            }
                            mPlanExist = true;
                        }

                    }
                });

            }
        }

        /**
         * Header row holder exposing the title view.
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
         * Footer row holder exposing the image that the shared animation rotates.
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
