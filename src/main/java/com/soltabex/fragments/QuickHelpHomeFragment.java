package com.soltabex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.managers.FeedbackManager;

/**
 * Quick help's GENERAL tab: the help that does not depend on the SIM's operator, that is giving
 * feedback and contacting support (the operator's own codes are on the other tabs).
 */
public class QuickHelpHomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        // 16dp
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.addView(helpItem(R.id.give_feedback, R.string.feedback_title, padding));
        rootView.addView(helpItem(R.id.contact_support, R.string.mobihelp_menu_contact_us, padding));
        FeedbackManager.bindFeedbackListener(getActivity(), rootView);
        return rootView;
    }

    private TextView helpItem(int id, int text, int padding) {
        TextView item = new TextView(getActivity());
        item.setId(id);
        item.setText(text);
        item.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
        item.setPadding(0, padding, 0, padding);
        return item;
    }
}
