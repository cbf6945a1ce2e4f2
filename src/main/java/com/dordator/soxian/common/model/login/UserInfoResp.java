/*
 * Wraps a UserInfoModel as contents together with a result, and is built in one step from response
 * JSON by fromJson through the shared DataGson instance.
 */
package com.dordator.soxian.common.model.login;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class UserInfoResp extends EntityData{
    private UserInfoModel contents;
    /**
     * Separate from the inherited EntityData state; setting either one leaves the other unchanged.
     */
    private EntityData result;

    public UserInfoModel getContents() {
        return contents;
    }

    public void setContents(UserInfoModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static UserInfoResp fromJson(String jsonStr)
    {
        UserInfoResp rsp = DataGson.getInstance().fromJson(jsonStr, UserInfoResp.class);
        return rsp;
    }
}
