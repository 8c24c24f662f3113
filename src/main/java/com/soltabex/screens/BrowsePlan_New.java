/*
 * Shows the mobile plans available for one recharge number as seven tabbed pages, plus a shared
 * cart panel and a one-time coach overlay. onCreate must run init before setCustomToolBar: init
 * reads the intent extras and finds the views and preferences, and setCustomToolBar then builds
 * the plan fragments, picks the starting tab from the landing extra and registers the page
 * listener. On each page change the listener asks that tab's fragment to load plans, with a second
 * flag of 1 when the recharge number matches the stored onboarding number and 0 otherwise. Cart
 * state in mGenericArrayList feeds the plan lookup, the cart panel and the cart detail dialog.
 */
package com.soltabex.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.DeactivatedViewPager;
import com.soltabex.fragments.CartFragment;
import com.soltabex.fragments.CoachFragment;
import com.soltabex.fragments.FullTalkTimeFragment;
import com.soltabex.fragments.RoamingPlansFragment;
import com.soltabex.fragments.SMSPlansFragment;
import com.soltabex.fragments.SpecialRechargePlansFragment;
import com.soltabex.fragments.ThreeGPlansFragment;
import com.soltabex.fragments.TopUpPlansFragment;
import com.soltabex.fragments.TwoGPlansFragment;
import com.soltabex.interfaces.BrowsePlanInterface;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.model.RechargeExtraItemsModel;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FontUtility;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Class to show All the Plans against the particular specified number.
 * </p>
 */
public class BrowsePlan_New extends BaseActivity implements BrowsePlanInterface {

    /**
     * Extra data per plan added to the cart; the list is created by the first
     * addExtraRechargeParams call.
     */
    private ArrayList<RechargeExtraItemsModel>              mCartAddedItemsExtraParams;

    private ViewPager                                       mViewPager;      // to hold the all fragments
    private String                                          mRechargeMobileNumber;
    private TextView                                        mMobileNumberTextView;
    /**
     * Set in onCreate to the most recently created screen; getInstance returns null until then.
     */
    static private BrowsePlan_New                           instance;

    private ImageView                                       mLeftItemOnToolBar;
    /**
     * Guards viewCartDetails so a second dialog is not created while one is open; the dialog's
     * cancel and dismiss listeners reset it.
     */
    private boolean                                         isDialogShowing = false;

    private SharedPrefManager                               mSharedPrefManager;

    /**
     * Taken from the layout in init and cast to CartFragment there; it also receives results for
     * request code 1 in onActivityResult.
     */
    private Fragment                                        mCartFragment;

    private LinearLayout                                    mCartFragmentLayout;
    private String                                          mProviderName;

    /**
     * Cart items kept as plain objects; every reader turns each item into JSON through Gson to
     * read fields such as planId, description, validity, amount and categoryId, and treats size 0
     * as an empty cart.
     */
    private List<Object>                                 mGenericArrayList;
    private AlertDialog alertDialog;
	/**
	 * Circle and provider ids come from the intent, with 0 when an extra is absent, and are handed
	 * to every plan fragment as strings.
	 */
	private int mCircleID;
	private int mProviderID;
	PlanPagerAdapter mViewPagerAdapter;
	/**
	 * Compared, ignoring case, with mRechargeMobileNumber to choose the flag 1 or 0 passed to
	 * callPlanDetailApiService.
	 */
	private String mBoardingMobileNumber;

    /**
     * Both fade animations stay null until loadAnimation runs; they are kept in fields so
     * dismissCoach can cancel them.
     */
    private Animation myFadeInAnimation1;

    private Animation myFadeInAnimation2;
    
    /**
     * Screen name sent with the openScreen analytics events in onStart.
     */
    private static final String SCREEN_NAME = "Browse Plans";
    private DataLayer mDataLayer;
    
    public static BrowsePlan_New getInstance() {
        return instance;
    }

