/*
 * fromJson parses this response through the shared DataGson instance. Here contents is a single
 * CompBaseInfoModel object rather than a list, alongside a nested EntityData result.
 */
package com.dordator.soxian.common.model.company;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class CompBaseInfoResp extends EntityData {

    private CompBaseInfoModel contents;
    private EntityData result;

    public CompBaseInfoModel getContents() {
        return contents;
    }

    public void setContents(CompBaseInfoModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static CompBaseInfoResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, CompBaseInfoResp.class);
    }

}
