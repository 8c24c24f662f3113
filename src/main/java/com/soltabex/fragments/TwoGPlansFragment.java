/*
 * Shows a paged list of recharge plans for the mobile number, provider and circle taken from the
 * fragment arguments, and hands the tapped plan back to the hosting activity as its result.
 * callPlanDetailApiService asks ApiUtility for a page, and OnSuccess or OnFailure first clears the
 * progress state before setRecyclerViewData appends header strings, recommended plans and ordinary
 * plans to one list that the inner adapter reads directly. A scroll listener, installed again
 * after each response, adds a null footer row and requests the next page a second later, with
 * mStartIndex and mExcludeIds carried from one request to the next. The host activity must
 * implement BrowsePlanInterface, which answers cart checks and cart show or hide calls.
 * onCreateView (through initView) must run before onActivityCreated, which builds the adapter and
 * animation that every later call uses.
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

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives plan API results through ApiUtility.ApiCallback; both callbacks do nothing once the
 * fragment is no longer added to its activity.
 */
public class TwoGPlansFragment extends Fragment implements ApiUtility.ApiCallback {

    private RecyclerView recyclerView;

    /**
     * Adapter position of the focused plan row, or -1 for none. While it is set, onBindViewHolder
     * dims every other plan row and a click on the focused row removes it from the cart instead of
     * returning a result.
     */
    private int focusedItem = -1;

    private LinearLayoutManager mLayoutManager;

    /**
     * isLoading blocks a second first-page request while one is in flight. mLoading is true while
     * the null footer row sits at the end of the list and a further page is pending.
     * mLoadingComplete is set once the server count matches the ordinary plans loaded, and from
     * then on onLoadMore does nothing.
     */
    private boolean isLoading, mLoading, mLoadingComplete;

    /**
     * The same list instance is handed to the adapter, so every add or remove here must be
     * followed by a notify call on mRecyclerViewAdapter. String entries are section headers, null
     * is the loading footer, and anything else is a plan row.
     */
    private List<Object> mGenericArrayList;

    private Handler mHandler;

    private SimpleStringRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Fixed category sent with every plan request from this fragment.
     */
    private final int CATEGORYID = 1;

    private BrowsePlanInterface mBrowsePlanInterface;

    private Animation mAnimation;

    /**
     * Last recommendation flag passed to callPlanDetailApiService, kept so the offline dialog's
     * retry can resend it.
     */
    private int isRecommended;

    private String mProviderID, mCircleID, mRechargeMobileNumber;

    private ImageView mProgressBar;

    private LinearLayout mProgressLinearLayout;

    private TextView mProgressMessage;
    /**
     * Rows added for recommendations, counting the two header strings, so they can be subtracted
     * from the list size when checking for the last page. For example, 3 recommended plans add 3 +
     * 2 = 5.
     */
    private int mRecommendationPlanCount;

    /**
     * Offset of the next page, advanced only by the number of ordinary plans received.
     */
    private int mStartIndex = 0;
    /**
     * Comma-terminated plan ids sent with every request; onBindViewHolder appends to it.
     */
    private String mExcludeIds = "";

