/*
 * Describes one device tied to a userId: its id, type, MAC, deviceXinghao and an isDoubleSTB
 * value, all as strings read and written through plain accessors.
 */
package com.garrovia.gehua.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Equipmentlist {

    /**
     * Accessors are lower case (getDevicemac), but the annotations fix the JSON keys to the
     * fields' camel case, such as deviceMac and isDoubleSTB.
     */
    public void setDevicetype(String devicetype) {
        this.deviceType = devicetype;
    }

    public String getDevicetype() {
        return deviceType;
    }

    public void setUserid(String userid) {
        this.userId = userid;
    }

    public String getUserid() {
        return userId;
    }

    public void setDevicexinghao(String devicexinghao) {
        this.deviceXinghao = devicexinghao;
    }

    public String getDevicexinghao() {
        return deviceXinghao;
    }

    public void setIsdoublestb(String isdoublestb) {
        this.isDoubleSTB = isdoublestb;
    }

    public String getIsdoublestb() {
        return isDoubleSTB;
    }

    public void setDeviceid(String deviceid) {
        this.deviceId = deviceid;
    }

    public String getDeviceid() {
        return deviceId;
    }

    public void setDevicemac(String devicemac) {
        this.deviceMac = devicemac;
    }

    public String getDevicemac() {
        return deviceMac;
    }

    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("deviceXinghao")
    private String deviceXinghao;
    /**
     * Kept as a string, not a boolean, so callers compare its text; nothing here converts it.
     */
    @JsonProperty("isDoubleSTB")
    private String isDoubleSTB;
    @JsonProperty("deviceId")
    private String deviceId;
    @JsonProperty("deviceMac")
    private String deviceMac;
}
