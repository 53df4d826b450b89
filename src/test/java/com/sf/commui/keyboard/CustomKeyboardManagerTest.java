/*
 * Attaches the SF keyboard from CustomKeyboardManager to an EditText in a bare activity. Keys are
 * pressed through the keyboard's own onText and onKey handlers. The test then checks both the
 * field's text and the value the done listener receives. The keyboard is fetched only after the
 * field has focus and the looper has run, and keys are found by their labels.
 */
package com.sf.commui.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sf.commui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardManagerTest {

    @Test
    public void sfKeyboardTypesIntoFieldAndDoneReportsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        FrameLayout content = new FrameLayout(activity);
        content.addView(editText);
        activity.setContentView(content);

        final String[] reported = new String[1];
        CustomKeyboardManager manager = new CustomKeyboardManager(activity);
        manager.attachToSFKeyboard(editText, (field, value) -> reported[0] = value);
        // The field takes focus and the looper runs for 300 ms so the keyboard is shown and bound
        // before getKeyboardView is read.
        editText.requestFocus();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        CustomBaseKeyboard keyboard = (CustomBaseKeyboard) manager.getKeyboardView().getKeyboard();
        // "SF" inserts its text, 1, 2 and 3 append digits, and delete removes the last one:
        // "SF123" becomes "SF12".
        press(keyboard, "SF");
        press(keyboard, "1");
        press(keyboard, "2");
        press(keyboard, "3");
        press(keyboard, activity.getString(R.string.keyboard_delete));
        assertEquals("SF12", editText.getText().toString());
        // Ordinary keys don't call the listener; only done reports the text.
        assertNull(reported[0]);

        press(keyboard, activity.getString(R.string.keyboard_done));
        assertEquals("SF12", reported[0]);
    }

    /**
     * Presses a key the way KeyboardView does: a key with output text sends it, any other its code.
     */
    private static void press(CustomBaseKeyboard keyboard, String label) {
        // Uses the first key whose label matches; contentEquals compares the String with the key's
        // CharSequence label.
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (label.contentEquals(key.label)) {
                if (key.text != null) {
                    keyboard.onText(key.text);
                } else {
                    keyboard.onKey(key.codes[0], key.codes);
                }
                return;
            }
        }
        // An unknown label fails the test instead of silently pressing nothing.
        throw new AssertionError("no key " + label);
    }
}
