package com.jalrabex.store;

import android.app.Application;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the tests that talk to the stub server: starts it once and reloads its seed before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void reset() {
        TestServer.reset();
    }
}
