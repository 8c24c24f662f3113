/*
 * Builds a tabbed help screen whose page count depends on the SIM setup that DualSimManager
 * reports. onCreate sets up the toolbar and analytics. initView then picks a count of 1, 2 or 3,
 * adds a general page plus one QuickHelpCodeFragment per covered SIM slot, and links the tabs to
 * the pager. onBackPressed finds the page on screen and closes its bottom sheet, when one is
 * showing, instead of leaving.
 */
package com.soltabex.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.fragments.QuickHelpCodeFragment;
import com.soltabex.fragments.QuickHelpHomeFragment;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.List;

public class QuickHelpActivity extends BaseActivity {

    private static final String SCREEN_NAME = "Quick help";
    private ViewPager viewPager;
    private QuickHelpPagerAdapter adapter;
    private SharedPrefManager mSharedPrefManager;

    /**
     * offScreenLimit is both the pager's retained-page limit and the page count. Dual SIM with
     * different operator ids gives 3 (both slots), and equal ids give 2 (slot 1 only). Otherwise
     * both ids 0 give 1 (general only), and any other ids give 2.
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpagertrade);
        int offScreenLimit;
        if (DualSimManager.isDualSim(this)) {
            if (DualSimManager.getSIM1_OperatorId(this) != DualSimManager.getSIM2_OperatorId(this)) {
                offScreenLimit = 3;
            } else {
                offScreenLimit = 2;
            }
        } else {
            if (DualSimManager.getSIM1_OperatorId(this) == 0 && DualSimManager.getSIM2_OperatorId(this) == 0)
                offScreenLimit = 1;
            else
                offScreenLimit = 2;
        }
        // With the limit equal to the number of pages, every page stays created while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(offScreenLimit);
        adapter = new QuickHelpPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new QuickHelpHomeFragment(), "GENERAL");
        // A value of 1 matches no case, so only the GENERAL page is added.
        switch (offScreenLimit) {
            case 2:
                // Each slot gets its own QH_PREF_CONST key and number preference
                // (onboarding_number for slot 1, onboarding_number_2 for slot 2), passed through
                // the fragment's arguments.
                Bundle b1 = new Bundle();
                b1.putInt("SIM_SLOT", 1);
                b1.putInt("OPERATOR_ID", DualSimManager.getSIM1_OperatorId(this));
                b1.putString("OPERATOR_NAME", DualSimManager.getSIM1_OperatorName(this));
                b1.putString("ONBOARDED_NUM", mSharedPrefManager.getStringValue("onboarding_number"));
                b1.putString("QH_PREF_CONST", "is_quickhelp_fetched_1");
                QuickHelpCodeFragment fragment = new QuickHelpCodeFragment();
                fragment.setArguments(b1);

                adapter.addFragment(fragment, DualSimManager.getSIM1_OperatorName(this));
                break;

            case 3:
                Bundle b = new Bundle();
                b.putInt("SIM_SLOT", 1);
                b.putInt("OPERATOR_ID", DualSimManager.getSIM1_OperatorId(this));
                b.putString("OPERATOR_NAME", DualSimManager.getSIM1_OperatorName(this));
                b.putString("ONBOARDED_NUM", mSharedPrefManager.getStringValue("onboarding_number"));
                b.putString("QH_PREF_CONST", "is_quickhelp_fetched_1");

                Bundle b3 = new Bundle();
                b3.putInt("SIM_SLOT", 2);
                b3.putInt("OPERATOR_ID", DualSimManager.getSIM2_OperatorId(this));
                b3.putString("OPERATOR_NAME", DualSimManager.getSIM2_OperatorName(this));
                b3.putString("ONBOARDED_NUM", mSharedPrefManager.getStringValue("onboarding_number_2"));
                b3.putString("QH_PREF_CONST", "is_quickhelp_fetched_2");

                QuickHelpCodeFragment fragment1 = new QuickHelpCodeFragment();
                QuickHelpCodeFragment fragment2 = new QuickHelpCodeFragment();

                fragment1.setArguments(b);
                fragment2.setArguments(b3);
                // Titles here are upper-cased operator names with slot 1 first, so tab order
                // follows SIM_SLOT 1 then 2.
                adapter.addFragment(fragment1, DualSimManager.getSIM1_OperatorName(this).toUpperCase());
                adapter.addFragment(fragment2, DualSimManager.getSIM2_OperatorName(this).toUpperCase());
                break;
        }

        viewPager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }


    @Override
    public void onBackPressed() {
        // FragmentPagerAdapter's instantiateItem returns the fragment already attached at that
        // position when there is one, so this reaches the live page.
        Object current = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (current instanceof QuickHelpCodeFragment) {
            QuickHelpCodeFragment currentFragment = (QuickHelpCodeFragment) current;
            try {
                // An open bottom sheet on the current page takes the back press; any exception
                // while checking falls back to the normal back behaviour.
                if (currentFragment.getmBottomSheetLayout() != null && currentFragment.getmBottomSheetLayout().isSheetShowing()) {
                    currentFragment.getmBottomSheetLayout().dismissSheet();
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_quickhelp);
        // Created before initView, which reads the onboarded numbers from it.
        mSharedPrefManager = new SharedPrefManager(QuickHelpActivity.this);
        setCustomToolBar();
        // The divider is shown only on API levels up to KITKAT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }
        // Reports the screen opening to Tag Manager and Apsalar under the same event and screen
        // name.
        TagManager.getInstance(this).getDataLayer().push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
        initView();
        // Runs after initView, so the tab views created by setupWithViewPager are already in the
        // tree passed here.
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Zero content insets let the custom views span the whole toolbar; the left action closes the
     * screen through AppUtils and the right one is hidden.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView textViewTitleViewFav;
        ImageView imageViewLeftActionViewFav;
        TextView textViewRightActionViewFav;
        textViewTitleViewFav = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        imageViewLeftActionViewFav = (ImageView) findViewById(R.id.left_action_bar);
        textViewRightActionViewFav = (TextView) findViewById(R.id.right_action_bar);
        textViewTitleViewFav.setText(getString(R.string.quick_help));
        textViewTitleViewFav.setVisibility(View.VISIBLE);
        textViewRightActionViewFav.setVisibility(View.GONE);
        imageViewLeftActionViewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.finishActivity(QuickHelpActivity.this);
            }
        });
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    //****QuickHelpPagerAdapter for viewpager****
    class QuickHelpPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists indexed by page position and filled only through
         * addFragment, which must run before setAdapter so getCount sees every page.
         */
        private final List<Fragment> fragments = new ArrayList<>();

        // Holds the title of each tab
        private final List<String> titles = new ArrayList<>();

        public QuickHelpPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Called only when no fragment exists yet for the position; it returns the instance added
         * in initView.
         */
        @Override
        public Fragment getItem(int position) {
            // Return Fragment from ArrayList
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
}
