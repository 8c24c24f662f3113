/*
 * Shows a ranked list of recharge cards in a RecyclerView backed by RechargeAdapter, and builds
 * that list through a chain of steps. loadHomeScreenCards shows a progress dialog, reads a
 * card-rankings JSON, and parseCardsJson fills the shared cardsList. It then runs one of three
 * paths: plan details first (results arrive at OnSuccess or OnFailure), the order-status request,
 * or binding straight away. Every path ends in setCardsListAdapter, which sorts and binds the list
 * and closes the dialog. onCreateView can also look up circle and operator data for the onboarded
 * numbers and save a segmented-plan flag in shared preferences.
 */
package com.soltabex.newfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.adapter.RechargeAdapter;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.fragments.BaseFragment;
import com.soltabex.homeCards.ScoreComparator;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.HijeckNumberParser;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.HomeCardsModel;
import com.soltabex.lib.model.OrderSummaryBean;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.SpandCircle;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.managers.HomeScreenConnectionManagerNew;
import com.soltabex.util.ApiUtility;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CardRealmUtils;
import com.soltabex.util.EndlessRecyclerOnScrollListener;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the network-status listener and as the ApiCallback for plan-detail results. cardsList
 * and cardsAdapter are shared by every step of the loading chain.
 */
public class BaseRechargeFragment extends BaseFragment implements InternetConnectionListener, ApiUtility.ApiCallback {

