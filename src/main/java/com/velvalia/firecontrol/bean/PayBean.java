/*
 * Carries the fields of a prepared app payment request as strings, read only through getters.
 */
package com.velvalia.firecontrol.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat app-pay request the server prepares.
 */
public class PayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * package is a Java keyword, so the field is named package_ and mapped back to the JSON key
     * "package".
     */
    @SerializedName("package")
    private String package_;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackage_() {
        return package_;
    }
}
