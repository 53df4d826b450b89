/*
 * Declares the KC handover calls. They fetch a task by code, upload scan, seal, unseal and delete
 * events, commit or one-key-unload a finished task, and look up transport IDs by seal code.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.KcDeleteVehicleBean;
import com.sf.leafnet.handover.bean.KcTaskFinishBean;
import com.sf.leafnet.handover.bean.KcTaskRequestBean;
import com.sf.leafnet.handover.bean.KcUploadKcTaskBean;
import com.sf.leafnet.handover.bean.KcUploadSealBean;
import com.sf.leafnet.handover.bean.KcUploadUnsealBean;
import com.sf.leafnet.handover.bean.KcWaybillHttpWrappedBean;

import rx.Observable;

public interface IKcHandoverModel {
    /**
     * The only query here that returns a typed wrapper; most other calls return Object for the
     * caller to parse.
     */
    public Observable<KcWaybillHttpWrappedBean> queryKcWaybillTaskByCode(final String taskCode);

    public Observable<Object> uploadCommitData(final KcTaskFinishBean bean);

    /**
     * 删除扫描数据接口
     */
    public Observable<Object> uploadDeleteScanData(final KcDeleteVehicleBean bean);

    /**
     * 集包、装柜 上传接口
     */
    public Observable<Object> uploadKcScanData(final KcUploadKcTaskBean bean);

    /**
     * 交接扫描过程解封接口
     */
    public Observable<Object> uploadUnsealData(final KcUploadUnsealBean bean);

    /**
     * 交接扫描过程封签接口
     */
    public Observable<Object> uploadSealData(final KcUploadSealBean bean);

    /**
     * 通过对应封签根据封签code获取获取transportId
     */
    public Observable<Object> queryTransportIdBySealCode(final String sealNo);

    /**
     * Takes the same KcTaskFinishBean as uploadCommitData, so one finished-task bean can feed
     * either call.
     */
    public Observable<Object> uploadOneKeyUnload(final KcTaskFinishBean bean);

    Observable<Object> queryKcTaskByKcHandoverCode(final KcTaskRequestBean requestBean);

}
