/*
 * Checks the identity choice on IdentityAct and the company and role choice on ChooseCompAct that
 * follow log-in. Each test runs against its own stub server, whose seed makes user 1005 staff of
 * two companies. One test taps the recruiting and job-seeking icons and checks the next screen.
 * The other logs in the multi-company user, picks a company in the list and a role from the action
 * sheet, then checks the home reached and the company record stored in the local database.
 */
package com.dordator.soxian.login;

import static com.dordator.soxian.login.LoginSteps.screen;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainHrActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.login.choosecomp.ChooseCompAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Choosing identity (IdentityAct) and company and role (ChooseCompAct). */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // 1005: interviewer (4) of 2001 and HR + interviewer (6) of 2002
        server = TestSupport.startServer(seed -> {
            LoginSteps.addStaff(seed, "2001", "1005", "4");
            LoginSteps.addStaff(seed, "2002", "1005", "6");
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recruitingLeadsByCompaniesAndJobSeekingToJobHome() throws Exception {
        TestSupport.tap(TestSupport.identity("13800000001"), R.id.iv_recruitment);
        assertEquals(MainActivity.class.getName(), screen(TestSupport.next()));

        TestSupport.tap(TestSupport.identity("13800000002"), R.id.iv_jobwanted);
        assertEquals(JwMainActivity.class.getName(), screen(TestSupport.next()));
    }

    @Test
    public void multiCompanyUserChoosesCompanyThenRole() throws Exception {
        Intent next = TestSupport.loginAs("13800000005", "123456");
        ChooseCompAct choose = TestSupport.launch(ChooseCompAct.class, next);
        RecyclerView list = choose.findViewById(R.id.rv_list);
        // The list fills from a server reply, so the test polls. Measure and layout run on each
        // poll because without a real window the RecyclerView binds no view holders until it is
        // laid out. Position 1 is checked, so at least two rows must be bound.
        TestSupport.waitFor("the companies", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        // Only the part of the row's text before the first '|' is compared, which holds the
        // company name.
        assertEquals("广州云帆网络有限公司", TestSupport.text(list.findViewHolderForAdapterPosition(1).itemView).split("\\|")[0]);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The role sheet lists HR first; picking row 1 leads to the interviewer home and stores
        // userType 4, as the asserts below show.
        LoginSteps.pick("HR", 1);
        Intent home = TestSupport.next();
        assertEquals(MainInterViewActivity.class.getName(), screen(home));
        // The stored type is 4, not the combined 6 from the seed, so the picked role narrows what
        // is stored.
        CompanyModel current = CompanyDao.get(AppConfigDao.getDb());
        assertEquals("2002", current.getCompId());
        assertEquals(4, current.getUserType());

        // switching identity later asks for the company and the role again
        TestSupport.tap(TestSupport.identity(TestSupport.launch(home)), R.id.iv_recruitment);
        // The company sheet now lists 深圳星辰科技有限公司 first; row 1 ends with compId 2002 stored, the
        // same company picked from the list above.
        LoginSteps.pick("深圳星辰科技有限公司", 1);
        // Row 0, HR, gives the HR home and userType 2 for the same company.
        LoginSteps.pick("HR", 0);
        assertEquals(MainHrActivity.class.getName(), screen(TestSupport.next()));
        current = CompanyDao.get(AppConfigDao.getDb());
        assertEquals("2002", current.getCompId());
        assertEquals(2, current.getUserType());
    }
}
