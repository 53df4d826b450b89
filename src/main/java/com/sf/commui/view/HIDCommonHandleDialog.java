package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.sf.baseutils.HIDInputUtil;

/**
 * Base of the button dialogs. A HID scanner types each scan as key events ending in ENTER; while
 * such a keyboard is attached, ENTER is kept from the dialog so a scan cannot press the focused
 * button. Every other key reaches the dialog as usual.
 */
public class HIDCommonHandleDialog extends Dialog {

    public HIDCommonHandleDialog(Context context) {
        super(context);
    }

    public HIDCommonHandleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HIDCommonHandleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                && HIDInputUtil.hasHIDkeyboard(getContext())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
