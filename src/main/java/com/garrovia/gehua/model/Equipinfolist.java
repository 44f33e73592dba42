/*
 * Holds one equipment record for a customer and account: resource number, MAC, type, code and
 * state, plus carName and userTpyeId, all as strings. Each setter stores and each getter returns
 * its field unchanged, so unset values read as null.
 */
package com.garrovia.gehua.model;

public class Equipinfolist {
    /**
     * carName, userTpyeId and resTypeName have camel-case accessors that match their fields, while
     * the rest use lower-case accessors such as getResmac for resMac; bean tools name each
     * property after its accessor.
     */
    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCustid(String custid) {
        this.custId = custid;
    }

    public String getCustid() {
        return custId;
    }

    public void setResmac(String resmac) {
        this.resMac = resmac;
    }

    public String getResmac() {
        return resMac;
    }

    public void setResno(String resno) {
        this.resNo = resno;
    }

    public String getResno() {
        return resNo;
    }

    public void setAcctid(String acctid) {
        this.acctId = acctid;
    }

    public String getAcctid() {
        return acctId;
    }


    public void setRestypeid(String restypeid) {
        this.resTypeId = restypeid;
    }

    public String getRestypeid() {
        return resTypeId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setRescodeid(String rescodeid) {
        this.resCodeId = rescodeid;
    }

    public String getRescodeid() {
        return resCodeId;
    }

    public void setRescodename(String rescodename) {
        this.resCodeName = rescodename;
    }

    public String getRescodename() {
        return resCodeName;
    }

    /**
     * userTpyeId is spelled that way in both the field and its accessors, so callers must use that
     * exact spelling.
     */
    public String getUserTpyeId() {
        return userTpyeId;
    }

    public void setUserTpyeId(String userTpyeId) {
        this.userTpyeId = userTpyeId;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }



    /**
     * No field carries a JSON annotation, so nothing here pins external key names.
     */
    private String resTypeName;
    private   String carName;
    private String custId;
    private String resMac;
    private String resNo;
    private String acctId;
    private String resTypeId;
    private String state;
    private String resCodeId;
    private String resCodeName;
    private String userTpyeId;

}
