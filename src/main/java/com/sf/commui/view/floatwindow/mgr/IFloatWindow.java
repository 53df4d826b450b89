/*
 * Holds one set of LayoutParams and the WindowManager that currently holds the view. show and hide
 * record the wanted state and call attach or detach. FloatLifecycle calls attach again when an
 * activity resumes, detaches a panel when its activity pauses, and detaches everything on going to
 * the background if desktopShow is false. attach picks the window manager anew each time from the
 * permission, so a later grant turns a panel into an overlay on the next attach. MOVE_SLIDE
 * dragging moves the window through moveTo and ends with an animated slide to a side.
 */
package com.sf.commui.view.floatwindow.mgr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.sf.commui.view.floatwindow.listener.LifecycleListener;
import com.sf.commui.view.floatwindow.listener.ViewStateListener;
import com.sf.commui.view.floatwindow.permission.PermissionUtil;
import com.tencent.mars.xlog.Log;

/**
 * One float window built by FloatWindow.B. With the overlay permission it is an overlay window
 * over every app; without, it is a panel of the activity in front and follows the app's
 * activities.
 */
public class IFloatWindow implements LifecycleListener {

    /**
     * Values taken by B.setMoveType; only MOVE_SLIDE is checked anywhere here.
     */
    public static final int MOVE_FIXED = 0;
    public static final int MOVE_SLIDE = 3;

    private static final String TAG = "FloatWindow";

    private final FloatWindow.B b;
    private final Context context;
    /**
     * Shared by every attach: moveTo changes x and y in place, and attach rewrites type.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FloatLifecycle lifecycle;
    /** the window manager holding the view, null while it is not attached */
    private WindowManager attachedTo;
    private boolean showing;
    private ValueAnimator slideAnimator;

    IFloatWindow(FloatWindow.B b) {
        this.b = b;
        this.context = b.context;
        params.width = b.width;
        params.height = b.height;
        // With START|TOP, x and y are offsets from the top-left corner, which slideToSide computes
        // against the screen size.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = b.x;
        params.y = b.y;
        params.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the window below; NOT_TOUCH_MODAL lets touches
        // outside the view reach other windows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Only activities started or resumed after this point are known, so a window built in
        // onCreate gets its host at onResume.
        lifecycle = new FloatLifecycle(context, this);
        if (b.moveType == MOVE_SLIDE) {
            // The drag listener replaces any touch listener set on the view before.
            b.view.setOnTouchListener(new DragListener());
        }
        if (b.permissionListener != null) {
            // The permission is reported once, at build time, synchronously.
            if (PermissionUtil.hasPermission(context)) {
                b.permissionListener.onSuccess();
            } else {
                b.permissionListener.onFail();
            }
        }
    }

    public void show() {
        // showing is set before attach, so if no host exists yet, a later activity resume still
        // attaches the view.
        showing = true;
        attach();
        if (b.viewStateListener != null) {
            // onShow is reported even when attach returned without attaching.
            b.viewStateListener.onShow();
        }
    }

    public void hide() {
        showing = false;
        detach();
        if (b.viewStateListener != null) {
            b.viewStateListener.onHide();
        }
    }

    private void attach() {
        // Nothing is attached while the app is in the background with desktopShow false; a later
        // resume retries through onShow.
        if (!b.desktopShow && lifecycle.isInBackground()) {
            return;
        }
        WindowManager wm;
        if (PermissionUtil.hasPermission(context)) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // From API 26 an overlay window has to use TYPE_APPLICATION_OVERLAY.
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            Activity host = lifecycle.getResumedActivity();
            if (host == null) {
                Log.w(TAG, "no overlay permission and no activity in front: not shown");
                return;
            }
            wm = host.getWindowManager();
            // Without the permission the view becomes an application window of the resumed
            // activity, added through its own window manager.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        // Same window manager: the view is already there, at its current position.
        if (wm == attachedTo) {
            return;
        }
        // A view can sit in only one window, so it is removed from the old manager before the new
        // addView.
        detach();
        // Cleared so the new window manager sets its own token rather than keeping the previous
        // host's.
        params.token = null;
        try {
            wm.addView(b.view, params);
            attachedTo = wm;
        } catch (RuntimeException e) {
            Log.e(TAG, "addView: " + e);
        }
    }

