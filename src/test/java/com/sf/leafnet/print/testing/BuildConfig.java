package com.sf.leafnet.print.testing;

import com.sf.basebiz.utils.BuildConfigUtils;

import server.StubServer;

/**
 * The app's build settings as the print and lock tests need them, read by BuildConfigUtils the way
 * it reads the app's BuildConfig: the backend and the cloud print keys, on this machine's stand-in
 * server.
 */
public final class BuildConfig {

    public static final String HAND_OVER_PATH = "/iss-handover/";

    public static String HAND_OVER_URL;
    public static String EXCEPTION_URL;
    public static String CLOUD_PRINT_APP_KEY = "leafnet-print";
    public static String APP_SGS_CODE = "leafnet-print-secret";
    public static String CONFIG_FLAVOR = "2";
    public static String VERSION_NAME = "1.0.0";

    private BuildConfig() {
    }

    /** Starts the stand-in server and points BuildConfigUtils at these settings. */
    public static StubServer use() {
        StubServer server = StubServer.start();
        HAND_OVER_URL = StubServer.baseUrl() + HAND_OVER_PATH;
        EXCEPTION_URL = StubServer.baseUrl() + "/iss-except/";
        BuildConfigUtils.initPackageName("com.sf.leafnet.print.testing");
        return server;
    }
}
