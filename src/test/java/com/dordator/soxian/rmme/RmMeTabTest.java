/*
 * Checks the "me" tab for each recruiter role: the lead's, the HR's and the interviewer's. Each
 * test logs in against a stub server seeded for that role, waits for the company data to load,
 * then taps each row. It then compares the web address or the activity intent that the row
 * started. The addresses embed the login token, which is read from the local app-config store
 * after login. A further test closes the interviewer's home before its company reply arrives and
 * passes when nothing throws.
 */
package com.dordator.soxian.rmme;

import static com.dordator.soxian.TestSupport.next;
import static com.dordator.soxian.company.CompanyScreens.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.company.CompanyScreens;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainHrActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.dordator.soxian.ui.recruitment.me.setting.RmSettingAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** The recruiters' "me" tabs: what they show and the page each row opens. */
@RunWith(RobolectricTestRunner.class)
public class RmMeTabTest {
    /**
     * Each test starts its own server, with its own seed, and tearDown stops it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a row and returns the address of the page it opened. */
    static String open(View root, int id) {
        // next() takes the intent the tap just started; url reads the page address from it, so
        // each call consumes exactly one started intent.
        root.findViewById(id).performClick();
        return url(next());
    }

    @Test
    public void leadMeTabShowsCompanyAndOpensEachPage() throws Exception {
        // The default seed: the account logs in as the company's lead.
        server = TestSupport.startServer();
        MainActivity main = TestSupport.launch(MainActivity.class, TestSupport.loginAs("13800000001", "123456"));
        View me = CompanyScreens.meTab(main);
        // The gold count comes from a later reply, so the other company fields are checked only
        // once it shows.
        TestSupport.waitFor("the gold count", () -> TestSupport.text(me, R.id.tv_amount).contains("100"));
        assertEquals("深圳星辰科技有限公司", TestSupport.text(me, R.id.tv_com_nm));
        assertEquals("HR负责人", TestSupport.text(me, R.id.tv_tag));
        assertEquals("13800000001", TestSupport.text(me, R.id.tv_phone));
        // The whole label is compared, spacing and trailing arrow included.
        assertEquals("元宝数：100  >", TestSupport.text(me, R.id.tv_amount));
        assertNotNull(((ImageView) me.findViewById(R.id.iv_bg)).getDrawable());
        // an interview of the company waits (seed 7001): the to-do badge on the tab and on the tab bar
        TestSupport.waitFor("the to-do badge", () -> me.findViewById(R.id.iv_mine_new).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_me).findViewById(R.id.iv_mine_new).getVisibility());

