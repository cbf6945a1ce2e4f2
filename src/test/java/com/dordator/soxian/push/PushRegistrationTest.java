/*
 * Checks that the home screens choose a push service by device manufacturer and report the chosen
 * terminal to the server. ShadowBuild sets the manufacturer before each launch. Xiaomi is expected
 * to give a xiaomi terminal whose channel and stored alias are the user id. HUAWEI with an EMUI
 * version property is expected to give a huawei terminal with a 32-character channel, and OPPO a
 * jiguang terminal. terminal polls the server's terminals records, and alias reads the alias that
 * each push SDK keeps in its shared preferences. The second test takes the network away while the
 * JPush alias is being set and expects the alias once it returns.
 */
package com.dordator.soxian.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;

import server.StubServer;

/** The home screens register for push with the device maker's service and report it. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the server's record of this user's push terminal. */
    private JsonObject terminal(String userId) {
        // The one-element array lets the lambda hand its match out, since a captured local
        // variable must be effectively final.
        JsonObject[] found = new JsonObject[1];
        TestSupport.waitFor("the terminal of " + userId, () -> {
            // Every poll scans all records and keeps the last match, so if a user was reported
            // twice the later record in list order wins.
            for (JsonObject t : server.records("terminals")) {
                if (userId.equals(t.get("userId").getAsString())) found[0] = t;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Reads the alias key from the named preferences file, giving null when the key was never
     * written.
     */
    private static String alias(String prefs) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void eachMakersPushIsRegisteredAndReported() {
        // The manufacturer is set before the launch, so the home screen reads it when it
        // registers.
        ShadowBuild.setManufacturer("Xiaomi");
        TestSupport.launch(JwMainActivity.class, TestSupport.loginAs("13800000002", "123456"));
        JsonObject t = terminal("1002");
        assertEquals("xiaomi", t.get("terminal").getAsString());
        assertEquals("1002", t.get("chancelId").getAsString());
        assertEquals("1002", alias("mipush_stand_in"));

        ShadowBuild.setManufacturer("HUAWEI");
        // The EMUI version property goes with the HUAWEI maker and is set before MainActivity
        // launches.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.1.0");
        TestSupport.launch(MainActivity.class, TestSupport.loginAs("13800000001", "123456"));
        t = terminal("1001");
        assertEquals("huawei", t.get("terminal").getAsString());
        // Only the channel's length is fixed, 32 characters; its content is not checked.
        assertEquals(32, t.get("chancelId").getAsString().length());

        ShadowBuild.setManufacturer("OPPO");
        // OPPO is expected to go to JPush, reported as jiguang with the user id as channel.
        TestSupport.launch(MainInterViewActivity.class, TestSupport.loginAs("13800000003", "123456"));
        t = terminal("1003");
        assertEquals("jiguang", t.get("terminal").getAsString());
        assertEquals("1003", t.get("chancelId").getAsString());
        assertEquals("1003", alias("jpush_stand_in"));
    }

    @Test
    public void jpushAliasTimeoutIsRetried() {
        ShadowBuild.setManufacturer("OPPO");
        android.content.Intent home = TestSupport.loginAs("13800000003", "123456");
        // Clears any alias an earlier registration left, so the null check below reflects this
        // launch only.
        RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit().clear().commit();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network so it can be restored later.
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, setting the alias cannot succeed.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.launch(MainInterViewActivity.class, home);
        // After one second offline, the alias must still be unset.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(alias("jpush_stand_in"));
        shadowOf(cm).setActiveNetworkInfo(net);
        // With the network back, five more seconds are given for a retry to set the alias to 1003.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("1003", alias("jpush_stand_in"));
    }
}
