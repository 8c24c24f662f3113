/*
 * Keeps one lazily created shared instance holding an initialized flag and a number. The number is
 * write-once: after a non-empty value is stored, setNumber ignores later values.
 */
package com.soltabex.lib.observer;

import android.text.TextUtils;

public class SinchCallObserver {

    private boolean state=false;
    private static SinchCallObserver mSinchCallObserver;
    private String mNumber;
    public static SinchCallObserver getInstance()
    {
        if(mSinchCallObserver==null)
        {
            mSinchCallObserver=new SinchCallObserver();
        }
        return mSinchCallObserver;

    }
    public boolean getSinchInitializedState()
    {
        return state;
    }

    public String getmNumber() {
        return mNumber;
    }

    public void setNumber(String mNumber) {
        // TextUtils.isEmpty is true for null or "", so storing "" still lets a later call set a
        // value; setNumber("123") then setNumber("456") keeps "123".
        if(TextUtils.isEmpty(this.mNumber)) {
            this.mNumber = mNumber;
        }
    }

    public void setSinchInitializedState(boolean state)
    {
        this.state=state;
    }
}
