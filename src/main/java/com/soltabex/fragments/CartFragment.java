/*
 * Shows the count and rupee total of the plans in the cart and, when Pay is tapped, turns each
 * plan into a RechargeDetails order line and sends the user toward payment. The host calls
 * setSTypeAndNo, and then calls addItemInCartFragment once the view exists. A Pay tap checks the
 * total against the 10 to 9999 range. initiateRecharge then checks connectivity and login,
 * rechargeMobile builds the lines, onSetRechargeItemsSuccess asks RechargeUtil about feasibility
 * with this fragment as callback, and onRechargeFeasibiltyProceed opens PayUPaymentActivity.
 * isPayBtnClicked blocks repeat taps while this chain runs.
 */
package com.soltabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.BrowsePlanInterface;
import com.soltabex.interfaces.RechargeUtilCallback;
import com.soltabex.lib.model.PlanDetailModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RecPlansEntity;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.model.RechargeExtraItemsModel;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.screens.PayUPaymentActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.FontUtility;
import com.soltabex.util.RechargeUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart fragment used to show all the items selected by user
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, RechargeUtilCallback {

    /**
     * Host activity, cast in onAttach; it handles taps on the cart summary layout.
     */
    private BrowsePlanInterface mBrowsePlanInterface;
    private TextView mItemsInCartTextView;
    private Button mPayButton;
    /**
     * Sum of the plan amounts from the last addItemInCartFragment call. It stays zero until then,
     * so an early Pay tap reports the minimum-amount error.
     */
    private int mTotalAmount;
    private RelativeLayout mRechargePlansRelativeLayout;
    /**
     * Service type given by setSTypeAndNo and copied into every order line; it stays 0 if that
     * setter is never called.
     */
    private int sType;
    private ArrayList<RechargeExtraItemsModel> mExtraRechargeParamsList;
    private List<Object> mGenericCartItemList;
    private DataLayer mDataLayer;
    /**
     * Target number from setSTypeAndNo, copied into every order line; it stays null if that setter
     * is never called.
     */
    private String rechargeToNo;
    /**
     * Set on a Pay tap so that further taps are ignored. It is cleared by a limit error, a lost
     * connection, the failure callback, the proceed callback or onResume.
     */
    boolean isPayBtnClicked = false;
    CustomProgressDialog pDialog;
    /**
     * Order lines from the last build. They are kept here because the feasibility proceed callback
     * receives only the user and needs the lines for the payment intent.
     */
    ArrayList<RechargeDetails> finalRechargeItem;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login screen started by takeToLogin, so a successful login resumes
        // the same recharge without another tap. The payment screen is started from the activity,
        // so its result does not arrive here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initiateRecharge();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BrowsePlanInterface, or this cast throws ClassCastException at
        // attach time.
        mBrowsePlanInterface = (BrowsePlanInterface) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_plans_layout:
                mBrowsePlanInterface.viewCartDetails();
                break;
            case R.id.pick_data_plan_button:
                if (!isPayBtnClicked) {
                    isPayBtnClicked = true;
                    // Accepted totals run from 10 to 9999 inclusive, so 10000 and 9 are both
                    // rejected. The flag is cleared so the user can tap again after changing the
                    // cart.
                    if (mTotalAmount > 9999) {
                        isPayBtnClicked = false;
                        CustomDialogUtil.showAlertDialog(getActivity(), getString(R.string.error), getString(R.string.max_transaction_amount), null);
                    } else if (mTotalAmount < 10) {
                        isPayBtnClicked = false;
                        CustomDialogUtil.showAlertDialog(getActivity(), getString(R.string.error), getString(R.string.min_transaction_amount), null);
                    } else {
                        initiateRecharge();
                    }

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        // Tag Manager data layer; rechargeMobile pushes one analytics event per cart item into it.
        mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();

        mItemsInCartTextView = (TextView) rootView.findViewById(R.id.items_count_cart);
        mPayButton = (Button) rootView.findViewById(R.id.pick_data_plan_button);
        mRechargePlansRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.recharge_plans_layout);
        mRechargePlansRelativeLayout.setOnClickListener(this);
        mPayButton.setOnClickListener(this);
        FontUtility fontUtility = new FontUtility(getActivity());
        fontUtility.setTypeface(mPayButton, FontUtility.BARIOL_REGULAR);
        fontUtility.setTypeface(mItemsInCartTextView, FontUtility.BARIOL_REGULAR);
        return rootView;
    }

    /**
     * Method to add dynamic item selected by user
     */
    public void addItemInCartFragment(List<Object> cartItemList) {

        // Must be called after onCreateView because it writes into the views. The list reference
        // is kept as given, and rechargeMobile reads it later.
        this.mGenericCartItemList = cartItemList;
        // An empty list matches neither branch, so the previous count text stays.
        if (cartItemList.size() == 1) {
            mItemsInCartTextView.setText(cartItemList.size() + " recharge plan selected");
        } else if (cartItemList.size() > 1) {
            mItemsInCartTextView.setText(cartItemList.size() + " recharge plans selected");
        }

        // The total is rebuilt from zero on each call, and items of any other type add nothing.
        // Example: plans of 149 and 49 give 198, and the button reads PAY, the rupee string, then
        // 198.
        mTotalAmount = 0;
        for (int i = 0; i < cartItemList.size(); i++) {
            if (cartItemList.get(i) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                mTotalAmount = mTotalAmount + ((PlanDetailModel.BodyEntity.PlanListEntity) cartItemList.get(i)).getAmount();
            } else if (cartItemList.get(i) instanceof RecPlansEntity.PlanDetailEntity) {
                mTotalAmount = mTotalAmount + ((RecPlansEntity.PlanDetailEntity) cartItemList.get(i)).getAmount();
            }
        }
        mPayButton.setText("PAY " + getString(R.string.rs) + mTotalAmount);
    }


    private void initiateRecharge() {
        // With no connection the tap guard is cleared so Pay can be tapped again.
        if (!AppUtils.isConnectingToInternet(getActivity())) {
            isPayBtnClicked = false;
            CustomDialogUtil.showInternetLostDialog(getActivity(), null);
        } else {
            // The logged-in user is stored as JSON. Null means nobody is logged in, so the login
            // screen opens and onActivityResult re-runs this method after a successful login.
            String userLoggedIn = AppUtils.getLoggedInUser(getActivity());
            if (userLoggedIn != null) {
                ProxyLoginUser.SoResponseEntity proxyLoginUserData = new Gson().fromJson(userLoggedIn, ProxyLoginUser.SoResponseEntity.class);
                rechargeMobile(proxyLoginUserData);
            } else {
                takeToLogin();

            }
        }
    }

    private void rechargeMobile(ProxyLoginUser.SoResponseEntity proxyLoginUserData) {

        // The progress dialog is created once and reused on later payments. It stays up until the
        // failure or proceed callback dismisses it.
        if (pDialog == null) {
            pDialog = new CustomProgressDialog(getActivity(), false);
            pDialog.setCancelable(false);
        }
        pDialog.showProgress();

        try {
            if (mGenericCartItemList != null && mGenericCartItemList.size() > 0) {
                // itemDiscount is never changed, so every line records zero discount and a payable
                // amount equal to its plan amount.
                double itemAmount = 0, itemPayableAmount, itemDiscount = 0;
                RechargeDetails rechargeDetails;
                ArrayList<RechargeDetails> rechargeItemList = new ArrayList<RechargeDetails>();
                int isSpecialRecharge = 0;
                for (int i = 0; i < mGenericCartItemList.size(); i++) {
                    // Reset for each item so that one special plan does not mark the items after
                    // it.
                    isSpecialRecharge = 0;
                    JSONObject json = null;
                    // Both plan types are serialised by Gson and reparsed as a JSONObject, so the
                    // fields below can be read by name whatever the item's type.
                    if (mGenericCartItemList.get(i) instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                        String jsonStr = new Gson().toJson(mGenericCartItemList.get(i));
                        json = new JSONObject(jsonStr);
                    } else if (mGenericCartItemList.get(i) instanceof RecPlansEntity.PlanDetailEntity) {
                        String jsonStr = new Gson().toJson(mGenericCartItemList.get(i));
                        json = new JSONObject(jsonStr);
                    }
                    //check if special recharge is active or not
                    int operatorId = json.getInt("serviceProviderId");
                    int categoryId = json.getInt("categoryId");
                    // only these operators support special recharges; categories 4 and 5 are never special
                    if (operatorId == 3 ||
                            operatorId == 7 ||
                            operatorId == 11 ||
                            operatorId == 9 ||
                            operatorId == 16 ||
                            operatorId == 23) {

                        // Example: operator 7 with category 2 is special, operator 7 with category
                        // 4 is not, and operator 8 is never special.
                        if (categoryId != 4 &&
                                categoryId != 5) {
                            isSpecialRecharge = 1;
                        } else
                            isSpecialRecharge = 0;

                    }

                    rechargeDetails = new RechargeDetails();
                    // The sequence id is the item's position in the cart, and each line is for a
                    // quantity of one.
                    rechargeDetails.setSeqId(i);
                    rechargeDetails.setPlanId(json.getInt("planId"));
                    rechargeDetails.setOperator(operatorId);
                    rechargeDetails.setCircle(json.getInt("circleId"));
                    rechargeDetails.setSType(sType);
                    rechargeDetails.setQty(1);
                    rechargeDetails.setCategoryId(categoryId);
                    rechargeDetails.setRechargeToNo(rechargeToNo);
                    rechargeDetails.setIsSpecialRecharge(isSpecialRecharge);

                    itemAmount = json.getDouble("amount");
                    itemPayableAmount = itemAmount;

                    rechargeDetails.setItemAmount(itemAmount);
                    rechargeDetails.setItemPayableAmount(itemPayableAmount);
                    rechargeDetails.setItemDiscount(itemDiscount);

                    rechargeItemList.add(rechargeDetails);

                    // One analytics event is pushed per item, labelled with the plan's category
                    // string. A missing category throws JSONException, like the fields above.
                    mDataLayer.push(DataLayer.mapOf(
                            "event", "GAEvent",
                            "eventAct", "Pay Now",
                            "eventCat", "Browse Plans",
                            "eventLbl", json.getString("category"),
                            "eventVal", 1));
                }
                // Called directly with the built list; the flow then continues through
                // RechargeUtil's feasibility check.
                onSetRechargeItemsSuccess(rechargeItemList, proxyLoginUserData);

                // The pay analytics event is sent only for single-item carts.
                if (mGenericCartItemList.size() == 1) {
                    Apsalar.event("BrowsePlans_Pay",
                            "eventAct", "Pay",
                            "eventCat", "Browse Plans",
                            "eventLbl", "talktime",
                            "eventVal", 1);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or mistyped JSON field ends here, and is handled like a failed item set.
            onSetRechargeItemsFailure(getString(R.string.error));
        }
    }


    @Override
    public void onSetRechargeItemsSuccess(ArrayList<RechargeDetails> rechargeItemList, ProxyLoginUser.SoResponseEntity proxyLoginUserData) {
        // Stored before the check so onRechargeFeasibiltyProceed can attach the lines to the
        // payment intent.
        this.finalRechargeItem = rechargeItemList;
        if (rechargeItemList != null && rechargeItemList.size() > 0) {

            String itemsPayAmount = "";
            StringBuilder itemP_Amt = new StringBuilder("");
            // Amounts are joined with commas in cart order, using the text form of a double.
            // Example: 149 and 49 become "149.0,49.0".
            for (int i = 0; i < rechargeItemList.size(); i++) {
                double itemValue = rechargeItemList.get(i).getItemAmount();

                if (i > 0) {
                    itemP_Amt.append(",").append(String.valueOf(itemValue));
                } else {
                    itemP_Amt.append(String.valueOf(itemValue));
                }

            }
            itemsPayAmount = itemP_Amt.toString();
            // Number, operator, circle and service type come from the first line only and are sent
            // with all the amounts. RechargeUtil reports back to this fragment through
            // RechargeUtilCallback.
            String rechargeToNo = rechargeItemList.get(0).getRechargeToNo();
            int op = (int) rechargeItemList.get(0).getOperator();
            int cir = (int) rechargeItemList.get(0).getCircle();
            int sType = rechargeItemList.get(0).getSType();

            RechargeUtil
                    .getRechargeFeasiblity(proxyLoginUserData, itemsPayAmount, rechargeToNo, op, cir, sType, this, getContext());
        } else {
            // A null or empty list skips the check and goes straight to payment.
            onRechargeFeasibiltyProceed(proxyLoginUserData);
        }
    }

    @Override
    public void onSetRechargeItemsFailure(String message) {
        // Clears the guard and the progress dialog so Pay can be retried. An empty message shows
        // no snackbar.
        isPayBtnClicked = false;
        if (pDialog != null) {
            pDialog.dismissProgressDialog();
        }
        if (!TextUtils.isEmpty(message)) {
            Snackbar snackbar = Snackbar.make(mPayButton, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }


    @Override
    public void onResume() {
        // Coming back from login or payment re-enables Pay, even if no callback cleared the flag.
        isPayBtnClicked = false;
        super.onResume();
    }


    @Override
    public void onRechargeFeasibiltyProceed(ProxyLoginUser.SoResponseEntity proxyLoginUserData) {

        if (pDialog != null) {
            pDialog.dismissProgressDialog();
        }
        isPayBtnClicked = false;
        // The user and the lines stored by onSetRechargeItemsSuccess are passed as extras. The
        // activity starts the screen with code 100, so the result goes to the host activity and
        // not to this fragment.
        Intent intentNNPay = new Intent(getActivity(), PayUPaymentActivity.class);
        intentNNPay.putExtra("rechargeItems", finalRechargeItem);
        intentNNPay.putExtra("user_details", proxyLoginUserData);
        getActivity().startActivityForResult(intentNNPay, 100);
        AppUtils.startActivity(getActivity());


    }


    private void takeToLogin() {
        // launch login page with result
        Intent intent = new Intent(getActivity(), LoginSignUpMainActivity.class);
        intent.putExtra("from", "browse_plan");
        // Started from the fragment with code 1, so this fragment's onActivityResult receives the
        // login result and retries the recharge.
        startActivityForResult(intent, 1);
        AppUtils.startActivity(getActivity());
    }

    /**
     * Must be called before Pay, because the values are copied into every order line that
     * rechargeMobile builds.
     */
    public void setSTypeAndNo(int sType, String rechargeToNo) {
        this.sType = sType;
        this.rechargeToNo = rechargeToNo;
    }

    public void setExtraRechargeItemsForCart(ArrayList<RechargeExtraItemsModel> listParams) {
        this.mExtraRechargeParamsList = listParams;
    }
}
