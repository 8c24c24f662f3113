/*
 * Shows the usage insights screen: a ViewPager of three or four summary pages, with a bottom panel
 * under it that lists either the top contacts for the call page or the top apps by mobile or wifi
 * traffic, five rows at a time. Page changes, SIM spinner choices from HomeActivity and local
 * broadcasts all lead to updateBottomLayoutValues, which maps the pager position onto a fixed
 * calls/data/wifi numbering and rebuilds the panel. Shared fields carry state from the query step
 * to the next/prev click handlers: connection_id, startTime, endTime and the current result lists.
 * The page offsets themselves are stored in the arrow views' tags. The arrow views must be
 * inflated by updateNextAndPrevButtons before the first panel refresh, and a Realm for call data
 * stays open from onCreate until onDestroy.
 */
package com.soltabex.newfragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HistoricalActivity;
import com.soltabex.activity.HomeActivity;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.customViews.circleindicator.CirclePageIndicator;
import com.soltabex.interfaces.DataSaverCircleIndicatorListener;
import com.soltabex.interfaces.HistoricalIconListener;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.liveapptracking.DataTrackerPermissionActivity;
import com.soltabex.liveapptracking.Utils;
import com.soltabex.managers.FeedbackManager;
import com.soltabex.newfragments.insights.HomePagerViewUtil;
import com.soltabex.newfragments.items.CallUsageItemView;
import com.soltabex.newfragments.items.DataUsageItemView;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base Insights Fragment
 */
public class BaseInsightsFragment extends com.soltabex.fragments.BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HomeActivity.UpdateFragment {

    /**
     * Static, so a sub tab chosen through the "sub_tab" argument is kept across instances of this
     * fragment and reapplied in onCreateView.
     */
    private static int currentPosition = 0;
	/**
	 * Number of rows shown at once in the bottom panel, and the step taken by each next or prev
	 * click.
	 */
	private final int INSIGHTS_LIMIT = 5;
	/**
	 * Upper bound on how many entries the arrows can page through. Longer lists are cut to this
	 * many, which gives at most four pages of five.
	 */
	private final int DEEPER_INSIGHTS_LIMIT = 20;

	private ViewPager mInsightsViewPager;
	private DataLayer mDataLayer;

	private ViewGroup mBottomLayout;
	private CirclePageIndicator mCirclePagerIndicator;
	/**
	 * App rows for the data or wifi page. They are replaced on each refresh and read later by the
	 * arrow click handlers.
	 */
	private RealmList<AppObject> appObjectRealmList = null;
	private RelativeLayout.LayoutParams mDataCardLayout;
	private SharedPrefManager mSharedPrefManager;
	private LinearLayout mNextPrevContainer;
	private LinearLayout mBottomDetailsLayout, mDataSaverLayout;
	private TextView mPrevArrow, mNextArrow;
	private Button mHistoricalBtn;

	private View mMarshmallowPermissionLayout;
	private View mOverlayPermissionPopup;

	/**
	 * Connection of the SIM whose calls are listed. It is chosen in onCreate and replaced whenever
	 * the toolbar spinner reports a dropdown index.
	 */
	private String connection_id = null;
	/**
	 * Custom range bounds read from preferences, shared by the call query and the app query.
	 */
	private long startTime = 0, endTime = 0;
	private int mShortAnimationDuration;
	/**
	 * Top contacts with their counts for the call page. The arrow handlers keep reading it after
	 * updateCallUsageFragment has returned.
	 */
	private List<Map.Entry<CallObject, Integer>> list = null;
	private Realm callRealm = null;
	/**
	 * Set from the "recent" argument. It makes the next call page refresh click the top contact
	 * once.
	 */
	private Boolean recentContactDeeplink =false;
    private LayoutInflater mLayoutInflater;

	private Handler mHandler;
    /**
     * Set when the usage access settings screen is launched. onStop then shows the guide overlay
     * once, and repeated taps do not launch settings again until the flag is cleared.
     */
    private boolean startedUsageAccessSettings = false;
	/**
	 * Page and spinner index of the last refresh done by updateFragment. Both start at -1, so the
	 * first call always refreshes.
	 */
	private int currentFragmentPosition = -1, spinnerDropdownIndex=-1;
    private HistoricalIconListener historicalIconListener;
	private DataSaverCircleIndicatorListener dataSaverCircleIndicatorListener;

