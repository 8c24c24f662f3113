package ussd.utils;

import android.content.Context;
import android.widget.Toast;

import com.soltabex.lib.constants.ApiEndpoints;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import ussd.database.SmsDatabase;
import ussd.ui.ApiServices;

public class Utils {

    /**
     * The jsonDataType under which the operator SMS rows are uploaded.
     */
    private static final int SMS_DATA_TYPE = 5;

    /**
     * The balance codes of UssdActivity's two tables, as dialled ("#" closes each), with the
     * operator they belong to. Airtel and BSNL both use *123, and Idea and Aircel both *125: those
     * codes stay with the operator listed first.
     */
    public static HashMap<String, String> getOperatorUssdCodes() {
        HashMap<String, String> codes = new HashMap<>();
        codes.put("*123#", "Airtel");
        codes.put("*123*11#", "Airtel");
        codes.put("*141#", "Vodafone");
        codes.put("*111*6*2#", "Vodafone");
        codes.put("*121#", "Idea");
        codes.put("*125#", "Idea");
        codes.put("*111#", "Docomo");
        codes.put("*141*1#", "Docomo");
        codes.put("*367#", "Reliance");
        codes.put("*111*1*3#", "Reliance");
        codes.put("*123*10#", "BSNL");
        codes.put("*126*6#", "Aircel");
        return codes;
    }

    /**
     * The phone's maker as a SDKUtils.PhoneModal name, e.g. "XIAOMI"; an unknown maker gives
     * "SAMSUNG".
     */
    public static String detectPhoneModal() {
        return SDKUtils.getPhoneManufacturer().name();
    }

    /**
     * The SMS provider column that holds the SIM id on phones of this maker.
     */
    public static String getSimIdExtraKey(String phoneModal, int slotIndex) {
        return SDKUtils.getSimIdColumnName(SDKUtils.PhoneModal.valueOf(phoneModal), slotIndex);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return SDKUtils.isAccessibilityEnabled(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uploads the pending operator SMS rows in one bulk request. Rows the server took are marked
     * stored; after a failure they stay pending for the next scan.
     */
    public static void sendPendingData(Context context) {
        final SmsDatabase smsDb = new SmsDatabase(context);
        final List<Integer> ids = new ArrayList<>();
        JSONArray rows = smsDb.getPending(ids);
        if (ids.isEmpty()) {
            smsDb.close();
            return;
        }
        ApiServices api = new RestAdapter.Builder().setEndpoint(ApiEndpoints.AGGREGATION_BASE_URL).build()
                .create(ApiServices.class);
        api.sendBulkData(rows.toString(), SMS_DATA_TYPE, SDKUtils.getDeviceID(context), new Callback<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> result, Response response) {
                smsDb.markStored(ids);
                smsDb.close();
            }

            @Override
            public void failure(RetrofitError error) {
                SmartLog.e("sendPendingData", String.valueOf(error.getMessage()));
                smsDb.close();
            }
        });
    }
}
