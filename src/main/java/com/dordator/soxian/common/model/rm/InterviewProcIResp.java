/*
 * Wraps a list of InterviewProcIModel records and a separate EntityData result. fromJson builds an
 * instance by handing the JSON string and this class to DataGson's shared instance.
 */
package com.dordator.soxian.common.model.rm;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class InterviewProcIResp extends EntityData {

    private List<InterviewProcIModel> contents;

    /**
     * A nested EntityData of its own, kept apart from whatever this class inherits from
     * EntityData.
     */
    private EntityData result;

    public List<InterviewProcIModel> getContents() {
        return contents;
    }

    public void setContents(List<InterviewProcIModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static InterviewProcIResp fromJson(String json){
        return DataGson.getInstance().fromJson(json,InterviewProcIResp.class);
    }


}
