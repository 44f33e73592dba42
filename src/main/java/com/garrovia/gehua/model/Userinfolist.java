package com.garrovia.gehua.model;

import java.util.ArrayList;

/**
 * One user entry of a customer, with its equipment. No member is annotated.
 */
public class Userinfolist {
    /**
     * Spelled userTpyeId, as in Equipinfolist; the accessor is the lowercase getUsertpyeid.
     */
    public String getUsertpyeid() {
        return userTpyeId;
    }

    public String getUserstate() {
        return userState;
    }

    public String getOperid() {
        return operId;
    }

    /**
     * Stays null if the key is absent.
     */
    public ArrayList<Equipinfolist> getEquipinfolist() {
        return equipInfoList;
    }

    /**
     * The getter names do not follow the field names (getOperid reads operId). Renaming a field
     * therefore leaves its getter name unchanged.
     */
    private String userTpyeId;
    private String userState;
    private String operId;
    private ArrayList<Equipinfolist> equipInfoList;
}
