/*
 * Wraps a list of BaseCompModel entries as contents, next to a result of type EntityData; unlike
 * most response classes here, it does not extend EntityData itself.
 */
package com.dordator.soxian.common.model.login;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class BaseInfoResp {
    private List<BaseCompModel> contents;
    private EntityData result;

    public List<BaseCompModel> getContents() {
        return contents;
    }

    public void setContents(List<BaseCompModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Parses the whole response JSON in one call through the shared DataGson instance and returns
     * the object directly, with no check of contents or result.
     */
    public static BaseInfoResp fromJson(String jsonStr)
    {
        BaseInfoResp rsp = DataGson.getInstance().fromJson(jsonStr, BaseInfoResp.class);
        return rsp;
    }
}
