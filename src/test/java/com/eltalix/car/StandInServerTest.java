package com.eltalix.car;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Runs each test against a fresh stand-in server, the app's API (car.api.url) pointed at it. */
public abstract class StandInServerTest {
    protected StubServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StubServer.start();
        System.setProperty("car.api.url", server.url());
    }

    @After
    public void stopStandIn() {
        System.clearProperty("car.api.url");
        server.stop();
    }
}
