/*
 * Holds a parsed response whose contents is an AgoraModel and whose result is a nested EntityData;
 * fromJson builds an instance from JSON text.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class AgoraResp extends EntityData {
    private AgoraModel contents;
    private EntityData result;

    public AgoraModel getContents() {
        return contents;
    }

    public void setContents(AgoraModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Delegates parsing to the object from DataGson.getInstance(); this class sets no field
     * itself.
     */
    public static AgoraResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, AgoraResp.class);
    }
}
