package com.garrovia.gehua.bean;

/**
 * Top-level wrapper for the fullserviceplus (customer lookup) response; the payload is under "result".
 */
public class FullServiceBean {
    /**
     * The same Result type is used by the other response wrappers.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
