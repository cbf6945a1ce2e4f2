/*
 * Holds one resume summary as string fields: candidate details, job intention, a video flag, the
 * position and sub-account ids it is tied to, and view and break counters. Each accessor reads or
 * writes its field directly, with no parsing, defaults or checks, so any field never set reads
 * back as null. RmResumeResp carries a list of these records, built from JSON through DataGson.
 */
package com.dordator.soxian.common.model.rm;

/**
 * Shares many field names with InterviewProcIModel but is a separate type with no common parent.
 * Data therefore moves between the two only by copying fields one by one.
 */
public class RmResumeModel {

    /**
     * The counters are strings, so incrementing or totalling them needs a parse first. For
     * example, Integer.parseInt("3") + 1 gives 4, but a null or non-numeric count throws.
     */
    protected String breakCnt;              //打断次数
    protected String create_time;           //创建时间
    /**
     * This flag is text rather than a boolean; callers compare its value and treat null as absent.
     */
    protected String hasVideo;              //是否有微视频
    protected String head_url;              //头像链接
    protected String help_salary;           //期望薪水
    protected String highest_education;    //最高学历
    protected String intention_name;        //求职意向
    protected String job_status;            //求职状态
    protected String key_words;             //关键词
    /**
     * Field names mix camelCase and underscores, and each accessor name follows its field exactly,
     * so renaming a field means renaming its getter and setter together.
     */
    protected String positionId;            //岗位id
    protected String self_evaluation;       //自我评价
    /**
     * Stored only as text; nothing here links this sub-account id to user_id or positionId.
     */
    protected String system_userid;         //系统子账户id
    protected String user_id;               //用户id
    protected String user_name;             //用户名称
    protected String user_sex;              //用户性别
    protected String viewCnt;               //查看次数
    protected String work_addrees;          //意向地址
    protected String work_help;             //工作年限
    protected String work_type;             //意向岗位
    protected String working_time;          //工作经验

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHighest_education() {
        return highest_education;
    }

    public void setHighest_education(String highest_education) {
        this.highest_education = highest_education;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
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

    public String getWork_addrees() {
        return work_addrees;
    }

    public void setWork_addrees(String work_addrees) {
        this.work_addrees = work_addrees;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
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

    public String getKey_words() {
        return key_words;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

    public String getSelf_evaluation() {
        return self_evaluation;
    }

    public void setSelf_evaluation(String self_evaluation) {
        this.self_evaluation = self_evaluation;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getWorking_time() {
        return working_time;
    }

    public void setWorking_time(String working_time) {
        this.working_time = working_time;
    }

    public String getWork_help() {
        return work_help;
    }

    public void setWork_help(String work_help) {
        this.work_help = work_help;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public void setIntention_name(String intention_name) {
        this.intention_name = intention_name;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getSystem_userid() {
        return system_userid;
    }

    public void setSystem_userid(String system_userid) {
        this.system_userid = system_userid;
    }

    /**
     * Returns the count exactly as stored. No default of zero is supplied, so an unset count is
     * null.
     */
    public String getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }

    public String getBreakCnt() {
        return breakCnt;
    }

    public void setBreakCnt(String breakCnt) {
        this.breakCnt = breakCnt;
    }
}
