/*
 * Leads the user to grant accessibility and usage access in system settings, plus the
 * READ_PHONE_STATE runtime permission, and shows which of them are on. onResume checks again on
 * every return from settings, stores each granted permission in shared preferences, and finishes
 * with result 11 once both are on. While a settings screen is being opened, a flag records which
 * one so onStop can show a hint popup over it. onActivityResult and onDestroy dismiss that popup.
 * The launching intent decides between the onboarding mode (Skip) and the floating-icon mode
 * (cross), and leaving onboarding without both permissions starts the floating service.
 */
package com.soltabex.liveapptracking;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.AppUtils;

public class DataTrackerPermissionActivity extends AppCompatActivity {

    /**
     * The first two are set when a settings screen is launched and cleared in onStop after its
     * popup is shown. Until then, further taps on the same button launch nothing.
     */
    boolean appWithUsageAccessUI = false,
            liveAppDataTrackerUI = false,
            isFromOnBoarding = false;

    RelativeLayout permission_layout, crossIconLayout, skipLayout;
    Button accessibilityBtn, usageBtn;
    TextView accessibilityEnabledText, usageEnabledText;
    SharedPrefManager mSharedPrefManager;

    /*Show the floating window service when leaving the onboarding flow without all permissions*/
    private void checkAndShowWindowOverlayIcon() {
        // Acts only for the onboarding entry, and clears the flag first so a second call from Back
        // or Skip does nothing.
        if (isFromOnBoarding) {
            isFromOnBoarding = false;

            boolean liveDataTrackerPermission;

            // True only when Utils.isMarshmallowDevice passes and the two stored prefs are not
            // both true. For example, accessibility pref true and usage pref false gives true.
            if (Utils.isMarshmallowDevice(mSharedPrefManager) &&
                    (!(mSharedPrefManager
                            .getBooleanValue("liveDataTrackerAccessibilityPrefs", false)
                            && mSharedPrefManager.getBooleanValue("liveDataTrackerUsageAccessPrefs", false)))) {
                liveDataTrackerPermission = true;
            } else {
                liveDataTrackerPermission = false;
            }

            // Besides the stored prefs, a live check must still find at least one permission off.
            // The service is started only if it is not already running.
            if (liveDataTrackerPermission
                    && (!Utils.isAccessibilitySettingsOn(DataTrackerPermissionActivity.this)
                    || !Utils.checkUsageAccessPermission(DataTrackerPermissionActivity.this))) {

                if (!Utils.isMyServiceRunning(DataTrackerPermissionActivity.this, FloatingDataTrackerInfo.class)) {
                    Intent service = new Intent(this, FloatingDataTrackerInfo.class);
                    startService(service);
                }
            }
        }
    }

    /**
     * Called from onResume, so it picks up permissions changed while the user was in settings.
     */
    private void updateUI() {
        if (Utils.isAccessibilitySettingsOn(DataTrackerPermissionActivity.this) &&
                Utils.checkUsageAccessPermission(DataTrackerPermissionActivity.this)) {

            /*Both permissions granted: save them, stop the floating window and close*/
            mSharedPrefManager.setBooleanValue("liveDataTrackerAccessibilityPrefs", true);
            mSharedPrefManager.setBooleanValue("liveDataTrackerUsageAccessPrefs", true);

            if (Utils.isMyServiceRunning(DataTrackerPermissionActivity.this, FloatingDataTrackerInfo.class)) {
                Intent service = new Intent(this, FloatingDataTrackerInfo.class);
                stopService(service);
            }
            // Result code 11 reaches any caller that started this activity for a result.
            setResult(11);
            finish();
        }

        // Once a permission is granted, its button is hidden, its enabled label is shown and its
        // pref is stored as true. Nothing in this class ever stores false.
        if (Utils.isAccessibilitySettingsOn(DataTrackerPermissionActivity.this)) {
            mSharedPrefManager.setBooleanValue("liveDataTrackerAccessibilityPrefs", true);
            accessibilityBtn.setVisibility(View.GONE);
            accessibilityEnabledText.setVisibility(View.VISIBLE);
        } else {
            accessibilityBtn.setVisibility(View.VISIBLE);
            accessibilityEnabledText.setVisibility(View.GONE);
        }
        if (Utils.checkUsageAccessPermission(DataTrackerPermissionActivity.this)) {
            mSharedPrefManager.setBooleanValue("liveDataTrackerUsageAccessPrefs", true);
            usageBtn.setVisibility(View.GONE);
            usageEnabledText.setVisibility(View.VISIBLE);
        } else {
            usageBtn.setVisibility(View.VISIBLE);
            usageEnabledText.setVisibility(View.GONE);
        }

        // Runs on every resume. The answer comes back in onRequestPermissionsResult under code
        // 333.
        checkAndShowReadPhonePermission();
    }

