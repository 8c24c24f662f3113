// Stand-in for the support desk SDK's JSON error: a serialized message that could not be read (unchecked, as the service catches it unannounced).
package com.ralrolor.mobihelp.util.json;

public class JsonException extends RuntimeException {

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
