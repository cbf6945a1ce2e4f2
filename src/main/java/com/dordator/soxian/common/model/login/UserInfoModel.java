/*
 * Holds the profile that UserInfoResp carries as contents: display name, head image address, gold
 * count, interview id, and vip and hidden flags. Nothing here supplies defaults, so any field
 * never set is null.
 */
package com.dordator.soxian.common.model.login;

/**
 * Every field here is a String, including is_vip and goldNum.
 * Numeric use needs parsing and a null check.
 */
public class UserInfoModel{
    private String userName;

    private String headUrl;

    /**
     * A count held as text; for example "12" must go through Integer.parseInt, which throws
     * NumberFormatException on an empty or non-numeric value.
     */
    private String goldNum;

    private String interviewId;

    /**
     * Shares its name with LoginModel's is_vip but is a separate copy; updating one does not
     * change the other.
     */
    private String is_vip;

    private String is_hidden;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(String is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(String interviewId) {
        this.interviewId = interviewId;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }
}
