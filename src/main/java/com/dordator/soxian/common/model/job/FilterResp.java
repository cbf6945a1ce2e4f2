/*
 * Response wrapper whose contents maps string keys to lists of FilterModel, with a nested
 * EntityData in result; fromJson fills it from JSON text.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;
import java.util.Map;

public class FilterResp extends EntityData {
    private Map<String, List<FilterModel>> contents;
    private EntityData result;

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it are seen by every
     * later caller.
     */
    public Map<String, List<FilterModel>> getContents() {
        return contents;
    }

    public void setContents(Map<String, List<FilterModel>> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static FilterResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, FilterResp.class);
    }
}
