/*
 * Holds one cable-TV product entry as four plain text values, each with a setter and a getter.
 * Nothing here converts or checks them, so price and end date stay strings exactly as set, and a
 * field that was never set reads as null.
 */
package com.garrovia.gehua.model;

/**
 * A cable-TV product of userIdMap.moniList. Only state, price, end date and name are shown.
 */
public class MoniList {
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    private String state;
    private String price;
    private String endDate;
    private String productName;
}
