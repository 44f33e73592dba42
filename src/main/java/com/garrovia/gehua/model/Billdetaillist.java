/*
 * Describes one bill line item: amounts, service and billing-cycle identifiers and an item type,
 * all as strings, plus a nested list of ProductDetail entries. Setters store and getters return
 * the fields unchanged, with no checks or conversions, so unset values read as null.
 */
package com.garrovia.gehua.model;

import java.util.ArrayList;

public class Billdetaillist {
    /**
     * Unlike Accountlist, no JSON annotations appear here. The accessors spell names in lower case
     * (getOriginalamount) while fields use camel case (originalAmount), so bean-style tools that
     * name properties from accessors see the lower-case forms.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setOriginalamount(String originalamount) {
        this.originalAmount = originalamount;
    }

    public String getOriginalamount() {
        return originalAmount;
    }

    public void setPpyamount(String ppyamount) {
        this.ppyAmount = ppyamount;
    }

    public String getPpyamount() {
        return ppyAmount;
    }

    public void setServiceid(String serviceid) {
        this.serviceId = serviceid;
    }

    public String getServiceid() {
        return serviceId;
    }

    public void setAcctitemtypeid(String acctitemtypeid) {
        this.acctItemTypeId = acctitemtypeid;
    }

    public String getAcctitemtypeid() {
        return acctItemTypeId;
    }


    public void setAcctitemtypename(String acctitemtypename) {
        this.acctItemTypeName = acctitemtypename;
    }

    public String getAcctitemtypename() {
        return acctItemTypeName;
    }

    public void setAdjustamount(String adjustamount) {
        this.adjustAmount = adjustamount;
    }

    public String getAdjustamount() {
        return adjustAmount;
    }

    public void setBillingcycleid(String billingcycleid) {
        this.billingCycleId = billingcycleid;
    }

    public String getBillingcycleid() {
        return billingCycleId;
    }

    public void setServicename(String servicename) {
        this.serviceName = servicename;
    }

    public String getServicename() {
        return serviceName;
    }

    private String amount;
    private String originalAmount;
    private String ppyAmount;
    private String serviceId;
    private String acctItemTypeId;
    private String acctItemTypeName;
    private String adjustAmount;
    private String billingCycleId;
    private String serviceName;

    /**
     * Stays null until setProductDetail is called; the getter hands back this same list, so edits
     * made through it change this object.
     */
    private ArrayList<ProductDetail> productDetail;

    public ArrayList<ProductDetail> getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ArrayList<ProductDetail> productDetail) {
        this.productDetail = productDetail;
    }
}
