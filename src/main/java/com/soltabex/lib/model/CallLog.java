/*
 * Describes one call entry: a phone number, operator name, person name, a duration in minutes and
 * a frequency count. The constructor sets every field except the frequency, which keeps its
 * default of 0 until setmFrequency is called.
 */
package com.soltabex.lib.model;

public class CallLog {

    private String mPhoneNumber;
    private String mOperatorName;
    private String mPersonName;
    /**
     * Not taken by the constructor; stays 0 unless set later.
     */
    private int mFrequency;
    private int mDurationInMinute;

    /**
     * Takes the duration but no frequency, so a freshly built entry always reports a frequency of
     * 0.
     */
    public CallLog(String mPhoneNumber, String mOperatorName, String mPersonName, int mDurationInMinute) {
        this.mPhoneNumber = mPhoneNumber;
        this.mOperatorName = mOperatorName;
        this.mPersonName = mPersonName;
        this.mDurationInMinute = mDurationInMinute;
    }

    public int getmDurationInMinute() {
        return mDurationInMinute;
    }

    public int getmFrequency() {
        return mFrequency;
    }

    public String getmOperatorName() {
        return mOperatorName;
    }

    public String getmPersonName() {
        return mPersonName;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmDurationInMinute(int mDurationInMinute) {
        this.mDurationInMinute = mDurationInMinute;
    }

    public void setmFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public void setmOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public void setmPersonName(String mPersonName) {
        this.mPersonName = mPersonName;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    @Override
    public String toString() {
        // mFrequency is left out of the text, so two entries that differ only in frequency print
        // the same.
        return "CallLog{" +
                "mPhoneNumber='" + mPhoneNumber + '\'' +
                ", mOperatorName='" + mOperatorName + '\'' +
                ", mPersonName='" + mPersonName + '\'' +
                ", mDurationInMinute=" + mDurationInMinute +
                '}';
    }
}
