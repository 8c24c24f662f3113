package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.constants.BundleConstants;
import com.soltabex.constants.Constants;
import com.soltabex.fragments.FullTalkTimeFragment;
import com.soltabex.fragments.SpecialRechargePlansFragment;
import com.soltabex.interfaces.RechargeUtilCallback;
import com.soltabex.lib.interfaces.ApiServices;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.PlanDetailModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.util.RechargeUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Browsing an operator's plans for a circle, taking one, and paying for the recharge at the gateway. */
@RunWith(RobolectricTestRunner.class)
public class PlansJobTest {

    @Before
    public void freshServer() throws Exception {
        Backend.start().reset();
    }

    @Test
    public void plansOfTheOperatorAndCircleAreListedAndTheChosenOneIsReturned() {
        Intent intent = new Intent().putExtra(BundleConstants.PROVIDER_ID, 1).putExtra(BundleConstants.CIRCLE_ID, 5)
                .putExtra("recharge_number", "9810012345").putExtra(com.soltabex.lib.sdkconst.Constants.PROVIDER_NAME, "Airtel");
        BrowsePlan_New browse = Robolectric.buildActivity(BrowsePlan_New.class, intent).setup().get();

        // The first tab loads on the pager's first layout; a tab loads when it is chosen.
        assertEquals("Full talktime of Rs 100", row(plans(browse, FullTalkTimeFragment.class), R.id.tv_plan_description));
        ((ViewPager) browse.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Airtel's special plan for New Delhi, not the one for Mumbai.
        RecyclerView special = plans(browse, SpecialRechargePlansFragment.class);
        assertEquals(1, special.getAdapter().getItemCount());
        assertEquals("Local calls at 30p per minute", row(special, R.id.tv_plan_description));
        assertEquals(browse.getString(R.string.rs) + "199", row(special, R.id.tv_plan_amount));

        special.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(browse).getResultCode());
        PlanDetailModel.BodyEntity.PlanListEntity chosen = (PlanDetailModel.BodyEntity.PlanListEntity)
                shadowOf(browse).getResultIntent().getSerializableExtra("RECHARGE_OBJECT");
        assertEquals(199, chosen.getAmount());
        assertTrue(browse.isFinishing());
    }

    @Test
    public void payingAtTheGatewayCreatesTheOrderWhichIsShownUnpaid() {
        ProxyLoginUser user = signIn("9810012345");
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        prefs.setStringValue("user_data", new Gson().toJson(user.getSoResponse()));
        prefs.setStringValue(Constants.WS_HASH, user.getCompleteRegistrationResponse().getBody().getWsHash());
        RechargeDetails item = new RechargeDetails();
        item.setPlanId(106);
        item.setOperator(1);
        item.setCircle(5);
        item.setCategoryId(9);
        item.setRechargeToNo("9810012345");
        item.setItemAmount(199);
        ArrayList<RechargeDetails> items = new ArrayList<>();
        items.add(item);
        PayUPaymentActivity pay = Robolectric.buildActivity(PayUPaymentActivity.class,
                new Intent().putExtra("rechargeItems", items)).setup().get();

        PlansJobTest.<View>waitFor(() -> pay.findViewById(R.id.net_bank_rb)).performClick();
        pay.findViewById(R.id.hdfc_btn).performClick();
        pay.findViewById(R.id.confirm_payment_btn).performClick();
        Intent gateway = waitFor(() -> shadowOf(pay).getNextStartedActivityForResult()).intent;
        assertEquals(ProcessPaymentActivityNew.class.getName(), gateway.getComponent().getClassName());

        // The person leaves the gateway's page without paying: the order is shown still waiting.
        shadowOf(pay).receiveResult(gateway, Activity.RESULT_CANCELED, null);
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        TextView title = status.findViewById(R.id.status_title);
        waitFor(() -> title.getText().length() > 0 ? title : null);
        assertEquals(status.getString(R.string.have_patience), title.getText().toString());
        assertEquals("Order ID: " + gateway.getStringExtra("transId"), ((TextView) status.findViewById(R.id.order_id)).getText().toString());
        // Still pending at the stand-in: only a settling call pays it.
        assertTrue(Backend.start().markPaid(Long.parseLong(gateway.getStringExtra("transId"))));
    }

    @Test
    public void onlyTheSpecialPlanOfAComboIsMarkedSpecial() {
        List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> combo = new Gson().fromJson(
                "[{\"planId\":106,\"serviceProviderId\":1,\"circleId\":5,\"categoryId\":9,\"amount\":199},"
                        + "{\"planId\":101,\"serviceProviderId\":1,\"circleId\":5,\"categoryId\":4,\"amount\":100}]",
                new TypeToken<List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity>>() {
                }.getType());
        AtomicReference<ArrayList<RechargeDetails>> items = new AtomicReference<>();
        RechargeUtil.rechargeMobile(null, combo, 1, "9810012345", new RechargeUtilCallback() {
            public void onRechargeFeasibiltyProceed(ProxyLoginUser.SoResponseEntity user) {
            }

            public void onSetRechargeItemsSuccess(ArrayList<RechargeDetails> set, ProxyLoginUser.SoResponseEntity user) {
                items.set(set);
            }

            public void onSetRechargeItemsFailure(String message) {
            }
        });

        assertEquals(1, items.get().get(0).getIsSpecialRecharge());
        assertEquals(0, items.get().get(1).getIsSpecialRecharge());
    }

    static ProxyLoginUser signIn(String mobile) {
        ApiServices api = new RestClient("https://api.example/registration-api-1.4", null, RuntimeEnvironment.getApplication()).getApiService();
        Map<String, String> p = new HashMap<>();
        p.put("oauthId", "g-1");
        p.put("loginType", "google");
        p.put("deviceId", "device-1");
        p.put("ticketid", PlansJobTest.<ProxyLoginUser>call(c -> api.completeRegisterationProxy(p, c)).getSoResponse().getTicketId());
        p.put("mobile", mobile);
        p.put("ssoid", PlansJobTest.<ProxyLoginUser.AddMobileApiEntity>call(c -> api.addMobileNumber(p, c)).getSsoid());
        p.put("mobilecode", Backend.start().otp(mobile));
        return PlansJobTest.<ProxyLoginUser>call(c -> api.activateMobile(p, c));
    }

    static <T> T call(Consumer<Callback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new Callback<T>() {
            public void success(T t, Response response) {
                result.set(t);
            }

            public void failure(RetrofitError error) {
                throw error;
            }
        });
        return waitFor(result::get);
    }

    /** The first non-null answer, idling the main looper meanwhile (the server answers on its own threads). */
    static <T> T waitFor(Supplier<T> answer) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = answer.get();
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no answer in time");
    }

    /** The tab's plan list once its first plan is shown. */
    private static RecyclerView plans(BrowsePlan_New browse, Class<? extends Fragment> tab) {
        return waitFor(() -> {
            for (Fragment f : browse.getSupportFragmentManager().getFragments()) {
                RecyclerView list = tab.isInstance(f) ? (RecyclerView) f.getView().findViewById(R.id.recyclerview) : null;
                if (list != null && list.findViewHolderForAdapterPosition(0) != null) {
                    return list;
                }
            }
            return null;
        });
    }

    private static String row(RecyclerView list, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }
}
