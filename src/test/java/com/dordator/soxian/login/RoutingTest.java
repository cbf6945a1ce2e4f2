/*
 * Checks which home each seeded user reaches after password log-in, chosen from the companies and
 * roles isCompUser.do reports. It also checks that homes show a single tab after being recreated,
 * and that a failed look-up falls back to the identity choice. The seed extras in setUp add an HR
 * user and a user with roles in two companies. Homes are launched from the intent that loginAs
 * returns.
 */
package com.dordator.soxian.login;

import static com.dordator.soxian.login.LoginSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainHrActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.login.IdentityAct;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.ui.login.choosecomp.ChooseCompAct;
import com.dordator.soxian.ui.recruitment.me.MeInterviewFmt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Objects;

import server.StubServer;

/** Where log-in leads, by the companies and roles isCompUser.do reports. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // 1001 lead (1), 1003 interviewer (4) of 2001; 1006 lead + interviewer (5) of 2002;
        // 1004 HR (2) of 2001; 1005 HR + interviewer (6) of 2002 and interviewer of 2001.
        server = TestSupport.startServer(seed -> {
            LoginSteps.addStaff(seed, "2001", "1004", "2");
            LoginSteps.addStaff(seed, "2002", "1005", "6");
            LoginSteps.addStaff(seed, "2001", "1005", "4");
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachRoleReachesItsHome() {
        assertEquals(MainActivity.class.getName(), screen(TestSupport.loginAs("13800000001", "123456")));
        // The single-company lead also gets that company stored, with no choice screen in between.
        assertEquals("2001", CompanyDao.get(AppConfigDao.getDb()).getCompId());
        // The combined lead and interviewer role (5) is routed to the same home as a lead.
        assertEquals(MainActivity.class.getName(), screen(TestSupport.loginAs("13800000006", "123456")));
        assertEquals(MainHrActivity.class.getName(), screen(TestSupport.loginAs("13800000004", "123456")));
        // A user with roles in two companies is sent to the company choice instead of a home.
        assertEquals(ChooseCompAct.class.getName(), screen(TestSupport.loginAs("13800000005", "123456")));
    }

    @Test
    public void interviewerReachesInterviewerHomeWithItsMeTab() {
        MainInterViewActivity home = TestSupport.launch(MainInterViewActivity.class, TestSupport.loginAs("13800000003", "123456"));
        TestSupport.tap(home, R.id.ll_me);
        // After the me tab is tapped, one fragment must be a visible MeInterviewFmt.
        boolean meTab = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            meTab |= f instanceof MeInterviewFmt && f.isVisible();
        }
        assertTrue(meTab);
    }

    @Test
    public void eachHomeShowsOneTabAfterItIsRecreated() throws Exception {
        // the lead's, the interviewer's and the job seeker's home, recreated on the me tab (e.g. a rotation)
        for (String phone : new String[]{"13800000001", "13800000003", "13800000002"}) {
            Intent open = TestSupport.loginAs(phone, "123456");
            // The home class is read from the intent, so one loop covers three different home
            // activities. The controller is kept so the activity can be recreated.
            ActivityController<? extends Activity> home = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup();
            TestSupport.tap(home.get(), R.id.ll_me);
            // recreate destroys the activity and rebuilds it from saved state; idling the main
            // looper lets pending fragment transactions run before the count.
            home.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one visible fragment is required per home; a count of two would mean
            // restored tabs and newly added ones both showing. The phone serves as the failure
            // message.
            int shown = 0;
            for (Fragment f : ((FragmentActivity) home.get()).getSupportFragmentManager().getFragments()) {
                shown += f.isVisible() ? 1 : 0;
            }
            assertEquals(phone, 1, shown);
        }
    }

    @Test
    public void failedLookUpLeadsToIdentityChoice() throws Exception {
        // The token from before the log-in is kept, so the wait below can tell a new token from
        // one left by an earlier log-in.
        String before = AppConfigDao.getToken(AppConfigDao.getDb());
        LoginAct login = TestSupport.openLogin();
        TestSupport.type(login, R.id.et_nm, "13800000001");
        TestSupport.type(login, R.id.et_pw, "123456");
        TestSupport.tap(login, R.id.ll_agree);
        TestSupport.tap(login, R.id.tv_login);
        TestSupport.waitFor("the log-in", () -> {
            String t = AppConfigDao.getToken(AppConfigDao.getDb());
            return t != null && !Objects.equals(t, before);
        });
        // Stopping the server once the new token is stored makes the following company look-up
        // fail, and the app then routes to IdentityAct.
        server.stop();
        assertEquals(IdentityAct.class.getName(), screen(TestSupport.next()));
    }
}
