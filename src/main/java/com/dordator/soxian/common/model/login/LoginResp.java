/*
 * Wraps a LoginModel as contents together with a result, and is built in one step from the full
 * login response JSON by fromJson through DataGson.
 */
package com.dordator.soxian.common.model.login;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class LoginResp extends EntityData{
    private LoginModel contents;
    /**
     * Distinct from the EntityData state this class inherits; the two are separate objects and are
     * not kept in step.
     */
    private EntityData result;

    public LoginModel getContents() {
        return contents;
    }

    public void setContents(LoginModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static LoginResp fromJson(String jsonStr)
    {
        LoginResp rsp = DataGson.getInstance().fromJson(jsonStr, LoginResp.class);
        return rsp;
    }
}
