// Stand-in for the PayU SDK's PaymentDetails: one payment option the gateway offers (e.g. a net-banking bank), by code and name.
package com.payu.india.Model;

public class PaymentDetails {

    private final String bankCode;
    private final String bankName;

    public PaymentDetails(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
