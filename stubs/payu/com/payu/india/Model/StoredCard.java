// Stand-in for the PayU SDK's StoredCard: one card the gateway keeps for a user (token, masked number, expiry, 1-tap flag).
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoredCard implements Parcelable {

    private String cardToken;
    private String cardName;
    private String maskedCardNumber;
    private String cardBin;
    private String cardBrand;
    private String cardMode;
    private String nameOnCard;
    private String expiryMonth;
    private String expiryYear;
    private String cvv;
    private boolean isExpired;
    private int enableOneClickPayment;

    public StoredCard() {
    }

    protected StoredCard(Parcel in) {
        cardToken = in.readString();
        cardName = in.readString();
        maskedCardNumber = in.readString();
        cardBin = in.readString();
        cardBrand = in.readString();
        cardMode = in.readString();
        nameOnCard = in.readString();
        expiryMonth = in.readString();
        expiryYear = in.readString();
        cvv = in.readString();
        isExpired = in.readInt() == 1;
        enableOneClickPayment = in.readInt();
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public String getCardBin() {
        return cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getCardMode() {
        return cardMode;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public int getEnableOneClickPayment() {
        return enableOneClickPayment;
    }

    public void setEnableOneClickPayment(int enableOneClickPayment) {
        this.enableOneClickPayment = enableOneClickPayment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardToken);
        dest.writeString(cardName);
        dest.writeString(maskedCardNumber);
        dest.writeString(cardBin);
        dest.writeString(cardBrand);
        dest.writeString(cardMode);
        dest.writeString(nameOnCard);
        dest.writeString(expiryMonth);
        dest.writeString(expiryYear);
        dest.writeString(cvv);
        dest.writeInt(isExpired ? 1 : 0);
        dest.writeInt(enableOneClickPayment);
    }

    public static final Creator<StoredCard> CREATOR = new Creator<StoredCard>() {
        @Override
        public StoredCard createFromParcel(Parcel in) {
            return new StoredCard(in);
        }

        @Override
        public StoredCard[] newArray(int size) {
            return new StoredCard[size];
        }
    };
}
