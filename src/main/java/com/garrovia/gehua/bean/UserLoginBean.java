package com.garrovia.gehua.bean;

/**
 * Top-level wrapper for the login, ad, channel and other shared responses; the payload is under "result".
 */
public class UserLoginBean {
    /**
     * BaseActivity.getGap null-checks this and each nested level before reading gap.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
