package com.soltabex.materialEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.EditText;

import com.soltabex.interfaces.MaterialKeyBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field drawn with a line under it and a small label over it. The label shows the label
 * text (the hint when none is set) once the field holds text, or always when so set. validate
 * runs the added validators and shows the first failing one's message as the field's error.
 */
public class MaterialEditText extends EditText {

    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    /**
     * A label that takes the highlight colour while the field has focus.
     */
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<METValidator> mValidators = new ArrayList<>();
    private int mLabelSpace;
    private int mLineSpace;
    private int mHighlightColor;
    private int mFloatingLabel = FLOATING_LABEL_NORMAL;
    private boolean mFloatingLabelAlwaysShown;
    private CharSequence mFloatingLabelText;
    private Integer mFloatingLabelTextColor;
    private boolean mHideUnderline;
    private MaterialKeyBackListener mKeyBackListener;

    public MaterialEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The field draws its own line, so the platform's background goes unless the layout set
        // one.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackground(null);
        }
        float density = getResources().getDisplayMetrics().density;
        mLabelPaint.setTextSize(getTextSize() * 0.75f);
        mLabelSpace = (int) (mLabelPaint.getTextSize() + 4 * density);
        mLineSpace = (int) (8 * density);
        mLinePaint.setStrokeWidth(density);
        setPadding(getPaddingLeft(), getPaddingTop() + mLabelSpace, getPaddingRight(), getPaddingBottom() + mLineSpace);

        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            mHighlightColor = value.data;
        } else {
            mHighlightColor = getCurrentTextColor();
        }
    }

    /**
     * One of FLOATING_LABEL_NONE, FLOATING_LABEL_NORMAL and FLOATING_LABEL_HIGHLIGHT.
     */
    public void setFloatingLabel(int mode) {
        mFloatingLabel = mode;
        invalidate();
    }

    public void setFloatingLabelAlwaysShown(boolean alwaysShown) {
        mFloatingLabelAlwaysShown = alwaysShown;
        invalidate();
    }

    public void setFloatingLabelText(CharSequence text) {
        mFloatingLabelText = text;
        invalidate();
    }

    public void setFloatingLabelTextColor(int color) {
        mFloatingLabelTextColor = color;
        invalidate();
    }

    public void setHideUnderline(boolean hideUnderline) {
        mHideUnderline = hideUnderline;
        invalidate();
    }

    /**
     * Told when the back key is pressed while the field has the keyboard.
     */
    public void setMaterialKeyBackListener(MaterialKeyBackListener listener) {
        mKeyBackListener = listener;
    }

    public MaterialEditText addValidator(METValidator validator) {
        mValidators.add(validator);
        return this;
    }

    /**
     * Checks the text with each validator in the order added. The first that rejects it has its
     * message shown as the error, and false is returned; when all accept it, the error is cleared
     * and true returned.
     */
    public boolean validate() {
        CharSequence text = getText();
        boolean isEmpty = text.length() == 0;
        for (METValidator validator : mValidators) {
            if (!validator.isValid(text, isEmpty)) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mKeyBackListener != null) {
            mKeyBackListener.onBackKeyPress();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getScrollX() + getPaddingLeft();
        float right = getScrollX() + getWidth() - getPaddingRight();

        if (!mHideUnderline) {
            mLinePaint.setColor(hasFocus() ? mHighlightColor : getCurrentHintTextColor());
            float lineY = getScrollY() + getHeight() - getPaddingBottom() + mLineSpace / 2f;
            canvas.drawLine(left, lineY, right, lineY, mLinePaint);
        }

        CharSequence label = mFloatingLabelText != null ? mFloatingLabelText : getHint();
        if (mFloatingLabel != FLOATING_LABEL_NONE && label != null
                && (mFloatingLabelAlwaysShown || length() > 0)) {
            int color;
            if (mFloatingLabelTextColor != null) {
                color = mFloatingLabelTextColor;
            } else if (mFloatingLabel == FLOATING_LABEL_HIGHLIGHT && hasFocus()) {
                color = mHighlightColor;
            } else {
                color = getCurrentHintTextColor();
            }
            mLabelPaint.setColor(color);
            mLabelPaint.setTypeface(getTypeface());
            float labelY = getScrollY() + getPaddingTop() - mLabelSpace + mLabelPaint.getTextSize();
            canvas.drawText(label.toString(), left, labelY, mLabelPaint);
        }
    }
}
