/*
 * Runs the screen that loads money into the user's wallet. On create it shows a progress dialog
 * and starts a chain of asynchronous calls: a cached card-token/merchant-hash pair is re-sent to
 * the server, or the server's one-click tokens are fetched, and both paths end in
 * fetchStoredCards. fetchStoredCards builds PayU hashes and payment params from shared preferences
 * and requests payment-related details. The response comes back in
 * onPaymentRelatedDetailsResponse, which adds a WalletCardsFragment carrying all gathered state.
 * The confirm button hands the actual payment to the listener set through setMakePaymentListner.
 * The payment result arrives in onActivityResult and is either parsed here or passed back to the
 * caller.
 */
package com.soltabex.screens;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.RechargerApplication;
import com.soltabex.activity.HomeActivity;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.constants.Constants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.fragments.WalletCardsFragment;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.MakePaymentBtnClickListner;
import com.soltabex.interfaces.OnCancelListener;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.MerchantHashModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.SaveMerchantHashModel;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.Payu;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click listener, dialog OK listener, cancel listener and receiver of the
 * payment-details task, so every one of those flows comes back into this activity.
 */
public class LoadMoneyWalletScreen extends BaseActivity implements View.OnClickListener, DialogOkClickListner, OnCancelListener, PaymentRelatedDetailsListener {


    public Button confirmPayBtn;
    public BottomSheetLayout bottomSheetLayout;
    /**
     * Read only in onClick, to choose between the "saved_cards" and "pg" payment modes; nothing in
     * this class sets it to true.
     */
    public boolean isSavedCardsActive = false;
    public PaymentParams mPaymentParams;
    private static final String SCREEN_NAME = "LoadMoneyWalletScreen";
    private CustomProgressDialog mProgressDialog;
    /**
     * Wallet amount from the intent extras; it is displayed truncated to an int, so 249.75 shows
     * as 249.
     */
    private double orgAmt = 0.0;
    private BranchPrefManager branchPrefManager;
    private WalletCardsFragment cardsFragment;
    private String key, userCredentials;
    private PayuHashes mPayUHashes;
    private PayuConfig payuConfig;
    private ProxyLoginUser.SoResponseEntity loggedInUser;
    private DataLayer mDataLayer;
    /**
     * Guards the confirm button so only the first tap is handled; this class only ever sets it to
     * true.
     */
    public boolean isPayNowClicked = false;
    private PayuResponse mPayuResponse;
    private String fromClass;
    private MakePaymentBtnClickListner mMakePaymentBtnClickListner;
    private Bundle extras;
    public boolean isStoredCardDataSet = false;
    /**
     * Card token to merchant hash, filled by fetchMerchantHashes and handed to the fragment;
     * setOneTapInStoresCardList checks its keys.
     */
    HashMap<String, String> oneClickMerchantCardTokens = new HashMap<>();
    /**
     * Set in onPaymentRelatedDetailsResponse and never cleared, so once true they stay true for
     * the life of the activity.
     */
    boolean isCCDCAvailable, isStoredCardsAvailable, isNetBanksAvailable;

