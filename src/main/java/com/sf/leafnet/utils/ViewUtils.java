/*
 * Hides the soft keyboard for the window holding the given EditText, and does nothing if either
 * argument is null.
 */
package com.sf.leafnet.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    public static void hideKeyboard(Context context, EditText editText){
        if (editText == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
