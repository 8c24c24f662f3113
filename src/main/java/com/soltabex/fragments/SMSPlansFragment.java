/*
 * Shows a paged list of recharge plans for the mobile number, provider and circle passed in the
 * fragment arguments, and returns the tapped plan to the hosting activity as its result.
 * onCreateView reads the arguments and finds the views, onActivityCreated attaches the adapter and
 * loads the loader animation, and callPlanDetailApiService(true, ...) fetches the first page.
 * ApiUtility reports back through OnSuccess or OnFailure; setRecyclerViewData appends rows and
 * installs an endless-scroll listener that asks for later pages. The fragment and its inner
 * adapter share one list whose entries are header Strings, plan objects, or a null placeholder
 * that draws a loading footer, while mStartIndex, mExcludeIds and the loading flags carry paging
 * state between requests.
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

public class SMSPlansFragment extends Fragment implements ApiUtility.ApiCallback {

    /**
     * Adapter position of a highlighted row, or -1 when none is. While it is not -1, binding dims
     * every other row and a tap only calls addRemoveItemInCart(false, ...) on that same row.
     */
    private int focusedItem = -1;
    /**
     * Created in initView and used only to delay each next-page request by one second.
     */
    private Handler mHandler;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * The single backing list, handed by reference to the adapter, so rows added or removed here
     * appear once the adapter is notified.
     */
    private List<Object> mGenericArrayList;
    private SimpleStringRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Offset sent with each request; it grows by the number of plan-list entries received, with
     * recommended plans not counted, so pages of 20 and 20 send 0, then 20, then 40.
     */
    private int mStartIndex = 0;
    /**
     * Category value sent unchanged with every plan request.
     */
    private final int CATEGORYID = 8;
    /**
     * Set only when a first-page request starts, so a second first-page call is ignored until
     * resetRecycleViewProgressBar clears it.
     */
    private boolean isLoading;
    private BrowsePlanInterface mBrowsePlanInterface;
    private String mRechargeMobileNumber, mProviderID, mCircleID;
    private LinearLayout mProgressLinearLayout;
    private ImageView mProgressBar;
    private TextView mProgressMessage;
    /**
     * Last flag given to callPlanDetailApiService, reused by the retry button of the no-internet
     * dialog.
     */
    private int isRecommended;
    /**
     * Count of rows that are not plan-list entries, meaning recommended plans plus their two
     * header strings; it is subtracted from the list size before comparing with the server's
     * total.
     */
    private int mRecommendationPlanCount;
    /**
     * Once true, onLoadMore neither adds a footer nor asks for another page.
     */
    private boolean mLoadingComplete;
    /**
     * Comma-terminated ids of recommended plans already shown, sent with each request.
     */
    private String mExcludeIds = "";
    private Animation mAnimation;
    private boolean mLoading; // TRUE WHILE A FURTHER PAGE OF PLANS IS BEING LOADED

    /**
     * RESET PROGRESS BAR
     */
    private void resetRecycleViewProgressBar() {

        // When a next page was loading, the last row is the null footer added by onLoadMore, so it
        // is removed and the adapter is told about the removal at the old last index, which equals
        // the size after removal. Otherwise the central loader gets the empty image and
        // server-error text; on success setRecyclerViewData then hides that area or overwrites the
        // text.
        try {
            if (mGenericArrayList != null && mGenericArrayList.size() > 0
                    && mLoading) {
                mGenericArrayList.remove(mGenericArrayList.size() - 1);
                mRecyclerViewAdapter
                        .notifyItemRemoved(mGenericArrayList.size());
            } else {
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                mProgressMessage
                        .setText(getString(R.string.browse_plan_server_error));
            }
        } catch (Exception e) {

        }
        // Both flags are cleared whichever branch ran, so callPlanDetailApiService and onLoadMore
        // can start a new request afterwards.
        mLoading = false;
        isLoading = false;
    }

    @Override
    public void OnFailure(RetrofitError error) {
        // The callback can arrive after the fragment is detached, and getString needs an attached
        // fragment, so the whole body is skipped then.
        if (isAdded()) {
            resetRecycleViewProgressBar();
            // The central loader area gets the error image and text in both reset cases; once a
            // first page has succeeded that area is already hidden, so only the footer removal is
            // seen.
            mAnimation.cancel();
            mProgressBar.clearAnimation();
            mProgressBar.setImageResource(R.drawable.empty_list);
            mProgressMessage
                    .setText(getString(R.string.browse_plan_server_error));
        }
    }

    @Override
    public void OnSuccess(Object object, Response response) {
        if (isAdded()) {
            // Resetting first drops any footer before new rows are appended, so the footer never
            // ends up between two pages.
            resetRecycleViewProgressBar();
            // Any other result type is ignored after the reset.
            if (object instanceof PlanDetailModel) {
                setRecyclerViewData((PlanDetailModel) object);
            }
        }
    }

    /* GETTING PLAN DETAILS */
    public void callPlanDetailApiService(boolean isFirstTimeCall,
                                         int recommendationFlag) {
        // Stored before the connectivity check so the dialog's retry repeats the same flag.
        isRecommended = recommendationFlag;
        if (AppUtils.isConnectingToInternet(getActivity())) {
            // First-page branch: runs only with no request in flight and an empty list, and shows
            // the spinning loader with a searching message; a repeated first-time call after data
            // has loaded does nothing.
            if (isFirstTimeCall && !isLoading && mGenericArrayList.size() == 0) {
                mProgressLinearLayout.setVisibility(View.VISIBLE);
                mProgressBar.setImageResource(R.drawable.loader);
                mProgressBar.startAnimation(mAnimation);
                mProgressMessage
                        .setText(R.string.finding_recharge_for_you);
                isLoading = true;
                ApiUtility apiUtility = new ApiUtility();
                apiUtility.getPlanApiDetailsWebService(this, mStartIndex,
                        CATEGORYID, mExcludeIds, recommendationFlag,
                        mRechargeMobileNumber, mProviderID, mCircleID);
            } else if (!isFirstTimeCall && mGenericArrayList.size() != 0) {
                // Next-page branch: sends the current offset and exclude list, shows no central
                // loader because the footer row already spins, and leaves isLoading alone since
                // onLoadMore guards with mLoading.
                ApiUtility apiUtility = new ApiUtility();
                apiUtility.getPlanApiDetailsWebService(this, mStartIndex,
                        CATEGORYID, mExcludeIds, recommendationFlag,
                        mRechargeMobileNumber, mProviderID, mCircleID);
            }
        } else {
            // Without a connection the dialog appears only for first-page calls; its settings
            // button finishes the activity and its retry button calls this method again with the
            // saved flag.
            if (isFirstTimeCall) {
                CustomDialogUtil.showInternetLostDialog(getActivity(),
                        new InternetConnectionListener() {

                            @Override
                            public void onGoToSettingsClick() {
                                getActivity().finish();
                            }

                            @Override
                            public void onRetryClick() {
                                callPlanDetailApiService(true, isRecommended);
                            }
                        });
            }
            // Drops a pending footer, or shows the error text when nothing was loading.
            resetRecycleViewProgressBar();
        }
    }

    /**
     * Called from onCreateView; it creates the shared list and layout manager that
     * onActivityCreated hands to the RecyclerView, so it has to run before that callback.
     */
    public void initView(View rootView) {

        mHandler = new Handler();
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(
                recyclerView.getContext());
        mGenericArrayList = new ArrayList<>();
        mProgressLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.show_progress_linear_layout);
        mProgressBar = (ImageView) rootView
                .findViewById(R.id.loader_img);
        mProgressMessage = (TextView) rootView
                .findViewById(R.id.progress_message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Relies on the views and list from onCreateView; mAnimation is loaded here and later used
        // by OnFailure, callPlanDetailApiService and footer binding, so those depend on this
        // having run.
        super.onActivityCreated(savedInstanceState);

        // Set layout manager
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                ContextCompat.getDrawable(getActivity(), R.drawable.line_divider)));
        mRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(
                getActivity(), mGenericArrayList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        mAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_animation);
        // The central loader starts spinning at once, before any request is made.
        mProgressBar.startAnimation(mAnimation);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BrowsePlanInterface, or the cast throws ClassCastException on
        // attach; the interface drives cart checks and showing or hiding the cart.
        mBrowsePlanInterface = (BrowsePlanInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sms_plans_layout,
                container, false);
        // The arguments bundle must be set; these three values go unchanged with every plan
        // request.
        mRechargeMobileNumber = getArguments().getString(
                "mobile");
        mProviderID = getArguments().getString(
                BundleConstants.PROVIDER_ID);
        mCircleID = getArguments().getString(
                BundleConstants.CIRCLE_ID);
        initView(rootView);
        return rootView;
    }

    /**
     * Chooses each row's view type from its entry: a String is a section header, null is the
     * loading footer, and any other object is a plan row.
     */
    public class SimpleStringRecyclerViewAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        /**
         * View type codes returned by getItemViewType and read back in onCreateViewHolder.
         */
        private final int TYPE_HEADER = 0;
        private final int TYPE_ITEM = 1;
        private final int TYPE_FOOTER = 2;

        /**
         * Same list object as mGenericArrayList, not a copy.
         */
        private List<Object> mGenericPlanList;

        public SimpleStringRecyclerViewAdapter(Context context,
                                               List<Object> values) {
            mGenericPlanList = values;
            mContext = context;
        }

        /**
         * Holds one plan row and handles its taps.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public final View mView;
            public final TextView mPlanValidity;
            public final TextView mPlanAmount;
            public final TextView mPlanDescription;
            public final LinearLayout mPlanTalktimeLayout;
            public final TextView mLabelValidity;
            public final TextView mLabelTalktime;
            public final TextView mLabelDescription;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mPlanDescription = (TextView) view
                        .findViewById(R.id.tv_plan_description);
                mPlanValidity = (TextView) view
                        .findViewById(R.id.tv_plan_validity);
                mPlanAmount = (TextView) view
                        .findViewById(R.id.tv_plan_amount);
                mLabelValidity = (TextView) view.findViewById(R.id.tv_lbl_validity);
                mLabelTalktime = (TextView) view.findViewById(R.id.tv_lbl_talktime);
                mLabelDescription = (TextView) view.findViewById(R.id.tv_lbl_description);
                mPlanTalktimeLayout = (LinearLayout) view
                        .findViewById(R.id.talktimeLayout);
                AppUtils.setFonts(mContext, view, AppUtils.FontFamily.BARIOL_REGULAR);
                // The talktime row is hidden for every plan shown in this list.
                mPlanTalktimeLayout.setVisibility(View.GONE);

                // getLayoutPosition is read inside the listener, so the tap uses the row's current
                // position even after the holder is recycled.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        boolean existInCart = false;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                                .getLayoutManager();

                        int selectedPlanId = -1;
                        // With no focused row a tap returns the plan to the calling activity;
                        // getValueAt has already unwrapped a RecPlansEntity to its
                        // PlanDetailEntity, so the type tests see the inner object. Recommended
                        // plans are flagged true, plain plan-list entries false.
                        if (focusedItem == -1) {
                            if (getValueAt(getLayoutPosition()) instanceof RecPlansEntity.PlanDetailEntity) {
                                selectedPlanId = ((RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition()))
                                        .getPlanId();
                                // Reports an analytics event through Apsalar, only for taps on
                                // recommended plans.
                                Apsalar.event("BrowsePlans_Reco",
                                        "eventAct", "Onboard Mobile",
                                        "eventCat", "Browse Plans",
                                        "eventLbl", "Recommendation added",
                                        "eventVal", 1);
                                Intent resultIntent = new Intent();
                                resultIntent
                                        .putExtra(
                                                "RECHARGE_OBJECT",
                                                (RecPlansEntity.PlanDetailEntity) getValueAt(
                                                        getLayoutPosition()));
                                // Both savings extras are always 0 from this screen.
                                resultIntent.putExtra(
                                        "savings_amt_recharge_card",
                                        0.d);
                                resultIntent.putExtra(
                                        "savings_per_recharge_card",
                                        0.d);
                                resultIntent.putExtra("plan_selection_method", "browse_plans");
                                resultIntent
                                        .putExtra(
                                                "is_selected_plan_recommended",
                                                true);
                                // The result is set before finish so the caller receives RESULT_OK
                                // with these extras.
                                getActivity().setResult(
                                        Activity.RESULT_OK,
                                        resultIntent);
                                getActivity().finish();
                            } else if (getValueAt(getLayoutPosition()) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                                // Plain plan-list entries take the same result path, without the
                                // analytics event and with the recommended flag false.
                                selectedPlanId = ((PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition()))
                                        .getPlanId();
                                Intent resultIntent = new Intent();
                                resultIntent
                                        .putExtra(
                                                "RECHARGE_OBJECT",
                                                (PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(
                                                        getLayoutPosition()));
                                resultIntent.putExtra(
                                        "savings_amt_recharge_card",
                                        0.d);
                                resultIntent.putExtra(
                                        "savings_per_recharge_card",
                                        0.d);
                                resultIntent.putExtra("plan_selection_method", "browse_plans");
                                resultIntent
                                        .putExtra(
                                                "is_selected_plan_recommended",
                                                false);
                                getActivity().setResult(
                                        Activity.RESULT_OK,
                                        resultIntent);
                                getActivity().finish();
                            }
                            // finish does not end this method, so the cart check still runs;
                            // selectedPlanId stays -1 when the entry matched neither plan type.
                            // When the host reports the plan as already in the cart, the entry is
                            // passed to addRemoveItemInCart(true, ...).
                            existInCart = mBrowsePlanInterface
                                    .checkPlanExistInCart(selectedPlanId);
                            if (existInCart) {
                                mBrowsePlanInterface.addRemoveItemInCart(true,
                                        getValueAt(getLayoutPosition()));
                                existInCart = true;
                            }
                        } else {
                            // With a focused row, only a tap on that same row reaches
                            // addRemoveItemInCart(false, ...); taps on any other row do nothing
                            // visible.
                            if (focusedItem == getLayoutPosition()) {
                                mBrowsePlanInterface.addRemoveItemInCart(false,
                                        getValueAt(getLayoutPosition()));
                            }
                            existInCart = true;
                        }
                    }
                });
            }
        }

        /**
         * Shows one section title such as the recommended or other plans heading.
         */
        public class ViewHeaderHolder extends RecyclerView.ViewHolder {

            public final View mView;
            public final TextView mHeaderTitle;

            public ViewHeaderHolder(View view) {
                super(view);
                mView = view;
                mHeaderTitle = (TextView) view
                        .findViewById(R.id.header_title);
            }
        }

        /**
         * Last row while a next page loads; it only holds the spinner image.
         */
        public class ViewFooterHolder extends RecyclerView.ViewHolder {

            public final ImageView mProgressBarFooter;

            public ViewFooterHolder(View view) {
                super(view);
                mProgressBarFooter = (ImageView) view
                        .findViewById(R.id.progressBarFooter);
            }
        }

        /**
         * Colours are set on every bind because holders are recycled. The focused row turns white,
         * other rows are dimmed while a row is focused, and with no focus the default colours
         * return.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {

            // Unwrapped value, so a recommended row is bound from its inner PlanDetailEntity.
            Object entry = getValueAt(position);
            if (holder instanceof ViewHolder) {
                ViewHolder itemHolder = (ViewHolder) holder;
                if (focusedItem != -1) {
                    if (focusedItem == position) {
                        itemHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext,
                                R.color.white));
                        itemHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext,
                                R.color.white));
                        itemHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext,
                                R.color.white));
                        itemHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext,
                                R.color.white));
                        itemHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext,
                                R.color.white));
                        itemHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext,
                                R.color.white));
                    } else {
                        itemHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext,
                                R.color.disable_list_text_view_color));
                        itemHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext,
                                R.color.disable_list_text_view_color));
                        itemHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext,
                                R.color.disable_list_text_view_color));
                        itemHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext,
                                R.color.disable_list_text_view_color));
                        itemHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext,
                                R.color.disable_list_text_view_color));
                        itemHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext,
                                R.color.disable_list_text_view_color));
                    }
                } else {
                    itemHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext,
                            R.color.login_title));
                    itemHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext,
                            R.color.browse_title));
                    itemHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext,
                            R.color.login_title));
                    itemHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext,
                            R.color.grey_text_color));
                    itemHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext,
                            R.color.grey_text_color));
                    itemHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext,
                            R.color.grey_text_color));
                }

                // Both plan types fill description, validity and an amount prefixed with the
                // currency string.
                if (entry instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                    PlanDetailModel.BodyEntity.PlanListEntity planEntity = (PlanDetailModel.BodyEntity.PlanListEntity) entry;
                    itemHolder.mPlanDescription.setText(planEntity
                            .getDescription());
                    itemHolder.mPlanAmount.setText(mContext.getString(R.string.rs)
                            + planEntity.getAmount());
                    itemHolder.mPlanValidity.setText(planEntity.getValidity());
                } else if (entry instanceof RecPlansEntity.PlanDetailEntity) {
                    RecPlansEntity.PlanDetailEntity planEntity = (RecPlansEntity.PlanDetailEntity) entry;
                    itemHolder.mPlanDescription.setText(planEntity
                            .getDescription());
                    itemHolder.mPlanAmount.setText(mContext.getString(R.string.rs)
                            + planEntity.getAmount());
                    itemHolder.mPlanValidity.setText(planEntity.getValidity());
                    // Ids are added the first time a recommended row is bound, in a comma-terminated
                    // form: ids 12 and 7 give "12,7,". The string goes out with every later page
                    // request.
                    if (!("," + mExcludeIds).contains("," + planEntity.getPlanId() + ",")) {
                        // The leading comma added for the check lets the first id match too, and
                        // whole ids must match: looking for 2 searches ",2," in ",12,7," and finds
                        // nothing, so 2 is appended.
                        mExcludeIds = mExcludeIds + planEntity.getPlanId() + ",";
                    }
                }

            } else if (holder instanceof ViewHeaderHolder) {
                ViewHeaderHolder headerHolder = (ViewHeaderHolder) holder;
                if (entry instanceof String) {
                    headerHolder.mHeaderTitle.setText((String) entry);
                }
            } else if (holder instanceof ViewFooterHolder) {
                ViewFooterHolder footerHolder = (ViewFooterHolder) holder;
                // The footer spins with the same Animation object as the central loader.
                footerHolder.mProgressBarFooter.startAnimation(mAnimation);
            }
        }

        /**
         * Inflates the layout for the type from getItemViewType and applies the regular font to
         * it.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == TYPE_HEADER) {

                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.expandable_list_view_header, parent,
                                false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                // Applied after the regular font for the whole header, so the title ends up bold.
                AppUtils.setFonts(getContext(), view.findViewById(R.id.header_title), AppUtils.FontFamily.BARIOL_BOLD);
                vh = new ViewHeaderHolder(view);

            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.progress_bar_browseplan_footer,
                                parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                vh = new ViewFooterHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.plan_list_item, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                vh = new ViewHolder(view);
            }

            return vh;
        }

        @Override
        public int getItemCount() {
            // Includes header strings and any footer placeholder, not only plans.
            return mGenericPlanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // instanceof is false for null, so a null footer entry falls through to the second
            // test.
            if (mGenericPlanList.get(position) instanceof String) {
                return TYPE_HEADER;
            } else {
                return mGenericPlanList.get(position) == null ? TYPE_FOOTER
                        : TYPE_ITEM;
            }
        }

        /**
         * Unwraps a RecPlansEntity to its plan detail; any other entry, including header Strings
         * and the null footer, is returned as it is.
         */
        public Object getValueAt(int position) {

            if (mGenericPlanList.get(position) instanceof RecPlansEntity) {
                return ((RecPlansEntity) mGenericPlanList
                        .get(position)).getPlanDetail();
            } else {
                return mGenericPlanList.get(position);
            }
        }
    }

    public void removeSelection() {

        // Clearing the focus first means rows scrolled back into view are bound with default
        // colours.
        focusedItem = -1;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        // Only rows now on screen are recoloured here; the upper bound is last visible plus one,
        // so the last visible row is included. Rows without a plan holder, such as headers,
        // footers or positions with no holder, are skipped.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i < layoutManager
                .findLastVisibleItemPosition() + 1; i++) {
            RecyclerView.ViewHolder itemHolder = recyclerView
                    .findViewHolderForAdapterPosition(i);
            if (itemHolder instanceof SimpleStringRecyclerViewAdapter.ViewHolder) {
                ((SimpleStringRecyclerViewAdapter.ViewHolder) itemHolder).mPlanDescription
                        .setTextColor(ContextCompat
                                .getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) itemHolder).mPlanAmount.setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.browse_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) itemHolder).mPlanValidity.setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.login_title));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) itemHolder).mLabelTalktime.setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) itemHolder).mLabelDescription.setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.grey_text_color));
                ((SimpleStringRecyclerViewAdapter.ViewHolder) itemHolder).mLabelValidity.setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.grey_text_color));
            }
        }
    }

    /**
     * Status "1" adds rows, status "0" shows the server's error messages, and any other status
     * changes nothing but the scroll listener.
     */
    public void setRecyclerViewData(PlanDetailModel planDetailModel) {

        if (planDetailModel != null) {
            if (planDetailModel.getHeader().getStatus()
                    .equals("1")) {

                // Hides the central loader once a successful page arrives.
                mProgressLinearLayout.setVisibility(View.GONE);
                if (planDetailModel.getBody().getRecPlans() != null
                        && planDetailModel.getBody().getRecPlans()
                        .size() > 0) {
                    // Any page carrying recommendations adds a heading, those plans, and an
                    // other-plans heading. With 3 recommended plans that is 5 rows, so
                    // mRecommendationPlanCount grows by 3 + 2 = 5.
                    mGenericArrayList.add(new String(
                            getString(R.string.recommended_plans)));
                    mGenericArrayList.addAll(planDetailModel.getBody()
                            .getRecPlans());
                    mGenericArrayList.add(new String(
                            getString(R.string.other_plans)));
                    mRecommendationPlanCount = mRecommendationPlanCount
                            + planDetailModel.getBody().getRecPlans()
                            .size() + 2;
                }

                if (planDetailModel.getBody().getPlanList() != null) {
                    if (planDetailModel.getBody().getPlanList().size() > 0) {
                        // Only plan-list entries move the offset forward, so recommendations never
                        // shift paging.
                        mStartIndex = mStartIndex
                                + planDetailModel.getBody().getPlanList()
                                .size();
                        mGenericArrayList.addAll(planDetailModel.getBody()
                                .getPlanList());
                    }
                    // Paging stops once the plan rows equal the server's count. With count 45 and
                    // 3 recommendations, pages of 20, 20 and 5 give 5 + 45 = 50 rows, and 50 - 5 =
                    // 45 matches; the footer has been removed by then and is not counted.
                    if (planDetailModel.getBody().getCount() == (mGenericArrayList.size() - mRecommendationPlanCount)) {
                        mLoadingComplete = true;
                    }
                }

                // A full rebind also binds any new recommended rows on screen, which is when their
                // ids join mExcludeIds.
                mRecyclerViewAdapter.notifyDataSetChanged();
            } else if (planDetailModel.getHeader().getStatus()
                    .equals("0")) {
                // Error status: the loader stops and the messages are joined with newlines, so
                // errors A and B show as "A\nB" with no trailing newline.
                mAnimation.cancel();
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                String errorMessage = "";

                if (planDetailModel.getHeader().getErrors() != null) {
                    List<PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity> errorList = planDetailModel
                            .getHeader().getErrors().getErrorList();
                    for (int i = 0; i < errorList.size(); i++) {
                        errorMessage = errorMessage
                                + ((i == (errorList.size() - 1)) ? errorList.get(i)
                                .getMessage() : errorList.get(i).getMessage()
                                + "\n");
                    }
                }
                mProgressMessage.setText(errorMessage);
            }
        }
        // This runs on every call, including each page and each error response, and replaces the
        // previous listener.
        recyclerView.clearOnScrollListeners();
        // The endless-scroll listener moves the cart with scroll direction and loads further
        // pages.
        recyclerView
                .addOnScrollListener(new EndlessRecyclerOnScrollListener(
                        mLayoutManager) {

                    @Override
                    public void onScrolled(int dy) {
                        // Movements of 10 or less in either direction leave the cart as it is.
                        if (dy > 10) {
                            // HIDING CART ON SCROLL DOWN
                            mBrowsePlanInterface.showHideCart(false);
                        } else if (dy < -10) {
                            // SHOWING CART ON SCROLL UP
                            mBrowsePlanInterface.showHideCart(true);
                        }
                    }

                    @Override
                    public void onNextCardFocus() {
                    }

                    @Override
                    public void onLoadMore() {

                        // Adds the null footer row and asks for the next page after one second;
                        // mLoading is set straight away so scroll events during the delay do not
                        // queue another request.
                        if (!mLoading && !mLoadingComplete) {
                            mGenericArrayList.add(null);
                            mRecyclerViewAdapter.notifyItemInserted(mGenericArrayList.size() - 1);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // false selects the next-page branch, which needs a non-empty
                                    // list, and the footer just added guarantees that; the
                                    // recommendation flag is always 0 for later pages.
                                    callPlanDetailApiService(false, 0);
                                }
                            }, 1000);
                            mLoading = true;
                        }
                    }
                });
    }
}
