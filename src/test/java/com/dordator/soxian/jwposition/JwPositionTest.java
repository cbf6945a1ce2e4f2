package com.dordator.soxian.jwposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.JwMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JwPositionTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** The example seed plus nine more hiring positions in 广州, so the nearby list has two pages. */
    private void startServerWithTwelvePositions() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray positions = seed.getAsJsonArray("positions");
        JsonObject first = positions.get(0).getAsJsonObject();
        for (int i = 1; i <= 9; i++) {
            JsonObject p = first.deepCopy();
            p.addProperty("comp_positionid", "59" + i);
            p.addProperty("position_name", "测试岗位" + i);
            p.addProperty("work_city", "广州");
            p.addProperty("work_latitude", String.valueOf(23.1 + i));
            positions.add(p);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(18080, file);
    }

    private static void giveLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(23.13);
        loc.setLongitude(113.26);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_position);
    }

    @Test
    public void nearbyPositionsLoadFromTheLocationFixAndPage() throws Exception {
        startServerWithTwelvePositions();
        TestSupport.loginAs("13800000002", "123456");
        giveLocation();
        JwMainActivity main = TestSupport.launch(JwMainActivity.class, TestSupport.intent(JwMainActivity.class));
        RecyclerView rv = list(main);
        TestSupport.waitFor("the first page", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals("广州", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        String row = text(rv.getChildAt(0));
        System.out.println("ROW " + row);
        assertTrue(row, row.contains("Android开发工程师") && row.contains("1.5-2.5万") && row.contains("深圳 / 南山区 / 3年 / 本科")
                && row.contains("五险一金") && row.contains("弹性工作"));
    }
}
