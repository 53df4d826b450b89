package com.sf.leafnet.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * What a user does on the handheld besides tapping and typing (AppHost): the scan engine reads a
 * code, the soft keyboard's done key or the keypad's Enter key is pressed, a slider is dragged to
 * its end, a finger scrolls the screen (drag) or presses, holds and drags (holdAndDrag).
 */
public final class Handheld {

    private Handheld() {
    }

    /** The scan engine reads code: its broadcast reaches the screen on top. */
    public static AppHost scan(AppHost host, String code) {
        scan(host.top(), code);
        return host.settle();
    }

    /** The scan engine reads code while screen (one a test opened itself) shows: its broadcast reaches the screens listening. */
    public static void scan(Activity screen, String code) {
        screen.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", code));
        AppHost.runMainThread();
    }

    /**
     * Types text into the input of that id on the window on top (a dialog or popup over the top
     * screen, else the screen; see AppHost.front), the finger tapping it first (AppHost.tapView), as the keypad's keys type it (AppHost.keyIn) and presses the soft keyboard's done key there; an
     * input wrapper (a scan input such as SFScannedEditText or SFScannedNoPaddingEditText) takes it
     * in the EditText it holds. An input under a dialog or popup, or one a finger does not reach
     * (AppHost.reach), is refused.
     */
    public static void enter(AppHost host, int id, String text) {
        EditText input = input(host, id);
        AppHost.tapView(input);
        AppHost.keyIn(input, text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
    }

    /**
     * Types text into the input of that id as enter does, the finger putting the cursor there, then
     * presses the handheld keypad's Enter key (down, then up): the key goes to the window on top and
     * its focused input, whose editor listener gets it as IME_NULL with the key event, as on the
     * device (an input that acts only on that, e.g. the Full load mark screen's, takes a typed
     * number this way; the done key of enter does not reach it).
     */
    public static void enterKey(AppHost host, int id, String text) {
        EditText input = input(host, id);
        AppHost.keyIn(input, text);
        input.requestFocus();
        long now = SystemClock.uptimeMillis();
        input.getRootView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
        host.settle(); // the key comes up once what the press started has settled, as a finger lifts after the screen answers
        AppHost.front(input).dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
        host.settle();
    }

    /**
     * The EditText of that id on the window on top, or the one the input wrapper of that id holds:
     * the first of that id a finger reaches (a pager's page beside the one showing may hold another); refused as enter says.
     */
    private static EditText input(AppHost host, int id) {
        EditText input = input(host.frontWindow(), id);
        if (input == null) {
            throw new IllegalArgumentException("no input " + id + " on " + host.describe());
        }
        return input;
    }

    private static EditText input(View view, int id) {
        if (view.getId() == id) {
            EditText input = view instanceof EditText ? (EditText) view : view instanceof ViewGroup ? editText((ViewGroup) view) : null;
            if (input != null && AppHost.reach(input)) {
                return input;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first EditText a wrapper holds, or null. */
    private static EditText editText(ViewGroup wrapper) {
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View child = wrapper.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child : child instanceof ViewGroup ? editText((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A finger put down on the screen (a window's root view) at (x, fromY), moved at once to toY by
     * 10 px a move, a frame (16 ms) apart, and lifted, as a scroll, a pull or a swipe; the screen
     * then draws its frames while its animations or a fling run (AppHost.animate). A dialog or popup showing
     * over that window takes it instead (see AppHost.front).
     */
    public static void drag(View screen, float x, float fromY, float toY) {
        drag(screen, x, fromY, toY, 0);
    }

    /**
     * A press-and-hold drag: as drag, the finger first held still at (x, fromY) past the long-press
     * time, frame by frame, so what it presses is picked up (e.g. a Work-grid entry moved in edit
     * mode) or, with fromY == toY, long-pressed (e.g. a list row).
     */
    public static void holdAndDrag(View screen, float x, float fromY, float toY) {
        drag(screen, x, fromY, toY, ViewConfiguration.getLongPressTimeout());
    }

    private static void drag(View screen, float x, float fromY, float toY, long hold) {
        AppHost.waitOut(screen);
        if (AppHost.front(screen) != screen) {
            return;
        }
        // while the finger is down, a frame comes each 15 ms of the clock, as on a display, not one
        // after another at once (a list scrolling each frame under an entry held at its edge)
        ShadowChoreographer.setPaused(true);
        long downTime = SystemClock.uptimeMillis();
        int moves = (int) Math.abs(toY - fromY) / 10;
        screen.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (long held = 0; held < hold; held += 16) { // held still, the frames go on (a row's long-press check runs in them)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        for (int i = 1; i <= moves; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / moves, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        screen.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        ShadowChoreographer.setPaused(false);
        AppHost.animate(screen);
    }

    /** Drags the slider (view id) of the window on top (a dialog or popup over the top screen, else the screen; see AppHost.front), or else of the top screen, to its right end and lets go. */
    public static void slide(AppHost host, int id) {
        View slider = AppHost.front(host.top().getWindow().getDecorView()).findViewById(id);
        slide(slider != null ? slider : host.top().findViewById(id));
        host.settle();
    }

    /**
     * Drags a slider the app shows from its knob to its right end and lets go, as a finger does on
     * the screen: a slide-to-unlock bar (SlideToUnlockView) by its thumb, a progress slider
     * (SlideUnlockView) from its left end. The finger reaches it only as it reaches what it taps
     * (AppHost.reach): scrolled into view, or not at all.
     */
    public static void slide(View slider) {
        View thumb = slider.findViewById(com.sf.commui.R.id.rlSlide);
        View knob = thumb != null ? thumb : slider;
        AppHost.waitOut(knob);
        if (!AppHost.reach(knob)) {
            return;
        }
        int[] from = new int[2];
        knob.getLocationInWindow(from);
        int[] to = new int[2];
        slider.getLocationInWindow(to);
        float x = from[0] + Math.min(10, knob.getWidth() / 2f);
        float y = from[1] + knob.getHeight() / 2f;
        float end = to[0] + slider.getWidth() - 1;
        View window = slider.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE, x + (end - x) * step / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, end, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the thumb's run to the end
        AppHost.runMainThread();
    }
}
