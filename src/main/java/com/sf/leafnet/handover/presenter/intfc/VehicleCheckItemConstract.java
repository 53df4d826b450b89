package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.ColdDeficientTaskBean;
import com.sf.leafnet.handover.bean.VehicleCheckItemBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 检查项
 */
public interface VehicleCheckItemConstract {
    interface View extends MvpIView {
        /**
         * 通知上传文件返回结果
         * @param bodys 服务器返回的文件id数组
         * @param reqList 请求的文件列表
         * @param ex 异常信息
         */
        public void onUploadVehicleCheckPicResult(List<VehicleCheckItemBean> reqList, List<String> bodys, BaseException ex);

        /**
         * 通知上传车辆检查信息返回结果
         * @param succ 是否成功
         * @param ex 异常信息
         * @param reqContent 请求内容
         */
        public void onUploadVehicleCheckInfoResult(boolean succ, BaseException ex , List<VehicleCheckItemBean> reqContent);

        /**
         * 通知车辆是否存在黑名单
         * **/
        public void onCheckVehicleBlackListResult(String carNo , boolean isExist,BaseException ex);
		
		/**
         * 冷链车辆车辆检查信息返回结果
         * @param carNo 车牌
         * @param returnBody 返回内容
         * @param ex 异常
         */
        public void onQueryColdVechileCheckInfo(String carNo , ColdDeficientTaskBean returnBody, BaseException ex);
    }

    /**
     * Each request is answered by the View method of matching name, for example
     * onCheckVehicleBlackList by onCheckVehicleBlackListResult and queryColdVechileCheckInfo by
     * onQueryColdVechileCheckInfo.
     */
    public interface Presenter extends MvpIPresenter<View> {
        /**上传检车结果图片 **/
        public void onUploadVehicleCheckPic(List<VehicleCheckItemBean> itemList, String codeNum);

        /**冷链查询车辆检车接口**/
        public void queryColdVechileCheckInfo(String taskNo, String carNo);
        /**上传检车信息**/
        public void onUploadVehicleCheckInfo(List<VehicleCheckItemBean> respData, String codeNum,String containerNo);

        /**
         *  校验该车牌是否在黑名单内
         * @param carNo 车牌
         */
        public void onCheckVehicleBlackList(String carNo);
    }
}
