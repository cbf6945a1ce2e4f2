/*
 * Groups a user type with two lists of BaseCompModel entries; the accessors only store and return
 * values, keeping each list reference as given, without copying it.
 */
package com.dordator.soxian.common.model.login;

import java.util.List;

/**
 * 登录基础信息（用户类型及公司信息列表）
 */
public class BaseInfoModel {
    private String userType;
    /**
     * ciList and cmList share one element type but are set on their own, and each stays null until
     * its setter is called.
     */
    private List<BaseCompModel> ciList;
    private List<BaseCompModel> cmList;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<BaseCompModel> getCiList() {
        return ciList;
    }

    public void setCiList(List<BaseCompModel> ciList) {
        this.ciList = ciList;
    }

    public List<BaseCompModel> getCmList() {
        return cmList;
    }

    public void setCmList(List<BaseCompModel> cmList) {
        this.cmList = cmList;
    }
}
