/*
 * Holds one account or payment record as string properties, mapped to JSON through Jackson 1.x
 * (org.codehaus) annotations. Each private field has a setter that stores its argument and a
 * getter that returns it unchanged, with no parsing, checks or defaults, so an unset property
 * reads as null. Amounts, balances and dates stay text, so any arithmetic or date handling falls
 * to the caller.
 */
package com.garrovia.gehua.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Accountlist {
    /**
     * The accessor names are lower case after get/set (getInvoicenum) while the fields are camel
     * case (invoiceNum), so the field annotations below are what tie each JSON key, such as
     * invoiceNum, to its field.
     */
    public void setInvoicenum(String invoicenum) {
        this.invoiceNum = invoicenum;
    }

    public String getInvoicenum() {
        return invoiceNum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setPaymentdate(String paymentdate) {
        this.paymentDate = paymentdate;
    }

    public String getPaymentdate() {
        return paymentDate;
    }

    public void setIsprint(String isprint) {
        this.isprint = isprint;
    }

    public String getIsprint() {
        return isprint;
    }

    public void setPayedmethod(String payedmethod) {
        this.payedMethod = payedmethod;
    }

    public String getPayedmethod() {
        return payedMethod;
    }

    public void setStaffname(String staffname) {
        this.staffName = staffname;
    }

    public String getStaffname() {
        return staffName;
    }

    public void setCorporgname(String corporgname) {
        this.corpOrgName = corporgname;
    }

    public String getCorporgname() {
        return corpOrgName;
    }

    public void setBankname(String bankname) {
        this.bankName = bankname;
    }

    public String getBankname() {
        return bankName;
    }

    public void setPaychannel(String paychannel) {
        this.payChannel = paychannel;
    }

    public String getPaychannel() {
        return payChannel;
    }

    public void setUsertype(String usertype) {
        this.userType = usertype;
    }

    public String getUsertype() {
        return userType;
    }

    public void setServicename(String servicename) {
        this.serviceName = servicename;
    }

    public String getServicename() {
        return serviceName;
    }

    public void setAccountname(String accountname) {
        this.accountName = accountname;
    }

    public String getAccountname() {
        return accountName;
    }

    public void setAccountbalance(String accountbalance) {
        this.accountBalance = accountbalance;
    }

    public String getAccountbalance() {
        return accountBalance;
    }

    public void setAccountid(String accountid) {
        this.accountId = accountid;
    }

    public String getAccountid() {
        return accountId;
    }

    public void setAccounttype(String accounttype) {
        this.accountType = accounttype;
    }

    public String getAccounttype() {
        return accountType;
    }

    /**
     * Renaming a field leaves its JSON key as written in the annotation, so the two must be
     * changed together to change the key.
     */
    @JsonProperty("invoiceNum")
    private String invoiceNum;
    @JsonProperty("paymentDate")
    private String paymentDate;
    @JsonProperty("staffName")
    private String staffName;
    @JsonProperty("corpOrgName")
    private String corpOrgName;
    @JsonProperty("userType")
    private String userType;
    @JsonProperty("serviceName")
    private String serviceName;
    @JsonProperty("accountId")
    private String accountId;
    @JsonProperty("accountBalance")
    private String accountBalance;
    @JsonProperty("accountType")
    private String accountType;
    /**
     * amount has no annotation; its key comes from the getAmount/setAmount pair, which already
     * spells amount.
     */
    private String amount;
    /**
     * The key isPrint differs in case from the field isprint, so this annotation is what matches
     * the two.
     */
    @JsonProperty("isPrint")
    private String isprint;
    @JsonProperty("payedMethod")
    private String payedMethod;
    @JsonProperty("bankName")
    private String bankName;
    @JsonProperty("payChannel")
    private String payChannel;
    @JsonProperty("accountName")
    private String accountName;

}
