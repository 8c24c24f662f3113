/*
 * A background service that floats a small bubble over other apps, showing how much network data
 * one chosen app has used and its current rate. Each start command carries a package name, which
 * is turned into a uid and a NetworkStats reader. It then starts a 3-second handler loop: while
 * that app stays in the foreground, each tick runs an AsyncTask that reads the mobile or Wi-Fi
 * total and passes it to showDataOnUI; when another app comes forward, it sends a new start
 * command naming that app. The touch listener drags the bubble, and on release it docks it to an
 * edge, parks it mostly off screen, or opens a full-width panel with the app's name, icon, usage
 * and a native ad. Whether the bubble was left parked is kept in shared preferences, so a later
 * creation slides it straight back to the parked spot.
 */
package com.soltabex.liveapptracking;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.soltabex.R;
import com.soltabex.activity.SettingsActivity;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * Android runs one instance of a service component, so every start command reuses these fields;
 * the timer loop, the background fetch and the touch listener all read and write them on the main
 * thread.
 */
public class FloatingDataTrackerUsage extends Service {
    private WindowManager windowManager;
    /**
     * params places the bubble from the top-left corner in pixels and is changed on every drag;
     * paramsCross keeps the close target at the bottom centre, 100 px above the edge.
     */
    WindowManager.LayoutParams params, paramsCross;
    RelativeLayout windowDataLayout;
    NetworkStatsManager networkStatsManager;
    NetworkStats networkStats;
    Handler handler;
    Runnable runnable;
    FetchDataUsage fetchDataUsage;
    /**
     * Holds the previous cumulative byte count, not a rate; zero means no baseline has been taken
     * yet.
     */
    long perSecondUsage = 0;
    /**
     * Network type of the previous reading; a change from mobile to Wi-Fi or back forces a new
     * baseline, because the two counters are unrelated.
     */
    boolean lastIsMobile;
    int uid;
    TextView dataUsed, dataPerSecond;
    String packageName = null;
    /**
     * Set while dragging when the bubble overlaps the close target, and read on release to decide
     * whether to park the bubble.
     */
    boolean isIntersect;
    int screenWidth, screenHeight;
    ImageView crossImage;
    /**
     * Keeps the vibration to one pulse each time the bubble enters the close target, instead of
     * one on every move event.
     */
    boolean singleRunVibration;
    LinearLayout dataUsageLayout;
    NativeAd windowOverlayAd;
    RelativeLayout windowViewClicked;
    WindowManager.LayoutParams windowViewClickedParams;
    /**
     * partialHiddenView is how many pixels of a parked bubble stay on screen; movePixels is the
     * drag distance below which a touch still counts as a tap.
     */
    int windowViewClickedSize, windowDataLayoutSize, partialHiddenView = 30, movePixels = 15, bottonNavigationBtnHeight;
    WindowManagerAnimation windowManagerAnimation;
    SharedPrefManager sharedPrefManager;
    DataLayer mDataLayer;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start commands.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //////////////////GA//////////////////
        mDataLayer = TagManager.getInstance(FloatingDataTrackerUsage.this).getDataLayer();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen size must be known before addWindowLayout, because the bubble's first
        // position is worked out from it.
        setScreenDimensions(false);
        windowViewClickedSize = (int) getResources().getDimension(R.dimen.window_view_clicked_height);
        windowDataLayoutSize = (int) getResources().getDimension(R.dimen.window_view_icon);
        bottonNavigationBtnHeight = (int) getResources().getDimension(R.dimen.size_60);
        sharedPrefManager = new SharedPrefManager(this);
        windowManagerAnimation = WindowManagerAnimation.getInstance();
        // Kept so each start command can build a NetworkStats reader for the uid it names.
        networkStatsManager = (NetworkStatsManager) getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        // Runs in onCreate, before the first onStartCommand, so the windows and the handler loop
        // exist by the time a start command posts the first tick.
        addWindowLayout();
        registerHandler();
    }

    /**
     * Adds the bubble and the close target as overlay windows; the close target starts hidden and
     * appears only while dragging.
     */
    @TargetApi(21)
    private void addWindowLayout() {
        //////////////////////////////set data usage window view
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        paramsCross = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        windowViewClickedParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, windowViewClickedSize, WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        // On releases before KitKat the windows use the system alert type instead of the toast
        // type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            paramsCross.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            windowViewClickedParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The bubble starts at the right edge, vertically centred; for a 1080x1920 screen and a
        // 150 px icon that is x 930 and y 885.
        params.x = screenWidth - windowDataLayoutSize;
        params.y = screenHeight / 2 - (windowDataLayoutSize / 2);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        paramsCross.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        paramsCross.x = 0;
        paramsCross.y = 100;
        windowViewClickedParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        LinearLayout.LayoutParams layoutParamsTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTxt.setMargins(0, 15, 0, 0);
        RelativeLayout.LayoutParams relParamsTxt = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relParamsTxt.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        /////////////////////////////////////////////////////////// inner view of window view(to show per second usage and data usage)
        windowDataLayout = new RelativeLayout(this);
        windowDataLayout.setPadding(2, 0, 2, 0);
        windowDataLayout.setBackgroundResource(R.drawable.window_view_data_used_circle);

        dataUsageLayout = new LinearLayout(this);
        dataUsageLayout.setOrientation(LinearLayout.VERTICAL);
        dataUsageLayout.setLayoutParams(relParamsTxt);
        windowDataLayout.addView(dataUsageLayout);

        dataPerSecond = new TextView(this);
        dataPerSecond.setGravity(Gravity.CENTER);
        dataPerSecond.setTextSize(10);
        dataPerSecond.setMaxLines(1);
        dataPerSecond.setText("0 kb/s");
        dataUsageLayout.addView(dataPerSecond);

        dataUsed = new TextView(this);
        dataUsed.setGravity(Gravity.CENTER);
        dataUsed.setTextSize(12);
        dataUsed.setMaxLines(2);
        dataUsed.setText("0.00\nKB");
        dataUsageLayout.addView(dataUsed);


        AppUtils.setFonts(this, dataPerSecond, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(this, dataUsed, AppUtils.FontFamily.BARIOL_BOLD);

        LayoutInflater liCross = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; its size and place come from paramsCross when it is added to
        // the window manager.
        crossImage = (ImageView) liCross.inflate(R.layout.window_cross_icon_view, null);

        crossImage.setVisibility(View.GONE);
        // Adds the windows only when neither view is already attached, so a repeated call does not
        // add duplicate overlays.
        if ((windowDataLayout == null || !windowDataLayout.isAttachedToWindow()) &&
                (crossImage == null || !crossImage.isAttachedToWindow())) {
            windowManager.addView(crossImage, paramsCross);
            windowManager.addView(windowDataLayout, params);

            // The stored key means the bubble was left parked last time, so it slides in from 100
            // px past the right edge to the parked spot, with 30 px showing, over one second;
            // otherwise it fades in at its starting spot.
            if (sharedPrefManager.isContain("liveDataTrackerHiddenXValue")) {
                params.x = sharedPrefManager.getIntValue("liveDataTrackerHiddenXValue", 0);
                params.x = screenWidth - partialHiddenView;
                crossImage.setVisibility(View.GONE);
                windowDataLayout.setVisibility(View.VISIBLE);
                windowManagerAnimation.translateAnimationWithNoInterpolator(windowManager, windowDataLayout, screenWidth + 100, params.x, params.y, params.y, 1000L, false);
            } else {
                crossImage.setVisibility(View.GONE);
                windowDataLayout.setVisibility(View.VISIBLE);
                windowManagerAnimation.showFadeInAnimation(windowManager, windowDataLayout, params);
            }

            // The touch listener is set only when the windows were actually added.
            windowDataLayout.setOnTouchListener(touchListener);
        }
    }

    /**
     * Reads the system navigation bar height dimension and returns 0 when the resource is absent;
     * callers use it to keep the bubble above the bar.
     */
    private int getNavBarHeight() {
        int result = 0;
        try {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setScreenDimensions(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setScreenDimensions(true);
                break;
            default:
                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroy() {
        // Removes the overlays, stops the loop and cancels any pending fetch, so no later callback
        // writes to views that are gone.
        super.onDestroy();
        if (windowManager != null) {
            windowManager.removeView(crossImage);
            windowManager.removeView(windowDataLayout);
            // The panel exists only after a tap and is removed again by onStartCommand, so it is
            // removed here only when still attached.
            if (windowViewClicked != null && windowViewClicked.isAttachedToWindow())
                windowManager.removeView(windowViewClicked);
        }

        if (handler != null) {
            handler.removeCallbacks(runnable);
            // Cleared so a later registerHandler call would build a fresh handler and runnable.
            handler = null;
        }

        if (fetchDataUsage != null && !fetchDataUsage.isCancelled()) {
            fetchDataUsage.cancel(true);
            fetchDataUsage = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the extra, the previously tracked package is kept.
        if (intent != null && intent.hasExtra("packageName")) {
            this.packageName = intent.getStringExtra("packageName");
        }

        //////////////////GA//////////////////
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", "App Data Overlay"));

        // The uid and reader are rebuilt on every command, so readings follow whichever package
        // the command named.
        uid = PackageManagerHelper.getPackageUid(this, packageName);
        networkStats = new NetworkStats(networkStatsManager, uid);
        // Resetting the baseline makes the first reading for the new package show 0 kb/s, not a
        // jump from the old app's total.
        perSecondUsage = 0;

        // Switching apps closes an open panel and brings the bubble back.
        if (windowViewClicked != null && windowViewClicked.isAttachedToWindow())
            windowManager.removeView(windowViewClicked);

        if (windowDataLayout != null && windowDataLayout.isAttachedToWindow())
            windowDataLayout.setVisibility(View.VISIBLE);

        // Takes one reading at once; removing pending callbacks before posting keeps a single tick
        // chain running, with the next tick 3 seconds later.
        checkDataUsage();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(runnable, 3000);
        // Starts loading an ad early, so the panel can show it when opened.
        showNativeAd();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * The first reading after a start, or after a switch between mobile and Wi-Fi, only seeds the
     * baseline and shows 0 kb/s. Each later reading comes 3 seconds on and shows a third of the
     * difference from the previous one as the rate. For example, 1,048,576 then 1,355,776 bytes
     * gives 307,200 bytes in 3 seconds (100 KB a second), which shows as "0.1 mb/s".
     */
    private void showDataOnUI(long dataUsed, boolean isMobile) {
        // A real reading of zero bytes also leaves the baseline at zero, so the display stays in
        // seed mode until the app uses data.
        if (this.perSecondUsage == 0 || isMobile != this.lastIsMobile) {
            dataPerSecond.setText("0 kb/s");
            this.dataUsed.setText(showUsageInUnits(dataUsed, true));
            this.perSecondUsage = dataUsed;
            this.lastIsMobile = isMobile;
            // Also updates the matching line in the open panel, in single-line form such as "1.00
            // MB".
            updateMobileORWifiUsage(showUsageInUnits(dataUsed, false), isMobile);
        } else {
            this.dataPerSecond.setText(showUsagePerSecondUnits((dataUsed - this.perSecondUsage) / 3));
            // The sum simplifies to the new reading, so the bubble shows the latest cumulative
            // total.
            this.dataUsed.setText(showUsageInUnits(this.perSecondUsage + (dataUsed - this.perSecondUsage), true));
            this.perSecondUsage = dataUsed;
            updateMobileORWifiUsage(showUsageInUnits(this.perSecondUsage, false), isMobile);
        }
    }

    @TargetApi(23)
    public class FetchDataUsage extends AsyncTask<Void, Void, Long> {
        Context context;
        NetworkStats networkStats;
        boolean isMobileUsage;
        ConnectivityManager connManager;
        NetworkInfo network;

        public FetchDataUsage(Context context, NetworkStats networkStats) {
            this.context = context;
            this.networkStats = networkStats;
            this.connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            this.network = connManager.getActiveNetworkInfo();
        }

        @Override
        protected Long doInBackground(Void... params) {
            long appUsage = 0;

            // No active network, or any type other than Wi-Fi, is counted as mobile usage.
            if (network == null || network.getType() != ConnectivityManager.TYPE_WIFI) {
                isMobileUsage = true;
                appUsage = networkStats.getTotalAppMobileUsage(context);
            } else {
                isMobileUsage = false;
                appUsage = networkStats.getTotalAppWifiUsage();
            }
            return appUsage;
        }

        @Override
        protected void onPostExecute(Long appUsage) {
            super.onPostExecute(appUsage);
            // Runs on the main thread, so it may update the bubble's text views directly.
            showDataOnUI(appUsage, isMobileUsage);
            // Marking the task cancelled after delivery makes the isCancelled check in
            // checkDataUsage treat it as finished.
            cancel(true);
        }
    }

    private void checkDataUsage() {
        // A null or empty package stops the service; otherwise any unfinished fetch is cancelled
        // first, so at most one fetch is live.
        if (packageName != null && !packageName.equalsIgnoreCase("")) {
            if (fetchDataUsage != null && !fetchDataUsage.isCancelled()) {
                fetchDataUsage.cancel(true);
                fetchDataUsage = null;
            }
            fetchDataUsage = new FetchDataUsage(this, networkStats);
            fetchDataUsage.execute();
        } else {
            stopSelf();
        }
    }

    /**
     * Builds a screen rectangle for each view from its on-screen location and measured size and
     * reports whether they share any area; for example, a bubble at (400,1500) sized 150 and a
     * target at (480,1600) sized 120 give (400,1500,550,1650) and (480,1600,600,1720), which
     * overlap.
     */
    private boolean isViewOverlapping(View firstView, View secondView) {
        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];

        // Only the first view is re-measured, as wrap-content; the second uses its last measured
        // size.
        firstView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        firstView.getLocationOnScreen(firstPosition);
        secondView.getLocationOnScreen(secondPosition);
        Rect rectFirstView = new Rect(firstPosition[0], firstPosition[1],
                firstPosition[0] + firstView.getMeasuredWidth(), firstPosition[1]
                + firstView.getMeasuredHeight());
        Rect rectSecondView = new Rect(secondPosition[0], secondPosition[1],
                secondPosition[0] + secondView.getMeasuredWidth(),
                secondPosition[1] + secondView.getMeasuredHeight());
        return rectFirstView.intersect(rectSecondView);
    }

    /**
     * Builds the loop once; each tick asks for the foreground package and reschedules itself only
     * while the tracked app is still in front.
     */
    private void registerHandler() {
        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    Utils.getInstance();
                    String packageName = Utils.printForegroundTask(FloatingDataTrackerUsage.this);
                    // When another app is in front, the tick does not reschedule; instead it sends
                    // a start command naming that app, and onStartCommand resumes the loop for it.
                    if (packageName.equalsIgnoreCase(FloatingDataTrackerUsage.this.packageName)) {
                        checkDataUsage();
                        handler.postDelayed(runnable, 3000);
                    } else {
                        Intent intent = new Intent(FloatingDataTrackerUsage.this, FloatingDataTrackerUsage.class);
                        intent.putExtra("packageName", packageName);
                        startService(intent);
                    }
                }
            };
        }
    }

    /**
     * With true, it calls stopSelf and then sends a fresh start command with the current package;
     * with false, it stores the default display's size in pixels.
     */
    private void setScreenDimensions(boolean isForLandscapeMode) {
        if (isForLandscapeMode) {
            stopSelf();
            Intent intent = new Intent(this, FloatingDataTrackerUsage.class);
            intent.putExtra("packageName", packageName);
            startService(intent);
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        }
    }


    /*
    This is the touch listener on the window view, to move the window view and to
    dock, hide or expand it when the touch is released.
     */

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Bubble position and raw finger position at touch-down; later moves and the release are
        // measured from these.
        private int startParamsX, startParamsY;
        private float touchDownRawX;
        private float touchDownRawY;
        boolean isMoved = false;

        // isMoved is true while the touch is still a tap and false once it becomes a drag; every
        // handled action returns true to keep receiving the gesture.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean flag = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startParamsX = params.x;
                    startParamsY = params.y;
                    touchDownRawX = event.getRawX();
                    touchDownRawY = event.getRawY();
                    isMoved = true;
                    flag = true;
                    break;
                // The close target is hidden on every release.
                case MotionEvent.ACTION_UP:
                    crossImage.setVisibility(View.GONE);
                    // A tap on a parked bubble brings it back to that edge; a tap anywhere else
                    // opens the panel.
                    if (isMoved) {
                        isMoved = false;
                        if (params.x < 0) {
                            showViewOnLeft();
                        } else if (params.x > screenWidth - windowDataLayout.getWidth()) {
                            showViewOnRight();
                        } else
                            windowViewClicked();
                        flag = true;
                        break;
                    } else {
                        // Release after a drag: past the left edge, a bubble dragged from on
                        // screen is parked left and one already parked there is shown; past the
                        // right edge, moving leftwards shows it, otherwise it is parked right.
                        params.x = startParamsX + (int) (event.getRawX() - touchDownRawX);
                        if (params.x < 0) {
                            if (startParamsX >= 0) {
                                hideAttachedViewLeftOrRightScreen(true);
                                flag = true;
                                break;
                            } else {
                                showViewOnLeft();
                                flag = true;
                                break;
                            }
                        } else if (params.x > screenWidth - windowDataLayout.getWidth()) {
                            if (startParamsX > params.x) {
                                showViewOnRight();
                                flag = true;
                                break;
                            } else {
                                hideAttachedViewLeftOrRightScreen(false);
                                flag = true;
                                break;
                            }

                        } else {
                            // Inside the screen, dropping on the close target parks the bubble;
                            // otherwise it snaps to the nearer edge.
                            if (isIntersect)
                                showHideWindowView();
                            else
                                showViewLeftOrRight();
                            flag = true;
                            break;
                        }
                    }
                // During a move, the close target is shown as the drop point for parking.
                case MotionEvent.ACTION_MOVE:
                    crossImage.setVisibility(View.VISIBLE);
                    // A move counts as a drag when the finger goes any distance left of
                    // touch-down, past the screen width, more than movePixels to the right, or
                    // more than movePixels up or down; with touch-down at (500,800), (510,812)
                    // stays a tap but (499,800) becomes a drag.
                    if (event.getRawX() < touchDownRawX || event.getRawX() > screenWidth) {
                        isMoved = false;
                    } else if ((touchDownRawX - movePixels < event.getRawX() && event.getRawX() > touchDownRawX + movePixels)
                            || (event.getRawY() < touchDownRawY - movePixels || event.getRawY() > touchDownRawY + movePixels)) {
                        isMoved = false;
                    } else {
                        // still within the move threshold: treated as a tap, the view is not moved
                        isMoved = true;
                        flag = true;
                        break;
                    }
                    // The bubble follows the finger by its offset from touch-down; a start x of
                    // 930, touch at 1000 and finger at 700 gives x 630.
                    params.x = startParamsX + (int) (event.getRawX() - touchDownRawX);
                    params.y = startParamsY + (int) (event.getRawY() - touchDownRawY);
                    windowManager.updateViewLayout(windowDataLayout, params);
                    // Overlap enlarges the target and vibrates for 30 ms; leaving it restores the
                    // small target and re-arms the vibration.
                    if (isViewOverlapping(windowDataLayout, crossImage)) {
                        crossImage.setBackgroundResource(R.drawable.window_view_cross_circle_big);
                        isIntersect = true;
                        if (!singleRunVibration) {
                            singleRunVibration = true;
                            Vibrator vibe = (Vibrator) getSystemService(FloatingDataTrackerUsage.VIBRATOR_SERVICE);
                            vibe.vibrate(30);
                        }
                    } else {
                        crossImage.setBackgroundResource(R.drawable.window_view_cross_circle);
                        isIntersect = false;
                        singleRunVibration = false;
                    }
                    flag = true;
                    break;
            }
            return flag;
        }
    };


    /*
    This method is used to load the native ad for the
    windowclicked view.
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showNativeAd() {
        // Requests a new ad only when none is loaded; errors and clicks are ignored, so the
        // panel's ad area keeps its current state.
        if (windowOverlayAd == null || !windowOverlayAd.isAdLoaded()) {
            windowOverlayAd = new NativeAd(this, "YOUR_NATIVE_AD_PLACEMENT_ID");
            windowOverlayAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Comparing with the current field ignores callbacks from an older ad object
                    // replaced by a newer request, and the panel is filled only if it is open.
                    if (ad == windowOverlayAd) {
                        if (windowViewClicked != null && windowViewClicked.isAttachedToWindow())
                            updateAdUI(windowViewClicked, windowOverlayAd);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
            windowOverlayAd.loadAd();
        }
    }


    /*
     This method is used to show the loaded ad
     in the windowclicked view.
     */

    private void updateAdUI(RelativeLayout windowViewClicked, NativeAd windowOverlayAd) {
        // Fills the panel's ad section with title, call to action, cover image scaled to fit, and
        // the ad-choices icon, then registers the section with the ad object so it handles
        // interaction on it.
        View view = windowViewClicked.findViewById(R.id.window_view_ad);
        view.setVisibility(View.VISIBLE);
        TextView nativeAdTitle = (TextView) view.findViewById(R.id.adTitle);
        nativeAdTitle.setText(windowOverlayAd.getAdTitle());
        TextView adButton = (TextView) view.findViewById(R.id.adButton);
        adButton.setText(windowOverlayAd.getAdCallToAction());

        NativeAd.Image image = windowOverlayAd.getAdCoverImage();
        ImageView adCoverIcon = (ImageView) view.findViewById(R.id.adCoverIcon);
        Picasso.with(FloatingDataTrackerUsage.this).load(image.getUrl()).fit().into(adCoverIcon);

        ImageView adChoiceIcon = (ImageView) view.findViewById(R.id.adChoiceIcon);
        NativeAd.downloadAndDisplayImage(windowOverlayAd.getAdChoicesIcon(), adChoiceIcon);
        windowOverlayAd.registerViewForInteraction(view);
    }

    /**
     * This method takes   usage details as arguments and shows them on the
     * window view in mobile mode or wifi mode.
     *
     * @ Param - usage
     * @ Param - state (if true then mobile is selected or if false then wifi will be selected).
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void updateMobileORWifiUsage(String updatedDataUsage, boolean isMobile) {
        // Does nothing while the panel is closed; the flag picks the mobile or Wi-Fi field.
        if (windowViewClicked != null && windowViewClicked.isAttachedToWindow()) {
            if (isMobile) {
                ((TextView) windowViewClicked.findViewById(R.id.mobileDataUsage)).setText(updatedDataUsage);
            } else {
                ((TextView) windowViewClicked.findViewById(R.id.wifiDataUsage)).setText(updatedDataUsage);
            }
        }
    }

    /**
     * This method returns the icon of the application.
     *
     * @ Param - packageName
     */
    public Drawable getAppIcon(String packageName) {
        // Returns null when the package is not installed; callers skip the icon in that case.
        Drawable icon = null;
        try {
            icon = getApplicationContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * This method returns the application name.
     *
     * @param packageName
     */
    public String getAppName(String packageName) {
        final PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // Falls back to "(unknown)" when the package cannot be found.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }

    /**
     * This method shows the windowViewClicked.
     */

    private void windowViewClicked() {
        //////////////////GA//////////////////
        AppUtils.recordGAevent(mDataLayer, "Expanded",
                "App Overlay", getAppName(packageName), "1");
        // The bubble and target are hidden while the panel is open; the close button shows the
        // bubble again.
        crossImage.setVisibility(View.GONE);
        windowDataLayout.setVisibility(View.GONE);


        // A new panel is built on every tap; onStartCommand and the close animation take it away
        // again.
        windowViewClicked = new RelativeLayout(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout inflateView = (RelativeLayout) inflater.inflate(R.layout.window_view_clicked_layout, null);
        windowViewClicked.addView(inflateView);
        AppUtils.setFonts(this, windowViewClicked, AppUtils.FontFamily.BARIOL_REGULAR);

        ((TextView) inflateView.findViewById(R.id.appName)).setText(getAppName(packageName));

        ImageView imageView = (ImageView) inflateView.findViewById(R.id.appIcon);
        if (getAppIcon(packageName) != null)
            imageView.setImageDrawable(getAppIcon(packageName));

        // The label takes the subtype name of the active network; with no active network it keeps
        // the layout's text.
        NetworkInfo activeNetworkInfo = SDKUtils.getConnectivityManager(this).getActiveNetworkInfo();
        if (activeNetworkInfo != null)
            ((TextView) inflateView.findViewById(R.id.mobileDataText)).setText(SDKUtils.getNetworkName(activeNetworkInfo.getSubtype()));

        TextView mobileDataUsage = (TextView) inflateView.findViewById(R.id.mobileDataUsage);
        TextView wifiDataUsage = (TextView) inflateView.findViewById(R.id.wifiDataUsage);

        // Fills both usage fields once in the background; later loop readings update only the
        // field for the current network.
        FetchCurrentUsage fetchCurrentUsage = new FetchCurrentUsage(this, networkStats, mobileDataUsage, wifiDataUsage);
        fetchCurrentUsage.execute();

        RelativeLayout settingsLayout = (RelativeLayout) inflateView.findViewById(R.id.setting_icon_layout);

        RelativeLayout crossLayout = (RelativeLayout) inflateView.findViewById(R.id.cross_icon_layout);

        //listener on cross layout
        crossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //////////////////GA//////////////////
                AppUtils.recordGAevent(mDataLayer, "Close",
                        "App Overlay", getAppName(packageName), "1");
                windowDataLayout.setVisibility(View.VISIBLE);
                windowManagerAnimation.translateAnimationWithNoInterpolator(windowManager, windowViewClicked, 0, 0,
                        0, -windowViewClickedSize, 500L, true);
            }
        });

        //listener on settings layout
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatingDataTrackerUsage.this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        // A loaded ad is shown at once; otherwise the ad section is made invisible but keeps its
        // space, and a load is requested whose callback fills it.
        if (windowOverlayAd != null && windowOverlayAd.isAdLoaded()) {
            updateAdUI(windowViewClicked, windowOverlayAd);
        } else {
            windowViewClicked.findViewById(R.id.window_view_ad).setVisibility(View.INVISIBLE);
            showNativeAd();
        }
        // Added full width at the bottom-left, then moved from minus its height to 0 over 500 ms.
        windowManager.addView(windowViewClicked, windowViewClickedParams);
        windowManagerAnimation.translateAnimationWithNoInterpolator(windowManager, windowViewClicked, 0, 0,
                -windowViewClickedSize, 0, 500L, false);
    }


    /**
     * Parks the bubble so only partialHiddenView pixels stay visible; with a 150 px bubble on a
     * 1080 px screen, x ends at -120 on the left or 1050 on the right.
     */
    public void hideAttachedViewLeftOrRightScreen(boolean isHideLeft) {
        crossImage.setVisibility(View.GONE);
        if (windowManager != null) {
            //////////////////GA//////////////////
            AppUtils.recordGAevent(mDataLayer, "Hide",
                    "App Overlay", getAppName(packageName), "1");
            int startX = params.x;
            params.x = 0;
            if (isHideLeft)
                params.x = -windowDataLayout.getWidth() + partialHiddenView;
            else
                params.x = screenWidth - partialHiddenView;

            // The end y is capped at screen height minus navigation bar minus 100 px; with 1920,
            // 126 and 100 that is 1694.
            if (params.y > screenHeight - getNavBarHeight() - 100) {
                windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, screenHeight - getNavBarHeight() - 100, 500L);
            } else {
                windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, params.y, 500L);
            }
            // The same right-edge value is stored for either side; addWindowLayout checks only
            // that the key exists and restores to the right edge.
            sharedPrefManager.setIntValue("liveDataTrackerHiddenXValue", screenWidth - partialHiddenView);
        }
    }

    /**
     * Dropping on the close target parks the bubble at the right edge, vertically centred through
     * the gravity change, sliding from twice the end x to the end x; on a 1080 px screen that is
     * 2100 to 1050 over one second.
     */
    public void showHideWindowView() {
        if (windowManager != null) {
            //////////////////GA//////////////////
            AppUtils.recordGAevent(mDataLayer, "Hide",
                    "App Overlay", getAppName(packageName), "1");
            crossImage.setVisibility(View.GONE);
            params.y = 0;
            params.x = screenWidth - partialHiddenView;
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            int startX = params.x * 2;
            windowManagerAnimation.translateAnimationWithNoInterpolator(windowManager, windowDataLayout, startX, params.x, params.y, params.y, 1000L, false);
            sharedPrefManager.setIntValue("liveDataTrackerHiddenXValue", screenWidth - partialHiddenView);
        }
    }


    /**
     * Docks the bubble fully visible at x 0, caps y above the navigation bar, and removes the
     * stored key so the next creation does not park it.
     */
    private void showViewOnLeft() {
        //////////////////GA//////////////////
        AppUtils.recordGAevent(mDataLayer, "Show",
                "App Overlay", getAppName(packageName), "1");
        int startX = params.x;
        params.x = 0;

        if (params.y > screenHeight - getNavBarHeight() - 100) {
            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, screenHeight - getNavBarHeight() - 100, 500L);
        } else {
            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, params.y, 500L);
        }
        sharedPrefManager.deleteStringKeyVal("liveDataTrackerHiddenXValue");
    }


    /**
     * Same as docking left, but with the bubble's right side on the screen's right edge.
     */
    private void showViewOnRight() {
        //////////////////GA//////////////////
        AppUtils.recordGAevent(mDataLayer, "Show",
                "App Overlay", getAppName(packageName), "1");
        int startX = params.x;
        params.x = screenWidth - windowDataLayout.getWidth();

        if (params.y > screenHeight - getNavBarHeight() - 100) {
            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, screenHeight - getNavBarHeight() - 100, 500L);
        } else {
            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, params.y, 500L);
        }
        sharedPrefManager.deleteStringKeyVal("liveDataTrackerHiddenXValue");
    }

    private void showViewLeftOrRight() {
        int startX = params.x;
        // Snaps to whichever edge is nearer; with a 1080 px screen and a 150 px bubble the split
        // is at x 465, so x 400 goes to 0 and x 500 goes to 930.
        if (params.x < (screenWidth / 2) - windowDataLayout.getWidth() / 2) {
            params.x = 0;
        } else {
            params.x = screenWidth - windowDataLayout.getWidth();
        }
        if (params.y > screenHeight - getNavBarHeight() - 100) {
            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, screenHeight - getNavBarHeight() - 100, 500L);
        } else {
            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, startX, params.x, params.y, params.y, 500L);
        }
        sharedPrefManager.deleteStringKeyVal("liveDataTrackerHiddenXValue");
    }


    /**
     * This method takes   perSecondUsage as argument and shows per second usage on
     * the window view .
     *
     * @ Param - perSecondUsage
     */

    public String showUsagePerSecondUnits(long perSecondUsage) {
        String def = "0 kb/s";
        // Whole kilobytes per second: values under 100 KB are shown in kb/s, and values of 100
        // KB and above are shown in mb/s.
        int perSec = (int) perSecondUsage / 1024;

        // Zero or negative rates stay "0 kb/s"; 307,200 bytes a second gives 300 KB, which is 0.29
        // MB and shows as "0.3 mb/s", while 2,500,000 bytes gives 2441 KB, which is 2.38 MB and is
        // cut down to "2 mb/s".
        if (perSec > 0) {
            if (perSec >= 100) {
                float defInMb = perSec / 1024.00f;
                int perSecondKb = (int) defInMb;
                if (perSecondKb >= 1) {
                    def = perSecondKb + " mb/s";
                } else {
                    DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
                    def = mDecimalFormat.format(defInMb) + " mb/s";
                }

            } else {
                def = perSec + " kb/s";
            }
        }
        return def;
    }

    /**
     * This method takes   dataUsage as argument and shows it on the
     * windowView in the form XX KB or XX MB or XX GB.
     *
     * @ Param - dataUsage
     */
    public String showUsageInUnits(long dataUsage, boolean isTwoLine) {
        // The two-line form, with a line break before the unit, fits the round bubble; the
        // one-line form with a space is for the panel.
        String line = " ";
        if (isTwoLine)
            line = "\n";

        float dataUsageFloat = 0;
        dataUsageFloat = dataUsage / 1024.00f;
        // Each unit switches at 100 of the current one, so 99 KB stays KB but 100 KB shows as
        // "0.10 MB"; 150,000,000 bytes is 143.05 MB and so shows as "0.14 GB".
        if (dataUsageFloat >= 100) {
            dataUsageFloat = dataUsageFloat / 1024.00f;
            if (dataUsageFloat >= 100) {
                dataUsageFloat = dataUsageFloat / 1024.00f;
                // Two decimals, formatted with the default locale's decimal separator.
                return String.format("%.02f", dataUsageFloat) + line + "GB";
            } else {
                return String.format("%.02f", dataUsageFloat) + line + "MB";
            }
        } else {
            return String.format("%.02f", dataUsageFloat) + line + "KB";
        }
    }
}
