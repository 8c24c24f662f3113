package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.Gson;
import com.ralrolor.mobihelp.activity.TicketListActivity;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.backend.Backend;
import com.soltabex.constants.BundleConstants;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.InitRechargeModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.managers.HomeScreenConnectionManagerNew;
import com.soltabex.sharedPreference.PushNotificationPrefManager;
import com.soltabex.util.ApiUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** A tapped link opens, through the splash, the screen it names for an onboarded user. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefManager prefs = new SharedPrefManager(app);

    @Before
    public void onboardedUser() throws Exception {
        Backend.start().reset();
        prefs.setBooleanValue("ONBOARDING_COMPLETED", true);
        prefs.setStringValue("onboarding_number", "9810012345");
        prefs.setStringValue("onboarding_operator_name", "Airtel");
        prefs.setIntValue("onboarding_provider_id", 1);
        prefs.setIntValue("onboarding_circle_id", 5);
        prefs.setStringValue("onboarding_sim_type", "Prepaid");
        prefs.setStringValue("onboarding_preferred_type", "3G");
        // Home's data saver indicator pulses for ever; frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
    }

    /** Taps the link as Android delivers it, to the activity the manifest names, and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private Activity tap(String link) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view.setClassName(app, handler.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Only the link's screen is opened, and the splash is gone.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        Activity shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return shown;
    }

    @Test
    public void screenLinksOpenTheirScreens() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult cafe = new ScanResult();
        cafe.SSID = "Cafe";
        cafe.BSSID = "00:00:00:00:00:02";
        cafe.capabilities = "[ESS]";
        cafe.level = -50;
        cafe.frequency = 2412;
        shadowOf(wifi).setScanResults(new ArrayList<>(Collections.singletonList(cafe)));
        ListView hotspots = (ListView) tap("com.soltabex://app/hotspot").findViewById(R.id.wifiListView);
        PlansJobTest.waitFor(() -> hotspots.getChildAt(0));
        assertEquals("Cafe", ((TextView) hotspots.getChildAt(0).findViewById(R.id.wifi_name)).getText().toString());

        assertEquals(TicketListActivity.class, tap("com.soltabex://app/contactus").getClass());

        // A signed-in user's order, whose id came with a push.
        ProxyLoginUser user = PlansJobTest.signIn("9810012345");
        prefs.setStringValue("user_data", new Gson().toJson(user.getSoResponse()));
        String order = "{\"user\":{\"ssoId\":\"" + user.getSoResponse().getUserId() + "\"},\"totalAmount\":199,\"pgAmount\":199,"
                + "\"orderItems\":[{\"seqId\":1,\"planId\":106,\"spId\":1,\"cirId\":5,\"categoryId\":9,\"sTypeId\":1,"
                + "\"rechargeTo\":\"9810012345\",\"itemPayableAmount\":199}]}";
        long orderId = PlansJobTest.<InitRechargeModel>call(c -> new RestClient("https://app.example/recharger-api-1.4", null, app)
                .getApiService().postInitRecharge(order, c)).getBody().getOrderId();
        PushNotificationPrefManager.getInstance(app).setOrderIDfromPush(orderId);
        Activity status = tap("com.soltabex://app/ordersummary");
        TextView title = status.findViewById(R.id.status_title);
        PlansJobTest.waitFor(() -> title.getText().length() > 0 ? title : null);
        assertEquals(status.getString(R.string.have_patience), title.getText().toString());
        assertEquals("Order ID: " + orderId, ((TextView) status.findViewById(R.id.order_id)).getText().toString());

        // Usage links open Home's Insights on their page; the account tab's links, which this
        // version has no tab for, Home's default Insights page; an unknown link, Home as a start
        // with no link does.
        assertEquals(1, ((ViewPager) tap("http://com.soltabex/dataUsage").findViewById(R.id.insights_view_pager)).getCurrentItem());
        assertTrue(tap("com.soltabex://app/wallet").findViewById(R.id.insights_view_pager).isShown());
        assertEquals(HomeActivity.class, tap("com.soltabex://app/nowhere").getClass());
    }

    @Test
    public void planLinksOpenTheKeptNumbersPlansOnTheirTab() throws Exception {
        BrowsePlan_New data = (BrowsePlan_New) tap("com.soltabex://app/instream_data");
        assertEquals(data.getString(R.string.browse_4g_3g_data), shownTab(data));
        assertEquals("2 GB 3G data", firstPlan(data));

        BrowsePlan_New special = (BrowsePlan_New) tap("com.soltabex://app/instream_special");
        assertEquals(special.getString(R.string.browse_special_recharge), shownTab(special));
        // Airtel's special plan for New Delhi.
        assertEquals("Local calls at 30p per minute", firstPlan(special));
    }

    @Test
    public void comboLinkOpensTheKeptCombo() throws Exception {
        // None kept: the normal start, which takes the user home.
        SplashActivity again = (SplashActivity) tap("com.soltabex://app/smartcombo");
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // The recommendation for the kept number, its combo kept as the combo card keeps it.
        HomeScreenConnectionManagerNew.getInstance(app).getPlanApiDetailsWebService(app);
        String plans = PlansJobTest.waitFor(() -> prefs.getStringValue("get_plan_api_details").isEmpty() ? null : prefs.getStringValue("get_plan_api_details"));
        prefs.setStringValue(BundleConstants.SMARTCOMBOPUSH,
                new Gson().toJson(new Gson().fromJson(plans, HomeAllInstreamModel.class).getBody().getComboRecommendation()));

        ComboRecommendation combo = (ComboRecommendation) tap("com.soltabex://app/smartcombo");
        // Airtel's cheapest talktime and 3G plans: Rs 100 and Rs 255.
        assertEquals(2, ((LinearLayout) combo.findViewById(R.id.comboRecommendationLayout)).getChildCount());
        assertEquals(combo.getString(R.string.pick_this_combo_for) + 355, ((TextView) combo.findViewById(R.id.pay_button)).getText().toString());
        // The combo's bars: 100 local and 50 STD minutes, 2 GB (in the chart's units), no SMS.
        assertBars(combo, 1, 100, 50, 2 * 1024 / 2.5f, 0);

        // Customising the usage asks the stand-in for the combo covering it.
        HashMap<String, Object> usage = new HashMap<>();
        usage.put("targetUsageData", 3.0);
        new ApiUtility().postCustomComboApiWebService(combo, 1, usage);
        PlansJobTest.waitFor(() -> bar(combo, 0, 2) > 0 ? combo : null);
        assertBars(combo, 0, 0, 0, 3 * 1024 / 2.5f, 0);
    }

    private static String shownTab(BrowsePlan_New browse) {
        ViewPager pager = browse.findViewById(R.id.viewpager);
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }

    /** The first plan shown on the plan browser's current tab. */
    private static String firstPlan(BrowsePlan_New browse) {
        ViewPager pager = browse.findViewById(R.id.viewpager);
        RecyclerView list = PlansJobTest.waitFor(() -> {
            RecyclerView shown = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                    .getView().findViewById(R.id.recyclerview);
            return shown != null && shown.findViewHolderForAdapterPosition(0) != null ? shown : null;
        });
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_plan_description)).getText().toString();
    }

    private static float bar(ComboRecommendation combo, int set, int index) {
        BarDataSet bars = ((BarChart) combo.findViewById(R.id.chart1)).getData().getDataSets().get(set);
        return bars.getValues().get(index).getY();
    }

    private static void assertBars(ComboRecommendation combo, int set, float... values) {
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], bar(combo, set, i), 0.01f);
        }
    }
}
