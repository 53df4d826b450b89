package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.CarPoolDetail;
import com.sf.leafnet.handover.bean.CarPoolLocusHttpBean;

import java.util.List;

import rx.Observable;

/**
 * Provincial car-pool task operations. Cancel, feedback and track queries are keyed by carPoolId.
 * The detail lookup takes a task id, and the load-rate query takes a line code.
 */
public interface ICarPoolDetailModel {
    /**
     * 获取省内互拼详情
     * @return
     */
    Observable<CarPoolDetail> getCarPoolSoultionDetail(String taskId);

    /**
     * 取消省内互拼任务
     * @param carPoolId
     * @return
     */
    Observable<Boolean> cancelCarPool(String carPoolId);

    /**
     * 反馈省内互拼任务异常信息
     * @param carPoolId
     * @return
     */
    Observable<Boolean> feedbackInfo(String carPoolId, String info);

    /**
     * 查询线路装载率
     * @param lineCode
     * @return
     */
    Observable<String> queryLineLoadRate(String lineCode);

    /**
     * 查询省内互拼任务轨迹
     * @param carPoolId
     * @return
     */
    Observable<List<CarPoolLocusHttpBean.TaskLocus>> queryCarPoolLocus(String carPoolId);

}
