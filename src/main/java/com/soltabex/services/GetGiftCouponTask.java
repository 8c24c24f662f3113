/*
 * Redeems a gift coupon into the wallet. The background step posts the signed user details and
 * gcId as JSON to loadGCVoucher and parses the reply into a LoadMoneyGCModel. onPostExecute reads
 * that model on the main thread. On header status "1" with code 2000 and data, it stores the
 * returned balance and reports the credited amount. Any network or parse error in the background
 * step leaves the result null, which onPostExecute turns into server_error; the Context passed to
 * execute is ignored in favour of the constructor's.
 */
package com.soltabex.services;

import android.content.Context;
import android.os.AsyncTask;

import com.soltabex.R;
import com.soltabex.interfaces.WalletGiftCouponResponseCallback;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.model.LoadMoneyGCModel;
import com.soltabex.util.AppUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

public class GetGiftCouponTask extends AsyncTask<Context, Void, LoadMoneyGCModel> {
    private Context context;
    private WalletGiftCouponResponseCallback listner;
    private ProxyLoginUser.SoResponseEntity ssouser;
    private String gcId;

    /**
     * The context must stay usable until onPostExecute, which reads strings and stores the wallet
     * amount through it.
     */
    public GetGiftCouponTask(Context context, WalletGiftCouponResponseCallback listner, String gcId) {
        this.context = context;
        this.listner = listner;
        this.gcId = gcId;
        this.ssouser = AppUtils.getLoggedInSSODetails(context);
    }

