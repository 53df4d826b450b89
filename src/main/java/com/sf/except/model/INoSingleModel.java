package com.sf.except.model;

import com.sf.except.bean.WaybillExceptionDetailAppRes;

import io.reactivex.Observable;

/**
 * 描述：异常查询
 */

public interface INoSingleModel {

    /**
     * @param waybillId 待打印列表数据
     */
    Observable<WaybillExceptionDetailAppRes> queryWaybillPrintDetail(String waybillId);

}
