package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.screens.LoadMoneyWalletScreen;
import com.soltabex.screens.ManageCardsActivityNew;
import com.soltabex.screens.ProcessWalletPaymentActivityNew;
import com.soltabex.screens.WalletStatementActivity;
import com.soltabex.util.AppUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The wallet screens against the server stand-in, for a user signed in the way the login screens keep one. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    private Backend backend;

    @Before
    public void signIn() throws Exception {
        backend = Backend.start();
        backend.reset();
        String mobile = "9810012345";
        JsonObject signedUp = post("/signup", "oauthId=g-1&loginType=google&deviceId=d-1&onboardNumber=" + mobile)
                .getAsJsonObject("soResponse");
        String id = signedUp.get("userId").getAsString();
        post("/UpdateIntegraUserProfile", "ticketid=" + signedUp.get("ticketId").getAsString() + "&emailid=asha@mail.example");
        JsonObject activated = post("/activate/mobile", "ssoid=" + id + "&mobile=" + mobile + "&mobilecode=" + backend.otp(mobile));
        ProxyLoginUser.SoResponseEntity user = new Gson().fromJson(activated.get("soResponse"), ProxyLoginUser.SoResponseEntity.class);
        // As LoginSignUpMainActivity and OTPwaitScreen keep the signed-in user and the wallet balance.
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefManager prefs = new SharedPrefManager(context);
        prefs.setStringValue("user_data", new Gson().toJson(user));
        JsonObject body = activated.getAsJsonObject("completeRegistrationResponse").getAsJsonObject("body");
        AppUtils.setWalletAmount(body.getAsJsonObject("openWalletData").get("balanceAmount").getAsInt(), context);
        // As OTPwaitScreen keeps the gateway credentials and hashes.
        prefs.setStringValue("ra:ra", context.getString(R.string.payu_merchant_id) + ":" + user.getUserId());
        String[][] hashes = {{Constants.WS_HASH, "wsHash"}, {Constants.SAVE_CARD_HASH, "storedCardsHash"},
                {Constants.DELETE_CARD_HASH, "deleteHash"}, {Constants.FETCH_CARD_HASH, "fetchCardsHash"},
                {Constants.VAS_CARD_HASH, "vasCardsHash"}, {Constants.DELETE_STORED_CVV_HASH, "deleteStoreCardCvvHash"}};
        for (String[] hash : hashes) {
            prefs.setStringValue(hash[0], body.get(hash[1]).getAsString());
        }
        // A top-up paid at the gateway after sign-in: the balance kept at sign-in (0) is out of date.
        long order = post("/wallet/loadPGVoucher", "{\"ssoId\":\"" + user.getUserId() + "\",\"pgAmount\":\"250\"}")
                .getAsJsonObject("body").get("orderId").getAsLong();
        assertTrue(backend.markPaid(order));
    }

    @Test
    public void walletScreenShowsTheBalanceTheServerHolds() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(wallet, R.id.wallet_balance_text, wallet.getString(R.string.rs) + 250);
    }

    @Test
    public void giftCouponIsAddedToTheBalanceAndTheStatement() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        String rs = wallet.getString(R.string.rs);
        waitFor(wallet, R.id.wallet_balance_text, rs + 250);
        wallet.findViewById(R.id.gift_coupon_rb).performClick();
        TextView code = wallet.findViewById(R.id.promo_edit);
        code.setText("GIFT100");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);

        waitFor(wallet, R.id.wallet_balance_text, rs + 350);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("GIFT100") && message.endsWith(" " + rs + 350 + "."));

        Thread.sleep(2100); // the screen ignores a tap within 2 s (wall clock) of the last one
        wallet.findViewById(R.id.wallet_statement_text).performClick();
        Intent opened = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletStatementActivity.class.getName(), opened.getComponent().getClassName());
        WalletStatementActivity statement = Robolectric.buildActivity(WalletStatementActivity.class, opened).setup().get();
        ListView list = statement.findViewById(R.id.walletStatementList);
        for (int i = 0; i < 500 && list.getAdapter().getCount() < 2; i++) { // the top-up and the coupon
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Added through Gift Voucher", ((TextView) newest.findViewById(R.id.title)).getText().toString());
        assertEquals("+ " + rs + 100, ((TextView) newest.findViewById(R.id.amountTxt)).getText().toString());
    }

    @Test
    public void repeatTopUpFromAShortStatementReloadsItAndDropsTheSpinner() throws Exception {
        WalletStatementActivity statement = Robolectric.buildActivity(WalletStatementActivity.class).setup().get();
        ListView list = statement.findViewById(R.id.walletStatementList);
        for (int i = 0; i < 500 && list.getAdapter().getCount() < 1; i++) { // the top-up: less than a page
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.repeat_btn).performClick();
        Intent toPayment = shadowOf(statement).getNextStartedActivity();
        assertEquals(LoadMoneyWalletScreen.class.getName(), toPayment.getComponent().getClassName());

        ProxyLoginUser.SoResponseEntity user = toPayment.getParcelableExtra("user_details");
        long order = post("/wallet/loadPGVoucher", "{\"ssoId\":\"" + user.getUserId() + "\",\"pgAmount\":\"250\"}")
                .getAsJsonObject("body").get("orderId").getAsLong();
        assertTrue(backend.markPaid(order)); // paid at the gateway; the payment screen reports success
        shadowOf(statement).receiveResult(toPayment, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 500 && list.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog of the reload
        waitFor(statement, R.id.wallet_balance_text, statement.getString(R.string.rs) + 500);
    }

    @Test
    public void topUpThroughNetBankingWaitsAtTheGatewayUntilTheOrderIsPaid() throws Exception {
        ActivityController<WalletActivity> walletController = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = walletController.get();
        String rs = wallet.getString(R.string.rs);
        waitFor(wallet, R.id.wallet_balance_text, rs + 250);
        ((TextView) wallet.findViewById(R.id.et_amount)).setText("225");
        wallet.findViewById(R.id.pay_button).performClick();
        Intent toPayment = shadowOf(wallet).getNextStartedActivity();
        assertEquals(LoadMoneyWalletScreen.class.getName(), toPayment.getComponent().getClassName());
        walletController.pause().stop();

        LoadMoneyWalletScreen payment = Robolectric.buildActivity(LoadMoneyWalletScreen.class, toPayment).setup().get();
        for (int i = 0; i < 500 && payment.findViewById(R.id.hdfc_btn) == null; i++) { // stored cards and banks from the gateway
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        payment.findViewById(R.id.net_bank_rb).performClick();
        payment.findViewById(R.id.hdfc_btn).performClick();
        payment.findViewById(R.id.confirm_payment_btn).performClick();
        Intent toGateway = null;
        for (int i = 0; i < 500 && toGateway == null; i++) { // the server makes the order first
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            toGateway = shadowOf(payment).getNextStartedActivity();
        }
        assertEquals(ProcessWalletPaymentActivityNew.class.getName(), toGateway.getComponent().getClassName());
        String orderId = toGateway.getStringExtra("transId");

        ProcessWalletPaymentActivityNew gateway = Robolectric.buildActivity(ProcessWalletPaymentActivityNew.class, toGateway).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gateway.isFinishing());
        Fragment bank = gateway.getSupportFragmentManager().findFragmentById(R.id.parent);
        assertEquals(orderId, bank.getArguments().getString("txnid"));

        gateway.onBackPressed();
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(gateway.getString(R.string.cancel_trans), ((TextView) question.findViewById(R.id.title)).getText().toString());
        question.findViewById(R.id.yes_btn).performClick();
        assertTrue(gateway.isFinishing());
        shadowOf(payment).receiveResult(toGateway, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertTrue(payment.isFinishing());
        shadowOf(wallet).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        walletController.restart().resume();
        waitFor(wallet, R.id.wallet_balance_text, rs + 250);

        assertTrue(backend.markPaid(Long.parseLong(orderId))); // the gateway's word for the order the server made
        WalletActivity reopened = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(reopened, R.id.wallet_balance_text, rs + 475);
    }

    @Test
    public void cardIsAddedThroughTheDialogListedMaskedAndDeleted() throws Exception {
        ManageCardsActivityNew cards = Robolectric.buildActivity(ManageCardsActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = cards.findViewById(R.id.recycler);

        assertFalse(addCard(cards, "4111111111111112")); // fails the Luhn check: it cannot be saved
        assertEquals(View.VISIBLE, cards.findViewById(R.id.no_cards_layout).getVisibility());
        assertTrue(addCard(cards, "4111111111111111"));
        for (int i = 0; i < 500 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("411111XXXXXX1111", ((TextView) row.findViewById(R.id.acc_no)).getText().toString());

        row.findViewById(R.id.remove_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.no_cards_layout).getVisibility());
    }

    /** Opens the add-card dialog, types the number, picks this month as expiry and saves if the dialog allows it. */
    private static boolean addCard(ManageCardsActivityNew cards, String number) throws InterruptedException {
        Thread.sleep(2100); // the screen ignores a tap within 2 s (wall clock) of the last one
        cards.findViewById(R.id.right_action_bar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView field = dialog.findViewById(R.id.acc_no);
        for (char digit : number.toCharArray()) {
            field.append(String.valueOf(digit));
        }
        assertEquals(number.replaceAll("(\\d{4})(?=\\d)", "$1 "), field.getText().toString());
        View expiry = dialog.findViewById(R.id.expiry_date_edit);
        expiry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View save = dialog.findViewById(R.id.save_card_btn);
        if (save.isEnabled()) {
            save.performClick();
        }
        return save.isEnabled();
    }

    private static void waitFor(Activity activity, int id, String text) throws InterruptedException {
        TextView view = activity.findViewById(id);
        for (int i = 0; i < 500 && !text.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(text, view.getText().toString());
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("content-type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
