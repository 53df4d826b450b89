package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.UnloadAndSortReq;

import rx.Observable;

/**
 * Contract for reporting sort-unload information; the outcome arrives through the returned
 * Observable.
 */
public interface ISortUnloadModel {

    /**
     * 上报分拣卸车信息到Omcs
     *
     * @param req 上报信息
     * @return 结果
     */
    Observable<Object> uploadSortUnloadInfo(final UnloadAndSortReq req);
}
