/*
 * Response wrapper holding a list of LookRecordModel entries in contents and a nested EntityData
 * in result; fromJson creates it from JSON text.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class LookRecordResp extends EntityData {
    private List<LookRecordModel> contents;
    private EntityData result;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this response.
     */
    public List<LookRecordModel> getContents() {
        return contents;
    }

    public void setContents(List<LookRecordModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static LookRecordResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, LookRecordResp.class);
    }
}
