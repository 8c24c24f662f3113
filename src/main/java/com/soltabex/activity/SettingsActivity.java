/*
 * Hosts the settings screen. It holds a toolbar with a back icon and title, a ViewPager whose
 * adapter holds a single "General" SettingFragment, and a bottom sheet that other code can reach
 * through getBottomSheetLayout. Back presses close an open sheet before leaving the activity.
 */
package com.soltabex.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.fragments.SettingFragment;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    FragmentTabAdapter mViewPagerAdapter;
    SettingFragment mSettingFragment;

    private BottomSheetLayout mBottomSheetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setCustomToolBar();
        // The KitKat divider is shown only on API 19 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }
        mBottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottom_sheet);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Creates a new SettingFragment on each call; the adapter's fragment list sets both the page
     * count and the titles.
     */
    private void setupViewPager(ViewPager viewPager) {
        mViewPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        mSettingFragment = new SettingFragment();
        mViewPagerAdapter.addFragment(mSettingFragment, "General");
        if(!SDKUtils.isSimAbsent(this)) {
        }
        viewPager.setAdapter(mViewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change asks the adapter to refresh its pages.
                if(mViewPagerAdapter != null) {
                    mViewPagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * one position indexes both a page and its title. getItem and getPageTitle throw for any
     * position beyond the added pages.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public BottomSheetLayout getBottomSheetLayout() {
        return mBottomSheetLayout;
    }

    /**
     * A showing sheet consumes the back press; the activity closes as usual only when no sheet is
     * showing.
     */
    @Override
    public void onBackPressed() {

        if (getBottomSheetLayout() != null && getBottomSheetLayout().isSheetShowing()) {
            getBottomSheetLayout().dismissSheet();
        } else {
            super.onBackPressed();
        }
    }

    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView leftActionBar = (ImageView) findViewById(R.id.left_action_bar);
        TextView rightActionBar = (TextView) findViewById(R.id.right_action_bar);

        actionBarTitle.setText(getString(R.string.settings));
        actionBarTitle.setVisibility(View.VISIBLE);
        rightActionBar.setVisibility(View.GONE);

        leftActionBar.setOnClickListener(this);

        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);

    }

    /**
     * Only the toolbar's back icon is registered with this listener, and a click on it closes the
     * activity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_action_bar) {
            finish();
        }
    }

}
