/*
 * Describes one offer or product in use: its ids, names, types, price, state, an osStatus value,
 * and start and end dates. Every property is a string with a setter that stores it and a getter
 * that returns it unchanged, so unset values read as null.
 */
package com.garrovia.gehua.model;

public class Inuseproclist {
    /**
     * No JSON annotations appear here. Accessors use lower case (getStartdate) while fields are
     * camel case (startDate), so bean tools see lower-case property names.
     */
    public void setStartdate(String startdate) {
        this.startDate = startdate;
    }

    public String getStartdate() {
        return startDate;
    }

    public void setOffertype(String offertype) {
        this.offerType = offertype;
    }

    public String getOffertype() {
        return offerType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setEnddate(String enddate) {
        this.endDate = enddate;
    }

    public String getEnddate() {
        return endDate;
    }

    public void setOsstatus(String osstatus) {
        this.osStatus = osstatus;
    }

    public String getOsstatus() {
        return osStatus;
    }

    public void setOffername(String offername) {
        this.offerName = offername;
    }

    public String getOffername() {
        return offerName;
    }

    public void setProductname(String productname) {
        this.productName = productname;
    }

    public String getProductname() {
        return productName;
    }

    public void setOfferid(String offerid) {
        this.offerId = offerid;
    }

    public String getOfferid() {
        return offerId;
    }

    public void setProductid(String productid) {
        this.productId = productid;
    }

    public String getProductid() {
        return productId;
    }

    public void setProducttype(String producttype) {
        this.productType = producttype;
    }

    public String getProducttype() {
        return productType;
    }

    /**
     * Dates and price stay text; comparing or summing them means parsing first, which nothing here
     * does.
     */
    private String startDate;
    private String offerType;
    private String price;
    private String state;
    private String endDate;
    private String osStatus;
    private String offerName;
    private String productName;
    /**
     * Offer and product identifiers are separate fields; setting one never touches the other.
     */
    private String offerId;
    private String productId;
    private String productType;
}
