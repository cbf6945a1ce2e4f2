/*
 * fromJson parses a JSON string through the shared DataGson instance into this type. The contents
 * object is mapped to a VersionModel and result to a nested EntityData.
 */
package com.dordator.soxian.common.model;

import com.dordator.soxian.net.DataGson;

public class VersionResp extends EntityData  {
    private VersionModel contents;
    private EntityData result;

    public VersionModel getContents() {
        return contents;
    }

    public void setContents(VersionModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }
    public static VersionResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, VersionResp.class);
    }
}
