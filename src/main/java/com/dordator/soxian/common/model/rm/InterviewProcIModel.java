/*
 * Holds one interview-process record as plain string fields plus one nested InterviewUserModel,
 * and exposes each field through a getter and setter that read or write it directly. No value is
 * parsed, checked or converted: times, salaries, statuses and flags stay as the strings they were
 * given. Any field never set reads back as null. InterviewProcIResp carries a list of these
 * records, which its fromJson builds by passing the JSON text to DataGson's shared instance.
 */
package com.dordator.soxian.common.model.rm;

/**
 * Fields are protected, so subclasses and other classes in this package can read and write them
 * directly, without going through the accessors below.
 */
public class InterviewProcIModel {

    protected String beinterview_id; //用户id
    protected String create_time; //创建时间
    protected String head_url; //头像链接地址
    protected String help_salary; //求职者薪资
    protected String highest_education; //求职者最高学历
    protected String intention_name; //求职者意向名称
    /**
     * This is the only member that is not a string. It is a separate object, so getInterviewUser
     * can return null even when the candidate fields are filled, and callers must check it before
     * reading interviewer names.
     */
    protected InterviewUserModel interviewUser; //面试官
    /**
     * Kept as raw text with no format enforced here. Any date arithmetic or sorting must parse it
     * first, and string order matches time order only if every value uses the same fixed-width
     * format.
     */
    protected String interview_proc_time; //求职者面试时间
    /**
     * Like proc_status, this field is stored and returned unchanged, so the meaning of its values
     * is decided wherever the record is produced, not in this class.
     */
    protected String interview_procid;
    protected String job_status; //求职者求职状态
    protected String key_words; //求职者关键词
    protected String position_intention; //求职者意向id
    protected String proc_status;
    protected String self_evaluation; //求职者评价
    protected String user_id; //求职者id
    protected String user_name; //求职者名字
    protected String user_phone; //求职者电话
    protected String user_sex; //求职者性别
    protected String work_addrees; //求职者地址
    protected String work_help;
    protected String work_type;
    protected String working_time; //求职者工作年限

    /**
     * This flag is a String rather than a boolean, so callers compare its text. A missing value
     * reads as null, not false.
     */
    protected String hasVideo;

    public String getBeinterview_id() {
        return beinterview_id;
    }

    public void setBeinterview_id(String beinterview_id) {
        this.beinterview_id = beinterview_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getHelp_salary() {
        return help_salary;
    }

    public void setHelp_salary(String help_salary) {
        this.help_salary = help_salary;
    }

    public String getHighest_education() {
        return highest_education;
    }

    public void setHighest_education(String highest_education) {
        this.highest_education = highest_education;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public void setIntention_name(String intention_name) {
        this.intention_name = intention_name;
    }

    public String getInterview_proc_time() {
        return interview_proc_time;
    }

    public void setInterview_proc_time(String interview_proc_time) {
        this.interview_proc_time = interview_proc_time;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getKey_words() {
        return key_words;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

    public String getPosition_intention() {
        return position_intention;
    }

    public void setPosition_intention(String position_intention) {
        this.position_intention = position_intention;
    }

    public String getSelf_evaluation() {
        return self_evaluation;
    }

    public void setSelf_evaluation(String self_evaluation) {
        this.self_evaluation = self_evaluation;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getWork_addrees() {
        return work_addrees;
    }

    public void setWork_addrees(String work_addrees) {
        this.work_addrees = work_addrees;
    }

    public String getWork_help() {
        return work_help;
    }

    public void setWork_help(String work_help) {
        this.work_help = work_help;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public String getWorking_time() {
        return working_time;
    }

    public void setWorking_time(String working_time) {
        this.working_time = working_time;
    }

    /**
     * Returns the stored reference itself, so changes made through it also show up in this record.
     */
    public InterviewUserModel getInterviewUser() {
        return interviewUser;
    }

    public void setInterviewUser(InterviewUserModel interviewUser) {
        this.interviewUser = interviewUser;
    }

    public String getInterview_procid() {
        return interview_procid;
    }

    public void setInterview_procid(String interview_procid) {
        this.interview_procid = interview_procid;
    }

    public String getProc_status() {
        return proc_status;
    }

    public void setProc_status(String proc_status) {
        this.proc_status = proc_status;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }
}
