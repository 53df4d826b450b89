package com.sf.except.model;

import com.sf.except.bean.QueryWaybillTaskResp;
import com.sf.except.bean.exceptinfo.AssistTaskActReq;

import io.reactivex.Observable;

/**
 * Description ：辅助处理数据接口
 */

public interface IWantReportModel {

    /**
     * 辅助处理：  获取运单得进度详情
     *
     * @param waybillNo
     */
    Observable<QueryWaybillTaskResp> queryWaybillDetail(String waybillNo);


    /***
     *辅助处理：  进行运单反馈！
     * @param waybillNo
     * @param taskId
     * @param actReq
     */
    Observable<String> reportTask(String waybillNo, String taskId, AssistTaskActReq actReq);

}
