/*
 * Sends the user back to the main screen by starting the activity registered for an action string,
 * with a "target" extra set to "inner".
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

public class Jump2MainUtils {
    public static void back2MainActivity(Context context) {
        Log.i("BasebizTag", "Jump2MainUtils, jump back to MainActivity, current page: " + context.getClass().getSimpleName());
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.act.MainActivity");
        Bundle bundle = new Bundle();
        bundle.putString("target", "inner");
        intent.putExtras(bundle);
        // Needed when context is not an Activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
