/*
 * Exercises getting a video into the video resume list, either picked from the gallery or recorded
 * on the camera screen. The video is then uploaded, or kept on the device while the network is off
 * and sent again later. setUp starts the seeded server, grants camera, audio and storage
 * permissions, and makes every media player source open as a 2000 ms clip while logging it in
 * played. Real MP4 files come from the ffmpeg binary bundled through JavaCPP. The shadow metadata
 * retriever is given their length, size and a frame, both for picked files and for every name a
 * compressed copy may get. The network is switched through the shadow ConnectivityManager, and the
 * camera tests supply a recording profile, free space and the preview surface by hand.
 */
package com.dordator.soxian.resume;

import static com.dordator.soxian.resume.ResumeSteps.items;
import static com.dordator.soxian.resume.ResumeSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.jw.VideoResumeDao;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.RecordVideoAct;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.VideoResumeListAct;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.bytedeco.javacpp.Loader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import server.StubServer;

/** Issue 11: recording, picking, compressing and uploading a video resume; a failed upload kept and sent again. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {
    private StubServer server;
    /** What the players were given to play, in order. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The seed is left unchanged, so user 1002 starts with the one video resume 7001.
        server = ResumeSteps.startServer(seed -> { });
        // Permissions are granted up front, so no permission request interrupts picking or
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each source is logged before the answer. The recording tests compare the last entry with
        // the file the camera screen sends back.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A real MP4 of two seconds made by ffmpeg; noisy frames make it large per second. */
    private static File video(String name, boolean noisy) throws Exception {
        // The file is written in the app's cache dir; -y overwrites a file an earlier call left.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // noisy gives 320x240 at 25 fps with noise that changes every frame, which mpeg4 at
        // quality 2 compresses poorly. Otherwise the clip is 160x120 at 10 fps, a small file. Both
        // clips last two seconds.
        String src = noisy ? "testsrc2=duration=2:size=320x240:rate=25,noise=alls=100:allf=t" : "testsrc=duration=2:size=160x120:rate=10";
        // Loader.load unpacks the bundled ffmpeg binary and returns its path, and inheritIO sends
        // ffmpeg's errors to the test output.
        Process p = new ProcessBuilder(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", src, "-c:v", "mpeg4", "-q:v", "2", f.getAbsolutePath()).inheritIO().start();
        // A zero exit code means ffmpeg wrote the file.
        assertEquals(0, p.waitFor());
        describe(f.getAbsolutePath());
        return f;
    }

    /** What the device's media retriever would read from the two-second video: its length, size and first frame. */
    private static void describe(String path) {
        // Registered under the exact path string. Width and height are given as 320x240 for every
        // file, including the 160x120 clip.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // A 32x24 bitmap at 1000 ms is the only frame the retriever has for this path.
        ShadowMediaMetadataRetriever.addFrame(path, 1000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
    }

    /** The compressed copies are named by the second they are made in; gives each possible name a frame. */
    private static void describeCompressedCopies() {
        // Compressed copies go to soxian/video under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "soxian/video");
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // Covers from two seconds before now to 179 seconds after, which makes 182 paths. For
        // example, a copy made 5 s from now is named VID_ followed by that second's
        // yyyyMMdd_HHmmss and .mp4.
        for (int s = -2; s < 180; s++) {
            describe(dir.getAbsolutePath() + "/VID_" + f.format(new Date(now + s * 1000L)) + ".mp4");
        }
    }

    private static void pickFromGallery(VideoResumeListAct act, File video) {
        TestSupport.tap(act, R.id.ll_resume_video);
        pick("从相册中选取");
        // The list asks for a result; the test takes that intent instead of running a picker.
        TestSupport.waitFor("the picker", () -> shadowOf(act).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /**
     * Returns the server's video records of user 1002 in server order, with the seeded one first.
     */
    private List<JsonObject> videosOf1002() {
        return server.records("videoResumes").stream().filter(v -> "1002".equals(v.get("user_id").getAsString()))
                .collect(Collectors.toList());
    }

    private static void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no network is active, for example after it was set to null, the first known network
        // is used instead.
        NetworkInfo info = cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo() : cm.getAllNetworkInfo()[0];
        // Both the info's state and the active info are set, so a check through either sees the
        // change.
        shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void pickedVideosAreCheckedCompressedWhenLargeNamedAndUploaded() throws Exception {
        VideoResumeListAct act = TestSupport.ownVideos();
        ViewGroup grid = act.findViewById(R.id.gv_video);
        TestSupport.waitFor("own videos", () -> items(grid).contains("自我介绍"));

        File small = video("small.mp4", false);
        pickFromGallery(act, small);
        ResumeSteps.nameVideo("作品展示");
        TestSupport.waitFor("the uploaded video", () -> items(grid).contains("作品展示"));
        // Index 1 is the new upload, which comes after the seeded record.
        JsonObject first = videosOf1002().get(1);
        // The server stores relative upload/ paths for both the video and its image.
        assertTrue(first.get("vedio_url").getAsString().startsWith("upload/"));
        assertTrue(first.get("image_url").getAsString().startsWith("upload/"));

        // A noisy clip with a space in its name.
        File large = video("large video.mp4", true);
        // Computes bytes / 1024000 / 2 seconds, which must exceed 0.6. For example, 2,500,000
        // bytes give about 1.22.
        assertTrue(large.length() / 1024000.0 / 2 > 0.6);
        // Registered before the pick, so the copy, named by the second it is made in, already has
        // metadata.
        describeCompressedCopies();
        pickFromGallery(act, large);
        ResumeSteps.nameVideo("项目演示");
        TestSupport.waitFor("the compressed upload", () -> items(grid).contains("项目演示"));
        // Three records: the seeded video and both uploads.
        assertEquals(3, videosOf1002().size());
    }

    @Test
    public void aFileThatIsNotAVideoIsRefused() throws Exception {
        VideoResumeListAct act = TestSupport.ownVideos();
        File notVideo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // A UTF-8 text file. Picking it must bring up the 获取视频失败 dialog and add no server record.
        java.nio.file.Files.write(notVideo.toPath(), "不是视频".getBytes("UTF-8"));
        pickFromGallery(act, notVideo);
        ResumeSteps.dialogTitled("获取视频失败");
        assertEquals(1, videosOf1002().size());
    }

    /** Picks and names a video while the network is down, then opens the list again with the network back. */
    private static ViewGroup keepAFailedUpload() throws Exception {
        VideoResumeListAct act = TestSupport.ownVideos();
        TestSupport.waitFor("own videos", () -> items(act.findViewById(R.id.gv_video)).contains("自我介绍"));
        pickFromGallery(act, video("small.mp4", false));
        // The network is cut only once the name dialog shows, so the pick happens online and the
        // upload after naming happens offline.
        TestSupport.waitFor("the name dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        setNetwork(false);
        ResumeSteps.nameVideo("作品展示");
        // The failed upload must be kept as exactly one entry in the local VideoResumeDao list.
        TestSupport.waitFor("the kept record", () -> VideoResumeDao.getList(AppConfigDao.getDb()).size() == 1);
        setNetwork(true);
        // A fresh list screen opened with the same intent, now online.
        VideoResumeListAct again = TestSupport.launch(VideoResumeListAct.class, act.getIntent());
        ViewGroup grid = again.findViewById(R.id.gv_video);
        // items returns one bracketed group per cell, so splitting on ] gives one part per cell.
        // Three parts means one cell more than the two shown before the upload.
        TestSupport.waitFor("the kept video listed", () -> items(grid).split("]").length == 3);
        // Cell 1 is the kept upload, and its tv_tip is visible.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.tv_tip).getVisibility());
        return grid;
    }

    @Test
    public void aFailedUploadIsKeptListedAndSentAgain() throws Exception {
        ViewGroup grid = keepAFailedUpload();
        // Tapping the kept cell sends it again.
        grid.getChildAt(1).performClick();
        TestSupport.waitFor("the sent video", () -> videosOf1002().size() == 2);
        assertEquals("作品展示", videosOf1002().get(1).get("video_name").getAsString());
        // After the send the local list is empty, the grid still has three cells, and cell 1's tip
        // is gone.
        TestSupport.waitFor("the list without the kept one", () -> VideoResumeDao.getList(AppConfigDao.getDb()).isEmpty()
                && items(grid).split("]").length == 3
                && grid.getChildAt(1).findViewById(R.id.tv_tip).getVisibility() == View.GONE);
    }

    @Test
    public void aKeptFailedVideoIsDeletedOnTheDeviceOnly() throws Exception {
        ViewGroup grid = keepAFailedUpload();
        grid.getChildAt(1).findViewById(R.id.tv_more).performClick();
        pick("删除");
        // Deleting a kept cell removes only the local entry. The grid drops to two cells and the
        // server still holds one record.
        assertTrue(VideoResumeDao.getList(AppConfigDao.getDb()).isEmpty());
        assertEquals(2, items(grid).split("]").length);
        assertEquals(1, videosOf1002().size());
    }

    /** A camera with a recording profile and 2 GB free; the list's add button and "record a new video": the camera screen asked for. */
    private static Intent askForTheCamera(VideoResumeListAct act) {
        // With the shadow's 4096-byte blocks, 2^19 free blocks are 2^31 bytes, which is 2 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Adds a QUALITY_HIGH profile for camera 1: 640x360 at 30 fps with 3,000,000 bit/s video
        // and 96000 bit/s, 44100 Hz mono audio.
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 3000000, 30, 640, 360, 3, 96000, 44100, 1));
        TestSupport.tap(act, R.id.ll_resume_video);
        pick("录制新视频");
        // Returns the camera intent that the sheet row started for a result.
        return shadowOf(act).getNextStartedActivityForResult().intent;
    }

    /** The preview's surface comes, as the device's window makes it. */
    private static void surfaceComes(RecordVideoAct record) {
        // The preview TextureView is the first child of fl_content.
        TextureView preview = (TextureView) ((ViewGroup) record.findViewById(R.id.fl_content)).getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // The listener is called by hand with a 360x640 surface.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 360, 640);
    }

    private static void touch(View button, int action) {
        // Down time and event time are both now, and the touch point is 10,10 inside the button.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** A press before the preview's surface is there starts nothing; leaving during a take ends its timers with the screen. */
    @Test
    public void theRecordButtonWithoutARecorderAndLeavingMidTake() throws Exception {
        VideoResumeListAct act = TestSupport.ownVideos();
        // A controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<RecordVideoAct> camera = Robolectric.buildActivity(RecordVideoAct.class, askForTheCamera(act)).setup();
        RecordVideoAct record = camera.get();
        View button = record.findViewById(R.id.press_control);
        touch(button, MotionEvent.ACTION_DOWN);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        touch(button, MotionEvent.ACTION_UP);
        // A two-second press before the surface exists leaves tv_info empty.
        assertEquals("", TestSupport.text(record, R.id.tv_info));

        surfaceComes(record);
        touch(button, MotionEvent.ACTION_DOWN);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Back during a take must finish the screen.
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(record.isFinishing());
        // The screen is destroyed, then a full minute is idled, so any timer left running would
        // fire on a dead screen.
        camera.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
    }

    /** A take held to the 60-second limit is stopped, played back and sent like one let go before. */
    @Test
    public void aTakeHeldToTheLimitIsPlayedBackAndSent() throws Exception {
        VideoResumeListAct act = TestSupport.ownVideos();
        ViewGroup grid = act.findViewById(R.id.gv_video);
        TestSupport.waitFor("own videos", () -> items(grid).contains("自我介绍"));
        Intent asked = askForTheCamera(act);
        RecordVideoAct record = TestSupport.launch(RecordVideoAct.class, asked);
        surfaceComes(record);
        View button = record.findViewById(R.id.press_control);
        touch(button, MotionEvent.ACTION_DOWN);
        // 61 seconds held, one beyond the 60-second limit. The release afterwards must still lead
        // to playback.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        touch(button, MotionEvent.ACTION_UP);
        GSYVideoView playback = record.findViewById(R.id.jiecao_videoplayer);
        TestSupport.waitFor("the playback", () -> playback.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        record.findViewById(R.id.select_layout).performClick();
        // The result intent carries the recorded file's path under result, and that file must be
        // non-empty.
        String sent = shadowOf(record).getResultIntent().getStringExtra("result");
        assertTrue(sent != null && new File(sent).length() > 0);
        // The last source played must be that file, so the playback showed this take.
        assertEquals(DataSource.toDataSource("file://" + sent), played.get(played.size() - 1));
        describeCompressedCopies();
        // The camera's result is handed to the list, as the system would do after the camera
        // screen finishes.
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        ResumeSteps.nameVideo("一分钟介绍");
        TestSupport.waitFor("the uploaded recording", () -> items(grid).contains("一分钟介绍"));
    }

    @Test
    public void aRecordedVideoIsPlayedBackSentNamedAndUploaded() throws Exception {
        // The test starts with 2 GB free, the same as askForTheCamera.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 3000000, 30, 640, 360, 3, 96000, 44100, 1));
        VideoResumeListAct act = TestSupport.ownVideos();
        ViewGroup grid = act.findViewById(R.id.gv_video);
        TestSupport.waitFor("own videos", () -> items(grid).contains("自我介绍"));

        TestSupport.tap(act, R.id.ll_resume_video);
        pick("录制新视频");
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(RecordVideoAct.class.getName(), asked.getComponent().getClassName());
        RecordVideoAct record = TestSupport.launch(RecordVideoAct.class, asked);
        TextureView preview = (TextureView) ((ViewGroup) record.findViewById(R.id.fl_content)).getChildAt(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 360, 640);

        View button = record.findViewById(R.id.press_control);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The take uses up space: 256 MB are left when the button is let go.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 16, 1 << 16);
        // Seven seconds held.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        GSYVideoView playback = record.findViewById(R.id.jiecao_videoplayer);
        TestSupport.waitFor("the playback", () -> playback.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        describeCompressedCopies();
        record.findViewById(R.id.select_layout).performClick();
        // Choosing the take must finish the camera screen.
        assertTrue(record.isFinishing());
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        ResumeSteps.nameVideo("自我介绍二");
        TestSupport.waitFor("the uploaded recording", () -> items(grid).contains("自我介绍二"));
        // Two records: the seeded video plus this recording.
        assertEquals(2, videosOf1002().size());
    }
}
