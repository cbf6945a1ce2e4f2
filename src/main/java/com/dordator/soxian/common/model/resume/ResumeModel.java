/*
 * Carries one resume's ids, owner, video and image references, validity markers and creation time,
 * all as Strings, on top of what it inherits from EntityData. Fields are protected, so subclass
 * code can read and write them without the accessors, which add no checks. Unlike the response
 * classes, it offers no fromJson of its own.
 */
package com.dordator.soxian.common.model.resume;

import com.dordator.soxian.common.model.EntityData;

public class ResumeModel extends EntityData{
    /**
     * Protected rather than private, so a rule placed in a setter would not cover direct writes
     * from subclasses.
     */
    protected String resume_id;
    /**
     * resume_vaild and is_valid are independent fields; nothing here keeps them in agreement, so
     * each must be set on its own.
     */
    protected String resume_vaild;
    protected String resume_videoid;
    protected String personId;
    protected String user_name;
    protected String user_id;
    protected String video_name;
    protected String vedio_url;
    protected String image_url;
    protected String is_valid;
    /**
     * Creation time is kept as text; sorting resumes by it needs parsing, since no conversion
     * happens here.
     */
    protected String create_time;

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public String getResume_vaild() {
        return resume_vaild;
    }

    public void setResume_vaild(String resume_vaild) {
        this.resume_vaild = resume_vaild;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getResume_videoid() {
        return resume_videoid;
    }

    public void setResume_videoid(String resume_videoid) {
        this.resume_videoid = resume_videoid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
