/*
 * Callbacks for a floating window returning to the desktop, being shown, and being hidden.
 */
package com.sf.commui.view.floatwindow.listener;

public interface LifecycleListener {
    void onBackToDesktop();

    void onShow();

    void onHide();
}
