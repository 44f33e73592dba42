/*
 * Holds one customer record from JSON: identity, certificate, organisation, region and contact
 * fields as strings, a nested Simulationinfo object and a list of Userinfolist entries. Jackson
 * 1.x annotations on most fields fix the JSON keys, while the lower-case accessors give plain bean
 * access. Apart from getCustCodeBroad, every getter returns its field untouched and every setter
 * just stores its argument, so unset values read as null. Several fields, such as phone1 and
 * mobile2, have no annotation and are reached only through their accessors.
 */
package com.garrovia.gehua.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class Custlist {
    /**
     * Each annotation names the key in its field's camel case, while the accessors are lower case
     * (getCorporgname), so the annotation is what ties a JSON key such as corpOrgName to this
     * field.
     */
    @JsonProperty("corpOrgName")
    private String corpOrgName;
    /**
     * Keys with a capital ID, such as serialID, channelID, systemID and contactID, must match that
     * exact case.
     */
    @JsonProperty("serialID")
    private String serialID;
    @JsonProperty("opCode")
    private String opCode;
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("channelID")
    private String channelID;
    @JsonProperty("createDate")
    private String createDate;
    @JsonProperty("orgId")
    private String orgId;
    @JsonProperty("operId")
    private String operId;
    @JsonProperty("acctId")
    private String acctId;
    @JsonProperty("custState")
    private String custState;
    @JsonProperty("certType")
    private String certType;
    @JsonProperty("custName")
    private String custName;
    @JsonProperty("systemID")
    private String systemID;
    /**
     * Nested object; its contents are bound by the Simulationinfo type, not here.
     */
    @JsonProperty("simulationInfo")
    private Simulationinfo simulationInfo;
    @JsonProperty("regionId")
    private String regionId;
    @JsonProperty("busiType")
    private String busiType;
    @JsonProperty("custType")
    private String custType;
    @JsonProperty("custLevel")
    private String custLevel;
    @JsonProperty("contactID")
    private String contactID;
    @JsonProperty("areaNo")
    private String areaNo;
    @JsonProperty("custCode")
    private String custCode;
    @JsonProperty("orgName")
    private String orgName;
    @JsonProperty("corpOrgId")
    private String corpOrgId;
    /**
     * Identifiers such as custId, acctId and userId are kept as text, so no numeric range or
     * conversion applies to them here.
     */
    @JsonProperty("custId")
    private String custId;
    @JsonProperty("certNo")
    private String certNo;
    @JsonProperty("addressId")
    private String addressId;
    /**
     * Stays null when absent; the getter returns this list itself, not a copy, so callers that
     * edit it edit this customer.
     */
    @JsonProperty("userInfoList")
    private ArrayList<Userinfolist> userInfoList;
    /**
     * method, mobile1 and custCodeBroad carry no annotation; they are reached through their
     * accessors only.
     */
    private String method;
    private String mobile1;
    private String custCodeBroad;
    /**
     * Appending an empty string turns a null field into the text null, so this getter never
     * returns a Java null: an unset value yields "null" and "123" yields "123".
     */
    public String getCustCodeBroad() {
        return custCodeBroad+"";
    }

    public void setCustCodeBroad(String custCodeBroad) {
        this.custCodeBroad = custCodeBroad;
    }


    public void setOperid(String operid) {
        this.operId = operid;
    }

    public String getOperid() {
        return operId;
    }

    /**
     * staffCode is declared near the end of the class with its own annotation; this pair reads and
     * writes it like the others.
     */
    public void setStaffcode(String staffcode) {
        this.staffCode = staffcode;
    }

    public String getStaffcode() {
        return staffCode;
    }

    public void setCerttype(String certtype) {
        this.certType = certtype;
    }

    public String getCerttype() {
        return certType;
    }

    public void setChannelid(String channelid) {
        this.channelID = channelid;
    }

    public String getChannelid() {
        return channelID;
    }

    /**
     * Stores the given object by reference, so later changes to that object show through this
     * customer.
     */
    public void setSimulationinfo(Simulationinfo simulationinfo) {
        this.simulationInfo = simulationinfo;
    }

    public Simulationinfo getSimulationinfo() {
        return simulationInfo;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setCustlevel(String custlevel) {
        this.custLevel = custlevel;
    }

    public String getCustlevel() {
        return custLevel;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setAddressid(String addressid) {
        this.addressId = addressid;
    }

    public String getAddressid() {
        return addressId;
    }

    public void setOrgid(String orgid) {
        this.orgId = orgid;
    }

    public String getOrgid() {
        return orgId;
    }

    public void setUserinfolist(ArrayList<Userinfolist> userinfolist) {
        this.userInfoList = userinfolist;
    }

    public ArrayList<Userinfolist> getUserinfolist() {
        return userInfoList;
    }

    public void setOpcode(String opcode) {
        this.opCode = opcode;
    }

    public String getOpcode() {
        return opCode;
    }

    public void setBusitype(String busitype) {
        this.busiType = busitype;
    }

    public String getBusitype() {
        return busiType;
    }

    public void setContactid(String contactid) {
        this.contactID = contactid;
    }

    public String getContactid() {
        return contactID;
    }

    public void setUserid(String userid) {
        this.userId = userid;
    }

    public String getUserid() {
        return userId;
    }

    public void setCorporgname(String corporgname) {
        this.corpOrgName = corporgname;
    }

    public String getCorporgname() {
        return corpOrgName;
    }

    public void setCreatedate(String createdate) {
        this.createDate = createdate;
    }

    public String getCreatedate() {
        return createDate;
    }

    public void setRegionid(String regionid) {
        this.regionId = regionid;
    }

    public String getRegionid() {
        return regionId;
    }

    public void setCusttype(String custtype) {
        this.custType = custtype;
    }

    public String getCusttype() {
        return custType;
    }

    public void setCustid(String custid) {
        this.custId = custid;
    }

    public String getCustid() {
        return custId;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setAcctid(String acctid) {
        this.acctId = acctid;
    }

    public String getAcctid() {
        return acctId;
    }

    public void setSerialid(String serialid) {
        this.serialID = serialid;
    }

    public String getSerialid() {
        return serialID;
    }

    public void setCuststate(String custstate) {
        this.custState = custstate;
    }

    public String getCuststate() {
        return custState;
    }

    public void setOrgname(String orgname) {
        this.orgName = orgname;
    }

    public String getOrgname() {
        return orgName;
    }

    /**
     * operator, address, comments, phone1, phone2 and mobile2 have no JSON annotation; only these
     * accessors set or read them.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public void setAreano(String areano) {
        this.areaNo = areano;
    }

    public String getAreano() {
        return areaNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCustcode(String custcode) {
        this.custCode = custcode;
    }

    public String getCustcode() {
        return custCode;
    }

    public void setCertno(String certno) {
        this.certNo = certno;
    }

    public String getCertno() {
        return certNo;
    }

    public void setCorporgid(String corporgid) {
        this.corpOrgId = corporgid;
    }

    public String getCorporgid() {
        return corpOrgId;
    }

    public void setSystemid(String systemid) {
        this.systemID = systemid;
    }

    public String getSystemid() {
        return systemID;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    /**
     * mobile1 and mobile2, like phone1 and phone2, are separate fields; setting one never fills
     * another.
     */
    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setCustname(String custname) {
        this.custName = custname;
    }

    public String getCustname() {
        return custName;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }


    private String mobile2;

    private String address;
    private String operator;

    /**
     * The only annotated field in this trailing group; its key is staffCode.
     */
    @JsonProperty("staffCode")
    private String staffCode;

    private String comments;
    private String phone1;
    private String phone2;
}
