/*
 * Returns the application Context by reflectively calling
 * ActivityThread.currentActivityThread().getApplication() and caching the first non-null result in
 * a static field. On any exception or a null result it falls back to
 * LeafnetAppContext.getAppContext(), and that fallback is not cached.
 */
package com.sf.baseutils.reflect;

import android.content.Context;

import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;

/**
 * 通过反射的方式获取 Application Context，失败时回退到 LeafnetAppContext
 */
public class ContextHelper {

    /**
     * Set only by a successful reflective lookup. Once it is set, later calls return it without
     * any reflection.
     */
    private static Context sAppContext;

    public static Context tryGetContext() {
        if (sAppContext != null) {
            return sAppContext;
        }
        try {
            final Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            final Method method =
                    activityThreadClass.getMethod("currentActivityThread");
            // currentActivityThread is static, so invoke ignores the object argument passed here.
            final Object activityThreadObject =
                    method.invoke(activityThreadClass);
            final Method application =
                    activityThreadObject.getClass().getMethod("getApplication");
            final Context context =
                    (Context) application.invoke(activityThreadObject);
            if (context != null) {
                sAppContext = context;
                return context;
            }
        } catch (final Exception e) {
            Log.e("ContextHelper", "exception: " + e);
        }
        return LeafnetAppContext.getAppContext();
    }
}
