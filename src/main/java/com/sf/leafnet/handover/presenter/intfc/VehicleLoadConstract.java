package com.sf.leafnet.handover.presenter.intfc;

import android.content.Context;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 装车
 */
public interface VehicleLoadConstract {
    /**
     * Several callbacks return the codeNum, waybillNo, vehicleNo or destCode of the request, so a
     * result can be matched to its scan.
     */
    interface View extends MvpIView {
        /**
         * length is passed as an int, and the signature does not fix its allowed values.
         */
        public void showToast(String msg, int length);
        public void showProgress(String msg);
        public void cancelProgress();

        /**
         * 通知检验目的地三字码结果
         * @param isSuccess true 校验成功
         * @param lineCode  如果有线路码的话，这里有值
         * @param ex        异常包含
         */
        public void checkDestCodeOnlineResult(String codeNum, boolean isSuccess, String lineCode, BaseException ex);

        /**
         * 装车完成后通知
         */
        public void completeLoadVehicleSuccess();

        /**
         * 正常装车成功，需要通知列表更新
         * @param waybillNo 运单号
         * @param vehicleNo 车牌号
         * @param destCode  装载目的地三字码
         */
        public void updateAdapterList(String waybillNo, String vehicleNo,String destCode);

        /**
         * 删除装车运单
         * @param waybillNo 运单号
         */
        public void deleteVehicleExpress(String waybillNo);
        /**
         * 显示删除弹窗
         * @param title 标题
         * @param message 内容
         */
        public void showDeleteDialog(String title, String message);
        /**
         * 显示线路码
         * @param codeNum
         */
        public void showLineCode(String codeNum);
        /**
         * Takes no arguments. Renaming it breaks every implementing view, as with all methods
         * here.
         */
        public void onInterceptCancle();
    }

    /**
     * setHasLineCode, isHasLineCode and setDestCode keep state in the business parameters.
     * checkDestCodeOnline instead takes hasLineCode as an argument and answers through
     * checkDestCodeOnlineResult, where lineCode is set only when a line code exists.
     */
    public interface Presenter extends MvpIPresenter<View> {

        /**
         * 获取车牌号 和上次的车牌做校验
         * @param vehicleNo 车牌号
         * @param activity  当前对象
         */
        public void acquireVehicleCode(String vehicleNo, Context activity);
        /**
         * 合单后对多单号进行验证
         * @param waybillNo
         */
        public void addExtraScanList(List<String> waybillNo);
        /**
         * 对异常处理的运单进行删除的封装,便于在子界面直接调用
         * @param waybillNo
         * @param destCode
         */
        public void deleteExpress(String waybillNo, String destCode);
        /**
         * 在对每个单号识别后，对其进行数据的填装与UI上的更新
         * @param codeNum        条码内容
         * @param isManual       识别是否手工召唤
         */
        public void parseCode(String codeNum, boolean isManual);
        /**
         * 根据扫码获取的单号和当前车牌号，上传后台系统检验
         * @param waybillNo     运单号
         * @param vehicleNo     车牌号
         */
        public void uploadExpressInfo(String waybillNo, String vehicleNo, String destCode);
        /**
         * 检验三字码
         * @param destCode 当前码值的三字码
         * @param hasLineCode 是否有线路码
         */
        public void checkDestCodeOnline(String destCode, boolean hasLineCode, String vehicleNo);
        /**
         * 往业务参数存储线路码
         * @param hasLineCode 是否有线路码
         * @param lineCode 线路码值
         */
        public void setHasLineCode(boolean hasLineCode, String lineCode);
        /**
         * 获取线路码标识 是否打开
         * @return
         */
        public boolean isHasLineCode();
        /**
         * 往业务参数存储存三字码
         * @param code 码值
         */
        public void setDestCode(String code);
    }
}
