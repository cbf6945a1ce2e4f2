package com.dordator.soxian.common.model.job;

/**
 * One position of a department in the recruiter's filter menu, with the demands shown under it.
 * lower/up are salaries in yuan as integer text; educ is an education code.
 */
public class FilterModel {
    private String positionName;
    private String compPositionId;
    private String deptId;
    private String expe;
    private String lower;
    private String up;
    private String educ;
    private String waitTime;
    private String city;

    public String getPositionName() {
        return positionName;
    }

    public String getCompPositionId() {
        return compPositionId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getExpe() {
        return expe;
    }

    public String getLower() {
        return lower;
    }

    public String getUp() {
        return up;
    }

    public String getEduc() {
        return educ;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public String getCity() {
        return city;
    }
}
