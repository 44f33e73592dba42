package com.garrovia.gehua.bean;

/**
 * Version check result: status code and note, with the version details nested under
 * "checkVersionResultBean".
 */
public class CheckVersionResult {
    /**
     * Only getters are declared; this class has no setters for these fields.
     */
    private String resultCode;
    private String resultNote;
    private CheckVersionResultBean checkVersionResultBean;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultNote() {
        return resultNote;
    }

    public CheckVersionResultBean getCheckVersionResultBean() {
        return checkVersionResultBean;
    }
}
