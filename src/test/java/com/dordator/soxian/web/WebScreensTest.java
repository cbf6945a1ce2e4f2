package com.dordator.soxian.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.utils.SharedPreferencesHelper;
import com.dordator.soxian.ui.jobwanted.me.setting.JwSettingAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.ui.recruitment.web.RmWebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

/** The three web screens open the address they are given, with its title, and clear the web cache when asked. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void eachScreenLoadsItsAddressWithItsTitleAndClearsTheCacheOnce() {
        SharedPreferencesHelper h5 = new SharedPreferencesHelper(app, "updateH5");
        h5.put("updateH5", "Y");// 页面有更新
        TestSupport.agreePrivacy();
        LoginAct login = TestSupport.launch(LoginAct.class, TestSupport.intent(LoginAct.class));
        TestSupport.tap(login, R.id.tv_fogot_pw);
        RmWebAct forgot = TestSupport.launch(RmWebAct.class, TestSupport.nextStarted());
        ShadowWebView forgotWeb = shadowOf(Page.of(forgot));
        assertEquals("http://127.0.0.1:18080/web/forgotpw", forgotWeb.getLastLoadedUrl());
        assertTrue(forgotWeb.wasClearCacheCalled());
        assertEquals("N", h5.getSharedPreference("updateH5", null));
        Page.calls(forgot, "changeTitle", "忘记密码");
        assertEquals("忘记密码", title(forgot));

        MyApp.getInstance().needClearWeb = true;
        Intent termsIntent = TestSupport.intent(RmTransparentWebAct.class);
        termsIntent.putExtra("url", app.getString(R.string.http_ssl) + "app_register_protocol.html");
        RmTransparentWebAct terms = TestSupport.launch(RmTransparentWebAct.class, termsIntent);
        assertEquals("http://127.0.0.1:18080/app_register_protocol.html", shadowOf(Page.of(terms)).getLastLoadedUrl());
        assertEquals("服务条款", title(terms));
        assertTrue(shadowOf(Page.of(terms)).wasClearCacheCalled());
        assertFalse(MyApp.getInstance().needClearWeb);
        TestSupport.tap(terms, R.id.ll_back);
        assertTrue(terms.isFinishing());

        TestSupport.loginAs("13800000002", "123456");
        JwSettingAct settings = TestSupport.launch(JwSettingAct.class, TestSupport.intent(JwSettingAct.class));
        TestSupport.tap(settings, R.id.rl_privacy);
        JwWebAct privacy = TestSupport.launch(JwWebAct.class, TestSupport.nextStarted());
        assertEquals("http://127.0.0.1:18080/app_privacy_policies.html", shadowOf(Page.of(privacy)).getLastLoadedUrl());
        assertEquals("隐私政策", title(privacy));
        assertFalse(shadowOf(Page.of(privacy)).wasClearCacheCalled());// 已清过一次
    }
}
