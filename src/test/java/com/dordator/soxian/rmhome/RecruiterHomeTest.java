package com.dordator.soxian.rmhome;

import static com.dordator.soxian.rmhome.RmSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.recruitment.home.HmFragment;
import com.dordator.soxian.ui.recruitment.home.HomeFmt;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecruiterHomeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // 11 more candidates who match the Android position 100 %: the lists run to a second page.
        server = serverWith(seed -> {
            JsonArray c = table(seed, "candidates");
            for (int i = 1; i <= 11; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("personId", "39" + (10 + i));
                o.addProperty("user_id", "19" + (10 + i));
                o.addProperty("user_name", "候选人" + i);
                o.addProperty("key_words", "Android");
                o.addProperty("work_addrees", "北京");
                o.addProperty("positionId", "5001");
                o.addProperty("match", "100");
                c.add(o);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void talentHomeListsCandidatesThenMatchTabsOfThePickedPosition() {
        MainActivity main = loginToHome("13800000001", MainActivity.class);
        HomeFmt home = fragment(main, HomeFmt.class);
        RecyclerView all = list(home.getView(), R.id.rv_position);
        TestSupport.waitFor("the candidate list", () -> rows(all) == 10);
        assertTrue(shown(all).contains("李明"));
        more(home.getView().findViewById(R.id.refreshLayout));
        TestSupport.waitFor("the second page", () -> rows(all) == 14);
        pull(home.getView().findViewById(R.id.refreshLayout));
        TestSupport.waitFor("the first page again", () -> rows(all) == 10);

        // the position filter (getPositionList.do) opens the match tabs
        TestSupport.tap(main, R.id.ll_choose);
        pickInMenu("Android开发工程师");
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_page).getVisibility());
        assertEquals("Android开发工程师", ((android.widget.TextView) main.findViewById(R.id.tv_choose)).getText().toString());
        HmFragment match100 = child(home, HmFragment.class, 0);
        RecyclerView rv100 = list(match100.getView(), R.id.rv_position);
        TestSupport.waitFor("100% matches", () -> rows(rv100) == 10);
        more(match100.getView().findViewById(R.id.refreshLayout));
        TestSupport.waitFor("more 100% matches", () -> rows(rv100) == 12);
        pull(match100.getView().findViewById(R.id.refreshLayout));
        TestSupport.waitFor("100% matches from page 1", () -> rows(rv100) == 10);

        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tl_menu);
        tabs.getTabAt(1).select();
        RecyclerView rv80 = list(child(home, HmFragment.class, 1).getView(), R.id.rv_position);
        TestSupport.waitFor("80% matches", () -> rows(rv80) == 1);
        assertTrue(shown(rv80).contains("张华"));
        tabs.getTabAt(3).select();
        View poach = child(home, HmFragment.class, 3).getView();
        TestSupport.waitFor("the empty poach tab", () -> poach.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((android.widget.TextView) poach.findViewById(R.id.tv_tip)).getText().toString());
    }
}
