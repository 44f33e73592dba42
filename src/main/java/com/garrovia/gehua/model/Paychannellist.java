/*
 * Holds one channel entry: an adType, an image URL, a channel icon and a channel name, all strings
 * with plain accessors.
 */
package com.garrovia.gehua.model;

public class Paychannellist {

    /**
     * Only adType has camel-case accessors; the others are lower case, such as getImgurl for
     * imgUrl.
     */
    public void setAdType(String adtype) {
        this.adType = adtype;
    }

    public String getAdType() {
        return adType;
    }

    public void setImgurl(String imgurl) {
        this.imgUrl = imgurl;
    }

    public String getImgurl() {
        return imgUrl;
    }

    public void setAdchannelicon(String adchannelicon) {
        this.adChannelIcon = adchannelicon;
    }

    public String getAdchannelicon() {
        return adChannelIcon;
    }

    public void setAdchannelname(String adchannelname) {
        this.adChannelName = adchannelname;
    }

    public String getAdchannelname() {
        return adChannelName;
    }

    private String adType;
    private String imgUrl;
    private String adChannelIcon;
    private String adChannelName;
}
