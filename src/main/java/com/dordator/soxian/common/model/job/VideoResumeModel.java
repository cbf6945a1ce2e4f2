package com.dordator.soxian.common.model.job;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A video resume from the server, or a failed local upload kept in the VideoResumeModel table
 * under errorId (a local id, never sent by the server) so it can be uploaded again.
 */
@Table(name = "VideoResumeModel")
public class VideoResumeModel {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "errorId")
    private String errorId;

    @Column(name = "resume_videoid")
    private String resume_videoid;

    @Column(name = "vedio_url")
    private String vedio_url;

    @Column(name = "image_url")
    private String image_url;

    @Column(name = "video_name")
    private String video_name;

    public String getErrorId() {
        return errorId;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getResume_videoid() {
        return resume_videoid;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
