/*
 * Checks four ways a session ends: logout from settings, logout from the identity screen after its
 * confirm dialog, a web page reporting a log-in elsewhere, and a native request made with a token
 * made stale by another log-in. assertLoggedOut is the shared end state: the log-in screen started
 * with FLAG_ACTIVITY_CLEAR_TASK, and no log-in info or token left stored.
 */
package com.dordator.soxian.login;

import static com.dordator.soxian.login.LoginSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.ui.login.IdentityAct;
import com.dordator.soxian.ui.login.LoginAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void assertLoggedOut(Intent next) {
        assertEquals(LoginAct.class.getName(), screen(next));
        // The clear-task flag removes the screens below, so back cannot return to a signed-in
        // screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(LoginDao.getLoginInfo(AppConfigDao.getDb()));
        assertNull(AppConfigDao.getToken(AppConfigDao.getDb()));
    }

    @Test
    public void jobSeekerLogsOutFromSettings() throws Exception {
        Activity home = TestSupport.launch(TestSupport.loginAs("13800000002", "123456"));
        // The me tab and then settings, each reached by a tap on the home.
        TestSupport.tap(home, R.id.ll_me);
        TestSupport.tap(home, R.id.ll_setting);
        TestSupport.tap(TestSupport.open(), R.id.ll_logout);
        assertLoggedOut(TestSupport.next());
    }

    @Test
    public void logsOutFromIdentityChoice() throws Exception {
        TestSupport.tap(TestSupport.identity("13800000002"), R.id.tv_logout);
        LoginSteps.waitTitle("确定退出当前账号吗？");
        LoginSteps.confirm();
        assertLoggedOut(TestSupport.next());
    }

    @Test
    public void webPageTellsOfLogInElsewhere() throws Exception {
        Activity home = TestSupport.launch(TestSupport.loginAs("13800000002", "123456"));
        TestSupport.tap(home, R.id.ll_message);
        TestSupport.tap(home, R.id.ll_look);
        // The page in the web screen reached from the message tab calls make401 with an empty JSON
        // object. This must bring up the log-in-elsewhere tip, and confirming that tip logs out.
        TestSupport.pageCalls(TestSupport.open(), "make401", "{}");
        LoginSteps.waitTitle("你的帐号在其他设备上登录。如果这不是你的操作。请尽快修改登录密码并登录。");
        LoginSteps.confirm();
        assertLoggedOut(TestSupport.next());
    }

    @Test
    public void nativeCallWithStaleTokenEndsAtLogin() throws Exception {
        IdentityAct identity = TestSupport.identity("13800000001");
        // Logging the same phone in again elsewhere makes the identity screen's token stale. The
        // request behind the recruitment tap is then refused, which ends at log-in with a toast.
        TestSupport.loginElsewhere("13800000001");
        TestSupport.tap(identity, R.id.iv_recruitment);
        assertLoggedOut(TestSupport.next());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
