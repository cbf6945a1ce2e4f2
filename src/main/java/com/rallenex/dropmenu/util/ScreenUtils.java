package com.rallenex.dropmenu.util;

import android.content.Context;

/**
 * Screen size helpers for the drop menu.
 */
public class ScreenUtils {

    /**
     * Width of the screen in pixels, used as the popup width.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
