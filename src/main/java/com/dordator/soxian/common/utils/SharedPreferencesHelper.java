/*
 * Wraps one private SharedPreferences file. put picks the typed setter by the value's runtime
 * class and saves with apply, and getSharedPreference reads back whatever type was stored.
 */
package com.dordator.soxian.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file; values are kept with their own type (String, Integer, Boolean, Long,
 * Float; anything else as its text).
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double such as 1.5 is stored as the text "1.5" and reads back as a String. A null
            // value goes to putString, which Android treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        // Reads through getAll, so no type is assumed: the caller must cast, and an absent key
        // gives defaultValue.
        Object value = sharedPreferences.getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
