/*
 * Runs each Robolectric test against a freshly started StubServer with an AppDriver. Before each
 * test it empties FileProvider's static cache, starts the server, and points both the gtmc.baseurl
 * system property and GtmcApplication.baseurl at the server's address. After each test it closes
 * the driver before stopping the server.
 */
package com.sollerio.gtmccloud;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

/**
 * Runs a test against a fresh server stand-in with its shipped data, the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps the folders it read in a static cache, but each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection must make it accessible before get(null)
        // can read it.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = StubServer.start();
        System.setProperty("gtmc.baseurl", server.baseUrl());
        GtmcApplication.baseurl = server.baseUrl();
    }

    @After
    public void stopServer() {
        driver.close();
        server.stop();
    }
}
