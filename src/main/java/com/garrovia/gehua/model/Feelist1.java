/*
 * Holds one fee amount for a service, identified by id and name, all as strings with plain
 * accessors.
 */
package com.garrovia.gehua.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Feelist1 {

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFee() {
        return fee;
    }

    public void setServiceid(String serviceid) {
        this.serviceId = serviceid;
    }

    public String getServiceid() {
        return serviceId;
    }

    public void setServicename(String servicename) {
        this.serviceName = servicename;
    }

    public String getServicename() {
        return serviceName;
    }

    /**
     * fee has no annotation; its key comes from getFee/setFee, which already spell fee.
     */
    private String fee;
    @JsonProperty("serviceId")
    private String serviceId;
    @JsonProperty("serviceName")
    private String serviceName;
}
