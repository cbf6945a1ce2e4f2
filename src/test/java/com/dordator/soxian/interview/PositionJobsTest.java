/*
 * Drives the recruiter's positions tab against a local stub server. Each test logs in, opens the
 * tab, waits for the list, then acts through real views and checks both the rows and the server's
 * stored records. A department filter is applied before any step that should reload the list, so a
 * reload shows up as the row count going from 2 back to 3. The add, detail and edit pages are web
 * screens: the test checks their loaded URLs and calls their finish hooks directly to trigger the
 * reload.
 */
package com.dordator.soxian.interview;

import static com.dordator.soxian.TestSupport.*;
import static com.dordator.soxian.rmhome.RmSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.recruitment.position.PositionFmt;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PositionJobsTest {
    /**
     * Started in setUp before the login and stopped in tearDown; its stored records are read back
     * in assertions.
     */
    private StubServer server;
    private MainActivity main;
    private PositionFmt fmt;
    private RecyclerView jobs;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        main = loginToHome("13800000001", MainActivity.class);
        TestSupport.tap(main, R.id.ll_position);
        // The fragment and its list are looked up only after the tab tap has shown the fragment.
        fmt = fragment(main, PositionFmt.class);
        jobs = list(fmt.getView(), R.id.rv_position);
        // two positions and the add row
        TestSupport.waitFor("the company's positions", () -> rows(jobs) == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Filters the setUp tab's list by department through the chooser menu; tests use it to drop
     * the list to 2 rows so a later reload back to 3 is visible.
     */
    private void pickDepartment(String name) {
        fmt.getView().findViewById(R.id.ll_choose).performClick();
        pickInMenu(name);
    }

    @Test
    public void positionsListWithDepartmentFilterAndHiringToggle() {
        // The row label carries the salary range as well as the title.
        assertTrue(text(row(jobs, "Android开发工程师")).contains("15k-25k/月"));

        pickDepartment("市场部");
        assertEquals(2, rows(jobs));
        assertEquals("市场部", ((TextView) fmt.getView().findViewById(R.id.tv_choose)).getText().toString());

        // A row's status area is its hiring toggle; one tap flips it and the row label shows the
        // new state.
        row(jobs, "市场专员").findViewById(R.id.ll_staus).performClick();
        TestSupport.waitFor("hiring paused", () -> text(row(jobs, "市场专员")).contains("停招"));
        // Pull-to-refresh reloads from the server and resets the filter to all positions, so the
        // paused label must survive a real reload and not just a local row update.
        pull(fmt.getView().findViewById(R.id.refreshLayout));
        TestSupport.waitFor("the list from the server", () -> rows(jobs) == 3);
        assertEquals("全部职位", ((TextView) fmt.getView().findViewById(R.id.tv_choose)).getText().toString());
        assertTrue(text(row(jobs, "市场专员")).contains("停招"));

        row(jobs, "市场专员").findViewById(R.id.ll_staus).performClick();
        TestSupport.waitFor("hiring resumed", () -> text(row(jobs, "市场专员")).contains("发布中"));

        // offline the toggle fails, and the row stays as the server has it: the next toggle pauses hiring
        android.net.NetworkInfo net = offline();
        row(jobs, "市场专员").findViewById(R.id.ll_staus).performClick();
        // Runs pending work while still offline, so the failed toggle has finished before the
        // network is restored.
        idle();
        online(net);
        row(jobs, "市场专员").findViewById(R.id.ll_staus).performClick();
        TestSupport.waitFor("hiring paused", () -> text(row(jobs, "市场专员")).contains("停招"));
        // The stored flag is checked as well: after the pause it is 0, matching the paused label.
        assertEquals("0", record(server, "positions", "position_name", "市场专员").get("is_hiring").getAsString());
    }

    @Test
    public void addPositionPageOpensAndItsFinishReloadsTheList() {
        // Filtering first lets the reload after the add page finishes show as 2 rows becoming 3.
        pickDepartment("市场部");
        assertEquals(2, rows(jobs));

        fmt.getView().findViewById(R.id.iv_add).performClick();
        RmTransparentWebAct page = open();
        // The URL is read from the WebView the page loaded; only the prefix and the id tail are
        // checked, so the host part can differ.
        String url = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(web("addjob/")));
        assertTrue(url, url.endsWith("/1001/2001/N/1"));

        // Calls the page's finishForAddJobAct hook with no argument; it must both finish the page
        // and reload the list.
        pageCalls(page, "finishForAddJobAct", null);
        assertTrue(page.isFinishing());
        TestSupport.waitFor("the reloaded list", () -> rows(jobs) == 3);
    }

    @Test
    public void aClosedPositionTabTakesNoLaterReload() throws Exception {
        // A second home screen stands for the tab that gets closed; it is built with a controller
        // so it can be destroyed mid-test.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                TestSupport.loginAs("13800000001", "123456")).setup();
        TestSupport.tap(home.get(), R.id.ll_position);
        PositionFmt closed = fragment(home.get(), PositionFmt.class);
        RecyclerView closedJobs = list(closed.getView(), R.id.rv_position);
        TestSupport.waitFor("the company's positions", () -> rows(closedJobs) == 3);
        closed.getView().findViewById(R.id.ll_choose).performClick();
        pickInMenu("市场部");
        assertEquals(2, rows(closedJobs));
        // The setUp tab is filtered too, so its reload back to 3 rows proves the finish reached
        // the tabs that are still open.
        pickDepartment("市场部");
        closed.getView().findViewById(R.id.iv_add).performClick();
        RmTransparentWebAct page = open();

        // the home closes, then the add page's finish reloads the open tabs
        home.pause().stop().destroy();
        pageCalls(page, "finishForAddJobAct", null);
        TestSupport.waitFor("the open tab's reload", () -> rows(jobs) == 3);
        // Runs the main looper for about a second of real time, so a late reload aimed at the
        // destroyed tab has every chance to land before the final check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(2, rows(closedJobs));
    }

    @Test
    public void positionPageOpensItsEditPageAndTheEditFinishReloadsTheList() {
        // Tapping a row opens its detail page, whose title bar offers an edit action.
        tapRow(jobs, "Android开发工程师");
        RmTransparentWebAct detail = open();
        String url = shadowOf(find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(web("jdetail/")));
        assertTrue(url, url.endsWith("/1001/5001"));
        assertEquals("编辑", ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());

        // Filtered after the detail page opens, so the reload from the edit page's finish is
        // visible on the list behind both pages.
        pickDepartment("市场部");
        TestSupport.tap(detail, R.id.tv_right);
        RmTransparentWebAct edit = open();
        url = shadowOf(find(edit.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(web("editjob/")));
        assertTrue(url, url.endsWith("/1001/2001/5001"));

        pageCalls(edit, "finishForEditJobAct", null);
        assertTrue(edit.isFinishing());
        TestSupport.waitFor("the reloaded list", () -> rows(jobs) == 3);
    }
}
