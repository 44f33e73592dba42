/*
 * Groups money totals and item lists: proMoney, moniMoney and broadMoney strings alongside lists
 * of ProductList, BroadList and MoniList entries. Getters return the stored values and lists
 * themselves, not copies, so edits through a returned list change this object; unset lists read as
 * null.
 */
package com.garrovia.gehua.model;

import java.util.ArrayList;

public class UseridMap {

    public ArrayList<MoniList> getMoniList() {
        return moniList;
    }

    public void setMoniList(ArrayList<MoniList> moniList) {
        this.moniList = moniList;
    }

    public String getProMoney() {
        return proMoney;
    }

    public void setProMoney(String proMoney) {
        this.proMoney = proMoney;
    }

    public String getMoniMoney() {
        return moniMoney;
    }

    public void setMoniMoney(String moniMoney) {
        this.moniMoney = moniMoney;
    }

    public String getBroadMoney() {
        return broadMoney;
    }

    public void setBroadMoney(String broadMoney) {
        this.broadMoney = broadMoney;
    }

    public void setProductList(ArrayList<ProductList> productlist) {
        this.productList = productlist;
    }

    public ArrayList<ProductList> getProductList() {
        return productList;
    }

    public void setBroadlist(ArrayList<BroadList> broadlist) {
        this.broadList = broadlist;
    }

    public ArrayList<BroadList> getBroadList() {
        return broadList;
    }

    /**
     * Totals are strings; nothing here sums the lists or checks that a total matches them.
     */
    private String proMoney;
    private String moniMoney;
    private String broadMoney;
    private ArrayList<ProductList> productList;
    private ArrayList<BroadList> broadList;
    private ArrayList<MoniList> moniList;
}
