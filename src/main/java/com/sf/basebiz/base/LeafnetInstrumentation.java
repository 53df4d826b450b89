/*
 * Before an activity is created from saved state, points the saved Bundle's class loader at the
 * plugin context's, so that values in it can be read with plugin classes.
 */
package com.sf.basebiz.base;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;

public class LeafnetInstrumentation extends Instrumentation {


    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // A fresh launch has no saved state, and only the default creation runs.
        if (icicle != null) {
            icicle.setClassLoader(RePlugin.getPluginContext().getClassLoader());
        }

        super.callActivityOnCreate(activity, icicle);
    }

}
