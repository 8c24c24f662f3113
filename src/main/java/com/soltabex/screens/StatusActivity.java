package com.soltabex.screens;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.constants.BundleConstants;
import com.soltabex.lib.model.OrderHistoryBean;
import com.soltabex.lib.model.OrderSummaryBean;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows one order: its status, messages, amounts and recharges. The order comes, in this order of
 * preference, from the order history's extras (BundleConstants.ORDER_*), from an order summary
 * given as JSON in "STATUS" (a payment's result), or from the server, asked for the order whose
 * id is in "transId" (a long or a string, depending on the caller). "from" names the caller.
 */
public class StatusActivity extends BaseActivity implements View.OnClickListener {

    private static final String SCREEN_NAME = "Order Status";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TRANS_ID = "transId";
    public static final String EXTRA_STATUS = "STATUS";

    private TextView mTitle;
    private TextView mMessage;
    private TextView mSubMessage;
    private TextView mOrderId;
    private TextView mOrderDate;
    private TextView mTotal;
    private TextView mPromo;
    private TextView mPaid;
    private LinearLayout mItems;
    private View mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        mTitle = (TextView) findViewById(R.id.status_title);
        mMessage = (TextView) findViewById(R.id.status_message);
        mSubMessage = (TextView) findViewById(R.id.status_sub_message);
        mOrderId = (TextView) findViewById(R.id.order_id);
        mOrderDate = (TextView) findViewById(R.id.order_date);
        mTotal = (TextView) findViewById(R.id.order_total);
        mPromo = (TextView) findViewById(R.id.order_promo);
        mPaid = (TextView) findViewById(R.id.order_paid);
        mItems = (LinearLayout) findViewById(R.id.order_items);
        mProgress = findViewById(R.id.status_progress);
        TextView done = (TextView) findViewById(R.id.status_done);
        done.setText(R.string.ok);
        done.setOnClickListener(this);

        String from = getIntent().getStringExtra(EXTRA_FROM);
        DataLayer dataLayer = TagManager.getInstance(this).getDataLayer();
        dataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME, "from", from));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);

        OrderSummaryBean.BodyEntity order = getOrderFromHistoryExtras();
        if (order == null) {
            order = getOrderFromStatusExtra();
        }
        if (order != null) {
            showOrder(order);
        } else {
            Object transId = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_TRANS_ID);
            fetchOrder(transId == null ? null : String.valueOf(transId));
        }
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * The order as the order history hands it over, or null when these extras are absent.
     */
    @SuppressWarnings("unchecked")
    private OrderSummaryBean.BodyEntity getOrderFromHistoryExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey(BundleConstants.ORDER_STATUS)) {
            return null;
        }
        OrderSummaryBean.BodyEntity order = new OrderSummaryBean().new BodyEntity();
        order.setOrderId(extras.getLong(BundleConstants.ORDER_ID));
        order.setOrderStatus(extras.getString(BundleConstants.ORDER_STATUS));
        order.setMessage(extras.getString(BundleConstants.ORDER_MESSAGE));
        order.setSubMessage(extras.getString(BundleConstants.ORDER_SUB_MESSAGE));
        order.setOrderDate(extras.getString(BundleConstants.DATE));
        order.setTotalAmount(extras.getDouble(BundleConstants.TOTAL_AMOUNT));
        order.setPromoCode(extras.getString(BundleConstants.PROMO_DISCOUNT_CODE));
        order.setPromoCodeDiscount(extras.getDouble(BundleConstants.PROMO_DISCOUNT));
        order.setNetAmountPaid(extras.getDouble(BundleConstants.NET_AMOUNT));
        order.setOrderItemStatusList((List<OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity>)
                extras.getSerializable(BundleConstants.ORDER_ITEM_LIST));
        return order;
    }

    /**
     * The order summary in "STATUS", or null when that is absent or is not an order summary (a
     * payment gateway's own result, for one).
     */
    private OrderSummaryBean.BodyEntity getOrderFromStatusExtra() {
        String status = getIntent().getStringExtra(EXTRA_STATUS);
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        try {
            OrderSummaryBean summary = new Gson().fromJson(status, OrderSummaryBean.class);
            if (summary != null && summary.getBody() != null && !TextUtils.isEmpty(summary.getBody().getOrderStatus())) {
                return summary.getBody();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the server for the signed-in user's order; without an order id or a signed-in user
     * there is nothing to ask for.
     */
    private void fetchOrder(final String transId) {
        String loggedInUser = AppUtils.getLoggedInUser(this);
        ProxyLoginUser.SoResponseEntity user = TextUtils.isEmpty(loggedInUser) ? null
                : new Gson().fromJson(loggedInUser, ProxyLoginUser.SoResponseEntity.class);
        if (TextUtils.isEmpty(transId) || user == null) {
            showError();
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("ssoId", user.getUserId());
        queryMap.put("orderId", transId);
        queryMap.put("ssoToken", user.getTicketId());
        RestClient restClient = new RestClient("https://app.example/recharger-api-1.4", null, this);
        restClient.getApiService().getOrderSummary(queryMap, new Callback<OrderSummaryBean>() {
            @Override
            public void success(OrderSummaryBean orderSummaryBean, Response response) {
                if (isFinishing()) {
                    return;
                }
                mProgress.setVisibility(View.GONE);
                if (orderSummaryBean != null && orderSummaryBean.getBody() != null
                        && !TextUtils.isEmpty(orderSummaryBean.getBody().getOrderStatus())) {
                    showOrder(orderSummaryBean.getBody());
                } else {
                    showError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isFinishing()) {
                    return;
                }
                mProgress.setVisibility(View.GONE);
                showError();
            }
        });
    }

    private void showError() {
        mTitle.setText(R.string.error);
        mMessage.setText(R.string.server_error);
    }

    private void showOrder(OrderSummaryBean.BodyEntity order) {
        String status = order.getOrderStatus();
        String rs = getString(R.string.rs);
        if (Constants.ORDER_SUCCESSFUL.equalsIgnoreCase(status)) {
            mTitle.setText(R.string.good_news);
        } else if (Constants.ORDER_PARTIALLY_SUCCESSFUL.equalsIgnoreCase(status)) {
            mTitle.setText(R.string.good_sad_news);
        } else if (Constants.ORDER_PENDING.equalsIgnoreCase(status) || Constants.ORDER_INIT.equalsIgnoreCase(status)
                || Constants.ORDER_UNDER_PROCESSING.equalsIgnoreCase(status)) {
            mTitle.setText(R.string.have_patience);
        } else if (Constants.ORDER_FAILED.equalsIgnoreCase(status)) {
            mTitle.setText(R.string.sad_news);
        } else if (Constants.ORDER_PAYMENT_REFUNDED.equalsIgnoreCase(status)
                || Constants.ORDER_WALLET_REFUNDED.equalsIgnoreCase(status)) {
            mTitle.setText(rs + (int) order.getNetAmountPaid() + " Refunded!");
        } else {
            mTitle.setText(status);
        }
        mMessage.setText(order.getMessage());
        mSubMessage.setText(order.getSubMessage());
        mOrderId.setText("Order ID: " + order.getOrderId());
        mOrderDate.setText(order.getOrderDate());

        mItems.removeAllViews();
        List<OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity> items = order.getOrderItemStatusList();
        if (items != null) {
            for (OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity item : items) {
                TextView itemView = new TextView(this);
                itemView.setText(item.getRechargeTo() + "  " + item.getSpName() + "  " + rs + (int) item.getAmount()
                        + "  " + item.getOrderItemStatus());
                mItems.addView(itemView);
            }
        }

        mTotal.setText("Total: " + rs + order.getTotalAmount());
        if (!TextUtils.isEmpty(order.getPromoCode()) && order.getPromoCodeDiscount() != 0) {
            mPromo.setText("Promo " + order.getPromoCode() + ": -" + rs + order.getPromoCodeDiscount());
            mPromo.setVisibility(View.VISIBLE);
        } else {
            mPromo.setVisibility(View.GONE);
        }
        mPaid.setText("Paid: " + rs + order.getNetAmountPaid());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.status_done) {
            AppUtils.finishActivity(this);
        }
    }
}