        // The token is read after login; every page address below embeds it, followed by the ids
        // of the user and the company.
        String web = TestSupport.web(""), t = AppConfigDao.getToken(AppConfigDao.getDb());
        assertEquals(web + "tiqinglist/" + t + "/1001/2001/1", open(me, R.id.rl_tiqing));
        assertEquals(web + "member/" + t + "/1001/2001", open(me, R.id.iv_vip));
        assertEquals(web + "employeelist/" + t, open(me, R.id.rl_manager_worker));
        assertEquals(web + "mgInterviewer/" + t + "/1001/2001", open(me, R.id.rl_manager_i));
        assertEquals(web + "wallet/" + t + "/1001", open(me, R.id.rl_manager_wallet));
        assertEquals(web + "topwalletdetail/" + t + "/1001", open(me, R.id.tv_amount));
        assertEquals(web + "manageruserlist/" + t + "/1001/2001", open(me, R.id.rl_manager_r));
        assertEquals(web + "managerdm/" + t + "/1001/2001", open(me, R.id.rl_manager_d));
        assertEquals(web + "jobinterview/" + t + "/1001/2001", open(me, R.id.rl_manager_p));
        assertEquals(web + "managerpaper/" + t + "/1001/2001", open(me, R.id.rl_manager_k));
        // The company info row opens a native activity, not a web page, and passes the company id.
        me.findViewById(R.id.rl_info).performClick();
        Intent info = next();
        assertEquals(EditCompanyAct.class.getName(), info.getComponent().getClassName());
        assertEquals("2001", info.getStringExtra("compId"));
        me.findViewById(R.id.ll_setting).performClick();
        assertEquals(RmSettingAct.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void leavingTheInterviewersMeTabBeforeTheCompanyArrivesKeepsTheAppRunning() throws Exception {
        // the company has a logo (set by its lead on another device); the interviewer's home closes
        // (back) right after a tap on "me", before the company's answer comes
        server = TestSupport.startServer(seed -> seed.getAsJsonArray("companies").get(0).getAsJsonObject()
                .addProperty("logo", "upload/logo.png"));
        // loginAs returns the home intent for the interviewer account; the controller lets the
        // test destroy it.
        Intent home = TestSupport.loginAs("13800000003", "123456");
        ActivityController<MainInterViewActivity> c = Robolectric.buildActivity(MainInterViewActivity.class, home).setup();
        TestSupport.tap(c.get(), R.id.ll_me);
        // Destroyed at once, before the company reply has come back.
        c.pause().stop().destroy();
        // Thirty rounds of sleep and idle, about 3 seconds, give the late reply and its logo load
        // time to arrive and run on the main looper after destruction; any crash there fails the
        // test.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hrAndInterviewerMeTabsOpenTheirPages() throws Exception {
        // Adds a user with staff type 2 in company 2001; the tag the tab shows for this type is
        // "HR".
        server = CompanyScreens.startServerWith("{\"users\":[{\"userId\":\"1007\",\"phone\":\"13800000007\","
                + "\"password\":\"123456\",\"userName\":\"孙丽\"}],\"staff\":[{\"userId\":\"1007\",\"userType\":\"2\",\"compId\":\"2001\"}]}");
        String web = TestSupport.web("");
        MainHrActivity hr = TestSupport.launch(MainHrActivity.class, TestSupport.loginAs("13800000007", "123456"));
        View me = CompanyScreens.meTab(hr);
        TestSupport.waitFor("the gold count", () -> TestSupport.text(me, R.id.tv_amount).contains("100"));
        assertEquals("HR", TestSupport.text(me, R.id.tv_tag));
        TestSupport.waitFor("the to-do badge", () -> me.findViewById(R.id.iv_mine_new).getVisibility() == View.VISIBLE);
        String t = AppConfigDao.getToken(AppConfigDao.getDb());
        // The last path segment differs from the lead's, and this tab offers only some of the
        // lead's rows.
        assertEquals(web + "tiqinglist/" + t + "/1007/2001/2", open(me, R.id.rl_tiqing));
        assertEquals(web + "jobinterview/" + t + "/1007/2001", open(me, R.id.rl_manager_p));
        me.findViewById(R.id.rl_info).performClick();
        // The info page opens for the HR with a flag marked Y, not the lead's editable form.
        assertEquals("Y", next().getStringExtra("cannotChange"));
        me.findViewById(R.id.ll_setting).performClick();
        assertEquals(RmSettingAct.class.getName(), next().getComponent().getClassName());

        MainInterViewActivity iv = TestSupport.launch(MainInterViewActivity.class, TestSupport.loginAs("13800000003", "123456"));
        View ivMe = CompanyScreens.meTab(iv);
        TestSupport.waitFor("the company name", () -> TestSupport.text(ivMe, R.id.tv_amount).contains("100"));
        assertEquals("面试官", TestSupport.text(ivMe, R.id.tv_tag));
        // Read again after the second login, because the addresses must carry the token of the
        // account that is logged in now.
        t = AppConfigDao.getToken(AppConfigDao.getDb());
        assertEquals(web + "tiqinglist/" + t + "/1003/2001/1", open(ivMe, R.id.rl_tiqing));
        ivMe.findViewById(R.id.rl_info).performClick();
        Intent info = next();
        assertEquals("2001", info.getStringExtra("compId"));
        assertEquals("Y", info.getStringExtra("cannotChange"));
        ivMe.findViewById(R.id.ll_setting).performClick();
        // Only the class name's ending is checked here, unlike the exact name compared above.
        assertTrue(next().getComponent().getClassName().endsWith("RmSettingAct"));
    }
}
