/*
 * Holds one CheckVersionResult behind a plain getter and setter; it is null until set.
 */
package com.garrovia.gehua.bean;

public class CheckVersionBean {
    private CheckVersionResult result;

    public CheckVersionResult getResult() {
        return result;
    }

    public void setResult(CheckVersionResult result) {
        this.result = result;
    }
}
