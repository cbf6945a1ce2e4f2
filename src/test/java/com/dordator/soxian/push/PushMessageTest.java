/*
 * Drives pushed messages into the app through the JPush broadcast, the Xiaomi receiver broadcast
 * and the Huawei messaging service, and also through a notification tap and a deep link. Each test
 * then checks which screen starts and which local broadcasts go out. setUp starts a stub server
 * whose seed has no messages and no visitors. It also registers one local receiver that appends
 * the actions MESSAGE_MARK, VISIT_MARK and VIDEO_BE_CALL to marks as they arrive, so the tests
 * wait on marks rather than on the app's internals. tearDown stops the server, so each test gets a
 * fresh one.
 */
package com.dordator.soxian.push;

import static com.dordator.soxian.login.LoginSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.hms.agent.HwPushTranslateAct;
import com.dordator.soxian.login.LoginSteps;
import com.dordator.soxian.receiver.HuaweiPushRevicer;
import com.dordator.soxian.ui.JwMainActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

/** Pushed messages through each vendor's receiver, a notification tap and the Huawei deep link. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private StubServer server;
    /**
     * Holds the actions of the local broadcasts seen since setUp. Duplicates stay in the list, and
     * contains only proves that an action came at least once.
     */
    private final List<String> marks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // nothing unread at start, so the badge shows only what the pushes mark
        server = TestSupport.startServer(seed -> {
            seed.remove("messages");
            seed.remove("visitors");
        });
        // One filter holds all three actions, so a single receiver collects them. A broadcast with
        // any other action adds nothing to marks.
        IntentFilter filter = new IntentFilter("MESSAGE_MARK");
        filter.addAction("VISIT_MARK");
        filter.addAction("VIDEO_BE_CALL");
        // The receiver is registered with the application's LocalBroadcastManager, so only
        // broadcasts sent through that manager reach it. The global sendBroadcast calls in the
        // tests do not.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                marks.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the extras map that the Xiaomi intents carry, holding the single key tp. For example,
     * tp("101") gives {tp=101}.
     */
    private static HashMap<String, String> tp(String tp) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("tp", tp);
        return extra;
    }

    /**
     * Builds an intent shaped like a Xiaomi SDK delivery: the receive action, aimed at this
     * package, with the message type (pass-through or clicked) and the tp extras.
     */
    private static Intent mi(String type, String tp) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, type).putExtra(PushMessageReceiver.EXTRA_EXTRA, tp(tp));
    }

    @Test
    public void eachServicesMessageReachesTheApp() {
        // Logging in as 13800000002 opens the job home screen, whose iv_new badge marks unread
        // items.
        JwMainActivity home = TestSupport.launch(JwMainActivity.class, TestSupport.loginAs("13800000002", "123456"));
        View badge = home.findViewById(R.id.iv_new);
        // The test waits for INVISIBLE first so that the server's unread check is done. Because
        // setUp emptied messages and visitors, a later VISIBLE can only come from the push.
        TestSupport.waitFor("the unread check", () -> badge.getVisibility() == View.INVISIBLE);

        // A JPush custom message with content type 100 is expected to produce MESSAGE_MARK and
        // make the badge visible.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新的面试通知").putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "100"));
        TestSupport.waitFor("the JPush message", () -> marks.contains("MESSAGE_MARK"));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A Xiaomi pass-through with tp 101 is expected to send VISIT_MARK and store Y as the
        // visit flag in the app config.
        app().sendBroadcast(mi(PushMessageReceiver.TYPE_PASS_THROUGH, "101"));
        TestSupport.waitFor("the Xiaomi visitor", () -> marks.contains("VISIT_MARK"));
        assertEquals("Y", AppConfigDao.getConfig(AppConfigDao.getDb()).getVisitMe());

        // The Huawei receiver is a service, so it is built, created and given a start command
        // directly instead of a broadcast. Its data extra is JSON with tp 102, expected to end as
        // VIDEO_BE_CALL.
        Robolectric.buildService(HuaweiPushRevicer.class,
                new Intent("com.huawei.push.action.MESSAGING_EVENT").putExtra("data", "{\"tp\":\"102\"}")).create().startCommand(0, 1);
        TestSupport.waitFor("the Huawei call", () -> marks.contains("VIDEO_BE_CALL"));
    }

    @Test
    public void xiaomiNotificationTapOpensJobHome() {
        TestSupport.loginAs("13800000002", "123456");
        // A clicked Xiaomi notification with tp 100 must open the job home screen.
        app().sendBroadcast(mi(PushMessageReceiver.TYPE_CLICKED, "100"));
        Intent next = TestSupport.next();
        assertEquals(JwMainActivity.class.getName(), screen(next));
        // The flag is required because the activity is started from a receiver, not from an
        // activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The tap must also raise the message mark, not only open the screen.
        TestSupport.waitFor("the message mark", () -> marks.contains("MESSAGE_MARK"));
    }

    @Test
    public void huaweiDeepLinkOpensTheRightScreenAndFinishes() throws Exception {
        TestSupport.loginAs("13800000002", "123456");
        // A deep link with msgTp 101 must open the job home screen without the tovideo extra and
        // mark a visit.
        HwPushTranslateAct visit = TestSupport.launchLink(
                new Intent(Intent.ACTION_VIEW, Uri.parse("soxian://com.dordator.soxian/notify?msgTp=101")));
        Intent next = TestSupport.nextStarted();
        assertEquals(JwMainActivity.class.getName(), screen(next));
        assertNull(next.getStringExtra("tovideo"));
        // The translating activity only forwards the link, so it must be finishing once it has
        // started the next screen.
        assertTrue(visit.isFinishing());
        TestSupport.waitFor("the visitor mark", () -> marks.contains("VISIT_MARK"));
    }
}
