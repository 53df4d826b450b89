/*
 * One-method callback that tells its implementer a resume event has happened.
 */
package com.sf.commui.view.floatwindow.listener;

public interface ResumedListener {
    void onResumed();
}
