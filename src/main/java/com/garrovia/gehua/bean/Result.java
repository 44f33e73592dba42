/*
 * Flat data holder for one server result: customer, account, device and token strings, a nested
 * Resultinfo and two lists. Every accessor only stores or returns a reference, with no checks or
 * copies, so fields stay null until set. Bean property names come from the accessor names, not the
 * field names. Several of these differ in case from their fields, which matters to any tool that
 * maps this class by introspection.
 */
package com.garrovia.gehua.bean;

import com.garrovia.gehua.model.Accountlist;
import com.garrovia.gehua.model.UserInfo;

import java.util.ArrayList;

public class Result {
    private String acctId;
    private String address;
    private String area;
    private String corpOrgId;
    private String corpOrgName;
    private String custCode;
    private String custCodedingzhi;
    private String deviceKind;
    private String deviceNo;
    private String deviceType;
    /**
     * Held as a string, so any numeric use needs the caller to parse it first.
     */
    private String maxBindNum;
    private String extField1;
    private String feeDetail;
    /**
     * resultCode and resultNote are raw strings; this class does not interpret them.
     */
    private String resultCode;
    private String resultNote;
    /**
     * Nested object carrying the lists and totals; it is null if never set.
     */
    private Resultinfo resultinfo;
    private String userCode;
    private String userId;
    private String userName;
    private String userToken;
    private String custName;
    private ArrayList<Accountlist> accountList;
    private String endDisplayState;
    private String productName;
    private String productOsStatus;
    private String custCodeBroad;
    /**
     * The fields ending in 1 are separate from deviceType, deviceNo and deviceKind; setting one
     * never changes the other.
     */
    private String deviceType1;
    private String deviceNo1;
    private String deviceKind1;
    /**
     * Stored as given; nothing here checks it against known values.
     */
    private String netType;
    private String comResult;
    private ArrayList<UserInfo> userInfo;

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    public void setDeviceType1(String deviceType1) {
        this.deviceType1 = deviceType1;
    }

    public String getDeviceType1() {
        return deviceType1;
    }

    public void setDeviceKind1(String deviceKind1) {
        this.deviceKind1 = deviceKind1;
    }

    public String getDeviceKind1() {
        return deviceKind1;
    }

    public void setDeviceNo1(String deviceNo1) {
        this.deviceNo1 = deviceNo1;
    }

    public String getDeviceNo1() {
        return deviceNo1;
    }

    public void setMaxBindNum(String maxBindNum) {
        this.maxBindNum = maxBindNum;
    }

    public String getMaxBindNum() {
        return maxBindNum;
    }

    public void setUserInfo(ArrayList<UserInfo> userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the stored list itself, so mutations through it affect this Result.
     */
    public ArrayList<UserInfo> getUserInfo() {
        return userInfo;
    }

    public String getComResult() {
        return comResult;
    }

    public void setComResult(String comResult) {
        this.comResult = comResult;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCustCodeBroad() {
        return custCodeBroad;
    }

    public void setCustCodeBroad(String custCodeBroad) {
        this.custCodeBroad = custCodeBroad;
    }

    public String getCustCodedingzhi() {
        return custCodedingzhi;
    }

    public void setCustCodedingzhi(String custCodedingzhi) {
        this.custCodedingzhi = custCodedingzhi;
    }

    public String getEndDisplayState() {
        return endDisplayState;
    }

    public void setEndDisplayState(String endDisplayState) {
        this.endDisplayState = endDisplayState;
    }

    public void setAccountList(ArrayList<Accountlist> accountList) {
        this.accountList = accountList;
    }

    public ArrayList<Accountlist> getAccountList() {
        return accountList;
    }

    public String getFeeDetail() {
        return feeDetail;
    }

    public void setFeeDetail(String feeDetail) {
        this.feeDetail = feeDetail;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCorpOrgName() {
        return corpOrgName;
    }

    public void setCorpOrgName(String corpOrgName) {
        this.corpOrgName = corpOrgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProductOsStatus() {
        return productOsStatus;
    }

    public void setProductOsStatus(String productOsStatus) {
        this.productOsStatus = productOsStatus;
    }

    /**
     * The parameter spelling does not matter; the property is corpOrgId, taken from the method
     * name.
     */
    public void setCorpOrgId(String corporgid) {
        this.corpOrgId = corporgid;
    }

    public String getCorpOrgId() {
        return corpOrgId;
    }

    public void setAcctId(String acctid) {
        this.acctId = acctid;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    /**
     * These accessors expose the property deviceno while the field is deviceNo. Introspection
     * lowercases only the first letter after set/get, so setDeviceno becomes deviceno.
     */
    public void setDeviceno(String deviceno) {
        this.deviceNo = deviceno;
    }

    public String getDeviceno() {
        return deviceNo;
    }

    /**
     * Likewise exposes the property devicekind for the field deviceKind.
     */
    public void setDevicekind(String devicekind) {
        this.deviceKind = devicekind;
    }

    public String getDevicekind() {
        return deviceKind;
    }

    /**
     * Exposes the property devicetype for the field deviceType.
     */
    public void setDevicetype(String devicetype) {
        this.deviceType = devicetype;
    }

    public String getDevicetype() {
        return deviceType;
    }

    /**
     * Exposes the property usertoken for the field userToken.
     */
    public void setUsertoken(String usertoken) {
        this.userToken = usertoken;
    }

    public String getUsertoken() {
        return userToken;
    }

    /**
     * Exposes resultnote; the resultCode accessors below likewise expose resultcode.
     */
    public void setResultnote(String resultnote) {
        this.resultNote = resultnote;
    }

    public String getResultnote() {
        return resultNote;
    }

    /**
     * Exposes the property usercode for the field userCode.
     */
    public void setUsercode(String usercode) {
        this.userCode = usercode;
    }

    public String getUsercode() {
        return userCode;
    }

    public void setResultcode(String resultcode) {
        this.resultCode = resultcode;
    }

    public String getResultcode() {
        return resultCode;
    }

    public void setResultinfo(Resultinfo resultinfo) {
        this.resultinfo = resultinfo;
    }

    public Resultinfo getResultinfo() {
        return resultinfo;
    }

    /**
     * Exposes the property extfield1 for the field extField1.
     */
    public void setExtfield1(String extfield1) {
        this.extField1 = extfield1;
    }

    public String getExtfield1() {
        return extField1;
    }
}
