package com.sf.except.model;

import com.sf.except.bean.WaybillExceptionDetailAppRes;

import io.reactivex.Observable;

public interface IExceptDetailModel {

    /**
     * 描述：获取异常件详情，这里根据场景进行区分
     */
    Observable<WaybillExceptionDetailAppRes> getExceptDetail(String waybillNo, String exceptionType, String from, String scene);

}
