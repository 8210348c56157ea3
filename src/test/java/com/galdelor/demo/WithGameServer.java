package com.galdelor.demo;

import com.galdelor.server.GameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the tests that run against the game-server stand-in, on the port the settings name. */
public abstract class WithGameServer {

    /**
     * Runs once per test class, on the same port 18080 that TestHost posts to.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        GameServer.stop();
    }
}
