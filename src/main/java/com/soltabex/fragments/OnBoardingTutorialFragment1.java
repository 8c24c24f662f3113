/*
 * Builds a page view whose title and subtitle come from the "screen1_title" and "screen1_subtitle"
 * extras of the hosting activity's intent. onCreateView inflates the layout and passes it to
 * initView, which fills the text and, only when the "from" extra equals the how_it_works string
 * resource, enlarges the image, swaps its drawable and recolors the title. The class keeps no
 * fields, so the intent is read again each time the view is created.
 */
package com.soltabex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.R;

public class OnBoardingTutorialFragment1 extends Fragment {

    /**
     * Initializes View components
     *
     * @param rootView - Inflated view
     */
    private void initView(View rootView) {

        TextView title = (TextView) rootView.findViewById(R.id.header_onboarding_title);
        TextView subTitle = (TextView) rootView.findViewById(R.id.subheader_onboarding_title);
        ImageView img = (ImageView) rootView.findViewById(R.id.howitworks1);

        // getStringExtra returns null for an absent key; the values come from the activity's
        // intent, not from fragment arguments.
        String scren1_title = getActivity().getIntent().getStringExtra("screen1_title");
        String scren1_subtitle = getActivity().getIntent().getStringExtra("screen1_subtitle");

        title.setText(scren1_title);
        subTitle.setText(scren1_subtitle);

        String screen = getActivity().getIntent().getStringExtra("from");
        // Checking for null first stops equals from throwing when "from" is absent; any other
        // value keeps the layout's own image, size and title color.
        if (screen != null && screen.equals(getString(R.string.how_it_works))) {

            // This cast holds only while the image's parent in the layout is a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            // getDimension returns pixels as a float and the int cast truncates, so 120.75 px
            // becomes 120; width and height use the same value, giving a square image.
            imgParams.width = (int) getResources().getDimension(R.dimen.how_it_works_image);
            imgParams.height = (int) getResources().getDimension(R.dimen.how_it_works_image);
            img.setLayoutParams(imgParams);

            img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.spread_illustration));
            title.setTextColor(ContextCompat.getColor(getActivity(), R.color.how_it_works1));

        }

    }

    /**
     * Lifecycle callback method
     *
     * @param inflater           - LayoutInflater
     * @param container          - ViewGroup
     * @param savedInstanceState - Bundle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container here only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_onboarding_tutorial1, container, false);
        initView(rootView);
        return rootView;
    }
}