    /**
     * Built in onCreate around the same list object as cardsList, so edits to that list show once
     * the adapter is notified. setCardAdapter can replace this reference.
     */
    public RechargeAdapter cardsAdapter;
    SharedPrefManager sharedPrefManager;
    /**
     * Refreshes every bound card when a local broadcast arrives. The isComputingLayout guard
     * matters because RecyclerView throws IllegalStateException if it is notified in the middle of
     * a layout pass.
     */
    BroadcastReceiver callsUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCardRecyclerView != null && cardsAdapter != null && !mCardRecyclerView.isComputingLayout()) {
                cardsAdapter.notifyDataSetChanged();
            }
        }
    };
    private CustomProgressDialog customProgDialog;
    private RecyclerView mCardRecyclerView;
    private List<HomeCardsModel> cardsList;
    /**
     * Holds the rankings JSON key of the "order_status" entry. When empty, the rankings had no
     * order-status card, and callOrderStatusCard skips its request.
     */
    private String orderStatusKey = "";
    /**
     * Holds the rankings JSON key of the "recommend_combo" entry. loadHomeScreenCards resets it
     * before each parse, and OnSuccess adds the combo card only while it is non-empty.
     */
    private String comboKey = "";
    /**
     * Ranks read from the rankings JSON for the two special cards. They are used when those cards
     * are added after their data arrives.
     */
    private Integer orderStatusRank = 0, comboRank = 0;
    /**
     * Caches the rankings JSON. While it is non-empty and no refresh is requested,
     * loadHomeScreenCards rebinds the current list without parsing again.
     */
    private String cardJson;
    private ApiUtility apiUtility;
    /**
     * Setting this true makes the next loadHomeScreenCards call read and parse the rankings again;
     * that call clears it.
     */
    public boolean refreshRecComboCard = false;
    /**
     * Passed to the adapter along with the combo data in OnSuccess.
     */
    public boolean estimating_data = false;
    /**
     * False until the first online call to callPlanDetailApiService, unless the fragment arguments
     * set it. Once true, later calls always request fresh plan details.
     */
    private boolean refreshHomeScreen = false;
    /**
     * Kept across onCreateView calls so the card list is inflated and wired only once per fragment
     * instance.
     */
    private View initView;
    private HomeActivity homeActivity;
    private static final String SCREEN_NAME = "Recharge Screen";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Gives the adapter the result first, because its cards start activities of their own, and
     * then passes it to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (cardsAdapter != null) {
            SmartLog.e("FULLTALKTIME", "Base 1");
            cardsAdapter.onActivityResult(requestCode, resultCode, data);
            SmartLog.e("FULLTALKTIME", "Base 2");
        }
        SmartLog.e("FULLTALKTIME", "Base 3");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a HomeActivity host; any other activity makes it throw
        // ClassCastException.
        homeActivity = ((HomeActivity) getActivity());
        apiUtility = new ApiUtility();
        sharedPrefManager = new SharedPrefManager(getActivity());
        customProgDialog = new CustomProgressDialog(getActivity(), false);
        cardsList = new ArrayList<>();
        // The adapter gets the same list instance that parseCardsJson clears and fills, so the two
        // never need to be synced by copying.
        cardsAdapter = new RechargeAdapter(cardsList, (HomeActivity) getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records a screen-open event with both analytics libraries every time the view is
        // created, including when the cached view is reused.
        TagManager.getInstance(getActivity()).getDataLayer().push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
        // Inflates and wires the view only the first time. Later calls reuse initView.
        if (initView == null) {
            initView = inflater.inflate(R.layout.home_screen_fragment, container, false);
            initCardsView(initView);
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned. Otherwise the framework would throw when it adds the view again.
        if (initView.getParent() != null)
            ((ViewGroup) initView.getParent()).removeView(initView);

        // The lookup runs only when the arguments carry this int equal to 1.
        if (getArguments() != null && getArguments().containsKey("vserv")) {
            if (getArguments().getInt("vserv") == 1) {
                // look up circle and operator of the onboarded numbers
                final RestClient restClient = new RestClient("https://app.example/recharger-api-1.4", null, getContext());
                // Looks up the first onboarded number first. The second number is checked only on
                // a dual-SIM device, and only when the first number has no segmented plan or is
                // not stored at all.
                if (!TextUtils.isEmpty(sharedPrefManager
                        .getStringValue("onboarding_number"))) {
                    showProgessDialog();
                    restClient.getApiService().fetchCircleOperator(sharedPrefManager
                                    .getStringValue("onboarding_number"), 1,
                            new Callback<SpandCircle>() {
                                @Override
                                public void success(SpandCircle spandCircle, Response response) {
                                    if (response != null) {
                                        dismissProgessDialog();
                                        try {
                                            SpandCircle.BodyEntity body = spandCircle.getBody();
                                            // A non-empty segmented list means a plan exists for
                                            // this number. The flag is saved together with the SIM
                                            // slot it belongs to.
                                            if (body.getVserv() != null && body.getVserv().getSegmented() != null
                                                    && !body.getVserv().getSegmented().isEmpty()) {
                                                sharedPrefManager.setBooleanValue("is_vserv_plan", Boolean.TRUE);
                                                sharedPrefManager.setStringValue("vserv_plan_sim", "SIM_1");
                                            } else {
                                                // Reached only when the first number's response has
                                                // no segmented plan. A second dialog is shown for
                                                // this nested request.
                                                if (DualSimManager.isDualSim(getContext()) &&
                                                        !TextUtils.isEmpty(sharedPrefManager
                                                                .getStringValue("onboarding_number_2"))) {
                                                    showProgessDialog();
                                                    restClient.getApiService().fetchCircleOperator(sharedPrefManager
                                                                    .getStringValue("onboarding_number_2"), 1,
                                                            new Callback<SpandCircle>() {
                                                                @Override
                                                                public void success(SpandCircle spandCircle, Response response) {
                                                                    if (response != null) {
                                                                        SmartLog.e("circle&op", response.toString());
                                                                        dismissProgessDialog();
                                                                        try {
                                                                            SpandCircle.BodyEntity body = spandCircle.getBody();
                                                                            if (body.getVserv() != null && body.getVserv().getSegmented() != null
                                                                                    && !body.getVserv().getSegmented().isEmpty()) {
                                                                                sharedPrefManager.setBooleanValue("is_vserv_plan", Boolean.TRUE);
                                                                                sharedPrefManager.setStringValue("vserv_plan_sim", "SIM_2");
                                                                            }
                                                                        } catch (Exception e) {
                                                                            dismissProgessDialog();
                                                                        }
                                                                    }

                                                                }

                                                                @Override
                                                                public void failure(RetrofitError error) {
                                                                    dismissProgessDialog();
                                                                    if (error != null && error.getCause() != null) {
                                                                        SmartLog.e("retrofit failed", error.getCause().toString());
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Covers a response with a missing body or missing
                                            // nested fields, so a short response does not crash
                                            // the callback.
                                            dismissProgessDialog();
                                        }
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On a network or conversion error, closes the dialog and logs
                                    // the underlying cause when there is one.
                                    dismissProgessDialog();
                                    if (error != null && error.getCause() != null) {
                                        SmartLog.e("retrofit failed", error.getCause().toString());
                                    }
                                }
                            });
                } else if (DualSimManager.isDualSim(getContext()) &&
                        !TextUtils.isEmpty(sharedPrefManager
                                .getStringValue("onboarding_number_2"))) {
                    showProgessDialog();
                    restClient.getApiService().fetchCircleOperator(sharedPrefManager
                                    .getStringValue("onboarding_number_2"), 1,
                            new Callback<SpandCircle>() {
                                @Override
                                public void success(SpandCircle spandCircle, Response response) {
                                    if (response != null) {
                                        SmartLog.e("circle&op", response.toString());
                                        dismissProgessDialog();
                                        try {
                                            SpandCircle.BodyEntity body = spandCircle.getBody();
                                            if (body.getVserv() != null && body.getVserv().getSegmented() != null
                                                    && !body.getVserv().getSegmented().isEmpty()) {
                                                sharedPrefManager.setBooleanValue("is_vserv_plan", Boolean.TRUE);
                                                sharedPrefManager.setStringValue("vserv_plan_sim", "SIM_2");
                                            }
                                        } catch (Exception e) {
                                            dismissProgessDialog();
                                        }
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    dismissProgessDialog();
                                    if (error != null && error.getCause() != null) {
                                        SmartLog.e("retrofit failed", error.getCause().toString());
                                    }
                                }
                            });
                }
            }
        }

        return initView;
    }

    /**
     * Linear search that returns the index of the first card with an exactly matching name, or -1.
     * Cards with a null name never match.
     */
    private int getPostionInCardList(String cardName) {
        int pos = -1;
        for (int i = 0; i < cardsList.size(); i++) {
            String strCardName = cardsList.get(i).getCardName();
            if (strCardName != null && strCardName.equals(cardName)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Wires the RecyclerView once. The adapter is attached later by setCardAdapter, when the first
     * bind happens.
     */
    private void initCardsView(View view) {
        this.initView = view;
        mCardRecyclerView = (RecyclerView) view.findViewById(R.id.cards_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mCardRecyclerView.setLayoutManager(linearLayoutManager);
        mCardRecyclerView.setNestedScrollingEnabled(false);
        mCardRecyclerView.setHasFixedSize(false);
        // Adds 10 px gaps between cards; see VerticalSpaceItemDecoration for how the first and
        // last cards differ.
        mCardRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
        // Watches every touch on the list without consuming it.
        mCardRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // If the bottom bar is hidden, any touch on the list shows it again and clears
                // focus from the adapter's amount field.
                if (homeActivity != null && !homeActivity.isBottomBarShown()) {
                    homeActivity.showBottomBar();
                    if (cardsAdapter.isAmountFieldFocused()) {
                        cardsAdapter.clearAmountFieldFocus();
                    }
                }
                // Returning false lets the touch go on to the card views, so their buttons and
                // fields still work.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // The listener is given cardsList, so it works on the same cards the adapter shows.
        mCardRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, cardsList) {
            @Override
            public void onLoadMore() {

            }

            // When scrolling moves focus to another card, closes the keyboard and hides the
            // onboarded-number view in the adapter. isAdded guards getActivity.
            @Override
            public void onNextCardFocus() {
                if (isAdded()) {
                    AppUtils.hide_keyboard(getActivity());
                    if (cardsAdapter != null) {
                        cardsAdapter.hideCardRechargeOnboardedNo();
                    }
                }
                if (homeActivity != null) {
                    homeActivity.showBottomBar();
                }
            }

            @Override
            public void onScrolled(int dy) {
                // Only an upward scroll of more than 5 px closes the keyboard. For example, dy =
                // -3 leaves it open and dy = -8 closes it. The bottom bar is shown on every
                // scroll, whatever the distance.
                if (dy < 0 && dy < -5 && isAdded()) {
                    AppUtils.hide_keyboard(getActivity());
                    if (cardsAdapter != null) {
                        cardsAdapter.hideCardRechargeOnboardedNo();
                    }
                }
                if (homeActivity != null) {
                    homeActivity.showBottomBar();
                }
            }
        });

    }

    // Parses the card rankings JSON to order the cards dynamically
    private void parseCardsJson(String cards) {
        // Reset first so that an order-status key from an earlier parse cannot start an order
        // request when the new rankings lack one.
        orderStatusKey = "";

        try {
            JSONObject orderObj = new JSONObject(cards);
            Iterator<String> iterator = orderObj.keys();
            // Clears the list in place rather than replacing it, because the adapter holds this
            // same instance.
            if (cardsList != null) {
                cardsList.clear();
            }
            while (iterator.hasNext()) {

                String key = iterator.next();
                if (orderObj.has(key)) {
                    JSONArray jsonArray = orderObj.getJSONArray(key);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        String cardName = (String) jsonArray.get(0);
                        int cardRank = (Integer) jsonArray.get(1);
                        if (cardName.equalsIgnoreCase("order_status")) {
                            orderStatusKey = key;
                            orderStatusRank = cardRank;
                        } else if (cardName.equalsIgnoreCase("recommend_combo")) {
                            comboKey = key;
                            comboRank = cardRank;
                        } else {
                            HomeCardsModel newCard = new HomeCardsModel();
                            newCard.setCardName(cardName);
                            newCard.setRank(cardRank);
                            addDataInCardList(newCard);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips cards the list already contains, as judged by HomeCardsModel.equals. This keeps a
     * repeated parse or callback from showing a card twice.
     */
    private void addDataInCardList(HomeCardsModel newCard) {
        if (!cardsList.contains(newCard)) {
            cardsList.add(newCard);
        }
    }

    private void callComboDataNSpecialCard() {
        callPlanDetailApiService();
    }

    /**
     * Runs only for a logged-in user whose rankings included an order_status entry. It fetches the
     * summary of the last stored transaction using the saved SSO id and ticket. Every branch,
     * including a network failure, ends in setCardsListAdapter, so the list is bound and the
     * dialog closes.
     */
    private void callOrderStatusCard() {
        if (AppUtils.isLoggedIn(getActivity()) && !AppUtils.isStringNullEmpty(orderStatusKey)) {
            final long lastTransId = sharedPrefManager.getLongValue("last_trans_id");
            final String lastTransDate = sharedPrefManager.getStringValue("last_trans_date", "");
            String loggedInUser = AppUtils.getLoggedInUser(getActivity());
            if (loggedInUser != null) {
                Gson gson = new Gson();
                // The logged-in user is stored as JSON, and Gson turns it back into the entity
                // that supplies the id and token.
                ProxyLoginUser.SoResponseEntity entity = gson.fromJson(loggedInUser, ProxyLoginUser.SoResponseEntity.class);
                if (entity != null) {
                    String ssoId = entity.getUserId();
                    String ssoToken = entity.getTicketId();
                    RestClient restClient = new RestClient("https://app.example/recharger-api-1.4", null, getContext());
                    Map<String, String> queryMap = new HashMap<>();
                    queryMap.put("ssoId", ssoId);
                    queryMap.put("orderId", "" + lastTransId);
                    queryMap.put("ssoToken", ssoToken);
                    restClient.getApiService().getOrderSummary(queryMap, new Callback<OrderSummaryBean>() {
                        @Override
                        public void success(OrderSummaryBean orderSummaryBean, Response response) {
                            if (orderSummaryBean != null && orderSummaryBean.getBody() != null) {
                                String orderStatus = orderSummaryBean.getBody().getOrderStatus();
                                String orderDate = orderSummaryBean.getBody().getOrderDate();
                                // Stored order-card values are updated only when the server's
                                // order date differs from the saved one. Fetching the same order
                                // twice does not update them again.
                                if (!orderDate.equalsIgnoreCase(lastTransDate)) {
                                    AppUtils.updateOrderCardParameters(orderStatus, orderDate, lastTransId, getActivity(), orderSummaryBean.getBody().getOrderItemStatusList().size());
                                }

                                HomeCardsModel newCard = new HomeCardsModel();
                                newCard.setCardName("order_status");
                                newCard.setRank(orderStatusRank);
                                // The order card is added only when the order has at least one
                                // item, because the adapter data below reads the recipient and
                                // provider name from the first item.
                                if (!orderSummaryBean.getBody().getOrderItemStatusList().isEmpty())
                                    addDataInCardList(newCard);

                                if (cardsList != null && cardsAdapter != null && !orderSummaryBean.getBody().getOrderItemStatusList().isEmpty()) {
                                    cardsAdapter.setOrderStatusData(orderSummaryBean.getBody().getOrderItemStatusList(), orderSummaryBean.getBody().getOrderStatus(),
                                            orderSummaryBean.getBody().getTotalAmount(), orderSummaryBean.getBody().getOrderId(),
                                            orderSummaryBean.getBody().getOrderItemStatusList().get(0).getRechargeTo(),
                                            orderSummaryBean.getBody().getOrderItemStatusList().get(0).getSpName(),
                                            orderSummaryBean.getBody().getCardMessage(), orderSummaryBean.getBody().getSavingsAmount(), orderSummaryBean.getBody().getSavingsPercentage());
                                }
                            }
                            setCardsListAdapter();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            setCardsListAdapter();
                        }
                    });
                } else {
                    setCardsListAdapter();
                }
            } else {
                setCardsListAdapter();
            }
        } else {
            setCardsListAdapter();
        }
    }

    private void setCardsListAdapter() {
        // Orders the cards with ScoreComparator before binding, so cards that callbacks appended
        // at the end move to their ranked place.
        Collections.sort(cardsList, new ScoreComparator());
        if (cardsAdapter != null) {
            setCardAdapter(cardsAdapter, cardsList);
        }
        // Closes the dialog that loadHomeScreenCards opened, ending the loading chain.
        dismissProgessDialog();
    }

    /**
     * When the plan-details request fails, this asks ApiUtility for the plan details saved in
     * shared preferences, passing this fragment as the callback, and then binds the list. The
     * order-status request is not made on this path.
     */
    @Override
    public void OnFailure(RetrofitError error) {
        apiUtility.getPlanApiDetailsSharedPrefs(this);
        setCardsListAdapter();
    }

    /**
     * Every branch continues with callOrderStatusCard, so order status is always fetched after the
     * plan-detail step. When the response has combo sets and the rankings had a combo key, the
     * combo card is added using the first set's first subset.
     */
    @Override
    public void OnSuccess(Object object, Response response) {
        if (object != null && object instanceof HomeAllInstreamModel) {
            if (((HomeAllInstreamModel) object).getBody() != null) {
                HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity comboRecommenData = ((HomeAllInstreamModel) object).getBody().getComboRecommendation();
                if (comboRecommenData != null) {
                    List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity> data = comboRecommenData.getComboSets();
                    HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.ComboSubsetsEntity comboSet;
                    if (data != null && data.size() > 0) {
                        int cost;
                        String saving;
                        String plans;
                        for (int i = 0; i < data.size(); i++) {
                            HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity dataa = data.get(i);
                            List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> planName = dataa.getPlans();
                            // Only the first subset of each set is read. For example, a saving of
                            // 12.6 becomes "13" after Math.round, and a subset with 3 plan ids
                            // gives plans = "3".
                            comboSet = dataa
                                    .getComboSubsets().get(0);
                            cost = comboSet
                                    .getComboCost().getComboCost();
                            saving = String
                                    .valueOf(Math.round(comboSet
                                            .getComboCost().getSaving()));
                            plans = String
                                    .valueOf(comboSet
                                            .getPlanIds().size());

                            // Without a combo key, the loop visits every set and adds nothing.
                            // With one, the first set adds the card, passes its values to the
                            // adapter, and the break ends the loop.
                            if (!AppUtils.isStringNullEmpty(comboKey)) {
                                HomeCardsModel newCard = new HomeCardsModel();
                                newCard.setCardName("recommend_combo");
                                newCard.setRank(comboRank);
                                addDataInCardList(newCard);
                                if (cardsAdapter != null) {
                                    cardsAdapter.setComboAmountandSaving(cost, saving, plans, comboRecommenData, planName, estimating_data);
                                }
                                break;
                            }
                        }
                    }
                }
                callOrderStatusCard();
            } else {
                callOrderStatusCard();
            }
        } else {
            callOrderStatusCard();
        }
    }

    @Override
    public void onGoToSettingsClick() {

    }

    /**
     * When offline, the list is bound as it is. Otherwise this chooses which plan-details request
     * to make and registers the fragment with HomeScreenConnectionManagerNew in every online
     * branch.
     */
    public void callPlanDetailApiService() {
        if (AppUtils.isConnectingToInternet(getActivity())) {
            try {
                // Within the first 3 days after onboarding, postPlanApiDetailsWebService is used,
                // and only on a refresh or on the app's first start.
                if (!DateUtil.nDaysGoneSinceOnBoard(getActivity(), 3)) {
                    if (refreshHomeScreen || sharedPrefManager
                            .getBooleanValue("APP_STARTED_FIRST_TIME")) {
                        HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).postPlanApiDetailsWebService(getActivity());
                        sharedPrefManager.setBooleanValue("APP_STARTED_FIRST_TIME", false);
                    }
                    HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).setHomeScreen(this);
                } else {

                    // After 3 days, a request goes out when at least six hours have passed since
                    // the last recommendation call, or when fresh recommendations are flagged with
                    // 1. In those cases it also needs a refresh or the first start. In the last
                    // two branches it is sent whatever the refresh state and whatever the length
                    // of the cached details.
                    if (DateUtil.sixHourBefore(sharedPrefManager.getLongValue("last_reco_call_timestamp"))) {
                        if (refreshHomeScreen || sharedPrefManager
                                .getBooleanValue("APP_STARTED_FIRST_TIME")) {
                            HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).getPlanApiDetailsWebService(getActivity());
                            sharedPrefManager.setBooleanValue("APP_STARTED_FIRST_TIME", false);
                        }
                        HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).setHomeScreen(this);
                    } else if (sharedPrefManager.getIntValue("fetch_fresh_recommendation") == 1) {
                        if (refreshHomeScreen || sharedPrefManager
                                .getBooleanValue("APP_STARTED_FIRST_TIME")) {
                            HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).getPlanApiDetailsWebService(getActivity());
                            sharedPrefManager.setBooleanValue("APP_STARTED_FIRST_TIME", false);
                        }
                        HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).setHomeScreen(this);
                    } else if (!AppUtils.isStringNullEmpty(sharedPrefManager.getStringValue("get_plan_api_details"))
                            && sharedPrefManager.getStringValue("get_plan_api_details").length() >= 2048) {
                        HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).getPlanApiDetailsWebService(getActivity());
                        HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).setHomeScreen(this);
                    } else {
                        HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).getPlanApiDetailsWebService(getActivity());
                        HomeScreenConnectionManagerNew.getInstance(getActivity().getApplicationContext()).setHomeScreen(this);
                    }
                }

                // From now on every call counts as a refresh, so the first-start gating applies
                // only to the first call.
                refreshHomeScreen = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setCardsListAdapter();
        }
    }

    /**
     * Asks the registration service whether the given number is hijacked and sets the rank of the
     * "number_update" card to match. For example, status 1 with isHijacked 1 gives rank 3 with
     * flag 1, and every other status 1 or 0 response gives 0 and 0. Other statuses and failures
     * leave the card unchanged.
     */
    public void checkMobileNumberExistWebService(String number) {

        // Written before the request so that loadHomeScreenCards, which checks only when this
        // preference is "YES", does not repeat the check on later loads.
        sharedPrefManager.setStringValue("check_hijack", "No");

        try {
            AppUtils.hide_keyboard(getActivity());
            RestClient restClient = new RestClient("https://app.example/registration-api-1.4", null, getContext());
            restClient.getApiService().checknumberHijecked(number, new Callback<HijeckNumberParser>() {
                @Override
                public void success(HijeckNumberParser checkNumberExistResponse, Response response) {
                    if (checkNumberExistResponse != null && getActivity() != null) {
                        switch (Integer.parseInt(checkNumberExistResponse.getHeader().getStatus())) {
                            case 1:
                                if (checkNumberExistResponse.getBody().getIsHijacked() == 1) {
                                    CardRealmUtils.updateCardRank("number_update", 3, 1, getActivity());
                                    CardRealmUtils.updateCardRank("number_update", 3, 1, getActivity());
                                } else {
                                    CardRealmUtils.updateCardRank("number_update", 0, 0, getActivity());
                                    CardRealmUtils.updateCardRank("number_update", 0, 0, getActivity());
                                }
                                break;
                            case 0:
                                CardRealmUtils.updateCardRank("number_update", 0, 0, getActivity());
                                CardRealmUtils.updateCardRank("number_update", 0, 0, getActivity());
                                break;
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Refreshes all cards on return to the screen, with the same guard against notifying
        // during layout as the broadcast receiver.
        if (mCardRecyclerView != null && cardsAdapter != null && !mCardRecyclerView.isComputingLayout()) {
            cardsAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(callsUpdateReceiver);
        super.onPause();
    }

    @Override
    public void onRetryClick() {

    }

    /**
     * Stores the given list and adapter as the fragment's own. The first call with a RecyclerView
     * present attaches the adapter, and later calls only notify it. Nothing happens before
     * initCardsView has run.
     */
    public void setCardAdapter(RechargeAdapter adapter, List<HomeCardsModel> cardsList) {

        this.cardsList = cardsList;
        cardsAdapter = adapter;
        if (this.cardsList != null && mCardRecyclerView != null) {
            if (mCardRecyclerView.getAdapter() == null) {
                mCardRecyclerView.setAdapter(cardsAdapter);
            } else {
                if (!mCardRecyclerView.isComputingLayout())
                    cardsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Skips a second showProgress while the dialog is already up, so overlapping steps do not
     * stack dialogs.
     */
    public void showProgessDialog() {
        if (customProgDialog != null && !customProgDialog.isShowing())
            customProgDialog.showProgress();
    }

    public void dismissProgessDialog() {
        if (customProgDialog != null) {
            customProgDialog.dismissProgressDialog();
        }
    }

    /**
     * Acts only for the "refer_earn" and "get_referred" tasks. It reloads the cards and then
     * passes the task to the adapter's two-button card holder, if the adapter has one.
     */
    public void doRechargeAfterLogin(String afterGAPSuccessTask) {
        if (cardsAdapter != null
                && (afterGAPSuccessTask.equalsIgnoreCase("refer_earn")
                || afterGAPSuccessTask.equalsIgnoreCase("get_referred"))) {
            loadHomeScreenCards();
            if (cardsAdapter.getHomeCardTwoBtnClass() != null) {
                cardsAdapter.getHomeCardTwoBtnClass().doTaskAfterLogin(afterGAPSuccessTask);
            }
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mCardRecyclerView != null ? mCardRecyclerView.getAdapter() : null;
    }

    /**
     * Main entry for building the list; onActivityCreated and doRechargeAfterLogin call it. It
     * does nothing once the fragment has no activity. The dialog shown here is closed at the end
     * of whichever path runs.
     */
    public void loadHomeScreenCards() {
        if (getActivity() != null) {
            showProgessDialog();
            CardRealmUtils.updateCard(getActivity());

            ProxyLoginUser.SoResponseEntity soResponse = AppUtils.getLoggedInSSODetails(getActivity());
            if (soResponse != null) {
                String userId = soResponse.getTicketId();
                String ssoId = soResponse.getUserId();

                // The hijack check runs only for a logged-in user whose stored preference reads
                // "YES". A logged-out user gets the number_update card rank reset to 0 instead.
                String isHijack = sharedPrefManager.getStringValue("check_hijack");
                if (userId != null) {
                    if (isHijack.equalsIgnoreCase("YES"))
                        checkMobileNumberExistWebService(ssoId);
                }

            } else {
                CardRealmUtils.updateCardRank("number_update", 0, 0, getActivity());
            }

            // Reparses only when no rankings are cached or a refresh was requested. comboKey is
            // reset here because parseCardsJson resets only orderStatusKey.
            if (AppUtils.isStringNullEmpty(cardJson) || refreshRecComboCard) {
                refreshRecComboCard = false;
                comboKey = "";
                cardJson = CardRealmUtils.getCardRankings(getActivity());
                //Parse Json to add order of cards dynamically
                parseCardsJson(cardJson);
                // Clears any earlier order data in the adapter, so a stale order card cannot show
                // before the new summary arrives.
                cardsAdapter.setOrderStatusData(null, "", 0.0, 0L, "", "", "", 0.0, 0.0);

                // Picks the first step of the chain. A combo key with a SIM present starts with
                // plan details, and OnSuccess then moves on to order status. Otherwise the chain
                // starts with order status if there is an order key, or binds the list directly.
                if (!AppUtils.isStringNullEmpty(comboKey) && !SDKUtils.isSimAbsent(getActivity())) {
                    callComboDataNSpecialCard();
                } else if (!AppUtils.isStringNullEmpty(orderStatusKey)) {
                    callOrderStatusCard();
                } else if (cardsList != null) {
                    setCardsListAdapter();
                } else {
                    dismissProgessDialog();
                }
            } else {
                // Cached path: rebinds the current list without fetching anything.
                setCardAdapter(cardsAdapter, cardsList);
                dismissProgessDialog();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Lets the caller force a refresh of plan details on the first load.
            refreshHomeScreen = getArguments().getBoolean("refreshHomeScreen", false);
        }

        // load the cards after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHomeScreenCards();
            }
        }, 150);
    }

    public void setEstimatingData(boolean isEstimate) {
        estimating_data = isEstimate;
    }

    /**
     * Removes the first card with this exact name and animates its removal. For example, in [a, b,
     * c], removing "b" removes index 1. The combo card is never removed this way, and missing
     * names are ignored.
     */
    public void removeItemFromList(String item) {
        int itemPos = getPostionInCardList(item);
        if (itemPos != -1 && !item.equalsIgnoreCase("recommend_combo") && cardsList != null && cardsList.size() > itemPos && cardsAdapter != null) {
            cardsList.remove(itemPos);
            // The removal from the list happens even during layout; only the adapter notification
            // is skipped then.
            if (mCardRecyclerView != null && !mCardRecyclerView.isComputingLayout()) {
                cardsAdapter.notifyItemRemoved(itemPos);
            }
        }
    }

    /**
     * Sets the spacing around each card in the list.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mVerticalSpaceHeight;

        VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // The first card gets a top gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mVerticalSpaceHeight;
            }

            // The last card gets the full gap below it, and every other card gets 2 px less. With
            // 10, for example, the first card has 10 on top, middle cards have 8 below, and the
            // last card has 10 below.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = mVerticalSpaceHeight;
            } else {
                outRect.bottom = mVerticalSpaceHeight - 2;
            }
        }
    }
}
