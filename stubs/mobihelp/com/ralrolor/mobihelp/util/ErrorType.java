// Stand-in for the support desk SDK's error types: why a request was refused.
package com.ralrolor.mobihelp.util;

public enum ErrorType {
    ACCOUNT_SUSPENDED("The support account is suspended"),
    APP_DELETED("The support app has been deleted"),
    INVALID_APP_CREDENTIALS("The support app id or secret is not valid");

    private final String message;

    ErrorType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
