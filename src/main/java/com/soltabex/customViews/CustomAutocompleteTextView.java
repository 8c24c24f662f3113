/*
 * Autocomplete field that, once a suggestion is picked, fills in the amount of a previous recharge
 * instead of the item's default string form.
 */
package com.soltabex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.soltabex.lib.model.PreviousRechargeModel;

/*
A modified AutoCompleteTextView which sets suggestion Text in the View.
 */
public class CustomAutocompleteTextView extends AutoCompleteTextView {

    public CustomAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        if (selectedItem instanceof PreviousRechargeModel) {
            String mobileWithTitle = ((PreviousRechargeModel) selectedItem).getmRechargeTitle();
        }
        // The cast runs for every item, so the adapter must supply only PreviousRechargeModel
        // objects.
        return ((PreviousRechargeModel) selectedItem).getAmount();
    }
}
