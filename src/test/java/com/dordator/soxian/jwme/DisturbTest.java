/*
 * Checks the do-not-disturb settings screen against the user record on the stub server. The screen
 * must show the stored hours when it opens, the switch must write the disabled flag, and the time
 * picker must write the hours as one start-end string. The user record is fetched once and read
 * again after each change. Each change that needs a confirmation is confirmed through the shared
 * steps before the stored value is checked.
 */
package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ToggleButton;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.jobwanted.me.setting.DisturbAct;
import com.dordator.soxian.ui.jobwanted.me.setting.JwSettingAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DisturbTest {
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
    public void doNotDisturbIsReadSwitchedAndTimed() {
        JwSettingAct settings = SettingsTest.openSettings();
        Steps.click(settings.findViewById(R.id.rl_disturb));
        DisturbAct disturb = TestSupport.launch(DisturbAct.class, TestSupport.nextStarted());
        assertEquals("消息免打扰", TestSupport.text(disturb, R.id.tv_title));
        TestSupport.waitFor("the stored hours", () -> "22:00".equals(TestSupport.text(disturb, R.id.tv_start)));
        assertEquals("08:00", TestSupport.text(disturb, R.id.tv_end));
        ToggleButton toggle = disturb.findViewById(R.id.tgl_allow);
        assertFalse(toggle.isChecked());
        JsonObject user = TestSupport.record(server, "users", "userId", "1002");

        // Switching on shows a confirmation, and the flag is stored as Y only after it is
        // confirmed.
        Steps.click(toggle);
        Steps.confirm(Steps.waitType(SweetAlertDialog.NORMAL_TYPE));
        assertEquals("Y", user.get("disabled").getAsString());

        Steps.click(disturb.findViewById(R.id.rl_start));
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> hm = new ArrayList<>();
        // The dialog's four pickers come back in layout order as start hour, start minute, end
        // hour and end minute, so setting 23, 30, 7 and 0 gives 23:30 to 07:00.
        pickers(pick.getWindow().getDecorView(), hm);
        hm.get(0).setValue(23);
        hm.get(1).setValue(30);
        hm.get(2).setValue(7);
        hm.get(3).setValue(0);
        Steps.click(pick.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("23:30", TestSupport.text(disturb, R.id.tv_start));
        assertEquals("07:00", TestSupport.text(disturb, R.id.tv_end));
        // Saving the new hours needs its own confirmation before the server has them.
        Steps.confirm(Steps.waitType(SweetAlertDialog.NORMAL_TYPE));
        assertEquals("23:30-07:00", user.get("not_disturb").getAsString());

        // Switching off shows a dialog that is left unconfirmed here, yet the flag is already N
        // and the stored hours are kept.
        Steps.click(toggle);
        Steps.waitType(SweetAlertDialog.NORMAL_TYPE);
        assertEquals("N", user.get("disabled").getAsString());
        assertEquals("23:30-07:00", user.get("not_disturb").getAsString());
    }

    /**
     * Depth-first search in child order. A NumberPicker is itself a ViewGroup, so it is matched
     * before the ViewGroup branch and its inner views are never searched.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
