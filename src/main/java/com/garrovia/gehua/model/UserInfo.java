package com.garrovia.gehua.model;

import java.io.Serializable;

/**
 * A bound or identified customer. userCode and userName come from the server; corpOrgName and
 * address are filled in locally. Serializable because the identified list is saved through
 * ObjectUtil.
 */
public class UserInfo implements Serializable {

    /**
     * The no-argument constructor lets an empty object be built and then filled through the
     * setters.
     */
    public UserInfo() {
    }

    public void setUserName(String username) {
        this.userName = username;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserCode(String usercode) {
        this.userCode = usercode;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * corpOrgName has a setter but no getter in this class.
     */
    public void setCorpOrgName(String corporgname) {
        this.corpOrgName = corporgname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Every field is a String, so serializing needs no further Serializable types.
     */
    private String userCode;
    private String userName;
    private String corpOrgName;
    private String address;
}
