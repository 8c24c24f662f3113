/*
 * Starts a payment-gateway wallet load for pgAmount. The background step posts the signed user
 * details and amount as JSON to loadPGVoucher and parses the reply into an InitRechargeModel. On
 * the main thread, onPostExecute passes a status "1" reply with a body to onInitWalletSuccess and
 * turns every other outcome into onInitWalletFailure. Errors in the background step are kept in
 * failureMessage and reported from onPostExecute. An empty reply is reported from the background
 * thread at the moment it is read.
 */
package com.soltabex.services;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.soltabex.R;
import com.soltabex.interfaces.InitWalletResponseCallback;
import com.soltabex.lib.model.InitRechargeModel;
import com.soltabex.lib.model.ProxyLoginUser;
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

public class InitWalletTask extends AsyncTask<Context, Void, InitRechargeModel> {

    private Context context;
    InitWalletResponseCallback listner;
    /**
     * A double, so 250 is formatted as "250.0" through Double.toString in both the body and the
     * hash.
     */
    double pgAmount;
    private ProxyLoginUser.SoResponseEntity ssouser;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has finished.
     */
    private String failureMessage;

    public InitWalletTask(Context context, InitWalletResponseCallback listner, double pgAmount) {
        this.context = context;
        this.listner = listner;
        this.pgAmount = pgAmount;
        this.ssouser = AppUtils.getLoggedInSSODetails(context);
    }

