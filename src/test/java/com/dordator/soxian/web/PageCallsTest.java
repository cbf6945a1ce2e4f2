package com.dordator.soxian.web;

import static com.dordator.soxian.web.BridgeHandlersTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import server.StubServer;

/** What the screens ask the page: back, the right button, and the reload after a pay result. */
@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backClosesOnlyWhenThePageSaysYes() {
        JwWebAct page = open(JwWebAct.class, "jobdetail/{t}/1001/5001");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("backAction", Page.lastCalled(page));
        Page.answers(page, "N");// 页面内返回上一级
        assertFalse(page.isFinishing());
        TestSupport.tap(page, R.id.ll_back);
        assertEquals("backAction", Page.lastCalled(page));
        Page.answers(page, "Y");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theRightButtonAsksThePageAndShowsItsAnswer() {
        JwWebAct resume = open(JwWebAct.class, "rdetail/{t}/1001/1004/2001/1/3/5001/1");
        TextView edit = resume.findViewById(R.id.tv_login);
        assertEquals(View.VISIBLE, edit.getVisibility());
        TestSupport.tap(resume, R.id.tv_login);
        assertEquals("editResumeAction", Page.lastCalled(resume));
        Page.answers(resume, "Y");
        assertEquals("完成", edit.getText().toString());
        TestSupport.tap(resume, R.id.tv_login);
        Page.answers(resume, "N");
        assertEquals("编辑", edit.getText().toString());

        RmTransparentWebAct interviewers = open(RmTransparentWebAct.class, "mgInterviewer/{t}/1001/2001");
        TestSupport.tap(interviewers, R.id.tv_right);
        assertEquals("editAction", Page.lastCalled(interviewers));
        Page.answers(interviewers, "Y");
        assertEquals("完成", ((TextView) interviewers.findViewById(R.id.tv_right)).getText().toString());

        RmTransparentWebAct editJob = open(RmTransparentWebAct.class, "editjob/{t}/1001/2001/5001");
        TestSupport.pageCalls(editJob, "showRightComfirmBtn", null);
        TestSupport.tap(editJob, R.id.tv_right);
        assertEquals("finishAction", Page.lastCalled(editJob));
    }

    @Test
    public void aFinishedPaymentReloadsTheMemberPage() {
        RmTransparentWebAct member = open(RmTransparentWebAct.class, "member/{t}/1001/2001");
        // WeChat's answer, as its pay result screen would broadcast it
        Intent result = new Intent(Const.ACTION_FINISH_WX_PAY);
        result.putExtra("errCode", 0);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(result);
        SweetAlertDialog[] done = new SweetAlertDialog[1];
        TestSupport.waitFor("the payment dialog", () -> (done[0] = paidDialogOf(member)) != null);
        done[0].findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("reloadMem", Page.lastCalled(member));
    }

    /** The "完成支付" dialog this screen shows (screens of earlier tests may still listen too). */
    private static SweetAlertDialog paidDialogOf(android.app.Activity screen) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != screen) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == screen && d.isShowing() && "完成支付".equals(((SweetAlertDialog) d).getTitleText())) {
                return (SweetAlertDialog) d;
            }
        }
        return null;
    }
}
