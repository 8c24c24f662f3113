/*
 * Accessibility service that reads the text of USSD response dialogs, saves it to shared prefs and
 * tells the SIM fragments to refresh. onServiceConnected limits events to window state and content
 * changes. onAccessibilityEvent then sorts them by window class: dialer windows start the floating
 * balance widget when it is enabled, one vendor dialog class is read through its view tree, and
 * other dialog windows are read from the event text. Both reading paths go through
 * handleUssdResult and can press Back to auto-dismiss the dialog. onCreate schedules
 * BalanceFetcher for each SIM's stored operator id.
 */
package ussd.ui;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

import java.util.List;

import ussd.service.FloatingBalanceService;
import ussd.utils.BalanceFetcher;

public class UssdService extends AccessibilityService {

    public static String TAG = "UssdService";
    private SharedPrefManager prefs;

    // Logs any message broadcast to it
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            SmartLog.i(TAG, "Got message: " + message);
        }
    };


    /**
     * Always stores the text and sets is_ussd_fetched, but sends broadcasts only when
     * BalanceFetcher reports ready. last_subscription_id picks the target: "1" goes to
     * simfragment1, "2" to simfragment2, and "0" to both. Any other id sends nothing yet still
     * returns true. Callers here ignore the result.
     */
    private boolean handleUssdResult(String message, String originalMessage) {

        prefs.setStringValue("last_ussd_fetched", message);
        prefs.setStringValue("last_original_ussd_fetched", originalMessage);
        prefs.setStringValue("is_ussd_fetched", "true");
        if (BalanceFetcher.isReady(this)) {
            if(prefs.getStringValue("last_subscription_id").equals("1")){
                SmartLog.e("broadCastNewMessage", ": Sending 1");
                sendBroadcast(new Intent().setAction("simfragment1"));
            } else if(prefs.getStringValue("last_subscription_id").equals("2")){
                SmartLog.e("broadCastNewMessage", ": Sending 2");
                sendBroadcast(new Intent().setAction("simfragment2"));
            } else if(prefs.getStringValue("last_subscription_id").equals("0")){
                SmartLog.e("broadCastNewMessage", ": Sending 0");
                sendBroadcast(new Intent().setAction("simfragment1"));
                sendBroadcast(new Intent().setAction("simfragment2"));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events with a null or empty class name are skipped, since every branch below matches on
        // the class name.
        if(event.getClassName()!=null && event.getClassName().length()!=0) {

            /*for baloon widget*/
            if (event.getClassName().toString().contains("dialer") && prefs.getStringValue("is_bal_widget_enabled").equals("1")){
                startService(new Intent(UssdService.this,FloatingBalanceService.class));
            }

            /*for Mediatek*/
            else if (event.getClassName().equals("com.mediatek.phone.UssdAlertActivity")) {
                try {
                    CharSequence childText="";
                    AccessibilityNodeInfo accessibilityNodeInfo = event.getSource();

                        // Looks for a child whose description contains "ScrollView" and takes the
                        // text of that child's first child. If several match, the last one wins;
                        // if none match, the text stays empty.
                        for (int i = 0; i < accessibilityNodeInfo.getChildCount(); i++) {
                            if (accessibilityNodeInfo.getChild(i).toString().contains("ScrollView")) {
                                childText = accessibilityNodeInfo.getChild(i).getChild(0).getText();
                                SmartLog.e("childNodeInfo",childText.toString());
                            }
                        }

                            // Collapses each run of CR, LF and tab into one space and trims, so
                            // "Balance:\r\nRs 10\t" becomes "Balance: Rs 10".
                            String message = childText.toString().replaceAll("(\\r|\\n|\\t|\\r\\n)+", " ").trim();
                        String originalMessage = childText.toString();

                            handleUssdResult(message, originalMessage);

                            // Auto-dismiss runs only when enabled and hide_ussd_msg is not "no".
                            // It clears both dial markers and presses Back, which needs API 16 or
                            // higher.
                            if (prefs.getStringValue("is_close_ussd_enabled").equalsIgnoreCase("1")) {
                                if(!prefs.getStringValue("hide_ussd_msg").equalsIgnoreCase("no")) {
                                    prefs.setStringValue("is_app_dialed","");
                                    prefs.setStringValue("hide_ussd_msg", "");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        performGlobalAction(GLOBAL_ACTION_BACK);
                                    }
                                }
                            }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                SmartLog.d(TAG, "==> " + event.getText());
                String message="";
                String originalMessage="";
                List<CharSequence> eventTexts = event.getText();
                String[] splits = {};
                try {
                    if (eventTexts.size() > 0) {
                        originalMessage = eventTexts.get(0).toString();
                        // Some dialogs put the title "Phone" first, so the second text is used as
                        // the message when it exists.
                        if (originalMessage.equalsIgnoreCase("Phone")
                                && eventTexts.size() > 1
                                && eventTexts.get(1) != null) {
                            originalMessage = eventTexts.get(1).toString();
                        }

                        // Splits on runs of four or more dashes. For example, "A----B" gives "A"
                        // and "B", and the first non-empty part is stored with the full text as
                        // originalMessage.
                        splits = originalMessage.split("-{4,}");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first non-empty part from a dialog-like window is stored, because of
                // the break. An empty event text list leaves splits empty, so nothing is stored.
                for (String split : splits) {
                    message = split.replaceAll("(\\r|\\n|\\t|\\r\\n)+", " ").trim();

                    /**
                     * Get Ussd data
                     */
                    if (message.length() != 0
                            && (event.getClassName().equals("android.app.ProgressDialog")
                            || event.getClassName().equals("com.android.phone.OutgoingCallBroadcaster")
                            || event.getClassName().equals("android.app.AlertDialog")
                            || event.getClassName().equals("com.htc.lib1.cc.widget.HtcAlertDialog")
                            || event.getClassName().toString().contains("AlertDialog"))){

                        handleUssdResult(message, originalMessage);

                        if (prefs.getStringValue("is_close_ussd_enabled").equalsIgnoreCase("1")) {
                            if(!prefs.getStringValue("hide_ussd_msg").equalsIgnoreCase("no")) {
                                prefs.setStringValue("is_app_dialed","");
                                prefs.setStringValue("hide_ussd_msg", "");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    performGlobalAction(GLOBAL_ACTION_BACK);
                                }
                            }
                        }
                        break;
                    }


                }
            }
        }

    }


    /**
     * Each SIM is scheduled in its own try block, so a missing or non-numeric operator id for one
     * SIM makes parseInt throw without stopping the other SIM from being scheduled.
     */
    @Override
    public void onCreate(){
        prefs = new SharedPrefManager(this);

        IntentFilter filter = new IntentFilter("REFRESH");
        try {
                    BalanceFetcher.schedule(UssdService.this, Integer.parseInt(prefs.getStringValue("operator_id_1")));
        } catch (Exception ex) {
            SmartLog.e("AlexMorgan","USSDService Patterns Exception");
        }
        /**
         * For Sim 2
         */
        try {
                    BalanceFetcher.schedule(UssdService.this, Integer.parseInt(prefs.getStringValue("operator_id_2")));
        } catch (Exception ex) {
        }

        super.onCreate();
    }

    @Override
    public void onInterrupt() {
        SmartLog.e(TAG, "ON Interrupt");
        // Only the mainBalanceDialing flag is cleared.
        UssdActivity.mainBalanceDialing = false;


    }

    @Override
    public void onRebind(Intent intent) {
        SmartLog.e(TAG, "REBIND");
        super.onRebind(intent);
    }

    /**
     * The event types set here are the only ones delivered, and they are the window changes that
     * onAccessibilityEvent reads dialog text from; setServiceInfo replaces the service's current
     * configuration.
     */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        SmartLog.d(TAG, "onServiceConnected UssdService");

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        info.flags = AccessibilityServiceInfo.DEFAULT;

        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED |
                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;

        // Set the type of feedback your service will provide.
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        this.setServiceInfo(info);

    }
}
