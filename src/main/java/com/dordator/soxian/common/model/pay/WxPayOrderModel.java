package com.dordator.soxian.common.model.pay;

/**
 * A WeChat Pay prepay order as the server creates it; the app copies it into a PayReq.
 */
public class WxPayOrderModel {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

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
}
