/*
 * Walks the user through three onboarding pages and then hands off to
 * DataTrackerPermissionActivity. The ViewPager gets its image pages from
 * DataTrackerOnBoardingAdapter, and the circle indicator follows it. A page-change listener swaps
 * the button label and cross-fades a description taken from a string array by page position. Next
 * moves forward one page. On the last page (index 2) Next, like Skip, opens the permission screen
 * with the onboarding extra set to true and finishes this activity, so the user cannot come back
 * here.
 */
package com.soltabex.liveapptracking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.circleindicator.CirclePageIndicator;
import com.soltabex.util.AppUtils;

public class DataTrackerOnBoardingActivity extends AppCompatActivity implements
        View.OnClickListener {

    CirclePageIndicator mCirclePagerIndicator;
    Button nextOrContinueBtn;
    TextView headerText, headerDescText, descText;
    RelativeLayout on_bording_layout, skipLayout;
    /**
     * Read by page position in onPageSelected, so it needs at least as many entries as the adapter
     * has pages.
     */
    String[] on_board_desc_text_array;
    ViewPager onBoardingViewPager;


    /**
     * Leaving out super keeps the activity on screen, so openPermissionActivity is the only way
     * out.
     */
    @Override
    public void onBackPressed() {
        // Back is disabled on the onboarding screens
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*Set View*/
        setContentView(R.layout.window_live_app_on_board_layout);

        // setting status bar color
        Utils.setStatusBarColor(this);

        on_board_desc_text_array = getResources().getStringArray(R.array.on_board_desc_text_array);
        on_bording_layout = (RelativeLayout) findViewById(R.id.on_bording_layout);

        /*typecace TextView*/
        headerText = (TextView) findViewById(R.id.headerText);
        headerDescText = (TextView) findViewById(R.id.headerDescText);
        nextOrContinueBtn = (Button) findViewById(R.id.nextOrContinueBtn);
        descText = (TextView) findViewById(R.id.descText);
        skipLayout = (RelativeLayout) findViewById(R.id.skipLayout);

        /*Set Fonts in View*/
        AppUtils.setFonts(this, on_bording_layout, AppUtils.FontFamily.BARIOL_REGULAR);

        onBoardingViewPager = (ViewPager) findViewById(R.id.onboarding_view_pager);
        // Keeps up to two pages on each side alive, so with three pages every page stays inflated
        // wherever the user is.
        onBoardingViewPager.setOffscreenPageLimit(2);

        mCirclePagerIndicator = (CirclePageIndicator) findViewById(R.id.circle_page_indicator);

        /*Set View and Circular indicator adapter*/
        DataTrackerOnBoardingAdapter adapter = new DataTrackerOnBoardingAdapter(DataTrackerOnBoardingActivity.this, onBoardingViewPager);
        onBoardingViewPager.setAdapter(adapter);
        mCirclePagerIndicator.setViewPager(onBoardingViewPager);

        /*Setting click and Touch Event*/
        nextOrContinueBtn.setOnClickListener(this);
        skipLayout.setOnClickListener(this);

        onBoardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Index 2 is the last of the three adapter pages, so the button reads Continue
                // there and Next elsewhere. This literal has to match the adapter's image count.
                if (position == 2) {
                    nextOrContinueBtn.setText(getString(R.string.continue_text));
                } else {
                    nextOrContinueBtn.setText(getString(R.string.next_text));
                }
                // Fades the description out over 100 ms, swaps in the new page's text when that
                // ends, then fades back in over 100 ms. position is final so the callback can read
                // it.
                descText.animate()
                        .alpha(0.0f)
                        .setDuration(100)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                descText.setText(on_board_desc_text_array[position]);
                                // animate() returns the same ViewPropertyAnimator, so the fade-out
                                // listener would stay attached. Clearing it stops the fade-in's
                                // end from running this callback again and again.
                                descText.animate()
                                        .alpha(1.0f)
                                        .setDuration(100)
                                        .setListener(null);
                            }
                        });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the two views registered in onCreate. Any other id does nothing.
        switch (v.getId()) {
            case R.id.nextOrContinueBtn:
                // On the last page Continue leaves onboarding. Otherwise the pager animates one
                // page on, for example from 0 to 1.
                if (onBoardingViewPager.getCurrentItem() == 2) {
                    openPermissionActivity();
                } else {
                    if (onBoardingViewPager != null) {
                        onBoardingViewPager.setCurrentItem(onBoardingViewPager.getCurrentItem() + 1, true);
                    }
                }
                break;

            case R.id.skipLayout:
                openPermissionActivity();
                break;
        }
    }

    /**
     * Passing true under liveDataTrackerIsFromOnBoarding makes the permission screen show Skip
     * instead of the cross. finish() takes onboarding off the back stack.
     */
    private void openPermissionActivity() {
        Intent permissionIntent = new Intent(this,
                DataTrackerPermissionActivity.class);
        permissionIntent.putExtra("liveDataTrackerIsFromOnBoarding", true);
        startActivity(permissionIntent);
        finish();
    }
}
