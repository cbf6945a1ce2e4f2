/*
 * Response wrapper carrying a DisturbModel in contents and a separate EntityData in result, in
 * addition to the EntityData state it inherits.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class DisturbResp extends EntityData {
    private DisturbModel contents;
    private EntityData result;

    public DisturbModel getContents() {
        return contents;
    }

    public void setContents(DisturbModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Builds a new response from JSON text using the shared DataGson instance.
     */
    public static DisturbResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, DisturbResp.class);
    }
}
