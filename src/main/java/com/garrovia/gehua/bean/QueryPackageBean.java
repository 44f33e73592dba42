package com.garrovia.gehua.bean;

/**
 * Top-level wrapper for the package query response; the payload is under "result".
 */
public class QueryPackageBean {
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
