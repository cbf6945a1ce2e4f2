/*
 * Robolectric tests of the interview video call between lead 1001 and candidate 1004, each test
 * against a fresh StubServer. On the caller's side the lead logs in, picks a job in the interview
 * menu, taps the candidate's pending interview, and has the record page call the makeVideoCall
 * bridge handler. On the callee's side a type 102 push goes into MessagePushReceiver. A second
 * RtcEngine in this process, kept in other, joins the call's channel as the remote party. The
 * tests check the call screen's state text, how many views its video containers hold, its result
 * codes and the server's calls and pushes records.
 */
package com.dordator.soxian.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.hms.agent.HwPushTranslateAct;
import com.dordator.soxian.receiver.MessagePushReceiver;
import com.dordator.soxian.rmhome.RmSteps;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.agora.VideoChatViewActivity;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.ui.recruitment.interview.InterviewFmt;
import com.dordator.soxian.ui.recruitment.interview.InterviewFragment;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetToastDialog;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Started before each test and stopped after it, so records one test writes never reach the
     * next test.
     */
    private StubServer server;
    /** The other party's call engine, in this process. */
    private RtcEngine other;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    /**
     * The other engine leaves its channel before RtcEngine.destroy runs. destroy runs in every
     * test, also in those where other stays null.
     */
    @After
    public void tearDown() {
        if (other != null) {
            other.leaveChannel();
        }
        RtcEngine.destroy();
        server.stop();
    }

    /**
     * Granted before the call screen starts; withoutMicrophoneOrCameraTheCallIsNotJoined leaves
     * this out, so that screen has to ask for the permissions.
     */
    private static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** The lead (1001) taps interview 7001 of candidate 1004 in the interview list. */
    private RmTransparentWebAct openInterviewRecord() throws Exception {
        MainActivity main = TestSupport.launch(TestSupport.loginAs("13800000001", "123456"));
        TestSupport.tap(main, R.id.ll_interview);
        InterviewFmt fmt = RmSteps.fragment(main, InterviewFmt.class);
        // ll_choose opens the position menu; picking the job fills the pending list with that
        // job's interviews.
        fmt.getView().findViewById(R.id.ll_choose).performClick();
        RmSteps.pickInMenu("Android开发工程师");
        // The pending interviews sit in the first InterviewFragment child of InterviewFmt.
        RecyclerView pending = RmSteps.list(RmSteps.child(fmt, InterviewFragment.class, 0).getView(), R.id.rv_position);
        // The rows come back from the server later than the tap, so the test waits before tapping
        // a row.
        TestSupport.waitFor("the pending interviews", () -> RmSteps.rows(pending) > 0);
        RmSteps.tapRow(pending, "张华");
        // Tapping the row starts RmTransparentWebAct; open waits for that intent and launches it.
        return TestSupport.open();
    }

    /** The page's "video interview" button: the bridge's makeVideoCall; returns the call screen's intent. */
    private Intent pageMakesVideoCall(RmTransparentWebAct record) {
        // 7001 is the interview id, passed as the handler's data; the report url in the first test
        // ends with it.
        TestSupport.pageCalls(record, "makeVideoCall", "7001");
        Intent[] next = new Intent[1];
        // The app can start other screens before the call screen, so the test keeps polling until
        // nextCallScreen finds one.
        TestSupport.waitFor("the call screen", () -> (next[0] = nextCallScreen()) != null);
        return next[0];
    }

    /** The next call screen the app started (other screens started meanwhile are skipped), or null. */
    private static Intent nextCallScreen() {
        // Each call to nextStarted removes one intent from the queue, so screens skipped here
        // can't be seen by later checks.
        for (Intent next = TestSupport.nextStarted(); next != null; next = TestSupport.nextStarted()) {
            if (next.getComponent() != null && VideoChatViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private void otherPartyJoins(String channelId, IRtcEngineEventHandler handler) throws Exception {
        // A second engine in the same process plays the remote party; uid 0 in joinChannel lets
        // the engine pick the user id.
        other = RtcEngine.create(RuntimeEnvironment.getApplication(), "soxian", handler);
        other.joinChannel("", channelId, "", 0);
    }

    /**
     * Tests compare this text with the exact strings the call screen sets for waiting, in call,
     * hung up and no permission.
     */
    private static String state(Activity call) {
        return ((TextView) call.findViewById(R.id.tv_state)).getText().toString();
    }

    /**
     * 1 once the screen has attached a video view for that side, and 0 before that or after the
     * view is removed.
     */
    private static int videoViews(Activity call, int container) {
        return ((ViewGroup) call.findViewById(container)).getChildCount();
    }

    @Test
    public void recruiterCallsCandidateAndTheReportOpensAfterTheCall() throws Exception {
        // The lead's screen carries isAdmin Y. It waits with only the local video, switches to
        // in-call once other joins and adds the remote view. On hang-up it finishes with RESULT_OK
        // and clears isVideoCall.
        grantCallPermissions();
        RmTransparentWebAct record = openInterviewRecord();
        Intent callIntent = pageMakesVideoCall(record);
        assertEquals("Y", callIntent.getStringExtra("isAdmin"));
        // makeVideoCall leaves exactly one call record, from 1001 to 1004, whose channelId is the
        // one the call screen gets.
        List<JsonObject> calls = server.records("calls");
        assertEquals(1, calls.size());
        assertEquals("1001", calls.get(0).get("caller").getAsString());
        assertEquals("1004", calls.get(0).get("callee").getAsString());
        assertEquals(calls.get(0).get("channelId").getAsString(), callIntent.getStringExtra("channelId"));
        TestSupport.waitFor("the push to the candidate", () -> !server.records("pushes").isEmpty());
        assertEquals("1004", server.records("pushes").get(0).get("to").getAsString());

        // Built through a controller rather than launch, so the test can later run pause, stop and
        // destroy and see isVideoCall go false.
        ActivityController<VideoChatViewActivity> controller = Robolectric.buildActivity(VideoChatViewActivity.class, callIntent).setup();
        VideoChatViewActivity call = controller.get();
        TestSupport.waitFor("waiting for the candidate", () -> "等待对方接听...".equals(state(call)));
        assertTrue(MyApp.getInstance().isVideoCall);
        assertEquals(1, videoViews(call, R.id.fl_local_video));
        assertEquals(0, videoViews(call, R.id.fl_remote_video));

        otherPartyJoins(callIntent.getStringExtra("channelId"), new IRtcEngineEventHandler() {
        });
        TestSupport.waitFor("the candidate answering", () -> "通话中".equals(state(call)));
        assertEquals(1, videoViews(call, R.id.fl_remote_video));

        TestSupport.tap(call, R.id.tv_hang_up);
        assertTrue(call.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
        controller.pause().stop().destroy();
        assertFalse(MyApp.getInstance().isVideoCall);

        // Hands the call screen's RESULT_OK back to the record page, as the system would. The page
        // then starts the report screen with a url made of the token, the caller, the callee, the
        // interview id and an empty JSON object.
        shadowOf(record).receiveResult(callIntent, Activity.RESULT_OK, null);
        Intent report = TestSupport.nextStarted();
        assertEquals(TestSupport.web("videoresumereport/") + AppConfigDao.getToken(AppConfigDao.getDb())
                + "/1001/1004/7001/{}", report.getStringExtra("url"));
    }

    @Test
    public void candidateAnswersThePushedCallAndOnlyOneCallRuns() throws Exception {
        grantCallPermissions();
        String channelId = pageMakesVideoCall(openInterviewRecord()).getStringExtra("channelId");
        boolean[] recruiterSawHangUp = new boolean[1];
        // other stays in the lead's channel, so onUserOffline tells the test when the candidate's
        // engine leaves.
        otherPartyJoins(channelId, new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                recruiterSawHangUp[0] = true;
            }
        });

        TestSupport.launch(TestSupport.loginAs("13800000004", "123456"));
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The push carries only content type 102, so the channelId the call screen gets comes from
        // the app, not from the push.
        push.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "102");
        new MessagePushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the call screen", () -> (next[0] = nextCallScreen()) != null);
        assertEquals(channelId, next[0].getStringExtra("channelId"));
        // A call screen without isAdmin is the callee's side.
        assertNull(next[0].getStringExtra("isAdmin"));

        VideoChatViewActivity call = TestSupport.launch(VideoChatViewActivity.class, next[0]);
        TestSupport.waitFor("the call connecting", () -> "通话中".equals(state(call)));
        assertEquals(1, videoViews(call, R.id.fl_local_video));
        assertEquals(1, videoViews(call, R.id.fl_remote_video));

        // A second push while the call is on starts nothing.
        TestSupport.waitFor("every channel query answered", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof SweetToastDialog && d.isShowing()));
        while (nextCallScreen() != null) {
            // screens left open by earlier tests in this JVM may have asked too
        }
        new MessagePushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // Three seconds of looper time is enough for a query and a start, if the app tried one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextCallScreen());

        TestSupport.tap(call, R.id.tv_hang_up);
        assertTrue(call.isFinishing());
        TestSupport.waitFor("the recruiter seeing the hang-up", () -> recruiterSawHangUp[0]);
    }

    @Test
    public void theOtherSideHangingUpEndsTheCall() throws Exception {
        grantCallPermissions();
        Intent callIntent = pageMakesVideoCall(openInterviewRecord());
        otherPartyJoins(callIntent.getStringExtra("channelId"), new IRtcEngineEventHandler() {
        });
        VideoChatViewActivity call = TestSupport.launch(VideoChatViewActivity.class, callIntent);
        TestSupport.waitFor("the call connecting", () -> "通话中".equals(state(call)));

        // Once the remote side leaves, the screen shows the hung-up text, removes the remote view
        // and finishes with RESULT_OK on its own.
        other.leaveChannel();
        TestSupport.waitFor("the call ending", call::isFinishing);
        assertEquals("对方已挂断", state(call));
        assertEquals(0, videoViews(call, R.id.fl_remote_video));
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
    }

    @Test
    public void huaweiDeepLinkWithNoCallWaitingOpensNoCallScreen() throws Exception {
        TestSupport.loginAs("13800000004", "123456");
        // The link is resolved through the manifest's intent filter. HwPushTranslateAct finishes
        // at once and starts the home screen with tovideo Y.
        Activity translate = TestSupport.launchLink(new Intent(Intent.ACTION_VIEW, Uri.parse("soxian://com.dordator.soxian/notify?msgTp=102")));
        assertTrue(translate instanceof HwPushTranslateAct);
        assertTrue(translate.isFinishing());
        Intent home = TestSupport.nextStarted();
        assertEquals("Y", home.getStringExtra("tovideo"));

        TestSupport.launch(JwMainActivity.class, home);
        // The home screen shows a SweetToastDialog while it asks the server for a waiting channel.
        // No call was made in this test, so the answer must open no call screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetToastDialog);
        TestSupport.waitFor("the channel query's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextCallScreen());
    }

    @Test
    public void withoutMicrophoneOrCameraTheCallIsNotJoined() throws Exception {
        Intent callIntent = pageMakesVideoCall(openInterviewRecord());
        VideoChatViewActivity call = TestSupport.launch(VideoChatViewActivity.class, callIntent);
        // Without the permissions granted, the screen asks for them, RECORD_AUDIO first.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);

        // The denial is passed in directly, the way the system prompt would return it.
        call.onRequestPermissionsResult(shadowOf(call).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有录音或相机权限，无法视频通话", state(call));
        assertEquals(0, videoViews(call, R.id.fl_local_video));
        TestSupport.tap(call, R.id.tv_hang_up);
        // The call was never joined, so hanging up gives RESULT_CANCELED, not the RESULT_OK of the
        // joined calls.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(call).getResultCode());
    }

    /** Call screens the app opens on one pushed call (tp 102), counted over 3 s. */
    private static int callScreensOnPush() throws InterruptedException {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "102");
        new MessagePushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // 30 rounds of 100 ms looper time plus a 100 ms sleep give the server's answer three
        // seconds to arrive. The inner loop counts and removes every call screen started in a
        // round.
        int n = 0;
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            while (nextCallScreen() != null) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void afterLogOutAndLogInAPushedCallOpensNoMoreCallScreensThanBefore() throws Exception {
        pageMakesVideoCall(openInterviewRecord());
        ActivityController<JwMainActivity> home = Robolectric.buildActivity(JwMainActivity.class,
                TestSupport.loginAs("13800000004", "123456")).setup();
        // screens left open by earlier tests in this JVM may open call screens too
        int before = callScreensOnPush();
        // The lead's call from the first line is still waiting, so at least one call screen has to
        // open.
        assertTrue(before > 0);
        TestSupport.tap(home.get(), R.id.ll_me);
        TestSupport.tap(home.get(), R.id.ll_setting);
        TestSupport.tap(TestSupport.open(), R.id.ll_logout);
        assertEquals(LoginAct.class.getName(), TestSupport.next().getComponent().getClassName());
        home.pause().stop().destroy();// 退出登录清空任务栈
        TestSupport.launch(JwMainActivity.class, TestSupport.loginAs("13800000004", "123456"));
        // Using the count from before the logout as the baseline allows for call screens that
        // screens left open by earlier tests also start.
        assertEquals(before, callScreensOnPush());
    }
}
