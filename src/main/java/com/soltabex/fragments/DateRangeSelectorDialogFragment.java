/*
 * Dialog that lists options from an adapter supplied by HomeActivity. Tapping a row passes the
 * row's view, position and id to that same adapter, acting as the listener, and then closes the
 * dialog. setmCustomListAdapter must be called before the view is created, because onCreateView
 * reads both the adapter and the listener it sets.
 */
package com.soltabex.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.lib.utils.SmartLog;

public class DateRangeSelectorDialogFragment extends DialogFragment {
    private HomeActivity.CustomListAdapter mCustomListAdapter;
    private View mDialogView;
    private DateSelectorListener mDateSelectorListener;


    public DateRangeSelectorDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SmartLog.d("smartlog", "DateRangeSelectorDialogFragment onCreateView");
        // Inflate the layout for this fragment
        mDialogView = inflater.inflate(R.layout.date_selector_dialog_fragment, container);
        // Removes the dialog's title bar so only the list is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ListView mListView = (ListView) mDialogView.findViewById(R.id.date_selector_listview);
        mListView.setAdapter(mCustomListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmartLog.i("smartlog","onItemClick position = "+position);
                // The listener is told first, and the dialog is dismissed after, so the adapter
                // receives the choice while the dialog still exists.
                mDateSelectorListener.onDateSelector(view,position,id);
                dismiss();
            }
        });
        return mDialogView;
    }

    /**
     * The adapter also becomes the selection listener, so one call sets up both the list contents
     * and the click handling.
     */
    public void setmCustomListAdapter(HomeActivity.CustomListAdapter mCustomListAdapter) {
        this.mCustomListAdapter = mCustomListAdapter;
        mDateSelectorListener= mCustomListAdapter;
    }

    public interface DateSelectorListener{
        void onDateSelector(View view, int position, long id);
    }

}
