// Stand-in for the PayU SDK's CardStatus: the health of one card-issuing bank (status code 0 = payments failing).
package com.payu.india.Model;

public class CardStatus {

    private final int statusCode;
    private final String bankName;

    public CardStatus(int statusCode, String bankName) {
        this.statusCode = statusCode;
        this.bankName = bankName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBankName() {
        return bankName;
    }
}
