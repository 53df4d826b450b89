package com.sf.commui.view.floatwindow.listener;

/**
 * State changes of a float window built with FloatWindow.
 */
public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
