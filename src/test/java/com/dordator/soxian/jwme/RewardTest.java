/*
 * Drives the reward screen, reached from the settings member row, against a stub server under
 * Robolectric. An empty amount is refused with a prompt. The random button fills a two-decimal
 * amount that the count label mirrors. Confirming without WeChat installed shows a notice. A
 * WeChat pay result is then replayed through WXPayEntryActivity while the reward screen is paused,
 * and resuming shows the thanks dialog, with no order recorded on the server at either point.
 */
package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.jobwanted.me.setting.RewardAct;
import com.dordator.soxian.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server per test, stopped in tearDown, so records such as orders start from
        // the seed each time.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rewardTakesARandomAmountButWeChatIsNotInstalled() {
        Steps.click(SettingsTest.openSettings().findViewById(R.id.rl_member));
        // The settings click only records an intent. Building the activity from it through a
        // controller, rather than launching it, keeps a handle for the pause and resume later on.
        ActivityController<RewardAct> screen = Robolectric.buildActivity(RewardAct.class, TestSupport.nextStarted()).setup();
        RewardAct reward = screen.get();
        assertEquals("打赏搜贤", TestSupport.text(reward, R.id.tv_title));

        Steps.click(reward.findViewById(R.id.tv_confirm));
        Steps.confirm(Steps.waitSweet("请输入打赏金额"));

        Steps.click(reward.findViewById(R.id.tv_random));
        // The amount appears after looper work, so it is polled. It must be digits, a dot and
        // exactly two decimals, as in 12.34.
        TestSupport.waitFor("a random amount", () -> TestSupport.text(reward, R.id.et_reward).matches("\\d+\\.\\d{2}"));
        assertEquals(TestSupport.text(reward, R.id.et_reward), TestSupport.text(reward, R.id.tv_cnt));
        Steps.click(reward.findViewById(R.id.tv_confirm));
        Steps.waitSweet("你还没安装微信");
        assertTrue(server.records("orders").isEmpty());

        // WeChat's answer to a pay request comes back through WXPayEntryActivity while the
        // reward screen waits in the background.
        screen.pause();
        // Result code 0 is handed to the entry activity, which must finish at once.
        WXPayEntryActivity entry = TestSupport.launch(WXPayEntryActivity.class, TestSupport.payResultFromWeChat(0));
        assertTrue(entry.isFinishing());
        screen.resume();
        Steps.waitSweet("谢谢支持，您打赏的一小步，是我们的一大步。");
        assertTrue(server.records("orders").isEmpty());
    }
}
