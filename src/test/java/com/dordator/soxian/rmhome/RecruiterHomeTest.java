/*
 * Drives the recruiter's home through Robolectric against a stub server seeded with extra
 * candidates and a video resume. The tests cover the paged candidate list, the match tabs opened
 * by the position filter, keyword search, the city filter, the resume web page's bridge calls and
 * an ended session. Each test logs in through the real login flow and then reaches into views,
 * fragments and refresh listeners through the RmSteps helpers. Waits poll until the adapter counts
 * match the seeded data, because the loads run off the main thread. Each test gets a fresh server
 * from setUp, which tearDown stops.
 */
package com.dordator.soxian.rmhome;

import static com.dordator.soxian.TestSupport.*;
import static com.dordator.soxian.rmhome.RmSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.recruitment.home.HmFragment;
import com.dordator.soxian.ui.recruitment.home.HomeFmt;
import com.dordator.soxian.ui.recruitment.home.RmSearchPositionAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.VideoResumeListAct;
import com.dordator.soxian.ui.location.LocationAct;
import com.dordator.soxian.ui.login.LoginAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecruiterHomeTest {
    /**
     * Started anew for every test by setUp and stopped by tearDown, so no seeded rows or sessions
     * carry from one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // 11 more candidates who match the Android position 100 %: the lists run to a second page.
        server = startServer(seed -> {
            // table creates the array if the seed lacks it, so the added rows survive whether or
            // not the default seed already has candidates.
            JsonArray c = table(seed, "candidates");
            for (int i = 1; i <= 11; i++) {
                JsonObject o = new JsonObject();
                // Ids are built as text from i, so i = 1 gives person 3911 and user 1911, and i =
                // 11 gives 3921 and 1921; these never clash with the ids the tests look up.
                o.addProperty("personId", "39" + (10 + i));
                o.addProperty("user_id", "19" + (10 + i));
                o.addProperty("user_name", "候选人" + i);
                o.addProperty("key_words", "Android");
                o.addProperty("work_addrees", "北京");
                o.addProperty("positionId", "5001");
                o.addProperty("match", "100");
                c.add(o);
            }
            // The one video resume, owned by user 1002, is what the resume-page test expects the
            // video grid to hold (a count of 1).
            JsonObject v = new JsonObject();
            v.addProperty("resume_videoid", "6001");
            v.addProperty("user_id", "1002");
            v.addProperty("video_name", "自我介绍");
            v.addProperty("vedio_url", "upload/intro.mp4");
            v.addProperty("image_url", "upload/intro.jpg");
            table(seed, "videoResumes").add(v);
        });
    }

    @After
    public void tearDown() {
        // Without this the server would outlive the test, and the next setUp would start a second
        // one.
        server.stop();
    }

    @Test
    public void talentHomeListsCandidatesThenMatchTabsOfThePickedPosition() {
        MainActivity main = loginToHome("13800000001", MainActivity.class);
        HomeFmt home = fragment(main, HomeFmt.class);
        RecyclerView all = list(home.getView(), R.id.rv_position);
        // Pages hold 10 rows; the list starts with the first page only.
        TestSupport.waitFor("the candidate list", () -> rows(all) == 10);
        assertTrue(shown(all).contains("李明"));
        more(home.getView().findViewById(R.id.refreshLayout));
        // The second page appends 4 rows, so the home list holds 14 candidates in all (10 + 4).
        TestSupport.waitFor("the second page", () -> rows(all) == 14);
        pull(home.getView().findViewById(R.id.refreshLayout));
        // A refresh replaces the list with page 1 rather than appending, so the count falls back
        // to 10.
        TestSupport.waitFor("the first page again", () -> rows(all) == 10);

        // the position filter (getPositionList.do) opens the match tabs
        TestSupport.tap(main, R.id.ll_choose);
        pickInMenu("Android开发工程师");
        // Picking a position shows the tab pager, and the picked title replaces the chooser's
        // label.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_page).getVisibility());
        assertEquals("Android开发工程师", ((TextView) main.findViewById(R.id.tv_choose)).getText().toString());
        // Index 0 counts only HmFragment children, and here it is the 100% tab.
        HmFragment match100 = child(home, HmFragment.class, 0);
        RecyclerView rv100 = list(match100.getView(), R.id.rv_position);
        TestSupport.waitFor("100% matches", () -> rows(rv100) == 10);
        more(match100.getView().findViewById(R.id.refreshLayout));
        // 10 + 2: the 100% tab of position 5001 holds 12 candidates, which includes the 11 seeded
        // in setUp.
        TestSupport.waitFor("more 100% matches", () -> rows(rv100) == 12);
        pull(match100.getView().findViewById(R.id.refreshLayout));
        TestSupport.waitFor("100% matches from page 1", () -> rows(rv100) == 10);

        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tl_menu);
        // Selecting tab 1 creates or shows the 80% fragment, which loads on its own; the count is
        // awaited, not read at once.
        tabs.getTabAt(1).select();
        RecyclerView rv80 = list(child(home, HmFragment.class, 1).getView(), R.id.rv_position);
        TestSupport.waitFor("80% matches", () -> rows(rv80) == 1);
        assertTrue(shown(rv80).contains("张华"));
        tabs.getTabAt(3).select();
        View poach = child(home, HmFragment.class, 3).getView();
        // An empty result shows the tip view instead of rows; the wait is on its visibility
        // because the load is asynchronous.
        TestSupport.waitFor("the empty poach tab", () -> poach.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) poach.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void searchBoxFindsCandidatesByKeywordWithMoreAndIgnoresAnEmptyBox() {
        MainActivity main = loginToHome("13800000001", MainActivity.class);
        TestSupport.tap(main, R.id.tv_search);
        RmSearchPositionAct search = open();
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView found = search.findViewById(R.id.rv_position);

        // the search key at once, before the keyboard opens, on the empty box
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling a full second lets any posted or delayed search run, so an adapter count of 0
        // afterwards shows the empty box sent nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, rows(found));

        box.setText("Android");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("the search results", () -> rows(found) == 10);
        assertTrue(shown(found).contains("李明"));
        more(search.findViewById(R.id.refreshLayout));
        // The keyword matches 13 candidates, so the second page adds 3 rows.
        TestSupport.waitFor("more results", () -> rows(found) == 13);
        pull(search.findViewById(R.id.refreshLayout));
        TestSupport.waitFor("the first page again", () -> rows(found) == 10);

        // a refresh fails offline: the next load-more still brings the second page
        android.net.NetworkInfo net = offline();
        pull(search.findViewById(R.id.refreshLayout));
        online(net);
        more(search.findViewById(R.id.refreshLayout));
        // The earlier refresh failed, so this load-more must start from page 2 and must not also
        // re-add page 1.
        TestSupport.waitFor("the second page once", () -> rows(found) == 13);
        // Idling again after the count is reached catches a late second reply; the list must stay
        // at 13, not grow to 16.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(13, rows(found));

        // load-more on a box emptied without a search, then on the keyword again
        pull(search.findViewById(R.id.refreshLayout));
        TestSupport.waitFor("the first page again", () -> rows(found) == 10);
        // Load-more with an empty box is expected to add nothing.
        box.setText("");
        more(search.findViewById(R.id.refreshLayout));
        box.setText("Android");
        more(search.findViewById(R.id.refreshLayout));
        // After the keyword is restored, load-more still brings page 2, so the empty-box attempt
        // left the paging state unchanged.
        TestSupport.waitFor("the second page after the empty box", () -> rows(found) == 13);

        // "finish" at once, before the keyboard opens
        TestSupport.tap(main, R.id.tv_search);
        RmSearchPositionAct again = open();
        // Finishing works before the keyboard has been shown.
        TestSupport.tap(again, R.id.tv_finish);
        assertTrue(again.isFinishing());
    }

    @Test
    public void pickingACityListsItsCandidates() {
        MainActivity main = loginToHome("13800000001", MainActivity.class);
        HomeFmt home = fragment(main, HomeFmt.class);
        RecyclerView all = list(home.getView(), R.id.rv_position);
        TestSupport.waitFor("the candidate list", () -> rows(all) == 10);

        TestSupport.tap(main, R.id.ll_search);
        // LocationAct is started for a result, so the test launches it itself with the very intent
        // main sent.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        LocationAct cities = TestSupport.launch(LocationAct.class, ask.intent);
        tapRow(cities.findViewById(R.id.rv_districe), "深圳");
        // Robolectric does not pass a result back on its own; this hands main the result code and
        // intent that LocationAct set.
        shadowOf(main).receiveResult(ask.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // Only 2 candidates are listed for the picked city, and the location label shows the city.
        TestSupport.waitFor("the candidates in 深圳", () -> rows(all) == 2);
        assertEquals("深圳", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertTrue(shown(all).contains("李明"));
        assertTrue(shown(all).contains("张华"));
    }

    @Test
    public void resumePageShowsVideosRejectsAndCalls() {
        MainActivity main = loginToHome("13800000001", MainActivity.class);
        HomeFmt home = fragment(main, HomeFmt.class);
        RecyclerView all = list(home.getView(), R.id.rv_position);
        TestSupport.waitFor("the candidate list", () -> rows(all) == 10);

        tapRow(all, "李明");
        // The row opens the transparent web activity, whose WebView URL carries the ids of the
        // chosen resume.
        RmTransparentWebAct page = open();
        String url = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(web("resumedetail/")));
        // The URL tail is a fixed chain of ids from the seed data for the tapped candidate and
        // position 5001.
        assertTrue(url, url.endsWith("/1001/1002/2001/1/2/5001"));

        // Each pageCalls drives one method the web page calls on the activity, with the given
        // argument or none.
        pageCalls(page, "showResumeVideoList", "1002");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_video).getVisibility());
        TestSupport.tap(page, R.id.ll_video);
        VideoResumeListAct videos = open();
        GridView grid = videos.findViewById(R.id.gv_video);
        TestSupport.waitFor("李明's video resume", () -> grid.getAdapter().getCount() == 1);
        // With a single video, the grid cell hides its "more" view.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.INVISIBLE, videos.findViewById(R.id.ll_resume_video).getVisibility());
        pageCalls(page, "hideResumeVideoList", null);
        assertEquals(View.GONE, page.findViewById(R.id.ll_video).getVisibility());

        pageCalls(page, "rejectResume", "1004");
        // The rejection removes the row from the home list at once; no wait is needed, so the
        // update is synchronous on the main thread.
        assertEquals(9, rows(all));
        assertFalse(shown(all).contains("张华"));

        pageCalls(page, "makeCall", "13800000002");
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // makeCall only fills the dialer with the number through ACTION_DIAL; it does not place
        // the call.
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void closedScreensTakeNoLaterRejection() {
        // Built through a controller instead of loginToHome so the test can destroy the home
        // later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                TestSupport.loginAs("13800000001", "123456")).setup();
        MainActivity main = home.get();
        HomeFmt homeFmt = fragment(main, HomeFmt.class);
        TestSupport.waitFor("the candidate list", () -> rows(list(homeFmt.getView(), R.id.rv_position)) == 10);
        // 李明's resume page is opened from the 100% tab of the Android position, 张华 is in its 80% tab
        TestSupport.tap(main, R.id.ll_choose);
        pickInMenu("Android开发工程师");
        RecyclerView rv100 = list(child(homeFmt, HmFragment.class, 0).getView(), R.id.rv_position);
        TestSupport.waitFor("100% matches", () -> rows(rv100) == 10);
        tapRow(rv100, "李明");
        RmTransparentWebAct page = open();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tl_menu)).getTabAt(1).select();
        RecyclerView rv80 = list(child(homeFmt, HmFragment.class, 1).getView(), R.id.rv_position);
        TestSupport.waitFor("80% matches", () -> rows(rv80) == 1);
        // a search for 张华
        TestSupport.tap(main, R.id.tv_search);
        // next() returns the intent the search tap started; a controller is kept so the screen can
        // be destroyed.
        ActivityController<RmSearchPositionAct> search = Robolectric.buildActivity(RmSearchPositionAct.class, next()).setup();
        EditText box = search.get().findViewById(R.id.et_search);
        RecyclerView found = search.get().findViewById(R.id.rv_position);
        box.setText("张华");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("张华 found", () -> rows(found) == 1);

        // the search and the home close, then the page rejects 张华
        search.pause().stop().destroy();
        home.pause().stop().destroy();
        pageCalls(page, "rejectResume", "1004");
        // Both lists keep their row after the rejection, so destroyed screens take no part in it.
        assertEquals(1, rows(found));
        assertEquals(1, rows(rv80));
    }

    @Test
    public void aLoginOnAnotherDeviceEndsTheSessionOnRefresh() throws Exception {
        MainActivity main = loginToHome("13800000001", MainActivity.class);
        HomeFmt home = fragment(main, HomeFmt.class);
        RecyclerView all = list(home.getView(), R.id.rv_position);
        TestSupport.waitFor("the candidate list", () -> rows(all) == 10);

        // A second login to the same account on the server leaves this device's token out of date.
        loginElsewhere("13800000001");
        pull(home.getView().findViewById(R.id.refreshLayout));
        // The refresh gets the server's expired-session reply, and the app shows the toast and
        // starts LoginAct.
        TestSupport.waitFor("the session to end", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = TestSupport.nextStarted();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
    }
}
