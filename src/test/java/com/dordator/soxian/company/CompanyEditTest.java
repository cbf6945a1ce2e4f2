package com.dordator.soxian.company;

import static com.dordator.soxian.company.CompanyScreens.back;
import static com.dordator.soxian.company.CompanyScreens.confirm;
import static com.dordator.soxian.company.CompanyScreens.input;
import static com.dordator.soxian.company.CompanyScreens.pick;
import static com.dordator.soxian.company.CompanyScreens.pictures;
import static com.dordator.soxian.company.CompanyScreens.record;
import static com.dordator.soxian.company.CompanyScreens.started;
import static com.dordator.soxian.company.CompanyScreens.waitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.model.company.CompanyInfoModel;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.dordator.soxian.ui.company.EditCompanyInfoAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Company info opened from the me tab: edited by the lead, read-only for the staff. */
@RunWith(RobolectricTestRunner.class)
public class CompanyEditTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the me tab's company row and waits for the info from compWeb.do. */
    static EditCompanyAct companyInfo(Class<? extends FragmentActivity> home, String phone, String name) {
        FragmentActivity main = TestSupport.launch(home, TestSupport.loginAs(phone, "123456"));
        CompanyScreens.meTab(main).findViewById(R.id.rl_info).performClick();
        EditCompanyAct edit = TestSupport.launch(EditCompanyAct.class, started());
        TestSupport.waitFor("the company info", () -> text(edit, R.id.tv_company_nm).equals(name));
        return edit;
    }

    @Test
    public void leadEditsCompanyInfo() throws Exception {
        EditCompanyAct edit = companyInfo(MainActivity.class, "13800000001", "深圳星辰科技有限公司");
        assertEquals("公司信息", text(edit, R.id.tv_title));
        assertEquals("专注移动应用研发的科技公司。", text(edit, R.id.tv_desc));
        assertEquals("通过验证", text(edit, R.id.tv_yyzz_tip));

        TestSupport.tap(edit, R.id.rl_base_info);
        Intent open = started();
        EditCompanyInfoAct info = TestSupport.launch(EditCompanyInfoAct.class, open);
        assertEquals("互联网", text(info, R.id.tv_type_desc));
        assertEquals("50-99", text(info, R.id.tv_num_desc));
        input(info, R.id.ll_type, "人工智能");
        pick(info, info.findViewById(R.id.ll_header), pictures("logo.png"));
        TestSupport.tap(info, R.id.tv_login);
        confirm("公司信息修改成功");
        back(edit, open, info);
        JsonObject c = record(server, "companies", "compId", "2001");
        assertEquals("人工智能", c.get("compType").getAsString());
        assertTrue(c.get("logo").getAsString().startsWith("upload/"));
        assertEquals("深圳星辰科技有限公司", c.get("compName").getAsString());

        // once the screen has the new info again, saving it unchanged is refused with a tip
        Intent[] reopen = new Intent[1];
        TestSupport.waitFor("the new info", () -> {
            TestSupport.tap(edit, R.id.rl_base_info);
            reopen[0] = TestSupport.nextStarted();
            CompanyInfoModel m = (CompanyInfoModel) reopen[0].getSerializableExtra("infoModel");
            return m.getCompanyLogo() != null;
        });
        EditCompanyInfoAct again = TestSupport.launch(EditCompanyInfoAct.class, reopen[0]);
        assertEquals("人工智能", text(again, R.id.tv_type_desc));
        TestSupport.tap(again, R.id.tv_login);
        waitTip("请修改公司相关信息再提交");
    }

    @Test
    public void interviewerSeesCompanyInfoReadOnly() {
        EditCompanyAct edit = companyInfo(MainInterViewActivity.class, "13800000003", "深圳星辰科技有限公司");
        assertEquals(View.GONE, edit.findViewById(R.id.tv_finish).getVisibility());
        TestSupport.tap(edit, R.id.tv_company_nm);
        TestSupport.tap(edit, R.id.iv_pic);
        assertNull(TestSupport.nextStarted());

        TestSupport.tap(edit, R.id.rl_base_info);
        EditCompanyInfoAct info = TestSupport.launch(EditCompanyInfoAct.class, started());
        assertEquals("互联网", text(info, R.id.tv_type_desc));
        assertEquals(View.GONE, info.findViewById(R.id.tv_login).getVisibility());
        TestSupport.tap(info, R.id.ll_type);
        TestSupport.tap(info, R.id.ll_header);
        assertNull(TestSupport.nextStarted());
    }
}
