package com.sf.leafnet.host;

import com.sf.leafnet.BaseApplication;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;

import server.StubServer;

/**
 * The app's application as the test host creates it (robolectric.properties): the backend
 * stand-in is up before the app starts, as a backend is before a device starts the app, since the
 * app reads the backend's address (BuildConfig.SERVER, the stand-in's port) once, at its start.
 * The device is one handheld for the runner and every test: a model with a scan engine (HHT7),
 * whose screen, 360 dp wide and 720 dp tall, robolectric.properties declares. It has been up a
 * while when a test starts (the clock of a test's device starts at 0.1 s; buttons that drop taps
 * within a second of the last one would drop its first tap).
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
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppHost.endRun();
    }
}
