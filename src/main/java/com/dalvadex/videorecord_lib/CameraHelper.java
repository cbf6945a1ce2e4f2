/*
 * Builds uniquely named image or video files under a public pictures subfolder and picks a
 * recording size from a camera's video and preview size lists, both through static methods that
 * keep no state. It also offers one process-wide instance that holds a Context for screen sizes
 * and dp/px conversion. The first getInstance call fixes that Context for good.
 */
package com.dalvadex.videorecord_lib;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class CameraHelper {

    private static CameraHelper mInstance;
    private Context context;

    /**
     * Type codes for getOutputMediaFile; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;


    public static Uri getOutputMediaFileUri(int type){
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns null when the folder is missing and can't be created, or when type is neither code.
     * Only the folder may be created; the file itself is not written.
     */
    public static File getOutputMediaFile(int type){

        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyCameraApp");

        if (!mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // A dashless random UUID is 32 hex characters, so names look like IMG_<32 chars>.jpg and
        // repeated calls don't clash.
        String uuid = UUID.randomUUID().toString().replaceAll("-","");

        File mediaFile;

        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + uuid + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + uuid + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }


    /**
     * Only the first call's context is kept; later calls return that instance and ignore their
     * argument.
     */
    public static CameraHelper getInstance(Context context){
        if (mInstance == null){
            synchronized (CameraHelper.class){
                if (mInstance == null){
                    mInstance = new CameraHelper(context);
                }
            }
        }
        return mInstance;
    }

    private CameraHelper(Context context){
        this.context = context;
    }

    /**
     * get screen width
     */
    public int getWidthPixels(){
        // Returns the short side whatever the rotation: on a 1080x1920 screen, portrait gives
        // widthPixels 1080 and landscape gives heightPixels 1080. Any other orientation gives 0.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int orientation = context.getResources().getConfiguration().orientation;
        //horizontal screen
        if(orientation== Configuration.ORIENTATION_LANDSCAPE)
            return dm.heightPixels;
            //vertical screen
        else if(orientation==Configuration.ORIENTATION_PORTRAIT)
            return dm.widthPixels;
        return 0;
    }

    /**
     * get screen height
     */
    public int getHeightPixels(){
        // Mirror of getWidthPixels: the long side, 1920 on that screen in either orientation, or
        // 0.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int orientation = context.getResources().getConfiguration().orientation;
        //horizontal screen
        if(orientation== Configuration.ORIENTATION_LANDSCAPE)
            return dm.widthPixels;
            //vertical screen
        else if(orientation==Configuration.ORIENTATION_PORTRAIT)
            return dm.heightPixels;
        return 0;
    }

    /**
     * dp to px
     */
    public int dp2px(float dp){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density
        // 2.625 is 26.25, then 26.75, so 26 px.
        return (int) (dp*scale + 0.5f);
    }
    /**
     * px to dp
     */
    public int px2dp(float px){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px/scale + 0.5f);
    }

    /**
     * Keeps video sizes that are also preview sizes with width/height within 0.1 of h/w, and takes
     * the one whose height is closest to h. For w=1080, h=1920 the target is about 1.78, so
     * 1920x1080 qualifies with a difference of 840. If nothing qualifies, the first video size
     * that is also a preview size wins. Null comes back when the lists share no size, and
     * previewSizes must not be null.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes, List<Camera.Size> previewSizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h / w;

        if (supportedVideoSizes == null) {
            supportedVideoSizes = previewSizes;
        }
        Camera.Size result = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : supportedVideoSizes) {
            double aspectRatio = (double) size.width / size.height;
            if (Math.abs(aspectRatio - targetRatio) > ASPECT_TOLERANCE) continue;
            // The strict < keeps the earlier size on a tie.
            if (Math.abs(size.height - h) < minDiff && previewSizes.contains(size)) {
                result = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        if (result == null) {
            // fall back to the first size that is also a preview size
            for (Camera.Size size : supportedVideoSizes) {
                if (previewSizes.contains(size)) {
                    result = size;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Like getOptimalVideoSize, but the target ratio is w/h, and the fallback still picks the
     * closest height among shared sizes, ignoring ratio.
     */
    public static Camera.Size getFrontOptimalVideoSize(List<Camera.Size> supportedVideoSizes, List<Camera.Size> previewSizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;

        if (supportedVideoSizes == null) {
            supportedVideoSizes = previewSizes;
        }

        Camera.Size result = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : supportedVideoSizes) {
            double aspectRatio = (double) size.width / size.height;
            if (Math.abs(aspectRatio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - h) < minDiff && previewSizes.contains(size)) {
                result = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        if (result == null) {
            minDiff = Double.MAX_VALUE;

            for (Camera.Size size : supportedVideoSizes) {
                if (Math.abs(size.height - h) < minDiff && previewSizes.contains(size)) {
                    result = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }

        return result;
    }
}
