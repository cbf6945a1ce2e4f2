package com.dordator.soxian.common.model.company;

/**
 * Company header shown on the recruiter "me" pages. isVip "1" = VIP.
 */
public class CompBaseInfoModel {
    private String logo;
    private String compName;
    private String isVip;
    private String goldNum;

    public String getLogo() {
        return logo;
    }

    public String getCompName() {
        return compName;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getGoldNum() {
        return goldNum;
    }
}