    /**
     * Set after the first recommended plan is bound. From then on, recommended rows are bound
     * without the highlight.
     */
    private boolean savingsShown = false;
    /**
     * Method to remove progress bar from recycler view
     */
    private void resetRecycleViewProgressBar() {
        // If the footer is present (mLoading set and the list not empty), the last row is the null
        // added by onLoadMore and is removed. Otherwise the loader switches to the empty image and
        // the server error text; on a successful first page setRecyclerViewData then hides or
        // replaces that text. Any exception thrown in this block is ignored.
        try {
            //removing loading footer from recyclerview and resetting mLoading variable.
            if (mGenericArrayList != null && mGenericArrayList.size() > 0 && mLoading) {
                mGenericArrayList.remove(mGenericArrayList.size() - 1);
                // The new size equals the index the footer had. For example, 21 rows become 20
                // after removal, and position 20 is reported as removed.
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
        // Both flags are cleared on every path so the next page or retry request can start.
        mLoading = false;
        isLoading = false;
    }

    /**
     * On api failure.
     * @param error the error
     */
    @Override
    public void OnFailure(RetrofitError error) {
        // getString needs the fragment to be attached, so a response that arrives after detach is
        // dropped here.
        if(isAdded()) {
            resetRecycleViewProgressBar();
            // The animation is the single instance shared by the first-page loader and every
            // footer row, so cancelling it stops all of them.
            mAnimation.cancel();
            if (mProgressBar != null) {
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
            }
            mProgressMessage.setText(getString(R.string.browse_plan_server_error));
        }
    }

    /**
     * Overriding method for handling success of api service callback
     *
     * @param object
     * @param response
     */
    @Override
    public void OnSuccess(Object object, Response response) {
        if(isAdded()) {
            // The footer is removed before new rows are added, so the next page follows the last
            // plan instead of the null placeholder.
            resetRecycleViewProgressBar();
            if (object instanceof PlanDetailModel) {
                setRecyclerViewData((PlanDetailModel) object);
            }
        }
    }

    /**
     * Call plan detail api service.
     *
     * @param showProgressView the show progress view
     * @param isRecommended    the is recommended
     */
    public void callPlanDetailApiService(boolean showProgressView, int isRecommended) {
        // Stored before the connectivity check so the retry button in the offline dialog reuses
        // it.
        this.isRecommended = isRecommended;
        if (AppUtils.isConnectingToInternet(getActivity())) {
            // The first-page request runs only when the list is empty and no request is in flight,
            // and it shows the rotating loader. Paging requests take the second branch, which
            // needs rows already present and shows no loader. Any other combination, such as
            // showProgressView true with rows already loaded, sends nothing.
            if (showProgressView && !isLoading && mGenericArrayList.size() == 0) {
                mProgressLinearLayout.setVisibility(View.VISIBLE);
                mProgressBar.setImageResource(R.drawable.loader);
                mProgressBar.startAnimation(mAnimation);
                mProgressMessage.setText(R.string.finding_recharge_for_you);
                isLoading = true;
                ApiUtility apiUtility = new ApiUtility();
                apiUtility.getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended,
                        mRechargeMobileNumber, mProviderID, mCircleID);
            } else if (!showProgressView && mGenericArrayList.size() != 0) {
                new ApiUtility().getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended,
                        mRechargeMobileNumber, mProviderID, mCircleID);
            }
        } else {
            // When offline, the dialog appears only for requests that asked for a progress view;
            // an offline paging request just loses its footer through the reset below.
            if (showProgressView) {
                CustomDialogUtil.showInternetLostDialog(getActivity(),
                        new InternetConnectionListener() {
                            @Override
                            public void onGoToSettingsClick() {
                                // The settings button closes the hosting activity.
                                getActivity().finish();
                            }

                            @Override
                            public void onRetryClick() {
                                // The outer field is used because the click runs later, and it
                                // holds the flag from the last call.
                                callPlanDetailApiService(true, TwoGPlansFragment.this.isRecommended);
                            }
                        });
            }
            // Drops the footer row if this was a paging request and clears the loading flags in
            // either case.
            resetRecycleViewProgressBar();
        }
    }


    /**
     * Method to init view i.e: Recycler view , layout manager , progress views and Handler
     *
     * @param view
     */
    public void initView(View view) {
        // The Handler binds to the thread running onCreateView, so the delayed page request from
        // onLoadMore runs back on that thread.
        mHandler = new Handler();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        // Created here so that the adapter built in onActivityCreated can share the same instance.
        mGenericArrayList = new ArrayList<>();
        mProgressLinearLayout = (LinearLayout) view.findViewById(R.id.show_progress_linear_layout);
        mProgressBar = (ImageView) view.findViewById(R.id.loader_img);
        mProgressMessage = (TextView) view.findViewById(R.id.progress_message);
    }

    /**
     * (non-Javadoc)
     *
     * @see Fragment#onActivityCreated(Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(mLayoutManager);
        // The divider drawable is drawn between every row, headers and footer included.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider)));


        // The adapter is given the fragment's list, not a copy, so setRecyclerViewData and
        // onLoadMore change its contents directly.
        mRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), mGenericArrayList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        //Animation code
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        mProgressBar.startAnimation(mAnimation);

    }

    /***
     * Overriding method.
     * @param activity
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement BrowsePlanInterface; any other host makes this cast throw
        // ClassCastException.
        mBrowsePlanInterface = (BrowsePlanInterface) activity;
    }

    /**
     * (non-Javadoc)
     *
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twog_plans_layout, container, false);
        // The arguments bundle is required, since getArguments is dereferenced without a null
        // check; these three values are sent with every plan request.
        mRechargeMobileNumber = getArguments().getString("mobile");
        mProviderID = getArguments().getString(BundleConstants.PROVIDER_ID);
        mCircleID = getArguments().getString(BundleConstants.CIRCLE_ID);
        initView(view);
        return view;
    }

    /**
     * The Class SimpleStringRecyclerViewAdapter.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The Constant TYPE_HEADER.
         */
        private static final int TYPE_HEADER = 0;

