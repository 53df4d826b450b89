/*
 * Fetches the carpool list for one line code as a single Observable result.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.CarPoolListHttpBean;

import rx.Observable;

public interface ICarPoolListModel {
    /**
     * 获得省内互拼列表信息
     * @return
     */
    Observable<CarPoolListHttpBean> getCarPoolList(String carLine);
}
