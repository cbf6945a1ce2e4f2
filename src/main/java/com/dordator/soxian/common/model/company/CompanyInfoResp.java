/*
 * fromJson parses this response through the shared DataGson instance into a list of
 * CompanyInfoModel contents and a nested EntityData result. Unlike the other company responses in
 * this package, it does not extend EntityData, so these two fields are all it holds.
 */
package com.dordator.soxian.common.model.company;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class CompanyInfoResp {

    private List<CompanyInfoModel> contents;
    private EntityData result;

    public List<CompanyInfoModel> getContents() {
        return contents;
    }

    public void setContents(List<CompanyInfoModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static CompanyInfoResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, CompanyInfoResp.class);
    }

}
