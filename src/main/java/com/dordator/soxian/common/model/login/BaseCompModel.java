package com.dordator.soxian.common.model.login;

/**
 * A company the user can work for, with the user's role in it.
 * userType: 1 HR lead, 2 HR, 4 interviewer, 5 lead + interviewer, 6 HR + interviewer.
 */
public class BaseCompModel {
    private String compId;
    private String compName;
    private String compLogo;
    private int userType;

    public String getCompId() {
        return compId;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
