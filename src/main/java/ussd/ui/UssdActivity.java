/*
 * Main USSD screen and the home of the dial and permission helpers that the SIM tabs call
 * statically. On creation it asks for SMS access, warns when prefs mark both SIMs absent, builds
 * one tab per available SIM plus a Recharges tab, and keeps sending the user to usage access
 * settings until access is granted. requestCallAndDial stores the operator and slot in static
 * fields before asking for CALL_PHONE, and onRequestPermissionsResult reads them back to dial. The
 * options menu toggles the balance widget and USSD auto-dismiss through string prefs that
 * UssdService also reads. onResume sends the user to SettingsActivity once while accessibility is
 * off, then closes the screen.
 */
package ussd.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

import java.util.ArrayList;
import java.util.List;

import ussd.service.FloatingBalanceService;
import ussd.service.SmsService;
import ussd.utils.Utils;
import ussd.utils.UssdDialer;

public class UssdActivity extends AppCompatActivity {

    /**
     * In this file, mainBalanceDialing is set only when request 100 is granted and
     * dataBalanceDialing only for request 101. UssdService clears mainBalanceDialing on interrupt.
     */
    public static boolean mainBalanceDialing = false;
    public static boolean dataBalanceDialing = false;
    public static boolean sim3Dialing = false;
    private SharedPrefManager prefs;
    /**
     * Static so the operator chosen in requestCallAndDial is still here when the asynchronous
     * permission result arrives in onRequestPermissionsResult.
     */
    private static String pendingOperator;
    /**
     * SIM slot stored with pendingOperator and passed to UssdDialer.dial after CALL_PHONE is
     * granted.
     */
    private static int pendingSlot;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Per-instance flag, so onResume allows one trip to SettingsActivity per activity instance; a
     * recreated activity starts again at false.
     */
    private boolean settingsOpened;

    /**
     * Maps an operator name, compared case-insensitively, to its dial code; for example "Airtel"
     * becomes "airtel" and gives "*123". Unknown names return null, which callers must handle, and
     * a null operator throws NullPointerException at toLowerCase.
     */
    public static String getOperatorDialCode(String operator) {
        SmartLog.e("Operator: ", operator);
        String result = null;
        switch (operator.toLowerCase()) {
            case "vodafone":
                result = "*141";
                break;
            case "airtel":
                result = "*123";
                break;
            case "docomo":
                result = "*111";
                break;
            case "!dea":
            case "idea":
                result = "*121";
                break;
            case "reliance":
                result = "*367";
                break;
            case "bsnl":
                result = "*123";
                break;
            case "aircel":
                result = "*125";
                break;
        }
        return result;
    }