    /**
     * Registered for "update_calls" between onAttach and onDetach, and rebuilds the current pager
     * page and the bottom panel. Exceptions and out-of-memory errors are only logged, so a failed
     * refresh does not propagate out of onReceive.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (mInsightsViewPager != null) {
                    // The page is looked up in the adapter's cache by the current item. With an
                    // offscreen limit of 3 and at most four pages, every page stays instantiated.
                    View v = ((InsightsPagerAdapter) mInsightsViewPager.getAdapter()).mPages.get(getCurrentFragmentPosition());
                    HomePagerViewUtil.getInstance().updateView(BaseInsightsFragment.this, v);
                } else {
                    SmartLog.d("Ankesh", "Viewpager is null");
                }

                updateBottomLayoutValues(getCurrentFragmentPosition());
            } catch (Exception e) {
                SmartLog.e("BaseInsightsFragment", "Refresh on update_calls failed: " + e);
            } catch (OutOfMemoryError e) {
                SmartLog.e("BaseInsightsFragment", "Refresh on update_calls ran out of memory: " + e);
            }
        }
    };

	View liveDataTrackerLayout;
	View mNextPrevView;
	/**
	 * Registered in onCreate and removed in onDestroy. When a "data-saver-card-update-event"
	 * arrives it redraws the data saver card with position 0.
	 */
	private BroadcastReceiver mDataSaverCardUIReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			setDataSaverCard(0);
		}
	};

	/**
	 * True when no activity is attached, on API 22 or lower, or when usage stats permission has
	 * been granted. A false result makes updateTopApps show the permission prompt instead of app
	 * rows.
	 */
	private boolean checkPermissionForM() {
		return getActivity()==null || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || SDKUtils.hasUsageStatsPermission(getContext());
	}

    /**
     * Removes the settings guide overlay from the window manager, but only while it is showing,
     * because removing a view that is not attached to the window manager throws.
     */
    private void dismissOverlayPopup() {
        if( mOverlayPermissionPopup != null ) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if( mOverlayPermissionPopup.isShown() )
                wm.removeViewImmediate(mOverlayPermissionPopup);
        }
    }

	/**
	 * Maps a shifted page number to the panel heading: 1 gives contacts, 2 and 3 give apps, and
	 * any other value keeps the literal "Top Items".
	 */
	private String getTitleByPage(int position) {
		String titleStr = "Top Items";
		switch (position) {
            case 1:
				titleStr = getString(R.string.top_contacts);
				break;
			case 2:
			case 3:
				titleStr = getString(R.string.top_apps);
				break;
		}
		return titleStr;
	}

	private void hideBottomValues() {
		mBottomDetailsLayout.setVisibility(View.GONE);
	}

	private void initializeFontStyles(View view) {
		AppUtils.setFonts(getActivity(), view, AppUtils.FontFamily.BARIOL_REGULAR);
		AppUtils.setFonts(getActivity(), view.findViewById(R.id.bottom_lay_title), AppUtils.FontFamily.BARIOL_BOLD);
		AppUtils.setFonts(getActivity(), mBottomLayout.findViewById(R.id.details_empty_state), AppUtils.FontFamily.BARIOL_REGULAR);
	}

	/**
	 * Wires up the adapter, the page listener and the dot indicator, then fills the bottom panel
	 * 200 ms later for the starting page. The posted runnable runs only after onCreateView
	 * returns, by which time updateNextAndPrevButtons has supplied the arrow views the panel code
	 * needs.
	 */
	private void initializeViewPagerAdapter() {
		InsightsPagerAdapter adapter = new InsightsPagerAdapter(getContext());
		mInsightsViewPager.setAdapter(adapter);
		mInsightsViewPager.addOnPageChangeListener(this);
		mCirclePagerIndicator.setViewPager(mInsightsViewPager);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				updateBottomLayoutValues(mInsightsViewPager.getCurrentItem());
			}
		}, 200);
	}

	/**
	 * Hides both arrows, detaches their handlers and resets both tags to offset 0, so every list
	 * rebuild starts paging from the first five rows.
	 */
	private void resetNextNPrevArrows() {
		mNextArrow.setVisibility(View.INVISIBLE);
		mNextArrow.setTag(0);// Update next Arrow tag to Zero
		mNextArrow.setOnClickListener(null);// Reset Next Button OnClick
		mPrevArrow.setVisibility(View.INVISIBLE);
		mPrevArrow.setTag(0);// Update prev Arrow tag to Zero
		mPrevArrow.setOnClickListener(null);// Reset Prev Button OnClick
		mNextPrevContainer.setVisibility(View.GONE);
	}

	/**
	 * Passes the position to DataUsageItemView, which builds the card into mDataSaverLayout and
	 * reports to the circle indicator listener.
	 */
	private void setDataSaverCard(int position) {
		DataUsageItemView.getInstance().updateDataSaverCard(getActivity(), mDataSaverLayout,
                dataSaverCircleIndicatorListener, position);
	}

	/**
	 * Places the data saver card right below the given row of the bottom layout: the empty state
	 * text when there is nothing to list, else the arrows under the list.
	 */
	private void setLayoutForDataSaverCard(int viewId) {
		// The card is detached first because a view can have only one parent. The index is taken
		// after removal, so it points just below the target row.
		mBottomLayout.removeView(mDataSaverLayout);
		mBottomLayout.addView(mDataSaverLayout, mBottomLayout.indexOfChild(mBottomLayout.findViewById(viewId)) + 1);
	}

	private void showBottomValues() {
		mBottomDetailsLayout.setVisibility(View.VISIBLE);
	}


    /**
     * Hides the live tracker prompt when accessibility settings and usage access are both on.
     * Otherwise it shows the prompt, and a tap opens DataTrackerPermissionActivity with request
     * code 11.
     */
    private void showLiveDataTrackerIfPermissionDisable() {
        if (Utils.isAccessibilitySettingsOn(getContext()) && Utils.checkUsageAccessPermission(getContext())) {
            liveDataTrackerLayout.setVisibility(View.GONE);
            liveDataTrackerLayout.invalidate();
        } else {
            liveDataTrackerLayout.setVisibility(View.VISIBLE);
            liveDataTrackerLayout.invalidate();
            liveDataTrackerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DataTrackerPermissionActivity.class);
                    intent.putExtra("liveDataTrackerIsFromOnBoarding", false);
                    // Started through the activity rather than the fragment, so the result is
                    // delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 11);
                }
            });
        }
    }

    // The live data tracker prompt is only shown on the data and wifi tabs
    private void showOrHideLiveDataTracker(int position) {
        // Positions here are raw pager indices. With four pages only 2 and 3 may show the prompt;
        // with three pages, 1 and 2. After the one-page shift these are the same data and wifi
        // pages. Devices that fail isMarshmallowDevice never show the prompt.
        if (Utils.isMarshmallowDevice(mSharedPrefManager)) {
            if (((HomeActivity) getActivity()).checkForBalanceTrackingFragment()) {
                if (position != 0 && position != 1) {
                    showLiveDataTrackerIfPermissionDisable();
                } else {
                    liveDataTrackerLayout.setVisibility(View.GONE);
                    liveDataTrackerLayout.invalidate();
                }
            } else {
                if (position == 0) {
                    liveDataTrackerLayout.setVisibility(View.GONE);
                    liveDataTrackerLayout.invalidate();
                } else {
                    showLiveDataTrackerIfPermissionDisable();
                }
            }
        } else {
            liveDataTrackerLayout.setVisibility(View.GONE);
            liveDataTrackerLayout.invalidate();
        }

		// The historical icon listener mirrors the prompt's visibility, so the toolbar icon and
		// the prompt change together.
		if (historicalIconListener != null) {
			historicalIconListener.setIconVisibility(liveDataTrackerLayout.getVisibility());
		}

    }

    /**
     * Called from onStop after usage access settings were opened. It adds a bottom-centred system
     * alert window that neither takes focus nor blocks touches outside itself, so the settings
     * screen stays usable beneath it. The close button or the return of request code 12 removes
     * it.
     */
    private void showPopupOverSettings() {
        mOverlayPermissionPopup = View.inflate(getActivity(), R.layout.usage_access_popup, null);
        mOverlayPermissionPopup.findViewById(R.id.close_access_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOverlayPopup();
            }
        });
        AppUtils.setFonts(getActivity(), mOverlayPermissionPopup, AppUtils.FontFamily.BARIOL_REGULAR);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;

        final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        BounceAnimation bounceAnimation = new BounceAnimation(getActivity().getApplicationContext());
        bounceAnimation.loadAnimation(mOverlayPermissionPopup.findViewById(R.id.inner_layout));

        wm.addView(mOverlayPermissionPopup, params);
    }

	/**
	 * Central refresh for the bottom panel. Without the balance tracking page there are three
	 * pages, so the index is shifted by one: pager 0 becomes 1 (calls), 1 becomes 2 (data) and 2
	 * becomes 3 (wifi). With four pages the index is used as is, and page 0 matches no case, so
	 * only the title is set.
	 */
	private void updateBottomLayoutValues(int position) {
		// Skipped when the fragment is detached or its view is not built yet, since delayed posts
		// and broadcasts can arrive at either time.
		if (isAdded() && mBottomLayout != null) {
			TextView title = (TextView) mBottomLayout.findViewById(R.id.bottom_lay_title);
			title.setText(getTitleByPage(position));
			// The permission prompt is hidden up front; updateTopApps shows it again if usage
			// access is missing.
			mMarshmallowPermissionLayout.setVisibility(View.GONE);
			mBottomDetailsLayout.setVisibility(View.VISIBLE);
			showOrHideLiveDataTracker(position);
			if (historicalIconListener != null) {
				historicalIconListener.setIconVisibility(liveDataTrackerLayout.getVisibility());
			}

			if (!((HomeActivity) getActivity()).checkForBalanceTrackingFragment()) {//if less than 4 fragment
				position = position + 1;
			}
			// The heading is set again from the shifted number, which is also the number that
			// decides the panel content.
			title.setText(getTitleByPage(position));

			switch (position) {
				case 1:
					updateCallUsageFragment(connection_id);
					break;

				case 2:
					updateDataUsageFragment(position);
					break;

				case 3:
					// The wifi path passes currentFragmentPosition, the page recorded by
					// updateFragment, as the data saver card position.
					updateWifiUsageFragment(currentFragmentPosition);
					break;
			}
		}
	}

	/**
	 * Fills the panel with up to five top contacts for the given connection. The "calling_usage"
	 * preference (default 30) gives the number of past days; when it is 0 or -1, the custom range
	 * saved under the SP_CD keys is used instead.
	 */
	private void updateCallUsageFragment(String connection_id) {
		// The data saver card is placed under the arrows and then hidden, because the call page
		// does not show it.
		setLayoutForDataSaverCard(R.id.nxt_prev_container);// Updating Layout for data saver card
		mDataSaverLayout.setVisibility(View.GONE);// Hide data saver card
		TextView details_empty_state = (TextView) mBottomLayout.findViewById(R.id.details_empty_state);
		if (getActivity() != null) {
		int callingUsage = mSharedPrefManager.getIntValue("calling_usage", 30);
        if (callingUsage == 0 || callingUsage == -1 ){
				startTime = mSharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_START");
				endTime = mSharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_END");
				list = realmCallSMSManager.getTopCallsByObject(callRealm, connection_id, startTime, endTime);
			} else {
				list = realmCallSMSManager.getTopCallsByObject(callRealm, connection_id, callingUsage);
			}
			// For example, 12 contacts give 5 rows now plus arrows for the rest, while 3 contacts
			// give 3 rows and no arrows.
			int size = list.size() < 5 ? list.size() : 5;
			if (size == 0) {
				resetNextNPrevArrows();
				hideBottomValues();
				details_empty_state.setText(getString(R.string.no_contacts_to_show));
				details_empty_state.setVisibility(View.VISIBLE);

			} else {
				showBottomValues();
				details_empty_state.setVisibility(View.GONE);

				// All rows are removed here, so the child count read next is 0 and every row is
				// built anew with getView, using the height from R.dimen.margin_48.
				if (mBottomDetailsLayout.getChildCount() > 0) {
					mBottomDetailsLayout.removeAllViews();
				}
				int mDetailsChildCount = mBottomDetailsLayout.getChildCount();
				View rowView;
				for (int i = 0; i < size; i++) {
					CallObject callObject = list.get(i).getKey();
					if (i < mDetailsChildCount) {
						rowView = mBottomDetailsLayout.getChildAt(i);
						rowView.setVisibility(View.VISIBLE);
						CallUsageItemView.getInstance().updateView(getActivity(), callObject, list.get(i).getValue(), rowView, i);
					} else {
						rowView = CallUsageItemView.getInstance().getView(getActivity(), callObject, list.get(i).getValue(), i);
						rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.margin_48)));
						mBottomDetailsLayout.addView(rowView);
					}
				}

				if (size < mDetailsChildCount) {
					for (int i = size; i < mDetailsChildCount; i++) {
						mBottomDetailsLayout.getChildAt(i).setVisibility(View.GONE);
					}
				}

				// Keeping Limit of Deeper Analysis Screen as 20
				List<Map.Entry<CallObject, Integer>> temp = new ArrayList<>();
				// Only the first twenty entries remain pageable; the five rows already shown are
				// not affected.
				if (list.size() > DEEPER_INSIGHTS_LIMIT) {
					for (int i = 0; i < DEEPER_INSIGHTS_LIMIT; i++) {
						temp.add(i, list.get(i));
					}
					list = temp;
				}

				// Captured as final so the click handlers below can compare offsets against it.
				final int count = list.size();

				// Update Next and Prev Buttons
				resetNextNPrevArrows();
				// Arrow tags hold row offsets. Example with 12 contacts: next sets its tag to 5
				// and shows rows 5 to 9. Next again sets the tag to 10, hides itself because 15
				// reaches 12, shows rows 10 and 11, and the failing reads for rows 12 to 14 hide
				// those slots. Prev then drops its tag from 15 to 10 and shows rows 5 to 9; once
				// more, the tag drops to 5, start becomes 0, prev hides itself and rows 0 to 4 are
				// shown.
				if (count > INSIGHTS_LIMIT) {
					mNextPrevContainer.setVisibility(View.VISIBLE);
					mNextArrow.setVisibility(View.VISIBLE);

					mNextArrow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag is advanced before it is read, so the first click starts at
							// row 5.
							mNextArrow.setTag((Integer) mNextArrow.getTag() + INSIGHTS_LIMIT);// Updating Next Button Tag
							int start = (Integer) mNextArrow.getTag();
							// Check for no-overflowing
							if (start < count) {
								int end = start + INSIGHTS_LIMIT;
								if (end >= count)
									mNextArrow.setVisibility(View.INVISIBLE);
								for (int i = start; i < end; i++) {
									try {
										CallObject callObject = list.get(i).getKey();
										if (mBottomDetailsLayout.getChildCount() > 0) {
											// The row slot is the offset modulo five, so each page
											// reuses the same five child views.
											View child = mBottomDetailsLayout.getChildAt(i % INSIGHTS_LIMIT);
											CallUsageItemView.getInstance().updateView(getActivity(), callObject, list.get(i).getValue(), child, i);
											child.setVisibility(View.VISIBLE);
										} else {
											View rowView = CallUsageItemView.getInstance().getView(getActivity(), callObject, list.get(i).getValue(), i);
											rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.margin_48)));
											mBottomDetailsLayout.addView(rowView);
										}

									} catch (Exception e) {
										// Reading past the end of the list throws, and the
										// matching slot is then hidden, so a short last page shows
										// no leftover row.
										if (mBottomDetailsLayout.getChildCount() > 0)
											mBottomDetailsLayout.getChildAt(i % INSIGHTS_LIMIT).setVisibility(View.GONE);
									}
								}
								mPrevArrow.setVisibility(View.VISIBLE);
								// Prev is given the end of this page. Its handler subtracts five
								// before reading, which turns that value into the end of the
								// previous page.
								mPrevArrow.setTag(end);// Updating Prev Button Tag
							} else {
								mNextArrow.setVisibility(View.INVISIBLE);
							}
						}
					});

					mPrevArrow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Subtracting first turns the stored end of the shown page into the
							// end of the page before it.
							mPrevArrow.setTag((Integer) mPrevArrow.getTag() - INSIGHTS_LIMIT);// Updating Prev Button Tag
							int end = (Integer) mPrevArrow.getTag();
							// An end below five means there is no earlier page, so the click does
							// nothing.
							if (end >= INSIGHTS_LIMIT) {
								int start = end - INSIGHTS_LIMIT;
								if (start <= 0) {
									start = 0;
									mPrevArrow.setVisibility(View.INVISIBLE);// If starts overflows , set Prev arrow visibility to invisible
								}
								for (int i = start; i < end; i++) {
									CallObject callObject = list.get(i).getKey();
									if (mBottomDetailsLayout.getChildCount() > 0) {
										View child = mBottomDetailsLayout.getChildAt(i % INSIGHTS_LIMIT);
										CallUsageItemView.getInstance().updateView(getActivity(), callObject, list.get(i).getValue(), child, i);
										child.setVisibility(View.VISIBLE);
									} else {
										View rowView = CallUsageItemView.getInstance().getView(getActivity(), callObject, list.get(i).getValue(), i);
										rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.margin_48)));
										mBottomDetailsLayout.addView(rowView);
									}
								}
								mNextArrow.setVisibility(View.VISIBLE);
								// Next resumes from this start and adds five on its next click.
								mNextArrow.setTag(start);// Updating Next Button Tag
							}
						}
					});

				} else {
					resetNextNPrevArrows();
				}

				// For a recent-contacts deep link, a fresh row for the top contact is built and
				// clicked, so that row's click listener runs once. The flag is then cleared so
				// this happens only once.
				if (list.size() > 0) {
					if (recentContactDeeplink) {
						View view = CallUsageItemView.getInstance().getView(getContext(), list.get(0).getKey(), list.get(0).getValue(), 0);
						view.performClick();
						recentContactDeeplink = false;
					}
				}
			}
		} else {
			// With no activity attached, the panel is cleared of arrows and rows instead of being
			// queried.
			resetNextNPrevArrows();
			hideBottomValues();
		}

	}

    /**
     * Shows the data saver dot when the device is online and more than pref_no_of_apps_randomize
     * minutes have passed since the time stored under "pref_two_min_check". The default of 7
     * minutes is 420000 ms. Otherwise, including when offline, the dot is hidden.
     */
    private void updateDataIndicatorIcon(HomeActivity activity) {
		mSharedPrefManager = new SharedPrefManager(activity);
        if (!SDKUtils.isNetworkConnected(activity))
            dataSaverCircleIndicatorListener.setCircleVisibility(View.GONE);
        else {
            long currTime = System.currentTimeMillis();
            long prevTime = mSharedPrefManager.getLongValue("pref_two_min_check");
            int noOfApps = mSharedPrefManager.getIntValue("pref_no_of_apps_randomize", 7);
            int limit = (noOfApps * 60 * 1000);
            if ((currTime - prevTime) > limit) {
                dataSaverCircleIndicatorListener.setCircleVisibility(View.VISIBLE);
            } else {
                dataSaverCircleIndicatorListener.setCircleVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens a Realm on the internet usage database for this refresh only and closes it once
     * updateTopApps returns.
     */
    private void updateDataUsageFragment(int position) {
        Realm usageRealm = Realm.getInstance(RConfig.getConfig(getContext(), RConfig.RConfigs.INTERNET_DB));
        updateTopApps(usageRealm, position, DataUsageItemView.MOBILE_DATA);
        usageRealm.close();
    }

	/**
	 * Inflates the arrow row into its container and caches the two arrow views. This must run
	 * before any panel refresh, because all the paging code dereferences mNextArrow and
	 * mPrevArrow.
	 */
	private void updateNextAndPrevButtons() {
		mNextPrevView = View.inflate(getContext(), R.layout.insight_nxt_prev_layout, null);
		if (mNextPrevContainer.isActivated()) {
			mNextPrevContainer.removeAllViews();
		}
		mNextPrevContainer.addView(mNextPrevView);

		mNextArrow = (TextView) mNextPrevView.findViewById(R.id.next_btn);
		mPrevArrow = (TextView) mNextPrevView.findViewById(R.id.prev_btn);
		AppUtils.setFonts(getContext(), mNextPrevView, AppUtils.FontFamily.BARIOL_REGULAR);
	}

	/**
	 * Fades the panel out, rebuilds it at zero alpha when the fade ends, then fades it back in.
	 * Clearing the listener on the fade-in stops that animation from ending in another rebuild.
	 */
	private void updatePagerBottomLayout(final int position) {
		mBottomLayout.animate().alpha(0f).setDuration(mShortAnimationDuration).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				updateBottomLayoutValues(position);
				mBottomLayout.animate().alpha(1f).setDuration(mShortAnimationDuration).setListener(null);
			}
		});
	}

	/**
	 * Runs only on dual SIM devices. It fills the toolbar spinner with each slot's operator name
	 * followed by SIM 1 or SIM 2, applies fonts to every entry view, and preselects the SIM with
	 * more calls over the last 30 days (SIM 1 on a tie).
	 */
	private void updateSpinnerWithAdapterForDualSim() {
		if (getActivity() != null && DualSimManager.isDualSim(getActivity())) {
			final Spinner spinner = (Spinner) ((HomeActivity) getActivity()).getToolbar().findViewById(R.id.actionbar_spinner);
			ArrayList<String> spinnerArray = new ArrayList<>();
			String sim1 = DualSimManager.getSimOperatorName(getContext(), 0);
			if (TextUtils.isEmpty(sim1))
				sim1 = DualSimManager.getSimOperatorName(getContext(), 0);
			spinnerArray.add(AppUtils.getEllipsizedString(getActivity(), sim1) + " " + getString(R.string.mid_dot) + " SIM 1");

			String sim2 = DualSimManager.getSimOperatorName(getContext(), 1);
			spinnerArray.add(AppUtils.getEllipsizedString(getActivity(), sim2) + " " + getString(R.string.mid_dot) + " SIM 2");
			ArrayAdapter<String> dualSimAdapter = new ArrayAdapter<String>(getActivity(), R.layout.text_view_spinner, spinnerArray) {
				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View view = super.getDropDownView(position, convertView, parent);
					// Only the currently selected entry in the open dropdown gets the highlight
					// colour.
					if (position == spinner.getSelectedItemPosition() && view instanceof TextView) {
						((TextView) view).setTextColor(getResources().getColor(R.color.text_view_color2));
					}
					AppUtils.setFonts(getActivity(), view, AppUtils.FontFamily.BARIOL_REGULAR);
					return view;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					AppUtils.setFonts(getActivity(), view, AppUtils.FontFamily.BARIOL_REGULAR);
					return view;
				}
			};
			dualSimAdapter.setDropDownViewResource(R.layout.popup_tv_layout);
			spinner.setAdapter(dualSimAdapter);
			RealmCallSMSManager callSMSManager = RealmCallSMSManager.getInstance(getActivity());
			long sim1TotalCall = callSMSManager.getTotalCallsCount(RealmSIMManager.getInstance().getConnectionId(getActivity(), 0), 30);
			long sim2TotalCall = callSMSManager.getTotalCallsCount(RealmSIMManager.getInstance().getConnectionId(getActivity(), 1), 30);
			if (sim2TotalCall > sim1TotalCall) {
				spinner.setSelection(1);
			} else {
				spinner.setSelection(0);
			}
		}
	}

	/**
	 * Sets up the toolbar for a page, using the same one-page shift as the bottom panel. Shifted
	 * pages 0 and 1 show the SIM spinner on dual SIM devices, restoring
	 * HomeActivity.ussdSpinnerValue or callSpinnerValue respectively; on single SIM devices they
	 * show the calling title. Pages 2 and 3 show the data or wifi title. The right image is shown
	 * in all four cases.
	 */
	private void updateToolbar(int position) {
		if (getActivity() != null) {
			Toolbar toolbar = ((HomeActivity) getActivity()).getToolbar();
			if (toolbar != null) {
				final Spinner spinner = (Spinner) toolbar.findViewById(R.id.actionbar_spinner);
				TextView actionbar_title = (TextView) toolbar.findViewById(R.id.actionbar_title);
                ImageView rightImageText = (ImageView) toolbar.findViewById(R.id.right_image);

				//this conversion is required as currently there are only three tab
				if(!((HomeActivity) getActivity()).checkForBalanceTrackingFragment()) {
				    position = position + 1;
				}

				switch (position){
					case 0:
						if (DualSimManager.isDualSim(getActivity())) {
                            spinner.setSelection(HomeActivity.ussdSpinnerValue);
							spinner.setVisibility(View.VISIBLE);
							actionbar_title.setVisibility(View.INVISIBLE);
                            rightImageText.setVisibility(View.VISIBLE);
						} else {
							spinner.setVisibility(View.INVISIBLE);
							actionbar_title.setVisibility(View.VISIBLE);
                            rightImageText.setVisibility(View.VISIBLE);
                            actionbar_title.setText(getString(R.string.calling_usages));
						}
						break;
					case 1:
						if (DualSimManager.isDualSim(getContext())) {
                            spinner.setSelection(HomeActivity.callSpinnerValue);
							spinner.setVisibility(View.VISIBLE);
							actionbar_title.setVisibility(View.INVISIBLE);
                            rightImageText.setVisibility(View.VISIBLE);
						} else {
							spinner.setVisibility(View.INVISIBLE);
							actionbar_title.setVisibility(View.VISIBLE);
                            rightImageText.setVisibility(View.VISIBLE);
                            actionbar_title.setText(getString(R.string.calling_usages));
						}
						break;
					case 2:
						spinner.setVisibility(View.INVISIBLE);
						actionbar_title.setVisibility(View.VISIBLE);
						actionbar_title.setText(getString(R.string.data_usage));//set toolbar title
                        rightImageText.setVisibility(View.VISIBLE);
                        break;
					case 3:
						spinner.setVisibility(View.INVISIBLE);
						actionbar_title.setVisibility(View.VISIBLE);
						actionbar_title.setText(getString(R.string.wifiusage));
                        rightImageText.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		}
	}

	// simType: 1 for mobile data, 2 for wifi
	private void updateTopApps(Realm realm, int position, int simType) {

		// Fills the panel with up to five top apps for mobile data or wifi. A positive
		// "data_usage" or "wifi_usage" preference (default 30) is a day count; zero or less means
		// the custom range under the SP_MD keys, for either type. A zero total or an empty list
		// shows the empty state with the data saver card right below it; otherwise the rows are
		// listed and the card goes below the arrows.
		TextView details_empty_state = (TextView) mBottomLayout.findViewById(R.id.details_empty_state);
		int usages;
		if (simType == DataUsageItemView.MOBILE_DATA) {
			usages = mSharedPrefManager.getIntValue("data_usage", 30);
		} else {
			usages = mSharedPrefManager.getIntValue("wifi_usage", 30);
		}
		long totalMobileData = 0;
		if (usages > 0) {
			totalMobileData = simType == DataUsageItemView.MOBILE_DATA?InternetDataUsageUtil.getTotalMobileData(realm, usages):InternetDataUsageUtil.getTotalWifiData(realm,usages);
		} else {
			startTime = mSharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_START");
			endTime = mSharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_END");
			totalMobileData = simType == DataUsageItemView.MOBILE_DATA? InternetDataUsageUtil.getTotalMobileData(realm, startTime, endTime):InternetDataUsageUtil.getTotalWifiData(realm, startTime, endTime);
		}

		// Without usage access, the permission prompt replaces the rows, card, empty text and
		// arrows. Its button opens settings with request code 12.
		if (!checkPermissionForM()) {
			mMarshmallowPermissionLayout.setVisibility(View.VISIBLE);
			mBottomDetailsLayout.setVisibility(View.GONE);
			mDataSaverLayout.setVisibility(View.GONE);
			details_empty_state.setVisibility(View.GONE);
			mNextPrevContainer.setVisibility(View.GONE);
		} else {
			boolean isZeroValue = false;
			int size = INSIGHTS_LIMIT;
			if (totalMobileData > 0) {
				if (usages > 0) {
					appObjectRealmList = simType == DataUsageItemView.MOBILE_DATA?InternetDataUsageUtil.getAppWiseTotalDataUsageForLastNumberOfDays(realm, usages): InternetDataUsageUtil.getAppWiseWifiData(realm,usages);
				} else {
					appObjectRealmList = simType == DataUsageItemView.MOBILE_DATA?InternetDataUsageUtil.getAppWiseTotalDataUsage(realm, startTime, endTime):InternetDataUsageUtil.getAppWiseWifiData(realm,startTime, endTime);
				}
				size = (appObjectRealmList.size() < INSIGHTS_LIMIT) ? appObjectRealmList.size() : INSIGHTS_LIMIT;
				if (size == 0) {
					isZeroValue = true;
				}
			} else {
				isZeroValue = true;
			}
			if (getActivity() != null) {
				if (isZeroValue) {
					resetNextNPrevArrows();
					hideBottomValues();
					details_empty_state.setText(getString(R.string.no_apps_to_show));
					details_empty_state.setVisibility(View.VISIBLE);
					setDataSaverCard(position);
					setLayoutForDataSaverCard(R.id.details_empty_state);
				} else {
					details_empty_state.setVisibility(View.GONE);
					showBottomValues();

					if (mBottomDetailsLayout.getChildCount() > 0) {
						mBottomDetailsLayout.removeAllViews();
					}
					int mDetailsChildCount = mBottomDetailsLayout.getChildCount();
					View rowView;
					for (int i = 0; i < size; i++) {
						AppObject appObject = appObjectRealmList.get(i);
						if (i < mDetailsChildCount) {
							rowView = mBottomDetailsLayout.getChildAt(i);
							rowView.setVisibility(View.VISIBLE);
							DataUsageItemView.getInstance().updateView(getActivity(), appObject, rowView, simType);
						} else {
							rowView = DataUsageItemView.getInstance().getView(getActivity(), appObject, simType);
							rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.margin_48)));
							mBottomDetailsLayout.addView(rowView);
						}
					}
					if (size < mDetailsChildCount) {
						for (int i = size; i < mDetailsChildCount; i++) {
							mBottomDetailsLayout.getChildAt(i).setVisibility(View.GONE);
						}
					}

					// Keeping Limit of Deeper Analysis Screen as 20
					RealmList<AppObject> temp = new RealmList<>();
					// Same twenty-entry cap as the call list; the kept objects go into a new
					// unmanaged RealmList.
					if (appObjectRealmList.size() > DEEPER_INSIGHTS_LIMIT) {
						for (int i = 0; i < DEEPER_INSIGHTS_LIMIT; i++) {
							temp.add(i, appObjectRealmList.get(i));
						}
						appObjectRealmList = temp;
					}

					final int count = appObjectRealmList.size();

					// Update Next and Prev Buttons
					resetNextNPrevArrows();
					if (count > INSIGHTS_LIMIT) {
						mNextPrevContainer.setVisibility(View.VISIBLE);
						mNextArrow.setVisibility(View.VISIBLE);

						// Same offset scheme as the call arrows, but walking appObjectRealmList
						// instead of the contact list.
						mNextArrow.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mNextArrow.setTag((Integer) mNextArrow.getTag() + INSIGHTS_LIMIT);// Updating Next Button Tag
								int start = (Integer) mNextArrow.getTag();
								// Check for no-overflowing
								if (start < count) {
									int end = start + INSIGHTS_LIMIT;
									if (end >= count)
										mNextArrow.setVisibility(View.INVISIBLE);
									for (int i = start; i < end; i++) {
										try {
											AppObject appObject = appObjectRealmList.get(i);
											if (mBottomDetailsLayout.getChildCount() > 0) {
												View child = mBottomDetailsLayout.getChildAt(i % INSIGHTS_LIMIT);
												DataUsageItemView.getInstance().updateView(getActivity(), appObject, child, simType);
												child.setVisibility(View.VISIBLE);
											} else {
												View rowView = DataUsageItemView.getInstance().getView(getActivity(), appObject, simType);
												rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.margin_48)));
												mBottomDetailsLayout.addView(rowView);
											}

										} catch (Exception e) {
											if (mBottomDetailsLayout.getChildCount() > 0)
												mBottomDetailsLayout.getChildAt(i % INSIGHTS_LIMIT).setVisibility(View.GONE);
										}
									}
									mPrevArrow.setVisibility(View.VISIBLE);
									mPrevArrow.setTag(end);// Updating Prev Button Tag
								} else {
									mNextArrow.setVisibility(View.INVISIBLE);
								}
							}
						});

						mPrevArrow.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPrevArrow.setTag((Integer) mPrevArrow.getTag() - INSIGHTS_LIMIT);// Updating Prev Button Tag
								int end = (Integer) mPrevArrow.getTag();
								if (end >= INSIGHTS_LIMIT) {
									int start = end - INSIGHTS_LIMIT;
									if (start <= 0) {
										start = 0;
										mPrevArrow.setVisibility(View.INVISIBLE);// If starts overflows , set Prev arrow visibility to invisible
									}
									for (int i = start; i < end; i++) {
										AppObject appObject = appObjectRealmList.get(i);
										if (mBottomDetailsLayout.getChildCount() > 0) {
											View child = mBottomDetailsLayout.getChildAt(i % INSIGHTS_LIMIT);
											DataUsageItemView.getInstance().updateView(getActivity(), appObject, child, simType);
											child.setVisibility(View.VISIBLE);
										} else {
											View rowView = DataUsageItemView.getInstance().getView(getActivity(), appObject, simType);
											rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.margin_48)));
											mBottomDetailsLayout.addView(rowView);
										}
									}
									mNextArrow.setVisibility(View.VISIBLE);
									mNextArrow.setTag(start);// Updating Next Button Tag
								}
							}
						});

					} else {
						resetNextNPrevArrows();
					}
					// The card is built for the given position, then moved below the arrow
					// container.
					setDataSaverCard(position);// Adding Data Saver Card to the layout
					setLayoutForDataSaverCard(R.id.nxt_prev_container);// Updating Layout for data saver card
				}
			}
		}
	}



    /**
     * Same as the data path but for wifi traffic, with its own short-lived Realm.
     */
    private void updateWifiUsageFragment(int position) {
        Realm usageRealm = Realm.getInstance(RConfig.getConfig(getContext(), RConfig.RConfigs.INTERNET_DB));
        updateTopApps(usageRealm, position, DataUsageItemView.WIFI_DATA);
        usageRealm.close();
    }

    public String getConnection_id() {
        return connection_id;
    }

	/**
	 * Returns 0 before the pager exists, so callers always get a page index.
	 */
	public int getCurrentFragmentPosition() {
		return (mInsightsViewPager != null ? mInsightsViewPager.getCurrentItem() : 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 11 comes back from DataTrackerPermissionActivity and re-evaluates the prompt for
		// pager page 2. Code 13 dismisses the overlay kept by Utils and refreshes the first pager
		// child. Code 12 returns from usage access settings.
		if (requestCode == 11) {
			showOrHideLiveDataTracker(2);//internet tab
		} else if (requestCode == 13) {
			Utils.getInstance().dismissOverlayPopup(getActivity());

			if (mInsightsViewPager != null) {
				View v = mInsightsViewPager.getChildAt(0);
				HomePagerViewUtil.getInstance().updateView(this, v);
			}
		} else if (requestCode == 12) {
			dismissOverlayPopup();
			// If access was granted, the grant is reported to the tag manager data layer and to
			// analytics, and the panel is rebuilt so app rows replace the prompt.
			if (checkPermissionForM()) {
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "App Permission", "eventCat", "Insights - Data", "eventLbl", "Enabled", "eventVal", 1));
				BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "app_usage_enabled");
				updateBottomLayoutValues(getCurrentFragmentPosition());
			} else {
				SmartLog.d("Mariya", "Permission NOT granted!");
			}
		}
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister call in onDetach.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((broadcastReceiver), new IntentFilter("update_calls"));
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.insight_historical_btn:
				Intent intent = new Intent(getActivity(), HistoricalActivity.class);
                // The calls page opens history type 10 and any other page opens 11. The three-page
                // shift is applied here as in the toolbar.
                int currentTabItem = getCurrentFragmentPosition();
                if (!((HomeActivity) getActivity()).checkForBalanceTrackingFragment()) {
                    currentTabItem = currentTabItem + 1;
                }
                if (currentTabItem == 1) {
                    intent.putExtra("HISTORY_TYPE", Constants.HISTORICAL_CALL);
                } else {
                    intent.putExtra("HISTORY_TYPE", Constants.HISTORICAL_DATA);
                }
                startActivity(intent);
				break;
			// Pushes a request event, then opens usage access settings only if it is not already
			// pending. The flag also tells onStop to show the guide overlay.
			case R.id.turn_usage_on_marshmallow:
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "App Permission", "eventCat", "Insights - Data", "eventLbl", "Request", "eventVal", 1));
				if (!startedUsageAccessSettings) {
					Intent usageAccessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
					startActivityForResult(usageAccessIntent, 12);
					startedUsageAccessSettings = true;
				}
				break;
			default:
				break;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler used to delay page-change work by 200 ms.
        mHandler = new Handler();
        mDataLayer = TagManager.getInstance(getContext()).getDataLayer();
        mShortAnimationDuration = getResources().getInteger(
                R.integer.fadeAnimTime);
        // Kept open for the fragment's whole life and closed in onDestroy; every call query on
        // this screen uses it.
        callRealm = Realm.getInstance(RConfig.getConfig(getContext(), RConfig.RConfigs.CALL_SMS_DB));
		// The default SIM is the one with more calls over the last 30 days; a tie picks slot 0.
		long sim1TotalCall = realmCallSMSManager.getTotalCallsCount(RealmSIMManager.getInstance().getConnectionId(getContext(), 0), 30);
        long sim2TotalCall = realmCallSMSManager.getTotalCallsCount(RealmSIMManager.getInstance().getConnectionId(getContext(), 1), 30);
        if (sim2TotalCall > sim1TotalCall) {
            connection_id = RealmSIMManager.getInstance().getConnectionId(getContext(), 1);
        } else {
            connection_id = RealmSIMManager.getInstance().getConnectionId(getContext(), 0);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDataSaverCardUIReceiver, new IntentFilter("data-saver-card-update-event"));// Registering BroadcastReceiver for data saver card updates
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mLayoutInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_base_insight, container, false);
		((HomeActivity) getActivity()).setUpdateFragment(this);
		mSharedPrefManager = new SharedPrefManager(getActivity());
		mInsightsViewPager = (ViewPager) view.findViewById(R.id.insights_view_pager);
		// Keeping three offscreen pages on each side keeps all of the at most four pages alive, so
		// the adapter's page cache always holds the current page.
		mInsightsViewPager.setOffscreenPageLimit(3);

		mCirclePagerIndicator = (CirclePageIndicator) view.findViewById(R.id.circle_page_indicator);

		// Init Bottom Layout References
		mBottomLayout = (ViewGroup) view.findViewById(R.id.bottom_layout);
		mBottomDetailsLayout = (LinearLayout) mBottomLayout.findViewById(R.id.details_layout);
		mMarshmallowPermissionLayout = mBottomLayout.findViewById(R.id.marshmallow_permission_layout);
		mNextPrevContainer = (LinearLayout) mBottomLayout.findViewById(R.id.nxt_prev_container);

		mDataSaverLayout = (LinearLayout) mBottomLayout.findViewById(R.id.data_saver_container);

		mMarshmallowPermissionLayout.findViewById(R.id.turn_usage_on_marshmallow).setOnClickListener(this);
		mHistoricalBtn = (Button) view.findViewById(R.id.insight_historical_btn);
		mHistoricalBtn.setOnClickListener(this);
		liveDataTrackerLayout = mBottomLayout.findViewById(R.id.liveDataTrackerLayout);

		// Fonts are set before the adapter is wired, and the arrows are inflated last. The panel
		// fill posted by initializeViewPagerAdapter runs after this method returns, when the
		// arrows exist.
		initializeFontStyles(view);
		initializeViewPagerAdapter();
		updateNextAndPrevButtons();

		// A "sub_tab" argument opens the given page and is stored in the static currentPosition. A
		// "recent" argument arms the top contact click.
		if (getArguments() != null && getArguments().containsKey("sub_tab")) {
			currentPosition = getArguments().getInt("sub_tab");
			mInsightsViewPager.setCurrentItem(currentPosition);
			if (getArguments().containsKey("recent")) {
				recentContactDeeplink = getArguments().getBoolean("recent");
			}
		}

		// Only positions 1 and 2 are reapplied here; any other stored value leaves the pager on
		// its current item.
		if (currentPosition == 1 || currentPosition == 2 ) {
			mInsightsViewPager.setCurrentItem(currentPosition);
			updateToolbar(currentPosition);
		}
		else {
			updateToolbar(mInsightsViewPager.getCurrentItem());
		}

		FeedbackManager.bindFeedbackListener(getActivity(), view.findViewById(R.id.feedback_request));
		return view;
	}


	public void onDateSelector() {
		((HomeActivity) getActivity()).initializeCalendarPopup();
	}

    @Override
    public void onDestroy() {
        // Closes the call Realm opened in onCreate and drops the data saver receiver registered
        // there.
        callRealm.close();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDataSaverCardUIReceiver);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * While the pager is being swiped, scrolling of the enclosing nested scroll view is switched
	 * off.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		((HomeActivity)getActivity()).getNestedScrollView().setEnableScrolling(false);
	}

	/**
	 * After a 200 ms delay, the toolbar, the selected page view and the faded panel refresh all
	 * use the newly selected position.
	 */
	@Override
	public void onPageSelected(final int position) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateToolbar(position);
				if (mInsightsViewPager != null) {
					View v = ((InsightsPagerAdapter) mInsightsViewPager.getAdapter()).mPages.get(position);
					HomePagerViewUtil.getInstance().updateView(BaseInsightsFragment.this, v);
				}
				updatePagerBottomLayout(position);
			}
		}, 200);
	}

	@Override
	public void onResume() {
		// The toolbar is refreshed for the current page whenever the fragment resumes with its
		// pager built.
		if (mInsightsViewPager != null) {
			updateToolbar(mInsightsViewPager.getCurrentItem());
			super.onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStop runs when the settings screen covers this one, which is when the guide overlay is
		// added on top of it.
		if (startedUsageAccessSettings) {//usage access settings were opened, show the guide popup over them
			startedUsageAccessSettings = false;
			showPopupOverSettings();
		}
	}

	/**
	 * Stores the HomeActivity as the indicator listener and sets the dot state right away;
	 * updateDataIndicatorIcon also replaces mSharedPrefManager.
	 */
	public void setDataSaverCircleIndicatorListener(HomeActivity dataSaverCircleIndicatorListener) {
		this.dataSaverCircleIndicatorListener = dataSaverCircleIndicatorListener;
		updateDataIndicatorIcon(dataSaverCircleIndicatorListener);
	}

	public void setHistoricalIconListener(HomeActivity historicalIconListener) {
		this.historicalIconListener = historicalIconListener;
	}

	/**
	 * Called by HomeActivity with the spinner's dropdown index. The connection is switched on
	 * every call, but the page view and panel are rebuilt only on the first call or when the page
	 * or the dropdown index differs from the last rebuild. Both values are then recorded.
	 */
	@Override
	public void updateFragment(int tabPosition,int item) {
		connection_id = RealmSIMManager.getInstance().getConnectionId(getContext(), item);//item is the spinner drop down index
		SmartLog.e("DUAL SIM", "Drop Down Index: " + item + ", connection_id: " + connection_id);
        if (currentFragmentPosition == -1 || currentFragmentPosition != getCurrentFragmentPosition() || spinnerDropdownIndex == -1 || spinnerDropdownIndex != item) {
            if (mInsightsViewPager != null) {
                View v = ((InsightsPagerAdapter) mInsightsViewPager.getAdapter()).mPages.get(getCurrentFragmentPosition());
                HomePagerViewUtil.getInstance().updateView(this, v);
            }
            updateBottomLayoutValues(getCurrentFragmentPosition());
            currentFragmentPosition = getCurrentFragmentPosition();
			spinnerDropdownIndex = item;
        }
	}

	/**
	 * Rebuilds the dual SIM spinner before applying the current page's toolbar, so the spinner has
	 * entries when updateToolbar selects one.
	 */
	public void updateInsightsToolbar() {
		if (mInsightsViewPager != null) {
			updateSpinnerWithAdapterForDualSim();
			updateToolbar(mInsightsViewPager.getCurrentItem());
		}
	}

	/**
	 * Builds pages through HomePagerViewUtil and caches each live page by position, so other code
	 * can refresh a page without searching the ViewPager's children.
	 */
	private class InsightsPagerAdapter extends PagerAdapter {

        Context context;
        private final SparseArray<View> mPages = new SparseArray<>();

		InsightsPagerAdapter(Context context) {
            this.context = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ViewGroup) object);
			mPages.remove(position);
		}

		@Override
		public int getCount() {
            // Four pages when HomeActivity has the balance tracking page, otherwise three. This
            // count is what makes the one-page shift necessary elsewhere.
            return (((HomeActivity) context).checkForBalanceTrackingFragment()) ?4:3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Uses the inflater saved in onCreateView, so pages can only be built after that call.
			View v = HomePagerViewUtil.getInstance().getView(BaseInsightsFragment.this, mLayoutInflater, container, position);
			container.addView(v);
			mPages.put(position, v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so an identity comparison is enough.
			return view == object;
		}
	}
}
