package com.soltabex.bottomsheet;

import android.content.Context;
import android.view.View;

import com.payu.india.Model.PaymentDetails;

import java.util.ArrayList;

/**
 * A menu for a bottom sheet listing payment options by bank name; tapping one hands it to the
 * listener.
 */
public class MenuSheetView extends MenuView {

    public enum MenuType {
        LIST
    }

    public interface OnMenuItemClickListener {
        /**
         * Returns whether the tap was handled; the menu does nothing more either way.
         */
        boolean onMenuItemClick(PaymentDetails item);
    }

    private final OnMenuItemClickListener mListener;

    public MenuSheetView(Context context, MenuType menuType, String title, OnMenuItemClickListener listener) {
        super(context, title);
        mListener = listener;
    }

    /**
     * Shows one row per option, replacing any shown before. Every caller passes -1 as menuRes,
     * for no menu resource.
     */
    public void inflateMenu(int menuRes, ArrayList<PaymentDetails> items) {
        clearRows();
        for (final PaymentDetails item : items) {
            addRow(item.getBankName(), null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuItemClick(item);
                    }
                }
            });
        }
    }
}
