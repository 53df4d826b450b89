/*
 * Wraps the native "ctp_jni" touch-panel library in a lazily created singleton. The library is
 * loaded once, when the class initializes. The constructor opens the native device and keeps its
 * handle. Each getter returns the native value as it is, and each setter reports true only when
 * the native call returns 0. Changing touch enablement also sends a broadcast before the native
 * call.
 */
package com.brivavio.touch;

import android.content.Context;
import android.content.Intent;

public class TouchService {

    private static final String TAG = "TouchService";
    private static final String TOUCH_LOCK_EVENT = "com.android.touch.lock";
    private static final boolean DEBUG = false;

    public static final int TOUCH_ENABLED_ON = 1;
    public static final int TOUCH_ENABLED_OFF = 0;

    /**
     * The masks combine with OR: 0x01 | 0x04 gives 0x05, covering keys 1 and 3, and 0x07 covers
     * all three keys.
     */
    public static final int VKEY1_DISABLE_MASK = 0x01;
    public static final int VKEY2_DISABLE_MASK = 0x02;
    public static final int VKEY3_DISABLE_MASK = 0x04;
    public static final int VKEY_ALL_DISABLE_MASK = 0x07;

    public static final int MODE_GLOVE_OFF = 0;
    public static final int MODE_GLOVE_ON = 1;

    private static TouchService touchService = null;
    private int mNativeDevPtr;

    private TouchService()
    {
        mNativeDevPtr = open();
    }

    /**
     * Creates the instance on the first call only; every later call returns that same object.
     */
    public static TouchService getInstance()
    {
        if (null == touchService)
        {
            touchService = new TouchService();
        }

        return touchService;
    }

    public  String getTouchVersion()
    {
        return GetCtpVer();
    }

    public int getGloveMode()
    {
        return GetGloveMode();
    }

    public boolean setGloveMode(int mode)
    {
        return (SetGloveMode(mode) == 0)? true: false;
    }

    public int getTouchEnabled()
    {
        return GetTouchEnable();
    }

    public boolean setTouchEnabled(int enabled, Context ctx)
    {
        // The "unlock" extra is true exactly when enabled is 0; any other value, including 1,
        // sends false.
        boolean isUnlock = (enabled == TouchService.TOUCH_ENABLED_OFF);
        // With a null context no broadcast is sent, but the native setting still changes.
        if (ctx != null) {
            Intent intent = new Intent(TOUCH_LOCK_EVENT);
            intent.putExtra("unlock", isUnlock);
            ctx.sendBroadcast(intent);
        }

        return (SetTouchEnable(enabled) == 0)? true: false;
    }

    public int getVirKeyDisabled()
    {
        return GetVirKeyDisabled();
    }

    public boolean setVirKeyDisabled(int mask)
    {
        return (SetVirKeyDisabled(mask) == 0)? true: false;
    }

    /**
     * Releases the native device opened in the constructor when the object is finalized.
     */
    @Override
    protected void finalize() throws Throwable
    {
        close();
        super.finalize();
    }

    private static native int open();
    private static native void close();

    private static native String GetCtpVer();

    private static native int GetGloveMode();
    private static native int SetGloveMode(int mode);

    private static native int GetTouchEnable();
    private static native int SetTouchEnable(int enable);

    private static native int GetVirKeyDisabled();
    private static native int SetVirKeyDisabled(int mask);

    static
    {
        System.loadLibrary("ctp_jni");
    }
}
