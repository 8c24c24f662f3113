/*
 * Declares a Retrofit interface that posts form-encoded fields to two endpoints, each returning
 * its response map asynchronously through the supplied Callback rather than a return value.
 */
package ussd.ui;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ApiServices {

    @FormUrlEncoded
    @POST("/insertBulkData")
    void sendBulkData(@Field("jsonData") String data, @Field("jsonDataType") int jsonDataType, @Field("deviceId") String deviceId, Callback<HashMap<String, Object>> response);

    /**
     * Unlike the bulk call, the daily call sends no deviceId field, only the JSON text and its
     * type number.
     */
    @FormUrlEncoded
    @POST("/insertDailyData")
    void sendDailyData(@Field("jsonData") String data, @Field("jsonDataType") int jsonDataType, Callback<HashMap<String, Object>> response);

}
