/*
 * Tests the business licence screen EditYyzzAct and the review status that EditCompanyAct shows
 * for it. In the first test, a lead of a seeded company whose stored status reads as not verified
 * picks a licence picture and saves it. The company then shows as pending and the server status
 * changes. In the second test, a verified company's licence picture opens no gallery.
 */
package com.dordator.soxian.company;

import static com.dordator.soxian.company.CompanyScreens.back;
import static com.dordator.soxian.company.CompanyScreens.confirm;
import static com.dordator.soxian.company.CompanyScreens.pick;
import static com.dordator.soxian.company.CompanyScreens.pictures;
import static com.dordator.soxian.TestSupport.record;
import static com.dordator.soxian.TestSupport.next;
import static com.dordator.soxian.company.CompanyScreens.waitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.dordator.soxian.ui.company.EditYyzzAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The business licence picture on EditYyzzAct and its review status. */
@RunWith(RobolectricTestRunner.class)
public class CompanyLicenceTest {
    /**
     * Each test assigns this itself, because the first test needs extra seed records, and tearDown
     * stops whichever server was started.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void leadUploadsLicenceOfRejectedCompanyAndSeesItPending() throws Exception {
        // startServerWith appends these users, companies and staff records to the matching seed
        // sections, so this lead's company starts with comp_status "2", shown below as not
        // verified.
        server = CompanyScreens.startServerWith("{\"users\":[{\"userId\":\"1008\",\"phone\":\"13800000008\","
                + "\"password\":\"123456\",\"userName\":\"周强\"}],\"companies\":[{\"compId\":\"2003\","
                + "\"compName\":\"东莞恒通五金有限公司\",\"compType\":\"制造\",\"count\":\"20\",\"address\":\"东莞\","
                + "\"info\":\"五金制造\",\"comp_status\":\"2\",\"goldNum\":\"0\"}],"
                + "\"staff\":[{\"userId\":\"1008\",\"userType\":\"1\",\"compId\":\"2003\"}]}");
        EditCompanyAct edit = CompanyEditTest.companyInfo(MainActivity.class, "13800000008", "东莞恒通五金有限公司");
        assertEquals("未通过验证", TestSupport.text(edit, R.id.tv_yyzz_tip));
        TestSupport.tap(edit, R.id.rl_yyzz);
        Intent open = next();
        EditYyzzAct yyzz = TestSupport.launch(EditYyzzAct.class, open);
        assertEquals("未通过验证", TestSupport.text(yyzz, R.id.tv_staut));
        // The save button stays hidden until a picture is picked, as the next check shows.
        assertEquals(View.GONE, yyzz.findViewById(R.id.tv_right).getVisibility());

        pick(yyzz, yyzz.findViewById(R.id.iv_yyzz_pic), pictures("licence.png"));
        assertEquals(View.VISIBLE, yyzz.findViewById(R.id.tv_right).getVisibility());
        TestSupport.tap(yyzz, R.id.tv_right);
        confirm("营业执照上传成功");
        // Handing the result back updates the licence row on EditCompanyAct to pending.
        back(edit, open, yyzz);
        assertEquals("待审核", TestSupport.text(edit, R.id.tv_yyzz_tip));
        JsonObject c = record(server, "companies", "compId", "2003");
        // After the upload, the stored status moves from "2" to "4", which the edit screen shows
        // as pending.
        assertEquals("4", c.get("comp_status").getAsString());
        assertTrue(c.get("license_url").getAsString().startsWith("upload/"));
    }

    @Test
    public void verifiedLicenceCannotBeReplaced() throws Exception {
        server = TestSupport.startServer();
        EditCompanyAct edit = CompanyEditTest.companyInfo(MainActivity.class, "13800000001", "深圳星辰科技有限公司");
        TestSupport.tap(edit, R.id.rl_yyzz);
        EditYyzzAct yyzz = TestSupport.launch(EditYyzzAct.class, next());
        assertEquals("通过验证", TestSupport.text(yyzz, R.id.tv_staut));
        TestSupport.tap(yyzz, R.id.iv_yyzz_pic);
        // For a verified licence, tapping the picture starts no gallery.
        assertNull(TestSupport.nextStarted());
    }
}
