/*
 * Declares the presenter–view contract for a load-scan flow keyed by a requiredId. The presenter
 * queries lock info, task lists and whole-line tasks, and parses QR codes; the view receives the
 * matching results. Lock lists and vehicle codes appear in both the query and result signatures,
 * so a lock list fetched by requiredId can be handed into the task queries and back to the view.
 * The two whole-task results carry a BaseException next to the DTO instead of using separate
 * success and failure callbacks.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Context;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface WeightingLoadScanConstract {

    interface View extends MvpIView {

    /**
     * 执行装车任务校验结果
     * @param task 任务bean
     * @param requiredId 装车任务code
     */
    void resultOMCSWithPreposeInfo(OMCSVehicleLoadUnloadTaskDto task, int loadBeans, String requiredId);

    /**
     * 展示申请单号dialog
     */
    void showRequiredIDWithDDSDialog();

    /**
     * 查询装卸车任务结果
     * @param loadUnloadTaskRespBean 返回的任务内容，可能包含多个
     * @param requiredId 申请单号
     */
    void onQueryOmcsLoadUnloadTasksResult(RfOmcsLoadUnloadTaskRespBean loadUnloadTaskRespBean, String requiredId);

    void getLockInfo(String requiredId,List<LockInfo> LockInfoList,String vehicleCode);

    void onQueryLockInfoByRequireIdResult(String requiredId,List<LockInfo> LockInfoList,String vehicleCode);

    /**
     * Result and error share this one callback, so an implementation has to look at both result
     * and e.
     */
    void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto result,List<LockInfo> LockInfoList,
            String vehicleCode,BaseException e);

    void onQueryWholeLineOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto result,List<LockInfo> LockInfoList,
            String vehicleCode,BaseException  e);
}

/**
 * queryOmcsLoadUnloadTasks takes taskType as a String while getOMCSVehicleTask takes an int, so
 * callers pass the task type in two different forms.
 */
interface Presenter extends MvpIPresenter<WeightingLoadScanConstract.View> {

    /**
     * 获取封签列表接口
     * @param requiredId 申请单号
     * @param lineCode 汽运编号
     */
    void queryLockInfoByRequireId(String requiredId,String lineCode);

    void queryLockInfoByRequireId(String requiredId,String lineCode,Context context);

    void parseQrCode(String qrCode, boolean isScan);

    /**
     * 查询任务列表
     * @param requiredId 申请单号
     * @param taskType 任务类型，装车任务、卸车任务
     */
    void getOMCSVehicleTask(String requiredId, int taskType);

    /**
     * 装卸车任务分页查询
     * @param requiredId 申请单号
     * @param taskType 任务类型，装车任务、卸车任务
     */
    void queryOmcsLoadUnloadTasks(String requiredId,String taskType);

    void queryAllOmcsTasksByRequireId(String requiredId,List<LockInfo> LockInfoList,String vehicleCode);


    void queryWholeLineOmcsTasks(String requiredId,List<LockInfo> LockInfoList,String vehicleCode);

}

}