    /*
     * INITIALISE VARIABLES
     */
    private void init() {

    	// Each int extra falls back to 0 when the intent does not carry it.
    	mCircleID = getIntent().getIntExtra(BundleConstants.CIRCLE_ID, 0);
    	mProviderID = getIntent().getIntExtra(BundleConstants.PROVIDER_ID, 0);
    	mTypeID = getIntent().getIntExtra(BundleConstants.TYPEID, 0);
    	
        mRechargeMobileNumber = getIntent().getStringExtra("recharge_number");
        mProviderName = getIntent().getStringExtra(Constants.PROVIDER_NAME);
        mLeftItemOnToolBar = (ImageView) findViewById(R.id.left_action_bar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mSharedPrefManager = new SharedPrefManager(this);

        mGenericArrayList = new ArrayList<>();
        
        mCartFragmentLayout = (LinearLayout) findViewById(R.id.cart_fragment_linear_layout);

        // The cart fragment is declared in the layout, so it exists once setContentView has run;
        // it is given the type id and number before any plan is shown.
        mCartFragment = getSupportFragmentManager().findFragmentById(R.id.cart_fragment);
        ((CartFragment) mCartFragment).setSTypeAndNo(mTypeID, mRechargeMobileNumber);

        mMobileNumberTextView = (TextView) findViewById(R.id.action_bar_title);
        mBoardingMobileNumber = mSharedPrefManager.getStringValue("onboarding_number");
        // The toolbar title joins number and provider, for example a number and provider name
        // become "number - provider".
        mMobileNumberTextView.setText(mRechargeMobileNumber + " - " + mProviderName);

        mLeftItemOnToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        
        // With seven pages, a limit of 6 keeps every page within range of any current page (from
        // page 0, pages 1 to 6 are all within 6), so all seven page views stay created rather than
        // being rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(6);
        new FontUtility(this).setTypeface(mMobileNumberTextView, FontUtility.BARIOL_REGULAR);
    }

    /*
     * SET CUSTOMTOOLBAR AND TABS AND SET THEIR TITLES and PAGE CHANGE LISTENER
     */
    private void setCustomToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_browse_plan);
        setSupportActionBar(toolbar);
        // Removes the toolbar's default start and end insets so the custom action bar layout spans
        // its full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        
        // The adapter must be set before setupWithViewPager so the tabs can read the seven page
        // titles.
        if (mViewPager != null) {
            setupViewPager(mViewPager);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // The landing extra picks the first tab: SLASH_N_DASH opens page 1, TOO_MUCH_DATA opens
        // page 3 when the stored preferred type is "2G" in any case and page 2 otherwise, ROAMING
        // opens page 6, and anything else or no extra leaves page 0.
        String landing = getIntent().getStringExtra(BundleConstants.LANDING);

        if (landing != null && !landing.equals("")) {
            if (landing.equals(BundleConstants.SLASH_N_DASH)) {
                mViewPager.setCurrentItem(1);
            } else if (landing.equals(BundleConstants.TOO_MUCH_DATA)) {
                if (mSharedPrefManager.getStringValue("onboarding_preferred_type").equalsIgnoreCase("2G")) {
                    
                    mViewPager.setCurrentItem(3);
                    
                } else {
                    mViewPager.setCurrentItem(2);
                }
            } else if (landing.equals(BundleConstants.ROAMING)) {
                mViewPager.setCurrentItem(6);
            }
        }

        // The listener is added after setCurrentItem, so the starting tab is not reported through
        // onPageSelected; the one-time branch in onPageScrolled loads it instead.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // One-shot flag: only the first onPageScrolled callback loads a page, after which it
            // stays false for the life of this listener.
            boolean check = true;

            @Override
            public void onPageSelected(int position) {
                // Positions map to fragments in the order setupViewPager adds them: 0 full
                // talktime, 1 special recharge, 2 4G/3G, 3 2G, 4 top up, 5 SMS, 6 roaming. Each
                // selection calls the fragment again with a first argument of true.
                switch (position) {
                    case 0:
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber))
                        {
                            mFullTalkTimeFragment.callPlanDetailApiService(true, 1);                            	
                        }  
                        else 
                        {
                        	mFullTalkTimeFragment.callPlanDetailApiService(true, 0);                        	
						}
                        
                        break;
                    case 1:
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber))
                        {
                        	mSpecialRechargePlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mSpecialRechargePlansFragment.callPlanDetailApiService(true, 0);
						}
                        break;
                    case 2:
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber))
                        {
                        	mThreeGPlansFragment.callPlanDetailApiService(true, 1);
                        } else 
                        {
                        	mThreeGPlansFragment.callPlanDetailApiService(true, 0);
						}
                        break;
                    case 3:
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber))
                        {
                        	mTwoGPlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mTwoGPlansFragment.callPlanDetailApiService(true, 0);
						}
                        break;
                    case 4:
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber))
                        {
                        	mTopUpPlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mTopUpPlansFragment.callPlanDetailApiService(true, 0);
						}
                        break;
                    case 5:
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber))
                        {
                        	mSMSPlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mSMSPlansFragment.callPlanDetailApiService(true, 0);
						}
                        break;
                    case 6:
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber))
                        {
                        	mRoamingPlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mRoamingPlansFragment.callPlanDetailApiService(true, 0);
						}
                        break;
                }

            }

            // Loads the page current at the first scroll callback: pages 1, 2, 3 and 6 go to their
            // own fragment, and every other page (0, 4 or 5) goes to the full talktime fragment.
            // For example, with landing ROAMING the current item is 6, so the roaming fragment
            // loads once and check becomes false.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (check) {
                    if (mViewPager.getCurrentItem() == 1) {
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber)) {
                            mSpecialRechargePlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mSpecialRechargePlansFragment.callPlanDetailApiService(true, 0);
						}
                        check = false;
                    } else if (mViewPager.getCurrentItem() == 2) {
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber)) {
                            mThreeGPlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mThreeGPlansFragment.callPlanDetailApiService(true, 0);
						}
                        check = false;
                    } else if (mViewPager.getCurrentItem() == 3) {
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber)) {
                            mTwoGPlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mTwoGPlansFragment.callPlanDetailApiService(true, 0);
						}
                        check = false;
                    } else if (mViewPager.getCurrentItem() == 6) {
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber)) {
                            mRoamingPlansFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mRoamingPlansFragment.callPlanDetailApiService(true, 0);
						}
                        check = false;
                    } else {
                        if(mBoardingMobileNumber.equalsIgnoreCase(mRechargeMobileNumber)) {
                            mFullTalkTimeFragment.callPlanDetailApiService(true, 1);
                        } else
                        {
                        	mFullTalkTimeFragment.callPlanDetailApiService(true, 0);
						}
                        check = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fonts are applied after the tabs are built so the tab text views exist when the font is
        // set.
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(this, mViewPager, AppUtils.FontFamily.BARIOL_REGULAR);
    }
	/**
	 * Assigned in setupViewPager, either to a fragment restored by the fragment manager or to a
	 * new one; the page listener and unselectItemFromFragment call them, so setupViewPager must
	 * run before any page event or cart removal.
	 */
	private ThreeGPlansFragment mThreeGPlansFragment;
	private TwoGPlansFragment mTwoGPlansFragment;
	private TopUpPlansFragment mTopUpPlansFragment;
	private SMSPlansFragment mSMSPlansFragment;
	private RoamingPlansFragment mRoamingPlansFragment;
	private SpecialRechargePlansFragment mSpecialRechargePlansFragment;
	private FullTalkTimeFragment mFullTalkTimeFragment;

    /**
     * FragmentPagerAdapter tags each page fragment it adds as "android:switcher:" plus pager id
     * and position, for example pager id X and position 2 give "android:switcher:X:2". After the
     * activity is recreated the adapter reuses the restored fragment with that tag instead of
     * calling getItem, so the fields must point at that restored instance. The fallback is built
     * even when it is not used, and the unchecked cast assumes the tagged fragment has type T.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T findPlanFragment(ViewPager viewPager, int position, T fallback) {
        Fragment existing = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return existing != null ? (T) existing : fallback;
    }

    /**
     * One Bundle object is shared by all seven fragments; circle and provider ids are stored as
     * strings, so an id of 0 becomes "0".
     */
    private void setupViewPager(ViewPager viewPager) {
    	
        mViewPagerAdapter = new PlanPagerAdapter(getSupportFragmentManager());
        
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mRechargeMobileNumber);
        bundle.putString(BundleConstants.CIRCLE_ID, mCircleID + "");
        bundle.putString(BundleConstants.PROVIDER_ID, mProviderID+"");
        
        mFullTalkTimeFragment = findPlanFragment(viewPager, 0, new FullTalkTimeFragment());
        
        // Restored fragments already hold their saved arguments, so only new fragments receive the
        // bundle.
        if (mFullTalkTimeFragment.getArguments() == null) {
            mFullTalkTimeFragment.setArguments(bundle);
        }
        
        mThreeGPlansFragment = findPlanFragment(viewPager, 2, new ThreeGPlansFragment());
        
        if (mThreeGPlansFragment.getArguments() == null) {
            mThreeGPlansFragment.setArguments(bundle);
        }
        
        mTwoGPlansFragment = findPlanFragment(viewPager, 3, new TwoGPlansFragment());
        
        if (mTwoGPlansFragment.getArguments() == null) {
            mTwoGPlansFragment.setArguments(bundle);
        }
        
        mTopUpPlansFragment = findPlanFragment(viewPager, 4, new TopUpPlansFragment());
        
        if (mTopUpPlansFragment.getArguments() == null) {
            mTopUpPlansFragment.setArguments(bundle);
        }
        
        mSMSPlansFragment = findPlanFragment(viewPager, 5, new SMSPlansFragment());
        
        if (mSMSPlansFragment.getArguments() == null) {
            mSMSPlansFragment.setArguments(bundle);
        }
        
        mRoamingPlansFragment = findPlanFragment(viewPager, 6, new RoamingPlansFragment());
        
        if (mRoamingPlansFragment.getArguments() == null) {
            mRoamingPlansFragment.setArguments(bundle);
        }
        
        // Special recharge is looked up last but added at position 1; the addFragment order
        // defines the positions, and those must match the positions used in findPlanFragment, the
        // landing indexes and both listener callbacks.
        mSpecialRechargePlansFragment = findPlanFragment(viewPager, 1, new SpecialRechargePlansFragment());
        
        if (mSpecialRechargePlansFragment.getArguments() == null) {
            mSpecialRechargePlansFragment.setArguments(bundle);
        }
        
        mViewPagerAdapter.addFragment(mFullTalkTimeFragment, getString(R.string.browse_fulltalktime));
        
        mViewPagerAdapter.addFragment(mSpecialRechargePlansFragment,getString(R.string.browse_special_recharge));
        
        mViewPagerAdapter.addFragment(mThreeGPlansFragment, getString(R.string.browse_4g_3g_data));
        
        mViewPagerAdapter.addFragment(mTwoGPlansFragment, getString(R.string.browse_2g_data));
        
        mViewPagerAdapter.addFragment(mTopUpPlansFragment, getString(R.string.browse_top_up));
        
        mViewPagerAdapter.addFragment(mSMSPlansFragment, getString(R.string.browse_sms));

        
        mViewPagerAdapter.addFragment(mRoamingPlansFragment, getString(R.string.browse_roaming));

        // All seven pages are added before setAdapter, because ViewPager expects the adapter's
        // count not to change without notifyDataSetChanged.
        viewPager.setAdapter(mViewPagerAdapter);
    }

	/**
	 * Type id from the intent, passed to the cart fragment in init.
	 */
	private int mTypeID;

    /**
     * Keeps fragments and titles in two parallel lists, so index i of one always matches index i
     * of the other.
     */
    private class PlanPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String>   titles    = new ArrayList<String>();

        public PlanPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Called by FragmentPagerAdapter only when no fragment with this position's tag exists yet
         * in the fragment manager.
         */
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

    }

    // Pager adapter for the coach overlay tabs
    private class CoachPagerAdapter extends FragmentPagerAdapter {
        /**
         * Same parallel list layout as PlanPagerAdapter, filled with placeholder CoachFragment
         * pages so the overlay's tabs line up with the real ones.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String>   titles    = new ArrayList<String>();

        public CoachPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

    }
    
    /**
     * Shows the coach overlay only while the stored "coach_2" value is 0 and stores 1 straight
     * away, so it appears at most once; otherwise the overlay is hidden. The dismiss listeners are
     * attached in both cases.
     */
    private void setupViewPagerCoach() {

        if (mSharedPrefManager.getIntValue("coach_2") == 0) {
            // When the plan pager sits less than 100 pixels from the top of its parent, the coach
            // toolbar is hidden.
            if (mViewPager.getY() < 100) {
                findViewById(R.id.toolbar_browse_plan_coach).setVisibility(View.GONE);
            }


            findViewById(R.id.browse_coach).setVisibility(View.VISIBLE);

            mSharedPrefManager.setIntValue("coach_2", 1);

            findViewById(R.id.browse_coach).setVisibility(View.VISIBLE);

            final DeactivatedViewPager viewPagerSubDetailCoach = (DeactivatedViewPager) findViewById(R.id.viewpager_coach);

            CoachPagerAdapter coachPagerAdapter = new CoachPagerAdapter(getSupportFragmentManager());
            CoachFragment fullTalkTimeCoachFragment = new CoachFragment();
            CoachFragment specialRechargeCoachFragment = new CoachFragment();
            CoachFragment threeGplansCoachFragment = new CoachFragment();
            CoachFragment twoGplansCoachFragment = new CoachFragment();
            CoachFragment topUpPlanCoachFragment = new CoachFragment();
            CoachFragment smsPlansCoachFragment = new CoachFragment();
            CoachFragment roamingPlansCoachFragment = new CoachFragment();

            coachPagerAdapter.addFragment(fullTalkTimeCoachFragment, getString(R.string.browse_fulltalktime));
            coachPagerAdapter.addFragment(specialRechargeCoachFragment, getString(R.string.browse_special_recharge));
            coachPagerAdapter.addFragment(threeGplansCoachFragment, getString(R.string.browse_3g_data));
            coachPagerAdapter.addFragment(twoGplansCoachFragment, getString(R.string.browse_2g_data));
            coachPagerAdapter.addFragment(topUpPlanCoachFragment, getString(R.string.browse_top_up));
            coachPagerAdapter.addFragment(smsPlansCoachFragment, getString(R.string.browse_sms));
            coachPagerAdapter.addFragment(roamingPlansCoachFragment, getString(R.string.browse_roaming));

            viewPagerSubDetailCoach.setAdapter(coachPagerAdapter);
            // Opens the coach pager on the same tab that is currently shown in the plan pager.
            viewPagerSubDetailCoach.setCurrentItem(mViewPager.getCurrentItem());

            final TabLayout tabLayoutCoach = (TabLayout) findViewById(R.id.tabs_coach);
            tabLayoutCoach.setupWithViewPager(viewPagerSubDetailCoach);
            loadAnimation();
        } else {
            findViewById(R.id.browse_coach).setVisibility(View.GONE);
        }

        findViewById(R.id.cart_overflow_coach).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissCoach();
            }
        });

        // Any touch on the overlay dismisses it; returning false leaves the event unconsumed so
        // normal touch handling continues.
        findViewById(R.id.browse_coach).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissCoach();
                return false;
            }
        });
    }

    /**
     * Hides the overlay and stops any running bubble fade; the null checks cover the case where
     * loadAnimation never ran.
     */
    private void dismissCoach() {
        findViewById(R.id.browse_coach).setVisibility(View.GONE);

        if(myFadeInAnimation1!=null)
            myFadeInAnimation1.cancel();
        if(myFadeInAnimation2!=null)
            myFadeInAnimation2.cancel();
    }


    /**
     * Maps a cart item's category id to the fragment whose selection must be cleared: 9 special
     * recharge, 1 2G, 2 4G/3G, 5 full talktime, 7 roaming, 8 SMS, 4 top up. Any other id does
     * nothing.
     */
    private void unselectItemFromFragment(int categoryId) {

        switch (categoryId) {
            case 9:
                mSpecialRechargePlansFragment.removeSelection();
                break;
            case 1:
                mTwoGPlansFragment.removeSelection();
                break;
            case 2:
                mThreeGPlansFragment.removeSelection();
                break;
            case 5:
                mFullTalkTimeFragment.removeSelection();
                break;
            case 7:
                mRoamingPlansFragment.removeSelection();
                break;
            case 8:
                mSMSPlansFragment.removeSelection();
                break;
            case 4:
                mTopUpPlansFragment.removeSelection();
                break;
        }
    }

    /**
     * Logs a cart add/remove request coming from the recharge fragments.
     *
     * param addItemToCart
     *            true if need to add item else false
     */
    @Override
    public void addRemoveItemInCart(boolean addItemToCart, Object modelObject) {

        // Only writes a log line made of the flag, the fixed number 15 and the object; neither
        // mGenericArrayList nor the extra params list is changed here.
        SmartLog.e("FULLTALKTIME", "" + addItemToCart + " :" + 15 + ": " + modelObject);
    }


    /**
     * Check the plan exists or not in cart
     *
     * @param planId
     *            unique id for the plan to check its existence
     * @return true if plan not exits else false
     */
    @Override
    public boolean checkPlanExistInCart(int planId) {
        // Starts as true, meaning the plan is not in the cart, and returns false at the first item
        // whose planId matches. For example, with cart planIds 10 and 20, planId 20 gives false
        // and planId 30 gives true; an empty cart gives true. An item whose JSON has no integer
        // planId throws JSONException, which is caught so that item is skipped.
        boolean result = true;

        if (mGenericArrayList.size() > 0) {
            for (int i = 0; i < mGenericArrayList.size(); i++) {

                Object ite = mGenericArrayList.get(i);
                JSONObject ucartData = null;
                try {
                    ucartData = new JSONObject(new Gson().toJson(ite));

                    if (ucartData.getInt("planId") == planId) {
                        return result = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void showHideCart(boolean showCart) {

        // Shows the panel only when asked, when it is not already visible and when the cart has
        // items; it hides the panel only when it is not already GONE, so a panel that is INVISIBLE
        // is also animated out.
        if (showCart && mCartFragmentLayout.getVisibility() != View.VISIBLE && mGenericArrayList.size() > 0) {

            AppUtils.cartShowAnimation(mCartFragmentLayout);

        } else if (!showCart && mCartFragmentLayout.getVisibility() != View.GONE) {
        	
            AppUtils.cartHideAnimation(mCartFragmentLayout);
        }

    }

    @Override
    public void viewCartDetails() {
        // Does nothing for an empty cart. The count label reads "1 RECHARGE PLAN" for one item
        // and, for example, "3 RECHARGE PLANS" for three.
        if (mGenericArrayList.size() > 0) {
            LayoutInflater inflater = getLayoutInflater();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = inflater.inflate(R.layout.view_detail_cart, null);

            final TextView cartItemCount = (TextView) view.findViewById(R.id.cart_item_count);

            if (mGenericArrayList.size() == 1) { // if 1 Item
                cartItemCount.setText(mGenericArrayList.size() + " RECHARGE PLAN");
            } else if (mGenericArrayList.size() > 1) { // if more then one Item
                cartItemCount.setText(mGenericArrayList.size() + " RECHARGE PLANS");
            }

            builder.setView(view);
            // Returns before creating a dialog if one is already open, so repeated taps do not
            // stack dialogs.
            if (isDialogShowing) {
                return;
            }
            alertDialog = builder.create();

            if (!isDialogShowing) {
                isDialogShowing = true;

                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isDialogShowing = false;
                    }
                });
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDialogShowing = false;
                    }
                });
            } else {
                return;
            }

            final LinearLayout items = (LinearLayout) view.findViewById(R.id.cart_items_linear_layout);

            try {
                if (mGenericArrayList.size() > 0) {
                    for (int i = 0; i < mGenericArrayList.size(); i++) {

                        // Each row gets the item's index as its view id and as the tag on its
                        // delete icon.
                        final View childView = inflater.inflate(R.layout.view_detail_layout_cart_data, null);
                        childView.setId(i);
                        TextView title = (TextView) childView.findViewById(R.id.plan_title);
                        TextView price = (TextView) childView.findViewById(R.id.plan_amount);
                        TextView validity = (TextView) childView.findViewById(R.id.plan_subtitle);
                        ImageView cartRemoveItemIcon = (ImageView) childView.findViewById(R.id.delete_cart_item);

                        cartRemoveItemIcon.setTag(i);
                        final Object item = mGenericArrayList.get(i);
                        final JSONObject data = new JSONObject(new Gson().toJson(item));
                        // optString returns an empty string for a missing field, so rows still
                        // render when description, validity or amount is absent.
                        title.setText(data.optString("description"));

                        // "NA" is shown as it is; any other value gets a suffix, for example "28
                        // Days" becomes "28 Days Validity".
                        if (data.optString("validity").equals("NA")) {
                            validity.setText(data.optString("validity"));
                        } else {

                            validity.setText(data.optString("validity") + " Validity");
                        }
                        // The amount is prefixed with the currency string resource R.string.rs.
                        price.setText(getString(R.string.rs) + data.optString("amount"));

                        cartRemoveItemIcon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Removing a row removes its view, reports the removal, and clears
                                // the selection in the matching plan fragment; categoryId must
                                // hold a number for Integer.parseInt. The dialog closes once its
                                // last row is gone.
                                items.removeView(childView);
                                addRemoveItemInCart(false, item);
                                unselectItemFromFragment(Integer.parseInt(data.optString("categoryId")));
                                if (items.getChildCount() == 0) {
                                    alertDialog.dismiss();
                                }

                                if (mGenericArrayList.size() == 1) { // if 1 Item
                                    cartItemCount.setText(mGenericArrayList.size() + " RECHARGE PLAN");
                                } else if (mGenericArrayList.size() > 1) { // if more then one Item
                                    cartItemCount.setText(mGenericArrayList.size() + " RECHARGE PLANS");
                                }
                            }
                        });
                        items.addView(childView);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            alertDialog.show();
        }

    }
    
    /**
     * Appends one record per call; calling it twice with the same planId stores two records.
     */
    public void addExtraRechargeParams(int planId,double savingAmount,boolean recommended,double savingPercent){
        
        RechargeExtraItemsModel extraItemsModel = new RechargeExtraItemsModel();
        extraItemsModel.planId = planId;
        extraItemsModel.savings = savingAmount;
        extraItemsModel.savingsPercent = savingPercent;
        extraItemsModel.isRecommended = recommended;
        
        if(mCartAddedItemsExtraParams==null){
            mCartAddedItemsExtraParams = new ArrayList<>();
        }
        mCartAddedItemsExtraParams.add(extraItemsModel);
        
    }
    
    public void removeExtraRechargeParams(int planId){

        // The break right after remove stops the for-each loop before it would advance over the
        // changed list, which would throw ConcurrentModificationException; only the first record
        // with that planId is removed.
        for(RechargeExtraItemsModel itemsModel: mCartAddedItemsExtraParams){
            if(itemsModel.planId==planId){
                mCartAddedItemsExtraParams.remove(itemsModel);
                break;
            }
        }

    }

    @Override
	protected void onPostResume() {
		super.onPostResume();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);

        // The static instance is set before init so getInstance already returns this screen while
        // the fragments are being set up.
        instance = this;
        init();
        setCustomToolBar();
        // The extra divider is shown only on KitKat (API 19) and earlier; any newer API level
        // hides it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }

        // Fonts are applied to the whole content view after the toolbar and tabs are built, so the
        // tab views are included.
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Bubble 1 fades in over 1000 ms right away, while bubble 2 stays invisible and starts its own
     * 1000 ms fade 500 ms later, so the two fades run from 0 to 1000 ms and from 500 to 1500 ms.
     */
    public void loadAnimation() {

            final RelativeLayout bubbleLayout1 = (RelativeLayout) findViewById(R.id.bubble_1_layout);
            final RelativeLayout bubbleLayout2 = (RelativeLayout) findViewById(R.id.bubble_2_layout);

            bubbleLayout2.setVisibility(View.INVISIBLE);
            myFadeInAnimation1 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            myFadeInAnimation1.setDuration(1000);

            // Start the animation
            bubbleLayout1.startAnimation(myFadeInAnimation1);

        myFadeInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        myFadeInAnimation2.setDuration(1000);

            // The Handler is created on the main thread, so the delayed start runs there, after
            // the listener below has been attached.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    bubbleLayout2.startAnimation(myFadeInAnimation2);
                }
            }, 500);



            myFadeInAnimation2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                   // Bubble 2 becomes visible only when its fade starts, so it does not show
                   // during the first 500 ms.
                   bubbleLayout2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            });
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	
    	 // Runs on every start, so coming back to this screen from another one sends the
    	 // openScreen event again, both to the Tag Manager data layer and through the Apsalar SDK.
    	 mDataLayer = TagManager.getInstance(this).getDataLayer();
         mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
         
         Apsalar.event("openScreen", "screenName", SCREEN_NAME);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is passed to the cart fragment; other results reach
		// only the superclass.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK && mCartFragment != null) {
				mCartFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity, and AppUtils.finishActivity is then called on this
        // activity.
        super.onBackPressed();

        AppUtils.finishActivity(this);

    }

}
