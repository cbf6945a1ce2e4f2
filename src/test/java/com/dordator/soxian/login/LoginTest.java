/*
 * Drives LoginAct against a stub server through password and SMS-code log-in, checking the screen
 * each attempt leads to, what is stored afterwards and which tip is shown on failure. Fields are
 * typed and buttons tapped through TestSupport. Tips are read by LoginSteps.waitTitle, which polls
 * until the latest Sweet dialog carries the given title. A server is started in setUp and stopped
 * in tearDown; one test stops it early so that a request fails.
 */
package com.dordator.soxian.login;

import static com.dordator.soxian.login.LoginSteps.screen;
import static com.dordator.soxian.login.LoginSteps.waitTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.utils.SharedPreferencesHelper;
import com.dordator.soxian.net.HttpUtil;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.login.LoginAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void jobSeekerLogsInWithPasswordAndReachesJobHome() {
        // loginAs runs a whole password log-in and returns the intent of the screen it leads to.
        Intent next = TestSupport.loginAs("13800000002", "123456");
        assertEquals(JwMainActivity.class.getName(), screen(next));
        // After log-in a token and user id 1002 are stored, and the phone is kept in the loginPw
        // preference, which the log-in screen reads back on the next visit.
        assertNotNull(AppConfigDao.getToken(AppConfigDao.getDb()));
        assertEquals("1002", LoginDao.getLoginUserId(AppConfigDao.getDb()));
        assertEquals("13800000002", new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "loginPw")
                .getSharedPreference("loginPw", null));
        // the phone is filled in on the next visit
        LoginAct again = TestSupport.launch(LoginAct.class, TestSupport.intent(LoginAct.class));
        assertEquals("13800000002", ((TextView) again.findViewById(R.id.et_nm)).getText().toString());
        // the log-in's requests have ended: no pool thread is left running for them
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpUtil.getInstance().getExecutorService();
        // Polled rather than asserted at once, because the workers may still be finishing after
        // the next screen has been chosen.
        TestSupport.waitFor("the request threads to end", () -> pool.getActiveCount() == 0);
    }

    @Test
    public void wrongPasswordAndUnknownPhoneAreTold() {
        LoginAct login = TestSupport.openLogin();
        // The agreement is ticked first so the checks reach the server. The phone is then changed
        // while the wrong password stays typed, and the server reports the new phone as
        // unregistered.
        TestSupport.tap(login, R.id.ll_agree);
        TestSupport.type(login, R.id.et_nm, "13800000002");
        TestSupport.type(login, R.id.et_pw, "654321");
        TestSupport.tap(login, R.id.tv_login);
        waitTitle("登录密码错误");
        TestSupport.type(login, R.id.et_nm, "13900000009");
        TestSupport.tap(login, R.id.tv_login);
        waitTitle("你还没注册，请前往注册");
    }

    @Test
    public void badInputIsStoppedBeforeAnyRequest() {
        LoginAct login = TestSupport.openLogin();
        TestSupport.type(login, R.id.et_nm, "13800000002");
        TestSupport.type(login, R.id.et_pw, "123456");
        TestSupport.tap(login, R.id.tv_login);
        // With the agreement unticked, the agreement tip comes before the phone and password are
        // checked.
        waitTitle("请勾选页面下面的\"已阅读并同意 用户协议 和 隐私政策\"");
        TestSupport.tap(login, R.id.ll_agree);
        // The phone has ten digits here, one short.
        TestSupport.type(login, R.id.et_nm, "1380000000");
        TestSupport.tap(login, R.id.tv_login);
        waitTitle("请输入正确的手机号码");
        TestSupport.type(login, R.id.et_nm, "13800000002");
        // A five-digit password is refused before any request is made.
        TestSupport.type(login, R.id.et_pw, "12345");
        TestSupport.tap(login, R.id.tv_login);
        waitTitle("请输入正确的登录密码");
        // A null result means none of the three attempts started a screen.
        assertEquals(null, TestSupport.nextStarted());
    }

    @Test
    public void logsInWithSmsCode() {
        LoginAct login = TestSupport.openLogin();
        TestSupport.tap(login, R.id.tv_change_login);
        // Tapping tv_change_login swaps the form, and the wait covers a swap that does not happen
        // at once.
        TestSupport.waitFor("the code form", () -> login.findViewById(R.id.ll_login_code).getVisibility() == View.VISIBLE);
        TestSupport.type(login, R.id.et_phone, "13800000002");
        TestSupport.tap(login, R.id.ll_agree);
        TestSupport.tap(login, R.id.tv_code);
        TextView code = login.findViewById(R.id.tv_code);
        // The button turning into a countdown (digits followed by 秒后重新获取) shows that the send
        // succeeded, so the server now holds a code for the phone.
        TestSupport.waitFor("the countdown", () -> code.getText().toString().matches("\\d+秒后重新获取"));
        // lastCode reads the code the stub server issued for this phone, so the test types the
        // real code.
        TestSupport.type(login, R.id.et_phone_code, server.lastCode("13800000002"));
        TestSupport.tap(login, R.id.tv_login);
        assertEquals(JwMainActivity.class.getName(), screen(TestSupport.next()));
        // SMS log-in keeps the phone in its own loginSms preference, apart from loginPw.
        assertEquals("13800000002", new SharedPreferencesHelper(login, "loginSms").getSharedPreference("loginSms", null));
    }

    @Test
    public void wrongSmsCodeAndServerDownAreTold() {
        LoginAct login = TestSupport.openLogin();
        TestSupport.tap(login, R.id.tv_change_login);
        TestSupport.waitFor("the code form", () -> login.findViewById(R.id.ll_login_code).getVisibility() == View.VISIBLE);
        TestSupport.type(login, R.id.et_phone, "13800000002");
        TestSupport.tap(login, R.id.ll_agree);
        // No code has been requested for this phone, so 000000 cannot match.
        TestSupport.type(login, R.id.et_phone_code, "000000");
        TestSupport.tap(login, R.id.tv_login);
        waitTitle("验证码错误");
        // With the server stopped the code request fails. The failure tip is shown, and the button
        // shows no countdown, so a failed send does not start the timer.
        server.stop();
        TestSupport.tap(login, R.id.tv_code);
        waitTitle("请求失败，请稍后重试");
        assertFalse(((TextView) login.findViewById(R.id.tv_code)).getText().toString().contains("秒"));
    }
}
