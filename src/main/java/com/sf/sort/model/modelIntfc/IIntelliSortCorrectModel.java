/*
 * Declares one query that matches a waybill, team and third code to collector match data.
 */
package com.sf.sort.model.modelIntfc;

import com.sf.sort.bean.CollectorMatchBean;

import rx.Observable;

public interface IIntelliSortCorrectModel {

    Observable<CollectorMatchBean> queryMatchInfo(String waybillNo, String team, String planType);
}
