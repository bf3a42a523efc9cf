/*
 * Gives each test its own StubServer and sends the JVM's plain HTTP traffic to it through the
 * http.proxyHost and http.proxyPort system properties, which are removed again after the test.
 */
package com.gardalix.bcns;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Runs each test against a fresh stand-in server, which the older version's requests reach as their HTTP proxy. */
public abstract class BcnsStandInTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing these properties, rather than restoring earlier values, also removes any proxy
        // that was set before the test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
