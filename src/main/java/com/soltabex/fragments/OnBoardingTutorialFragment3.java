/*
 * Builds a page view filled from the "screen3_title" and "screen3_subtitle" extras of the
 * activity's intent. onCreateView inflates the layout, then initView looks up the title, subtitle
 * and image, sets the texts and, only when the "from" extra equals the how_it_works string
 * resource, sets the image to a fixed square size, replaces its drawable and changes the title
 * color. The fragment stores nothing; every view creation reads the intent again.
 */
package com.soltabex.fragments;

import android.content.Context;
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

public class OnBoardingTutorialFragment3 extends Fragment {

    /**
     * Callback method when Fragment is first attached to its context
     *
     * @param context - Context
     */
    @Override
    public void onAttach(Context context) {
        // Only forwards to Fragment.onAttach, which must run or the framework throws
        // SuperNotCalledException.
        super.onAttach(context);
    }

    /**
     * Initializes View components
     *
     * @param rootView - Inflated view
     */
    private void initView(View rootView) {

        TextView title = (TextView) rootView.findViewById(R.id.header_onboarding_title);
        TextView subTitle = (TextView) rootView.findViewById(R.id.subheader_onboarding_title);
        ImageView img = (ImageView) rootView.findViewById(R.id.howitworks1);

        // These reads use getActivity(), which is non-null here because onCreateView runs only
        // after the fragment is attached; absent keys give null.
        String title1 = getActivity().getIntent().getStringExtra("screen3_title");
        String subTitle1 = getActivity().getIntent().getStringExtra("screen3_subtitle");

        title.setText(title1);
        subTitle.setText(subTitle1);

        String screen = getActivity().getIntent().getStringExtra("from");
        // Comparing only after the null check avoids a NullPointerException when no "from" extra
        // was passed; unmatched values leave the page as laid out.
        if (screen != null && screen.equals(getString(R.string.how_it_works))) {

            // Requires the image's direct parent to be a LinearLayout, or the cast throws
            // ClassCastException.
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            // getDimension yields a float in pixels that the cast truncates, e.g. 150.4 px becomes
            // 150, applied to both width and height.
            imgParams.width = (int) getResources().getDimension(R.dimen.how_it_works_image);
            imgParams.height = (int) getResources().getDimension(R.dimen.how_it_works_image);
            img.setLayoutParams(imgParams);

            img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gift_illustration));
            title.setTextColor(ContextCompat.getColor(getActivity(), R.color.how_it_works3));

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
        // false keeps inflate from attaching the view, which the fragment manager does itself with
        // the returned view.
        View rootView = inflater.inflate(R.layout.fragment_onboarding_tutorial3, container, false);
        initView(rootView);
        return rootView;
    }
}
