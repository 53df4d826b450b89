/*
 * Exercises the FloatQueryHelper singleton against Robolectric's window-manager shadow. The steps
 * run in a fixed order: grant overlay permission, register a click listener, create, show, tap,
 * drag and hide. The shadow's view list shows whether the button is attached, and the list of
 * clicks tells taps apart from drags.
 */
package com.sf.basebiz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sf.leafnet.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The floating query button: one window per tag, shown and hidden on demand, clicked or dragged to a side. */
@RunWith(RobolectricTestRunner.class)
public class FloatQueryHelperTest {

    @Test
    public void floatingQueryButton() {
        // Overlay permission is granted before the window is created or shown.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // The shadow exposes the views currently added to the window manager, which is how the
        // test tells shown from hidden.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        List<View> clicks = new ArrayList<>();
        FloatQueryHelper helper = FloatQueryHelper.Companion.getInstance();
        // Every click passes its view into this list, so its size counts clicks.
        helper.setOnClickFloatQueryListener(clicks::add);

        helper.initAndCreate(app);
        helper.initAndCreate(app); // same tag: refused, still one window
        // Create adds no view; nothing is attached until showFloatWindow.
        assertTrue(windows.getViews().isEmpty()); // built hidden

        helper.showFloatWindow();
        assertEquals(1, windows.getViews().size());
        // The single added view is the floating button itself.
        View button = windows.getViews().get(0);
        AppHost.tapView(button);
        assertEquals(1, clicks.size());

        // dragged left past the middle, it slides to the left edge; a drag is no click
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) button.getLayoutParams();
        // The press starts 10 px inside the window's origin, moves left by 100 px and then 200 px,
        // and is released 200 px left of where it began.
        int x = lp.x + 10;
        long downTime = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, lp.y + 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, x - 100, lp.y + 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, x - 200, lp.y + 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x - 200, lp.y + 10, 0));
        // Runs a simulated second of posted work so the slide to the edge completes before x is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((WindowManager.LayoutParams) button.getLayoutParams()).x);
        // The click count stays at 1, so the drag was not taken as a click.
        assertEquals(1, clicks.size());

        helper.hideFloatWindow();
        // Hiding detaches the button and removes it from the window manager.
        assertFalse(button.isAttachedToWindow());
        assertTrue(windows.getViews().isEmpty());
    }
}
