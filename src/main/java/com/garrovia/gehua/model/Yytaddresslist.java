package com.garrovia.gehua.model;

/**
 * A channel entry of the Obtainchannel answer: link and name.
 */
public class Yytaddresslist {
    /**
     * Accessors are lowercase (getChannelurl) while the fields are camelCase.
     */
    public String getChannelurl() {
        return channelUrl;
    }

    public String getChannelname() {
        return channelName;
    }

    /**
     * Both values are plain text, and neither getter checks for null or empty.
     */
    private String channelUrl;
    private String channelName;
}
