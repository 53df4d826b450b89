/*
 * Keeps a process-wide map from tag to IFloatWindow. with() starts a B that collects the options;
 * build() checks them and hands the builder itself to a new IFloatWindow, which keeps reading its
 * fields, then stores the window under the tag. get() without a tag uses the same default tag B
 * starts with, so a single untagged window needs no tag anywhere.
 */
package com.sf.commui.view.floatwindow.mgr;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.sf.commui.view.floatwindow.listener.PermissionListener;
import com.sf.commui.view.floatwindow.listener.ViewStateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Float windows by tag: FloatWindow.with(context)...build() registers one, get(tag) returns it.
 */
public class FloatWindow {

    private static final String DEFAULT_TAG = "default_float_window_tag";
    /**
     * One entry per tag, shared by every caller in the process.
     */
    private static final Map<String, IFloatWindow> sWindows = new HashMap<>();

    private FloatWindow() {
    }

    public static B with(Context context) {
        return new B(context);
    }

    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    /**
     * Returns null for a tag that was never built.
     */
    public static IFloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    /**
     * The fields are package-private because IFloatWindow reads them directly and keeps this
     * builder, so values read later, such as desktopShow, the margins and the listeners, come from
     * here each time.
     */
    public static class B {
        final Context context;
        View view;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Pixel offsets from the top-left corner, since the window uses START|TOP gravity.
         */
        int x;
        int y;
        String tag = DEFAULT_TAG;
        int moveType = IFloatWindow.MOVE_FIXED;
        int leftMargin;
        int rightMargin;
        int topMargin;
        int bottomMargin;
        /**
         * Length in milliseconds of the slide to a side after a drag.
         */
        long duration = 300;
        TimeInterpolator interpolator;
        ViewStateListener viewStateListener;
        PermissionListener permissionListener;
        /**
         * By default the window stays up while the app is in the background.
         */
        boolean desktopShow = true;

        private B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        /**
         * y = ratio of the screen width (screenType 0) or of the screen height (any other type).
         */
        public B setY(int screenType, float ratio) {
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: heightPixels 1920 and ratio 0.25 give y = 480; screenType 0 with
            // widthPixels 1080 gives 270.
            this.y = (int) ((screenType == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
            return this;
        }

        /**
         * IFloatWindow.MOVE_SLIDE lets the window be dragged; on release it slides to the nearer
         * side, kept within the margins. Any other type keeps it in place.
         */
        public B setMoveType(int moveType, int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
            this.moveType = moveType;
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            this.viewStateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            this.permissionListener = listener;
            return this;
        }

        /**
         * false hides the window while the app is in the background.
         */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /**
         * Registers the window under its tag, hidden until show(). A tag can be built once.
         */
        public void build() {
            // A duplicate tag is rejected before the view is checked, and the window already under
            // it stays as it is.
            if (sWindows.containsKey(tag)) {
                throw new IllegalArgumentException("a float window with tag " + tag + " exists");
            }
            if (view == null) {
                throw new IllegalArgumentException("no view set");
            }
            // The IFloatWindow constructor may call the permission listener before this put, so
            // get(tag) inside that listener still returns null.
            sWindows.put(tag, new IFloatWindow(this));
        }
    }
}
