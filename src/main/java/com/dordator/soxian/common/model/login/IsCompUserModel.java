/*
 * Pairs a company-binding flag with the companies it refers to; isCompUser is held as text rather
 * than a boolean, so a check must compare strings.
 */
package com.dordator.soxian.common.model.login;

import java.util.List;

/**
 * 判断用户是否绑定公司返回信息
 */
public class IsCompUserModel {
    private String isCompUser;

    private List<BaseCompModel> compInfo;

    public String getIsCompUser() {
        return isCompUser;
    }

    public void setIsCompUser(String isCompUser) {
        this.isCompUser = isCompUser;
    }

    public List<BaseCompModel> getCompInfo() {
        return compInfo;
    }

    public void setCompInfo(List<BaseCompModel> compInfo) {
        this.compInfo = compInfo;
    }
}
