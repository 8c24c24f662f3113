// Stand-in for the PayU SDK's PaymentParams: one payment's fields, kept under the gateway's form field names.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentParams implements Parcelable {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public PaymentParams() {
    }

    protected PaymentParams(Parcel in) {
        for (int i = in.readInt(); i > 0; i--) {
            params.put(in.readString(), in.readString());
        }
    }

    private void set(String field, String value) {
        if (value == null) {
            params.remove(field);
        } else {
            params.put(field, value);
        }
    }

    /** The fields set so far, by form field name, in the order they were first set. */
    public Map<String, String> getParams() {
        return params;
    }

    public String getKey() {
        return params.get("key");
    }

    public void setKey(String key) {
        set("key", key);
    }

    public void setTxnId(String txnId) {
        set("txnid", txnId);
    }

    public void setAmount(String amount) {
        set("amount", amount);
    }

    public void setProductInfo(String productInfo) {
        set("productinfo", productInfo);
    }

    public void setFirstName(String firstName) {
        set("firstname", firstName);
    }

    public void setEmail(String email) {
        set("email", email);
    }

    public void setSurl(String surl) {
        set("surl", surl);
    }

    public void setFurl(String furl) {
        set("furl", furl);
    }

    public void setHash(String hash) {
        set("hash", hash);
    }

    public void setUdf1(String udf) {
        set("udf1", udf);
    }

    public void setUdf2(String udf) {
        set("udf2", udf);
    }

    public void setUdf3(String udf) {
        set("udf3", udf);
    }

    public void setUdf4(String udf) {
        set("udf4", udf);
    }

    public void setUdf5(String udf) {
        set("udf5", udf);
    }

    public String getUserCredentials() {
        return params.get("user_credentials");
    }

    public void setUserCredentials(String userCredentials) {
        set("user_credentials", userCredentials);
    }

    public void setCardNumber(String cardNumber) {
        set("ccnum", cardNumber);
    }

    public void setNameOnCard(String nameOnCard) {
        set("ccname", nameOnCard);
    }

    public void setCardName(String cardName) {
        set("card_name", cardName);
    }

    public void setExpiryMonth(String month) {
        set("ccexpmon", month);
    }

    public void setExpiryYear(String year) {
        set("ccexpyr", year);
    }

    public void setCvv(String cvv) {
        set("ccvv", cvv);
    }

    public void setBankCode(String bankCode) {
        set("bankcode", bankCode);
    }

    public void setCardToken(String cardToken) {
        set("store_card_token", cardToken);
    }

    /** The one-click merchant hash of a stored card. */
    public void setCardCvvMerchant(String merchantHash) {
        set("card_merchant_param", merchantHash);
    }

    public void setStoreCard(int storeCard) {
        set("store_card", String.valueOf(storeCard));
    }

    public int getEnableOneClickPayment() {
        String value = params.get("one_click_checkout");
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void setEnableOneClickPayment(int enable) {
        set("one_click_checkout", String.valueOf(enable));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(params.size());
        for (Map.Entry<String, String> e : params.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<PaymentParams> CREATOR = new Creator<PaymentParams>() {
        @Override
        public PaymentParams createFromParcel(Parcel in) {
            return new PaymentParams(in);
        }

        @Override
        public PaymentParams[] newArray(int size) {
            return new PaymentParams[size];
        }
    };
}
