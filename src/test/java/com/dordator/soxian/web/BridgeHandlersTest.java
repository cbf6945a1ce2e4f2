/*
 * Plays the H5 side of the lead's web pages. Each test opens a page from the "me" tab, calls its
 * bridge handlers through TestSupport.pageCalls or Page, and checks the buttons the screen shows
 * and the handlers it calls back on the page. The static open helper is shared with PageCallsTest,
 * which imports it. Page.lastCalled reads the last JavaScript the app ran in a screen's web view,
 * so each assert on it must follow right after the action that makes the call.
 */
package com.dordator.soxian.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.company.CompanyScreens;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.ui.recruitment.web.RmWebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The handlers the pages call (api.md §7), by kind, on the pages the lead's "me" tab opens. */
@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest {
    private StubServer server;
    private View me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Logs in the lead's account, launches the screen its intent starts and keeps that
        // screen's "me" tab.
        me = CompanyScreens.meTab(TestSupport.launch(TestSupport.loginAs("13800000001", "123456")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a row or button and opens the web screen it starts. */
    static RmTransparentWebAct open(View button) {
        // The click must come before TestSupport.open(), which launches the screen the click
        // started.
        button.performClick();
        return TestSupport.open();
    }

    /** The page address a web screen was given, after the app's H5 base, with "t" for the token. */
    static String page(Activity screen) {
        // Strips the H5 base and swaps the token for "t". For example, H5 base + "addjob/" + token
        // + "/1001/2001/N" becomes "addjob/t/1001/2001/N".
        return screen.getIntent().getStringExtra("url").replace(TestSupport.web(""), "")
                .replace(AppConfigDao.getToken(AppConfigDao.getDb()), "t");
    }

    @Test
    public void recruiterPageRelabelsItsButtonsAndTheAddPagesTheyOpenReloadIt() {
        RmTransparentWebAct page = open(me.findViewById(R.id.rl_manager_p));
        TextView right = page.findViewById(R.id.tv_right);
        TextView add = page.findViewById(R.id.tv_right_1);

        // The right button shows with the label 确定 (confirm), and tapping it calls finishAction on
        // the page.
        TestSupport.pageCalls(page, "showRightComfirmBtn", null);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("确定", right.getText().toString());
        TestSupport.tap(page, R.id.tv_right);
        assertEquals("finishAction", Page.lastCalled(page));
        // hideRightBtn leaves the button INVISIBLE, while the add button below makes it GONE.
        TestSupport.pageCalls(page, "hideRightBtn", null);
        assertEquals(View.INVISIBLE, right.getVisibility());
        TestSupport.pageCalls(page, "showRightBtn", null);
        assertEquals(View.VISIBLE, right.getVisibility());

        // The add button takes the right button's place: it shows, and the right one becomes GONE.
        TestSupport.pageCalls(page, "showAddPositionBtn", null);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        RmTransparentWebAct addJob = open(add);
        // The add job address carries the token, both ids and a final N.
        assertEquals("addjob/t/1001/2001/N", page(addJob));
        // Finishing the add job page closes it, and the list page beneath is told to reload its
        // job list.
        TestSupport.pageCalls(addJob, "finishForAddJobAct", null);
        assertTrue(addJob.isFinishing());
        assertEquals("reloadPositionList", Page.lastCalled(page));

        // The same add button now opens the interviewer editor, because the last show call decides
        // where it leads.
        TestSupport.pageCalls(page, "showAddInterviewBtn", null);
        RmTransparentWebAct addInterviewer = open(add);
        assertEquals("editinterview/t/1001/2001", page(addInterviewer));
        // Called directly with no value: the app first asks the page backAction and closes only
        // once the page answers Y.
        Page.of(addInterviewer).call("finishForInterview", null, null);
        assertEquals("backAction", Page.lastCalled(addInterviewer));
        Page.answers(addInterviewer, "Y");
        assertTrue(addInterviewer.isFinishing());
        assertEquals("reloadInterviewList", Page.lastCalled(page));

        TestSupport.pageCalls(page, "showAddManagerBtn", null);
        RmTransparentWebAct addManager = open(add);
        assertEquals("managerdm/t/1001/2001", page(addManager));
        // Unlike the other two add pages, this one stays open after finishing; only the list page
        // reloads.
        TestSupport.pageCalls(addManager, "finishForManager", null);
        assertEquals("reloadManagerList", Page.lastCalled(page));
        assertFalse(addManager.isFinishing());
        TestSupport.pageCalls(page, "hideAddManagerBtn", null);
        assertEquals(View.GONE, add.getVisibility());

        // finishForAct closes the list page itself.
        TestSupport.pageCalls(page, "finishForAct", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAlertClosesItsPageAndRmWebActsAddedJobReloadsTheOpenPages() {
        // Opened first so that this page is already alive when the forgot-password screen reports
        // the added job.
        RmTransparentWebAct paper = open(me.findViewById(R.id.rl_manager_k));
        // RmWebAct, which hosts the forgotten password page, sends CHANGE_COMPANY when its page says a job was added
        TestSupport.tap(TestSupport.openLogin(), R.id.tv_fogot_pw);
        RmWebAct forgot = TestSupport.open();
        TestSupport.pageCalls(forgot, "finishForAddJobAct", null);
        assertTrue(forgot.isFinishing());
        // The reload reaches this page even though the login and forgot screens were opened over
        // it.
        assertEquals("reloadJobAction", Page.lastCalled(paper));

        // The argument becomes the alert's title, and the page stays open until OK is tapped.
        TestSupport.pageCalls(paper, "showConfirmAlerAndFinish", "题目已保存");
        assertEquals("题目已保存", Page.alert());
        assertFalse(paper.isFinishing());
        Page.confirmAlert();
        assertTrue(paper.isFinishing());
    }
}
