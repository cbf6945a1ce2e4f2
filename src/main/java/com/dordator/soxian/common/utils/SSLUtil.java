package com.dordator.soxian.common.utils;

import android.content.Context;

import com.dordator.soxian.R;

/**
 * Server addresses from the string resources: the API base (also the base of uploaded files and
 * static pages) and the H5 base. Both end with "/".
 */
public class SSLUtil {
    public static String getSSL(Context context) {
        return context.getString(R.string.http_ssl);
    }

    public static String getWebUrl(Context context) {
        return context.getString(R.string.http_web);
    }
}
