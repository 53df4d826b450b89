/*
 * Static helpers for hardware keys: F3 on key-up toggles the soft keyboard through the application
 * context's InputMethodManager and reports the event consumed, and HOME_KEY_COMPOSE is a regex
 * matching any text that contains a fixed key-code sequence.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.sf.leafnet.xlog.LeafnetAppContext;

public class ShortcutKeyUtil {
    private ShortcutKeyUtil(){}
    public static boolean showOrHideTypewriting(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_F3){
            if (event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) LeafnetAppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the decimal key codes with no separators, between .* wildcards.
     */
    public static final String HOME_KEY_COMPOSE=String.format(".*%s%s%s%s%s.*",KeyEvent.KEYCODE_F2, KeyEvent.KEYCODE_3,KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_4,KeyEvent.KEYCODE_8);
}
