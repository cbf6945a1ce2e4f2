/*
 * Wraps a list of top-level RmDeptModel departments and a separate EntityData result. fromJson
 * builds an instance from a JSON string through DataGson's shared instance.
 */
package com.dordator.soxian.common.model.rm;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class RmDeptResp extends EntityData {

    private List<RmDeptModel> contents;

    private EntityData result;

    public List<RmDeptModel> getContents() {
        return contents;
    }

    public void setContents(List<RmDeptModel> contents) {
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
    public static RmDeptResp fromJson(String json){
        return DataGson.getInstance().fromJson(json,RmDeptResp.class);
    }

}
