package com.sf.commui.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

/**
 * A Keyboard from an XML layout that types into the EditText it is bound to. Printable key codes
 * replace the selection with their character, keys with keyOutputText insert that text, DELETE
 * removes the selection or the character before the cursor. Every key goes to handleSpecialKey
 * first; when it returns true the key is not typed.
 */
public abstract class CustomBaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    private EditText mCurEditText;
    private CustomKeyStyle mCustomKeyStyle;

    public CustomBaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setCurEditText(EditText editText) {
        mCurEditText = editText;
    }

    public CustomKeyStyle getCustomKeyStyle() {
        return mCustomKeyStyle;
    }

    public void setCustomKeyStyle(CustomKeyStyle customKeyStyle) {
        mCustomKeyStyle = customKeyStyle;
    }

    /**
     * @return true when the key was handled here and must not be typed
     */
    public abstract boolean handleSpecialKey(EditText editText, int primaryCode);

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        EditText editText = mCurEditText;
        if (editText == null) {
            return;
        }
        if (handleSpecialKey(editText, primaryCode)) {
            return;
        }
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode > 0) {
            editable.replace(start, end, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onText(CharSequence text) {
        EditText editText = mCurEditText;
        if (editText == null || text == null) {
            return;
        }
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        editText.getText().replace(start, end, text);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Per-key text size and colour; null keeps the KeyboardView's own.
     */
    public interface CustomKeyStyle {
        Float getKeyTextSize(Key key, EditText editText);

        Integer getKeyTextColor(Key key, EditText editText);
    }

    public static class SimpleCustomKeyStyle implements CustomKeyStyle {

        @Override
        public Float getKeyTextSize(Key key, EditText editText) {
            return null;
        }

        @Override
        public Integer getKeyTextColor(Key key, EditText editText) {
            return null;
        }

        /**
         * The key code kept in an integer resource (R.integer.keycode_*).
         */
        protected int getKeyCode(Context context, int resId) {
            return context.getResources().getInteger(resId);
        }
    }
}
