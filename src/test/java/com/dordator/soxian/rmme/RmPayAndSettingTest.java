/*
 * Drives the lead's "me" tab against a StubServer started fresh for each test and checks what each
 * row opens. The pay tests follow a page's bridge calls from the member or wallet page to the
 * point where payment needs WeChat. Each then confirms that the server recorded no order. The
 * settings test taps each settings row in turn and checks the started intent's target class or
 * address. Log-out comes last because it removes the stored login.
 */
package com.dordator.soxian.rmme;

import static com.dordator.soxian.TestSupport.pageCalls;
import static com.dordator.soxian.TestSupport.next;
import static com.dordator.soxian.company.CompanyScreens.url;
import static com.dordator.soxian.company.CompanyScreens.waitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.company.CompanyScreens;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.login.IdentityAct;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.ui.recruitment.me.setting.FeedbackAct;
import com.dordator.soxian.ui.recruitment.me.setting.RmSettingAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The lead's member pay and gold recharge (WeChat is not installed here), and the recruiter settings. */
@RunWith(RobolectricTestRunner.class)
public class RmPayAndSettingTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server and its own
     * records.
     */
    private StubServer server;
    private View me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        MainActivity main = TestSupport.launch(MainActivity.class, TestSupport.loginAs("13800000001", "123456"));
        // The tab of the main screen opened with the lead's login; every row the tests click is
        // looked up in this view.
        me = CompanyScreens.meTab(main);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the row, then launches a web screen from the intent that click started. The click
     * must come first so next() has an intent to hand over.
     */
    private RmTransparentWebAct page(int row) {
        me.findViewById(row).performClick();
        return TestSupport.launch(RmTransparentWebAct.class, next());
    }

    @Test
    public void memberPayStopsAtMissingWeChatAndNothingIsPaid() {
        RmTransparentWebAct member = page(R.id.iv_vip);
        // The H5 base and the stored token, from which the expected addresses below are built.
        String web = TestSupport.web(""), t = AppConfigDao.getToken(AppConfigDao.getDb());
        TextView records = member.findViewById(R.id.tv_right);
        assertEquals("支付记录", records.getText().toString());
        records.performClick();
        // Traced: H5 base, then paylist, the token, 1001 and 2001 in that order.
        assertEquals(web + "paylist/" + t + "/1001/2001", url(next()));

        // The page's toMemeberAction makes the app start another web screen, whose address carries
        // the token and only the id 2001.
        pageCalls(member, "toMemeberAction", null);
        Intent open = next();
        assertEquals(web + "openmember/" + t + "/2001", url(open));
        RmTransparentWebAct openMember = TestSupport.launch(RmTransparentWebAct.class, open);
        // Choosing option "3" on that page reaches the WeChat check; with no WeChat the tip shows
        // and the flow stops there.
        pageCalls(openMember, "openMemeberAction", "3");
        waitTip("你还没安装微信");
        // The stop happens before any order is sent, so the server's order records stay empty.
        assertTrue(server.records("orders").isEmpty());
    }

    @Test
    public void goldRechargeStopsAtMissingWeChat() {
        RmTransparentWebAct wallet = page(R.id.rl_manager_wallet);
        // The wallet's charge call meets the same WeChat check as membership, again before an
        // order reaches the server.
        pageCalls(wallet, "toChargeAction", null);
        waitTip("你还没安装微信");
        assertTrue(server.records("orders").isEmpty());
    }

    @Test
    public void recruiterSettingsOpenTheirPagesAndLogOut() {
        me.findViewById(R.id.ll_setting).performClick();
        // Settings opens from the tab's setting row, launched from the intent the click started.
        RmSettingAct settings = TestSupport.launch(RmSettingAct.class, next());
        // the job seeker's reward, do-not-disturb and resume status rows are not offered here
        assertEquals(View.GONE, settings.findViewById(R.id.rl_member).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_disturb).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_resume_status).getVisibility());

        TestSupport.tap(settings, R.id.rl_feed_back);
        Intent feedback = next();
        assertEquals(FeedbackAct.class.getName(), feedback.getComponent().getClassName());
        // Feedback is opened without the fromJw extra.
        assertNull(feedback.getStringExtra("fromJw"));
        TestSupport.tap(settings, R.id.rl_service);
        // Terms and privacy open fixed pages under the ssl base, with no token in the address.
        assertEquals(TestSupport.ssl("app_register_protocol.html"), url(next()));
        TestSupport.tap(settings, R.id.rl_privacy);
        assertEquals(TestSupport.ssl("app_privacy_policies.html"), url(next()));
        String web = TestSupport.web(""), t = AppConfigDao.getToken(AppConfigDao.getDb());
        TestSupport.tap(settings, R.id.rl_about);
        // Only the shape is checked: something non-empty after aboutus/, then /1.
        assertTrue(url(next()).matches(web + "aboutus/.+/1"));
        TestSupport.tap(settings, R.id.rl_change_pw);
        // The change password address is the token, 1001, the stored login password and a final 1,
        // in that order.
        assertEquals(web + "changepw/" + t + "/1001/" + LoginDao.getLoginUserPw(AppConfigDao.getDb()) + "/1", url(next()));
        TestSupport.tap(settings, R.id.rl_change_user);
        assertEquals(IdentityAct.class.getName(), next().getComponent().getClassName());

        // Kept last: logging out starts the login screen and removes the stored login info, which
        // the next assert checks.
        TestSupport.tap(settings, R.id.ll_logout);
        assertEquals(LoginAct.class.getName(), next().getComponent().getClassName());
        assertNull(LoginDao.getLoginInfo(AppConfigDao.getDb()));
    }
}
