/*
 * Walks the job seeker's settings screen. Each row must open the expected activity with the
 * expected extras, the change-password web page must store the new password locally, and the
 * job-hunting status sheet must update both the server record and the label. openSettings is also
 * used by RewardTest. tapRow ties each click to the next recorded started intent and checks its
 * target class. Every test starts its own stub server in setUp and stops it in tearDown.
 */
package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.utils.ValUtil;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.jobwanted.me.JwMeFmt;
import com.dordator.soxian.ui.jobwanted.me.setting.DisturbAct;
import com.dordator.soxian.ui.jobwanted.me.setting.JwSettingAct;
import com.dordator.soxian.ui.jobwanted.me.setting.RewardAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.login.IdentityAct;
import com.dordator.soxian.ui.recruitment.me.setting.FeedbackAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;
import wendu.webviewjavascriptbridge.WVJBWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Settings opened from the me tab of the job seeker 13800000002, as the user gets there. */
    static JwSettingAct openSettings() {
        JwMainActivity home = Steps.jobHome("13800000002");
        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        // The me tab fills the profile by a request. Waiting for the name means the settings row
        // is tapped on a loaded tab.
        TestSupport.waitFor("the profile", () -> "李明".equals(TestSupport.text(home, R.id.tv_nm)));
        Steps.click(home.findViewById(R.id.ll_setting));
        // The click only records the start; launch builds JwSettingAct from that intent.
        return TestSupport.launch(JwSettingAct.class, TestSupport.nextStarted());
    }

    /**
     * Clicks a row, takes the next recorded started intent and asserts its component class. The
     * intent is returned so callers can check extras or launch it. If the click started nothing,
     * the component lookup fails the test.
     */
    private static Intent tapRow(JwSettingAct settings, int id, Class<?> opens) {
        Steps.click(settings.findViewById(id));
        Intent next = TestSupport.nextStarted();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void settingsRowsOpenAboutTermsPrivacyAndSwitchIdentity() {
        JwSettingAct settings = openSettings();
        assertEquals("开放", TestSupport.text(settings, R.id.tv_stauts_val));
        // The about URL is the web base plus aboutus/, then the app version and /1, for example
        // base + "aboutus/" + "2.0" + "/1".
        assertEquals(TestSupport.web("aboutus/") + ValUtil.getVersion(settings) + "/1",
                tapRow(settings, R.id.rl_about, JwWebAct.class).getStringExtra("url"));

        JwWebAct terms = TestSupport.launch(JwWebAct.class, tapRow(settings, R.id.rl_service, JwWebAct.class));
        assertEquals("服务条款", TestSupport.text(terms, R.id.tv_title));
        // The web view is found in the decor view, and its shadow reports the URL it last loaded.
        assertEquals(TestSupport.ssl("app_register_protocol.html"), shadowOf(webView(terms)).getLastLoadedUrl());
        JwWebAct privacy = TestSupport.launch(JwWebAct.class, tapRow(settings, R.id.rl_privacy, JwWebAct.class));
        assertEquals("隐私政策", TestSupport.text(privacy, R.id.tv_title));
        assertEquals(TestSupport.ssl("app_privacy_policies.html"), shadowOf(webView(privacy)).getLastLoadedUrl());
        // 静态页面不回答 backAction：返回键直接关闭
        privacy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(privacy.isFinishing());

        // Feedback is shared with the recruiter side, and the fromJw extra set to Y marks the
        // job-seeker entry.
        assertEquals("Y", tapRow(settings, R.id.rl_feed_back, FeedbackAct.class).getStringExtra("fromJw"));
        tapRow(settings, R.id.rl_member, RewardAct.class);
        tapRow(settings, R.id.rl_disturb, DisturbAct.class);
        Intent identity = tapRow(settings, R.id.rl_change_user, IdentityAct.class);
        // Switching identity must clear the task, so the flag bit is tested with a bitwise AND.
        assertTrue((identity.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void changePasswordPageStoresTheNewPassword() {
        JwSettingAct settings = openSettings();
        // Read before the tap because the change-password URL embeds the session token.
        String token = AppConfigDao.getToken(AppConfigDao.getDb());
        Intent page = tapRow(settings, R.id.rl_change_pw, JwWebAct.class);
        // The URL is the web base, changepw/, the token, the user id 1002, a fixed hex string and
        // /1.
        assertEquals(TestSupport.web("changepw/") + token + "/1002/e10adc3949ba59abbe56e057f20f883e/1", page.getStringExtra("url"));

        JwWebAct web = TestSupport.launch(JwWebAct.class, page);
        // The page has changed the password on the server and hands the new one to the app.
        TestSupport.pageCalls(web, "changePwFinishAndSave", "c33367701511b4f6020ec61ded352059");
        TestSupport.waitFor("the page to close", web::isFinishing);
        // The string the page passed is stored unchanged as the logged-in user's password.
        assertEquals("c33367701511b4f6020ec61ded352059", LoginDao.getLoginUserPw(AppConfigDao.getDb()));
    }

    @Test
    public void jobHuntingStatusIsSetFromTheSheet() {
        JwSettingAct settings = openSettings();
        // The test reads is_hidden from this object after each choice, so it relies on the server
        // changing the user record in place.
        JsonObject user = TestSupport.record(server, "users", "userId", "1002");
        String[] labels = {"开放", "关闭", "关闭但接受挖角"};
        // Labels are indexed by status: 0 is 开放, 1 is 关闭, 2 is 关闭但接受挖角. The screen starts on 开放,
        // so the order 1, 2, 0 makes every pick change the label, ending back on the start.
        for (int status : new int[]{1, 2, 0}) {
            Steps.click(settings.findViewById(R.id.rl_resume_status));
            Dialog sheet = ShadowDialog.getLatestDialog();
            Steps.click(TestSupport.withText(sheet.getWindow().getDecorView(), labels[status]));
            // The tip's text is hidden, so only a shown normal-type SweetAlertDialog is waited
            // for.
            Steps.waitType(SweetAlertDialog.NORMAL_TYPE);
            assertEquals(String.valueOf(status), user.get("is_hidden").getAsString());
            assertEquals(labels[status], TestSupport.text(settings, R.id.tv_stauts_val));
        }
    }

    static WVJBWebView webView(JwWebAct web) {
        // Searches the activity's view tree for the bridge web view that JwWebAct loads pages
        // into.
        return TestSupport.find(web.getWindow().getDecorView(), WVJBWebView.class);
    }
}
