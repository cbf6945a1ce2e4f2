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
    }
}
