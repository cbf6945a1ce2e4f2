// Stand-in for AgentWeb's com.just.agentweb.AgentWebConfig: clearDiskCache deletes the app's
// WebView caches on disk.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        File cacheDir = context.getCacheDir();
        for (String name : new String[]{"WebView", "org.chromium.android_webview", "webviewCache"}) {
            delete(new File(cacheDir, name));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
