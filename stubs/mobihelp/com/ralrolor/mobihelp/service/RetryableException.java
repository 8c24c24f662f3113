// Stand-in for the support desk SDK's retryable failure: a message that could not be stored now and may be sent again.
package com.ralrolor.mobihelp.service;

public class RetryableException extends Exception {

    public RetryableException(Throwable cause) {
        super(cause);
    }
}
