/*
 * Entry in a company blacklist, holding a company name, several id fields and a head_url. Each is
 * a plain String with no initial value and its own getter and setter, so any of them may be null.
 */
package com.dordator.soxian.common.model.company;

public class BlockCompModel {


    private String compName;  //黑名单的公司名称
    private String comp_id;
    private String user_compid;

    /**
     * Distinct from compName. Nothing copies one into the other, so code reading comp_name will
     * not see a value set through setCompName.
     */
    private String comp_name;
    private String comp_userid;
    private String head_url;

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }


    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getUser_compid() {
        return user_compid;
    }

    public void setUser_compid(String user_compid) {
        this.user_compid = user_compid;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getComp_userid() {
        return comp_userid;
    }

    public void setComp_userid(String comp_userid) {
        this.comp_userid = comp_userid;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
