/*
 * Contract for vehicle unload scanning. The presenter reads a plate from an Intent or parses
 * scanned or typed codes, uploads unloaded waybills with AOI and RlsWaybillBean data, and uploads
 * courier landing and GIS correction info. The View shows counts, a prepose waybill dialog, dot
 * numbers, courier selection, and one-key unload success. The presenter also holds a scan list and
 * a map from waybill to Integer for sort-unload uploads done asynchronously; the view can read or
 * clear this map. setIsSortUnload sets the sort-unload flag.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Intent;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.commui.adapter.BaseListBean;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 初始界面
 */
public interface VehicleUnloadConstract {
    /**
     * Has three showExpressCount overloads. The no-argument form redraws the non-merged list. The
     * longer forms add a scan flag, AOI and waybill data, and then a container flag and exCode.
     */
    interface View extends MvpIView {
        public void showToast(String msg , int duration);

        /**
         * 显示车牌号
         * @param codeNum 车牌号
         */
        public void showVehicleCode(String codeNum);

        public void showProgress(String msg);

        public void cancelProgress();

        /**
         * 重新显示不合单列表
         */
        public void showExpressCount();

        /**
         * 显示不合单数量
         * @param scaned         扫描标示，是否已经扫描
         * @param aoiBean        AOI信息
         * @param rlsWaybillBean 运单信息
         */
        public void showExpressCount(int scaned , AoiBean aoiBean, RlsWaybillBean rlsWaybillBean);
        /**
         *
         * @param scaned
         * @param aoiBean
         * @param rlsWaybillBean
         * @param isContainer 是否有集装箱 有的话该单号添加到集装箱
         */
        public void showExpressCount(int scaned, AoiBean aoiBean, RlsWaybillBean rlsWaybillBean, boolean isContainer, String exCode);

        /**
         * Receives the PreposeInfo to show in the dialog.
         */
        public void showPreposeWaybillDlg(PreposeInfo preposeInfo);
        /**
         * 维护当前校验单号
         * @param waybillNo 查询返回的单号标签
         * @param rightDegree 本部对的标签
         * @param specifyWaybill 当前支持指定运单号
         */
        public void showRightDotNum(String waybillNo,String rightDegree, RlsWaybillBean specifyWaybill);

        /**
         * 选择派件员
         * @param specifyWaybill 当前支持指定运单号
         */
        public void showSelectEmp(String waybillNo,RlsWaybillBean specifyWaybill);

        /**
         * 通知一键卸车成功
         */
        public void oneKeyUnloadSuccess();
        /**
         * Gives the view the AoiBean and RlsWaybillBean for a courier landing result.
         */
        public void showEmpLandResult(AoiBean aoiBean,RlsWaybillBean waybillBean);
        /**
         * Hands the view all waybill numbers with the vehicle number and a
         * ConfirmCourierMatchAppReq. Note that the parameter holding that request is named
         * aoiBean.
         */
        public void onTransferSubMainUpload(List<String> waybillAll, String vehicleNo, ConfirmCourierMatchAppReq aoiBean);
        /**
         * Sets the mark text view state from a single boolean.
         */
        public void setMarkTextViewStatus(boolean status);
        
        /**
         * Passes a waybill number with its AoiBean and RlsWaybillBean.
         */
        public void onCheckWaybillDeptCode(String waybillNo,AoiBean aoiBean,RlsWaybillBean wbRls);

        /**
         * 显示成功弹窗
         * */
        public void showSuccessDialog(String codeNum);
    }

    /**
     * Besides issuing requests, the presenter holds state that the view reads back: the scan list
     * and the map of sort-unload waybills.
     */
    public interface Presenter extends MvpIPresenter<View> {
        /**
         * 获取异步上传的分拣卸车运单map
         * */
        public Map<String, Integer> getAsyncUploadSortUnloadMap();

        /**
         * 清除异步加载的卸车直接上传的运单map
         * */
        public void clearAsyncUploadSortUnloadMap();

        /**
         * Hands the presenter a full list of BaseListBean. getScanList returns an ArrayList of the
         * same element type.
         */
        public void updateScanList(List<BaseListBean> totalList);
        /***
         * 上传派件员落地信息
         * @param entity
         * @param aoiBean
         * @param waybillBean
         */
        public void vehicleUnloadUploadEmpLandInfo(VehicleUnloadGisCorrectBean entity,AoiBean aoiBean ,RlsWaybillBean waybillBean);
        /**
         * Takes one VehicleUnloadGisCorrectBean, even though the parameter is named entityList.
         * vehicleUnloadUploadEmpLandInfo takes the same bean type plus AOI and waybill data.
         */
        public void vehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean entityList);
        /**
         * 上传卸车运单
         * @param detailNum
         * @param waybillNo
         */
        public void uploadUnloadWaybill(String detailNum, AoiBean waybillNo,RlsWaybillBean rlsWaybillBean);
        /**
         * Returns the concrete ArrayList type rather than List.
         */
        public ArrayList<BaseListBean> getScanList();
        /**
         * UI上查疑似头程 正常方法为通知弹窗
         * @param waybillNo
         */
        public void uploadExpressInfo(String waybillNo,String vn,String exCode,RlsWaybillBean specifyWaybill,boolean isContainer);

        /**
         * 从透传intent中提取扫码枪读取到的条码
         * @param it
         */
        public void acquireVehicleCode(Intent it);
        /**
         *  正常处理 通知展示的显示
         * @param codeNum  条形码数值
         * @param isManual  是否手动操作
         */
        public void parseCode(String codeNum, boolean isManual);
        /**
         * 设置标识状态 是否进行分拣卸车操作
         * @param isSortUnload
         */
        public void setIsSortUnload(boolean isSortUnload);
    }
}
