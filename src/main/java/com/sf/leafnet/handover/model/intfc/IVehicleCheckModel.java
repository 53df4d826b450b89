package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.ColdDeficientTaskBean;
import com.sf.leafnet.handover.bean.ImageUploadRequestBean;
import com.sf.leafnet.handover.bean.VehicleCheckUploadInfoRequestBean;

import rx.Observable;

/**
 * Contract for low-temperature vehicle checks: look up cold vehicles, report normal or abnormal
 * results, upload photos for abnormal cases and query the vehicle blacklist. Most results are
 * untyped Objects.
 */
public interface IVehicleCheckModel {

    /**
     * 获取中转冷车列表
     * @param goodsCode 试剂编号
     * @param vehicleCode 车牌号
     * @return 试剂对应的冷车列表
     */
    Observable<ColdDeficientTaskBean> queryColdVehicleInfo(String goodsCode ,String vehicleCode);

    /**
     * 车辆低温检查结果上报（正常/异常）
     * @param requestBean 请求参数实体类
     * @return 是否上传成功
     */
    Observable<Object> uploadVehicleCheckInfo(VehicleCheckUploadInfoRequestBean requestBean);

    /**
     * 异常情况下上传低温检测照片
     * @param imgInfo 请求参数实体类
     * @return 是否上传成功
     */
    Observable<Object> uploadVehicleCheckPic(ImageUploadRequestBean imgInfo);

    /**
     * 当前车辆是否是违规车辆，即黑名单车辆
     *
     * @param vehicleCode 车牌号
     * @return 是否违规
     */
    Observable<Object> checkVehicleBlackList(String vehicleCode);
}
