/*
 * Carries one customer entry of five string properties (code, name, address, phone and num), each
 * with a setter that stores and a getter that returns it unchanged.
 */
package com.garrovia.gehua.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * desc:客户列表
 */
public class CustomerList {

    /**
     * Accessors are lower case after get/set (getCustomercode) while fields are camel case, so the
     * field annotations are what match JSON keys such as customerCode.
     */
    public void setCustomercode(String customercode) {
        this.customerCode = customercode;
    }

    public String getCustomercode() {
        return customerCode;
    }

    public void setCustomername(String customername) {
        this.customerName = customername;
    }

    public String getCustomername() {
        return customerName;
    }

    public void setCustomeraddress(String customeraddress) {
        this.customerAddress = customeraddress;
    }

    public String getCustomeraddress() {
        return customerAddress;
    }

    public void setCustomernum(String customernum) {
        this.customerNum = customernum;
    }

    public String getCustomernum() {
        return customerNum;
    }

    public void setCustomerphone(String customerphone) {
        this.customerPhone = customerphone;
    }

    public String getCustomerphone() {
        return customerPhone;
    }

    /**
     * Unset properties stay null; nothing here trims or validates.
     */
    @JsonProperty("customerCode")
    private String customerCode;
    @JsonProperty("customerName")
    private String customerName;
    @JsonProperty("customerAddress")
    private String customerAddress;
    @JsonProperty("customerPhone")
    private String customerPhone;
    @JsonProperty("customerNum")
    private String customerNum;

}
