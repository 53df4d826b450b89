package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.leafnet.handover.bean.VehicleChangeRequestBean;

import rx.Observable;

/**
 * T is the type of the clicked item handed to requestVehicleUrl.
 */
public interface IVehicleCommonModel<T> {

    /**
     * Delivers its result through the callback rather than an Observable.
     */
    void requestTransferVehicleOneByOne(final VehicleChangeRequestBean vehicleChangeRequestBean, final String requireId, final ICallBack2 iCallBack);

    /**
     * 确认并上传递件员/运输经理
     *
     * @param deliverEmpCode 配送员工号
     * @param deliverPhone   运输经理手机号
     * @param deliverName    配送员工名字
     * @return 是否成功
     */
    Observable<Boolean> deleteVehicleExpress(final String requireId, final String deliverEmpCode, final String deliverPhone, final String deliverName);

    /**
     * @param requireId     需求单号
     * @param deliverEmpId 递件员工号
     * @return 是否删除成功
     */
    Observable<Boolean> deleteFromVehicleExpress(String requireId, String deliverEmpId);

    /**
     * Callback-based like requestTransferVehicleOneByOne; clickBean has the interface's type
     * parameter T.
     */
    void requestVehicleUrl(final T clickBean, final String requireId, final ICallBack2 iCallBack);

    /**
     * @param requireId 需求单号
     */
    Observable<PreposeInfo> queryPreposeInfo(String requireId);
}
