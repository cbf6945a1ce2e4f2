/*
 * Covers the seeker's messages tab and the badge on the home tab bar. Push messages and local
 * broadcasts are delivered by hand, and the main looper is idled after each one. The first test
 * checks that a pushed visitor message lights a dot and sets a stored flag, and that opening the
 * visitor page clears both. It also checks that each row starts the seeker web screen with a URL
 * built from the stored token. The second test marks the server's notices and visitors read, then
 * checks that the badge follows the server check and each local broadcast.
 */
package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.receiver.MessagePushReceiver;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.jobwanted.message.JwMessageFmt;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messagesTabShowsDotsAndOpensVisitorAndNoticePages() {
        JwMainActivity home = Steps.jobHome("13800000002");
        View tab = Steps.tab(home, R.id.tv_message, JwMessageFmt.class).getView();
        TestSupport.waitFor("the unread notice dot", () -> tab.findViewById(R.id.v_message).getVisibility() == View.VISIBLE);

        // A company looked at the resume: the push service hands the app a visitor message.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, String.valueOf(MessagePushReceiver.LOOK_TYPE));
        new MessagePushReceiver().onReceive(home, push);
        // Runs queued main-thread work so the visitor dot is updated before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_visit).getVisibility());
        assertEquals("Y", AppConfigDao.getConfig(AppConfigDao.getDb()).getVisitMe());

        // Read before the taps, because every page URL below is built from it.
        String token = AppConfigDao.getToken(AppConfigDao.getDb());
        // Opening the visitors page clears both the dot and the stored flag.
        Steps.click(tab.findViewById(R.id.ll_look));
        assertEquals(View.GONE, tab.findViewById(R.id.v_visit).getVisibility());
        assertEquals("N", AppConfigDao.getConfig(AppConfigDao.getDb()).getVisitMe());
        assertWeb(TestSupport.web("visitme/") + token + "/1002");
        Steps.click(tab.findViewById(R.id.ll_message));
        // Both notice rows open the same page, one with 0 at the end and one with 1.
        assertWeb(TestSupport.web("messages/") + token + "/1002/0");
        Steps.click(tab.findViewById(R.id.ll_message1));
        assertWeb(TestSupport.web("messages/") + token + "/1002/1");
    }

    @Test
    public void tabBadgeFollowsServerAndLocalBroadcasts() {
        JwMainActivity home = Steps.jobHome("13800000002");
        View badge = home.findViewById(R.id.iv_new);
        TestSupport.waitFor("the badge for unread notices", () -> badge.getVisibility() == View.VISIBLE);

        // The notices and visits are read on their pages; the app is told to ask again.
        for (String table : new String[]{"messages", "visitors"}) {
            // Marks every stored notice and visitor as read on the server, so the app's next check
            // finds nothing unread.
            for (JsonObject m : server.records(table)) {
                m.addProperty("read_status", "1");
            }
        }
        send(home, "HASNOTREAD");
        TestSupport.waitFor("the badge to go", () -> badge.getVisibility() != View.VISIBLE);
        assertEquals("N", home.mApp.hasNotRead);

        // These broadcasts set the badge directly: the message and visit marks show it, and the
        // hide mark makes it INVISIBLE rather than GONE.
        send(home, "MESSAGE_MARK");
        assertEquals(View.VISIBLE, badge.getVisibility());
        send(home, "HIDE_MARK");
        assertEquals(View.INVISIBLE, badge.getVisibility());
        send(home, "VISIT_MARK");
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /**
     * LocalBroadcastManager delivers through a main-thread handler, so the looper is idled to let
     * receivers run before returning.
     */
    private static void send(JwMainActivity home, String action) {
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertWeb(String url) {
        // The latest started activity must be the seeker web screen, with the full page URL in its
        // url extra.
        Intent web = TestSupport.nextStarted();
        assertEquals(JwWebAct.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }
}
