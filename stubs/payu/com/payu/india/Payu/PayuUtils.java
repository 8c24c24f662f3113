// Stand-in for the PayU SDK's PayuUtils: the card rules (issuer from the number's leading digits, length, Luhn check, CVV length).
package com.payu.india.Payu;

import java.util.regex.Pattern;

public class PayuUtils {

    // Checked in this order: the first whose pattern matches the leading digits names the issuer.
    private static final String[][] ISSUERS = {
            {"SMAE", "^(504435|504645|504775|504809|504993|600206|603845|622018)"},
            {"LASER", "^(6304|6706|6709|6771)"},
            {"RUPAY", "^(508[5-9]|60[678]|652[1-3])"},
            {"VISA", "^4"},
            {"AMEX", "^3[47]"},
            {"DINR", "^3(0[0-5]|[689])"},
            {"JCB", "^35(2[89]|[3-8])"},
            {"MAST", "^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)"},
            {"DISCOVER", "^(6011|64[4-9]|65)"},
            {"MAES", "^(50|5[6-9]|6)"},
    };

    /** The issuer code (VISA, MAST, MAES, SMAE, AMEX, DINR, JCB, DISCOVER, LASER, RUPAY) or "" if none matches. */
    public String getIssuer(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        for (String[] issuer : ISSUERS) {
            if (Pattern.compile(issuer[1]).matcher(number).find()) {
                return issuer[0];
            }
        }
        return "";
    }

    /**
     * Digits only, a known issuer, a length that issuer uses, and the Luhn check (SBI Maestro
     * numbers are not Luhn-checked).
     */
    public boolean validateCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d+")) {
            return false;
        }
        String issuer = getIssuer(cardNumber);
        int length = cardNumber.length();
        switch (issuer) {
            case "":
                return false;
            case "AMEX":
                if (length != 15) return false;
                break;
            case "DINR":
                if (length != 14) return false;
                break;
            case "VISA":
                if (length != 13 && length != 16 && length != 19) return false;
                break;
            case "MAST":
            case "RUPAY":
                if (length != 16) return false;
                break;
            case "SMAE":
                return length >= 12 && length <= 19;
            default:
                if (length < 12 || length > 19) return false;
        }
        int sum = 0;
        for (int i = 0; i < length; i++) {
            int digit = cardNumber.charAt(length - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** Four digits for AMEX, three for the others; SBI Maestro cards need none. */
    public boolean validateCvv(String cardNumber, String cvv) {
        String issuer = getIssuer(cardNumber);
        if (issuer.equals("SMAE")) {
            return true;
        }
        return cvv != null && cvv.matches(issuer.equals("AMEX") ? "\\d{4}" : "\\d{3}");
    }
}
