/*
 * Fetches the wallet balance and limits. The background step posts the signed user details as JSON
 * to wallet/balance and parses the reply into a GetWalletBalanceModel. On the main thread,
 * onPostExecute hands status "1" replies to storeWalletData, which saves the balance, monthly
 * totals, limits and wallet on-flag through AppUtils before calling onWalletSuccess. Other
 * statuses pass the server's first error message on. Network, parse and empty-reply problems leave
 * the result null, and anything unusable ends in a fallback failure message.
 */
package com.soltabex.services;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.soltabex.R;
import com.soltabex.interfaces.WalletBalanceResponseCallback;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.model.GetWalletBalanceModel;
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

public class GetWalletBalanceTask extends AsyncTask<Context, Void, GetWalletBalanceModel> {
    private Context context;
    private WalletBalanceResponseCallback listner;
    /**
     * Set on the background thread for failures and overwritten on the main thread with a server
     * message; the final fallback message does not read it.
     */
    private String errorMsg;

    public GetWalletBalanceTask(Context context, WalletBalanceResponseCallback listner) {
        this.context = context;
        this.listner = listner;
    }

    private GetWalletBalanceModel getWalletBalance() {

        // TextUtils.isEmpty treats both null and an empty string as no session, and then nothing
        // is sent.
        String strSsoSession = AppUtils.getLoggedInUser(context.getApplicationContext());
        GetWalletBalanceModel response = null;

        if (!TextUtils.isEmpty(strSsoSession)) {

            Gson gson = new Gson();

            ProxyLoginUser.SoResponseEntity soResponseEntity = gson.fromJson(strSsoSession, ProxyLoginUser.SoResponseEntity.class);

            if (soResponseEntity != null) {

                long currentTimestamp = Calendar.getInstance().getTimeInMillis();
                // The hash uses the fixed amount text "-1.0", and its timestamp must be the same
                // value that is written into the body.
                String checkSum = AppUtils.calculateShaHash(context, soResponseEntity, "-1.0", currentTimestamp);
                String ssoID = soResponseEntity.getUserId();
                String emailId = soResponseEntity.getPrimaryEmailId();
                String strDeviceId = AppUtils.getDeviceIDForSSO(context);
                String strIpAddress = AppUtils.getIPAddress(true);

                try {
                    URL oURL = new URL("https://api.example/recharger-api-1.4/wallet/balance");

                    HttpURLConnection con = (HttpURLConnection) oURL.openConnection();
                    con.setReadTimeout(20000);
                    con.setConnectTimeout(20000);
                    con.setRequestMethod("POST");

                    // Values are concatenated as they are, none escaped, and isMonthlyCredit is
                    // always the text "True".
                    String body = "{\n" +
                            "                \"email\":\"" + emailId + "\",\n" +
                            "                \"isMonthlyCredit\":\"True\",\n" +
                            "                \"ssoId\":\"" + ssoID + "\",\n" +
                            "                \"deviceId\":\"" + strDeviceId + "\",\n" +
                            "                \"ipAddress\":\"" + strIpAddress + "\",\n" +
                            "                \"timestamp\" : \"" + currentTimestamp + "\"\n" +
                            "}\n";

                    con.addRequestProperty("transactionHash", checkSum);
                    con.addRequestProperty("content-type", "application/json");
                    con.addRequestProperty("App version", AppUtils.getAppVersionName(context));

                    StringBuilder responseStrBuilder = new StringBuilder();
                    // Nested finally blocks close the output stream, then the reader, then the
                    // connection on every path, whether it succeeds or throws.
                    try {
                        OutputStream os = con.getOutputStream();
                        try {
                            os.write(body.getBytes());
                        } finally {
                            os.close();
                        }

                        // getInputStream throws IOException on HTTP error statuses, so those
                        // replies land in the catch below with a null result.
                        BufferedReader streamReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        try {
                            String inputStr;
                            while ((inputStr = streamReader.readLine()) != null)
                                responseStrBuilder.append(inputStr);
                        } finally {
                            streamReader.close();
                        }
                    } finally {
                        con.disconnect();
                    }

                    // An empty reply is not parsed and yields null, which onPostExecute reports as
                    // a failure.
                    if (!TextUtils.isEmpty(responseStrBuilder.toString())) {
                        response = new Gson().fromJson(responseStrBuilder.toString(), GetWalletBalanceModel.class);
                    } else {
                        errorMsg = context.getString(R.string.server_error);
                    }

                } catch (MalformedURLException e) {
                    errorMsg = context.getString(R.string.server_error);
                } catch (IOException e) {
                    errorMsg = context.getString(R.string.server_error);
                } catch (Exception e) {
                    errorMsg = context.getString(R.string.server_error);
                }
            }
        }
        return response;
    }

