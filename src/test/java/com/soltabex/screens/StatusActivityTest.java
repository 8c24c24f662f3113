package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltabex.R;
import com.soltabex.adapter.OrderHistoryAdapter;
import com.soltabex.constants.BundleConstants;
import com.soltabex.homeCards.HomeCardOrderStatus;
import com.soltabex.lib.model.OrderHistoryBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void orderStatusCardOpensTheStatusOfItsOrder() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        View card = View.inflate(home, R.layout.home_card_order_status, null);
        new HomeCardOrderStatus(home).loadView(card, "ORDER_SUCCESSFUL", 149.0, 42L, "9876543210",
                "Airtel", "Your recharge is done", 0, 0);
        card.findViewById(R.id.yes_btn).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42L, opened.getLongExtra("transId", 0));

        // Nobody is signed in, so there is no one to ask the server for the order on behalf of.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, opened).create().get();
        assertEquals(status.getString(R.string.error), text(status, R.id.status_title));
        assertEquals(status.getString(R.string.server_error), text(status, R.id.status_message));
    }

    @Test
    public void orderHandedOverByTheOrderHistoryIsShown() {
        // The extras OrderHistoryScreen puts for a tapped order.
        Bundle bundle = new Bundle();
        bundle.putString("from", "OrderHistory");
        bundle.putLong(BundleConstants.ORDER_ID, 1001L);
        bundle.putDouble(BundleConstants.NET_AMOUNT, 90.0);
        bundle.putString(BundleConstants.PROMO_DISCOUNT_CODE, "SAVE10");
        bundle.putDouble(BundleConstants.PROMO_DISCOUNT, 10.0);
        bundle.putDouble(BundleConstants.TOTAL_AMOUNT, 100.0);
        bundle.putString(BundleConstants.DATE, "2016-05-01");
        bundle.putString(BundleConstants.ORDER_MESSAGE, "Recharge failed");
        bundle.putString(BundleConstants.ORDER_SUB_MESSAGE, "Your money will be refunded");
        bundle.putString(BundleConstants.ORDER_STATUS, "ORDER_FAILED");
        Intent intent = new Intent().putExtras(bundle);

        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).create().get();
        assertEquals(status.getString(R.string.sad_news), text(status, R.id.status_title));
        assertEquals("Recharge failed", text(status, R.id.status_message));
        assertTrue(text(status, R.id.order_id).contains("1001"));
        assertTrue(text(status, R.id.order_promo).contains("SAVE10"));
        assertTrue(text(status, R.id.order_paid).contains("90"));
    }

    @Test
    public void paymentResultWithItsOrderSummaryIsShownWithItsRecharges() {
        // As the payment screens pass it: the order summary response as JSON in "STATUS".
        String summary = "{\"header\":{\"status\":\"1\"},\"body\":{\"orderId\":77,\"orderStatus\":\"ORDER_PAYMENT_REFUNDED\","
                + "\"netAmountPaid\":149.0,\"totalAmount\":149.0,\"message\":\"Money refunded\","
                + "\"orderItemStatusList\":[{\"rechargeTo\":\"9876543210\",\"spName\":\"Airtel\",\"amount\":149.0,"
                + "\"orderItemStatus\":\"FAILED\"}]}}";
        Intent intent = new Intent().putExtra("from", "Payment Options").putExtra("transId", "77")
                .putExtra("STATUS", summary);

        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).create().get();
        assertEquals(status.getString(R.string.rs) + "149 Refunded!", text(status, R.id.status_title));
        LinearLayout items = (LinearLayout) status.findViewById(R.id.order_items);
        assertEquals(1, items.getChildCount());
        assertTrue(((TextView) items.getChildAt(0)).getText().toString().contains("9876543210"));
    }

    @Test
    public void orderHistoryRowOfAnOrderWithoutItemsIsShown() {
        // An order as the order history response gives it, with no item statuses.
        String json = "{\"header\":{\"status\":\"1\"},\"body\":{\"count\":1,\"ordersList\":[{\"orderId\":1001,"
                + "\"orderStatus\":\"ORDER_FAILED\",\"totalAmount\":149.0,\"orderDate\":\"May 1, 2016 10:00:00 AM\","
                + "\"orderItemStatusList\":[]}]}}";
        OrderHistoryBean history = new Gson().fromJson(json, OrderHistoryBean.class);
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(screen);
        adapter.setmOrderSummaryList(new ArrayList<>(history.getBody().getOrdersList()));

        View row = adapter.getView(0, null, new FrameLayout(screen));
        assertEquals(screen.getString(R.string.rs) + "149",
                ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.rechargeToNo)).getText().toString()
                .startsWith(screen.getString(R.string.recharge)));
    }
}
