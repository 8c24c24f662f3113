package ussd.utils;

import android.content.Context;

import com.soltabex.R;
import com.soltabex.lib.managers.RealmBalUSSDManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import ussd.data.model.MessageTemplate;
import ussd.data.model.UssdSessionInfo;
import ussd.database.SmsDatabase;
import ussd.model.UssdMessage;
import ussd.parserlib.LightParsePattern;
import ussd.parserlib.RegexConverter;
import ussd.sms.OperatorMatcher;

/**
 * Reads the operator data shipped in res/raw/ussd_operators.json (service providers with their SMS
 * sender patterns, circles, balance reply and recharge SMS patterns), and the stored balance
 * replies and recharges built from it.
 */
public class OperatorLoader {

    private static JSONObject operatorData;
    private static final Map<String, List<TextPattern>> patterns = new HashMap<>();

    /**
     * A pattern of the data file. LightParsePattern tells whether a whole text has this form; the
     * same regex, compiled once, then reads its named groups (amount, unit, expiry).
     */
    static class TextPattern {
        final LightParsePattern form;
        final Pattern groups;

        TextPattern(String regex) {
            form = new LightParsePattern(0, regex);
            groups = Pattern.compile(RegexConverter.convert(regex));
        }
    }

    /**
     * The shipped operator data, read once.
     */
    static synchronized JSONObject getOperatorData(Context context) {
        if (operatorData == null) {
            try {
                InputStream in = context.getResources().openRawResource(R.raw.ussd_operators);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                operatorData = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Operator data unreadable", e);
            }
        }
        return operatorData;
    }

    /**
     * The patterns of one type ("main", "data" or "recharge") in the order of the data file.
     */
    static synchronized List<TextPattern> getPatterns(Context context, String type) {
        List<TextPattern> typed = patterns.get(type);
        if (typed == null) {
            typed = new ArrayList<>();
            JSONArray all = getOperatorData(context).optJSONArray("patterns");
            for (int i = 0; i < all.length(); i++) {
                if (type.equals(all.optJSONObject(i).optString("type"))) {
                    typed.add(new TextPattern(all.optJSONObject(i).optString("regex")));
                }
            }
            patterns.put(type, typed);
        }
        return typed;
    }

    /**
     * The groups of the first pattern of this type that the whole text matches, or null when none
     * does.
     */
    static Matcher readText(Context context, String type, String text) {
        for (TextPattern pattern : getPatterns(context, type)) {
            if (pattern.form.matches(text)) {
                Matcher matcher = pattern.groups.matcher(text);
                if (matcher.matches()) {
                    return matcher;
                }
            }
        }
        return null;
    }

    /**
     * The amount of a successful recharge that an SMS body tells of, or null when it tells of none.
     */
    public static Double getRechargeAmount(Context context, String body) {
        Matcher matcher = body == null ? null : readText(context, "recharge", body);
        return matcher == null ? null : Double.valueOf(matcher.group("amount"));
    }

    /**
     * One matcher for each service provider, in the order of the data file.
     */
    public static List<OperatorMatcher> loadOperatorMatchers(Context context) {
        List<OperatorMatcher> matchers = new ArrayList<>();
        JSONArray providers = getOperatorData(context).optJSONArray("service_providers");
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.optJSONObject(i);
            matchers.add(new OperatorMatcher(provider.optInt("id"), provider.optString("name"), provider.optString("sender")));
        }
        return matchers;
    }

    /**
     * The name of the service provider with this id; an id the data does not hold throws
     * IllegalArgumentException.
     */
    static String getOperatorName(Context context, int operatorId) {
        JSONArray providers = getOperatorData(context).optJSONArray("service_providers");
        for (int i = 0; i < providers.length(); i++) {
            if (providers.optJSONObject(i).optInt("id") == operatorId) {
                return providers.optJSONObject(i).optString("name");
            }
        }
        throw new IllegalArgumentException("Unknown operator id " + operatorId);
    }

    /**
     * Fills an empty recharger store with the shipped service providers and circles. A store that
     * already holds service providers is left as it is.
     */
    public static void loadRechargerData(Context context, Realm realm) {
        if (realm.where(UssdSessionInfo.class).count() > 0) {
            return;
        }
        JSONObject data = getOperatorData(context);
        JSONArray providers = data.optJSONArray("service_providers");
        JSONArray circles = data.optJSONArray("circles");
        realm.beginTransaction();
        for (int i = 0; i < providers.length(); i++) {
            UssdSessionInfo provider = new UssdSessionInfo();
            provider.setId(providers.optJSONObject(i).optInt("id"));
            provider.setName(providers.optJSONObject(i).optString("name"));
            realm.copyToRealm(provider);
        }
        for (int i = 0; i < circles.length(); i++) {
            MessageTemplate circle = new MessageTemplate();
            circle.setId(circles.optJSONObject(i).optInt("id"));
            circle.setName(circles.optJSONObject(i).optString("name"));
            realm.copyToRealm(circle);
        }
        realm.commitTransaction();
    }

    /**
     * The balance replies of one SIM slot (1 or 2), newest first.
     */
    public static RealmResults<UssdMessage> queryMessages(Realm realm, int slot) {
        return realm.where(UssdMessage.class).equalTo("slot", slot).findAllSorted("date", Sort.DESCENDING);
    }

    /**
     * Copies of one slot's balance replies, newest first, still readable after the realm is
     * closed.
     */
    public static List<UssdMessage> getBalanceRows(Realm realm, int slot) {
        return copy(queryMessages(realm, slot));
    }

    /**
     * Copies of the balance replies of every slot, newest first.
     */
    public static List<UssdMessage> getBalanceRows(Context context) {
        Realm realm = RealmBalUSSDManager.getInstance(context).getRealm();
        List<UssdMessage> rows = copy(realm.where(UssdMessage.class).findAllSorted("date", Sort.DESCENDING));
        realm.close();
        return rows;
    }

    private static List<UssdMessage> copy(List<UssdMessage> messages) {
        List<UssdMessage> rows = new ArrayList<>();
        for (UssdMessage message : messages) {
            UssdMessage row = new UssdMessage();
            row.setSlot(message.getSlot());
            row.setMessage(message.getMessage());
            row.setDate(message.getDate());
            rows.add(row);
        }
        return rows;
    }

    /**
     * The amount of the latest recharge SMS of an operator, or 0 when none is stored.
     */
    public static Double getLastRecharge(Context context, String operatorId) {
        SmsDatabase smsDb = new SmsDatabase(context);
        Double amount = smsDb.getLastRecharge(operatorId);
        smsDb.close();
        return amount == null ? 0.0 : amount;
    }

    /**
     * The sum of an operator's recharges over the last days days.
     */
    public static Double getSpend(Context context, int days, String operatorId) {
        SmsDatabase smsDb = new SmsDatabase(context);
        double spend = smsDb.getSpend(operatorId, System.currentTimeMillis() - days * 86400000L);
        smsDb.close();
        return spend;
    }
}
