/*
 * Checks two calls the lead's web screens make into their page. In the first, the right button
 * asks the page and shows its answer. In the second, a WeChat pay result fed through
 * WXPayEntryActivity makes the member page reload once the payment dialog is confirmed. Dialogs
 * are searched by the screen they belong to, because screens launched earlier may still show their
 * own.
 */
package com.dordator.soxian.web;

import static com.dordator.soxian.web.BridgeHandlersTest.open;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.company.CompanyScreens;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import server.StubServer;

/** What the screens the lead's "me" tab opens ask their page: the right button, and the reload after a pay result. */
@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    private StubServer server;
    private View me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = CompanyScreens.meTab(TestSupport.launch(TestSupport.loginAs("13800000001", "123456")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRightButtonAsksThePageAndShowsItsAnswer() {
        // Tapping the right button sends editAction to the page and waits for its answer.
        RmTransparentWebAct interviewers = open(me.findViewById(R.id.rl_manager_i));
        TestSupport.tap(interviewers, R.id.tv_right);
        assertEquals("editAction", Page.lastCalled(interviewers));
        // With the answer Y, the label becomes 完成 (done).
        Page.answers(interviewers, "Y");
        assertEquals("完成", ((TextView) interviewers.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void aFinishedPaymentReloadsTheMemberPage() {
        RmTransparentWebAct member = open(me.findViewById(R.id.iv_vip));
        // WeChat's answer to a pay request, through the app's pay entry
        TestSupport.launch(WXPayEntryActivity.class, TestSupport.payResultFromWeChat(0));
        // A one-slot array lets the lambda hand back the dialog it found; the wait ends once
        // paidDialogOf returns non-null.
        SweetAlertDialog[] done = new SweetAlertDialog[1];
        TestSupport.waitFor("the payment dialog", () -> (done[0] = paidDialogOf(member)) != null);
        // Confirming this dialog makes the member screen call reloadMem on its page.
        done[0].findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("reloadMem", Page.lastCalled(member));
    }

    /** The "完成支付" dialog this screen shows (screens of earlier tests may still listen too). */
    private static SweetAlertDialog paidDialogOf(android.app.Activity screen) {
        // Unwraps each dialog's context through ContextWrapper until it reaches this screen or a
        // context that is not a wrapper. A dialog built on a wrapped context of the screen
        // therefore still counts as the screen's own.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != screen) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            // Only a showing dialog of this screen whose title is 完成支付 (payment done) matches.
            if (c == screen && d.isShowing() && "完成支付".equals(((SweetAlertDialog) d).getTitleText())) {
                return (SweetAlertDialog) d;
            }
        }
        // null while no dialog matches yet, which keeps waitFor polling.
        return null;
    }
}
