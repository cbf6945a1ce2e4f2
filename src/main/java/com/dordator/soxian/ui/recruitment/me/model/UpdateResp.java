package com.dordator.soxian.ui.recruitment.me.model;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

/**
 * Answer of mvc/biz/verupd. Unlike the other responses its result carries a numeric code, the
 * newest version (ver) and the update text (message).
 */
@SuppressWarnings("serial")
public class UpdateResp extends EntityData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static UpdateResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, UpdateResp.class);
    }

    public static class Result {
        private int code;
        private String ver;
        private String message;

        public int getCode() {
            return code;
        }

        public String getVer() {
            return ver;
        }

        public String getMessage() {
            return message;
        }
    }
}
