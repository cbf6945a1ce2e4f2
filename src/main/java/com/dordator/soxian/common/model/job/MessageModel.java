/*
 * Plain holder for one message entry: company name, creation time, interview process id and read
 * status, all kept as strings.
 */
package com.dordator.soxian.common.model.job;

public class MessageModel {
    private String comp_name;
    private String create_time;
    private String interview_procid;
    /**
     * Kept as a string, so callers comparing or parsing the read status must handle null when it
     * was never set.
     */
    private String read_status;

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getInterview_procid() {
        return interview_procid;
    }

    public void setInterview_procid(String interview_procid) {
        this.interview_procid = interview_procid;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }
}
