package ussd.utils;

import android.content.Context;

import com.soltabex.lib.managers.RealmBalUSSDManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

import io.realm.Realm;
import ussd.model.UssdMessage;

/**
 * Turns a USSD reply into balances. A reply is parsed once both halves are known: its text
 * (is_ussd_fetched, stored by UssdService or UssdDialer) and the SIM it came from
 * (is_subscription_fetched with last_subscription_id). The main balance, data balance (in MB) and
 * their expiry dates go to the preferences the balance screens read, and the reply itself is kept
 * as a UssdMessage.
 */
public class BalanceFetcher {

    private static final String LAST_PARSED_TIME = "last_ussd_parsed_time";
    private static final long REPLY_TIMEOUT_MS = 20000;
    private static final long POLL_MS = 500;

    /**
     * Prepares the parsing of an operator's replies: checks that the operator is known and compiles
     * the reply patterns ahead of the first reply. An unknown operator id throws
     * IllegalArgumentException.
     */
    public static void schedule(Context context, int operatorId) {
        SmartLog.d("BalanceFetcher", "Patterns for " + OperatorLoader.getOperatorName(context, operatorId));
        for (String type : new String[]{"main", "data"}) {
            for (OperatorLoader.TextPattern pattern : OperatorLoader.getPatterns(context, type)) {
                pattern.form.matches("");
            }
        }
    }

    /**
     * Same as fetchBalance; called once the reply text is stored. True when a balance was read.
     */
    public static boolean isReady(Context context) {
        return fetchBalance(context);
    }

    /**
     * Same as fetch.
     */
    public static boolean fetchAll(Context context) {
        return fetch(context);
    }

    /**
     * Waits, on the calling worker thread, up to 20 seconds for the reply to a request just made and
     * parses it. True as soon as a balance was read from a reply, here or on another thread.
     */
    public static boolean fetch(Context context) {
        SharedPrefManager prefs = new SharedPrefManager(context);
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < REPLY_TIMEOUT_MS) {
            if (fetchBalance(context) || prefs.getLongValue(LAST_PARSED_TIME) >= start) {
                return true;
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Parses the stored reply when both halves are known and clears both flags, so each reply is
     * parsed once. Slot 2 is last_subscription_id "2"; any other id is slot 1. Returns true when the
     * reply held a main or data balance.
     */
    public static synchronized boolean fetchBalance(Context context) {
        SharedPrefManager prefs = new SharedPrefManager(context);
        if (!prefs.getStringValue("is_ussd_fetched").equals("true")
                || !prefs.getStringValue("is_subscription_fetched").equals("true")) {
            return false;
        }
        prefs.setStringValue("is_ussd_fetched", "false");
        prefs.setStringValue("is_subscription_fetched", "false");
        String reply = prefs.getStringValue("last_ussd_fetched");
        int slot = prefs.getStringValue("last_subscription_id").equals("2") ? 2 : 1;
        long now = System.currentTimeMillis();

        Matcher main = OperatorLoader.readText(context, "main", reply);
        Matcher data = OperatorLoader.readText(context, "data", reply);
        if (main == null && data == null) {
            return false;
        }
        if (main != null) {
            prefs.setStringValue("main_balance_sim_" + slot, main.group("amount"));
            long expiry = parseDate(main.group("expiry"));
            // SIM1Fragment and BalanceFragment read slot 1's main expiry and update time as longs,
            // SIM2Fragment reads slot 2's as strings.
            if (slot == 1) {
                prefs.setLongValue("main_balance_expiry_sim_1", expiry);
                prefs.setLongValue("main_balance_last_update_sim_1", now);
            } else {
                prefs.setStringValue("main_balance_expiry_sim_2", expiry == 0 ? "" : String.valueOf(expiry));
                prefs.setStringValue("main_balance_last_update_sim_2", String.valueOf(now));
            }
        }
        if (data != null) {
            prefs.setStringValue("internet_balance_sim_" + slot, toMegabytes(data.group("amount"), data.group("unit")));
            prefs.setLongValue("internet_balance_expiry_sim_" + slot, parseDate(data.group("expiry")));
            prefs.setLongValue("internet_balance_last_update_sim_" + slot, now);
        }

        UssdMessage message = new UssdMessage();
        message.setSlot(slot);
        message.setMessage(prefs.getStringValue("last_original_ussd_fetched", reply));
        message.setDate(new Date(now));
        Realm realm = RealmBalUSSDManager.getInstance(context).getRealm();
        realm.beginTransaction();
        realm.copyToRealm(message);
        realm.commitTransaction();
        realm.close();

        prefs.setLongValue(LAST_PARSED_TIME, now);
        return true;
    }

    /**
     * "1.5", "GB" gives "1536"; KB amounts are rounded to two decimals.
     */
    private static String toMegabytes(String amount, String unit) {
        BigDecimal value = new BigDecimal(amount);
        if (unit.equalsIgnoreCase("gb")) {
            value = value.multiply(BigDecimal.valueOf(1024));
        } else if (unit.equalsIgnoreCase("kb")) {
            value = value.divide(BigDecimal.valueOf(1024), 2, RoundingMode.HALF_UP);
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * A day-month-year date such as 31-12-2016, 31/12/16 or 31.12.2016 as ms; 0 when absent or
     * invalid.
     */
    private static long parseDate(String text) {
        if (text == null) {
            return 0;
        }
        String date = text.replaceAll("[/.]", "-");
        SimpleDateFormat format = new SimpleDateFormat(date.length() - date.lastIndexOf('-') > 3 ? "dd-MM-yyyy" : "dd-MM-yy", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
