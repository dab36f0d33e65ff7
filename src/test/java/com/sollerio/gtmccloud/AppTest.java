package com.sollerio.gtmccloud;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Runs a test against a fresh server stand-in with its shipped data, the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty("gtmc.baseurl", server.baseUrl());
        GtmcApplication.baseurl = server.baseUrl();
        // FileProvider keeps each authority's folders in a static map; every test has new folders.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopServer() {
        driver.close();
        server.stop();
    }
}
