/*
 * Shows a paged list of talk-time plans (category 5) for one mobile number, provider and circle,
 * and hands the tapped plan back to the host activity as its result. The first call to
 * callPlanDetailApiService shows a full-screen loader. Each successful response goes through
 * setRecyclerViewData, which appends rows to mGenericArrayList; the adapter reads that same list
 * directly. Scrolling to the end adds a null footer row and, one second later, requests the next
 * page using mStartIndex and mExcludeIds. callPlanDetailApiService relies on onCreateView having
 * set up the views and the list, and on onActivityCreated having created the adapter and
 * mAnimation. The host activity must implement BrowsePlanInterface, which is used for cart and
 * scroll callbacks.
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
import com.soltabex.util.FontUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FullTalkTimeFragment extends Fragment implements ApiUtility.ApiCallback {

    /**
     * Adapter position of the highlighted row, or -1 for none. When it is set, binding paints that
     * row white and greys out every other item row, and a click then only removes the focused row
     * from the cart.
     */
    private int focusedItem = -1;
    private List<Object> mGenericArrayList;
    private SimpleStringRecyclerViewAdapter mRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    private Animation mAnimation;
    private FontUtility mFontUtility;
    private LinearLayout mProgressLinearLayout;
    private ImageView mProgressBar;
    private TextView mProgressMessage;
    /**
     * True from the moment onLoadMore adds the null footer until a response or error clears it. It
     * blocks further page loads and tells resetRecycleViewProgressBar that the last list entry is
     * that footer.
     */
    private boolean mLoading;
    /**
     * True while the first, full-screen load is in flight, so a second first-load request is not
     * sent before the first one answers.
     */
    private boolean isLoading;
    private Handler mHandler;
    /**
     * Number of regular plans received so far; it is sent as the paging offset, so recommended
     * rows and header rows are not counted.
     */
    private int mStartIndex = 0;
    /**
     * Rows added for recommendations, including their two header strings. It is subtracted from
     * the list size so that only regular plans are compared with the server's total.
     */
    private int mRecommendationPlanCount;
    private String mProviderID;
    private String mCircleID;
    private int isRecommended;
    private BrowsePlanInterface mBrowsePlanInterface;
    /**
     * Set once the server's total count equals the regular plans loaded; after that onLoadMore
     * stops adding footers and requesting pages.
     */
    private boolean mLoadingComplete;
    private RecyclerView recyclerView;
    private String mRechargeMobileNumber;
    private final int CATEGORYID = 5;
    /**
     * Comma-terminated list of recommended plan ids filled in while rows are bound. It is passed
     * on every request so the server can leave those plans out of later pages.
     */
    private String mExcludeIds="";

    /**
     * Hide the progressbar and reset the recyclerviewadapter.
     */
    private void resetRecycleViewProgressBar() {
        try {
            // A non-empty list while mLoading is set means the last entry is the null footer from
            // onLoadMore. Removing it and notifying at the new size (the footer's old index) drops
            // the spinner row. Otherwise this was a first load, and the empty image and error text
            // are shown; a good response with status "1" hides that layout again in
            // setRecyclerViewData.
            if (null != mGenericArrayList && mGenericArrayList.size() > 0 && mLoading) {
                mGenericArrayList.remove(mGenericArrayList.size() - 1);
                mRecyclerViewAdapter.notifyItemRemoved(mGenericArrayList.size());

            } else {
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                mProgressMessage.setText(getString(R.string.browse_plan_server_error));
            }
        } catch (Exception e) {
        }
        // Any Exception thrown in the block above is dropped, so both flags are cleared even when
        // a view is missing and the next load is not blocked.
        mLoading = false;
        isLoading = false;

    }

    @Override
    public void OnFailure(RetrofitError error) {
        // Callbacks can arrive after the fragment is detached; isAdded guards getString and view
        // access. The footer is removed first, then the full-screen area is switched to the error
        // state.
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
        // The footer or loader state is reset before new rows are appended, so the null footer
        // never ends up in the middle of the list.
        if (isAdded()) {
            resetRecycleViewProgressBar();
            if (object instanceof PlanDetailModel) {
                setRecyclerViewData((PlanDetailModel) object);
            }
        }

    }

    /**
     * Service call.
     *
     * @param isLoadingrequired true for the first load with the full-screen loader
     * @param isRecommended     recommendation flag passed to the plan API
     */
    public void callPlanDetailApiService(boolean isLoadingrequired, int isRecommended) {
        this.isRecommended = isRecommended;
        if (getActivity() != null) {
            if (AppUtils.isConnectingToInternet(getActivity())) {
                // First load: only when requested, not already running, and nothing shown yet. For
                // example, a retry while the list already holds rows falls through both branches
                // and sends nothing.
                if (isLoadingrequired && !isLoading && mGenericArrayList.size() == 0) {
                    // Showing your request is being processed
                    mProgressLinearLayout.setVisibility(View.VISIBLE);
                    mProgressBar.setImageResource(R.drawable.loader);
                    mProgressBar.startAnimation(mAnimation);
                    mProgressMessage.setText(R.string.finding_recharge_for_you);
                    isLoading = true;
                    new ApiUtility().getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended,mRechargeMobileNumber,mProviderID,mCircleID);
                } else if (!isLoadingrequired && mGenericArrayList.size() != 0) {
                    new ApiUtility().getPlanApiDetailsWebService(this, mStartIndex, CATEGORYID, mExcludeIds, isRecommended,mRechargeMobileNumber,mProviderID,mCircleID);
                }
            } else {
                // Only the first load asks the user to retry. Retry repeats it with the stored
                // recommendation flag, and the settings choice closes the activity.
                if (isLoadingrequired) {
                    CustomDialogUtil.showInternetLostDialog(getActivity(), new InternetConnectionListener() {
                        @Override
                        public void onRetryClick() {
                            callPlanDetailApiService(true, FullTalkTimeFragment.this.isRecommended);
                        }

                        @Override
                        public void onGoToSettingsClick() {
                            getActivity().finish();
                        }
                    });
                }
                // When offline, a pending footer is removed and both loading flags cleared, so a
                // later scroll can try again.
                resetRecycleViewProgressBar();
            }
        }
    }

    /**
     * init the views.
     *
     * @param rootView    rootview
     */
    public void initView(View rootView) {
        mHandler =new Handler();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        // The fragment keeps this list instance for its whole life; the adapter created in
        // onActivityCreated holds the same reference, so appending here plus a notify call updates
        // the screen.
        mGenericArrayList = new ArrayList<>();
        mProgressBar = (ImageView) rootView.findViewById(R.id.loader_img);
        mProgressLinearLayout = (LinearLayout) rootView.findViewById(R.id.show_progress_linear_layout);
        mProgressMessage = (TextView) rootView.findViewById(R.id.progress_message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView and mGenericArrayList already exist. The
        // rotating animation is loaded here and is shared by the full-screen loader and the footer
        // spinner.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider)));
        mRecyclerViewAdapter = new SimpleStringRecyclerViewAdapter(getActivity(), mGenericArrayList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement BrowsePlanInterface.
        mBrowsePlanInterface = (BrowsePlanInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_full_talktime_plan_layout, container, false);
        // Requires arguments carrying the number under "mobile" plus the provider and circle ids;
        // all three are sent with every plan request.
        mRechargeMobileNumber=getArguments().getString("mobile");
        mProviderID = getArguments().getString(BundleConstants.PROVIDER_ID);
        mCircleID = getArguments().getString(BundleConstants.CIRCLE_ID);
        initView(rootView);
        return rootView;
    }

    /**
     * Remove the selection highlight from the visible items of the recyclerview.
     */
    public void removeSelection() {
        // Clearing focusedItem makes rows bound later use default colours; the loop below repaints
        // only the rows currently on screen, since those are not rebound.
        focusedItem = -1;
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstListItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastListItemPosition = layoutManager.findLastVisibleItemPosition();

        // The range runs from the first to the last visible position inclusive; header and footer
        // holders are skipped by the type check.
        for (int i = firstListItemPosition; i < lastListItemPosition + 1; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof SimpleStringRecyclerViewAdapter.ViewHolder) {
                SimpleStringRecyclerViewAdapter.ViewHolder holder = (SimpleStringRecyclerViewAdapter.ViewHolder) viewHolder;
                holder.mPlanDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                holder.mPlanAmount.setTextColor(ContextCompat.getColor(getActivity(), R.color.browse_title));
                holder.mPlanValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                holder.mPlanTalktime.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_title));
                holder.mLabelTalktime.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                holder.mLabelDescription.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
                holder.mLabelValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text_color));
            }
        }


    }

    /**
     * Set the recyclerviewadapter data.
     *
     * @param planDetailModel formed model
     */
    public void setRecyclerViewData(PlanDetailModel planDetailModel) {
        if (planDetailModel != null) {
            // Status "1" is success and "0" carries server errors; any other status changes
            // nothing except the scroll listener below.
            if (planDetailModel.getHeader().getStatus().equals("1")) {
                mProgressLinearLayout.setVisibility(View.GONE);
                // Each response that carries recommendations appends its own block: a header, the
                // plans, then a second header. For 3 recommendations that is 5 rows, so
                // mRecommendationPlanCount grows by 5.
                if (null != planDetailModel.getBody().getRecPlans() && planDetailModel.getBody().getRecPlans().size() > 0) {
                    mGenericArrayList.add(new String(getString(R.string.recommended_plans)));
                    mGenericArrayList.addAll(planDetailModel.getBody().getRecPlans());
                    mGenericArrayList.add(new String(getString(R.string.other_plans)));
                    mRecommendationPlanCount += planDetailModel.getBody().getRecPlans().size()+2;
                }
                if (planDetailModel.getBody().getPlanList() != null) {
                    if (planDetailModel.getBody().getPlanList().size() > 0) {
                        mStartIndex += planDetailModel.getBody().getPlanList().size();
                        mGenericArrayList.addAll(planDetailModel.getBody().getPlanList());
                    }
                    // Example: 3 recommendations and 10 plans give 15 rows, and 15 − 5 = 10. If
                    // the server reports a count of 10, loading is marked complete. The check only
                    // runs when a plan list is present.
                    if ((planDetailModel.getBody().getCount()) == (mGenericArrayList.size()-mRecommendationPlanCount)) {
                        mLoadingComplete = true;
                    }
                }
                mRecyclerViewAdapter.notifyDataSetChanged();
            } else if (planDetailModel.getHeader().getStatus().equals("0")) {
                mAnimation.cancel();
                mProgressBar.clearAnimation();
                mProgressBar.setImageResource(R.drawable.empty_list);
                String errorMsg = "";
                if (planDetailModel.getHeader().getErrors() != null) {
                    List<PlanDetailModel.HeaderEntity.ErrorsEntity.ErrorListEntity> errorsEntities = planDetailModel.getHeader().getErrors().getErrorList();
                    for (int i = 0; i < errorsEntities.size(); i++) {
                        errorMsg += i == errorsEntities.size() - 1 ? errorsEntities.get(i).getMessage() : errorsEntities.get(i).getMessage() + "\n";
                    }
                }
                mProgressMessage.setText(errorMsg);
            }
        }

        // The listener is swapped after every response, so only one instance is attached; its
        // callbacks read the fragment's current fields.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onScrolled(int dy) {
                // Scrolls of 10 or less either way leave the cart as it is; larger moves down hide
                // it and larger moves up show it.
                if (dy > 10) {
                    mBrowsePlanInterface.showHideCart(false);
                } else if (dy < -10) {
                    mBrowsePlanInterface.showHideCart(true);
                }
            }

            @Override
            public void onLoadMore() {
                // The null entry becomes a footer row through getItemViewType. The next page is
                // requested one second later, with the recommendation flag set to 0.
                if (!mLoading && !(mLoadingComplete)) {
                     /*set footer view with progressbar animation through adapter*/
                    // Showing your request is being processed
                    mGenericArrayList.add(null);
                    mRecyclerViewAdapter.notifyItemInserted(mGenericArrayList.size() - 1);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Execute some code after 1 second has passed
                            callPlanDetailApiService(false, 0);
                        }
                    },1000);
                    // Set right away, on the same thread, so repeated onLoadMore calls during the
                    // one-second delay add no second footer or request.
                    mLoading = true;
                }
            }

            @Override
            public void onNextCardFocus() {

            }
        });

    }

    /**
     * Renders the shared list as mixed rows: String entries are section headers, null is the
     * loading footer, and anything else is a plan.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;

        private List<Object> mGenericPlanList;
        private Context mContext;

        public SimpleStringRecyclerViewAdapter(Context context, List<Object> getListData) {
            mGenericPlanList = getListData;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return mGenericPlanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Both the null check and the String check must stay in step with the entries
            // setRecyclerViewData and onLoadMore put into the list.
            return mGenericPlanList.get(position) instanceof String
                    ? TYPE_HEADER : (mGenericPlanList.get(position) == null ? TYPE_FOOTER : TYPE_ITEM);
        }

        public Object getValueAt(int position) {
            // Recommended entries are unwrapped to their plan detail. Binding and clicks therefore
            // see either a RecPlansEntity.PlanDetailEntity or a PlanListEntity, and headers and
            // null pass through unchanged.
            return mGenericPlanList.get(position) instanceof RecPlansEntity ?
                    ((RecPlansEntity) mGenericPlanList.get(position)).getPlanDetail()
                    : mGenericPlanList.get(position);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final Object temp = getValueAt(position);
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Colours are set on every bind because holders are recycled; a row reused from a
                // highlighted position would otherwise keep white text.
                if (focusedItem != -1) {
                    if (focusedItem == position) {
                        viewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mPlanTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        viewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        viewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mPlanTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                        viewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.disable_list_text_view_color));
                    }
                } else {
                    viewHolder.mPlanDescription.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    viewHolder.mPlanAmount.setTextColor(ContextCompat.getColor(mContext, R.color.browse_title));
                    viewHolder.mPlanValidity.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    viewHolder.mPlanTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.login_title));
                    viewHolder.mLabelTalktime.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    viewHolder.mLabelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                    viewHolder.mLabelValidity.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                }
                if (temp instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                    PlanDetailModel.BodyEntity.PlanListEntity planListEntity = (PlanDetailModel.BodyEntity.PlanListEntity) temp;

                    viewHolder.mPlanDescription.setText(planListEntity.getDescription());
                    viewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planListEntity.getAmount());
                    viewHolder.mPlanValidity.setText(planListEntity.getValidity());
                    // The talk-time field is filled from the plan amount as well; the main amount
                    // field adds the currency prefix.
                    viewHolder.mPlanTalktime.setText("" + planListEntity.getAmount());
                } else if (temp instanceof RecPlansEntity.PlanDetailEntity) {
                    RecPlansEntity.PlanDetailEntity planDetailEntity = (RecPlansEntity.PlanDetailEntity) temp;
                    viewHolder.mPlanDescription.setText(planDetailEntity.getDescription());
                    viewHolder.mPlanAmount.setText(mContext.getString(R.string.rs) + planDetailEntity.getAmount());
                    viewHolder.mPlanValidity.setText(planDetailEntity.getValidity());
                    viewHolder.mPlanTalktime.setText(""+planDetailEntity.getAmount());
                    // A recommended row's id is appended once, followed by a comma; a row bound
                    // again does not add it again. The string is sent with every later plan
                    // request.
                    String planIdEntry = planDetailEntity.getPlanId() + ",";
                    // Putting a comma in front of both sides matches whole ids only. With
                    // mExcludeIds "112," and id 12, ",112," does not contain ",12,", so the result
                    // becomes "112,12,".
                    if (!("," + mExcludeIds).contains("," + planIdEntry)) {
                        mExcludeIds += planIdEntry;
                    }
                }

            } else if (holder instanceof ViewHeaderHolder) {
                ViewHeaderHolder headerHolder = (ViewHeaderHolder) holder;
                if (temp instanceof String) {
                    String stringData = (String) temp;
                    headerHolder.mHeaderTitle.setText(stringData);
                }
            } else if (holder instanceof ViewFooterHolder) {
                ViewFooterHolder footerHolder = (ViewFooterHolder) holder;
                // The footer starts the same Animation object that the full-screen loader uses.
                footerHolder.mProgressBarFooter.startAnimation(mAnimation);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_HEADER) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_list_view_header, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                // The header title is set to bold after the whole view gets the regular font, so
                // the title keeps the bold face.
                AppUtils.setFonts(getContext(), view.findViewById(R.id.header_title), AppUtils.FontFamily.BARIOL_BOLD);
                holder = new ViewHeaderHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_browseplan_footer, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                holder = new ViewFooterHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_item, parent, false);
                AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
                holder = new ViewHolder(view);
            }
            return holder;
        }

        public class ViewHeaderHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mHeaderTitle;

            public ViewHeaderHolder(View view) {
                super(view);
                mView = view;
                mHeaderTitle = (TextView) view.findViewById(R.id.header_title);
            }

        }

        public class ViewFooterHolder extends RecyclerView.ViewHolder {
            public final ImageView mProgressBarFooter;

            public ViewFooterHolder(View view) {
                super(view);
                mProgressBarFooter = (ImageView) view.findViewById(R.id.progressBarFooter);
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mPlanDescription;
            public final TextView mPlanValidity;
            public final TextView mPlanTalktime;
            public final TextView mPlanAmount;
            public final TextView mLabelValidity;
            public final TextView mLabelTalktime;
            public final TextView mLabelDescription;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                // The FontUtility is created on the first item holder and kept in the fragment, so
                // later holders reuse it.
                if (null == mFontUtility) {
                    mFontUtility = new FontUtility(mContext);
                }

                mPlanDescription = (TextView) mView.findViewById(R.id.tv_plan_description);
                mPlanValidity = (TextView) mView.findViewById(R.id.tv_plan_validity);
                mPlanTalktime = (TextView) mView.findViewById(R.id.tv_plan_talktime);
                mPlanAmount = (TextView) mView.findViewById(R.id.tv_plan_amount);
                mLabelValidity = (TextView) mView.findViewById(R.id.tv_lbl_validity);
                mLabelTalktime = (TextView) mView.findViewById(R.id.tv_lbl_talktime);
                mLabelDescription = (TextView) mView.findViewById(R.id.tv_lbl_description);
                mFontUtility.setTypeface(mPlanDescription, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mPlanValidity, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mPlanTalktime, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mPlanAmount, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelValidity, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelTalktime, FontUtility.BARIOL_REGULAR);
                mFontUtility.setTypeface(mLabelDescription, FontUtility.BARIOL_REGULAR);


                mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int planID = -1;
                        // With no row highlighted, a click returns the plan to the calling
                        // activity with RESULT_OK and closes it. The extra
                        // is_selected_plan_recommended tells the caller which kind of plan it was,
                        // and only recommended picks also record an analytics event.
                        if (focusedItem == -1) {
                            if (getValueAt(getLayoutPosition()) instanceof RecPlansEntity.PlanDetailEntity) {
                                planID = ((RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Apsalar.event("BrowsePlans_Reco", "eventAct", "Onboard Mobile", "eventCat", "Browse Plans", "eventLbl", "Recommendation added", "eventVal", 1);

                                Intent resultIntent =new Intent();
                                resultIntent.putExtra("RECHARGE_OBJECT", (RecPlansEntity.PlanDetailEntity) getValueAt(getLayoutPosition()));
                                resultIntent.putExtra("savings_amt_recharge_card", 0.0);
                                resultIntent.putExtra("savings_per_recharge_card", 0.0);
                                resultIntent.putExtra("plan_selection_method", "browse_plans");
                                resultIntent.putExtra("is_selected_plan_recommended", true);
                                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                getActivity().finish();
                            } else if (getValueAt(getLayoutPosition()) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                                planID = ((PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition())).getPlanId();
                                Intent resultIntent =new Intent();
                                resultIntent.putExtra("RECHARGE_OBJECT", (PlanDetailModel.BodyEntity.PlanListEntity) getValueAt(getLayoutPosition()));
                                resultIntent.putExtra("savings_amt_recharge_card", 0.0);
                                resultIntent.putExtra("savings_per_recharge_card", 0.0);
                                resultIntent.putExtra("plan_selection_method", "browse_plans");
                                resultIntent.putExtra("is_selected_plan_recommended", false);
                                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                getActivity().finish();
                            }
                            // planID stays -1 if the row held neither plan type. When the cart
                            // already holds the chosen plan, it is removed through the interface.
                            if (mBrowsePlanInterface.checkPlanExistInCart(planID)) {
                                mBrowsePlanInterface.addRemoveItemInCart(false, getValueAt(getLayoutPosition()));
                            }

                        } else {
                            // While a row is highlighted, only a click on that same row does
                            // anything: it removes its plan from the cart, and clicks on other
                            // rows are ignored.
                            if (focusedItem == getLayoutPosition())
                                mBrowsePlanInterface.addRemoveItemInCart(false, getValueAt(getLayoutPosition()));
                        }

                    }
                });
            }

        }
    }

}
