package com.garrovia.gehua.model;

/**
 * One product line of a bill item. Price and end time stay text.
 */
public class ProductDetail {
    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * There are no setters, so nothing in this class assigns these three fields.
     */
    private String productName;
    private String productPrice;
    private String endTime;
}
