/*
 * Runs a three-phase network test (latency, then download, then upload), animating a gauge needle
 * and a progress bar while DownloadUploadFiles streams progress messages to
 * speedTestRunningHandler and reports each phase's result through the SpeedTestListener callbacks.
 * Each callback records its value in mSpeedTestResultObject, resets the gauge, waits 2000 ms and
 * starts the next phase, so the phases never overlap. After upload the result is saved through
 * RealmSpeedTestManager, star ratings are derived from download speed and latency, and the start
 * button becomes a share button. That button opens a results dialog whose screenshot is stored on
 * external storage and attached to share intents or a Facebook share. Boolean phase flags and
 * hasSpeedTestStarted are shared between the callbacks, the gauge handler and onResume, which uses
 * them to rebuild the labels of a test in progress.
 */
package com.soltabex.speedtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.analytics.Event;
import com.soltabex.customViews.dialogs.CustomDialog;
import com.soltabex.fragments.BaseFragment;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.lib.managers.RealmSpeedTestManager;
import com.soltabex.lib.realmObjects.SpeedTestResultObject;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Acts as the click listener for its own buttons and for the share radio buttons in the results
 * dialog, and as the SpeedTestListener that DownloadUploadFiles calls when a phase finishes.
 */
public class SpeedTestFragment extends BaseFragment implements View.OnClickListener, SpeedTestListener {
    /**
     * Created and registered in onResume and unregistered in onStop, so it only updates the
     * network label while the fragment is visible.
     */
    NetworkChangeReceiver mNetworkChangeReceiver;
    LinearLayout main_layout;
    LinearLayout start_speed_test_layout_1;
    LinearLayout star_layout_3;
    LinearLayout star_layout_1;
    LinearLayout star_layout_2;
    Button start_test_button;
    private ShareDialog shareDialog;
    ImageView start_speed_test_layout_2;
    TextView header_text;
    TextView desc_text;
    TextView speed_test_text;
    TextView latency;
    TextView download;
    TextView upload;
    TextView test_again;
    TextView connected_network;
    RelativeLayout speed_test_running_layout;
    RelativeLayout start_speed_test_layout;
    ProgressBar progress_bar;
    TextView speed;
    TextView speed_unit;
    GaugeView gaugeView;
    /**
     * width, height and margin are the star size and spacing read once in setDefaultUI and reused
     * by updateResultOnUI; ratingValue is a scratch value for the current star row.
     */
    int width, height, margin, ratingValue;
    /**
     * Placeholder put into the latency, download and upload fields before a value exists.
     */
    String defaultText = "\u2014";

    /**
     * Selects which of the two start layouts the idle loop in registerHandler shows on its next
     * tick; it flips on every tick.
     */
    boolean switchStartSpeedTestTurn = false;
    Handler switchStartSpeedTestHandler;
    Runnable switchStartSpeedTestRunnable;

    /**
     * Interval of the idle loop that swaps the two start layouts, 3000 ms.
     */
    private final long beforeSpeedTestHandlerDelay = 3000;
    private final long switchAnimationDelay = 500;

    /**
     * Root view kept across onCreateView calls, so returning to the fragment during a test keeps
     * the running UI instead of inflating a fresh one.
     */
    private View initView;

    /**
     * Self-reposting handler that advances progress_bar; replaced on each startProgressBar call
     * and cleared when a phase finishes.
     */
    Handler progressBarHandler;
    /**
     * Receives progress messages for all three phases; the same instance is handed to the ping,
     * download and upload tests.
     */
    Handler speedTestRunningHandler;
    DownloadUploadFiles downloadUploadFiles;
    SpeedTestListener mSpeedtestListener;
    RealmSpeedTestManager realmSpeedTestManager;
    Realm realm;

    /**
     * Raw value for the needle: a speed as reported, or latency divided by 10; calculateDeflection
     * turns it into a gauge position.
     */
    float deflectionCurrentValue = 0;

    /**
     * Last values reported by the phase callbacks; read by the rating methods, the share texts and
     * the results dialog.
     */
    double mUploadSpeed = 0, mDownloadSpeed = 0, mLatancy = 0;
    /**
     * Created per run in initGaugeMeter, filled by the three phase callbacks and inserted into the
     * database in onuploadSpeedCompleted.
     */
    SpeedTestResultObject mSpeedTestResultObject;
    int mBrowsingSpeed = 0;
    boolean isSpeedTestComplete = false;
    /**
     * Record which phases have finished so onResume can rebuild the labels for the phase that is
     * still running.
     */
    boolean isPingComplete = false, isDownloadComplete = false, isUploadComplete = false;
    /**
     * Set by the first gauge message after being cleared; while it is true, later messages only
     * update the text and do not call changeDeflection.
     */
    boolean hasSpeedTestStarted;

    /**
     * Bundle keys that messages sent to speedTestRunningHandler carry: the measured value and
     * which phase it belongs to.
     */
    public static final String SPEED = "speed";
    public static final String OPERATION_TYPE = "operation_type";
    /**
     * Values of OPERATION_TYPE; only LATANCY is checked explicitly, any other value is treated as
     * a speed.
     */
    public static final int LATANCY = 1;
    public static final int DOWNLOAD = 2;
    public static final int UPLOAD = 3;
    /**
     * Thresholds for the VOIP rating (latency in ms: 70, 140, 240, 420) and the video rating
     * (download speed: 5, 3, 2, 0.3), from best to worst.
     */
    private static final double max_latency = 70, max_download_video = 5;
    private static final double min_latency = 140, min_download_video = 3;
    private static final double nominal_latency = 240, nominal_download_video = 2;
    private static final double poor_latency = 420, poor_download_video = 0.3;

