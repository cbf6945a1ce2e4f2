package com.dordator.soxian.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.JwMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jobSeekerLogsInWithPasswordAndReachesJobHome() {
        Intent next = TestSupport.loginAs("13800000002", "123456");
        assertEquals(JwMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
