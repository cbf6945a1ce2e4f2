/*
 * Walks a job seeker through blocking and then unblocking a company against the stub server. The
 * list screen is built with an activity controller, so the test can pause it while the search
 * screen runs and later hand the search screen's result back by hand. The search screen is
 * launched from the intent the list started for a result, and its result code and data are
 * delivered to the list before it resumes. Each dialog is confirmed through the shared steps, and
 * the server's blocks table is checked after each change.
 */
package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.jobwanted.me.JwMeFmt;
import com.dordator.soxian.ui.jobwanted.me.block.BlockCompanyAct;
import com.dordator.soxian.ui.jobwanted.me.block.SearchBlockCompAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BlockTest {
    /**
     * The only sample company a search for 星辰 returns; dialog texts and rows are compared against
     * it.
     */
    private static final String COMPANY = "深圳星辰科技有限公司";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void companyIsFoundBlockedListedAndUnblocked() {
        JwMainActivity home = Steps.jobHome("13800000002");
        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        TestSupport.waitFor("the profile", () -> "李明".equals(TestSupport.text(home, R.id.tv_nm)));
        Steps.click(home.findViewById(R.id.rl_block));
        // Built rather than launched, so the test keeps the controller for the pause, restart and
        // resume that come later.
        ActivityController<BlockCompanyAct> listScreen =
                Robolectric.buildActivity(BlockCompanyAct.class, TestSupport.nextStarted()).setup();
        BlockCompanyAct list = listScreen.get();
        TestSupport.waitFor("the empty list tip", () -> list.findViewById(R.id.tv_bl_tip).getVisibility() == View.VISIBLE);

        Steps.click(list.findViewById(R.id.rl_search));
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        // Pausing and stopping the list mimics it being covered by the search screen; the result
        // is delivered only after it restarts.
        listScreen.pause().stop();
        SearchBlockCompAct search = TestSupport.launch(SearchBlockCompAct.class, open.intent);
        search("没有这家公司", search);// 键盘弹出之前就搜索
        TestSupport.waitFor("the no-result tip", () -> search.findViewById(R.id.tv_block_tip).getVisibility() == View.VISIBLE);
        search("星辰", search);
        RecyclerView found = search.findViewById(R.id.rv_position);
        TestSupport.waitFor("the found company", () -> found.getChildCount() == 1);
        assertEquals(COMPANY, ((TextView) found.getChildAt(0).findViewById(R.id.tv_nm)).getText().toString());

        TestSupport.longPress(found.getChildAt(0));// 长按再松开：不是点击
        // No dialog means the long press did not count as a tap on the row.
        assertNull(Steps.sweet("提示"));
        Steps.click(found.getChildAt(0));
        confirm("您要屏蔽" + COMPANY + "吗？");
        TestSupport.waitFor("the search screen to close", search::isFinishing);
        // The server now holds a block record for this user that points at the expected company
        // id.
        assertEquals("2001", TestSupport.record(server, "blocks", "userId", "3001").get("compId").getAsString());

        // Restart, then the result, then resume: the list receives the search result as it would
        // when coming back to the front, and reloads to show the blocked company.
        listScreen.restart();
        shadowOf(list).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        listScreen.resume();
        RecyclerView blocked = list.findViewById(R.id.rv_list);
        TestSupport.waitFor("the blocked company", () -> blocked.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.tv_bl_tip).getVisibility());
        assertEquals(COMPANY, ((TextView) blocked.getChildAt(0).findViewById(R.id.tv_nm)).getText().toString());

        Steps.click(blocked.getChildAt(0));
        confirm("您要取消屏蔽" + COMPANY + "吗？");
        TestSupport.waitFor("the row to go", () -> blocked.getChildCount() == 0);
        // Unblocking removes the only block record on the server.
        assertTrue(server.records("blocks").isEmpty());

        // 键盘弹出之前点"取消"
        Steps.click(list.findViewById(R.id.rl_search));
        SearchBlockCompAct again = TestSupport.launch(SearchBlockCompAct.class, shadowOf(list).getNextStartedActivityForResult().intent);
        Steps.click(again.findViewById(R.id.tv_finish));
        assertTrue(again.isFinishing());
    }

    /**
     * Enters the name and fires the keyboard's search action directly, then idles the main looper
     * so the search and its UI updates are not left queued.
     */
    private static void search(String name, SearchBlockCompAct search) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(String question) {
        // A one-element array lets the lambda hand out the dialog it found.
        SweetAlertDialog[] d = new SweetAlertDialog[1];
        TestSupport.waitFor(question, () -> (d[0] = Steps.sweet("提示")) != null);
        assertEquals(question, d[0].getContentText());
        Steps.confirm(d[0]);
    }
}
