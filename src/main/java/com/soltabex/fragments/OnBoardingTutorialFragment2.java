/*
 * Builds a page view whose texts come from the "screen2_title" and "screen2_subtitle" intent
 * extras of the hosting activity. onCreateView inflates the page layout and hands it to initView,
 * which sets both texts and, only when the intent's "from" extra matches the how_it_works string
 * resource, resizes the image to a square dimension, shows another illustration and recolors the
 * title. onAttach adds nothing beyond the base class, and no state is held between calls.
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

public class OnBoardingTutorialFragment2 extends Fragment {

    /**
     * Callback method when Fragment is first attached to its context
     *
     * @param context - Context
     */
    @Override
    public void onAttach(Context context) {
        // Fragment requires this super call; skipping it makes the framework throw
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

        // These are the screen2 keys, and a missing key gives null.
        String screen2_title = getActivity().getIntent().getStringExtra("screen2_title");
        String screen2_subtitle = getActivity().getIntent().getStringExtra("screen2_subtitle");

        title.setText(screen2_title);
        subTitle.setText(screen2_subtitle);

        String screen = getActivity().getIntent().getStringExtra("from");
        // The null check must come first, since a missing "from" extra would otherwise throw on
        // equals; when it does not match, the layout defaults stay in place.
        if (screen != null && screen.equals(getString(R.string.how_it_works))) {

            // The cast depends on the image sitting directly inside a LinearLayout in
            // fragment_onboarding_tutorial2; otherwise a ClassCastException is thrown.
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            // The float pixel size is truncated by the cast, e.g. 96.5 px gives 96, and the same
            // value is used for both sides.
            imgParams.width = (int) getResources().getDimension(R.dimen.how_it_works_image);
            imgParams.height = (int) getResources().getDimension(R.dimen.how_it_works_image);
            img.setLayoutParams(imgParams);

            img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.download_illustration));
            title.setTextColor(ContextCompat.getColor(getActivity(), R.color.how_it_works2));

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
        // The view is not attached here; the fragment manager adds it to container after it is
        // returned.
        View rootView = inflater.inflate(R.layout.fragment_onboarding_tutorial2, container, false);
        initView(rootView);
        return rootView;
    }
}
