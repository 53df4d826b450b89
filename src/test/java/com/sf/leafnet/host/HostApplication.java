package com.sf.leafnet.host;

import com.sf.leafnet.BaseApplication;

import server.StubServer;

/**
 * The app's application as the test host creates it (robolectric.properties): the backend
 * stand-in is up before the app starts, as a backend is before a device starts the app, since the
 * app reads the backend's address (BuildConfig.SERVER, the stand-in's port) once, at its start.
 */
public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        StubServer.start();
        super.onCreate();
    }
}
