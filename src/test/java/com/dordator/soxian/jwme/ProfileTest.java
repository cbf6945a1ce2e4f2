/*
 * Covers the seeker's Me tab against the stub server. It checks the profile and membership icon,
 * the rows that open web pages or native screens, the demand for a text resume before the resume
 * history, the photo upload, and the return to login after another login takes the session. Server
 * records are edited before the app reads them, to choose what is shown, and read after actions to
 * check what was stored. The photo test destroys the home screen while a reload is still running,
 * then keeps the looper going so any late callback reaches the destroyed screen.
 */
package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.jobwanted.me.JwMeFmt;
import com.dordator.soxian.ui.jobwanted.me.block.BlockCompanyAct;
import com.dordator.soxian.ui.jobwanted.me.setting.JwSettingAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.login.LoginAct;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fetches one record from the server's users table by its userId field.
     */
    private JsonObject user(String userId) {
        return TestSupport.record(server, "users", "userId", userId);
    }

    @Test
    public void meTabShowsProfileAndOpensItsPages() {
        // Set before login, so the first profile load already shows the VIP icon.
        user("1002").addProperty("is_vip", "1");
        JwMainActivity home = Steps.jobHome("13800000002");
        JwMeFmt me = Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        // Waiting on the coin line's exact text makes sure the profile has been shown before the
        // other fields are checked.
        TestSupport.waitFor("the profile", () -> "元宝数：20  >".equals(TestSupport.text(home, R.id.tv_amount)));
        assertEquals("李明", TestSupport.text(home, R.id.tv_nm));
        assertEquals("13800000002", TestSupport.text(home, R.id.tv_phone));
        assertEquals(R.mipmap.icon_p_vip,
                shadowOf(((ImageView) home.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
        // The profile load also stores the seeker's personer id locally.
        assertEquals("3001", LoginDao.getLoginPersonerId(AppConfigDao.getDb()));

        // Each web row opens the seeker web screen with its own page path, followed by the token
        // and the user id.
        String tail = AppConfigDao.getToken(AppConfigDao.getDb()) + "/1002";
        assertWeb(home, R.id.rl_appointment, TestSupport.web("appointments/") + tail);
        assertWeb(home, R.id.rl_history, TestSupport.web("resumehistory/") + tail);
        assertWeb(home, R.id.rl_collection, TestSupport.web("collectionjob/") + tail);
        assertWeb(home, R.id.rl_wallet, TestSupport.web("wallet/") + tail);
        assertWeb(home, R.id.tv_amount, TestSupport.web("topwalletdetail/") + tail);
        Steps.click(home.findViewById(R.id.rl_block));
        assertEquals(BlockCompanyAct.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        Steps.click(home.findViewById(R.id.ll_setting));
        Intent settings = TestSupport.nextStarted();
        assertEquals(JwSettingAct.class.getName(), settings.getComponent().getClassName());
        // Settings gets its isHidden extra as the string 0.
        assertEquals("0", settings.getStringExtra("isHidden"));
    }

    @Test
    public void resumePagesAskForATextResumeFirst() throws Exception {
        // This account reaches the job-seeker side through the identity screen instead of the
        // direct login step.
        TestSupport.tap(TestSupport.identity("13800000006"), R.id.iv_jobwanted);
        JwMainActivity home = TestSupport.open();
        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        TestSupport.waitFor("the profile", () -> "刘总".equals(TestSupport.text(home, R.id.tv_nm)));
        // Without VIP, this account shows the member icon.
        assertEquals(R.mipmap.icon_me_member,
                shadowOf(((ImageView) home.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());

        Steps.click(home.findViewById(R.id.rl_history));
        // This account has no text resume, so the history row asks first; confirming opens the
        // resume editor page.
        Steps.confirm(Steps.waitSweet("需要添加文档简历，才可以使用该功能哦。是否需要现在去编辑自己的简历？"));
        Intent web = TestSupport.nextStarted();
        // The editor URL carries the token, the user id, a Y flag and the account's login number,
        // in that order.
        assertEquals(TestSupport.web("addrdetail/") + AppConfigDao.getToken(AppConfigDao.getDb()) + "/1006/Y/13800000006",
                web.getStringExtra("url"));
    }

    /**
     * Native graphics mode makes bitmap encoding real, so the file sizes compared below are actual
     * encoded sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPhotoIsCompressedUploadedAndShown() throws Exception {
        // Allowed earlier: location (else the position tab's pending request takes the pick's
        // result), storage and camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Built with a controller so the screen can be destroyed at the end.
        ActivityController<JwMainActivity> screen = Robolectric.buildActivity(JwMainActivity.class,
                TestSupport.loginAs("13800000002", "123456")).setup();
        JwMainActivity home = screen.get();
        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        TestSupport.waitFor("the profile", () -> "李明".equals(TestSupport.text(home, R.id.tv_nm)));

        Steps.click(home.findViewById(R.id.iv_head));
        // Tapping the head starts a GET_CONTENT pick for a result, which the test answers with the
        // large photo's path.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = bigPhoto();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));

        // The upload has finished once the server's user record has a headUrl.
        TestSupport.waitFor("the upload", () -> user("1002").has("headUrl"));
        String head = user("1002").get("headUrl").getAsString();
        long size = 0;
        // Downloads the stored image and counts its bytes; read returns -1 at the end of the
        // stream, which stops the loop.
        try (InputStream in = new URL(TestSupport.ssl(head)).openStream()) {
            for (int n; (n = in.read(new byte[8192])) > 0; ) size += n;
        }
        // A stored file smaller than the original shows the app compressed the photo before
        // uploading.
        assertTrue("compressed: " + size + " of " + photo.length(), size > 0 && size < photo.length());
        Steps.waitType(SweetAlertDialog.SUCCESS_TYPE);

        // 新头像的资料还在请求中，用户就关掉了主界面：回来的资料不再加载到关掉的界面上
        home.findViewById(R.id.ll_me).performClick();
        screen.pause().stop().destroy();
        // Fifty rounds of 20 ms of looper time plus a real 20 ms sleep, about a second in all, let
        // the late response arrive and be handled; the test fails if that handling throws.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void profileAfterALoginElsewhereGoesBackToLogin() throws Exception {
        JwMainActivity home = Steps.jobHome("13800000002");
        // The session is taken by another login before the Me tab asks for the profile.
        TestSupport.loginElsewhere("13800000002");

        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        Intent[] next = new Intent[1];
        // Polls until some activity has been started, capturing its intent through the array.
        TestSupport.waitFor("the log-in screen", () -> (next[0] = TestSupport.nextStarted()) != null);
        assertEquals(LoginAct.class.getName(), next[0].getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** A camera-sized JPEG well over 300 KB. */
    private static File bigPhoto() throws Exception {
        // 1200 times 900 gives 1,080,000 pixels of seeded random colour. The noise keeps the JPEG
        // large even at quality 100, and seed 1 makes the photo identical on every run.
        int w = 1200, h = 900;
        int[] px = new int[w * h];
        Random r = new Random(1);
        // OR-ing in 0xff000000 makes each pixel opaque, and nextInt(0xffffff) supplies the RGB
        // part.
        for (int i = 0; i < px.length; i++) px[i] = 0xff000000 | r.nextInt(0xffffff);
        Bitmap bmp = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // 300 times 1024 is 307,200 bytes, the floor this photo must clear.
        assertTrue("photo size " + f.length(), f.length() > 300 * 1024);
        return f;
    }

    private static void assertWeb(JwMainActivity home, int rowId, String url) {
        Steps.click(home.findViewById(rowId));
        Intent web = TestSupport.nextStarted();
        assertEquals(JwWebAct.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }
}
