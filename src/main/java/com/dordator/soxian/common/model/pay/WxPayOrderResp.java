/*
 * Wraps a WxPayOrderModel as contents next to a result of type EntityData; unlike most response
 * classes here, it does not extend EntityData itself.
 */
package com.dordator.soxian.common.model.pay;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class WxPayOrderResp {
    private WxPayOrderModel contents;
    private EntityData result;

    public WxPayOrderModel getContents() {
        return contents;
    }

    public void setContents(WxPayOrderModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Parses the whole order response JSON in one call through DataGson and returns it without
     * checking contents or result.
     */
    public static WxPayOrderResp fromJson(String jsonStr)
    {
        WxPayOrderResp rsp = DataGson.getInstance().fromJson(jsonStr, WxPayOrderResp.class);
        return rsp;
    }
}