    // Escapes a value for use inside a quoted JSON string.
    private static String escapeJson(String value) {
        // A null value returns the bare text null, which the caller places inside quotes, so the
        // field is sent as the string "null".
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so that the backslashes added before quotes are not
        // doubled again; a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private LoadMoneyGCModel getCoupnCodeResponse() {

        // The session is stored as JSON; with no session nothing is sent and null is returned.
        String strSsoSession = AppUtils.getLoggedInUser(context.getApplicationContext());
        LoadMoneyGCModel response = null;

        if (strSsoSession != null) {

            Gson gson = new Gson();

            ProxyLoginUser.SoResponseEntity soResponseEntity = gson.fromJson(strSsoSession, ProxyLoginUser.SoResponseEntity.class);

            if (soResponseEntity != null) {

                long currentTimestamp = Calendar.getInstance().getTimeInMillis();
                // The hash combines the session user, the fixed text "-1.0" and this timestamp,
                // which is also written into the body, so both must use this one value.
                String checkSum = AppUtils.calculateShaHash(context, soResponseEntity, "-1.0", currentTimestamp);
                String ssoID = soResponseEntity.getUserId();
                String emailId = soResponseEntity.getPrimaryEmailId();
                String strDeviceId = AppUtils.getDeviceIDForSSO(context);
                String strIpAddress = AppUtils.getIPAddress(true);
                HttpURLConnection con = null;
                BufferedReader streamReader = null;

                try {
                    URL oURL = new URL("https://api.example/recharger-api-1.4/wallet/loadGCVoucher");

                    con = (HttpURLConnection) oURL.openConnection();
                    // 20000 ms, i.e. 20 seconds, each for connecting and for reading.
                    con.setReadTimeout(20000);
                    con.setConnectTimeout(20000);
                    con.setRequestMethod("POST");

                    // Only gcId goes through escapeJson; the other values are inserted as they
                    // are.
                    String body = "{\n" +
                            "                \"emailId\":\"" + emailId + "\",\n" +
                            "                \"ssoId\":\"" + ssoID + "\",\n" +
                            "                \"deviceId\":\"" + strDeviceId + "\",\n" +
                            "                \"ipAddress\":\"" + strIpAddress + "\",\n" +
                            "                \"timestamp\":\"" + currentTimestamp + "\",\n" +
                            "                \"gcId\" : \"" + escapeJson(gcId) + "\"\n" +
                            "}\n";

                    // Request properties must be set before getOutputStream, since opening the
                    // stream connects and they can no longer be changed after that.
                    con.addRequestProperty("transactionHash", checkSum);
                    con.addRequestProperty("content-type", "application/json");
                    con.addRequestProperty("App version", AppUtils.getAppVersionName(context));

                    OutputStream os = con.getOutputStream();
                    try {
                        os.write(body.getBytes());
                    } finally {
                        os.close();
                    }

                    // getInputStream throws IOException for HTTP error statuses, so such replies
                    // end in the catch with a null result. readLine drops the line breaks, which
                    // JSON parsing does not need.
                    streamReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder responseStrBuilder = new StringBuilder();

                    String inputStr;
                    while ((inputStr = streamReader.readLine()) != null)
                        responseStrBuilder.append(inputStr);

                    response = new Gson().fromJson(responseStrBuilder.toString(), LoadMoneyGCModel.class);

                } catch (MalformedURLException e) {
                    // The response then stays null, so onPostExecute sends one server_error
                    // failure on the main thread.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The reader and the connection are both released on every path, including
                    // failures.
                    if (streamReader != null) {
                        try {
                            streamReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }

            }
        }
        return response;
    }

    /**
     * Runs off the main thread; the params are ignored.
     */
    @Override
    protected LoadMoneyGCModel doInBackground(Context... params) {
        return getCoupnCodeResponse();
    }

    @Override
    protected void onPostExecute(LoadMoneyGCModel response) {
        super.onPostExecute(response);
        // Cleared only on paths that handled the result, so an exception anywhere in the chain
        // still falls through to server_error.
        boolean isError = true;
        // Header status "1" counts as handled only with status code 2000 and data. Status "0" reports the first server
        // message, or server_error when that message is empty. Anything else, including a null
        // header, body or status, ends in server_error.
        if (null != response) {
            try {
                if (response.getHeader() != null) {
                    String status = response.getHeader().getStatus();
                    if (!AppUtils.isStringNullEmpty(status)){
                        if (status.equalsIgnoreCase("1")) {
                            LoadMoneyGCModel.BodyEntity bodyEntity = response.getBody();
                            if (bodyEntity != null) {
                                int codeVal = bodyEntity.getStatusCode();
                                if (codeVal == 2000) {
                                    LoadMoneyGCModel.BodyEntity.DataEntity data = bodyEntity.getDataEntity();

                                    if (data != null) {
                                        int balanceAmt = 0;
                                        try{
                                            // A fractional balance is truncated toward zero, e.g.
                                            // 150.75 becomes 150; if reading it throws, 0 is
                                            // stored instead.
                                            balanceAmt = (int)data.getBalanceAmount();
                                            AppUtils.setWalletAmount(balanceAmt, context.getApplicationContext());
                                        }catch (Exception e){
                                            AppUtils.setWalletAmount(0, context.getApplicationContext());
                                        }
                                        if (listner != null) {
                                            // isError is cleared only after this call returns, so
                                            // an exception thrown by the listener also yields a
                                            // server_error failure.
                                            listner.onGiftCouponSuccess(data.getAmount());
                                        }
                                        isError = false;
                                    }
                                }
                                // Any status code other than 2000, or missing data, ends in server_error.
                            }
                        } else if (status.equalsIgnoreCase("0")) {
                            // With a null errors object, status "0" still clears isError, so no
                            // callback is made. An empty error list throws on get(0) and is
                            // caught, ending in server_error.
                            if (response.getHeader().getErrors() != null) {
                                if (listner != null) {
                                    String strMsg = response.getHeader().getErrors().getErrorList().get(0).getMessage();
                                    if (AppUtils.isStringNullEmpty(strMsg)) {
                                        strMsg = context.getString(R.string.server_error);
                                    }
                                    listner.onGiftCouponFailure(strMsg);
                                }
                            }
                            isError = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isError && listner != null) {
            String strMsg = context.getString(R.string.server_error);
            listner.onGiftCouponFailure(strMsg);
        }
    }
}
