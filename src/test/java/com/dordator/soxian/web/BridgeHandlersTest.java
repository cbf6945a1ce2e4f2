package com.dordator.soxian.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.ui.recruitment.web.RmWebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The handlers the pages call (api.md §7), by kind, on the screens that register them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /** Local broadcasts seen, as "action" or "action:extra". */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        IntentFilter f = new IntentFilter();
        for (String a : new String[]{"DEL_ITEM_AND_RELOAD", "RELOAD_INTERVIEW", "DEL_VIDEO_RELOAD"}) {
            f.addAction(a);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String extra = intent.getStringExtra("reusmeId");
                broadcasts.add(intent.getAction() + (extra != null ? ":" + extra : ""));
            }
        }, f);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String token() {
        return AppConfigDao.getToken(AppConfigDao.getDb());
    }

    /** Opens a web screen on the H5 page path ("{t}" stands for the token). */
    static <T extends Activity> T open(Class<T> screen, String path) {
        Intent intent = TestSupport.intent(screen);
        intent.putExtra("url", SSLUtil.getWebUrl(RuntimeEnvironment.getApplication()) + path.replace("{t}", token()));
        return TestSupport.launch(screen, intent);
    }

    static String startedUrl() {
        return TestSupport.nextStarted().getStringExtra("url").replace(SSLUtil.getWebUrl(RuntimeEnvironment.getApplication()), "");
    }

    @Test
    public void recruiterPageShowsHidesAndRelabelsItsButtons() {
        TestSupport.loginAs("13800000001", "123456");
        RmTransparentWebAct page = open(RmTransparentWebAct.class, "jobinterview/{t}/1001/2001");
        TextView right = page.findViewById(R.id.tv_right);
        TextView add = page.findViewById(R.id.tv_right_1);

        TestSupport.pageCalls(page, "showRightComfirmBtn", null);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("确定", right.getText().toString());
        TestSupport.pageCalls(page, "hideRightBtn", null);
        assertEquals(View.INVISIBLE, right.getVisibility());
        TestSupport.pageCalls(page, "showRightBtn", null);
        assertEquals(View.VISIBLE, right.getVisibility());

        TestSupport.pageCalls(page, "showAddPositionBtn", null);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        TestSupport.tap(page, R.id.tv_right_1);
        assertEquals("addjob/" + token() + "/1001/2001/N", startedUrl());
        TestSupport.pageCalls(page, "showAddInterviewBtn", null);
        TestSupport.tap(page, R.id.tv_right_1);
        assertEquals("editinterview/" + token() + "/1001/2001", startedUrl());
        TestSupport.pageCalls(page, "showAddManagerBtn", null);
        TestSupport.tap(page, R.id.tv_right_1);
        assertEquals("managerdm/" + token() + "/1001/2001", startedUrl());
        TestSupport.pageCalls(page, "hideAddManagerBtn", null);
        assertEquals(View.GONE, add.getVisibility());
    }

    @Test
    public void finishingPagesReloadTheListsBehindThem() {
        TestSupport.loginAs("13800000001", "123456");
        RmTransparentWebAct list = open(RmTransparentWebAct.class, "managerdm/{t}/1001/2001");

        RmTransparentWebAct addJob = open(RmTransparentWebAct.class, "addjob/{t}/1001/2001/N");
        TestSupport.pageCalls(addJob, "finishForAddJobAct", null);
        assertTrue(addJob.isFinishing());
        assertEquals("reloadPositionList", Page.lastCalled(list));

        RmWebAct rmAddJob = open(RmWebAct.class, "addjob/{t}/1001/2001/N");
        TestSupport.pageCalls(rmAddJob, "finishForAddJobAct", null);
        assertTrue(rmAddJob.isFinishing());
        assertEquals("reloadJobAction", Page.lastCalled(list));

        RmTransparentWebAct addInterviewer = open(RmTransparentWebAct.class, "editinterview/{t}/1001/2001");
        Page.of(addInterviewer).call("finishForInterview", null, null);
        assertEquals("backAction", Page.lastCalled(addInterviewer));
        Page.answers(addInterviewer, "Y");
        assertTrue(addInterviewer.isFinishing());
        assertEquals("reloadInterviewList", Page.lastCalled(list));

        RmTransparentWebAct users = open(RmTransparentWebAct.class, "manageruserlist/{t}/1001/2001");
        TestSupport.pageCalls(users, "finishForManager", null);
        assertEquals("reloadManagerList", Page.lastCalled(list));
        assertFalse(users.isFinishing());

        RmTransparentWebAct resume = open(RmTransparentWebAct.class, "resumedetail/{t}/1001/1004/2001/1/1/5001");
        TestSupport.pageCalls(resume, "rejectResume", "1004");
        assertEquals("[DEL_ITEM_AND_RELOAD:1004]", broadcasts.toString());

        RmTransparentWebAct report = open(RmTransparentWebAct.class, "videoresumereport/{t}/1001/1004/7001/{}");
        TestSupport.pageCalls(report, "resumeReportFinish", null);
        assertEquals("面试报告提交成功", Page.alert());
        Page.confirmAlert();
        assertTrue(report.isFinishing());
        assertTrue(broadcasts.contains("RELOAD_INTERVIEW"));

        RmTransparentWebAct paper = open(RmTransparentWebAct.class, "managerpaper/{t}/1001/2001");
        TestSupport.pageCalls(paper, "showConfirmAlerAndFinish", "题目已保存");
        assertEquals("题目已保存", Page.alert());
        assertFalse(paper.isFinishing());
        Page.confirmAlert();
        assertTrue(paper.isFinishing());

        TestSupport.pageCalls(list, "finishForAct", null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void jobSeekerPageDialsAndStoresTheResume() {
        TestSupport.loginAs("13800000002", "123456");
        LoginDao.updateInterviewId(AppConfigDao.getDb(), "");// 登录时还没有文档简历
        JwWebAct addResume = open(JwWebAct.class, "addrdetail/{t}/1002/N/13800000002");
        TestSupport.pageCalls(addResume, "makeCall", "13800000001");
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        TestSupport.pageCalls(addResume, "addForResumeAct", null);// 页面保存了简历
        assertEquals("[DEL_VIDEO_RELOAD]", broadcasts.toString());
        TestSupport.waitFor("the resume id stored", () -> "3001".equals(LoginDao.getLoginPersonerId(AppConfigDao.getDb())));
    }
}
