package com.sf.leafnet.handover.presenter.intfc;

import android.content.Intent;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.adapter.BaseListBean;
import com.sf.leafnet.handover.bean.ContentInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 从车辆删除运单
 */
public interface VehicleDelWaybillConstract {
    interface View extends MvpIView {
        /**
         * 刷新数量文本
         * @param totalCount 总数
         * @param errorCount 错误数量
         * @param invalidCount 无效数量
         */
        public void refreshUI(int totalCount, int errorCount, int invalidCount);
        /**
         * 车牌号显示
         * @param codeNum 车牌号
         */
        public void showVehicleCode(String codeNum);

        /**
         * 校验结果的显示
         * @param msg
         */
        public void showToast(String msg);

        /**
         * Shows progress with msg, and cancelProgress hides it.
         */
        public void showProgress(String msg);

        /**
         * 取消检验
         */
        public void cancelProgress();

        /**
         * 设置是否有进行单号操作
         * @param isRequesting true有网络请求 false 没有
         */
        public void onSetRequest(boolean isRequesting);

        /**
         * Single callback for deleteFromVehicle, with the exception as its only argument.
         */
        public void onDeleteFromVehicle(BaseException ex);
    }

    public interface Presenter extends MvpIPresenter<View> {
       /**
        * 识别条形码分为扫描和手工输入情况
        * @param codeNum 条码内容
        * @param isManual 手输或扫描
        */
       public void parseCode(String codeNum, boolean isManual);

        /**
         * 从透传intent中提取扫码枪读取到的条码
         * @param it
         */
       public void acquireVehicleCode(Intent it);
        /**
         * Takes siteCode, empCode and model, unlike the same-named method in VehicleLoadConstract,
         * which takes waybill, vehicle and destination.
         */
        public void uploadExpressInfo(String siteCode,String empCode,String model);
        /**
         * Returns a concrete ArrayList rather than a List, so callers can use ArrayList methods.
         */
        public ArrayList<BaseListBean> getScanList();
        /**
         * dataList holds ContentInfo from com.sf.leafnet.handover.bean, not the
         * com.sf.basebiz.handovercache class of the same name.
         */
        public void deleteFromVehicle(String siteCode, List<ContentInfo> dataList);
    }
}
