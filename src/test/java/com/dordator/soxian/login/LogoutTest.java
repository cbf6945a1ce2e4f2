package com.dordator.soxian.login;

import static com.dordator.soxian.login.LoginSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.ui.jobwanted.me.setting.JwSettingAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.login.IdentityAct;
import com.dordator.soxian.ui.login.LoginAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import server.StubServer;
import wendu.webviewjavascriptbridge.WVJBWebView;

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
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(LoginDao.getLoginInfo(AppConfigDao.getDb()));
        assertNull(AppConfigDao.getToken(AppConfigDao.getDb()));
    }

    @Test
    public void jobSeekerLogsOutFromSettings() {
        TestSupport.loginAs("13800000002", "123456");
        JwSettingAct settings = TestSupport.launch(JwSettingAct.class, TestSupport.intent(JwSettingAct.class));
        TestSupport.tap(settings, R.id.ll_logout);
        assertLoggedOut(LoginSteps.next());
    }

    @Test
    public void logsOutFromIdentityChoice() {
        TestSupport.loginAs("13800000002", "123456");
        IdentityAct identity = TestSupport.launch(IdentityAct.class, TestSupport.intent(IdentityAct.class));
        TestSupport.tap(identity, R.id.tv_logout);
        LoginSteps.waitTitle("确定退出当前账号吗？");
        LoginSteps.confirm();
        assertLoggedOut(LoginSteps.next());
    }

    @Test
    public void webPageTellsOfLogInElsewhere() {
        TestSupport.loginAs("13800000002", "123456");
        Intent page = TestSupport.intent(JwWebAct.class).putExtra("url", "http://127.0.0.1:18080/web/visitme/t/1002");
        JwWebAct web = TestSupport.launch(JwWebAct.class, page);
        LoginSteps.find(web.getWindow().getDecorView(), WVJBWebView.class).call("make401", "{}", null);
        LoginSteps.waitTitle("你的帐号在其他设备上登录。如果这不是你的操作。请尽快修改登录密码并登录。");
        LoginSteps.confirm();
        assertLoggedOut(LoginSteps.next());
    }

    @Test
    public void nativeCallWithStaleTokenEndsAtLogin() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        IdentityAct identity = TestSupport.launch(IdentityAct.class, TestSupport.intent(IdentityAct.class));
        logInElsewhere("{\"phone\":\"13800000001\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}");
        TestSupport.tap(identity, R.id.iv_recruitment);
        assertLoggedOut(LoginSteps.next());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** The same account logs in on another device, which makes the app's token stale. */
    private static void logInElsewhere(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/passwdLogin.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String content = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("content=" + URLEncoder.encode(content, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
