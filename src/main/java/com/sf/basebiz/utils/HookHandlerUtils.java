/*
 * Installs, by reflection, a Handler.Callback on the main ActivityThread handler. The callback
 * records the message object of each message with what 100 in sActivityClientRecord.
 * setStateBundle and setStateClassLoader later read and change the "state" Bundle field of that
 * recorded object, so hookSystemHandler must run before the launch whose record is needed. Until
 * such a message is seen the record is null, and both methods return early.
 */
package com.sf.basebiz.utils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class HookHandlerUtils {

    private static final String TAG = "hook";
    private static Object activityThreadValue;
    public static Object sActivityClientRecord;

    public static void hookSystemHandler() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Field field = activityThread.getDeclaredField("sCurrentActivityThread");
            field.setAccessible(true);
            // sCurrentActivityThread is static, so the argument passed to get is ignored.
            activityThreadValue = field.get(activityThread);
            Field mH = activityThread.getDeclaredField("mH");
            mH.setAccessible(true);
            Object handler = mH.get(activityThreadValue);
            Class<?> handlerClass = handler.getClass();
            // mCallback is declared in Handler, so this lookup needs the handler's class to extend
            // Handler directly. Any reflection failure is logged, and the hook is then not
            // installed.
            Field callbackField = handlerClass.getSuperclass().getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            HookCallback callback = new HookCallback((Handler) handler);
            callbackField.set(handler, callback);
            Log.i(TAG, "hook system handler completed.");
        } catch (Exception e) {
            Log.e(TAG, " hookSystemHandler : " + e);
        }

    }

    public static void setStateClassLoader(Class clz, ClassLoader classLoader) {
        try {
            Log.i(TAG, " setStateClassLoader : " + clz.getSimpleName() + " sActivityClientRecord : " + sActivityClientRecord);
            if (sActivityClientRecord == null) {
                return;
            }
            // Only the state field is cleared here and the record is kept, so a later
            // setStateBundle call still sees it.
            Bundle stateBundle = (Bundle) ReflectUtils.readField(sActivityClientRecord, "state");
            if (stateBundle != null) {
                ReflectUtils.writeField(sActivityClientRecord, "state", null);
            }

        } catch (Exception e) {
            Log.e(TAG, " setStateClassLoader : " + e);
        }
    }

    public static void setStateBundle(Class clz, ClassLoader classLoader) {
        try {
            Log.i(TAG, " setStateClassLoader : " + clz.getSimpleName() + " sActivityClientRecord : " + sActivityClientRecord);
            if (sActivityClientRecord == null) {
                return;
            }
            Bundle stateBundle = (Bundle) ReflectUtils.readField(sActivityClientRecord, "state");
            if (stateBundle != null) {
                // The class loader is set on the bundle first, and below API 29 the field is also
                // cleared. The inner try keeps a failed write from skipping the reset of the
                // record below.
                stateBundle.setClassLoader(classLoader);
                try {
                    if(Build.VERSION.SDK_INT < 29){
                        ReflectUtils.writeField(sActivityClientRecord, "state", null);
                    }
                } catch (Exception e) {
                    Log.e(TAG, " onRestoreInstanceState : "+ clz.getSimpleName() + " setStateBundle : " + e);
                }
            }
            // The record is consumed once: later calls return early until another message with
            // what 100 is recorded.
            sActivityClientRecord = null;
        } catch (Exception e) {
            Log.e(TAG, " setStateClassLoader : " + e);
        }
    }

    static class HookCallback implements Handler.Callback {

        Handler handler;

        public HookCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                // LAUNCH_ACTIVITY
                sActivityClientRecord = msg.obj;
                Log.i(TAG, " 100  handleMessage sActivityClientRecord : " + sActivityClientRecord);
            }
            // Returning false lets the handler still run its own handleMessage, so the message is
            // only observed and never consumed.
            return false;
        }
    }
}
