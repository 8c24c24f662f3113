/*
 * Mutable holder whose constructor sets every value at once; a flag marks an entry as a balance
 * field, and each value can be read or replaced afterwards.
 */
package com.soltabex.ussd;

/**
 * Model class for a deduction with its title, minutes, data and time texts
 */
public class DeductionBean {
    /**
     * These fields are package-private, so other classes in com.soltabex.ussd can read or change
     * them directly, bypassing the accessors.
     */
    String id, titleText, minText, dataText, timeText;
    /**
     * Kept apart from the text fields so one entry can be treated as the balance row while sharing
     * the same layout of strings.
     */
    boolean isBalanceField;

    public DeductionBean(String id, String titleText, String minText, String dataText, String timeText, boolean isBalanceField) {
        this.id = id;
        this.titleText = titleText;
        this.minText = minText;
        this.dataText = dataText;
        this.timeText = timeText;
        this.isBalanceField = isBalanceField;
    }

    public String getDataText() {
        return dataText;
    }

    public String getId() {
        return id;
    }

    public String getMinText() {
        return minText;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isBalanceField() {
        return isBalanceField;
    }

    /**
     * The balance flag can change after construction, like every other field here.
     */
    public void setBalanceField(boolean isBalanceField) {
        this.isBalanceField = isBalanceField;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinText(String minText) {
        this.minText = minText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }


}
