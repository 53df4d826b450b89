package com.sf.leafnet.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.time.Duration;

/**
 * What a user does on the handheld besides tapping and typing (AppHost): the scan engine reads a
 * code, the soft keyboard's action key is pressed, a slider is dragged to its end.
 */
public final class Handheld {

    private Handheld() {
    }

    /** The scan engine reads code: its broadcast reaches the screen on top. */
    public static AppHost scan(AppHost host, String code) {
        host.top().sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", code));
        return host.settle();
    }

    /** Types text into the input of that id on the top screen and presses the keyboard's done key. */
    public static void enter(AppHost host, int id, String text) {
        EditText input = host.top().findViewById(id);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
    }

    /** Drags the thumb of the slider (view id) on the top screen to its right end and lets go. */
    public static void slide(AppHost host, int id) {
        View thumb = host.top().findViewById(id).findViewById(com.sf.commui.R.id.rlSlide);
        long now = SystemClock.uptimeMillis();
        thumb.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 5, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 2000, 5, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 2000, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the thumb's run to the end
        host.settle();
    }
}
