package com.sf.leafnet.host;

import com.sf.leafnet.BaseApplication;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Method;

import server.StubServer;

/**
 * The app's application as the test host creates it (robolectric.properties): the backend
 * stand-in is up before the app starts, as a backend is before a device starts the app, since the
 * app reads the backend's address (BuildConfig.SERVER, the stand-in's port) once, at its start.
 * The device is one handheld for the runner and every test: a model with a scan engine (HHT7),
 * whose screen, 360 dp wide and 720 dp tall, robolectric.properties declares.
 * As each test ends, the host ends the screens of its run (AppHost.endRun).
 */
public class HostApplication extends BaseApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        ShadowBuild.setModel("HHT7"); // a handheld with a scan engine: the app hides its camera-scan area
        StubServer.start();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppHost.endRun();
    }
}
