/*
 * Holds up to three interviewers in slots named first, second and third, each with a name string
 * and a user-id string, plus a second set of three slot fields written with underscores. Every
 * accessor reads or writes one field directly, so nothing links the two sets. For example, setting
 * interviewerFirst leaves interviewer_first unchanged, and a caller must read whichever form the
 * data source filled.
 */
package com.dordator.soxian.common.model.rm;

public class InterviewUserModel {

    /**
     * An empty slot is simply null, and no field records how many interviewers are present, so
     * callers must check each of the three slots in turn.
     */
    protected String interviewerFirst; //面试官
    /**
     * Ids are stored as text, not numbers, so they are compared with equals rather than
     * numerically.
     */
    protected String interviewerFirstUserId; //面试官id
    protected String interviewerSecond; //面试官
    protected String interviewerSecondUserId; //面试官id
    protected String interviewerThird; //面试官
    protected String interviewerThirdUserId; //面试官id
    /**
     * These three underscore fields have no matching id fields; only the camel-case slots pair a
     * name with a user id.
     */
    protected String interviewer_first; //面试官
    protected String interviewer_second; //面试官
    protected String interviewer_third; //面试官

    public String getInterviewerFirst() {
        return interviewerFirst;
    }

    public void setInterviewerFirst(String interviewerFirst) {
        this.interviewerFirst = interviewerFirst;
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

    public String getInterviewerThirdUserId() {
        return interviewerThirdUserId;
    }

    public void setInterviewerThirdUserId(String interviewerThirdUserId) {
        this.interviewerThirdUserId = interviewerThirdUserId;
    }

    public String getInterviewer_first() {
        return interviewer_first;
    }

    public void setInterviewer_first(String interviewer_first) {
        this.interviewer_first = interviewer_first;
    }

    public String getInterviewer_second() {
        return interviewer_second;
    }

    public void setInterviewer_second(String interviewer_second) {
        this.interviewer_second = interviewer_second;
    }

    public String getInterviewer_third() {
        return interviewer_third;
    }

    public void setInterviewer_third(String interviewer_third) {
        this.interviewer_third = interviewer_third;
    }


}