    /**
     * The context must be an Activity because of the casts. When READ_SMS is missing and no
     * rationale is due, the permission is requested under permission_id; when a rationale is due,
     * nothing happens. When the permission is already held, only id 102 starts SmsService.
     */
    public static void requestSmsPermission(final Context context, final int permission_id) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    android.Manifest.permission.READ_SMS)) {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{android.Manifest.permission.READ_SMS},
                        permission_id);
            }
        } else {
            switch (permission_id) {
                case 102: {
                    context.startService(new Intent(context, SmsService.class));
                    break;
                }
            }
        }
    }

    /**
     * The operator and slot are saved before the permission check so that the callback can dial
     * after a grant. When CALL_PHONE is already held, the call dials at once: id 100 uses the
     * operator code and id 101 uses the balance code.
     */
    public static void requestCallAndDial(final Context context, final int permission_id, final String operator, final int simSlot) {
        pendingOperator = operator;
        pendingSlot = simSlot;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    android.Manifest.permission.CALL_PHONE)) {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{android.Manifest.permission.CALL_PHONE},
                        permission_id);
            }
        } else {
            switch (permission_id) {
                case 100: {
                    UssdDialer.dial(context, getOperatorDialCode(operator), simSlot);
                    break;
                }
                case 101: {
                    UssdDialer.dial(context, getBalanceDialCode(operator), simSlot);
                    break;
                }
            }
        }
    }

    /**
     * Request 54321 is the usage access settings screen; reopening it each time the user returns
     * without access forms the loop started in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Keep asking until usage access is granted
        if (requestCode == 54321 && !hasUsageAccess()) {
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 54321);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * prefs must exist before the SIM check and setupPager, which both read SIM availability from
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The action bar divider is only shown up to API 19
        if (findViewById(R.id.actionbar_divider_kitkat) != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
            } else {
                findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
            }

        }
        prefs = new SharedPrefManager(getApplicationContext());
        // Before Marshmallow, permissions are granted at install time, so SmsService starts
        // directly; from M on, it starts only through requestSmsPermission once READ_SMS is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestSmsPermission(this, 102);
        } else {
            startService(new Intent(this, SmsService.class));
        }

        // Shows the warning only when both SIM prefs read "false"; the pager is still built and
        // holds just the Recharges tab.
        if (prefs.getStringValue("is_sim_1_available").equalsIgnoreCase("false") && prefs.getStringValue("is_sim_2_available").equalsIgnoreCase("false")) {
            showNoSimDialog();
        }


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps one page on each side of the current tab alive, so switching between adjacent tabs
        // does not recreate their fragments.
        viewPager.setOffscreenPageLimit(1);
        setupPager(viewPager);


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        // Usage access is needed from API 20 on
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !hasUsageAccess()) {
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 54321);
        }
    }

    /**
     * Tab order is SIM1, SIM2, Recharges, and each SIM tab is added only when its pref reads
     * "true", titled with that SIM's stored operator name. For example, with only SIM 2 available
     * there are two tabs: operator_name_2 and "Recharges".
     */
    private void setupPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (prefs.getStringValue("is_sim_1_available").equalsIgnoreCase("true"))
            adapter.addFragment(new SIM1Fragment(), prefs.getStringValue("operator_name_1"));
             if (prefs.getStringValue("is_sim_2_available").equalsIgnoreCase("true"))
            adapter.addFragment(new SIM2Fragment(), prefs.getStringValue("operator_name_2"));
        adapter.addFragment(new RechargesSMSFragment(), "Recharges");
        viewPager.setAdapter(adapter);
    }

    /**
     * Gives the balance-check code for an operator, matched case-insensitively like
     * getOperatorDialCode; for example "Vodafone" gives "*111*6*2". Unknown names return null.
     */
    public static String getBalanceDialCode(String operator) {
        String result = null;
        switch (operator.toLowerCase()) {
            case "vodafone":
                result = "*111*6*2";
                break;
            case "airtel":
                result = "*123*11";
                break;
            case "docomo":
                result = "*141*1";
                break;
            case "!dea":
            case "idea":
                result = "*125";
                break;
            case "reliance":
                result = "*111*1*3";
                break;
            case "bsnl":
                result = "*123*10";
                break;
            case "aircel":
                result = "*126*6";
                break;
        }
        return result;
    }

    private boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Starts at 0, the value of AppOpsManager.MODE_ALLOWED, so on KitKat and below, where the
        // op is not checked, this reports access as granted.
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    private void openTesterHome() {
        startActivity(new Intent(this, TesterHomeActivity.class));
    }

    /**
     * Opens a mailto URI with a preset subject through ACTION_VIEW, and the toast appears right
     * after the handoff.
     */
    private void sendFeedback() {
        Intent intent_feed_back = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("mailto:" + "feedback@mail.example"
                + "?subject=" + "Feedback for smartsave beta app");
        intent_feed_back.setData(uri);
        startActivity(intent_feed_back);
        Utils.showToast(this, "Please email your feedback");
    }

    /**
     * Keeps fragments and titles in two parallel lists at the same index, so addFragment is the
     * only way to add pages; all pages must be added before the adapter is set on the pager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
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
     * The menu is cleared and rebuilt before each display, so the toggle labels follow the current
     * prefs. Item ids 1 to 4 must match the cases in onOptionsItemSelected.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // group, id, order, title
        menu.add(Menu.NONE, 1, 1, balanceWidgetMenuLabel());
        menu.add(Menu.NONE, 2, 2, autoDismissMenuLabel());
        menu.add(Menu.NONE, 3, 3, "Feedback");
        menu.add(Menu.NONE, 4, 4, "Details");
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * "1" gives "Disable Widget". An empty value is saved as "0" here, which lets menu item 1
     * toggle it later, since that case only acts on "1" or "0". Any other value gives an empty
     * label.
     */
    private String balanceWidgetMenuLabel() {
        String result = "";
        if (prefs.getStringValue("is_bal_widget_enabled").equals("1")) {
            result = "Disable Widget";
        } else if (TextUtils.isEmpty(prefs.getStringValue("is_bal_widget_enabled")) || prefs.getStringValue("is_bal_widget_enabled").equals("0")) {
            prefs.setStringValue("is_bal_widget_enabled", "0");
            result = "Enable Widget";
        }
        return result;
    }

    /**
     * Same pattern as balanceWidgetMenuLabel for the auto-dismiss pref that UssdService checks
     * before pressing Back on a USSD dialog; an empty value is saved as "0".
     */
    private String autoDismissMenuLabel() {
        String result = "";
        if (prefs.getStringValue("is_close_ussd_enabled").equals("1")) {
            result = "Autodismiss Off";
        } else if (TextUtils.isEmpty(prefs.getStringValue("is_close_ussd_enabled")) || prefs.getStringValue("is_close_ussd_enabled").equals("0")) {
            prefs.setStringValue("is_close_ussd_enabled", "0");
            result = "Autodismiss On";
        }
        return result;
    }

    /**
     * Not cancelable, so the user must press OK; the listener does nothing beyond the dismiss that
     * the dialog button already performs.
     */
    public void showNoSimDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No SIM card detected. Please insert a SIM card.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Disabling also resets is_widget_pos_fixed and stops the floating widget. Enabling
            // starts it, opens the phone dialer, and closes this screen, since UssdService shows
            // the widget again when a dialer window appears. Values other than "0" or "1" do
            // nothing.
            case 1:
                if (prefs.getStringValue("is_bal_widget_enabled").equals("1")) {
                    prefs.setStringValue("is_bal_widget_enabled", "0");
                    prefs.setStringValue("is_widget_pos_fixed", "0");
                    stopService(new Intent(UssdActivity.this, FloatingBalanceService.class));
                } else if (prefs.getStringValue("is_bal_widget_enabled").equals("0")) {
                    prefs.setStringValue("is_bal_widget_enabled", "1");
                    startService(new Intent(UssdActivity.this, FloatingBalanceService.class));
                    startActivity(new Intent(Intent.ACTION_DIAL));
                    finish();
                }
                break;

            // Only flips between "1" and "0"; the menu label helper has already turned an empty
            // value into "0".
            case 2:
                if (prefs.getStringValue("is_close_ussd_enabled").equals("1")) {
                    prefs.setStringValue("is_close_ussd_enabled", "0");
                } else if (prefs.getStringValue("is_close_ussd_enabled").equals("0")) {
                    prefs.setStringValue("is_close_ussd_enabled", "1");
                }
                break;
            case 3:
                sendFeedback();
                break;
            case 4:
                openTesterHome();
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Permission results from requestCallAndDial arrive here; the other request codes get no
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The flag is set as soon as permission is granted, before the code lookup, so
                    // it is true even when the toast for an unsupported operator is shown.
                    mainBalanceDialing = true;
                    String code = getOperatorDialCode(pendingOperator);
                    if (code == null) {
                        Utils.showToast(UssdActivity.this, "Sorry! This operator is not supported");
                    } else {
                        UssdDialer.dial(this, code, pendingSlot);
                    }
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same flow as case 100, but the balance code is dialed and dataBalanceDialing
                    // is set.
                    dataBalanceDialing = true;
                    String code = getBalanceDialCode(pendingOperator);
                    if (code == null) {
                        Utils.showToast(UssdActivity.this, "Sorry! This operator is not supported");
                    } else {
                        UssdDialer.dial(this, code, pendingSlot);
                    }
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While accessibility is off, the first resume opens SettingsActivity. Resuming after
        // coming back from it with accessibility still off closes this activity.
        if (!Utils.isAccessibilityEnabled(UssdActivity.this)) {
            if (!settingsOpened) {
                startActivity(new Intent(UssdActivity.this, SettingsActivity.class));
                settingsOpened = true;
            } else {
                // settingsOpened is true, has been there before --> second pass so finish this
                finish();
            }
        }
    }
}
