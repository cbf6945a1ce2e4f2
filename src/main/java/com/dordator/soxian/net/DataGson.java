package com.dordator.soxian.net;

import com.google.gson.Gson;

/**
 * The one Gson shared by every model's fromJson. Field names are the JSON keys.
 */
public class DataGson {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
