/*
 * Carries the details of one job position as flat string fields: company profile, position
 * description, three interviewer slots, salary bounds, work place and coordinates, industry,
 * department, welfare, region and creation time. It extends EntityData, so one object holds both
 * that inherited state and these values. Some data appear under both a camelCase and a snake_case
 * name, such as positionName and position_name, and each name is its own field with its own
 * accessors. Every field is protected, so subclasses and classes in the same package may read or
 * write it without the setters.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;

public class PositionModel extends EntityData {
    /**
     * Company fields; comp_count is a string like the rest, so any numeric use needs parsing by
     * the caller.
     */
    protected String comp_name;
    protected String comp_type;
    protected String comp_count;
    protected String comp_info;
    protected String comp_address;
    protected String comp_website;
    protected String compLogo;
    protected String comp_positionid;
    protected String position_id;
    /**
     * A caller reading the name has to know which of positionName and position_name the source
     * filled, since setting one leaves the other null or stale.
     */
    protected String positionName;
    protected String position_type;
    protected String position_name;
    protected String position_educ;
    protected String position_expe;
    protected String position_info;
    protected String position_duty;
    /**
     * Each of the three interviewer slots has three fields: a camelCase name, a snake_case name
     * and a user id; none is derived from another, so all three are set independently.
     */
    protected String interviewerFirst;
    protected String interviewer_first;
    protected String interviewerFirstUserId;
    protected String interviewerSecond;
    protected String interviewer_second;
    protected String interviewerSecondUserId;
    protected String interviewerThird;
    protected String interviewer_third;
    protected String interviewerThirdUserId;
    /**
     * Salary bounds are held as text; nothing here checks that sala_lower is below sala_up, so
     * values such as "8000" and "5000" are stored exactly as given.
     */
    protected String sala_lower;
    protected String sala_up;
    protected String wait_time;
    protected String work_city;


    /**
     * Coordinates are strings; Double.parseDouble on them throws NumberFormatException for
     * non-numeric text and NullPointerException when the field is null.
     */
    protected String work_latitude;
    protected String work_longitude;

    /**
     * familiar_industry and industryName are distinct fields, as are dept_id and deptName; nothing
     * in this class keeps each pair consistent.
     */
    protected String familiar_industry;
    protected String industryName;
    protected String dept_id;

    protected String deptName;
    protected String welfare;
    protected String region;
    /**
     * Creation time is kept as text in whatever form it was supplied; no parsing or validation
     * happens here.
     */
    protected String create_time;

    /**
     * Accessors do no conversion or checks: each getter returns the stored reference, which is
     * null until set, and each setter overwrites it with any value, null included.
     */
    public String getPosition_expe() {
        return position_expe;
    }

    public void setPosition_expe(String position_expe) {
        this.position_expe = position_expe;
    }

    /**
     * Setting only sala_up leaves sala_lower as it was, possibly null, so code showing a range
     * should handle one missing bound.
     */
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

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getComp_type() {
        return comp_type;
    }

    public void setComp_type(String comp_type) {
        this.comp_type = comp_type;
    }

    public String getComp_count() {
        return comp_count;
    }

    public void setComp_count(String comp_count) {
        this.comp_count = comp_count;
    }

    public String getComp_info() {
        return comp_info;
    }

    public void setComp_info(String comp_info) {
        this.comp_info = comp_info;
    }

    public String getComp_address() {
        return comp_address;
    }

    public void setComp_address(String comp_address) {
        this.comp_address = comp_address;
    }

    public String getComp_website() {
        return comp_website;
    }

    public void setComp_website(String comp_website) {
        this.comp_website = comp_website;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public void setCompLogo(String compLogo) {
        this.compLogo = compLogo;
    }

    public String getComp_positionid() {
        return comp_positionid;
    }

    public void setComp_positionid(String comp_positionid) {
        this.comp_positionid = comp_positionid;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    /**
     * Returns only the camelCase name field; position_name is read through getPosition_name
     * further down.
     */
    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPosition_type() {
        return position_type;
    }

    public void setPosition_type(String position_type) {
        this.position_type = position_type;
    }

    public String getPosition_educ() {
        return position_educ;
    }

    public void setPosition_educ(String position_educ) {
        this.position_educ = position_educ;
    }

    public String getPosition_info() {
        return position_info;
    }

    public void setPosition_info(String position_info) {
        this.position_info = position_info;
    }

    public String getPosition_duty() {
        return position_duty;
    }

    public void setPosition_duty(String position_duty) {
        this.position_duty = position_duty;
    }

    /**
     * Interviewer accessors come in triples per slot; copying a model by hand means carrying over
     * all nine first, second and third values.
     */
    public String getInterviewerFirst() {
        return interviewerFirst;
    }

    public void setInterviewerFirst(String interviewerFirst) {
        this.interviewerFirst = interviewerFirst;
    }

    public String getInterviewer_first() {
        return interviewer_first;
    }

    public void setInterviewer_first(String interviewer_first) {
        this.interviewer_first = interviewer_first;
    }

    public String getInterviewerFirstUserId() {
        return interviewerFirstUserId;
    }

    public void setInterviewerFirstUserId(String interviewerFirstUserId) {
        this.interviewerFirstUserId = interviewerFirstUserId;
    }

    public String getInterviewerSecond() {
        return interviewerSecond;
    }

    public void setInterviewerSecond(String interviewerSecond) {
        this.interviewerSecond = interviewerSecond;
    }

    public String getInterviewer_second() {
        return interviewer_second;
    }

    public void setInterviewer_second(String interviewer_second) {
        this.interviewer_second = interviewer_second;
    }

    public String getInterviewerSecondUserId() {
        return interviewerSecondUserId;
    }

    public void setInterviewerSecondUserId(String interviewerSecondUserId) {
        this.interviewerSecondUserId = interviewerSecondUserId;
    }

    public String getInterviewerThird() {
        return interviewerThird;
    }

    public void setInterviewerThird(String interviewerThird) {
        this.interviewerThird = interviewerThird;
    }

    public String getInterviewer_third() {
        return interviewer_third;
    }

    public void setInterviewer_third(String interviewer_third) {
        this.interviewer_third = interviewer_third;
    }

    public String getInterviewerThirdUserId() {
        return interviewerThirdUserId;
    }

    public void setInterviewerThirdUserId(String interviewerThirdUserId) {
        this.interviewerThirdUserId = interviewerThirdUserId;
    }


    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }

    /**
     * Returns the latitude text unparsed; callers convert it and pair it with getWork_longitude to
     * form a location.
     */
    public String getWork_latitude() {
        return work_latitude;
    }

    public void setWork_latitude(String work_latitude) {
        this.work_latitude = work_latitude;
    }

    public String getWork_longitude() {
        return work_longitude;
    }

    public void setWork_longitude(String work_longitude) {
        this.work_longitude = work_longitude;
    }

    public String getWork_city() {
        return work_city;
    }

    public void setWork_city(String work_city) {
        this.work_city = work_city;
    }

    public String getFamiliar_industry() {
        return familiar_industry;
    }

    public void setFamiliar_industry(String familiar_industry) {
        this.familiar_industry = familiar_industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Reads the snake_case name; a value set through setPositionName is not visible here.
     */
    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * region and work_city are separate fields with no link kept between them.
     */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns the creation time text as stored; sorting positions by it compares strings, not
     * instants, unless the caller parses it first.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
