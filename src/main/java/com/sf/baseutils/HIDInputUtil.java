package com.sf.baseutils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;

/**
 * 外接 HID 设备（键盘、扫码枪）输入工具类
 */
public class HIDInputUtil {

    private HIDInputUtil() {
    }

    /**
     * Whether a hardware keyboard is attached: the configuration reports a QWERTY keyboard, or an
     * external input device with an alphabetic keyboard is present (a HID scan gun types that
     * way).
     */
    public static boolean hasHIDkeyboard(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (config.keyboard == Configuration.KEYBOARD_QWERTY) {
            return true;
        }
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && !device.isVirtual()
                    && device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * The character a key code types: digits, letters (upper case when upperCase is set) and
     * the punctuation a barcode carries; "" for any other key.
     */
    public static String keyCodeToChar(int keyCode, boolean upperCase) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            return String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_NUMPAD_0));
        }
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            char c = (char) ((upperCase ? 'A' : 'a') + keyCode - KeyEvent.KEYCODE_A);
            return String.valueOf(c);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
                return "-";
            case KeyEvent.KEYCODE_PERIOD:
            case KeyEvent.KEYCODE_NUMPAD_DOT:
                return ".";
            case KeyEvent.KEYCODE_SLASH:
            case KeyEvent.KEYCODE_NUMPAD_DIVIDE:
                return "/";
            case KeyEvent.KEYCODE_PLUS:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                return "+";
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_NUMPAD_MULTIPLY:
                return "*";
            case KeyEvent.KEYCODE_EQUALS:
                return "=";
            case KeyEvent.KEYCODE_COMMA:
                return ",";
            case KeyEvent.KEYCODE_SEMICOLON:
                return ";";
            case KeyEvent.KEYCODE_SPACE:
                return " ";
            case KeyEvent.KEYCODE_POUND:
                return "#";
            case KeyEvent.KEYCODE_AT:
                return "@";
            default:
                return "";
        }
    }
}
