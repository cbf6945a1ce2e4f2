/*
 * Checks the job-seeker home's position list against a seeded stub server. It covers paging of
 * nearby positions from a GPS fix, the list after a refused location permission, reloading by a
 * chosen city, keyword search with its own paging, the detail page's back handling, and the prompt
 * for users without a text resume. Each test calls startServer itself, adding ten 广州 copies of the
 * first position so that 广州 lists overflow a ten-row page. Row lookups force a layout of the
 * RecyclerView. idle advances the main looper's clock between refresh and load-more actions so
 * each starts after the previous one has settled.
 */
package com.dordator.soxian.jwposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.jobwanted.position.JwSearch.JwSearchPositionAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.location.LocationAct;
import com.dordator.soxian.web.Page;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

/** Issue 10: nearby positions, city choice, keyword search, opening a position. */
@RunWith(RobolectricTestRunner.class)
public class JwPositionTest {
    /**
     * Stays null until a test calls startServer, which is why tearDown checks it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * The example seed plus ten more hiring positions in 广州 (the city the app falls back on when a
     * fix has no address), so the nearby list there has two pages; user 1004 has no text resume.
     */
    private void startServer() throws Exception {
        // The callback edits the seed JSON before the server serves it.
        server = TestSupport.startServer(seed -> {
            JsonArray positions = seed.getAsJsonArray("positions");
            JsonObject first = positions.get(0).getAsJsonObject();
            for (int i = 1; i <= 10; i++) {
                // A deep copy, so setting fields does not alter the first position itself.
                JsonObject p = first.deepCopy();
                // Ids run 591 to 5910, and names run 测试岗位1 to 测试岗位10. The keyword test later
                // searches for that common prefix.
                p.addProperty("comp_positionid", "59" + i);
                p.addProperty("position_name", "测试岗位" + i);
                p.addProperty("work_city", "广州");
                // Each copy gets its own latitude, 23.2 plus its index, so the copies differ in
                // position as well as in id.
                p.addProperty("work_latitude", String.valueOf(23.2 + i));
                positions.add(p);
            }
            JsonArray candidates = seed.getAsJsonArray("candidates");
            // Walks backwards so that removing an entry does not shift the entries still to be
            // visited.
            for (int i = candidates.size() - 1; i >= 0; i--) {
                if ("1004".equals(candidates.get(i).getAsJsonObject().get("user_id").getAsString())) candidates.remove(i);
            }
        });
    }

    /** Other companies post count more hiring positions in 广州 (ids prefix + 1..count). */
    private static void addPositions(StubServer server, String prefix, int count) {
        // The records list is taken from the running server, and later requests in the test expect
        // to see the added positions.
        JsonObject first = server.records("positions").get(0);
        for (int i = 1; i <= count; i++) {
            JsonObject p = first.deepCopy();
            p.addProperty("comp_positionid", prefix + i);
            p.addProperty("position_name", "新岗位" + i);
            p.addProperty("work_city", "广州");
            server.records("positions").add(p);
        }
    }

