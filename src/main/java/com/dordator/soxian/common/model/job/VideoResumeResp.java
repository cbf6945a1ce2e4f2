/*
 * Response wrapper holding a list of VideoResumeModel entries in contents and a nested EntityData
 * in result; fromJson creates it from JSON text.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class VideoResumeResp extends EntityData {
    private List<VideoResumeModel> contents;
    private EntityData result;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * response for every holder.
     */
    public List<VideoResumeModel> getContents() {
        return contents;
    }

    public void setContents(List<VideoResumeModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static VideoResumeResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, VideoResumeResp.class);
    }
}