    /**
     * Enables the view's drawing cache, builds a bitmap from it and disables the cache again; the
     * view must already be laid out and drawn, or the cache has nothing to capture.
     */
    public static Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the delayed runnables can pass this fragment to DownloadUploadFiles
        // as the listener.
        mSpeedtestListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the UI on first creation, or rebuilds the default state after a finished test;
        // otherwise the cached view is returned as it is, so a test in progress keeps its layout
        // and handlers.
        if (initView == null) {
            initView = inflater.inflate(R.layout.speed_test_fragment_layout, container, false);
            resetSpeedTestCompleteFlags();
            initViews(initView);
            setDefaultUI();
            registerHandler();
            checkIfFolderAndFileExist();

        } else if (isSpeedTestComplete) {
            resetSpeedTestCompleteFlags();
            isSpeedTestComplete = false;
            initViews(initView);
            setDefaultUI();
            registerHandler();
            checkIfFolderAndFileExist();
        }
        updateToolbar();
        return initView;
    }

    /**
     * Starts the idle loop that swaps the two start layouts every 3000 ms; the null check stops a
     * second loop from starting while one is already posted.
     */
    public void registerHandler() {
        if (switchStartSpeedTestHandler == null) {
            switchStartSpeedTestTurn = false;
            switchStartSpeedTestHandler = new Handler();
            switchStartSpeedTestRunnable = new Runnable() {
                @Override
                public void run() {
                    if (switchStartSpeedTestTurn) {
                        switchStartSpeedTestTurn = false;
                        speedTestStartLayoutAnimation(start_speed_test_layout_1, start_speed_test_layout_2);
                    } else {
                        switchStartSpeedTestTurn = true;
                        speedTestStartLayoutAnimation(start_speed_test_layout_2, start_speed_test_layout_1);
                    }
                    // Reposts itself, which keeps the swap going until cancelGaugeSwitchHandler
                    // removes the callback.
                    switchStartSpeedTestHandler.postDelayed(switchStartSpeedTestRunnable, beforeSpeedTestHandlerDelay);
                }
            };
            switchStartSpeedTestHandler.postDelayed(switchStartSpeedTestRunnable, beforeSpeedTestHandlerDelay);
        }
    }

    /**
     * Stops the idle loop and nulls the handler so a later registerHandler call can start a new
     * loop.
     */
    private void cancelGaugeSwitchHandler() {
        if (switchStartSpeedTestHandler != null) {
            switchStartSpeedTestHandler.removeCallbacks(switchStartSpeedTestRunnable);
            switchStartSpeedTestHandler = null;
        }
    }

    /**
     * Drops any pending progress tick (what 0 is the only code the tick handler sends) and nulls
     * the field so the old loop cannot continue.
     */
    private void cancelHandlerProgressBarIfRunning() {
        if (progressBarHandler != null) {
            progressBarHandler.removeMessages(0);
            progressBarHandler = null;
        }
    }

    /**
     * Drops pending what-0 messages on the gauge handler and releases it; startGaugeMeter creates
     * a new one for the next run.
     */
    private void cancelHandlerSpeedTestIfRunning() {
        if (speedTestRunningHandler != null) {
            speedTestRunningHandler.removeMessages(0);
            speedTestRunningHandler = null;
        }
    }

    private void updateToolbar() {
        if (getActivity() != null) {
            // The hosting activity must be a HomeActivity, or this cast throws.
            Toolbar toolbar = ((HomeActivity) getActivity()).getToolbar();
            if (toolbar != null) {
                TextView toolbarTextView = (TextView) toolbar.findViewById(R.id.actionbar_title);
                toolbarTextView.setText(getString(R.string.speed_test));
            }
        }
    }

    /**
     * Puts the idle screen back: default texts, first start layout visible, running layout hidden,
     * all alphas at 1 after earlier fades, five grey stars per row and placeholder results.
     */
    private void setDefaultUI() {
        header_text.setText(getString(R.string.speed_header_text));
        desc_text.setText(getString(R.string.speed_desc_text));
        start_speed_test_layout_1.setVisibility(LinearLayout.VISIBLE);
        start_speed_test_layout_2.setVisibility(RelativeLayout.GONE);
        start_speed_test_layout.setVisibility(RelativeLayout.VISIBLE);
        speed_test_running_layout.setVisibility(RelativeLayout.GONE);
        start_speed_test_layout.setAlpha(1f);
        start_speed_test_layout_1.setAlpha(1f);
        start_speed_test_layout_2.setAlpha(1f);
        start_test_button.setVisibility(Button.VISIBLE);
        start_test_button.setText(getString(R.string.start_test_text));

        // Cached here because updateResultOnUI redraws the star rows with the same size and
        // margin.
        width = (int) getResources().getDimension(R.dimen.size_13);
        height = (int) getResources().getDimension(R.dimen.size_13_1);
        margin = (int) getResources().getDimension(R.dimen.margin_6);
        ratingValue = 0;
        setRating(star_layout_1, width, height, margin, ratingValue);
        setRating(star_layout_2, width, height, margin, ratingValue);
        setRating(star_layout_3, width, height, margin, ratingValue);

        setDefaultTextColor(latency);
        setDefaultTextColor(download);
        setDefaultTextColor(upload);
    }

    /**
     * Stores the download result, shows it, resets the gauge to zero and, after 2000 ms, starts
     * the upload phase. The speed is saved to the field before the detached check, so onResume can
     * still display it later.
     */
    @Override
    public void onDownloadSpeedCompleted(double mDownloadSpeed) {
        this.mDownloadSpeed = mDownloadSpeed;
        if (getActivity() == null) {
            return;
        }
        SmartLog.i("SpeedTestFlow", "startGaugeMeter onDownloadSpeedCompleted");

        // 500 is the max that every startProgressBar call uses, so this fills the bar at the end
        // of the phase.
        progress_bar.setProgress(500);
        gaugeView.setAnimationTime(1000, 1000);
        deflectionCurrentValue = 0;
        gaugeView.setCurrentValue(deflectionCurrentValue);
        cancelHandlerProgressBarIfRunning();
        download.setText(getDisplaySpeed(mDownloadSpeed).toString());
        mSpeedTestResultObject.setDownloadSpeed(round(mDownloadSpeed, 2));
        isDownloadComplete = true;
        // After a 2000 ms pause the upload phase starts on the same gauge handler; type 2 with max
        // 500, step 2 and 33 ms per tick takes 250 ticks, about 8.25 s, to fill.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startProgressBar(2, 500, 2, 33);
                downloadUploadFiles.startUploadloadTest(speedTestRunningHandler, mSpeedtestListener, getActivity());
            }
        }, 2000);
    }

    /**
     * Final phase: shows and stores the upload result, saves the whole result object, resets the
     * gauge and, after 2000 ms, switches to the results screen.
     */
    @Override
    public void onuploadSpeedCompleted(double mUploadSpeed) {
        this.mUploadSpeed = mUploadSpeed;
        if (getActivity() == null) {
            return;
        }
        SmartLog.i("SpeedTestFlow", "startGaugeMeter onuploadSpeedCompleted");
        progress_bar.setProgress(500);
        gaugeView.setAnimationTime(1000, 1000);
        deflectionCurrentValue = 0;
        gaugeView.setCurrentValue(deflectionCurrentValue);
        cancelHandlerProgressBarIfRunning();
        cancelHandlerSpeedTestIfRunning();
        upload.setText(getDisplaySpeed(mUploadSpeed).toString());
        mSpeedTestResultObject.setUploadSpeed(round(mUploadSpeed, 2));
        // The object now holds latency, download and upload, so it is saved here before the gauge
        // is detached and the flags are reset.
        saveSpeedTestResult();
        gaugeView.setInstance(null);
        isUploadComplete = true;
        resetSpeedTestCompleteFlags();
        // The delay lets the needle settle at zero before the results screen appears;
        // isSpeedTestComplete makes the next onCreateView rebuild the default UI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateResultOnUI();
                cancelGaugeSwitchHandler();
                cancelHandlerSpeedTestIfRunning();
                cancelHandlerProgressBarIfRunning();
                hasSpeedTestStarted = false;
                isSpeedTestComplete = true;
            }
        }, 2000);
    }

    /**
     * First result of a run: shows latency rounded to whole ms, records network type, timestamp
     * and latency, then starts the download phase after 2000 ms.
     */
    @Override
    public void onPingSpeedCompleted(double mLatancy) {
        this.mLatancy = mLatancy;
        if (getActivity() == null) {
            return;
        }
        SmartLog.d("SpeedTestState", "startGaugeMeter onPingSpeedCompleted : " + isPingComplete);
        progress_bar.setProgress(500);
        gaugeView.setAnimationTime(1000, 1000);
        deflectionCurrentValue = 0;
        gaugeView.setCurrentValue(deflectionCurrentValue);
        cancelHandlerProgressBarIfRunning();
        latency.setText(String.valueOf(Math.round(mLatancy)) + " " + getString(R.string.ms));
        // Network type and time are taken when the latency phase finishes, so they describe the
        // start of the run; mSpeedTestResultObject must already exist from initGaugeMeter.
        mSpeedTestResultObject.setMobileNetwork(SDKUtils.isMobileNetworkConnected(getActivity()));
        mSpeedTestResultObject.setDateTime(System.currentTimeMillis());
        mSpeedTestResultObject.setLatency(round(mLatancy, 2));
        isPingComplete = true;
        // Download progress uses type 1 with max 500, step 2 and 33 ms per tick, so the bar fills
        // in about 8.25 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startProgressBar(1, 500, 2, 33);
                downloadUploadFiles.startDownloadTest(speedTestRunningHandler, mSpeedtestListener, getActivity());
            }
        }, 2000);
    }

    /**
     * Binds every view field from the root view; it has to run before setDefaultUI and any handler
     * that touches these fields.
     */
    private void initViews(View rootView) {
        gaugeView = (GaugeView) rootView.findViewById(R.id.gauge_view);
        main_layout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        speed_test_running_layout = (RelativeLayout) rootView.findViewById(R.id.speed_test_running_layout);
        start_speed_test_layout = (RelativeLayout) rootView.findViewById(R.id.start_speed_test_layout);
        start_speed_test_layout_1 = (LinearLayout) rootView.findViewById(R.id.start_speed_test_layout_1);
        start_speed_test_layout_2 = (ImageView) rootView.findViewById(R.id.start_speed_test_layout_2);
        start_test_button = (Button) rootView.findViewById(R.id.start_test_button);
        header_text = (TextView) rootView.findViewById(R.id.header_text);
        desc_text = (TextView) rootView.findViewById(R.id.desc_text);
        connected_network = (TextView) rootView.findViewById(R.id.connected_network);
        test_again = (TextView) rootView.findViewById(R.id.test_again);

        // The three star rows sit inside the items layout, so they are looked up through that
        // view.
        View speed_test_items_layout = rootView.findViewById(R.id.speed_test_items_layout);
        star_layout_1 = (LinearLayout) speed_test_items_layout.findViewById(R.id.star_layout_1);
        star_layout_2 = (LinearLayout) speed_test_items_layout.findViewById(R.id.star_layout_2);
        star_layout_3 = (LinearLayout) speed_test_items_layout.findViewById(R.id.star_layout_3);

        progress_bar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        speed_test_text = (TextView) rootView.findViewById(R.id.speed_test_text);
        speed = (TextView) rootView.findViewById(R.id.speed);
        speed_unit = (TextView) rootView.findViewById(R.id.speed_unit);
        latency = (TextView) rootView.findViewById(R.id.latency);
        download = (TextView) rootView.findViewById(R.id.download);
        upload = (TextView) rootView.findViewById(R.id.upload);

        start_test_button.setOnClickListener(this);
        test_again.setOnClickListener(this);
        // Shows the current network description as soon as the view is built;
        // NetworkChangeReceiver refreshes it later.
        connected_network.setText(SpeedTestUtils.getSpeedTestNetworkAndWifi(getActivity(), true));

        AppUtils.setFonts(getActivity(), main_layout, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(getActivity(), test_again, AppUtils.FontFamily.BARIOL_BOLD);

        test_again.setVisibility(View.GONE);
    }

    /**
     * Grey placeholder look for a result field that has no value yet.
     */
    private void setDefaultTextColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_616161));
        textView.setText(defaultText);
    }

    /**
     * Rebuilds a row of five stars: the first `rating` are green, the rest grey, so a rating of 3
     * gives three green and two grey stars. One LayoutParams object is shared by all five, each
     * with a left margin.
     */
    private void setRating(LinearLayout star_layout, int width, int height, int margin, int rating) {
        if (star_layout != null && star_layout.getChildCount() > 0) {
            star_layout.removeAllViews();
        }

        LinearLayout.LayoutParams layoutParams;
        {
            layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(margin, 0, 0, 0);
            for (int i = 0; i < 5; i++) {
                ImageView star = new ImageView(getActivity());
                if (i < rating) {
                    star.setBackgroundResource(R.drawable.star_green);
                } else {
                    star.setBackgroundResource(R.drawable.star_grey);
                }
                star.setLayoutParams(layoutParams);
                star_layout.addView(star);
            }
        }
    }

    /**
     * Used by the test-again link: clears the previous results before starting a new run.
     */
    private void resetValues() {
        latency.setText(defaultText);
        download.setText(defaultText);
        upload.setText(defaultText);
        startSpeedTest();
    }

    /**
     * Starts a run when the device is connected; otherwise it shows the internet-lost dialog,
     * whose retry starts the gauge directly without checking connectivity again.
     */
    private void startSpeedTest() {
        isSpeedTestComplete = false;
        connected_network.setText(SpeedTestUtils.getSpeedTestNetworkAndWifi(getActivity(), true));
        if (AppUtils.isConnectingToInternet(getContext())) {
            initGaugeMeter();
            cancelGaugeSwitchHandler();
        } else {
            CustomDialogUtil.showInternetLostDialog(getContext(), new InternetConnectionListener() {
                @Override
                public void onRetryClick() {
                    initGaugeMeter();
                    cancelGaugeSwitchHandler();
                }

                @Override
                public void onGoToSettingsClick() {

                }
            });
        }
    }

    /**
     * Prepares one run: new result object, fade from the start layout to the running layout, gauge
     * geometry and instance, then the latency progress bar and the ping test.
     */
    private void initGaugeMeter() {
        mSpeedTestResultObject = new SpeedTestResultObject();
        start_speed_test_layout_1.setAlpha(1f);
        start_speed_test_layout_2.setAlpha(1f);

        speedTestStartLayoutAnimation(speed_test_running_layout, start_speed_test_layout);
        gaugeView.setDiameter();
        gaugeView.createNeedle();
        // Gauge values 0 to 12 are spread over 240 degrees of needle travel.
        gaugeView.setValueRange(0, 12);
        gaugeView.setAngleRange(0, 240);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Looks this fragment up by its class-name tag, so it must have been added with that tag
        // or the gauge receives null.
        SpeedTestFragment taggedFragment = (SpeedTestFragment) fm.findFragmentByTag(SpeedTestFragment.class.getName());
        gaugeView.setInstance(taggedFragment);
        int color = ContextCompat.getColor(getActivity(), R.color.color_616161);
        latency.setTextColor(color);
        download.setTextColor(color);
        upload.setTextColor(color);
        // Latency progress: step 3 every 20 ms against max 500 takes 167 ticks, about 3.3 s, to
        // fill.
        startProgressBar(0, 500, 3, 20);
        startGaugeMeter();
        test_again.setVisibility(View.GONE);
    }

    /**
     * Cross-fade that hides view1 at once, fades view2 out over 500 ms, then shows view1, hides
     * view2 and fades view1 in over 500 ms.
     */
    private void speedTestStartLayoutAnimation(final View view1, final View view2) {
        view1.setVisibility(RelativeLayout.GONE);
        view2.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view1.setVisibility(RelativeLayout.VISIBLE);
                view2.setVisibility(RelativeLayout.GONE);
                // A ViewPropertyAnimator keeps its listener for later animations on the same view,
                // so clearing it stops this end callback from firing on view1's next animation.
                view1.animate().alpha(1f).setDuration(500).setListener(null);
            }
        });
    }

    // type: 0 = latency, 1 = download, 2 = upload
    private void startProgressBar(final int type, final int max, final int step, final int duration) {

        // Only runs while the fragment is attached to its activity
        if (!isAdded()) {
            return;
        }
        // The idle swap loop must stop once a phase runs, or it would keep swapping the hidden
        // start layouts.
        cancelGaugeSwitchHandler();

        if (type == 0) {
            speed_test_text.setText(getString(R.string.latency));
            latency.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_btn_color));
            latency.setText(getString(R.string.testing_text));
        } else if (type == 1) {
            speed_test_text.setText(getString(R.string.download_speed));
            download.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_btn_color));
            download.setText(getString(R.string.testing_text));
        } else if (type == 2) {
            speed_test_text.setText(getString(R.string.upload));
            upload.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_btn_color));
            upload.setText(getString(R.string.testing_text));
        }

        // Any tick loop from the previous phase is removed first so two loops never advance the
        // bar at once.
        cancelHandlerProgressBarIfRunning();
        progress_bar.setMax(max);
        progress_bar.setProgress(0);
        speed.setText("0");
        if (type == 0) {
            speed_unit.setText(getString(R.string.ms));
        } else {
            speed_unit.setText(getString(R.string.mbps));
        }

        // Bound to the calling thread's looper; each tick adds step and reposts itself after
        // duration ms until progress reaches max, after which the loop ends by itself.
        progressBarHandler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (progress_bar.getProgress() < max) {
                    int progress = progress_bar.getProgress() + step;
                    progress_bar.setProgress(progress);
                    progressBarHandler.sendEmptyMessageDelayed(0, duration);

                }
            }

        };
        progressBarHandler.sendEmptyMessageDelayed(0, duration);

    }

    /**
     * Rounds half up to the given number of decimal places through BigDecimal, e.g. round(3.14159,
     * 2) gives 3.14; a negative place count throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal updatedVal = new BigDecimal(value);
        updatedVal = updatedVal.setScale(places, RoundingMode.HALF_UP);
        return updatedVal.doubleValue();
    }

    /**
     * Handles the fragment's own buttons and the share radio buttons of the results dialog, which
     * openSpeedTestResultsDialog wires to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_test_button:
                // The button text carries the state: it reads the start text before a run and the
                // share-results text after updateResultOnUI, which opens the dialog instead.
                if (start_test_button.getText().toString().equalsIgnoreCase(getString(R.string.start_test_text))) {
                    startSpeedTest();
                    new Event("Speed Test", "Test", "Start", "speed_test_start").pushAll(getActivity());
                } else {
                    openSpeedTestResultsDialog(getActivity());
                    new Event("Speed Test", "Test", "View Result", "speed_test_view_result").pushAll(getActivity());
                }
                break;

            case R.id.test_again:
                resetValues();
                new Event("Speed Test", "Test", "Start", "speed_test_start").pushAll(getActivity());
                break;

            case R.id.invite_whatsapp:
            case R.id.invite_facebook:
            case R.id.invite_twitter:
            case R.id.invite_others:
                onShareRadioButtonClick(v);
                break;
        }
    }

    /**
     * Shares the stored screenshot as a photo with the download speed in the caption; if the file
     * does not exist nothing is shown. shareDialog must exist, so onActivityCreated has to have
     * run.
     */
    private void sharePhotoToFacebook(String message) {
        Uri uri = findFile();
        if (uri != null) {
            InputStream inputStream = null;
            try {
                inputStream = getActivity().getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).setCaption("I am at " + getDisplaySpeed(mDownloadSpeed).toString() + " download speed. Check out your data speed on speedmeter").build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).setContentUrl(Uri.parse("share.example/download")).build();
                shareDialog.show(this, content);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the image or building the photo share falls back to a
                // link share with a text description.
                ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle("speedmeter")
                        .setImageUrl(Uri.parse("https://share.example/images/fb-image-2.jpg"))
                        .setContentDescription("I am at " + getDisplaySpeed(mDownloadSpeed).toString() + " download speed. Check out your data speed on speedmeter")
                        .setContentUrl(Uri.parse("share.example/download"))
                        .build();
                shareDialog.show(content);
            } finally {
                // The stream is closed on both the success and the fallback path.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds a share text from the app name and the displayed download speed and sends it to the
     * chosen target, attaching the screenshot when it exists.
     */
    private void onShareRadioButtonClick(View view) {
        // A view's findViewById returns the view itself when the id matches, so this is the
        // clicked radio button.
        RadioButton share_ratio_button = (RadioButton) view.findViewById(view.getId());
        String message = getString(R.string.app_name);
        String description = getString(R.string.social_share_text, getDisplaySpeed(mDownloadSpeed).toString(), "share.example/download");
        switch (view.getId()) {
            case R.id.invite_whatsapp:
                try {
                    Intent waIntent = new Intent();
                    waIntent.setAction(Intent.ACTION_SEND);
                    waIntent.putExtra(Intent.EXTRA_TEXT, description);
                    // With the screenshot the intent is typed as an image, otherwise as plain
                    // text.
                    if (findFile() != null) {
                        waIntent.putExtra(Intent.EXTRA_STREAM, findFile());
                        waIntent.setType("image/*");
                    } else {
                        waIntent.setType("text/plain");
                    }
                    // Restricted to one package, so startActivityForResult throws when that app is
                    // missing; the catch shows a snackbar instead.
                    waIntent.setPackage("com.whatsapp");
                    startActivityForResult(waIntent, 2);
                } catch (Exception e) {
                    Snackbar.make(view.findViewById(R.id.invite_whatsapp), getString(R.string.whatsapp_unavailable), Snackbar.LENGTH_SHORT).show();
                }
                new Event("Speed Test", "Share", "Whatsapp", "speed_test_share_wp").pushAll(getActivity());
                break;

            case R.id.invite_facebook:
                sharePhotoToFacebook(description);
                new Event("Speed Test", "Share", "Facebook", "speed_test_share_fb").pushAll(getActivity());
                break;

            case R.id.invite_twitter:
                try {
                    Intent twIntent = new Intent();
                    twIntent.setAction(Intent.ACTION_SEND);
                    twIntent.setType("text/plain");
                    twIntent.putExtra(Intent.EXTRA_TEXT, description);
                    if (findFile() != null) {
                        twIntent.putExtra(Intent.EXTRA_STREAM, findFile());
                    }
                    twIntent.setPackage("com.twitter.android");
                    startActivityForResult(twIntent, 2);
                } catch (Exception e) {
                    Snackbar.make(view.findViewById(R.id.invite_twitter), getString(R.string.twitter_unavailable), Snackbar.LENGTH_SHORT).show();
                }
                new Event("Speed Test", "Share", "Twitter", "speed_test_share_tw").pushAll(getActivity());
                break;

            // No package restriction here, so the system chooses the receiver; a failure is
            // silently ignored.
            case R.id.invite_others:
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, description);
                    if (findFile() != null) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, findFile());
                        shareIntent.setType("image/*");
                    } else {
                        shareIntent.setType("text/plain");
                    }
                    startActivityForResult(shareIntent, 2);
                } catch (Exception e) {
                }
                new Event("Speed Test", "Share", "Others", "speed_test_share_ot").pushAll(getActivity());
                break;
        }
        // Unchecked again so the radio button behaves as a momentary button and can be pressed
        // again.
        share_ratio_button.setChecked(false);
    }

    /**
     * Returns a file Uri for the stored screenshot at its fixed external-storage path, or null
     * when store has not written it yet.
     */
    private Uri findFile() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/speedmeter/speedtest/speed_test_share.png";
        Uri uri = null;
        File file = new File(path);
        if (file.exists()) {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Writes the bitmap as PNG under the app's external-storage folder, creating the folder first;
     * errors are only printed.
     */
    public void store(Bitmap bm, String fileName) {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/speedmeter/speedtest";
        File dir = new File(dirPath);
        File file;
        if (!dir.exists())
            dir.mkdirs();
        file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 85 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the latest results with share buttons in a custom dialog, then stores a screenshot of
     * its share area for the share actions to attach.
     */
    private void openSpeedTestResultsDialog(Context context) {
        View contentView = View.inflate(context, R.layout.speed_test_results_dialog, null);
        CustomDialog customDialog = new CustomDialog(context, R.style.PromoCustomDialog, contentView);
        RelativeLayout speed_test_share_layout = (RelativeLayout) customDialog.findViewById(R.id.speed_test_share_layout);
        final LinearLayout share_dialog = (LinearLayout) customDialog.findViewById(R.id.share_dialog);
        TextView latency = (TextView) customDialog.findViewById(R.id.latency);
        TextView download = (TextView) customDialog.findViewById(R.id.download);
        TextView upload = (TextView) customDialog.findViewById(R.id.upload);
        TextView time = (TextView) customDialog.findViewById(R.id.time);
        TextView connected_network = (TextView) customDialog.findViewById(R.id.connected_text);

        latency.setText(String.valueOf(Math.round(mLatancy)) + " " + getString(R.string.ms));
        download.setText(getDisplaySpeed(mDownloadSpeed).toString());
        upload.setText(getDisplaySpeed(mUploadSpeed).toString());
        // Date and time come from the last saved test in the database and are formatted twice,
        // once as day-month-year and once as hours and minutes.
        time.setText(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", realmSpeedTestManager.getLastSpeedTestDate(realm).longValue()) + "\n" + DateUtil.getDateInDesiredFormatFromMillis("hh:mm aa", realmSpeedTestManager.getLastSpeedTestDate(realm).longValue()));
        connected_network.setText(SpeedTestUtils.getSpeedTestNetworkAndWifi(context, false));

        RadioButton invite_facebook = (RadioButton) customDialog.findViewById(R.id.invite_facebook);
        RadioButton invite_whatsapp = (RadioButton) customDialog.findViewById(R.id.invite_whatsapp);
        RadioButton invite_twitter = (RadioButton) customDialog.findViewById(R.id.invite_twitter);
        RadioButton invite_others = (RadioButton) customDialog.findViewById(R.id.invite_others);

        invite_facebook.setOnClickListener(this);
        invite_whatsapp.setOnClickListener(this);
        invite_twitter.setOnClickListener(this);
        invite_others.setOnClickListener(this);
        AppUtils.setFonts(context, speed_test_share_layout, AppUtils.FontFamily.BARIOL_REGULAR);
        customDialog.show();
        // The 1000 ms delay gives the dialog time to lay out and draw before share_dialog is
        // captured into speed_test_share.png.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                store(getScreenShot(share_dialog), "speed_test_share.png");
            }
        }, 1000);
    }

    /**
     * Marks a result field as active in blue and sets its text.
     */
    private void setSpeedTestText(TextView textView, String text) {
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_btn_color));
        textView.setText(text);
    }

    /**
     * Re-registers the network receiver, then, if a run had produced gauge updates, rebuilds the
     * labels: finished phases show their values and the current phase shows the testing text.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps a single receiver registered when onResume runs twice without
        // onStop in between.
        unregisterNetworkChangeReceiver(getActivity());
        registerNetworkChangeReceiver(getActivity());
        if (hasSpeedTestStarted) {
            // Clearing the flag lets the next gauge message call changeDeflection again after the
            // pause.
            hasSpeedTestStarted = false;
            if (isPingComplete) {
                setSpeedTestText(latency, String.valueOf(round(mLatancy, 2)) + " " + getString(R.string.ms));
                if (isDownloadComplete) {
                    setSpeedTestText(download, getDisplaySpeed(mDownloadSpeed).toString());
                    if (isUploadComplete) {
                        setSpeedTestText(upload, getDisplaySpeed(mUploadSpeed).toString());
                    } else {
                        speed_unit.setText(getString(R.string.mbps));
                        speed_test_text.setText(getString(R.string.upload));
                        setSpeedTestText(upload, getString(R.string.testing_text));
                    }
                } else {
                    speed_unit.setText(getString(R.string.mbps));
                    speed_test_text.setText(getString(R.string.download_speed));
                    setSpeedTestText(download, getString(R.string.testing_text));
                }
            } else {
                speed_unit.setText(getString(R.string.ms));
                speed_test_text.setText(getString(R.string.latency));
                SmartLog.d("SpeedTestState", "testing 2");
                setSpeedTestText(latency, getString(R.string.testing_text));
            }

        }
    }

    /**
     * Creates the gauge message handler and starts the latency phase; download and upload follow
     * from the phase callbacks, not from here.
     */
    public void startGaugeMeter() {
        cancelHandlerSpeedTestIfRunning();
        speedTestRunningHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle b = msg.getData();
                double value = b.getDouble(SPEED);
                int operationType = b.getInt(OPERATION_TYPE);
                SmartLog.i("SpeedTestFlow", "startGaugeMeter speedTestRunningHandler value = " + value + " , type = " + operationType);
                // Latency is scaled down by 10 for the needle, e.g. 85 ms gives 8.5, while the
                // text shows the rounded ms value.
                if (operationType == LATANCY) {
                    deflectionCurrentValue = (float) value / 10f;
                    speed.setText("" + Math.round(value));
                } else {
                    // Speeds drive the needle unscaled and are shown through getDisplaySpeed, e.g.
                    // 3.2 gives 3.2 with the mbps unit.
                    deflectionCurrentValue = (float) value;
                    Speed speed_obj = getDisplaySpeed(value);
                    speed.setText("" + speed_obj.getValue());
                    speed_unit.setText(speed_obj.getUnit());
                }
                // changeDeflection runs only for the first message after hasSpeedTestStarted was
                // cleared, by resetSpeedTestCompleteFlags or onResume.
                if (!hasSpeedTestStarted) {
                    changeDeflection();
                }
                hasSpeedTestStarted = true;
                SmartLog.i("SpeedTestGauge", "msg = " + value);
            }
        };
        downloadUploadFiles = new DownloadUploadFiles();
        downloadUploadFiles.pingTest(speedTestRunningHandler, this);
    }

    /**
     * Background thread that fills the given file with repeated copies of a JPEG-compressed
     * drawable.
     */
    class DemoFileWriter extends Thread {
        File file;
        ByteArrayOutputStream imageBuffer = new ByteArrayOutputStream();
        FileOutputStream outputStream = null;

        public DemoFileWriter(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            try {
                // getActivity() is read on this thread, so it throws if the fragment is detached
                // before the thread runs.
                Bitmap myImage = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.live_onboarding_1);
                myImage.compress(Bitmap.CompressFormat.JPEG, 100, imageBuffer);
                byte[] imageData = imageBuffer.toByteArray();

                outputStream = new FileOutputStream(file, true);
                // The stream appends unbuffered writes, so file.length() grows after each copy;
                // the loop stops once the file has at least 10,000,000 bytes.
                while (file.length() < 10000000L) {
                    outputStream.write(imageData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (imageBuffer != null) {
                        imageBuffer.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Makes sure the upload directory and its Demo.txt filler exist, starting DemoFileWriter when
     * the file is new.
     */
    private void checkIfFolderAndFileExist() {
        File uploadDir = new File(DownloadUploadFiles.uploadFilePath);
        if (!uploadDir.isDirectory()) {
            uploadDir.mkdir();
        }

        File demoFile = new File(DownloadUploadFiles.uploadFilePath + "Demo.txt");
        // An existing file, even one DemoFileWriter has not finished filling, is left as it is.
        if (demoFile.exists()) {
            return;
        } else {
            try {
                demoFile.createNewFile();
                new DemoFileWriter(demoFile).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Values below 0.5 are multiplied by 1000, rounded and labelled kbps (0.1234 gives "123");
     * others are rounded to two places and labelled mbps (3.4567 gives "3.46").
     */
    public Speed getDisplaySpeed(double speed_value) {
        String speedUnit;
        String speedValue;
        Speed speed_obj;
        if (speed_value < 0.5) {
            speedUnit = getString(R.string.kbps);
            speedValue = "" + Math.round(speed_value * 1000);
        } else {
            speedUnit = getString(R.string.mbps);
            speedValue = String.valueOf(round(speed_value, 2));
        }
        speed_obj = new Speed(speedValue, speedUnit);
        return speed_obj;
    }

    /**
     * Clears the phase flags and hasSpeedTestStarted; used when the view is built or rebuilt and
     * at the end of the upload phase.
     */
    private void resetSpeedTestCompleteFlags() {
        isPingComplete = false;
        isDownloadComplete = false;
        isUploadComplete = false;
        hasSpeedTestStarted = false;
    }

    /**
     * Maps a raw value onto the gauge's slot scale: the slot index plus the value's fraction
     * within that slot. If returnSlot gave 3, slotMin[3] were 5 and the slot width 5, a value of
     * 8.5 would give 3 + 3.5 / 5 = 3.7.
     */
    public void calculateDeflection(float value) {
        int position = SpeedTestUtils.returnSlot(value);
        int max = SpeedTestUtils.returnSlotDifference(value);
        int minValue = SpeedTestUtils.slotMin[position];

        float deflectionValue = position + ((value - minValue) * 1f / max);

        SmartLog.e("SpeedTestSlot", value + " : " + position + " : " + max + " : " + minValue + " : " + deflectionValue);

        SmartLog.i("SpeedTestGauge", "startGaugeMeter deflectionValueNew = " + deflectionValue);
        // A zero slot width with value equal to the slot minimum gives 0/0, which is NaN; the
        // needle is then set to 0.
        if (!Double.isNaN(deflectionValue)) {
            gaugeView.setCurrentValue(deflectionValue);
        } else {
            gaugeView.setCurrentValue(0);
        }
    }

    /**
     * Sets a 500 ms needle animation and moves the needle to deflectionCurrentValue.
     */
    public void changeDeflection() {
        float newDeflectionValue = deflectionCurrentValue;
        SmartLog.i("SpeedTestGauge", "startGaugeMeter deflectionCurrentValue = " + deflectionCurrentValue);
        gaugeView.setAnimationTime(500, 500);
        calculateDeflection(newDeflectionValue);
    }

    /**
     * Gets the database manager and realm used by the results dialog, and sets up the Facebook SDK
     * before the ShareDialog that depends on it is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        realmSpeedTestManager = RealmSpeedTestManager.getInstance(getActivity());
        realm = realmSpeedTestManager.getRealm();
        FacebookSdk.sdkInitialize(getActivity());
        shareDialog = new ShareDialog(getActivity());
    }

    /**
     * Pairs with the registration in onResume so the receiver is not leaked while the fragment is
     * stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterNetworkChangeReceiver(getActivity());
    }

    /**
     * Exceptions, such as unregistering a receiver that is not registered, are swallowed.
     */
    private void unregisterNetworkChangeReceiver(Context context) {
        try {
            if (mNetworkChangeReceiver != null)
                context.unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Creates a new receiver each time and registers it for connectivity changes; failures are
     * swallowed.
     */
    private void registerNetworkChangeReceiver(Context context) {
        try {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetworkChangeReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Switches to the results screen: result texts, test-again link, fade back to the start
     * layout, share button text and three star rows.
     */
    private void updateResultOnUI() {
        header_text.setText(getString(R.string.speed_test_header_result_text));
        desc_text.setText(getString(R.string.speed_desc_result_text));
        start_speed_test_layout_1.setAlpha(1f);
        start_speed_test_layout_2.setAlpha(1f);
        start_speed_test_layout_1.setVisibility(View.VISIBLE);
        start_speed_test_layout_2.setVisibility(View.GONE);
        test_again.setVisibility(View.VISIBLE);
        speedTestStartLayoutAnimation(start_speed_test_layout, speed_test_running_layout);
        start_test_button.setVisibility(Button.VISIBLE);
        start_test_button.setText(getString(R.string.share_results_text));

        //Browsing
        mBrowsingSpeed = getBrowsingRating();
        // mBrowsingSpeed is stored in a field because getVOIPRating reads it, so the browsing
        // rating has to be computed before the VOIP rating.
        ratingValue = mBrowsingSpeed;
        setRating(star_layout_1, width, height, margin, ratingValue);
        //VOIP
        ratingValue = getVOIPRating();
        setRating(star_layout_2, width, height, margin, ratingValue);
        //Video
        ratingValue = getVideoRating();
        setRating(star_layout_3, width, height, margin, ratingValue);
        new Event("Speed Test", "Test", "Complete", "speed_test_complete").pushAll(getActivity());
    }

    /**
     * Rates download speed: 2 or more gives 5, from 1 gives 4, from 0.5 gives 3, from 0.2 gives 2,
     * below 0.2 gives 1; e.g. 0.7 gives 3.
     */
    private int getBrowsingRating() {
        int rating = 4;
        if (mDownloadSpeed >= 2) {
            rating = 5;
        } else if (mDownloadSpeed >= 1 && mDownloadSpeed < 2) {
            rating = 4;
        } else if (mDownloadSpeed >= 0.5 && mDownloadSpeed < 1) {
            rating = 3;
        } else if (mDownloadSpeed >= 0.2 && mDownloadSpeed < 0.5) {
            rating = 2;
        } else if (mDownloadSpeed < 0.2) {
            rating = 1;
        }
        return rating;
    }

    /**
     * Combines latency with the browsing rating: within 70 ms a browsing rating of 3 gives 4, and
     * from 70 up to 140 ms a browsing rating of 4 or more still gives 4. Otherwise latency decides
     * alone, e.g. 300 ms gives 2.
     */
    private int getVOIPRating() {
        int rating = 4;
        if (mLatancy <= max_latency && mBrowsingSpeed >= 4) {
            rating = 5;
        } else if (mLatancy <= max_latency && mBrowsingSpeed >= 3) {
            rating = 4;
        } else if (mLatancy <= max_latency && mBrowsingSpeed >= 2) {
            rating = 3;
        } else if (mLatancy > max_latency && mLatancy < min_latency && mBrowsingSpeed >= 4) {
            rating = 4;
        } else if (mLatancy >= min_latency && mLatancy < nominal_latency) {
            rating = 3;
        } else if (mLatancy >= nominal_latency && mLatancy < poor_latency) {
            rating = 2;
        } else if (mLatancy > poor_latency) {
            rating = 1;
        }
        return rating;
    }

    /**
     * Rates download speed against the video thresholds: 5 or more gives 5, from 3 gives 4, from 2
     * gives 3, from 0.3 gives 2, below 0.3 gives 1; e.g. 2.5 gives 3.
     */
    private int getVideoRating() {
        int rating = 4;
        if (mDownloadSpeed >= max_download_video) {
            rating = 5;
        } else if (mDownloadSpeed >= min_download_video && mDownloadSpeed < max_download_video) {
            rating = 4;
        } else if (mDownloadSpeed >= nominal_download_video && mDownloadSpeed < min_download_video) {
            rating = 3;
        } else if (mDownloadSpeed >= poor_download_video && mDownloadSpeed < nominal_download_video) {
            rating = 2;
        } else if (mDownloadSpeed < poor_download_video) {
            rating = 1;
        }
        return rating;
    }

    /**
     * Inserts the result object built across the three phase callbacks.
     */
    private void saveSpeedTestResult() {
        RealmSpeedTestManager manager = RealmSpeedTestManager.getInstance(getActivity());
        manager.insertSpeedTestResult(mSpeedTestResultObject);
    }

    /**
     * Refreshes the network label on connectivity changes, but only while the fragment is added
     * and its views are bound.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (isAdded() && connected_network != null) {
                connected_network.setText(SpeedTestUtils.getSpeedTestNetworkAndWifi(getActivity(), true));
            }
        }
    }
}
