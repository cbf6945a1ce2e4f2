package com.dordator.soxian.common.utils;

import android.util.Base64;

import com.dordator.soxian.net.DataGson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JsonUtil {
    /**
     * The request's "content" form field: the params as JSON (null values left out), UTF-8,
     * Base64 on one line.
     */
    public static String toBase64Json(Map<String, ?> params) {
        String json = DataGson.getInstance().toJson(params);
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
