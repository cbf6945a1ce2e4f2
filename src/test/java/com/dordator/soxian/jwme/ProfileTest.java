package com.dordator.soxian.jwme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Random;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String WEB = "http://127.0.0.1:18080/web/";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject user(String userId) {
        return Steps.record(server, "users", "userId", userId);
    }

    @Test
    public void meTabShowsProfileAndOpensItsPages() {
        user("1002").addProperty("is_vip", "1");
        JwMainActivity home = Steps.jobHome("13800000002");
        JwMeFmt me = Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        TestSupport.waitFor("the profile", () -> "元宝数：20  >".equals(Steps.text(home, R.id.tv_amount)));
        assertEquals("李明", Steps.text(home, R.id.tv_nm));
        assertEquals("13800000002", Steps.text(home, R.id.tv_phone));
        assertEquals(R.mipmap.icon_p_vip,
                shadowOf(((ImageView) home.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
        assertEquals("3001", LoginDao.getLoginPersonerId(AppConfigDao.getDb()));

        String tail = AppConfigDao.getToken(AppConfigDao.getDb()) + "/1002";
        assertWeb(home, R.id.rl_appointment, WEB + "appointments/" + tail);
        assertWeb(home, R.id.rl_history, WEB + "resumehistory/" + tail);
        assertWeb(home, R.id.rl_collection, WEB + "collectionjob/" + tail);
        assertWeb(home, R.id.rl_wallet, WEB + "wallet/" + tail);
        assertWeb(home, R.id.tv_amount, WEB + "topwalletdetail/" + tail);
        Steps.click(home.findViewById(R.id.rl_block));
        assertEquals(BlockCompanyAct.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        Steps.click(home.findViewById(R.id.ll_setting));
        Intent settings = TestSupport.nextStarted();
        assertEquals(JwSettingAct.class.getName(), settings.getComponent().getClassName());
        assertEquals("0", settings.getStringExtra("isHidden"));
    }

    @Test
    public void resumePagesAskForATextResumeFirst() {
        TestSupport.loginAs("13800000006", "123456");
        JwMainActivity home = TestSupport.launch(JwMainActivity.class, TestSupport.intent(JwMainActivity.class));
        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        TestSupport.waitFor("the profile", () -> "刘总".equals(Steps.text(home, R.id.tv_nm)));
        assertEquals(R.mipmap.icon_me_member,
                shadowOf(((ImageView) home.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());

        Steps.click(home.findViewById(R.id.rl_history));
        Steps.confirm(Steps.waitSweet("需要添加文档简历，才可以使用该功能哦。是否需要现在去编辑自己的简历？"));
        Intent web = TestSupport.nextStarted();
        assertEquals(WEB + "addrdetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/1006/Y/13800000006",
                web.getStringExtra("url"));
    }

    @Test
    public void newPhotoIsCompressedUploadedAndShown() throws Exception {
        // Allowed earlier: location (else the position tab's pending request takes the pick's
        // result), storage and camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        JwMainActivity home = Steps.jobHome("13800000002");
        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        TestSupport.waitFor("the profile", () -> "李明".equals(Steps.text(home, R.id.tv_nm)));

        Steps.click(home.findViewById(R.id.iv_head));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = bigPhoto();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));

        TestSupport.waitFor("the upload", () -> user("1002").has("headUrl"));
        String head = user("1002").get("headUrl").getAsString();
        long size = 0;
        try (InputStream in = new URL("http://127.0.0.1:18080/" + head).openStream()) {
            for (int n; (n = in.read(new byte[8192])) > 0; ) size += n;
        }
        assertTrue("compressed: " + size + " of " + photo.length(), size > 0 && size < photo.length());
        Steps.waitSweet("上传成功");
    }

    @Test
    public void profileAfterALoginElsewhereGoesBackToLogin() throws Exception {
        JwMainActivity home = Steps.jobHome("13800000002");
        // The same account logs in on another phone, so this phone's token is no longer valid.
        String content = Base64.getEncoder().encodeToString(
                "{\"phone\":\"13800000002\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}".getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/passwdLogin.do").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("content=" + URLEncoder.encode(content, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());

        Steps.tab(home, R.id.tv_me, JwMeFmt.class);
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the log-in screen", () -> (next[0] = TestSupport.nextStarted()) != null);
        assertEquals(LoginAct.class.getName(), next[0].getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** A camera-sized JPEG well over 300 KB. */
    private static File bigPhoto() throws Exception {
        int w = 1200, h = 900;
        int[] px = new int[w * h];
        Random r = new Random(1);
        for (int i = 0; i < px.length; i++) px[i] = 0xff000000 | r.nextInt(0xffffff);
        Bitmap bmp = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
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
