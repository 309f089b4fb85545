/*
 * Extends Robolectric's runner so that every test class it runs shares one Backend, started in a
 * static block on the port taken from Config.API_URL.
 */
package com.dranenex.appzonna;

import com.dranenex.appzonna.host.Backend;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;

/**
 * Robolectric's runner with the backend stand-in listening where Config points, started once
 * before any app is created (MyApplication reads the newest version at start).
 */
public class AppRunner extends RobolectricTestRunner {

    static {
        try {
            Backend.start(URI.create(Config.API_URL).getPort());
        } catch (IOException e) {
            // If the start fails, loading the runner class fails, so no test runs without the
            // server.
            throw new IllegalStateException(e);
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