    // Escapes a value for use inside a quoted JSON string.
    private static String escapeJson(String value) {
        // A null name comes back as the bare text null and is sent inside quotes as the string
        // "null".
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private InitRechargeModel doBackgroungTask() {

        String strSsoSession = AppUtils.getLoggedInUser(context.getApplicationContext());
        InitRechargeModel response = null;

        if (!TextUtils.isEmpty(strSsoSession)) {

            Gson gson = new Gson();

            ProxyLoginUser.SoResponseEntity soResponseEntity = gson.fromJson(strSsoSession, ProxyLoginUser.SoResponseEntity.class);

            if (soResponseEntity != null) {

                long currentTimestamp = Calendar.getInstance().getTimeInMillis();
                // String.valueOf and string concatenation format the double the same way, so the
                // hashed amount, e.g. "250.0", matches the pgAmount sent in the body.
                String checkSum = AppUtils.calculateShaHash(context, soResponseEntity, String.valueOf(pgAmount), currentTimestamp);
                String ssoID = soResponseEntity.getUserId();
                String emailId = soResponseEntity.getPrimaryEmailId();
                String strDeviceId = AppUtils.getDeviceIDForSSO(context);
                String strIpAddress = AppUtils.getIPAddress(true);
                String strName = soResponseEntity.getFirstName();
                String strPhone = soResponseEntity.getVerifiedMobile();

                HttpURLConnection con = null;
                try {
                    URL oURL = new URL("https://api.example/recharger-api-1.4/wallet/loadPGVoucher");

                    con = (HttpURLConnection) oURL.openConnection();
                    con.setReadTimeout(20000);
                    con.setConnectTimeout(20000);
                    con.setRequestMethod("POST");

                    // Only firstName goes through escapeJson; the other values are inserted as
                    // they are.
                    String body = "{\n" +
                            "                \"emailId\":\"" + emailId + "\",\n" +
                            "                \"ssoId\":\"" + ssoID + "\",\n" +
                            "                \"deviceId\":\"" + strDeviceId + "\",\n" +
                            "                \"ipAddress\":\"" + strIpAddress + "\",\n" +
                            "                \"timestamp\" : \"" + currentTimestamp + "\",\n" +
                            "                \"pgAmount\" : \"" + pgAmount + "\",\n" +
                            "                \"firstName\":\"" + escapeJson(strName) + "\",\n" +
                            "                \"phoneNumber\" : \"" + strPhone + "\"\n" +
                            "}\n";

                    con.addRequestProperty("transactionHash", checkSum);
                    con.addRequestProperty("content-type", "application/json");
                    // A fixed header value sent with every request, alongside the app's own
                    // version name.
                    con.addRequestProperty("version", "1.4.1");
                    con.addRequestProperty("App version", AppUtils.getAppVersionName(context));

                    // The headers above must be set before this call, since opening the output
                    // stream connects.
                    OutputStream os = con.getOutputStream();
                    os.write(body.getBytes());
                    os.close();

                    // getInputStream throws IOException on HTTP error statuses, which then set
                    // failureMessage.
                    BufferedReader streamReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder responseStrBuilder = new StringBuilder();

                    String inputStr;
                    while ((inputStr = streamReader.readLine()) != null)
                        responseStrBuilder.append(inputStr);
                    streamReader.close();

                    if (!TextUtils.isEmpty(responseStrBuilder.toString())) {
                        response = new Gson().fromJson(responseStrBuilder.toString(), InitRechargeModel.class);
                    } else {
                        // This call runs on the background thread. The response stays null and
                        // failureMessage is unset, so onPostExecute then reports a second failure
                        // with wallet_server_error.
                        if (listner != null) {
                            listner.onInitWalletFailure(context.getString(R.string.server_error));
                        }
                    }

                } catch (MalformedURLException e) {
                    // The message is kept, and onPostExecute reports it once on the main thread.
                    if (listner != null) {
                        // Set only when a listener exists; onPostExecute checks for the listener
                        // again before using it.
                        failureMessage = context.getString(R.string.server_error);
                    }
                } catch (IOException e) {
                    if (listner != null) {
                        failureMessage = context.getString(R.string.server_error);
                    }
                } catch (Exception e) {
                    if (listner != null) {
                        failureMessage = context.getString(R.string.server_error);
                    }
                } finally {
                    // Runs on every path, closing the connection even after an exception.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }

        return response;
    }

    @Override
    protected InitRechargeModel doInBackground(Context... params) {
        return doBackgroungTask();
    }

    @Override
    protected void onPostExecute(InitRechargeModel response) {
        super.onPostExecute(response);


        // A null header or status throws inside this block and is caught below, ending in
        // wallet_server_error. So does an exception thrown by the success listener, which then
        // also receives a failure call.
        try {
            if (null != response) {

                String strStatus = response.getHeader().getStatus();

                // Status "1" succeeds only with a body. Status "0" passes the first server message
                // on as is, even when it is null. Any other status reports wallet_server_error.
                if (strStatus.equalsIgnoreCase("1")) {

                    InitRechargeModel.BodyEntity body = response.getBody();

                    if (body == null) {
                        if (listner != null) {
                            listner.onInitWalletFailure(context.getString(R.string.wallet_server_error));
                        }
                    } else {
                        if (listner != null) {
                            listner.onInitWalletSuccess(response);
                        }
                    }
                } else if (strStatus.equalsIgnoreCase("0")) {

                    InitRechargeModel.HeaderEntity.ErrorsEntity errors = response.getHeader().getErrors();

                    // Checks for a null or empty list before get(0), so the fallback message is
                    // used instead of throwing.
                    if (errors != null && errors.getErrorList() != null && errors.getErrorList().size() > 0) {
                        InitRechargeModel.HeaderEntity.ErrorsEntity.ErrorListEntity errorListEntity = errors.getErrorList().get(0);
                        String strErrorMsg = errorListEntity.getMessage();
                        if (listner != null) {
                            listner.onInitWalletFailure(strErrorMsg);
                        }
                    } else {
                        if (listner != null) {
                            listner.onInitWalletFailure(context.getString(R.string.wallet_server_error));
                        }
                    }
                } else {
                    if (listner != null) {
                        listner.onInitWalletFailure(context.getString(R.string.wallet_server_error));
                    }
                }

            } else {
                if (listner != null) {
                    // Uses the server_error text kept from a background exception when there is
                    // one. Otherwise it uses wallet_server_error, e.g. when there was no session
                    // or the reply was empty.
                    listner.onInitWalletFailure(failureMessage != null ? failureMessage : context.getString(R.string.wallet_server_error));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            if (listner != null) {
                listner.onInitWalletFailure(context.getString(R.string.wallet_server_error));
            }
        }
    }
}
