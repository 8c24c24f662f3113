// Stand-in for the PayU SDK's PostData: the outcome of building a request or of a gateway call (code 0 = done).
package com.payu.india.Model;

public class PostData {

    private int code;
    private String status;
    private String result;

    public PostData() {
    }

    public PostData(int code, String status, String result) {
        this.code = code;
        this.status = status;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    /** "SUCCESS" or "ERROR". */
    public String getStatus() {
        return status;
    }

    /** The request body when building succeeded, otherwise the reason it failed. */
    public String getResult() {
        return result;
    }
}
