/*
 * Groups one bill cycle's detail lines with a yueMoney string; the getter returns the stored
 * Billdetaillist list itself, so changes through it show here.
 */
package com.garrovia.gehua.model;

import java.util.ArrayList;

public class Billlist {
    //YueMoney
    public String getYueMoney() {
        return yueMoney;
    }

    public void setYueMoney(String yueMoney) {
        this.yueMoney = yueMoney;
    }

    private String yueMoney;

    public void setBilldetaillist(ArrayList<Billdetaillist> billdetaillist) {
        this.billDetailList = billdetaillist;
    }

    public ArrayList<Billdetaillist> getBilldetaillist() {
        return billDetailList;
    }

    public void setBillceclye(String billceclye) {
        this.billCeclye = billceclye;
    }

    public String getBillceclye() {
        return billCeclye;
    }

    /**
     * Null until set; nothing here fills a default.
     */
    private ArrayList<Billdetaillist> billDetailList;
    private String billCeclye;

}
