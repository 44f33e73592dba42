/*
 * Holds one paid-programme product as fifteen text fields. Eleven of them have a setter and a
 * getter. productImg, cuxiaoImg, productNote and linkUrl have only getters, and no code here
 * assigns them, so they read null unless something outside these setters fills the fields. No
 * value is parsed or checked: dates, price and IDs stay strings as given.
 */
package com.garrovia.gehua.model;

/**
 * A paid-programme product of userIdMap.productList. Same fields as Inuseproclist, but with
 * camelCase accessors; productImg, cuxiaoImg, productNote and linkUrl feed the product rows.
 */
public class ProductList {
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setOsStatus(String osStatus) {
        this.osStatus = osStatus;
    }

    public String getOsStatus() {
        return osStatus;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Read-only, like the cuxiaoImg, productNote and linkUrl getters below: there is no matching
     * setter.
     */
    public String getProductImg() {
        return productImg;
    }

    public String getCuxiaoImg() {
        return cuxiaoImg;
    }

    public String getProductNote() {
        return productNote;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Start and end dates are kept as raw text, so comparing or sorting them means parsing them
     * first.
     */
    private String startDate;
    private String endDate;
    private String state;
    private String osStatus;
    private String offerId;
    private String offerName;
    private String offerType;
    /**
     * Price is text, so any arithmetic on it needs a parse by the caller, and an unset price is
     * null.
     */
    private String price;
    private String productId;
    private String productName;
    private String productType;
    private String productImg;
    private String cuxiaoImg;
    private String productNote;
    private String linkUrl;
}
