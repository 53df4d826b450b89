package com.sf.except.model;

import io.reactivex.Observable;

/**
 * 描述：异常查询
 */

public interface IHandOverModel {

    /***
     *时件信息获取
     */
    Observable<Integer> getChangeSendTimeWaybillCount(long dateS, long dateE, boolean isDetain);


}
