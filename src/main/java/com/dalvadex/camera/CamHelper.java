package com.dalvadex.camera;

import android.os.Environment;
import android.os.StatFs;

import com.dalvadex.videorecord_lib.CameraHelper;

import java.io.File;

/**
 * Static camera helpers for the recording screen: CameraHelper's output files plus the free space
 * check. CameraHelper's constructor is private, so this hands on to it instead of extending it.
 */
public class CamHelper {

    /**
     * Same as {@link CameraHelper#getOutputMediaFile(int)}: a new unique file path of the given
     * type (2 = video), or null.
     */
    public static File getOutputMediaFile(int type) {
        return CameraHelper.getOutputMediaFile(type);
    }

    /**
     * Free space of the external storage in MB (0 when it can't be read).
     */
    public static long getSDFreeMBSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() / 1024 / 1024;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
