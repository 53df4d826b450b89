/*
 * Builds, without starting it, an intent for BaseDialogActivity that carries the given class name
 * under that activity's UI-class extra key.
 */
package com.sf.commui.utils;

import android.content.Context;
import android.content.Intent;

import com.sf.commui.view.BaseDialogActivity;

public class IntentUtils {
    public static Intent getBaseDialogIntent(Context context, String className) {
        Intent intent = new Intent(context, BaseDialogActivity.class);
        intent.putExtra(BaseDialogActivity.EXTRA_KEY_UI_CLASS, className);
        return intent;
    }
}