    private void detach() {
        if (attachedTo == null) {
            return;
        }
        // Stops a running slide so it does not keep changing params and reporting positions for a
        // removed window.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        try {
            // The immediate removal frees the view at once, so attach can add it to another
            // manager in the same call.
            attachedTo.removeViewImmediate(b.view);
        } catch (RuntimeException e) {
            Log.e(TAG, "removeView: " + e);
        }
        // Cleared even when removal failed, so the next attach does not take the view as still
        // attached.
        attachedTo = null;
    }

    /** an activity of the app came to the front */
    @Override
    public void onShow() {
        // Only when show() was called and hide() was not since.
        if (showing) {
            attach();
        }
    }

    /** the activity in front left: a panel of it goes with it */
    @Override
    public void onHide() {
        // Only panels go with their activity; an overlay stays across activity changes. The next
        // resume attaches again through onShow.
        if (attachedTo != null && params.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
            detach();
        }
    }

    @Override
    public void onBackToDesktop() {
        // With desktopShow true an overlay stays up, while a panel was already removed when its
        // activity paused.
        if (!b.desktopShow) {
            detach();
        }
        if (b.viewStateListener != null) {
            b.viewStateListener.onBackToDesktop();
        }
    }

    private void moveTo(int x, int y) {
        // params change even while detached, so the next attach puts the view at its last
        // position.
        params.x = x;
        params.y = y;
        if (attachedTo != null) {
            attachedTo.updateViewLayout(b.view, params);
        }
        if (b.viewStateListener != null) {
            b.viewStateListener.onPositionUpdate(x, y);
        }
    }

    private void slideToSide() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = b.view.getWidth();
        int height = b.view.getHeight();
        final int startX = params.x;
        final int startY = params.y;
        // The view's centre picks the side: on a 1080 px screen a 200 px view at x 300 has centre
        // 400 < 540 and goes to leftMargin; at x 500 (centre 600) it goes to 1080 - 200 -
        // rightMargin.
        final int endX = startX + width / 2 < dm.widthPixels / 2
                ? b.leftMargin : dm.widthPixels - width - b.rightMargin;
        // y is clamped between the margins: screen 1920, view 200, bottomMargin 100 and startY
        // 1800 give endY 1620.
        final int endY = Math.max(b.topMargin, Math.min(startY, dm.heightPixels - height - b.bottomMargin));
        slideAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(b.duration);
        if (b.interpolator != null) {
            slideAnimator.setInterpolator(b.interpolator);
        }
        slideAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // Both coordinates move by the animated fraction from 0 to 1; the optional
            // interpolator shapes that fraction.
            moveTo(startX + Math.round((endX - startX) * f), startY + Math.round((endY - startY) * f));
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (b.viewStateListener != null) {
                    b.viewStateListener.onMoveAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a cancel, Animator also calls onAnimationEnd, so this fires for
                // interrupted slides too.
                if (b.viewStateListener != null) {
                    b.viewStateListener.onMoveAnimEnd();
                }
            }
        });
        slideAnimator.start();
    }

    /** drags the window past the touch slop; a touch that does not drag stays a click */
    private class DragListener implements View.OnTouchListener {
        /**
         * Scaled slop in pixels for this device.
         */
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops a running slide, so the drag starts from where the window
                    // now is.
                    if (slideAnimator != null) {
                        slideAnimator.cancel();
                    }
                    // Screen coordinates, because the window moves under the finger and
                    // view-relative coordinates would shift with it.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    // A clickable view gets DOWN for its press and click handling; a view that is
                    // not clickable would ignore DOWN and get no MOVE, so the listener takes the
                    // gesture itself.
                    return !v.isClickable();
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Inside the slop the events go on to the view, so taps and long presses work
                    // as usual.
                    if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                        return false;
                    }
                    if (!dragging) {
                        dragging = true;
                        // Once dragging starts, the pressed state and the pending long press are
                        // cancelled.
                        v.setPressed(false);
                        v.cancelLongPress();
                    }
                    // Position is the start position plus the whole finger movement since DOWN, so
                    // rounding errors do not add up.
                    moveTo(startX + Math.round(dx), startY + Math.round(dy));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        // Without a drag, UP reaches the view, which can then perform its click.
                        return false;
                    }
                    dragging = false;
                    slideToSide();
                    return true;
                default:
                    return false;
            }
        }
    }
}
