/*
 * Wraps a list of RmPositionModel records and a separate EntityData result. fromJson builds an
 * instance by passing the JSON string and this class to DataGson's shared instance.
 */
package com.dordator.soxian.common.model.rm;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class RmPositionResp extends EntityData {

    private List<RmPositionModel> contents;

    /**
     * A nested EntityData of its own, separate from what this class inherits.
     */
    private EntityData result;

    public List<RmPositionModel> getContents() {
        return contents;
    }

    public void setContents(List<RmPositionModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static RmPositionResp fromJson(String json){
        return DataGson.getInstance().fromJson(json,RmPositionResp.class);
    }

}
