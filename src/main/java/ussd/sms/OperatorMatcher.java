package ussd.sms;

import ussd.parserlib.LightParsePattern;

/**
 * Tells whether an SMS sender address belongs to one operator. The address must match the
 * operator's sender pattern as a whole, e.g. "AD-AIRTEL" or "121" for Airtel.
 */
public class OperatorMatcher {

    private final int operatorId;
    private final String operatorName;
    private final LightParsePattern senderPattern;

    public OperatorMatcher(int operatorId, String operatorName, String senderRegex) {
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.senderPattern = new LightParsePattern(0, senderRegex);
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public boolean matches(String address) {
        return address != null && senderPattern.matches(address.trim());
    }
}
