/*
 * Uploads a combined unload-and-sort request and returns the raw response.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.RfUnloadAndSortReq;

import rx.Observable;

public interface IRfSortUnloadModel {
    Observable<Object> uploadSortUnloadInfo(final RfUnloadAndSortReq bean);
}