    @Override
    protected GetWalletBalanceModel doInBackground(Context... params) {
        return getWalletBalance();
    }

    @Override
    protected void onPostExecute(GetWalletBalanceModel response) {
        super.onPostExecute(response);
        // True means no callback has been made yet; each handled path must clear it or the
        // fallback failure below fires.
        boolean isError = true;

        if (response != null) {
            try {
                if (response.getHeader() != null) {
                    String status = response.getHeader().getStatus();
                    if (!AppUtils.isStringNullEmpty(status)) {
                        if (status.equalsIgnoreCase("1")) {
                           // storeWalletData returns true for failure, so only a 2000 reply with
                           // data clears isError here.
                           isError = storeWalletData(response);
                        } else {
                            // Any status other than "1", whether "0" or an unknown value, takes
                            // this branch. With a null errors object isError is still cleared and
                            // no callback is made; an empty error list throws on get(0) and is
                            // caught.
                            if (response.getHeader().getErrors() != null) {
                                errorMsg = response.getHeader().getErrors().getErrorList().get(0).getMessage();
                                if (listner != null) {
                                    // The first message is passed on as is, even when it is null.
                                    listner.onWalletFailure(errorMsg);
                                }
                            }
                            isError = false;
                        }
                    }
                }
            } catch (Exception e) {
               // Also catches exceptions thrown by the listener inside storeWalletData, so a
               // success callback that throws is followed by this failure while the stored values
               // remain saved.
               isError = true;
                e.printStackTrace();
            }
        }

        if (isError && listner != null) {
            // Replaced by the body description when one can be read. A null response or body
            // throws and keeps this text, while a null description is passed on as null.
            String strMsg = "Service temporarily unavailable. Please try later.";
            try {
                strMsg = response.getBody().getDescription();
            } catch (Exception e) {
            }
            listner.onWalletFailure(strMsg);
        }
    }

    /**
     * Returns true for error. All six values are written before the listener is called, so they
     * stay stored even if the listener then throws.
     */
    private boolean storeWalletData(GetWalletBalanceModel response) {
        boolean isError;
        GetWalletBalanceModel.BodyEntity bodyEntity = response.getBody();
        if (bodyEntity != null) {

            int statusCode = bodyEntity.getStatusCode();
            // Only code 2000 with a data entity counts; any other code, or no data, returns true
            // without storing anything.
            if (statusCode == 2000) {
                GetWalletBalanceModel.BodyEntity.DataEntity data = bodyEntity.getDataEntity();
                if (data != null) {
                    int maxCreditAmount = data.getMonthlyCreditedAmount();
                    int maxCreditLimitMonthly = data.getMaxCreditLimitMonthly();
                    int maxWalletBalanceLimit = data.getMaxWalletBalanceLimit();
                    int maxDebitLimitMonthly = data.getMaxDebitLimitMonthly();

                    AppUtils.setWalletAmount(data.getBalanceAmount(), context.getApplicationContext());
                    AppUtils.setMonthlyCreditedAmount(maxCreditAmount, context.getApplicationContext());
                    AppUtils.setMonthlyDebitedAmount(data.getMonthlyDebitedAmount(), context.getApplicationContext());
                    AppUtils.setMaxDebitLimitMonthly(maxDebitLimitMonthly, context.getApplicationContext());
                    // These two setters take the context first, unlike the others.
                    AppUtils.setMaxCreditLimitAmountMonthly(context.getApplicationContext(), maxCreditLimitMonthly);
                    AppUtils.setMaxWalletBalanceLimit(context.getApplicationContext(), maxWalletBalanceLimit);

                    GetWalletBalanceModel.BodyEntity.WalletStatus walletStatus = bodyEntity.getWalletStatus();
                    // The on-flag is written only when a status block is present; otherwise no
                    // value is written for it.
                    if (walletStatus != null) {
                        AppUtils.setWalletON(walletStatus.getStatusCode(), context.getApplicationContext());
                    }

                    if (listner != null) {
                        listner.onWalletSuccess(response);
                    }
                    isError = false;
                } else {
                    isError = true;
                }
            } else {
                isError = true;
            }
        } else {
            isError = true;
        }
        return isError;
    }
}
