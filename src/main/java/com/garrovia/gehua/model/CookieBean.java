/*
 * Holds one cookie as four plain string properties (name, value, domain and path). Any of them may
 * be null. No serialVersionUID is declared, so changing these fields changes the computed one, and
 * lists written before such a change can no longer be read back.
 */
package com.garrovia.gehua.model;

import java.io.Serializable;

/**
 * A stored session cookie. Serializable because HttpUtil writes the list to a file through
 * ObjectUtil.
 */
public class CookieBean implements Serializable {
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    private String name;
    private String value;
    private String domain;
    private String path;
}
