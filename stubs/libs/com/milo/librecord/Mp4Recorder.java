// Stand-in for com.milo.librecord.Mp4Recorder (a camera video recorder onto a TextureView). There
// is no camera here: the recording is made of generated frames (a test picture and a tone) as long
// as the time between startRecorder and stopRecorder, written as an MP4 to the output path by the
// served org.bytedeco ffmpeg executable when the recording stops. The state changes go to the
// RecorderListener.
package com.milo.librecord;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.media.CamcorderProfile;
import android.os.SystemClock;
import android.view.TextureView;

import com.milo.librecord.impl.RecorderListener;

import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.IOException;

public class Mp4Recorder {

    /** Which camera's recording profile to use. */
    public static class CameraProvider {
        private final int cameraId;

        CameraProvider(int cameraId) {
            this.cameraId = cameraId;
        }

        /** The camera's high-quality recording profile; null when the device names none. */
        public CamcorderProfile getRecommendProfile() {
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        }
    }

    private final RecorderListener listener;
    private final CameraProvider cameraProvider;
    private final boolean landscape;
    private String outputPath;
    private long startTime = -1;

    /**
     * @param frontCamera true: the front camera
     * @param screenWidth the preview's width in px (kept: the frames are generated)
     */
    public Mp4Recorder(Context context, TextureView textureView, RecorderListener listener,
                       boolean frontCamera, int screenWidth, boolean landscape) {
        this.listener = listener;
        this.cameraProvider = new CameraProvider(frontCamera ? 1 : 0);
        this.landscape = landscape;
    }

    /** Where the next recording goes. The two numbers (3 and 120 from the app) are kept only. */
    public void initRecorder(String outputPath, int value1, int value2) {
        this.outputPath = outputPath;
    }

    public CameraProvider getCameraProvider() {
        return cameraProvider;
    }

    public void startRecorder() throws IOException, CameraAccessException {
        if (outputPath == null) {
            throw new IOException("initRecorder was not called");
        }
        startTime = SystemClock.elapsedRealtime();
        listener.onStart();
    }

    /** Ends a running recording and writes it; does nothing when none runs. */
    public void stopRecorder() {
        if (startTime < 0) {
            return;
        }
        double seconds = Math.max(1, (SystemClock.elapsedRealtime() - startTime) / 1000.0);
        startTime = -1;
        String size = landscape ? "640x360" : "360x640";
        try {
            Process process = new ProcessBuilder(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class),
                    "-nostdin", "-y", "-loglevel", "error",
                    "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=15",
                    "-f", "lavfi", "-i", "sine=duration=" + seconds,
                    "-c:v", "mpeg4", "-c:a", "aac", "-shortest", new File(outputPath).getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            process.waitFor();
        } catch (Exception e) {
            android.util.Log.e("Mp4Recorder", "could not write " + outputPath, e);
        }
        listener.onStop();
    }

    /** Ready for the next recording to the same path. */
    public void reset() {
        startTime = -1;
        listener.onReset();
    }

    public void releaseRecorder() {
        startTime = -1;
        outputPath = null;
    }
}
