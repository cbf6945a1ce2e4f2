/*
 * Response wrapper pairing a HasNotReadModel in contents with a nested EntityData in result, on
 * top of the EntityData it extends.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class HasNotReadResp extends EntityData {
    private HasNotReadModel contents;
    private EntityData result;

    public HasNotReadModel getContents() {
        return contents;
    }

    public void setContents(HasNotReadModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Parses JSON text into this type through the shared DataGson instance.
     */
    public static HasNotReadResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, HasNotReadResp.class);
    }
}
