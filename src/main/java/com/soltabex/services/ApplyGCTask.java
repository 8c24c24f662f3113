/*
 * Validates a gift-coupon code against a set of recharge items. It joins the items' types,
 * amounts, operators and categories into comma-separated lists, signs them with a SHA checksum and
 * sends them through RestClient's verifyPromocode. The caller registers a listener with
 * setAppLyGcCallback and then calls getURLForGC. Each outcome then reaches the listener through
 * handleVerifyResponse or as a server_error failure. The logged-in user is read once in the
 * constructor and supplies the email, the phone and the checksum input.
 */
package com.soltabex.services;

import android.content.Context;

import com.soltabex.R;
import com.soltabex.interfaces.ApplyGcCallBack;
import com.soltabex.lib.model.PromoCodeModel1;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.screens.PayUPaymentActivity;
import com.soltabex.util.AppUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApplyGCTask extends PayUPaymentActivity {
    private Context context;
    private ApplyGcCallBack listner;
    private ArrayList<RechargeDetails> rechargeItems;
    private String gcId;
    private ProxyLoginUser.SoResponseEntity loggedInUser;
    /**
     * Passed straight through as a request parameter; this class never branches on it.
     */
    private boolean doGCValidationOnServer;

    public ApplyGCTask(Context context, String gcId, ArrayList<RechargeDetails> rechargeItems, boolean doGCValidationOnServer) {
        this.context = context;
        this.gcId = gcId;
        this.rechargeItems = rechargeItems;
        // Read once here; if it is null, getURLForGC throws on getPrimaryEmailId and reports
        // server_error from its catch.
        this.loggedInUser = AppUtils.getLoggedInSSODetails(context);
        this.doGCValidationOnServer = doGCValidationOnServer;
    }

    /**
     * Builds four parallel lists with one entry per item in list order, so the nth type, amount,
     * operator and category all describe the same item. Example: items of 100 and 50 give amounts
     * "100.0,50.0", total "150.0" and type "Combo,Combo".
     */
    public void getURLForGC() {
        try {

            StringBuilder sAllType = new StringBuilder();
            StringBuilder sTxnAmounts = new StringBuilder();
            StringBuilder sOperatorIds = new StringBuilder();
            StringBuilder sCategoryIds = new StringBuilder();

            // Only plain spaces are removed, so "AB 12" becomes "AB12"; the stripped code is both
            // sent and hashed.
            if (gcId.contains(" ")) {
                gcId = gcId.replace(" ", "");
            }

            double fTxnAmount = 0;
            double fTxnAmountWallet = 0;

            for (RechargeDetails rechargeDetails : rechargeItems) {

                // A basket of more than one item tags every entry "Combo". Only a single item is
                // typed by getSType, where 2 gives Postpaid and any other value Prepaid.
                if (rechargeItems.size() > 1) {
                    if (sAllType.length() < 1) {
                        sAllType.append("Combo");
                    } else {
                        sAllType.append(",").append("Combo");
                    }

                } else if (rechargeDetails.getSType() == 2) {
                    sAllType.append("Postpaid");
                } else {
                    sAllType.append("Prepaid");
                }

                if (sCategoryIds.length() < 1) {
                    sCategoryIds.append(rechargeDetails.getCategoryId());
                } else {
                    sCategoryIds.append(",").append(rechargeDetails.getCategoryId());
                }

                // fTxnAmountWallet stays 0, so each item's share is its full item amount, and the
                // running sum becomes the total that is sent and hashed.
                double fTemp = rechargeDetails.getItemAmount() - fTxnAmountWallet;
                fTxnAmount = fTxnAmount + fTemp;
                if (sTxnAmounts.length() < 1) {
                    sTxnAmounts.append(fTemp);
                } else {
                    sTxnAmounts.append(",").append(fTemp);
                }

                if (sOperatorIds.length() < 1) {
                    sOperatorIds.append(rechargeDetails.getOperator());
                } else {
                    sOperatorIds.append(",").append(rechargeDetails.getOperator());
                }
            }
            // Concatenation formats the double with Double.toString, so 150 becomes "150.0"; this
            // exact text goes into both the request and the checksum.
            String strTxnAmount = "" + fTxnAmount;

            String sType = sAllType.toString();
            String strTxnAmounts = sTxnAmounts.toString();
            String sOperatorId = sOperatorIds.toString();
            String strCategoryIds = sCategoryIds.toString();
            String strEmailId = loggedInUser.getPrimaryEmailId();
            String strPhoneNumber = loggedInUser.getVerifiedMobile();
            String strTimeInMillis = "" + System.currentTimeMillis();
            String strDeviceId = AppUtils.getDeviceIDForSSO(context);

            StringBuilder strMessage = new StringBuilder();
            strMessage.append(strEmailId).append("|");
            strMessage.append(strPhoneNumber).append("|");
            strMessage.append(gcId).append("|");
            strMessage.append(strTxnAmount).append("|");
            strMessage.append(Constants.encyptionSalt);
            String strChecksum = AppUtils.getShaEncryptedData(strMessage.toString());

            RestClient restClient = new RestClient("https://api.example/recharger-api-1.4", null, this);

            restClient.getApiService().verifyPromocode(strEmailId, gcId, strTxnAmount, "recharger", sType, strTimeInMillis,
                    strTxnAmounts, sOperatorId, strCategoryIds, strPhoneNumber,
                    strDeviceId, doGCValidationOnServer, strChecksum, new Callback<PromoCodeModel1>() {
                        @Override
                        public void success(PromoCodeModel1 promoCodeModel, Response response) {
                            handleVerifyResponse(promoCodeModel, response);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Transport failures carry no server message, only the generic
                            // server_error text.
                            if (listner != null) {
                                String strErrorMsg = context.getString(R.string.server_error);
                                listner.onGCFailure(strErrorMsg);
                            }
                        }
                    });

        } catch (Exception ex) {
            // Any exception while building the request, such as a null user or item list, is
            // reported once as server_error instead of propagating.
            ex.printStackTrace();
            if (listner != null) {
                String strErrorMsg = context.getString(R.string.server_error);
                listner.onGCFailure(strErrorMsg);
            }
        }
    }

    /**
     * Must be called before getURLForGC; without a listener every result is dropped.
     */
    public void setAppLyGcCallback(ApplyGcCallBack listnr) {
        this.listner = listnr;
    }


    /**
     * Success needs header status "1", a body, a validation response and a non-empty validation
     * status of any value. Every other shape ends in one server_error failure.
     */
    private void handleVerifyResponse(PromoCodeModel1 promoCodeModel1, Response response) {

        String strErrorMsg;
        boolean isGCFetchError = false;

        try {

            if (promoCodeModel1 != null && promoCodeModel1.getHeader() != null) {
                String strStatus = promoCodeModel1.getHeader().getStatus();

                if (!AppUtils.isStringNullEmpty(strStatus) && strStatus.equalsIgnoreCase("1")) {

                    PromoCodeModel1.BodyEntity bodyEntity = promoCodeModel1.getBody();

                    if (bodyEntity != null && bodyEntity.getValidationResponse() != null) {

                        PromoCodeModel1.BodyEntity.ValidationResponseEntity validateResp = bodyEntity.getValidationResponse();

                        if (validateResp != null && !AppUtils.isStringNullEmpty(validateResp.getStatus())) {

                            if (listner != null) {
                                // Set before onGCSuccess runs, so an exception thrown by the
                                // listener is caught below without a failure also being reported;
                                // true here means success was delivered.
                                isGCFetchError = true;
                                listner.onGCSuccess(promoCodeModel1);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached on every path where success was not delivered, including a caught exception.
        if (!isGCFetchError && listner != null) {
            strErrorMsg = context.getString(R.string.server_error);
            listner.onGCFailure(strErrorMsg);
        }
    }

}
