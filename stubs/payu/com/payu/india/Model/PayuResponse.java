// Stand-in for the PayU SDK's PayuResponse: what a gateway call answered (status, stored cards, offered options, bank health).
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayuResponse implements Parcelable {

    private PostData responseStatus;
    private ArrayList<StoredCard> storedCards;
    private ArrayList<PaymentDetails> netBanks;
    private ArrayList<PaymentDetails> creditCard;
    private ArrayList<PaymentDetails> debitCard;
    private HashMap<String, CardStatus> issuingBankStatus;
    private HashMap<String, Integer> netBankingDownStatus;

    public PayuResponse() {
    }

    protected PayuResponse(Parcel in) {
        if (in.readInt() == 1) {
            responseStatus = new PostData(in.readInt(), in.readString(), in.readString());
        }
        storedCards = in.createTypedArrayList(StoredCard.CREATOR);
        netBanks = readOptions(in);
        creditCard = readOptions(in);
        debitCard = readOptions(in);
        int n = in.readInt();
        if (n >= 0) {
            issuingBankStatus = new HashMap<>();
            for (; n > 0; n--) {
                String bin = in.readString();
                issuingBankStatus.put(bin, new CardStatus(in.readInt(), in.readString()));
            }
        }
        n = in.readInt();
        if (n >= 0) {
            netBankingDownStatus = new HashMap<>();
            for (; n > 0; n--) {
                netBankingDownStatus.put(in.readString(), in.readInt());
            }
        }
    }

    private static ArrayList<PaymentDetails> readOptions(Parcel in) {
        int n = in.readInt();
        if (n < 0) {
            return null;
        }
        ArrayList<PaymentDetails> list = new ArrayList<>();
        for (; n > 0; n--) {
            list.add(new PaymentDetails(in.readString(), in.readString()));
        }
        return list;
    }

    private static void writeOptions(Parcel dest, ArrayList<PaymentDetails> list) {
        dest.writeInt(list == null ? -1 : list.size());
        if (list != null) {
            for (PaymentDetails d : list) {
                dest.writeString(d.getBankCode());
                dest.writeString(d.getBankName());
            }
        }
    }

    public boolean isResponseAvailable() {
        return responseStatus != null;
    }

    public PostData getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(PostData responseStatus) {
        this.responseStatus = responseStatus;
    }

    public boolean isStoredCardsAvailable() {
        return storedCards != null && !storedCards.isEmpty();
    }

    public ArrayList<StoredCard> getStoredCards() {
        return storedCards;
    }

    public void setStoredCards(ArrayList<StoredCard> storedCards) {
        this.storedCards = storedCards;
    }

    public boolean isNetBanksAvailable() {
        return netBanks != null && !netBanks.isEmpty();
    }

    public ArrayList<PaymentDetails> getNetBanks() {
        return netBanks;
    }

    public void setNetBanks(ArrayList<PaymentDetails> netBanks) {
        this.netBanks = netBanks;
    }

    public boolean isCreditCardAvailable() {
        return creditCard != null && !creditCard.isEmpty();
    }

    public void setCreditCard(ArrayList<PaymentDetails> creditCard) {
        this.creditCard = creditCard;
    }

    public boolean isDebitCardAvailable() {
        return debitCard != null && !debitCard.isEmpty();
    }

    public void setDebitCard(ArrayList<PaymentDetails> debitCard) {
        this.debitCard = debitCard;
    }

    /** True when at least one issuing bank (by card BIN) is reported. */
    public boolean isIssuingBankStatusAvailable() {
        return issuingBankStatus != null && !issuingBankStatus.isEmpty();
    }

    public HashMap<String, CardStatus> getIssuingBankStatus() {
        return issuingBankStatus;
    }

    public void setIssuingBankStatus(HashMap<String, CardStatus> issuingBankStatus) {
        this.issuingBankStatus = issuingBankStatus;
    }

    /** True when the net-banking status of at least one bank is reported. */
    public boolean isNetBankingStatusAvailable() {
        return netBankingDownStatus != null && !netBankingDownStatus.isEmpty();
    }

    /** Bank code to 1 (up) or 0 (down). */
    public HashMap<String, Integer> getNetBankingDownStatus() {
        return netBankingDownStatus;
    }

    public void setNetBankingDownStatus(HashMap<String, Integer> netBankingDownStatus) {
        this.netBankingDownStatus = netBankingDownStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseStatus == null ? 0 : 1);
        if (responseStatus != null) {
            dest.writeInt(responseStatus.getCode());
            dest.writeString(responseStatus.getStatus());
            dest.writeString(responseStatus.getResult());
        }
        dest.writeTypedList(storedCards);
        writeOptions(dest, netBanks);
        writeOptions(dest, creditCard);
        writeOptions(dest, debitCard);
        dest.writeInt(issuingBankStatus == null ? -1 : issuingBankStatus.size());
        if (issuingBankStatus != null) {
            for (Map.Entry<String, CardStatus> e : issuingBankStatus.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeInt(e.getValue().getStatusCode());
                dest.writeString(e.getValue().getBankName());
            }
        }
        dest.writeInt(netBankingDownStatus == null ? -1 : netBankingDownStatus.size());
        if (netBankingDownStatus != null) {
            for (Map.Entry<String, Integer> e : netBankingDownStatus.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeInt(e.getValue());
            }
        }
    }

    public static final Creator<PayuResponse> CREATOR = new Creator<PayuResponse>() {
        @Override
        public PayuResponse createFromParcel(Parcel in) {
            return new PayuResponse(in);
        }

        @Override
        public PayuResponse[] newArray(int size) {
            return new PayuResponse[size];
        }
    };
}
