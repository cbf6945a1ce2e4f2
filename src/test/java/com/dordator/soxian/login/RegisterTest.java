/*
 * Drives RegisterAct, reached through LoginAct's register link, against a stub server. A new phone
 * registers with a real SMS code and must then appear among the server's users. Bad input and an
 * already-registered phone each get their tip. openRegister checks that the link started
 * RegisterAct before launching it from that same intent.
 */
package com.dordator.soxian.login;

import static com.dordator.soxian.login.LoginSteps.screen;
import static com.dordator.soxian.login.LoginSteps.waitTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.ui.login.RegisterAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RegisterAct openRegister() {
        LoginAct login = TestSupport.openLogin();
        TestSupport.tap(login, R.id.tv_register);
        Intent next = TestSupport.nextStarted();
        assertEquals(RegisterAct.class.getName(), screen(next));
        return TestSupport.launch(RegisterAct.class, next);
    }

    @Test
    public void newUserRegistersWithSmsCode() {
        RegisterAct reg = openRegister();
        TestSupport.type(reg, R.id.et_phone, "13900000011");
        TestSupport.tap(reg, R.id.ll_agree);
        TestSupport.tap(reg, R.id.tv_code);
        TextView code = reg.findViewById(R.id.tv_code);
        // A countdown on the button means the code was sent and the server can now hand it out.
        TestSupport.waitFor("the countdown", () -> code.getText().toString().matches("\\d+秒后重新获取"));
        TestSupport.type(reg, R.id.et_pw, "abc123");
        TestSupport.type(reg, R.id.et_phone_code, server.lastCode("13900000011"));
        TestSupport.tap(reg, R.id.tv_register);
        waitTitle("你已注册成功，请重新登录");
        LoginSteps.confirm();
        // Confirming the success tip finishes the register screen, which returns the user to
        // log-in.
        assertTrue(reg.isFinishing());
        boolean stored = false;
        // The stub server's users records are scanned for the phone, proving the account was
        // created on the server and not only accepted.
        for (JsonObject u : server.records("users")) {
            stored |= "13900000011".equals(u.get("phone").getAsString());
        }
        assertTrue(stored);
    }

    @Test
    public void checksAndAlreadyRegisteredAreTold() {
        RegisterAct reg = openRegister();
        TestSupport.type(reg, R.id.et_phone, "13900000011");
        TestSupport.type(reg, R.id.et_pw, "abc123");
        TestSupport.type(reg, R.id.et_phone_code, "123456");
        TestSupport.tap(reg, R.id.tv_register);
        // With every field filled in, the missing agreement is reported first.
        waitTitle("请勾选页面下面的\"已阅读并同意 用户协议 和 隐私政策\"");
        TestSupport.tap(reg, R.id.ll_agree);
        // abc12 has five characters, below the 6-20 range the tip names.
        TestSupport.type(reg, R.id.et_pw, "abc12");
        TestSupport.tap(reg, R.id.tv_register);
        waitTitle("请输入6-20位字母数字组合的密码");
        TestSupport.type(reg, R.id.et_pw, "abc123");
        // 10012345678 has eleven digits but is still refused by the code button's phone check.
        TestSupport.type(reg, R.id.et_phone, "10012345678");
        TestSupport.tap(reg, R.id.tv_code);
        waitTitle("请输入正确的手机号码");
        TestSupport.type(reg, R.id.et_phone, "13900000011");
        TestSupport.type(reg, R.id.et_phone_code, "");
        TestSupport.tap(reg, R.id.tv_register);
        waitTitle("请输入验证码！");
        // A null lastCode shows that no code request for this phone reached the server during
        // these checks.
        assertNull(server.lastCode("13900000011"));

        // 13800000001 is a seed user, so registering it is refused as already registered, although
        // no code was requested for it.
        TestSupport.type(reg, R.id.et_phone, "13800000001");
        TestSupport.type(reg, R.id.et_phone_code, "123456");
        TestSupport.tap(reg, R.id.tv_register);
        waitTitle("你已注册，请登录");
        // Half a second of main-looper time passes before the check, so a tip that only flashes
        // and then closes would fail it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());// 提示停留，不是落在正在关闭的对话框上
    }
}
