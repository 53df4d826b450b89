/*
 * Presenter for TimeMonitorFragment that adds nothing beyond BasePresenter.
 */
package com.sf.leafnet.monitor;

import com.sf.basebiz.base.BasePresenter;

public class TimeMonitorPresenter extends BasePresenter<TimeMonitorContact.View> implements TimeMonitorContact.Presenter {
}