    /** The location permission and a GPS fix in 广州 (no address: Robolectric's geocoder knows none). */
    private static void giveLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front, so the home does not ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(23.13);
        loc.setLongitude(113.26);
        loc.setTime(System.currentTimeMillis());
        // The fix is set as the shadow manager's last known GPS location at 23.13, 113.26, a point
        // in 广州.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    private JwMainActivity openHome(String phone, boolean located) {
        Intent home = TestSupport.loginAs(phone, "123456");
        // The fix is given before launch so the home finds it when it starts.
        if (located) giveLocation();
        return TestSupport.launch(JwMainActivity.class, home);
    }

    /** The shown row of a list that contains the text. */
    private static View row(RecyclerView rv, String wanted) {
        View row = shown(rv, wanted);
        if (row == null) throw new AssertionError("no row with " + wanted);
        return row;
    }

    /** The same, or null when no shown row contains the text. */
    private static View shown(RecyclerView rv, String wanted) {
        // A RecyclerView creates child views only when laid out. An exact 1080 by 20000 pass lets
        // a whole page of rows be laid out for the search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matches by substring of all text in the row, and returns the first row that matches.
            if (TestSupport.text(rv.getChildAt(i)).contains(wanted)) return rv.getChildAt(i);
        }
        return null;
    }

    private static int rows(Activity a) {
        // Counts adapter items, which includes rows not laid out.
        return ((RecyclerView) a.findViewById(R.id.rv_position)).getAdapter().getItemCount();
    }

    private static Dialog latestDialogTitled(String title) {
        // Polls until the latest dialog is showing and its title_text view holds exactly the
        // title.
        TestSupport.waitFor("a dialog " + title, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText())));
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long ms) {
        // Advances the main looper's fake clock by ms and runs the tasks that fall due. Tests use
        // 2000 ms before the next autoLoadMore or autoRefresh.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void nearbyPositionsLoadFromTheLocationFixPageAndEnd() throws Exception {
        startServer();
        JwMainActivity main = openHome("13800000002", true);
        // One full page is ten rows.
        TestSupport.waitFor("the first page", () -> rows(main) == 10);
        // The fix carries no address, so the label shows 广州.
        assertEquals("广州", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        String first = TestSupport.text(row(main.findViewById(R.id.rv_position), "Java后端工程师"));
        // A row joins salary, company, the city / district / experience / degree line, and welfare
        // items separated by |.
        assertTrue(first, first.contains("1.2-2.0万") && first.contains("广州云帆网络有限公司")
                && first.contains("广州 / 天河区 / 3年 / 本科") && first.contains("五险一金|带薪年假"));

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // The second page adds a single row, giving 11.
        TestSupport.waitFor("the second page", () -> rows(main) == 11);
        idle(2000);
        refresh.autoLoadMore();
        // the server's 300 (no more data) ends the load-more as failed: the rows stay
        String failed = main.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_failed);
        TestSupport.waitFor("the end of the list", () -> TestSupport.text(refresh.getRefreshFooter().getView()).contains(failed));
        // The failed load-more keeps the 11 rows already shown.
        assertEquals(11, rows(main));
        // 别的公司又发了十个岗位：再加载时是刚才没拿到的第三页
        addPositions(server, "58", 10);
        idle(2000);
        refresh.autoLoadMore();
        // After new positions appear, the load-more that failed is retried and fetches the third
        // page, adding one row for 12.
        TestSupport.waitFor("the third page", () -> rows(main) == 12);

        idle(2000);
        refresh.autoRefresh();
        // A refresh starts over at page one, back to ten rows.
        TestSupport.waitFor("page 1 again", () -> rows(main) == 10);
    }

    @Test
    public void locationPermissionIsAskedAndAfterARefusalAPullLoadsTheList() throws Exception {
        startServer();
        JwMainActivity main = openHome("13800000002", false);
        // Without a fix or grant, the home asks for location on start, with coarse location first.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        // Both requested permissions are refused.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The refusal shows a dialog titled 定位.
        latestDialogTitled("定位");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // With no location, a pull loads positions without a city filter, so a row from outside 广州
        // such as Android开发工程师 is listed.
        TestSupport.waitFor("positions of every city", () -> rows(main) == 10);
        row(main.findViewById(R.id.rv_position), "Android开发工程师");
    }

    @Test
    public void choosingACityReloadsTheListByThatCity() throws Exception {
        startServer();
        JwMainActivity main = openHome("13800000002", true);
        TestSupport.waitFor("the first page", () -> rows(main) == 10);

        // The intent is kept as the request, so the chooser's result can be delivered against it.
        TestSupport.tap(main, R.id.ll_search);
        Intent asked = TestSupport.nextStarted();
        LocationAct chooser = TestSupport.launch(LocationAct.class, asked);
        RecyclerView cities = chooser.findViewById(R.id.rv_districe);
        assertTrue(TestSupport.text(row(cities, "北京")).contains("北京"));
        // Picking the province first fills the city list that the next line taps.
        row(chooser.findViewById(R.id.rv_province), "广东").performClick();
        row(cities, "深圳").performClick();
        // Picking a city finishes the chooser with a result intent.
        assertTrue(chooser.isFinishing());

        // The chooser's result is handed to the home by hand, as if returned for the original
        // request.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // 深圳 has two positions, so one page holds them all.
        TestSupport.waitFor("positions in 深圳", () -> rows(main) == 2);
        assertEquals("深圳", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        row(main.findViewById(R.id.rv_position), "市场专员");

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        idle(2000);
        refresh.autoLoadMore();
        // Unlike the 300 answer in 广州, this load-more ends with the no-more-data footer.
        String nothing = main.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        TestSupport.waitFor("the end of 深圳's list", () -> TestSupport.text(refresh.getRefreshFooter().getView()).contains(nothing));
        TestSupport.tap(main, R.id.ll_search);
        asked = TestSupport.nextStarted();
        chooser = TestSupport.launch(LocationAct.class, asked);
        row(chooser.findViewById(R.id.rv_province), "广东").performClick();
        row(chooser.findViewById(R.id.rv_districe), "广州").performClick();
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Choosing 广州 again reloads page one.
        TestSupport.waitFor("positions in 广州", () -> rows(main) == 10);
        idle(2000);
        refresh.autoLoadMore();
        // The next load-more adds the second page, giving 11, so 深圳's no-more-data state does not
        // carry over.
        TestSupport.waitFor("the second page of 广州", () -> rows(main) == 11);
    }

    @Test
    public void keywordSearchListsMatchesAndSaysWhenNoneMatch() throws Exception {
        startServer();
        JwMainActivity main = openHome("13800000002", true);
        TestSupport.tap(main, R.id.tv_search);
        // The first search screen is only used to check that cancelling closes it.
        JwSearchPositionAct cancelled = TestSupport.launch(JwSearchPositionAct.class, TestSupport.nextStarted());
        TestSupport.tap(cancelled, R.id.tv_finish);// 键盘弹出之前点"取消"
        assertTrue(cancelled.isFinishing());

        TestSupport.tap(main, R.id.tv_search);
        JwSearchPositionAct search = TestSupport.launch(JwSearchPositionAct.class, TestSupport.nextStarted());
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Java");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);// 键盘弹出之前就搜索
        // Only one position matches Java.
        TestSupport.waitFor("the match", () -> rows(search) == 1);
        row(search.findViewById(R.id.rv_position), "Java后端工程师");

        box.setText("厨师");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows this dialog and keeps the previous single row.
        latestDialogTitled("搜索无结果");
        assertEquals(1, rows(search));

        // 一次搜索加载到了底，新的搜索又能加载更多
        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        box.setText("测试岗位");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The prefix matches the ten seeded copies, exactly one full page.
        TestSupport.waitFor("the first page of 测试岗位", () -> rows(search) == 10);
        idle(2000);
        refresh.autoLoadMore();
        String nothing = search.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        TestSupport.waitFor("the end of 测试岗位", () -> TestSupport.text(refresh.getRefreshFooter().getView()).contains(nothing));
        box.setText("广州");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 测试岗位 result also has ten rows, so the Java row is required as well to tell the new
        // result from the old one.
        TestSupport.waitFor("the first page of 广州", () -> rows(search) == 10 && shown(search.findViewById(R.id.rv_position), "Java后端工程师") != null);
        idle(2000);
        refresh.autoLoadMore();
        // A load-more after the new search adds a row, giving 11, so the earlier end of list no
        // longer blocks it.
        TestSupport.waitFor("the second page of 广州", () -> rows(search) == 11);

        // 搜索框空着上拉加载：不发请求，加载更多收回
        box.setText("");
        idle(2000);
        // The load-more still starts, so the call returns true.
        assertTrue(refresh.autoLoadMore());
        idle(2000);
        TestSupport.waitFor("the load-more to close", () -> refresh.getState() == RefreshState.None);
        // Nothing was requested, and the 11 rows stay.
        assertEquals(11, rows(search));
    }

    @Test
    public void openingAPositionShowsItsDetailPageWhichClosesOnlyWhenThePageSaysYes() throws Exception {
        startServer();
        JwMainActivity main = openHome("13800000002", true);
        TestSupport.waitFor("the first page", () -> rows(main) == 10);
        // After finding the row, every start already recorded is drained, so the null check after
        // the long press sees only what it started.
        View java = row(main.findViewById(R.id.rv_position), "Java后端工程师");
        while (TestSupport.nextStarted() != null) ;
        TestSupport.longPress(java);// 长按再松开：不是点击
        assertNull(TestSupport.nextStarted());
        java.performClick();
        Intent web = TestSupport.nextStarted();
        assertEquals(JwWebAct.class.getName(), web.getComponent().getClassName());
        // The detail URL is the web base, jobdetail/, the token, the user id 1002 and the position
        // id 5003.
        assertEquals(TestSupport.web("jobdetail/") + AppConfigDao.getToken(AppConfigDao.getDb()) + "/1002/5003",
                web.getStringExtra("url"));
        JwWebAct page = TestSupport.launch(web);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key does not finish the page. It asks the page through backAction.
        assertEquals("backAction", Page.lastCalled(page));
        Page.answers(page, "N");// 页面内返回上一级
        assertFalse(page.isFinishing());
        // The title bar's back button goes through the same backAction question.
        TestSupport.tap(page, R.id.ll_back);
        assertEquals("backAction", Page.lastCalled(page));
        Page.answers(page, "Y");
        // Only the Y answer closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutATextResumeAPositionAsksForOneFirst() throws Exception {
        startServer();
        // This user's candidate entries were removed in startServer, so there is no text resume.
        JwMainActivity main = openHome("13800000004", true);
        TestSupport.waitFor("the first page", () -> rows(main) == 10);
        row(main.findViewById(R.id.rv_position), "Java后端工程师").performClick();
        Dialog ask = latestDialogTitled("需要添加文档简历，才可以看职位详情。是否需要现在去编辑自己的简历？");
        // Confirming the prompt opens the resume editor instead of the position.
        ask.findViewById(R.id.confirm_button).performClick();
        Intent web = TestSupport.nextStarted();
        assertEquals(JwWebAct.class.getName(), web.getComponent().getClassName());
        // The URL is the web base, addrdetail/, the token, the user id 1004, Y and the login
        // phone.
        assertEquals(TestSupport.web("addrdetail/") + AppConfigDao.getToken(AppConfigDao.getDb()) + "/1004/Y/13800000004",
                web.getStringExtra("url"));
    }
}
