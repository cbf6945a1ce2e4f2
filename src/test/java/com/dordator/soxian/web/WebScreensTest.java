/*
 * Opens the app's three web screen types from the login and job-seeker screens. It checks the
 * address each loads, its title and whether the web cache was cleared. The cache checks depend on
 * order: the job-seeker home checks the H5 version at login. The first login, a repeat at the same
 * version and a server restart seeded with h5version 2 each set what the next screen must do. The
 * second test hands links to a screen's web view client and checks which load in place and which
 * start an outside view intent.
 */
package com.dordator.soxian.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.ui.recruitment.web.RmWebAct;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

/** The three web screens open the address they are given, with its title, and clear the web cache once the homes find a new H5 version. */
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

    /**
     * The title bar's text, read after the screen or its page has set it.
     */
    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Logs in as the job seeker; the home checks the H5 version, whose answer comes before the profile's. */
    /** The terms page, from the log-in screen's "用户协议" link word. */
    private static RmTransparentWebAct terms() {
        // Takes the span over the first character of the first 用户协议 (user agreement) in the
        // protocol text, and calls its onClick as a tap on that word would.
        LoginAct login = TestSupport.openLogin();
        TextView protocol = login.findViewById(R.id.tv_protocol);
        Spanned links = (Spanned) protocol.getText();
        int at = links.toString().indexOf("用户协议");
        links.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(protocol);
        return TestSupport.open();
    }

    private static JwMainActivity jobHome() {
        // Waits for the profile name, which also covers the version answer that comes before it,
        // so the version check is done when the caller goes on.
        JwMainActivity home = TestSupport.launch(JwMainActivity.class, TestSupport.loginAs("13800000002", "123456"));
        TestSupport.tap(home, R.id.ll_me);
        TestSupport.waitFor("the profile", () -> "李明".equals(((TextView) home.findViewById(R.id.tv_nm)).getText().toString()));
        return home;
    }

    @Test
    public void eachScreenLoadsItsAddressWithItsTitleAndClearsTheCacheOnANewH5Version() throws Exception {
        jobHome();// 第一次检查H5版本
        LoginAct login = TestSupport.openLogin();
        TestSupport.tap(login, R.id.tv_fogot_pw);
        RmWebAct forgot = TestSupport.open();
        ShadowWebView forgotWeb = shadowOf(Page.of(forgot));
        assertEquals(TestSupport.web("forgotpw"), forgotWeb.getLastLoadedUrl());
        // The first version the home sees leads the next web screen to clear its cache.
        assertTrue(forgotWeb.wasClearCacheCalled());
        // changeTitle sets the title bar from the page's argument.
        TestSupport.pageCalls(forgot, "changeTitle", "忘记密码");
        assertEquals("忘记密码", title(forgot));

        jobHome();// 版本未变
        RmTransparentWebAct terms = terms();
        assertEquals(TestSupport.ssl("app_register_protocol.html"), shadowOf(Page.of(terms)).getLastLoadedUrl());
        assertEquals("服务条款", title(terms));
        // The version is unchanged since the last login, so this screen leaves the cache alone.
        assertFalse(shadowOf(Page.of(terms)).wasClearCacheCalled());
        TestSupport.tap(terms, R.id.ll_back);
        assertTrue(terms.isFinishing());

        server.stop();
        // The restarted server answers update with h5version 2, so the next login sees a new
        // version.
        server = TestSupport.startServer(seed -> seed.add("update", JsonParser.parseString("{\"h5version\":\"2\"}")));
        TestSupport.tap(jobHome(), R.id.ll_setting);// 新版本
        // The job seeker's settings screen; its privacy row opens a JwWebAct.
        TestSupport.tap(TestSupport.open(), R.id.rl_privacy);
        JwWebAct privacy = TestSupport.open();
        assertEquals(TestSupport.ssl("app_privacy_policies.html"), shadowOf(Page.of(privacy)).getLastLoadedUrl());
        assertEquals("隐私政策", title(privacy));
        // The changed version makes this screen clear the cache.
        assertTrue(shadowOf(Page.of(privacy)).wasClearCacheCalled());
    }

    @Test
    public void linksToTheAppsPagesLoadInPlaceAndLinksToOtherSitesOpenOutside() {
        LoginAct login = TestSupport.openLogin();
        TestSupport.tap(login, R.id.tv_fogot_pw);
        RmWebAct forgot = TestSupport.open();
        // A link under the app's H5 base loads in the same web view.
        Page.follows(forgot, TestSupport.web("forgotpw?step=2"));
        assertEquals(TestSupport.web("forgotpw?step=2"), shadowOf(Page.of(forgot)).getLastLoadedUrl());
        // A link to another site leaves the loaded address as it was and instead starts an
        // ACTION_VIEW intent with that address.
        Page.follows(forgot, "https://www.example.com/");
        assertEquals(TestSupport.web("forgotpw?step=2"), shadowOf(Page.of(forgot)).getLastLoadedUrl());
        Intent outside = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/", outside.getDataString());

        RmTransparentWebAct terms = terms();
        // On this screen the ssl pages count as the app's own and load in place.
        Page.follows(terms, TestSupport.ssl("app_privacy_policies.html"));
        assertEquals(TestSupport.ssl("app_privacy_policies.html"), shadowOf(Page.of(terms)).getLastLoadedUrl());
        Page.follows(terms, "https://www.example.com/");
        assertEquals(TestSupport.ssl("app_privacy_policies.html"), shadowOf(Page.of(terms)).getLastLoadedUrl());
        // The second outside link is read from nextStarted in the same way, and the same rule
        // holds as on the forgot screen.
        outside = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/", outside.getDataString());
    }
}
