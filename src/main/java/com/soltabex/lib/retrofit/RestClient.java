package com.soltabex.lib.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltabex.lib.interfaces.ApiServices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * The ApiServices of one server address. Requests carry the HeaderRequestInterceptor headers
 * (authStr, when given, is sent as the transaction hash), errors pass through RestErrorHandler,
 * and answers are read by Gson with ItemTypeAdapterFactory. A call whose callback takes a String
 * gets the answer's text as it came.
 */
public class RestClient {

    private final ApiServices apiService;

    public RestClient(String baseUrl, String authStr, Context context) {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ItemTypeAdapterFactory()).create();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(new HeaderRequestInterceptor(authStr, context))
                .setErrorHandler(new RestErrorHandler())
                .setConverter(new BodyConverter(new GsonConverter(gson)))
                .build();
        apiService = restAdapter.create(ApiServices.class);
    }

    public ApiServices getApiService() {
        return apiService;
    }

    private static class BodyConverter implements Converter {

        private final GsonConverter gsonConverter;

        BodyConverter(GsonConverter gsonConverter) {
            this.gsonConverter = gsonConverter;
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            if (type != String.class) {
                return gsonConverter.fromBody(body, type);
            }
            try {
                InputStream in = body.in();
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    return out.toString("UTF-8");
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            return gsonConverter.toBody(object);
        }
    }
}
