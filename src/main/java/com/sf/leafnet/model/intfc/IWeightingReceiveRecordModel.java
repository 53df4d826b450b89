/*
 * Queries receive records between a begin time and an end time, both passed as strings.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.RecieveRecordRespBean;

import rx.Observable;

public interface IWeightingReceiveRecordModel {
    Observable<RecieveRecordRespBean> queryReveiveRecord(String beginTime, String endTime);
}
