/*
 * Response model built from JSON by the shared DataGson instance in fromJson. Callers read the
 * waiting-work flag through getContents().isHasTodo() and the extra result object through
 * getResult().
 */
package com.dordator.soxian.ui.recruitment.me.model;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

/**
 * Answer of mvc/biz/hasTodoQuestJob: whether the recruiter has work waiting (the "me" badge).
 */
@SuppressWarnings("serial")
public class HastodoResp extends EntityData {
    private Contents contents;
    private EntityData result;

    public Contents getContents() {
        return contents;
    }

    public EntityData getResult() {
        return result;
    }

    public static HastodoResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, HastodoResp.class);
    }

    public static class Contents {
        private boolean hasTodo;

        public boolean isHasTodo() {
            return hasTodo;
        }
    }
}
