/*
 * Holds the fields of a version check as plain strings. Each getter returns exactly what its
 * setter stored, with no parsing or validation.
 */
package com.garrovia.gehua.bean;

public class CheckVersionResultBean {

    private String checkResult;
    /**
     * Spelled showMassage in both accessors, so that is also the bean property name.
     */
    private String showMassage;
    /**
     * Kept as text, so callers compare string values; nothing here converts it to a boolean.
     */
    private String isUpgrade;    // 是否升级应用
    private String isInit;      // 是否初始化
    private String androidNextUrl;  //下载地址
    private String iosNextUrl;

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getShowMassage() {
        return showMassage;
    }

    public void setShowMassage(String showMassage) {
        this.showMassage = showMassage;
    }

    public String getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(String isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getIsInit() {
        return isInit;
    }

    public void setIsInit(String isInit) {
        this.isInit = isInit;
    }

    public String getAndroidNextUrl() {
        return androidNextUrl;
    }

    public void setAndroidNextUrl(String androidNextUrl) {
        this.androidNextUrl = androidNextUrl;
    }

    public String getIosNextUrl() {
        return iosNextUrl;
    }

    public void setIosNextUrl(String iosNextUrl) {
        this.iosNextUrl = iosNextUrl;
    }
}
