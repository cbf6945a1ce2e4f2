/*
 * Robolectric tests take a user with no company from the recruit choice through EditCompanyAct,
 * EditCompanyInfoAct and InputAct, then check what StubServer stored and what the local database
 * holds. Each screen is launched from the Intent the previous screen started, taken with next().
 * Its result is handed back with CompanyScreens.back, so each step must run in tap, launch, back
 * order. The second test walks the required fields in the order the screens check them, one tip
 * per refused tap.
 */
package com.dordator.soxian.company;

import static com.dordator.soxian.company.CompanyScreens.back;
import static com.dordator.soxian.company.CompanyScreens.confirm;
import static com.dordator.soxian.company.CompanyScreens.idle;
import static com.dordator.soxian.company.CompanyScreens.input;
import static com.dordator.soxian.company.CompanyScreens.pick;
import static com.dordator.soxian.company.CompanyScreens.pictures;
import static com.dordator.soxian.TestSupport.record;
import static com.dordator.soxian.TestSupport.next;
import static com.dordator.soxian.company.CompanyScreens.waitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.dordator.soxian.ui.company.EditCompanyInfoAct;
import com.dordator.soxian.ui.company.InputAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** A job seeker without a company chooses "recruit" and creates one. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCreateTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test keeps a company created in one test out of the record
        // counts of the next.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newRecruiterCreatesCompanyThatBecomesCurrent() throws Exception {
        // Tapping the recruit image on the identity screen for a user without a company starts
        // EditCompanyAct, and next() takes the started Intent.
        TestSupport.tap(TestSupport.identity("13800000004"), R.id.iv_recruitment);
        Intent open = next();
        // The "Y" flag marks this launch as coming from registration.
        assertEquals("Y", open.getStringExtra("fromRegister"));
        EditCompanyAct edit = TestSupport.launch(EditCompanyAct.class, open);
        // input opens InputAct, types the text, saves and returns the result, so the name row
        // should then show the typed text.
        input(edit, R.id.tv_company_nm, "杭州远山科技有限公司");
        assertEquals("杭州远山科技有限公司", TestSupport.text(edit, R.id.tv_company_nm));

        TestSupport.tap(edit, R.id.rl_base_info);
        Intent infoOpen = next();
        EditCompanyInfoAct info = TestSupport.launch(EditCompanyInfoAct.class, infoOpen);
        // The name typed on EditCompanyAct reaches the info screen through its Intent, so it shows
        // there without being typed again.
        assertEquals("杭州远山科技有限公司", TestSupport.text(info, R.id.tv_nm_desc));
        // pick grants the storage and camera permissions, taps the header row and answers the
        // gallery Intent with the path of the PNG just written.
        pick(info, info.findViewById(R.id.ll_header), pictures("logo.png"));
        input(info, R.id.ll_web, "www.yuanshan.example");
        input(info, R.id.ll_type, "互联网");
        input(info, R.id.ll_num, "30");
        input(info, R.id.ll_addr, "杭州市西湖区");
        input(info, R.id.ll_desc, "云服务研发");
        input(info, R.id.ll_license, "91330100MA2XXXXX9B");
        TestSupport.tap(info, R.id.tv_login);
        confirm("公司信息保存成功");
        // Without handing the info screen's result back, EditCompanyAct would not show the
        // description checked next.
        back(edit, infoOpen, info);

        assertEquals("云服务研发", TestSupport.text(edit, R.id.tv_desc));
        // Confirming the creation dialog finishes EditCompanyAct, which isFinishing then checks.
        confirm("公司创建成功");
        assertTrue(edit.isFinishing());
        // The stored logo must start with upload/, so the picture was uploaded before the company
        // was saved.
        JsonObject c = record(server, "companies", "compName", "杭州远山科技有限公司");
        assertEquals("互联网", c.get("compType").getAsString());
        assertEquals("30", c.get("count").getAsString());
        assertEquals("杭州市西湖区", c.get("address").getAsString());
        assertEquals("91330100MA2XXXXX9B", c.get("license").getAsString());
        assertTrue(c.get("logo").getAsString().startsWith("upload/"));
        // The staff table must link the creating user to the new compId.
        JsonObject staff = record(server, "staff", "compId", c.get("compId").getAsString());
        assertEquals("1004", staff.get("userId").getAsString());
        // The company read back from the app's local database must be the new one.
        CompanyModel current = CompanyDao.get(AppConfigDao.getDb());
        assertEquals(c.get("compId").getAsString(), current.getCompId());
        assertEquals("杭州远山科技有限公司", current.getCompName());
    }

    @Test
    public void eachMissingRequiredFieldIsTold() throws Exception {
        TestSupport.tap(TestSupport.identity("13800000004"), R.id.iv_recruitment);
        EditCompanyAct edit = TestSupport.open();
        TestSupport.tap(edit, R.id.rl_base_info);
        // Opening the base info before a name is set is refused with a tip.
        waitTip("请先填写公司名！");
        // Idling lets the grid lay out its cells, so getChildAt(0) finds the add-picture cell.
        idle();
        ((GridView) edit.findViewById(R.id.gv_pic_grid)).getChildAt(0).performClick();// 添加图片
        waitTip("请输入公司基本信息");

        TestSupport.tap(edit, R.id.tv_company_nm);
        InputAct name = TestSupport.launch(InputAct.class, next());
        // Finishing InputAct with nothing typed gives a tip instead of returning a result.
        TestSupport.tap(name, R.id.tv_finish);// 键盘弹出之前
        waitTip("请输入公司名称");
        input(edit, R.id.tv_company_nm, "杭州远山科技有限公司");

        TestSupport.tap(edit, R.id.rl_base_info);
        EditCompanyInfoAct info = TestSupport.launch(EditCompanyInfoAct.class, next());
        // Saving an empty info screen reports the first missing field, the logo, and each later
        // tap reports the next missing field in turn.
        TestSupport.tap(info, R.id.tv_login);
        waitTip("请上传公司Logo");
        pick(info, info.findViewById(R.id.ll_header), pictures("logo.png"));
        TestSupport.tap(info, R.id.tv_login);
        waitTip("请设置公司网址");
        input(info, R.id.ll_web, "www.yuanshan.example");
        input(info, R.id.ll_type, "互联网");
        input(info, R.id.ll_num, "30");
        input(info, R.id.ll_addr, "杭州市西湖区");
        TestSupport.tap(info, R.id.tv_login);
        waitTip("请设置公司简介");
        input(info, R.id.ll_desc, "云服务研发");
        TestSupport.tap(info, R.id.tv_login);
        waitTip("请输入企业营业执照统一信用代码");
        // Two is the seed's company count, so none of the refused saves created a record.
        assertEquals(2, server.records("companies").size());
    }
}
