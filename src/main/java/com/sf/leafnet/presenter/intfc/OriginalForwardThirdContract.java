package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.DoorServiceResp;
import com.sf.basebiz.bean.ThirdPartExpress;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OriginalForwardThirdContract {
    /**
     * commit takes weight as a double, so a value such as 0.1 is not held exactly.
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 提交运单信息
         * @param waybillNo 运单号
         * @param weight 运单重量
         * @param mThirdPartExpress 第三方信息
         */
        void commit(String waybillNo, double weight, ThirdPartExpress mThirdPartExpress);

        /**
         * 查询原寄地三方信息
         * @param waybillNo 运单号
         */
        void onQueryWaybill(String waybillNo);
    }

    /**
     * onCommitResult hands back msg as Object, so the receiver must cast it to the type it
     * expects.
     */
    interface View extends MvpIView {
        /**
         * 提交运单信息结果
         *
         * @param exception 错误
         * @param msg 返回数据
         */
        void onCommitResult(BaseException exception, Object msg);

        /**
         * 查询原寄地三方信息返回结果
         * @param waybillNo 运单号
         * @param mDoorServiceResp 查询结果
         */
        void onQueryWaybillUrlResult(String waybillNo, DoorServiceResp mDoorServiceResp);
    }

}