    //<editor-fold desc="Fragment Methods">
    private void setDataInCardFragments() {
        try {
            // Only the first qualifying details response creates the fragment; later calls do
            // nothing, so fragments never stack in the container.
            if (cardsFragment == null) {
                // User details for the fragment come from the intent extras, not from
                // loggedInUser.
                ProxyLoginUser.SoResponseEntity soResponseEntity = extras.getParcelable("user_details");
                cardsFragment = new WalletCardsFragment();
                Bundle bundle = new Bundle();
                bundle.putDouble("wallet_amount", orgAmt);
                bundle.putParcelable("user_details", soResponseEntity);
                bundle.putParcelable("mPayuResponse", mPayuResponse);
                bundle.putParcelable("payu_hashes", mPayUHashes);
                bundle.putParcelable("payment_params", mPaymentParams);
                bundle.putSerializable("oneClickMerchantCardTokens", oneClickMerchantCardTokens);
                // payuConfig still holds the web-service post body set in fetchStoredCards; it is
                // cleared here so the fragment gets the config without that data.
                payuConfig.setData(null);
                bundle.putParcelable("payuConfig", payuConfig);
                cardsFragment.setArguments(bundle);
                // Tagged with SCREEN_NAME so the fragment can be found again by tag.
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, cardsFragment, SCREEN_NAME).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the fragment at least closes the progress dialog, so the
            // screen is not left blocked.
            dismissProgressDialog();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Common Methods">
    private void setUpRechargeDetails() {
        // Must run after init, because setConfirmBtnText writes to confirmPayBtn, which init
        // assigns.
        orgAmt = extras.getDouble("wallet_amount");
        ((TextView) findViewById(R.id.rechrge_amount_text)).setText(getString(R.string.rs) + (int) orgAmt);
        // The button label uses intValue, so it shows the same truncated amount as the text above
        // it.
        setConfirmBtnText(orgAmt);
    }

    private void setConfirmBtnText(Double amount) {
        confirmPayBtn.setText(getString(R.string.confirm_payment) + " " + amount.intValue());
    }

    /**
     * Enabled and selected always change together, so any drawable keyed on either state matches
     * whether the button can be pressed.
     */
    public void setConfirmBtnState(boolean state) {
        if (state) {
            confirmPayBtn.setEnabled(true);
            confirmPayBtn.setSelected(true);
        } else {
            confirmPayBtn.setEnabled(false);
            confirmPayBtn.setSelected(false);
        }
    }

    /**
     * Depends on setContentView having run; onCreate calls it after the layout is set and before
     * anything touches confirmPayBtn.
     */
    private void init() {
        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        confirmPayBtn = (Button) findViewById(R.id.confirm_payment_btn);
        confirmPayBtn.setOnClickListener(this);
        AppUtils.setFonts(LoadMoneyWalletScreen.this, findViewById(R.id.bottomsheet), AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(LoadMoneyWalletScreen.this, confirmPayBtn, AppUtils.FontFamily.BARIOL_BOLD);
    }


    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismissProgressDialog();
            // Nulling the field makes the next showProgressDialog build a fresh dialog instead of
            // reusing a dismissed one.
            mProgressDialog = null;
        }
    }


    //</editor-fold>

    //<editor-fold desc="Merchant Token APIs">


    private void storeMerchantHash(String merchant_hash_data) {
        // Called from onActivityResult with a JSON string holding "merchant_hash" and
        // "card_token"; with no logged-in user nothing is sent or cached.
        if (loggedInUser != null) {
            try {
                JSONObject jsonObject = new JSONObject(merchant_hash_data);
                final String merchantHashValue = jsonObject.getString("merchant_hash");
                final String cardToken = jsonObject.getString("card_token");
                final String userId = loggedInUser.getUserId();
                final RestClient restClient = new RestClient("https://api.example/recharger-api-1.4", null, this);
                restClient.getApiService().saveMerchantHashTokens(userId, "payu", cardToken, merchantHashValue, new Callback<SaveMerchantHashModel>() {
                    @Override
                    public void success(SaveMerchantHashModel merchantHashModel, Response response) {
                        if (merchantHashModel != null && merchantHashModel.getHeader() != null) {
                            // A status of "0" keeps the pair in local storage, and any other
                            // status removes the user's cached pair.
                            if (merchantHashModel.getHeader().getStatus().equalsIgnoreCase("0")) {
                                AppUtils.setCardTokenNMerchantHash(LoadMoneyWalletScreen.this, cardToken, merchantHashValue, userId);
                            } else {
                                AppUtils.removeCardTokenNMerchantHash(LoadMoneyWalletScreen.this, userId);
                            }
                        } else {
                            // A null model or header, and a network failure at 181, both keep the
                            // pair locally, so a cached pair is still present for saveMerchantHash
                            // the next time the screen opens.
                            AppUtils.setCardTokenNMerchantHash(LoadMoneyWalletScreen.this, cardToken, merchantHashValue, userId);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppUtils.setCardTokenNMerchantHash(LoadMoneyWalletScreen.this, cardToken, merchantHashValue, userId);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First link of the startup chain. A cached pair is re-sent through
     * storeMerchantHashAfterSaving, a missing pair leads to fetchMerchantHashes, and a parse error
     * goes straight to fetchStoredCards.
     */
    private void saveMerchantHash() {
        if (loggedInUser != null) {
            String userId = loggedInUser.getUserId();
            SharedPrefManager prefManager = new SharedPrefManager(LoadMoneyWalletScreen.this);
            // The cache is keyed by user id; the "" default makes a missing entry take the
            // fetchMerchantHashes branch.
            String cardTokenNMerchantHashString = prefManager.getStringValue(userId, "");
            try {
                if (!AppUtils.isStringNullEmpty(cardTokenNMerchantHashString)) {
                    // A TypeToken is needed because Gson cannot recover HashMap<String, String>
                    // from the erased class alone.
                    Type token = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    final HashMap<String, String> cardTokenNMerchantHashMap = new Gson().fromJson(cardTokenNMerchantHashString, token);
                    String cardToken = cardTokenNMerchantHashMap.get("card_token");
                    String merchantHash = cardTokenNMerchantHashMap.get("merchant_hash");
                    storeMerchantHashAfterSaving(userId, cardToken, merchantHash);
                } else {
                    fetchMerchantHashes();
                }
            } catch (Exception e) {
                // Corrupt cached JSON skips both merchant-hash calls but still loads the stored
                // cards, so the screen can continue.
                fetchStoredCards();
            }
        }
    }

    /**
     * Re-sends a cached pair. On status "0" the pair is kept and stored cards are loaded. Any
     * other status drops the cache and fetches the server's list instead. A failure keeps the
     * cache and goes on. This path does not add the pair to oneClickMerchantCardTokens.
     */
    private void storeMerchantHashAfterSaving(final String userId, final String cardToken, final String merchantHash) {

        if (loggedInUser != null) {
            try {
                RestClient restClient = new RestClient("https://api.example/recharger-api-1.4", null, this);
                restClient.getApiService().saveMerchantHashTokens(userId, "payu", cardToken, merchantHash, new Callback<SaveMerchantHashModel>() {
                    @Override
                    public void success(SaveMerchantHashModel merchantHashModel, Response response) {
                        if (merchantHashModel != null && merchantHashModel.getHeader() != null) {
                            // In these save callbacks "0" is the accepted status, unlike the "1"
                            // that fetchMerchantHashes checks.
                            if (merchantHashModel.getHeader().getStatus().equalsIgnoreCase("0")) {
                                AppUtils.setCardTokenNMerchantHash(LoadMoneyWalletScreen.this, cardToken, merchantHash, userId);
                                fetchStoredCards();
                            } else {
                                AppUtils.removeCardTokenNMerchantHash(LoadMoneyWalletScreen.this, userId);
                                fetchMerchantHashes();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        fetchStoredCards();
                        AppUtils.setCardTokenNMerchantHash(LoadMoneyWalletScreen.this, cardToken, merchantHash, userId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills the one-click map from the server; status "1" with a non-null body counts as success
     * here.
     */
    private void fetchMerchantHashes() {
        if (loggedInUser != null) {
            String userId = loggedInUser.getUserId();
            final RestClient restClient = new RestClient("https://api.example/recharger-api-1.4", null, this);
            restClient.getApiService().getMerchantHashTokens(userId, new Callback<MerchantHashModel>() {
                @Override
                public void success(MerchantHashModel merchantHashModel, Response response) {
                    if (merchantHashModel != null && merchantHashModel.getHeader().getStatus().equalsIgnoreCase("1") && merchantHashModel.getBody() != null) {
                        MerchantHashModel.BodyEntity body = merchantHashModel.getBody();
                        if (body.getDataEntity() != null) {
                            List<MerchantHashModel.BodyEntity.DataEntity> dataList = body.getDataEntity();
                            if (dataList.size() > 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    MerchantHashModel.BodyEntity.DataEntity dataEntity = dataList.get(i);
                                    // A token listed twice keeps the hash from its last entry,
                                    // since put overwrites.
                                    oneClickMerchantCardTokens.put(dataEntity.getCard_token(), dataEntity.getMerchant_hash());
                                }
                            }
                        }
                    }
                    // Stored cards are fetched whatever the outcome, so the chain always reaches
                    // fetchStoredCards even when no tokens came back.
                    fetchStoredCards();
                }

                @Override
                public void failure(RetrofitError error) {
                    fetchStoredCards();
                }
            });
        }
    }

    /**
     * Changes the given list in place and returns that same list. Cards whose token is in the map
     * get one-click flag 1, and the others keep their existing flag. For example, with a map of
     * {tokA:h1} and cards [tokA, tokB], only tokA is set to 1.
     */
    public ArrayList<StoredCard> setOneTapInStoresCardList(ArrayList<StoredCard> storedCardArrayList) {
        StoredCard storedCard;
        for (int i = 0; i < storedCardArrayList.size(); i++) {
            storedCard = storedCardArrayList.get(i);
            String storedCardToken = storedCard.getCardToken();
            if (oneClickMerchantCardTokens.containsKey(storedCardToken)) {
                storedCardArrayList.get(i).setEnableOneClickPayment(1);
            }
        }
        return storedCardArrayList;
    }


    //</editor-fold>

    //<editor-fold desc="Stored Card API">
    private void fetchStoredCards() {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        // Without the web-service hash no PayU call can be signed, so the else branch shows a
        // server-error dialog whose cancel finishes the activity through OnCancel.
        String wsHash = sharedPrefManager.getStringValue(Constants.WS_HASH);
        if (!AppUtils.isStringNullEmpty(wsHash)) {
            String deleteCardHash = sharedPrefManager.getStringValue(Constants.DELETE_CARD_HASH);
            String saveCardHash = sharedPrefManager.getStringValue(Constants.SAVE_CARD_HASH);
            String fetchCardHash = sharedPrefManager.getStringValue(Constants.FETCH_CARD_HASH);
            String vasCardHash = sharedPrefManager.getStringValue(com.soltabex.lib.sdkconst.Constants.VAS_CARD_HASH);
            String deleteCvv = sharedPrefManager.getStringValue(com.soltabex.lib.sdkconst.Constants.DELETE_STORED_CVV_HASH);

            mPayUHashes = new PayuHashes();
            // The same web-service hash signs payment details, ibibo codes and card edits; the
            // other hashes come from their own preference keys.
            mPayUHashes.setPaymentRelatedDetailsForMobileSdkHash(wsHash);
            mPayUHashes.setVasForMobileSdkHash(vasCardHash);
            mPayUHashes.setMerchantIbiboCodesHash(wsHash);
            mPayUHashes.setStoredCardsHash(fetchCardHash);
            mPayUHashes.setSaveCardHash(saveCardHash);
            mPayUHashes.setDeleteCardHash(deleteCardHash);
            mPayUHashes.setEditCardHash(wsHash);
            mPayUHashes.setDeleteStoreCardCvv(deleteCvv);

            // The value stored under "ra:ra" serves as the user credentials, sent both in the
            // payment params and as var1 of the web-service call.
            String ssoToken = sharedPrefManager.getStringValue("ra:ra");
            key = AppUtils.getMerchantKey(LoadMoneyWalletScreen.this);
            userCredentials = ssoToken;

            mPaymentParams = new PaymentParams();
            mPaymentParams.setKey(key);
            mPaymentParams.setProductInfo("RECHARGER");

            // A null name or email falls back to a fixed placeholder.
            if (loggedInUser.getFirstName() != null) {
                mPaymentParams.setFirstName(loggedInUser.getFirstName());
            } else {
                mPaymentParams.setFirstName("SMARTAPP_USER");
            }
            if (loggedInUser.getPrimaryEmailId() != null) {
                mPaymentParams.setEmail(loggedInUser.getPrimaryEmailId());
            } else {
                mPaymentParams.setEmail("wallet.team@mail.example");
            }

            mPaymentParams.setSurl("https://api.example/recharger-api-1.4/wallet/payUSuccess");
            mPaymentParams.setFurl("https://api.example/recharger-api-1.4/wallet/payUFailure");
            mPaymentParams.setUserCredentials(userCredentials);
            // The five udf fields are set to empty strings.
            mPaymentParams.setUdf1("");
            mPaymentParams.setUdf2("");
            mPaymentParams.setUdf3("");
            mPaymentParams.setUdf4("");
            mPaymentParams.setUdf5("");

            payuConfig = new PayuConfig();
            // production environment for the release package, test environment otherwise
            if (getApplicationContext().getPackageName().equalsIgnoreCase("com.soltabex")) {
                payuConfig.setEnvironment(0);
            } else {
                payuConfig.setEnvironment(2);
            }

            // This call asks PayU for the payment options and saved cards for these user
            // credentials, signed with the payment-details hash.
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(mPaymentParams.getKey());
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(userCredentials);
            merchantWebService.setHash(mPayUHashes.getPaymentRelatedDetailsForMobileSdkHash());

            final MerchantWebServicePostParams merchantWebServicePostParams = new MerchantWebServicePostParams(merchantWebService);
            final PostData postData = merchantWebServicePostParams.getMerchantWebServicePostParams();
            // Code 0 means the post body was built; it goes into the config, and the task runs
            // asynchronously and answers in onPaymentRelatedDetailsResponse. Any other code shows
            // the builder's result text as the error message.
            if (postData.getCode() == 0) {
                payuConfig.setData(postData.getResult());
                new GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            } else {
                dismissProgressDialog();
                CustomDialogUtil.showAlertDialog(this, getString(R.string.error), postData.getResult(), null);
            }
        } else {
            dismissProgressDialog();
            CustomDialogUtil.showAlertDialogCancleOutside(LoadMoneyWalletScreen.this, getString(R.string.error), getString(R.string.server_error), this);
        }
    }

    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {

        // Acts only if the currently resumed activity has this class's name, so a response
        // arriving after the user has left this screen is ignored.
        if (RechargerApplication.getGlobalInstance().getActivityResumed().getClass().getName().equalsIgnoreCase(this.getClass().getName())) {
            mPayuResponse = payuResponse;
            // A missing response or a non-zero status shows an error, and pressing OK finishes
            // this screen.
            if (!mPayuResponse.isResponseAvailable() || mPayuResponse.getResponseStatus().getCode() != 0) {
                CustomDialogUtil
                        .showAlertDialog(this, getString(R.string.error), getString(R.string.server_error), new DialogOkClickListner() {
                            @Override
                            public void onOKClick(String tag) {
                                AppUtils.finishActivity(LoadMoneyWalletScreen.this);
                            }

                        });
            } else {
                if (mPayuResponse.isStoredCardsAvailable()) {
                    isStoredCardsAvailable = true;
                }
                if (mPayuResponse.isNetBanksAvailable()) {
                    isNetBanksAvailable = true;
                }
                if (mPayuResponse.isCreditCardAvailable() || mPayuResponse.isDebitCardAvailable()) {
                    isCCDCAvailable = true;
                }
                // The fragment is built only when both net banking and credit or debit cards are
                // available; stored-card availability is recorded but not required.
                if (isNetBanksAvailable && isCCDCAvailable) {
                    setDataInCardFragments();
                }
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Launch Home and parse PG response">
    private void launchHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with NEW_TASK brings an existing HomeActivity forward and clears the
        // activities above it, this one included; the extras select position 2 and ask for a
        // refresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("selected_pos", 2);
        intent.putExtra("refreshHomeScreen", true);
        startActivity(intent);
        AppUtils.startActivity(this);
    }

    /**
     * Accepts two shapes: a "body" carrying status and, on success, "data" with amount and
     * balanceAmount; or a "header" with status "0" and an errors.errorList array. When both are
     * present, "body" wins.
     */
    private void parseLoadWalletThroughPgResponse(String response) {
        try {
            JSONObject jsonObjectToReturn = new JSONObject(response);
            if (jsonObjectToReturn.has("body")) {
                JSONObject jsonObject = jsonObjectToReturn.getJSONObject("body");
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        if (jsonObject.has("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // A missing amount or balanceAmount throws and ends in the generic
                            // snackbar.
                            double amount = dataObject.getDouble("amount");
                            double balanceAmount = dataObject.getDouble("balanceAmount");
                            // The stored balance is truncated, so 1500.9 is saved as 1500.
                            AppUtils.setWalletAmount((int) balanceAmount, getApplicationContext());
                            // UA Event track
                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "PG", "eventCat", "Wallet", "eventLbl", "PayNow-Success", "eventVal", amount));
                            // Leaves for home only on SUCCESS with data; a SUCCESS without "data"
                            // does nothing visible.
                            launchHomeScreen();
                        }
                    } else if (status.equalsIgnoreCase("FAILURE")) {
                        String errorMessage = getString(R.string.wallet_server_error);
                        AppUtils.showSnackbar(confirmPayBtn, errorMessage, Snackbar.LENGTH_LONG);
                    }
                }
            } else if (jsonObjectToReturn.has("header")) {

                String errorMessage = getString(R.string.wallet_server_error);
                JSONObject headerObject = jsonObjectToReturn.getJSONObject("header");
                if (headerObject.has("status")) {
                    String status = headerObject.getString("status");
                    // In this header "0" marks an error; a missing "errors" object throws and
                    // lands in the catch, which shows the default message.
                    if (status.equalsIgnoreCase("0")) {
                        JSONObject errorObject = headerObject.getJSONObject("errors");
                        if (errorObject.has("errorList")) {
                            JSONArray errorListArray = errorObject.getJSONArray("errorList");
                            // The first error's message replaces the default; an empty list keeps
                            // the generic text.
                            if (errorListArray.length() != 0) {
                                JSONObject errorMessageObject = errorListArray.getJSONObject(0);
                                errorMessage = errorMessageObject.getString("message");
                            }
                        }
                        AppUtils.showSnackbar(confirmPayBtn, errorMessage, Snackbar.LENGTH_LONG);
                    }
                }
            }
        } catch (Exception jsonException) {
            String errorMessage = getString(R.string.wallet_server_error);
            AppUtils.showSnackbar(confirmPayBtn, errorMessage, Snackbar.LENGTH_LONG);
        }
    }
    //</editor-fold>

    // <editor-fold desc="Progress Dialog">
    public void showProgressDialog() {
        // Creates the dialog on first use and re-shows an existing hidden one; an already visible
        // dialog is left as it is.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this, true);
            mProgressDialog.showProgress(this, false);
        } else if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.showProgress();
        }
    }

    /**
     * Same as the no-argument overload but with the given message.
     */
    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this, true);
            mProgressDialog.showProgress(message, null);
        } else if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.showProgress(message, null);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Overriden Methods">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 are handled here.
        if (requestCode == 100) {
            if (data != null) {
                if (data.hasExtra("merchant_hash")) {
                    // The card token is saved before the result is checked, so it is stored
                    // whatever the payment outcome.
                    storeMerchantHash(data.getStringExtra("merchant_hash"));
                }
                String pgResponse = data.getStringExtra("result");
                // An empty result is passed back as RESULT_CANCELED with an empty "result" extra.
                if (AppUtils.isStringNullEmpty(pgResponse)) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "");
                    setResult(RESULT_CANCELED, intent);
                    AppUtils.finishActivity(this);
                } else {
                    // When opened from WalletStatementActivity the response is handled here, which
                    // leads home on success or shows a snackbar otherwise; from any other caller
                    // the raw response goes back as RESULT_OK.
                    if (fromClass.equalsIgnoreCase(WalletStatementActivity.class.getName())) {

                        parseLoadWalletThroughPgResponse(pgResponse);

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result", pgResponse);
                        setResult(RESULT_OK, intent);
                        AppUtils.finishActivity(this);
                    }
                }
            } else {
                // Null data is treated the same as an empty result.
                Intent intent = new Intent();
                intent.putExtra("result", "");
                setResult(RESULT_CANCELED, intent);
                AppUtils.finishActivity(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open bottom sheet.
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", "");
            // A user-initiated exit returns RESULT_FIRST_USER, which callers can tell apart from
            // the RESULT_CANCELED sent when payment returns nothing.
            setResult(RESULT_FIRST_USER, intent);
            AppUtils.finishActivity(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_action_bar:
                onBackPressed();
                break;

            case R.id.confirm_payment_btn:
                if (!isPayNowClicked) {
                    isPayNowClicked = true;
                    SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
                    // A pending plan suggestion is tracked once and then cleared to "", so a later
                    // tap does not report it again.
                    if (sharedPrefManager.getStringValue("planSuggestion") != null && !sharedPrefManager.getStringValue("planSuggestion").equals("")) {
                        BranchAndParseUtils.subscribeAndEventTrackForUA(this, sharedPrefManager.getStringValue("planSuggestion"));
                        sharedPrefManager.setStringValue("planSuggestion", "");
                    }

                    String paymentMode;
                    if (isSavedCardsActive) {
                        paymentMode = "saved_cards";
                        Apsalar.event("SavedCard_Pay", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Saved Cards", "eventVal", 1);
                    } else {
                        paymentMode = "pg";
                        Apsalar.event("NonSavedCard_Pay", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Credit/Debit Cards", "eventVal", 1);
                    }

                    // The payment itself is made by the registered listener; with none set, the
                    // tap only records analytics and the guard stays true.
                    if (mMakePaymentBtnClickListner != null) {
                        mMakePaymentBtnClickListner.onMakePaymentClick(paymentMode, false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_money_wallet);
        // The PayU instance is set before any SDK task runs in the chain started below.
        Payu.setInstance(this);
        branchPrefManager = BranchPrefManager.getInstance(getApplicationContext());
        extras = getIntent().getExtras();
        // Read later by onActivityResult to decide whether the payment response is parsed here or
        // returned to the caller.
        fromClass = extras.getString("from");
        AppUtils.hide_keyboard(this);
        setCustomToolBar();
        // The divider is visible only on KitKat and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }
        AppUtils.setFonts(LoadMoneyWalletScreen.this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
        init();
        // Must be set before saveMerchantHash, which starts the chain only when a user is present.
        loggedInUser = AppUtils.getLoggedInSSODetails(LoadMoneyWalletScreen.this);

        // The dialog stays up until setVisbileMainView, an error path or OnCancel dismisses it.
        showProgressDialog();
        saveMerchantHash();

        // Retrofit callbacks are delivered on the main thread after onCreate returns, so orgAmt is
        // already set when setDataInCardFragments reads it.
        setUpRechargeDetails();


    }

    @Override
    public void onOKClick(String tag) {
        // Dialog OK goes through onBackPressed, so it returns the same RESULT_FIRST_USER as a back
        // press.
        onBackPressed();
    }

    @Override
    public void OnCancel() {
        // Reached when the server-error dialog is cancelled; the screen closes after the progress
        // dialog is dismissed.
        if (mProgressDialog != null) {
            dismissProgressDialog();
        }
        AppUtils.finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mDataLayer is assigned here and later used by parseLoadWalletThroughPgResponse;
        // openScreen is pushed on every start, so returning to the screen counts again.
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
    }
    //</editor-fold>

    public void setCustomToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView titleTV = (TextView) findViewById(R.id.action_bar_title);
        mToolbar.setContentInsetsAbsolute(0, 0);
        ImageView backArrow = (ImageView) findViewById(R.id.left_action_bar);

        titleTV.setText(getString(R.string.payment));
        titleTV.setVisibility(View.VISIBLE);

        // The back arrow is handled in onClick under left_action_bar, which calls onBackPressed.
        backArrow.setOnClickListener(this);
        AppUtils.setFonts(LoadMoneyWalletScreen.this, mToolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    public void setMakePaymentListner(MakePaymentBtnClickListner mMakePaymentBtnClickListner) {
        // Holds a single listener; a second call replaces the first.
        this.mMakePaymentBtnClickListner = mMakePaymentBtnClickListner;
    }

    public void showHideEnableLayout(boolean enableSavedCards) {
        // Calls made before the fragment exists are ignored.
        if (cardsFragment != null)
            cardsFragment.showHideEnableLayout(enableSavedCards);
    }

    public void setVisbileMainView() {
        // Reveals the content and confirm button and closes the progress dialog.
        findViewById(R.id.final_view).setVisibility(View.VISIBLE);
        confirmPayBtn.setVisibility(View.VISIBLE);
        mProgressDialog.dismissProgressDialog();
    }


}
