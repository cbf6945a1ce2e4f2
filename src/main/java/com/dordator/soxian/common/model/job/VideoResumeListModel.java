package com.dordator.soxian.common.model.job;

import java.util.List;

/**
 * Holds one list of VideoResumeModel entries; the getter hands back that same list object rather
 * than a copy.
 */
public class VideoResumeListModel {
    private List<VideoResumeModel> videoList;

    public List<VideoResumeModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoResumeModel> videoList) {
        this.videoList = videoList;
    }
}
