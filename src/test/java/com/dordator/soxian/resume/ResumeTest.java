/*
 * Covers the resume tab of the job home screen and the video resume screens against a stub server
 * seeded by ResumeSteps with video resume 7001 of user 1002. Each test starts its own server, and
 * tearDown stops it only if one was started. resumeTab logs in, taps the resume tab and returns
 * its list. The tests read rows through ResumeSteps.items, act on rows found by their shown text,
 * and then check the server's records. The player tests replace the shadow media player's info
 * provider so that a video either plays or cannot be opened.
 */
package com.dordator.soxian.resume;

import static com.dordator.soxian.resume.ResumeSteps.item;
import static com.dordator.soxian.resume.ResumeSteps.items;
import static com.dordator.soxian.resume.ResumeSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.CreateResumeAct;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.VideoResumeListAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.videoplay.IjkplayerAct;
import com.dordator.soxian.web.Page;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import server.StubServer;

/** Issue 11: my resumes, the video resume list, renaming, deleting and playing a video resume. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    private StubServer server;

    @After
    public void tearDown() {
        // server stays null when startServer throws, and the guard keeps a second exception from
        // hiding the first.
        if (server != null) server.stop();
    }

    /**
     * Logs in by phone, taps ll_resume and returns rv_resume. The list may still be loading, so
     * callers wait on its items.
     */
    private static ViewGroup resumeTab(String phone) {
        JwMainActivity main = TestSupport.launch(JwMainActivity.class, TestSupport.loginAs(phone, "123456"));
        TestSupport.tap(main, R.id.ll_resume);
        return main.findViewById(R.id.rv_resume);
    }

    @Test
    public void myResumesListTextAndVideoAndATextResumeCanBeDeleted() throws Exception {
        server = ResumeSteps.startServer(seed -> { });
        ViewGroup list = resumeTab("13800000002");
        // The seeker 1002 must see both the text resume and the seeded video resume.
        TestSupport.waitFor("both resumes", () -> items(list).contains("李明的简历") && items(list).contains("自我介绍"));

        // A long click on the row's left part opens the action sheet with the delete row.
        item(list, "李明的简历").findViewById(R.id.ll_left).performLongClick();
        pick("删除");
        TestSupport.waitFor("the row to go", () -> !items(list).contains("李明的简历"));
        assertTrue(items(list).contains("自我介绍"));
        // The delete must reach the server: no candidate with personId 3001 may remain.
        assertTrue(server.records("candidates").stream().noneMatch(c -> "3001".equals(c.get("personId").getAsString())));
    }

    @Test
    public void withNoTextResumeCreateOpensTheResumeFormWhichDialsEditsAndStoresTheResume() throws Exception {
        // The resume of user 1004 is taken out of the seed and kept here. It is put back later, as
        // though the web page had saved it.
        JsonObject[] resume = new JsonObject[1];
        server = ResumeSteps.startServer(seed -> {
            JsonArray c = seed.getAsJsonArray("candidates");
            // Walks the array backwards, so removing an index does not shift entries that are
            // still to be checked.
            for (int i = c.size() - 1; i >= 0; i--) {
                if ("1004".equals(c.get(i).getAsJsonObject().get("user_id").getAsString())) resume[0] = c.remove(i).getAsJsonObject();
            }
        });
        ViewGroup list = resumeTab("13800000004");
        // With no text resume, the list is expected to hold only the add row.
        TestSupport.waitFor("the add row alone", () -> {
            items(list);
            return list.getChildCount() == 1;
        });
        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        // CreateResumeAct is launched from the intent that the tap started.
        CreateResumeAct create = TestSupport.launch(CreateResumeAct.class, TestSupport.nextStarted());
        TestSupport.tap(create, R.id.ll_doc_resume);
        Intent web = TestSupport.nextStarted();
        assertEquals(JwWebAct.class.getName(), web.getComponent().getClassName());
        // The form URL is the addrdetail page followed by the token, user id 1004, N and the
        // phone, each separated by a slash.
        assertEquals(TestSupport.web("addrdetail/") + AppConfigDao.getToken(AppConfigDao.getDb()) + "/1004/N/13800000004",
                web.getStringExtra("url"));

        JwWebAct page = TestSupport.launch(web);
        // The page calling makeCall with a number must start an ACTION_DIAL intent for that
        // number, not place a call.
        TestSupport.pageCalls(page, "makeCall", "13800000001");
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        // tv_login is the page's edit toggle. A tap calls editResumeAction, and the page's answer
        // Y sets the text to 完成 while N sets it back to 编辑.
        TextView edit = page.findViewById(R.id.tv_login);
        TestSupport.tap(page, R.id.tv_login);
        assertEquals("editResumeAction", Page.lastCalled(page));
        Page.answers(page, "Y");
        assertEquals("完成", edit.getText().toString());
        TestSupport.tap(page, R.id.tv_login);
        Page.answers(page, "N");
        assertEquals("编辑", edit.getText().toString());

        server.records("candidates").add(resume[0]);// 页面保存了简历
        // The user record gets personer_id 3002, which the app must store locally after the page
        // calls addForResumeAct.
        TestSupport.record(server, "users", "userId", "1004").addProperty("personer_id", "3002");
        TestSupport.pageCalls(page, "addForResumeAct", null);
        TestSupport.waitFor("the resume listed", () -> items(list).contains("张华的简历"));
        TestSupport.waitFor("the resume id stored", () -> "3002".equals(LoginDao.getLoginPersonerId(AppConfigDao.getDb())));
    }

    @Test
    public void aVideoCanBeRenamedAndDeleted() throws Exception {
        server = ResumeSteps.startServer(seed -> { });
        VideoResumeListAct act = TestSupport.ownVideos();
        ViewGroup grid = act.findViewById(R.id.gv_video);
        TestSupport.waitFor("own videos", () -> items(grid).contains("自我介绍"));
        // One seeded video is expected to give two grid cells.
        assertEquals(2, grid.getChildCount());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_resume_video).getVisibility());

        item(grid, "自我介绍").findViewById(R.id.tv_more).performClick();
        pick("修改视频名称");
        ResumeSteps.nameVideo("面试视频");
        TestSupport.waitFor("the new name", () -> items(grid).contains("面试视频"));
        // The rename must reach the server, whose only video record is the seeded one.
        assertEquals("面试视频", server.records("videoResumes").get(0).get("video_name").getAsString());

        item(grid, "面试视频").findViewById(R.id.tv_more).performClick();
        pick("删除");
        TestSupport.waitFor("the video to go", () -> !items(grid).contains("面试视频"));
        // Deleting that video leaves the server with no video records.
        assertTrue(server.records("videoResumes").isEmpty());
    }

    @Test
    public void tappingAVideoResumePlaysIt() throws Exception {
        server = ResumeSteps.startServer(seed -> { });
        ViewGroup list = resumeTab("13800000002");
        TestSupport.waitFor("the video resume", () -> items(list).contains("自我介绍"));
        item(list, "自我介绍").findViewById(R.id.ll_left).performClick();
        Intent play = TestSupport.nextStarted();
        assertEquals(IjkplayerAct.class.getName(), play.getComponent().getClassName());
        // The player gets the full URL that TestSupport.ssl builds from the stored relative path
        // upload/intro.mp4.
        assertEquals(TestSupport.ssl("upload/intro.mp4"), play.getStringExtra("url"));

        // Every source opens as a 2000 ms clip with no preparation delay, so playback can reach
        // PLAYING.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        IjkplayerAct player = TestSupport.launch(IjkplayerAct.class, play);
        GSYVideoView video = player.findViewById(R.id.videoPlayer);
        TestSupport.waitFor("playback", () -> video.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // A video that plays must leave the player screen open.
        assertFalse(player.isFinishing());
    }

    /** The player cannot open the video (e.g. the network is down): a few tries, then the error stays. */
    @Test
    public void aVideoThatCannotBeOpenedStopsAtTheError() throws Exception {
        server = ResumeSteps.startServer(seed -> { });
        ViewGroup list = resumeTab("13800000002");
        TestSupport.waitFor("the video resume", () -> items(list).contains("自我介绍"));
        item(list, "自我介绍").findViewById(R.id.ll_left).performClick();

        // The counter lives in an array so the lambda can change it.
        int[] tries = {0};
        // A null media info makes the shadow player fail to open the source. The assertion fails
        // on the tenth attempt, so at most nine tries pass.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            assertTrue("the player keeps trying", ++tries[0] < 10);
            return null;
        });
        IjkplayerAct player = TestSupport.launch(IjkplayerAct.class, TestSupport.nextStarted());
        GSYVideoView video = player.findViewById(R.id.videoPlayer);
        TestSupport.waitFor("the error", () -> video.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR);
        // After five more seconds the state must still be ERROR, so nothing restarts playback
        // after the error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(GSYVideoView.CURRENT_STATE_ERROR, video.getCurrentState());
    }
}
