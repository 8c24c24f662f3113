// Stand-in for the PayU SDK's PayuHashes: the merchant's hashes for each kind of gateway request.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayuHashes implements Parcelable {

    private String paymentHash;
    private String paymentRelatedDetailsForMobileSdkHash;
    private String vasForMobileSdkHash;
    private String merchantIbiboCodesHash;
    private String storedCardsHash;
    private String saveCardHash;
    private String deleteCardHash;
    private String editCardHash;
    private String deleteStoreCardCvv;

    public PayuHashes() {
    }

    protected PayuHashes(Parcel in) {
        paymentHash = in.readString();
        paymentRelatedDetailsForMobileSdkHash = in.readString();
        vasForMobileSdkHash = in.readString();
        merchantIbiboCodesHash = in.readString();
        storedCardsHash = in.readString();
        saveCardHash = in.readString();
        deleteCardHash = in.readString();
        editCardHash = in.readString();
        deleteStoreCardCvv = in.readString();
    }

    public String getPaymentHash() {
        return paymentHash;
    }

    public void setPaymentHash(String hash) {
        paymentHash = hash;
    }

    public String getPaymentRelatedDetailsForMobileSdkHash() {
        return paymentRelatedDetailsForMobileSdkHash;
    }

    public void setPaymentRelatedDetailsForMobileSdkHash(String hash) {
        paymentRelatedDetailsForMobileSdkHash = hash;
    }

    public String getVasForMobileSdkHash() {
        return vasForMobileSdkHash;
    }

    public void setVasForMobileSdkHash(String hash) {
        vasForMobileSdkHash = hash;
    }

    public void setMerchantIbiboCodesHash(String hash) {
        merchantIbiboCodesHash = hash;
    }

    public String getStoredCardsHash() {
        return storedCardsHash;
    }

    public void setStoredCardsHash(String hash) {
        storedCardsHash = hash;
    }

    public String getSaveCardHash() {
        return saveCardHash;
    }

    public void setSaveCardHash(String hash) {
        saveCardHash = hash;
    }

    public String getDeleteCardHash() {
        return deleteCardHash;
    }

    public void setDeleteCardHash(String hash) {
        deleteCardHash = hash;
    }

    public void setEditCardHash(String hash) {
        editCardHash = hash;
    }

    public String getDeleteStoreCardCvv() {
        return deleteStoreCardCvv;
    }

    public void setDeleteStoreCardCvv(String hash) {
        deleteStoreCardCvv = hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentHash);
        dest.writeString(paymentRelatedDetailsForMobileSdkHash);
        dest.writeString(vasForMobileSdkHash);
        dest.writeString(merchantIbiboCodesHash);
        dest.writeString(storedCardsHash);
        dest.writeString(saveCardHash);
        dest.writeString(deleteCardHash);
        dest.writeString(editCardHash);
        dest.writeString(deleteStoreCardCvv);
    }

    public static final Creator<PayuHashes> CREATOR = new Creator<PayuHashes>() {
        @Override
        public PayuHashes createFromParcel(Parcel in) {
            return new PayuHashes(in);
        }

        @Override
        public PayuHashes[] newArray(int size) {
            return new PayuHashes[size];
        }
    };
}
