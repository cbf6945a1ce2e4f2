package com.dordator.soxian.common.model.resume;

import java.util.List;

/**
 * The job seeker's text resumes and video resumes, both as ResumeModel (a video one has vedio_url).
 */
public class ResumeContentsModel {
    private List<ResumeModel> resumeList;
    private List<ResumeModel> videoResumeList;

    public List<ResumeModel> getResumeList() {
        return resumeList;
    }

    public List<ResumeModel> getVideoResumeList() {
        return videoResumeList;
    }
}
