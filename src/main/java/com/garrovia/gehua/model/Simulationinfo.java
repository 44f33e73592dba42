package com.garrovia.gehua.model;

/**
 * The customer's bank details, nested under "simulationInfo".
 */
public class Simulationinfo {
    public String getBankName() {
        return bankName;
    }

    public String getAcctBankNo() {
        return acctBankNo;
    }

    /**
     * There are no setters. getAcctBankNo returns the full number, which TextUtils.rePlaceBankNum
     * can mask for display.
     */
    private String bankName;
    private String acctBankNo;
}