    public void checkAndShowAccessibilityIntent() {
        // Opens accessibility settings under request code 111 only while the service is off and no
        // accessibility launch is pending.
        if (!Utils.isAccessibilitySettingsOn(DataTrackerPermissionActivity.this)) {
            if (!liveAppDataTrackerUI) {
                //Open the Accessibility Settings UI for providing Accessibility Permission
                startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 111);
                liveAppDataTrackerUI = true;
            }
        }
    }

    public void checkAndShowReadPhonePermission() {
        // Asks only while the permission is missing. A denial closes this activity in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    333);
    }

    public void checkAndShowUsageAccessIntent() {
        // Opens usage access settings under request code 222 only while access is missing and no
        // usage launch is pending.
        if (!Utils.checkUsageAccessPermission(DataTrackerPermissionActivity.this)) {
            if (!appWithUsageAccessUI) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);

                //Open the Usage Access Settings UI for providing Usage Access Permission
                startActivityForResult(intent, 222);
                appWithUsageAccessUI = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the return from either settings screen the same way: codes are ignored and only
        // the popup from onStop is dismissed. onResume then refreshes the state through updateUI.
        super.onActivityResult(requestCode, resultCode, data);
        Utils.getInstance().dismissOverlayPopup(DataTrackerPermissionActivity.this);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the floating service may start if the user came
        // from onboarding.
        super.onBackPressed();
        checkAndShowWindowOverlayIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_view_permission_layout);
        Utils.setStatusBarColor(DataTrackerPermissionActivity.this);

        // Must exist before onResume calls updateUI, which reads and writes these prefs.
        mSharedPrefManager = new SharedPrefManager(this);

        /*TypeCacs for View ID*/
        permission_layout = (RelativeLayout) findViewById(R.id.permission_layout);
        crossIconLayout = (RelativeLayout) findViewById(R.id.crossIconLayout);

        accessibilityBtn = (Button) findViewById(R.id.accessibilityBtn);
        usageBtn = (Button) findViewById(R.id.usageBtn);

        accessibilityEnabledText = (TextView) findViewById(R.id.accessibilityEnabledText);
        usageEnabledText = (TextView) findViewById(R.id.usageEnabledText);

        // Both skipLayout and crossIconLayout must be looked up before the onNewIntent call below,
        // which sets their visibility.
        skipLayout = (RelativeLayout) findViewById(R.id.skipLayout);

        /* Set App Fonts */
        AppUtils.setFonts(DataTrackerPermissionActivity.this, permission_layout, AppUtils.FontFamily.BARIOL_REGULAR);

        /*First Check ths Intent from Where Come, From OnBoarding or From New Intent*/
        onNewIntent(getIntent());

        accessibilityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndShowAccessibilityIntent();
            }
        });

        usageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndShowUsageAccessIntent();
            }
        });

        // Skip leaves without granting anything. The floating icon may start if the user came from
        // onboarding and a permission is still missing.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //call floating window
                checkAndShowWindowOverlayIcon();
                finish();
            }
        });

        crossIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores both prefs as granted whatever the live checks say, so the stored-pref
                // test in checkAndShowWindowOverlayIcon no longer starts the service.
                mSharedPrefManager.setBooleanValue("liveDataTrackerAccessibilityPrefs", true);
                mSharedPrefManager.setBooleanValue("liveDataTrackerUsageAccessPrefs", true);

                if (Utils.isMyServiceRunning(DataTrackerPermissionActivity.this, FloatingDataTrackerInfo.class)) {
                    Intent service = new Intent(DataTrackerPermissionActivity.this,
                            FloatingDataTrackerInfo.class);
                    stopService(service);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.getInstance().dismissOverlayPopup(DataTrackerPermissionActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Also called by hand from onCreate with the launching intent. Only an extra that is
        // present and true counts as onboarding; a missing or false extra, as the floating icon
        // sends, shows the cross. A null intent changes nothing.
        if (intent != null) {
            if (intent.hasExtra("liveDataTrackerIsFromOnBoarding")
                    && intent.getBooleanExtra("liveDataTrackerIsFromOnBoarding", false)) {

                isFromOnBoarding = true;

                crossIconLayout.setVisibility(View.INVISIBLE);
                skipLayout.setVisibility(View.VISIBLE);

            } else {
                isFromOnBoarding = false;
                skipLayout.setVisibility(View.GONE);
                crossIconLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or an empty result array as from a cancelled request, takes the
        // else branch: the toast is shown and the activity closes.
        if (requestCode == 333 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Permission granted
        } else {
            Toast.makeText(this, "Required permission is not granted. Please restart the app and grant required permission.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs once a launched settings screen covers this activity and shows the matching hint
        // popup over it, then clears the flag. If both flags are set, usage access wins.
        if (appWithUsageAccessUI) {
            appWithUsageAccessUI = false;
            Utils.getInstance().showPopupOverSettings(DataTrackerPermissionActivity.this,
                    getString(R.string.usage_access_popup_msg));
        } else if (liveAppDataTrackerUI) {
            liveAppDataTrackerUI = false;
            Utils.getInstance().showPopupOverSettings(DataTrackerPermissionActivity.this,
                    getString(R.string.accessibility_overlay_text));
        }
    }
}
