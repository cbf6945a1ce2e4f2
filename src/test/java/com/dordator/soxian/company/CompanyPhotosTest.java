/*
 * Tests the lead's homepage photo grid on EditCompanyAct and the company logo on the me tab.
 * photos() reads company 2001's imgs array from StubServer on each call, so the waits poll the
 * stored state. cell() idles before reading a grid child, so positions match the adapter's current
 * data. The photo test adds pictures up to the limit of three, previews one, deletes two and
 * checks which photo is left.
 */
package com.dordator.soxian.company;

import static com.dordator.soxian.company.CompanyScreens.idle;
import static com.dordator.soxian.company.CompanyScreens.pick;
import static com.dordator.soxian.company.CompanyScreens.pictures;
import static com.dordator.soxian.TestSupport.record;
import static com.dordator.soxian.company.CompanyScreens.waitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;

/** The lead's company pictures: homepage photos on the company page, the logo on the me tab. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPhotosTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonArray photos() {
        // The record is fetched fresh on every call, so each wait sees the server's current list.
        return record(server, "companies", "compId", "2001").getAsJsonArray("imgs");
    }

    private static View cell(GridView grid, int position) {
        // Idling first lets the grid redraw after a change, so the child at a position belongs to
        // the current data.
        idle();
        return grid.getChildAt(position);
    }

    @Test
    public void leadAddsViewsAndDeletesHomepagePhotos() throws Exception {
        EditCompanyAct edit = CompanyEditTest.companyInfo(MainActivity.class, "13800000001", "深圳星辰科技有限公司");
        // Two pictures picked together upload in one go and give one success tip.
        pick(edit, edit.findViewById(R.id.iv_pic), pictures("home1.png", "home2.png"));
        waitTip("主页上传成功");
        pick(edit, edit.findViewById(R.id.iv_pic), pictures("home3.png"));
        // The third picture brings the stored total to three.
        TestSupport.waitFor("three photos stored", () -> photos().size() == 3);
        GridView grid = edit.findViewById(R.id.gv_pic_grid);
        // The third item must be an upload URL, so the grid was refilled from the server's list
        // rather than from local paths.
        TestSupport.waitFor("three photos shown from the server", () -> grid.getAdapter().getCount() == 3
                && String.valueOf(grid.getAdapter().getItem(2)).startsWith(TestSupport.ssl("upload/")));
        // At three photos, another add is refused with the limit tip.
        TestSupport.tap(edit, R.id.iv_pic);
        waitTip("最多可上传3张");

        cell(grid, 1).findViewById(R.id.iv_img).performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        // Tapping a picture shows a preview dialog that is not a SweetAlert tip.
        assertFalse(large instanceof SweetAlertDialog);
        assertTrue(large.isShowing());
        large.dismiss();

        // The third photo's id is kept because deleting the first cell twice should leave only
        // that photo.
        String third = photos().get(2).getAsJsonObject().get("imgId").getAsString();
        // After a delete the grid shifts, so position 0 holds the next photo on the second tap.
        cell(grid, 0).findViewById(R.id.tv_pic_grid_del).performClick();
        TestSupport.waitFor("one photo deleted", () -> photos().size() == 2);
        cell(grid, 0).findViewById(R.id.tv_pic_grid_del).performClick();
        TestSupport.waitFor("another photo deleted", () -> photos().size() == 1);
        assertEquals(third, photos().get(0).getAsJsonObject().get("imgId").getAsString());
        // Two cells remain: the photo that is left and the add cell.
        assertEquals(2, grid.getAdapter().getCount()); // the photo left and the add cell
    }

    @Test
    public void leadChangesCompanyLogoFromMeTab() throws Exception {
        MainActivity main = TestSupport.launch(MainActivity.class, TestSupport.loginAs("13800000001", "123456"));
        View me = CompanyScreens.meTab(main);
        // The me tab's head image uploads a new company logo, and the stored logo is then checked
        // for the upload/ prefix.
        pick(main, me.findViewById(R.id.iv_head), pictures("logo.png"));
        waitTip("上传成功");
        JsonObject c = record(server, "companies", "compId", "2001");
        assertTrue(c.get("logo").getAsString().startsWith("upload/"));
    }
}
