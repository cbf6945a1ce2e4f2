/*
 * Response type that fromJson parses from a JSON string through the shared DataGson instance. It
 * carries a nested EntityData result beside the fields it inherits from EntityData.
 */
package com.dordator.soxian.common.model;

import com.dordator.soxian.net.DataGson;

public class EntityDataResp extends EntityData {

    private EntityData result;

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static EntityDataResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, EntityDataResp.class);
    }
}
