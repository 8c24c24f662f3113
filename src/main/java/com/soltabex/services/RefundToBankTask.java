/*
 * Sends a refund-to-bank request for the logged-in user and reports the outcome through a
 * callback. The request runs off the main thread: doInBackground calls getRefundResponse, which
 * builds a JSON body, signs it with a hash header, POSTs it and parses the reply into a
 * RefundToBankModel. onPostExecute then runs on the main thread and turns that model into
 * onRefundSuccess or onRefundFailure. A null model or any unexpected response shape ends in the
 * generic server_error message.
 */
package com.soltabex.services;

import android.content.Context;
import android.os.AsyncTask;

import com.soltabex.R;
import com.soltabex.interfaces.RefundToBankResponseCallback;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.model.RefundToBankModel;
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

public class RefundToBankTask extends AsyncTask<Context, Void, RefundToBankModel> {

    /**
     * May be null; every callback below checks it before calling.
     */
    RefundToBankResponseCallback listner;
    private ProxyLoginUser.SoResponseEntity ssouser;
    String walletRefNo;
    String walletOrderId;
    private Context context;
    double refundAmount;

    public RefundToBankTask(Context context, RefundToBankResponseCallback listner, double refundAmount, String walletRefNo, String walletOrderId) {
        this.context = context;
        this.listner = listner;
        this.refundAmount = refundAmount;
        ssouser = AppUtils.getLoggedInSSODetails(context);
        this.walletRefNo = walletRefNo;
        this.walletOrderId = walletOrderId;
    }

    /**
     * Returns the parsed reply, or null when no user is stored, the stored user cannot be parsed,
     * or any step of the request throws.
     */
    private RefundToBankModel getRefundResponse() {
        String loggedInUser = AppUtils.getLoggedInUser(context.getApplicationContext());

        if (loggedInUser != null) {
            ProxyLoginUser.SoResponseEntity entity = new Gson().fromJson(loggedInUser, ProxyLoginUser.SoResponseEntity.class);
            if (entity != null) {
                // This single timestamp goes into both the hash and the body's "timestamp" field,
                // so the two always carry the same value.
                long timeStamp = Calendar.getInstance().getTimeInMillis();
                // The amount is hashed as String.valueOf(double), so 150 becomes "150.0". The body
                // concatenates the same double and also sends "150.0".
                String sha512 = AppUtils.calculateShaHash(context, entity, String.valueOf(refundAmount), timeStamp);

                String ssoId = entity.getUserId();
                String primaryEmailId = entity.getPrimaryEmailId();
                String deviceId = AppUtils.getDeviceIDForSSO(context);
                String ipAddress = AppUtils.getIPAddress(true);

                HttpURLConnection urlConnection = null;

                try {
                    URL url = new URL("https://service.example/recharger-api-1.4/wallet/refundToBank");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 20 seconds, so a stalled connect or read fails with an
                    // IOException after that long.
                    urlConnection.setReadTimeout(20000);
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod("POST");


                    // Every field, including amount and timestamp, is written as a JSON string
                    // value.
                    String jsonData = "{\n" +
                            "                \"email\":\"" + primaryEmailId + "\",\n" +
                            "                \"ssoId\":\"" + ssoId + "\",\n" +
                            "                \"deviceId\":\"" + deviceId + "\",\n" +
                            "                \"ipAddress\":\"" + ipAddress + "\",\n" +
                            "                \"timestamp\":\"" + timeStamp + "\",\n" +
                            "                \"walletRefNo\":\"" + walletRefNo + "\",\n" +
                            "                \"orderRefNumber\":\"" + walletOrderId + "\",\n" +
                            "                \"amount\" : \"" + refundAmount + "\"\n" +
                            "}\n";

                    //Set headers
                    urlConnection.addRequestProperty("transactionHash", sha512);
                    urlConnection.addRequestProperty("content-type", "application/json");

                    String appVersionName = AppUtils.getAppVersionName(context);
                    urlConnection.addRequestProperty("App version", appVersionName);
                    //Write data to server.
                    OutputStream os = urlConnection.getOutputStream();
                    try {
                        // getBytes() uses the platform default charset, which is UTF-8 on Android.
                        os.write(jsonData.getBytes());
                    } finally {
                        // The stream is closed in finally so it is released even if the write
                        // throws, and before the response is read.
                        os.close();
                    }

                    // getInputStream throws an IOException for HTTP error statuses. That leads to
                    // a null result and the server_error fallback.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder buffer = new StringBuilder();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line breaks, so the JSON reply is joined into one line
                        // before Gson parses it.
                        buffer.append(line);
                    }
                    reader.close();

                    RefundToBankModel refundToBankModel = new Gson().fromJson(buffer.toString(), RefundToBankModel.class);
                    return refundToBankModel;
                } catch (MalformedURLException e) {
                    // Each exception is only logged. Control then falls through to return null.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This also runs after the successful return above, so the connection is
                    // released on every path.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected RefundToBankModel doInBackground(Context... params) {
        // The Context arguments are not used; the request relies on the context given to the
        // constructor.
        return getRefundResponse();
    }

    @Override
    protected void onPostExecute(RefundToBankModel refundToBankModel) {
        super.onPostExecute(refundToBankModel);
        // Starts as true, so any path not explicitly handled below ends in the server_error
        // callback.
        boolean isFailed = true;
        try {

            if (refundToBankModel != null) {
                if (refundToBankModel.getHeader() != null) {
                    String status = refundToBankModel.getHeader().getStatus();
                    if (!AppUtils.isStringNullEmpty(status)) {
                        // A header status of "1" is the success branch. Any other non-empty status
                        // goes to the error-message branch, and an empty status falls to the
                        // fallback.
                        if (status.equalsIgnoreCase("1")) {

                            if (refundToBankModel.getBody() != null) {
                                RefundToBankModel.BodyEntity bodyEntity = refundToBankModel.getBody();
                                // Success needs a body statusCode of exactly 2000 and non-null
                                // data. Otherwise isFailed stays true.
                                if (bodyEntity.getStatusCode() == 2000) {
                                    RefundToBankModel.BodyEntity.DataEntity dataEntity = refundToBankModel.getBody().getData();
                                    if (dataEntity != null) {
                                        if (listner != null) {
                                            listner.onRefundSuccess(dataEntity);
                                        }
                                        isFailed = false;
                                    }
                                }
                            }
                        } else {
                            if (refundToBankModel.getHeader().getErrors() != null) {
                                // Only the first error's message is used. An empty error list
                                // throws here and is caught below, which leaves isFailed true.
                                String msg = refundToBankModel.getHeader().getErrors().getErrorList().get(0).getMessage();
                                if (!AppUtils.isStringNullEmpty(msg)) {
                                    if (listner != null) {
                                        listner.onRefundFailure(msg);
                                    }
                                    isFailed = false;
                                } else {
                                    isFailed = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener callbacks also land here. isFailed keeps whatever
            // value it had when the exception was thrown.
            e.printStackTrace();
        }

        // Runs after the try block, so a null model, a bad status or a caught exception all
        // produce the generic server_error message.
        if (isFailed) {
            if (listner != null) {
                String message = context.getString(R.string.server_error);
                listner.onRefundFailure(message);
            }
        }

    }
}
