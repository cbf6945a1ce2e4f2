/*
 * Checks the first-run privacy dialog on LoginAct: with no stored privacy agreement, launching the
 * screen shows a dialog whose two links open the web screen on the policy and agreement pages, and
 * confirming stores the agreement and hides the dialog. tapLink fires the ClickableSpan laid over
 * the given words and returns the url extra of the web screen that the click started.
 */
package com.dordator.soxian.login;

import static com.dordator.soxian.login.LoginSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.PrivacyPDao;
import com.dordator.soxian.common.model.PrivacyPModel;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void setUp() throws Exception {
        // Deleting every PrivacyPModel row makes each test a first run, so the dialog appears; an
        // agreement stored by an earlier test would otherwise keep it away.
        AppConfigDao.getDb().delete(PrivacyPModel.class);
    }

    @Test
    public void privacyDialogLinksThenAgreeingKeepsItAway() {
        LoginAct login = TestSupport.launch(LoginAct.class, TestSupport.intent(LoginAct.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView con = dialog.findViewById(R.id.tv_con);
        assertEquals(TestSupport.ssl("app_privacy_policies.html"), tapLink(con, "《隐私政策》"));
        assertEquals(TestSupport.ssl("app_register_protocol.html"), tapLink(con, "《用户协议》"));

        // Confirming must store a privacy record, and that record is what the later launch checks
        // for.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(PrivacyPDao.getConfig(AppConfigDao.getDb()));
        assertTrue(!dialog.isShowing());
        // On the second launch the latest tracked dialog must still be the same object, which
        // would not hold if the privacy dialog were built and shown again.
        TestSupport.launch(LoginAct.class, TestSupport.intent(LoginAct.class));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Taps the link over the given words and returns the address of the web screen it opens. */
    static String tapLink(TextView tv, String words) {
        Spanned text = (Spanned) tv.getText();
        int at = text.toString().indexOf(words);
        // Asking for spans over only the first character of the words is enough to hit a link that
        // covers them.
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(tv);
        // The click is expected to start the web screen; its screen name is checked before the url
        // extra is read.
        Intent web = TestSupport.nextStarted();
        assertEquals(RmTransparentWebAct.class.getName(), screen(web));
        return web.getStringExtra("url");
    }
}
