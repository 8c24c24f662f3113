package com.soltabex.lib.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.soltabex.backend.Backend;
import com.soltabex.lib.interfaces.ApiServices;
import com.soltabex.lib.model.ProxyLoginUser;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Signs in with a one-time password through the app's own RestClient, at the code's addresses,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    @Test
    public void theNumberIsVerifiedOnlyWithTheCodeSentToIt() throws Exception {
        Backend backend = Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        String mobile = "9810012345";

        Map<String, String> signup = new HashMap<>();
        signup.put("oauthId", "g-123");
        signup.put("loginType", "google");
        signup.put("accessToken", "token");
        signup.put("deviceId", "device-1");
        Result<ProxyLoginUser> signedUp = new Result<>();
        api(context, "https://registration.example/registration-api-1.4").completeRegisterationProxy(signup, signedUp);
        ProxyLoginUser.SoResponseEntity user = signedUp.get().getSoResponse();
        assertEquals(111, signedUp.get().getResponse());

        Map<String, String> addMobile = new HashMap<>();
        addMobile.put("mobile", mobile);
        addMobile.put("ticketid", user.getTicketId());
        addMobile.put("channel", "app");
        Result<ProxyLoginUser.AddMobileApiEntity> sent = new Result<>();
        api(context, "https://sso.example/sso/app").addMobileNumber(addMobile, sent);
        assertEquals(200, sent.get().getCode());
        String otp = backend.otp(mobile);
        assertNotNull(otp);

        Result<ProxyLoginUser> wrong = new Result<>();
        api(context, "https://api.example/registration-api-1.4").activateMobile(activation(user, mobile, "000000"), wrong);
        assertEquals("402", wrong.get().getSoResponse().getCode());

        Result<ProxyLoginUser> verified = new Result<>();
        api(context, "https://api.example/registration-api-1.4").activateMobile(activation(user, mobile, otp), verified);
        assertEquals("200", verified.get().getSoResponse().getCode());
        assertEquals(mobile, verified.get().getSoResponse().getVerifiedMobile());
        assertEquals("1", verified.get().getCompleteRegistrationResponse().getHeader().getStatus());
    }

    private static ApiServices api(Context context, String address) {
        return new RestClient(address, null, context).getApiService();
    }

    private static Map<String, String> activation(ProxyLoginUser.SoResponseEntity user, String mobile, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("ssoid", user.getUserId());
        map.put("mobilecode", code);
        map.put("ticketid", user.getTicketId());
        return map;
    }

    /** Retrofit answers on the main looper: runs it until the answer is there. */
    private static class Result<T> implements Callback<T> {
        private T value;
        private RetrofitError error;
        private boolean done;

        @Override
        public void success(T t, Response response) {
            value = t;
            done = true;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
            done = true;
        }

        T get() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            if (error != null) {
                throw error;
            }
            assertNotNull("no answer from the server stand-in", value);
            return value;
        }
    }
}
