/*
 * Declares Observable-based shelf operations keyed by customer number, shelf number or request
 * beans: querying the last shelf, downloading the list, and saving, deleting and uploading shelf
 * info. All of these calls except queryLastShelfInfo emit an untyped Object.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.leafnet.buildunit.bean.AddToPocketReqBean;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;

import rx.Observable;

public interface IShelfOperateModel {
    Observable<ShelfInfoBean> queryLastShelfInfo(String custNo);

    Observable<Object> downloadShelfInfoList(String custNo);

    Observable<Object> saveShelfInfo(String shelfNo, String waybillNo, String empCode);

    Observable<Object> deleteShelfInfo(SchoolShelfContentBean content);

    Observable<Object> uploadShelfInfo(AddToPocketReqBean content);
}
