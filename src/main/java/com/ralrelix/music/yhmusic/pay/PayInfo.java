package com.ralrelix.music.yhmusic.pay;

import com.google.gson.annotations.SerializedName;

/**
 * An order to pay: its number, the Alipay order string (payUrl) or the WeChat PayReq values.
 */
public class PayInfo {
    private String orderNo;
    private String payUrl;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    private String sign;
    /** package is a Java keyword, so the annotation keeps the JSON key. */
    @SerializedName("package")
    private String packagevalue;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }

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

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackagevalue() {
        return packagevalue;
    }
}
