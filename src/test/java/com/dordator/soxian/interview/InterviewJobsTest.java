/*
 * Tests the recruiter interview tab: pending and done lists per position, paging, the record's web
 * page, the entry of a passed candidate, the dialer, and the interviewer's narrower view. setUp
 * adds eleven pending interviews for position 5001 of company 2001, with no interviewer named.
 * With the seed's row, that makes twelve pending rows for the lead, loaded as a first page of ten
 * and a second page of two. The private helpers find InterviewFmt and its InterviewFragment
 * children, tab 0 for pending and tab 1 for done. No list loads until a position is picked from
 * the menu.
 */
package com.dordator.soxian.interview;

import static com.dordator.soxian.TestSupport.*;
import static com.dordator.soxian.rmhome.RmSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.recruitment.home.HomeFmt;
import com.dordator.soxian.ui.recruitment.interview.InterviewFmt;
import com.dordator.soxian.ui.recruitment.interview.InterviewFragment;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InterviewJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // 11 more pending interviews for the Android position, with no interviewer named: the
        // lead's pending list runs to a second page, the interviewer's does not show them.
        server = startServer(seed -> {
            // The ids are built by string concatenation: i = 1 gives personId 3911, user_id 1911
            // and interview id 7911, and i = 11 gives 3921, 1921 and 7921. Each candidate matches
            // its interview by user_id.
            for (int i = 1; i <= 11; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("personId", "39" + (10 + i));
                c.addProperty("user_id", "19" + (10 + i));
                c.addProperty("user_name", "候选人" + i);
                table(seed, "candidates").add(c);
                JsonObject o = new JsonObject();
                o.addProperty("interview_procid", "79" + (10 + i));
                o.addProperty("compId", "2001");
                o.addProperty("positionId", "5001");
                o.addProperty("user_id", "19" + (10 + i));
                // The added rows have proc_status "0", and the lead's pending list grows from 10
                // rows on one page to 12 over two pages.
                o.addProperty("proc_status", "0");
                table(seed, "interviews").add(o);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the tab bar's interview entry and then finds the InterviewFmt fragment hosted by the
     * activity.
     */
    private static InterviewFmt interviewTab(android.app.Activity main) {
        TestSupport.tap(main, R.id.ll_interview);
        return fragment((androidx.fragment.app.FragmentActivity) main, InterviewFmt.class);
    }

    /** The lists load once a position is picked. */
    private static void pickPosition(InterviewFmt fmt, String name) {
        fmt.getView().findViewById(R.id.ll_choose).performClick();
        pickInMenu(name);
    }

    private static RecyclerView listOf(InterviewFmt fmt, int tab) {
        // The tab index selects the child InterviewFragment, whose rv_position list holds that
        // tab's rows.
        return list(child(fmt, InterviewFragment.class, tab).getView(), R.id.rv_position);
    }

    private static View refresh(InterviewFmt fmt, int tab) {
        // Returns the refresh view that the pull and more helpers act on.
        return child(fmt, InterviewFragment.class, tab).getView().findViewById(R.id.refreshLayout);
    }

    /** The Android position's pending interviews, both pages loaded. */
    private static RecyclerView bothPendingPages(InterviewFmt fmt) {
        // The list is taken before the position is picked, so the wait can see rows arrive.
        RecyclerView pending = listOf(fmt, 0);
        pickPosition(fmt, "Android开发工程师");
        TestSupport.waitFor("the pending interviews", () -> rows(pending) == 10);
        more(refresh(fmt, 0));
        // 12 is the first page of 10 plus the 2 rows of the second page.
        TestSupport.waitFor("the second page", () -> rows(pending) == 12);
        return pending;
    }

    @Test
    public void interviewListsLoadPageByPageAndByPosition() {
        InterviewFmt fmt = interviewTab(loginToHome("13800000001", MainActivity.class));
        RecyclerView pending = listOf(fmt, 0);
        pickPosition(fmt, "Android开发工程师");
        TestSupport.waitFor("the pending interviews", () -> rows(pending) == 10);
        assertTrue(shown(pending).contains("张华"));
        more(refresh(fmt, 0));
        TestSupport.waitFor("the second page", () -> rows(pending) == 12);
        // A pull reloads from page one, so the list drops back to 10 rows instead of adding to 12.
        pull(refresh(fmt, 0));
        TestSupport.waitFor("the first page again", () -> rows(pending) == 10);
        more(refresh(fmt, 0));
        TestSupport.waitFor("the second page again", () -> rows(pending) == 12);
        // the server's 300 (no more data) ends the list: the rows stay
        more(refresh(fmt, 0));
        // Idling lets the last response arrive before the unchanged count is checked.
        idle();
        assertEquals(12, rows(pending));

        ((TabLayout) fmt.getView().findViewById(R.id.tl_menu)).getTabAt(1).select();
        RecyclerView done = listOf(fmt, 1);
        TextView tip = child(fmt, InterviewFragment.class, 1).getView().findViewById(R.id.tv_interview_tip);
        // The done tab reports an empty list for this position with its tip text.
        TestSupport.waitFor("no done interview for the Android position",
                () -> "暂无已面试".equals(tip.getText().toString()));
        assertEquals(0, rows(done));

        // Picking another position reloads the selected done tab.
        pickPosition(fmt, "市场专员");
        TestSupport.waitFor("the done interviews", () -> rows(done) == 1);
        assertTrue(shown(done).contains("陈静"));
        assertTrue(shown(done).contains("面试通过"));
    }

    @Test
    public void interviewRecordOpensItsPageAndTheReportReloadsTheList() {
        InterviewFmt fmt = interviewTab(loginToHome("13800000001", MainActivity.class));
        RecyclerView pending = bothPendingPages(fmt);

        tapRow(pending, "张华");
        // open() launches the page activity that tapping the row started.
        RmTransparentWebAct page = open();
        String url = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(web("rdetail/")));
        // The URL must carry these ids in this order after the rdetail path, and the extras below
        // pass the interview and resume ids to the page.
        assertTrue(url, url.contains("/1001/1004/2001/1/3/"));
        assertEquals("7001", page.getIntent().getStringExtra("interviewProcid"));
        assertEquals("1004", page.getIntent().getStringExtra("resumeUserId"));

        // pageCalls makes the page call resumeReportFinish, and the success dialog is then
        // confirmed.
        pageCalls(page, "resumeReportFinish", null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("面试报告提交成功", ((TextView) done.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertTrue(page.isFinishing());
        // Confirming the report finishes the page and reloads the pending list from page one, so
        // it goes from 12 rows back to 10.
        TestSupport.waitFor("the list reloaded from page 1", () -> rows(pending) == 10);
    }

    @Test
    public void aClosedInterviewTabTakesNoLaterReload() throws Exception {
        // A controller is kept so the home activity can be paused, stopped and destroyed later in
        // the test.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                TestSupport.loginAs("13800000001", "123456")).setup();
        InterviewFmt fmt = interviewTab(home.get());
        RecyclerView pending = bothPendingPages(fmt);
        tapRow(pending, "张华");
        RmTransparentWebAct page = open();

        // the home closes, then the report is sent from the page
        home.pause().stop().destroy();
        // The report is sent after the home is destroyed.
        pageCalls(page, "resumeReportFinish", null);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Thirty rounds of a 100 ms sleep followed by idling give any late reload about three
        // seconds to land.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            idle();
        }
        // The list keeps both pages, so no reload reached the destroyed tab.
        assertEquals(12, rows(pending));
    }

    @Test
    public void passedCandidateIsEnteredOnceAndASecondEntryShowsTheServersRefusal() {
        InterviewFmt fmt = interviewTab(loginToHome("13800000001", MainActivity.class));
        ((TabLayout) fmt.getView().findViewById(R.id.tl_menu)).getTabAt(1).select();
        RecyclerView done = listOf(fmt, 1);
        pickPosition(fmt, "市场专员");
        TestSupport.waitFor("the done interviews", () -> rows(done) == 1);
        // A passed candidate's row in the done list shows the record button.
        View enter = row(done, "陈静").findViewById(R.id.tv_record);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        // The first tap's entry succeeds, and the second tap's entry is refused by the server with
        // the tip checked below.
        enter.performClick(); // a second tap before the list reloads
        TestSupport.waitFor("the entry", () -> shown(done).contains("已录入"));
        TestSupport.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text) != null
                && "该候选人未通过面试，不能录入".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
        // Once entered, the row hides the record button.
        assertEquals(View.GONE, row(done, "陈静").findViewById(R.id.tv_record).getVisibility());
    }

    @Test
    public void phoneMarkOpensTheDialer() {
        InterviewFmt fmt = interviewTab(loginToHome("13800000001", MainActivity.class));
        RecyclerView pending = listOf(fmt, 0);
        pickPosition(fmt, "Android开发工程师");
        TestSupport.waitFor("the pending interviews", () -> rows(pending) == 10);
        // Takes any Intent started earlier, so the dialer check reads only what the phone tap
        // starts.
        TestSupport.nextStarted();
        row(pending, "张华").findViewById(R.id.ll_phone).performClick();
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is tel: followed by the candidate's phone.
        assertEquals("tel:13800000004", dial.getDataString());
    }

    @Test
    public void aRowReusedForACandidateWithNoPhoneOrTimeShowsNoneAndCallsNoOne() {
        InterviewFmt fmt = interviewTab(loginToHome("13800000001", MainActivity.class));
        RecyclerView pending = bothPendingPages(fmt);
        // A reference to the row view is held, because scrolling to the last candidate rebinds
        // that same view.
        View zhang = row(pending, "张华");
        assertTrue(text(zhang).contains("13800000004"));
        assertTrue(text(zhang).contains("预约时间"));

        // scrolled down, 张华's row shows one of the candidates with no phone, interview time,
        // intended job or key words
        row(pending, "候选人11");
        // After the scroll, the held view must drop every field of the earlier candidate, since
        // the new candidate has none of these values.
        assertFalse(text(zhang), text(zhang).contains("张华"));
        assertFalse(text(zhang), text(zhang).contains("13800000004"));
        assertFalse(text(zhang), text(zhang).contains("预约时间"));
        assertFalse(text(zhang), text(zhang).contains("移动开发"));
        assertFalse(text(zhang), text(zhang).contains("Android,Java"));
        TestSupport.nextStarted();
        zhang.findViewById(R.id.ll_phone).performClick();
        // With no phone bound, the phone tap starts nothing.
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void interviewerHomeShowsOnlyTheInterviewsTheyTakePart() {
        // The interviewer uses MainInterViewActivity, whose home fragment lists candidates.
        MainInterViewActivity main = loginToHome("13800000003", MainInterViewActivity.class);
        RecyclerView talents = list(fragment(main, HomeFmt.class).getView(), R.id.rv_position);
        TestSupport.waitFor("the candidate list", () -> rows(talents) == 10);
        InterviewFmt fmt = interviewTab(main);
        RecyclerView pending = listOf(fmt, 0);
        pickPosition(fmt, "Android开发工程师");
        // Only one pending row shows for the interviewer, because the added interviews name no
        // interviewer.
        TestSupport.waitFor("the interviewer's pending interview", () -> rows(pending) == 1);
        assertTrue(shown(pending).contains("张华"));
    }
}
