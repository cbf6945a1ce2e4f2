/*
 * Tests the feedback form reached from the seeker's settings. A full submission, with an email and
 * two picked pictures, must end in a thanks dialog, a closed screen and one stored record that has
 * both pictures. Empty text or a malformed email must each give an error and store nothing.
 * Picking pictures is answered by hand with the path list the picker library returns, using small
 * PNGs written to the cache directory.
 */
package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.recruitment.me.setting.FeedbackAct;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens settings, taps the feedback row and launches the screen that tap asked to start.
     */
    private FeedbackAct openFeedback() {
        Steps.click(SettingsTest.openSettings().findViewById(R.id.rl_feed_back));
        return TestSupport.launch(FeedbackAct.class, TestSupport.nextStarted());
    }

    @Test
    public void feedbackWithEmailAndPicturesReachesTheServer() throws Exception {
        // Storage and camera are granted up front; the test then expects the add cell to start the
        // picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FeedbackAct feedback = openFeedback();
        TestSupport.type(feedback, R.id.et_content, "职位列表刷新有点慢");
        TestSupport.type(feedback, R.id.et_email, "liming@example.com");

        GridView grid = feedback.findViewById(R.id.gv_pic_grid);
        // The last grid cell is the add-picture cell.
        Steps.click(grid.getChildAt(grid.getChildCount() - 1));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("shot1.png", Color.RED));
        paths.add(picture("shot2.png", Color.BLUE));
        // The picker's answer is an OK result carrying the chosen file paths under the library's
        // selection key.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));

        Steps.click(feedback.findViewById(R.id.tv_right));
        Steps.confirm(Steps.waitSweet("感谢你的反馈"));
        assertTrue(feedback.isFinishing());
        JsonObject stored = TestSupport.record(server, "feedbacks", "userId", "1002");
        assertEquals("职位列表刷新有点慢", stored.get("feedback_desc").getAsString());
        assertEquals("liming@example.com", stored.get("email").getAsString());
        // Both picked files reach the server as two entries in pics.
        assertEquals(2, stored.getAsJsonArray("pics").size());
    }

    @Test
    public void emptyTextOrWrongEmailIsTold() {
        FeedbackAct feedback = openFeedback();
        // Submitting with no text fails first, before the email is looked at.
        Steps.click(feedback.findViewById(R.id.tv_right));
        Steps.waitSweet("反馈内容不可以为空");

        TestSupport.type(feedback, R.id.et_content, "希望增加夜间模式");
        // An address with nothing after the @ is rejected.
        TestSupport.type(feedback, R.id.et_email, "liming@");
        Steps.click(feedback.findViewById(R.id.tv_right));
        Steps.waitSweet("邮箱格式不正确");
        assertTrue(server.records("feedbacks").isEmpty());
    }

    private static String picture(String name, int color) throws Exception {
        // A 64 by 64 single-colour PNG is enough to stand as a picked picture; PNG ignores the
        // quality argument of 100.
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
