package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.CreateLoadTaskBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Contract for creating a load task. Both View and Presenter are nested here, and each Presenter
 * request has a matching View result callback.
 */
public interface WeightingCreateLoadTaskContract {

    /**
     * Every result callback takes a BaseException first. A non-null value means the request
     * failed.
     */
    interface View extends MvpIView {

    /**
     * 显示 progress dialog
     */
    void showProgress();

    /**
     * 取消 progress dialog
     */
    void cancelProgress();

    /**
     * 创建装车任务结果回调
     * @param e 异常，非空表示失败
     */
    void requestCreateLoadTaskResult(BaseException e);

    /**
     * 目的地信息查询结果
     * @param e 异常
     * @param destCode 目的地信息
     * @param lineCode 偏线code
     * @param origin 标记是偏线轮询实时，还是普通装车
     */
    void checkDeptCodeResult(BaseException e, DeptCodeDetail destCode, boolean lineCode, boolean origin);

    /**
     * 校验并查询偏线信息结果
     * @param e 异常
     * @param lineBean 偏线信息
     */
    void checkLineCodeResult(BaseException e, VehicleLoadLineCodeBean lineBean);
}

/**
 * checkDeptCode takes the same two boolean flags, lineCode and origin, that checkDeptCodeResult
 * reports back.
 */
interface Presenter extends MvpIPresenter<WeightingCreateLoadTaskContract.View> {

    /**
     * 请求创建装车任务
     * @param createLoadTaskBean 创建任务 bean
     */
    void requestCreateLoadTask(CreateLoadTaskBean createLoadTaskBean);

    /**
     * 查询目的地信息
     * @param destCode 目的地
     * @param lineCode 偏线code
     * @param origin 标记是偏线轮询实时，还是普通装车
     */
    void checkDeptCode(String destCode, boolean lineCode, boolean origin);

    /**
     * 校验并查询偏线信息
     * @param qrCode 扫码结果
     */
    void checkLineCode(String qrCode);
}

}
