/*
 * Response wrapper carrying a list of MessageModel entries in contents and a nested EntityData in
 * result; fromJson fills it from JSON text.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class MessageResp extends EntityData {
    private List<MessageModel> contents;
    private EntityData result;

    public List<MessageModel> getContents() {
        return contents;
    }

    public void setContents(List<MessageModel> contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Delegates to the shared DataGson instance and returns what it produces.
     */
    public static MessageResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, MessageResp.class);
    }
}
