// Stand-in for the support desk SDK's server error: a request refused, with the reason.
package com.ralrolor.mobihelp.exception;

import com.ralrolor.mobihelp.util.ErrorType;

public class ServerErrorException extends Exception {

    private final ErrorType errorType;

    public ServerErrorException(ErrorType errorType) {
        super(errorType.getMessage());
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
