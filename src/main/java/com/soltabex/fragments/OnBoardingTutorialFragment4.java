/*
 * Builds a page view showing the "screen4_title" and "screen4_subtitle" extras from the hosting
 * activity's intent. onCreateView inflates the layout and calls initView, which sets both texts
 * and, only when the "from" extra equals the how_it_works string resource, makes the image a fixed
 * square, swaps its drawable and recolors the title. onAttach only defers to the base class; no
 * field carries state, so the intent is the single source of the page's content.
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

public class OnBoardingTutorialFragment4 extends Fragment {

    /**
     * Callback method when Fragment is first attached to its context
     *
     * @param context - Context
     */
    @Override
    public void onAttach(Context context) {
        // Fragment.onAttach must be called from any override or the framework throws
        // SuperNotCalledException; nothing else is done here.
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

        // A key missing from the intent yields null rather than throwing, so the page still
        // builds.
        String title1 = getActivity().getIntent().getStringExtra("screen4_title");
        String subTitle1 = getActivity().getIntent().getStringExtra("screen4_subtitle");

        title.setText(title1);
        subTitle.setText(subTitle1);

        String screen = getActivity().getIntent().getStringExtra("from");
        // The null test guards equals against an absent "from" extra; when the value differs, the
        // image and title keep their layout settings.
        if (screen != null && screen.equals(getString(R.string.how_it_works))) {

            // Valid only while the image's parent is a LinearLayout; a different parent makes this
            // cast throw ClassCastException.
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            // Truncation by the int cast drops the fraction of the pixel size, e.g. 200.9 px gives
            // 200, for both dimensions.
            imgParams.width = (int) getResources().getDimension(R.dimen.how_it_works_image);
            imgParams.height = (int) getResources().getDimension(R.dimen.how_it_works_image);
            img.setLayoutParams(imgParams);

            img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.money_illustration));
            title.setTextColor(ContextCompat.getColor(getActivity(), R.color.how_it_works4));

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
        // Passing container with attachToRoot false lets the inflated root get layout parameters
        // without being added; the fragment manager adds it.
        View rootView = inflater.inflate(R.layout.fragment_onboarding_tutorial4, container, false);
        initView(rootView);
        return rootView;
    }
}
