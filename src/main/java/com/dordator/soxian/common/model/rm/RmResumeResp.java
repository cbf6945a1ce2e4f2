/*
 * Wraps a list of RmResumeModel records and a separate EntityData result. fromJson builds an
 * instance by passing the JSON string and this class to DataGson's shared instance.
 */
package com.dordator.soxian.common.model.rm;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class RmResumeResp extends EntityData {

    private List<RmResumeModel> contents;

    private EntityData result;

    public List<RmResumeModel> getContents() {
        return contents;
    }

    public void setContents(List<RmResumeModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Returns whatever DataGson produces; no null or empty check is made here.
     */
    public static RmResumeResp fromJson(String json){
        return DataGson.getInstance().fromJson(json,RmResumeResp.class);
    }
}
