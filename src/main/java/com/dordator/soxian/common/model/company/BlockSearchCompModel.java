/*
 * One company in a blacklist search result. It holds only comp_name and comp_userid, the same two
 * names that BlockCompModel also uses.
 */
package com.dordator.soxian.common.model.company;

//单位黑名单搜索结果中的单位
public class BlockSearchCompModel {
    private String comp_name;
    private String comp_userid;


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
}
