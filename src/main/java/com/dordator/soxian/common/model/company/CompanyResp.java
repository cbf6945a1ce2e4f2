/*
 * fromJson parses this response through the shared DataGson instance. contents is read as a single
 * CompanyModel and result as a nested EntityData, next to whatever fields the class inherits from
 * EntityData.
 */
package com.dordator.soxian.common.model.company;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class CompanyResp extends EntityData {

    private CompanyModel contents;
    private EntityData result;

    public CompanyModel getContents() {
        return contents;
    }

    public void setContents(CompanyModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static CompanyResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, CompanyResp.class);
    }

}
