package com.sf.commui.view.translationWheelView;

/**
 * Adapter of the translationWheelView wheel; rows are built as for the wheelView wheel.
 */
public abstract class BaseWheelAdapter<T> extends com.sf.commui.view.wheelView.BaseWheelAdapter<T> {
}
