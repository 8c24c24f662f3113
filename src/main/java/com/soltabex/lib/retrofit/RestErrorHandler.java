/*
 * Retrofit error handler that returns the RetrofitError unchanged, so callers receive the original
 * failure.
 */
package com.soltabex.lib.retrofit;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RestErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        cause.getResponse();
        return cause;
    }

}
