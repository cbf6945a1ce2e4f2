package com.dalvadex.picgridview;

/**
 * Picture helpers of the grid module.
 */
public class StringUtils {

    /**
     * Makes the folder that taken and compressed photos are saved in (the app's own helper does
     * the work, so both share one folder).
     */
    public static void createPhotoDir() {
        com.dordator.soxian.common.utils.StringUtils.createPhotoDir();
    }
}
