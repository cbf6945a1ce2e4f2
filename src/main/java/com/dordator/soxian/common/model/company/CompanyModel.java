package com.dordator.soxian.common.model.company;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A company the user belongs to, as sent in LoginModel.companyList and by createComp.do. Kept in
 * the CompanyModel table; the one with currentComp "Y" is the company the app works on.
 * userType: 1 HR lead, 2 HR, 4 interviewer, 5 lead + interviewer, 6 HR + interviewer.
 */
@SuppressWarnings("serial")
@Table(name = "CompanyModel")
public class CompanyModel implements Serializable {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "compId")
    private String compId;

    @Column(name = "compName")
    private String compName;

    @Column(name = "userType")
    private int userType;

    // "Y"/"N", set locally, never sent by the server.
    @Column(name = "currentComp")
    private String currentComp;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCurrentComp() {
        return currentComp;
    }

    public void setCurrentComp(String currentComp) {
        this.currentComp = currentComp;
    }
}
