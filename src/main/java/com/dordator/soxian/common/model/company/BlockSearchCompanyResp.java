/*
 * fromJson parses the blacklist search response through the shared DataGson instance. contents
 * becomes a list of BlockSearchCompModel and result a nested EntityData.
 */
package com.dordator.soxian.common.model.company;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

//单位黑名单搜索的返回结果
public class BlockSearchCompanyResp extends EntityData {

    /**
     * Has no initializer, so it is null until a setter or parsing fills it.
     */
    private List<BlockSearchCompModel> contents;

    private EntityData result;

    public List<BlockSearchCompModel> getContents() {
        return contents;
    }

    public void setContents(List<BlockSearchCompModel> contents) {
        this.contents = contents;
    }


    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static BlockSearchCompanyResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, BlockSearchCompanyResp.class);
    }
}
