/*
 * Abstract hook that supplies a custom length measure for text.
 */
package com.soltabex.materialEditText;

public abstract class METLengthChecker
{
    public abstract int getLength(CharSequence text);
}
