/*
 * Describes one job position: its company, department, name, requirements, salary range, hiring
 * flag, waiting time and city, each held as a plain string with a direct getter and setter.
 * Nothing is parsed or checked, so callers that compare salaries, filter on is_hiring or sort by
 * wait_time must convert the strings themselves. They must also handle null for any field never
 * set. RmPositionResp and RmDeptModel both hold lists of these records.
 */
package com.dordator.soxian.common.model.rm;

public class RmPositionModel {

    /**
     * Three identifiers sit side by side here (comp_deptid, comp_positionid, dept_id). Each is
     * kept only as text and is set independently of the others.
     */
    protected String comp_deptid;               //公司部门
    protected String comp_name;                 //公司名称
    protected String comp_positionid;           //职位id
    protected String dept_id;                   //部门id
    protected String dept_name;                 //部门名称
    /**
     * This flag is a String, not a boolean, so a check must compare its text.
     */
    protected String is_hiring;                 //是否在招
    protected String position_educ;             //最低学历
    protected String position_expe;             //工作年限
    protected String position_name;             //岗位名称
    /**
     * The salary range is two separate strings, and nothing here ensures sala_lower does not
     * exceed sala_up. Compared as text, "9000" sorts after "10000", so convert both to numbers
     * before comparing them.
     */
    protected String sala_lower;   //最低薪资
    protected String sala_up;      //最高薪资
    protected String wait_time;  //等待时长
    protected String work_city;    //工作地点

    public String getComp_deptid() {
        return comp_deptid;
    }

    public void setComp_deptid(String comp_deptid) {
        this.comp_deptid = comp_deptid;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getComp_positionid() {
        return comp_positionid;
    }

    public void setComp_positionid(String comp_positionid) {
        this.comp_positionid = comp_positionid;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPosition_educ() {
        return position_educ;
    }

    public void setPosition_educ(String position_educ) {
        this.position_educ = position_educ;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getSala_lower() {
        return sala_lower;
    }

    public void setSala_lower(String sala_lower) {
        this.sala_lower = sala_lower;
    }

    public String getSala_up() {
        return sala_up;
    }

    public void setSala_up(String sala_up) {
        this.sala_up = sala_up;
    }

    public String getWork_city() {
        return work_city;
    }

    public void setWork_city(String work_city) {
        this.work_city = work_city;
    }

    public String getIs_hiring() {
        return is_hiring;
    }

    public void setIs_hiring(String is_hiring) {
        this.is_hiring = is_hiring;
    }

    public String getPosition_expe() {
        return position_expe;
    }

    public void setPosition_expe(String position_expe) {
        this.position_expe = position_expe;
    }

    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }
}