        /**
         * The Constant TYPE_ITEM.
         */
        private static final int TYPE_ITEM = 1;

        /**
         * The Constant TYPE_FOOTER.
         */
        private static final int TYPE_FOOTER = 2;

        /**
         * The list of headers, plans and loading footers.
         */
        private List<Object> mGenericPlanList;

        /**
         * The m context.
         */
        private Context mContext;

        /**
         * Instantiates a new simple string recycler view adapter.
         *
         * @param context    the context
         * @param dataModels the data models
         */
        public SimpleStringRecyclerViewAdapter(Context context, List<Object> dataModels) {
            mGenericPlanList = dataModels;
            mContext = context;
        }

        /**
         * (non-Javadoc)
         *
         * @see RecyclerView.Adapter#getItemCount()
         */
        @Override
        public int getItemCount() {
            // The count includes header strings and the footer row, not only plans.
            return mGenericPlanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A String becomes a header, null becomes the loading footer, and every other entry is
            // a plan row. The String test cannot match null because instanceof is false for null.
            if (mGenericPlanList.get(position) instanceof String)
                return TYPE_HEADER;
            else if (mGenericPlanList.get(position) == null)
                return TYPE_FOOTER;
            else
                return TYPE_ITEM;
        }

        /**
         * Gets double value of savings amount at particular position
         *
         * @param position
         * @return
         */
        public double getSavingsAmountAt(int position) {
            // Only recommended rows carry savings; ordinary plans, headers and the footer give
            // 0.0.
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) (mGenericPlanList.get(position))).getSavingsAbs();
            } else {
                return 0.0;
            }
        }

        /**
         * Gets double value of savings percentage at particular position
         *
         * @param position
         * @return
         */
        public double getSavingsAt(int position) {
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) (mGenericPlanList.get(position))).getSavingsPercentage();
            } else {
                return 0.0;
            }
        }


        /**
         * Gets the value at.
         *
         * @param position the position
         * @return the value at
         */
        public Object getValueAt(int position) {
            // Recommended entries are unwrapped to their plan detail, while all other entries,
            // including null and header strings, are returned unchanged. Binding and clicks
            // therefore see either a PlanListEntity or a RecPlansEntity.PlanDetailEntity.
            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) (mGenericPlanList.get(position))).getPlanDetail();
            } else {
                return mGenericPlanList.get(position);
            }

        }

        /**
         * (non-Javadoc)
         *
         * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Null for the footer row, a String for headers.
            Object genericObject = getValueAt(position);
            if (holder instanceof ViewHolder) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Colours and background are set on every bind because holders are reused and
                // would otherwise keep the last row's.
                ViewCompat.setBackground(viewHolder.itemView, viewHolder.mDefaultBackground);
                // When a row is focused it is drawn in white and every other plan row in the
                // dimmed colour; with no focus every row gets the default colours.
                if (focusedItem != -1) {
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
                // The savings label is hidden for ordinary plans because a recycled holder may
                // still show it from a recommended row.
                if (genericObject instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                    PlanDetailModel.BodyEntity.PlanListEntity planDetail = (PlanDetailModel.BodyEntity.PlanListEntity)genericObject;
                    viewHolder.mPlanDescription.setText(planDetail.getDescription());
                    viewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planDetail.getAmount());
                    viewHolder.mPlanValidity.setText(planDetail.getValidity());
                    viewHolder.mLabelSavings.setVisibility(View.GONE);
                } else if (genericObject instanceof RecPlansEntity.PlanDetailEntity) {
                    // Only the first recommended plan to be bound is highlighted. Later recommended
                    // rows are filled in without the highlight.
                    RecPlansEntity.PlanDetailEntity planDetail = (RecPlansEntity.PlanDetailEntity)genericObject;
                    viewHolder.mLabelSavings.setVisibility(View.VISIBLE);
                    // Truncates toward zero, so 12.7 becomes 12 and the label reads "12% Savings".
                    int savingsPercentage = Double.valueOf(getSavingsAt(position)).intValue();
                    viewHolder.mLabelSavings.setText(savingsPercentage + "% Savings");
                    if (savingsShown == false) {
                        // These highlight colours replace whatever the focus branch above set for
                        // this row.
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_dark_grey));
                        viewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white_alfa_60));
                        viewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white_alfa_60));
                        viewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    if (savingsShown == false) {
                        viewHolder.mLabelSavings.setTextColor(ContextCompat.getColor(mContext, R.color.green_amt));
                        viewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.green_amt));
                        viewHolder.mLabelSavings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_green, 0, 0, 0);
                    } else {
                        // Recommended rows bound after the first one keep the focus colours and
                        // get a different savings colour and icon.
                        viewHolder.mLabelSavings.setTextColor(ContextCompat.getColor(mContext, R.color.browse_plan_savings));
                        viewHolder.mLabelSavings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_red, 0, 0, 0);
                    }
                    // Anything below 1 percent truncates to 0 or less, for example 0.4 becomes 0,
                    // and the label is hidden.
                    if (savingsPercentage <= 0) {
                        viewHolder.mLabelSavings.setVisibility(View.GONE);
                    }
                    viewHolder.mPlanDescription.setText(planDetail.getDescription());
                    viewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planDetail.getAmount());
                    viewHolder.mPlanValidity.setText(planDetail.getValidity());
                    // The id is appended only for the first recommended plan to be bound. For
                    // example, "" becomes "101,".
                    if (savingsShown == false) {
                        mExcludeIds = mExcludeIds
                                + planDetail.getPlanId() + ",";
                    }
                    // Nothing shown resets this, so the highlight and id append happen once for
                    // the lifetime of the fragment.
                    savingsShown = true;
                }
            } else if (holder instanceof ViewHeaderHolder) {
                ViewHeaderHolder vHeaderHolder = (ViewHeaderHolder) holder;
                if (genericObject instanceof String) {
                    // Header rows show the section title string stored in the list.
                    vHeaderHolder.mHeaderTitle.setText((String) genericObject);
                }
            } else if (holder instanceof ViewFooterHolder) {
                ViewFooterHolder vFooterHolder = (ViewFooterHolder) holder;
                // Each footer row starts the shared rotation animation.
                vFooterHolder.mProgressBarFooter.startAnimation(mAnimation);
            }

        }

        /**
         * (non-Javadoc)
         *
         * @see RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vHolder;

            // Inflates one of three layouts by the type from getItemViewType and applies the
            // regular font to the whole row; headers get the bold font on their title as well.
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_list_view_header, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                AppUtils.setFonts(getContext(), view.findViewById(R.id.header_title), AppUtils.FontFamily.BARIOL_BOLD);
                vHolder = new ViewHeaderHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_browseplan_footer, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                vHolder = new ViewFooterHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_item, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                vHolder = new ViewHolder(view);
            }
            return vHolder;
        }


        /**
         * The Class ViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * The m view.
             */
            public final View mView;

            /**
             * The m plan amount.
             */
            public final TextView mPlanAmount;

            /**
             * The m plan description.
             */
            public final TextView mPlanDescription;

            /**
             * The m plan validity.
             */
            public final TextView mPlanValidity;

            /**
             * The m label talktime.
             */
            public final TextView mLabelTalktime;

            /**
             * The m label validity.
             */
            public final TextView mLabelValidity;

            /**
             * The m label description.
             */
            public final TextView mLabelDescription;

            /**
             * The m plan talktime layout.
             */
            public final LinearLayout mPlanTalktimeLayout;

            public final TextView mLabelSavings;
            private final Drawable mDefaultBackground;

            /**
             * Instantiates a new view holder.
             *
             * @param view the view
             */
            public ViewHolder(View view) {
                super(view);
                mView = view;
                // The layout background is captured once so onBindViewHolder can restore it after
                // a highlighted recommended row is recycled.
                mDefaultBackground = view.getBackground();
                mPlanDescription = (TextView) view.findViewById(R.id.tv_plan_description);
                mPlanValidity = (TextView) view.findViewById(R.id.tv_plan_validity);
                mPlanAmount = (TextView) view.findViewById(R.id.tv_plan_amount);
                mLabelValidity = (TextView) view.findViewById(R.id.tv_lbl_validity);
                mLabelTalktime = (TextView) view.findViewById(R.id.tv_lbl_talktime);
                mLabelDescription = (TextView) view.findViewById(R.id.tv_lbl_description);
                mPlanTalktimeLayout = (LinearLayout) view.findViewById(R.id.talktimeLayout);
                mLabelSavings = (TextView) view.findViewById(R.id.tv_savings);
                AppUtils.setFonts(mContext, view, AppUtils.FontFamily.BARIOL_REGULAR);
                // The talktime block is hidden for every plan row.
                mPlanTalktimeLayout.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        boolean isItemSelected = false;
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        // Read before branching; both are 0.0 when the tapped row is an ordinary
                        // plan.
                        double savingsAmountAtSelectedPlan = getSavingsAmountAt(getLayoutPosition());
                        double savingsAtSelectedPlan = getSavingsAt(getLayoutPosition());
                        // With no focused row, a tap on a plan puts it into the result intent with
                        // its savings figures and a flag telling whether it was recommended, then
                        // finishes the activity. A recommended pick also sends an analytics event.
                        if (focusedItem == -1) {
                            int planId = -1;
                            if (getValueAt(getLayoutPosition())instanceof RecPlansEntity.PlanDetailEntity) {
                                planId = ((RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Apsalar.event("BrowsePlans_Reco", "eventAct", "Onboard Mobile", "eventCat", "Browse Plans", "eventLbl", "Recommendation added", "eventVal", 1);
                                Intent data = new Intent();
                                data.putExtra("RECHARGE_OBJECT", (RecPlansEntity.PlanDetailEntity)getValueAt(getLayoutPosition()));
                                data.putExtra("savings_amt_recharge_card", savingsAmountAtSelectedPlan);
                                data.putExtra("savings_per_recharge_card", savingsAtSelectedPlan);
                                data.putExtra("plan_selection_method", "browse_plans");
                                data.putExtra("is_selected_plan_recommended", true);
                                getActivity().setResult(Activity.RESULT_OK, data);
                                getActivity().finish();
                            } else if(getValueAt(getLayoutPosition())instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                                planId = ((PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Intent data = new Intent();
                                data.putExtra("RECHARGE_OBJECT", (PlanDetailModel.BodyEntity.PlanListEntity)getValueAt(getLayoutPosition()));
                                data.putExtra("savings_amt_recharge_card", savingsAmountAtSelectedPlan);
                                data.putExtra("savings_per_recharge_card", savingsAtSelectedPlan);
                                data.putExtra("plan_selection_method", "browse_plans");
                                data.putExtra("is_selected_plan_recommended", false);
                                getActivity().setResult(Activity.RESULT_OK, data);
                                getActivity().finish();

                            }
                            // planId stays -1 when the row is neither plan type; the host then
                            // decides whether that id is in the cart.
                            isItemSelected = mBrowsePlanInterface.checkPlanExistInCart(planId);
                            if (isItemSelected) {
                                mBrowsePlanInterface.addRemoveItemInCart(true, getValueAt(getLayoutPosition()));
                            }
                        } else {
                            // While a row is focused, only a tap on that same row reaches the
                            // host, as a remove from the cart; taps on other rows have no effect.
                            if (focusedItem == getLayoutPosition()) {
                                mBrowsePlanInterface.addRemoveItemInCart(false, getValueAt(getLayoutPosition()));
                            }
                            isItemSelected = true;
                        }

                    }
                });
            }

        }

        /**
         * The Class ViewHeaderHolder.
         */
        public class ViewHeaderHolder extends RecyclerView.ViewHolder {

            /**
             * The m view.
             */
            public final View mView;

            /**
             * The m header title.
             */
            public final TextView mHeaderTitle;

            /**
             * Instantiates a new view header holder.
             *
             * @param view the view
             */
            public ViewHeaderHolder(View view) {
                super(view);
                mView = view;
                // Header rows hold only the title view set from the list's String entry.
                mHeaderTitle = (TextView) view.findViewById(R.id.header_title);
            }

        }

        /**
         * The Class ViewFooterHolder.
         */
        public class ViewFooterHolder extends RecyclerView.ViewHolder {

            /**
             * The progress bar footer.
             */
            public final ImageView mProgressBarFooter;

            /**
             * Instantiates a new view footer holder.
             *
             * @param view the view
             */
            public ViewFooterHolder(View view) {
                super(view);
                // The footer holds only the image that onBindViewHolder animates.
                mProgressBarFooter = (ImageView) view.findViewById(R.id.progressBarFooter);
            }

        }

    }


    /**
     * Method to handle recycler view positions and indexes
     * and update recycler view according to data in arraylist
     *
     * @param categoryData category data object
     */
    public void setRecyclerViewData(final PlanDetailModel categoryData) {
        // A null response adds no rows, and only the scroll listener below is installed.
        if (categoryData != null) {
            // Status "1" hides the first-page loader and appends rows; status "0" shows the
            // server's error messages; any other status changes nothing.
            if (categoryData.getHeader().getStatus().equals("1")) {
                mProgressLinearLayout.setVisibility(View.GONE);
                // Recommendations are wrapped between two header strings and added ahead of the
                // ordinary plans from the same response.
                if (categoryData.getBody().getRecPlans() != null && categoryData.getBody().getRecPlans().size() > 0) {
                    mGenericArrayList.add(new String(getString(R.string.recommended_plans)));
                    mGenericArrayList.addAll(categoryData.getBody().getRecPlans());
                    mGenericArrayList.add(new String(getString(R.string.other_plans)));
                    mRecommendationPlanCount += categoryData.getBody().getRecPlans().size() + 2;
                }
                if (categoryData.getBody().getPlanList() != null) {
                    if (categoryData.getBody().getPlanList().size() > 0) {
                        // For example, the offset goes from 0 to 20 after a page of 20 ordinary
                        // plans.
                        mStartIndex += categoryData.getBody().getPlanList().size();
                        mGenericArrayList.addAll(categoryData.getBody().getPlanList());
                    }
                    // The server count is compared with the list size minus the recommendation
                    // rows. For example, a count of 45 and a list of 50 rows with 5 recommendation
                    // rows gives 45 = 45, and paging stops. The test is exact equality, so it
                    // holds only on that precise total.
                    if (categoryData.getBody().getCount() == mGenericArrayList.size() - mRecommendationPlanCount) {
                        mLoadingComplete = true;
                    }
                }
                // A full refresh is used because headers, recommendations and plans may all have
                // been added in one call.
                mRecyclerViewAdapter.notifyDataSetChanged();
            } else if (categoryData.getHeader().getStatus().equals("0")) {
                mAnimation.cancel();
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                String errorMessage = "";
                if (categoryData.getHeader().getErrors() != null) {
                    List<PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity> errorListEntity = categoryData.getHeader().getErrors().getErrorList();
                    // Messages are joined with a newline between them and none after the last, so
                    // "A" and "B" give "A\nB".
                    for(int i=0;i<errorListEntity.size();i++) {
                        PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity errorEntity = errorListEntity.get(i);
                        errorMessage = errorMessage + (i == errorListEntity.size()-1 ? errorEntity.getMessage() : errorEntity.getMessage() + "\n");
                    }
                }
                mProgressMessage.setText(errorMessage);
            }
        }

        // This runs on every call, including null and error responses, and replaces the
        // previous listener.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onScrolled(int dy) {
                // Scroll steps larger than 10 in either direction show or hide the cart; smaller
                // steps leave it as it is.
                if (dy > 10) {
                    mBrowsePlanInterface.showHideCart(false);
                } else if (dy < -10) {
                    mBrowsePlanInterface.showHideCart(true);
                }
            }

            @Override
            public void onLoadMore() {
                // Skips while a page is pending or after the last page has arrived.
                if (mLoading || mLoadingComplete) {
                    return;
                } else {
                    // The null row is shown as the footer by the adapter, and
                    // resetRecycleViewProgressBar removes it as the last row once the response
                    // comes back.
                    mGenericArrayList.add(null);
                    mRecyclerViewAdapter.notifyItemInserted(mGenericArrayList.size() - 1);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // showProgressView is false and the list is non-empty, so
                            // callPlanDetailApiService takes its paging branch; recommendations
                            // are not requested for later pages.
                            callPlanDetailApiService(false, 0);
                        }
                    }, 1000);
                    // Set straight after posting, long before the delayed request runs, so further
                    // onLoadMore calls in that second return early.
                    mLoading = true;
                }
            }

            @Override
            public void onNextCardFocus() {

            }
        });
    }

    /**
     * Method to clear the focused item and reset text colors of the visible cards
     */
    public void removeSelection() {
        // Clears focus and recolours only the holders now on screen, without rebinding; rows off
        // screen get the default colours from onBindViewHolder the next time they are bound, since
        // focusedItem is now -1.
        focusedItem = -1;
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        final int first = layoutManager.findFirstVisibleItemPosition();
        final int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i < last + 1; i++) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
            // Header and footer holders, and positions with no holder, fail this test and are
            // skipped.
            if (vh instanceof SimpleStringRecyclerViewAdapter.ViewHolder) {
                ((SimpleStringRecyclerViewAdapter.ViewHolder) vh).mPlanDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) vh).mPlanAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.browse_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) vh).mPlanValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) vh).mLabelTalktime.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) vh).mLabelDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) vh).mLabelValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
            }
        }
    }
}
