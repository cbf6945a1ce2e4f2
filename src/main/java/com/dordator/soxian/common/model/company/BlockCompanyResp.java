/*
 * fromJson parses the company blacklist response through the shared DataGson instance. contents
 * becomes a list of BlockCompModel entries and result a nested EntityData. The list has no
 * initializer, so it stays null until set or parsed.
 */
package com.dordator.soxian.common.model.company;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

//单位黑名单
public class BlockCompanyResp extends EntityData {
    private List<BlockCompModel> contents;

    private EntityData result;

    public List<BlockCompModel> getContents() {
        return contents;
    }

    public void setContents(List<BlockCompModel> contents) {
        this.contents = contents;
    }


    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static BlockCompanyResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, BlockCompanyResp.class);
    }


}
