/*
 * Wraps an IsCompUserModel as contents together with a result, and is built in one step from
 * response JSON by fromJson through the shared DataGson instance.
 */
package com.dordator.soxian.common.model.login;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

/**
 * 判断用户是否绑定公司返回信息
 */
public class IsCompUserResp extends EntityData {
    private IsCompUserModel contents;
    /**
     * The inherited EntityData state and this result field are separate objects; setting one never
     * changes the other, so a reader must pick which one to consult.
     */
    private EntityData result;


    public IsCompUserModel getContents() {
        return contents;
    }

    public void setContents(IsCompUserModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static IsCompUserResp fromJson(String jsonStr)
    {
        IsCompUserResp rsp = DataGson.getInstance().fromJson(jsonStr, IsCompUserResp.class);
        return rsp;
    }
}
