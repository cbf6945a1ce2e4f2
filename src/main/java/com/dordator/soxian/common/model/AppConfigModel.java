/*
 * Row of the xUtils table AppConfigModel, with token and visitMe stored as String columns. The
 * token accessors override those of EntityData, so the token is read and written through this
 * mapped field.
 */
package com.dordator.soxian.common.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@SuppressWarnings("serial")
@Table(name = "AppConfigModel")
public class AppConfigModel extends EntityData {

    @Column(name = "token")
    protected String token;
    @Column(name = "visitMe")
    protected String visitMe;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    public String getVisitMe() {
        return visitMe;
    }

    public void setVisitMe(String visitMe) {
        this.visitMe = visitMe;
    }
}
