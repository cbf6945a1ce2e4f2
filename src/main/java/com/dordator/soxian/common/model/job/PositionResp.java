/*
 * Response wrapper holding a list of PositionModel entries in contents and a nested EntityData in
 * result; fromJson creates it from JSON text.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class PositionResp extends EntityData {
    private List<PositionModel> contents;
    private EntityData result;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this response.
     */
    public List<PositionModel> getContents() {
        return contents;
    }

    public void setContents(List<PositionModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static PositionResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, PositionResp.class);
    }
}
