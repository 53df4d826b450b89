package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskDestResultBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 装车任务明细
 */
public interface VehicleLoadTaskConstract {
    /**
     * Callbacks for the load task screen. ContentInfo here is the com.sf.basebiz.handovercache
     * type, not the com.sf.leafnet.handover.bean type used by VehicleDelWaybillConstract.
     */
    interface View extends MvpIView {
        /***提交任务前调用方法**/
        public void onEnsureInterceptForGather(String siteCode,TaskReqDestBean taskDesBean,ScanExpressPosition sexpPostion,RlsWaybillBean rlsWaybillBean);
        /**
         * 当前任务运单在某个状态下继续走需要弹窗确认
         * @param rlsWaybillBean 运单状态的响应结果
         * @param taskMattachs 当前任务运单信息
         * @param exposption 扫描位置
         */
        public void onEnsureInterupt(TaskReqDestBean taskMattachs, ScanExpressPosition exposption,RlsWaybillBean rlsWaybillBean);
        /***
         * 通知更新加载任务状态
         * @param succ 是否成功
         * @param waybillNo  运单号
         * @param site       运单站点
         * @param contentInfo 唯一运单ID
         */
        public void onDeleteTaskLoadResult(boolean succ, String waybillNo, String site, ContentInfo contentInfo, int pos);

        /**
         * 上传装车任务运单成功通知
         */
        public void onUploadTaskServiceSuccess();
        /**
         * Takes no arguments, so this call tells the view nothing about the cause of the failure.
         */
        public void onUploadTaskServiceFail();
        /**
         * 更新装车任务状态
         * @param resp   返回Bean
         * @param ex   异常包含
         * @param todo 车次详情
         * @param info UI上的当前运单单号类型 有包裹袋则提交接口时进行字段填装
         * @param infoEntity
         */
        public void onUpdateLoadTaskResult(UpdateTaskResultBean resp,boolean succ, BaseException ex,VehicleTaskBean todo,ContentInfo info, ScanExpressPosition sexpPostion,String detail,WaybillEntity infoEntity);
        /**
         * 记录当前是任务子单
         * @param todo 车次详情
         * @param info 运单信息
         */
        public void onSonMatherDialog(VehicleTaskBean todo,ContentInfo info, ScanExpressPosition sexpPostion);
        /**
         * 运单查询结果
         * @param taskMattachs 当前任务运单信息
         * @param exposption 扫描位置
         * @param rlsWaybillBean 运单状态的响应结果
         */
        public void onQueryWaybillUrlResult(TaskReqDestBean taskMattachs, ScanExpressPosition exposption, RlsWaybillBean rlsWaybillBean);
        
        /**
         * Answer to queryDestCodeByExpress. Besides the result, it takes a TaskReqDestBean and an
         * RlsWaybillBean of the same types as that request.
         */
        public void onQueryDestCodeResult(TaskDestResultBean resp,TaskReqDestBean todo, RlsWaybillBean wbRlsInfo);
        /**
         * onQueryTaskCountResult
         * @param resp
         * @param succ
         * @param exposption
         * @param detailNum
         */
        public void onQueryTaskCountResult(List<QueryContentCountAppRes> resp,boolean succ, String exposption, String detailNum);
        /**
         * Answer to onAchieveLoadTask. It has the same trailing exposption and detailNum strings
         * as onQueryTaskCountResult, but resp is a plain list of strings.
         */
        public void onAchieveLoadTaskResult(List<String> resp,boolean succ, String exposption, String detailNum);
        /**
         * 任务目的地是否包含本地网点
         * @return
         */
        public boolean isTaskDestIncludeLocalSite();
        /**
         * Takes only display text, with no waybill and no exception.
         */
        public void showNoHVIntercept(String text);
        /**
         * Answer to getBuildBagInfo, taking a TaskReqDestBean and ScanExpressPosition of the same
         * types as that request, with the exception third.
         */
        public void onGetBuildBagInfoResult(TaskReqDestBean todo, BuildBagInfo buildBagInfo, BaseException ex, ScanExpressPosition sexpPostion);
        /**
         * The flag marks whether a network request is in progress, as documented for the same
         * method in VehicleDelWaybillConstract and VehicleSealTaskConstract.
         */
        public void onSetRequest(boolean isRequesting);
    }

    /**
     * onGatherDdsInputLoadTask takes three strings, and onGatherDdsInputLoadTaskResult takes those
     * three plus seven more. Weight and volume are passed as strings, not numbers.
     */
    public interface Presenter extends MvpIPresenter<View> {
        /**
         * onQueryWaybillUrlResult and onEnsureInterupt both take the TaskReqDestBean,
         * ScanExpressPosition and RlsWaybillBean this lookup works with.
         */
        public void onQueryWaybillRls(TaskReqDestBean taskMattach, ScanExpressPosition position, String waybillNo,boolean isFromQuery);
        /**
         * 查询当前车次运单目的地
         * @param taskMattach
         * @param wbRlsInfo
         */
        public void queryDestCodeByExpress(TaskReqDestBean taskMattach, RlsWaybillBean wbRlsInfo);
        /**
         * final on parameters of an interface method is not part of the signature and does not
         * bind implementations.
         */
        public void getBuildBagInfo(final TaskReqDestBean taskMattach, final ScanExpressPosition sexpPostion);
        /**
         * 上传当前运单任务列表
         * @param taskMattachList
         * **/
        public void onAchieveLoadTask(List<VehicleTaskBean> taskMattachList);
        /**
         * 任务更新
         * @param detail 车次详情
         * @param contentInfo 唯一标识
         * @param position 记录当前列表选中的Position
         * @param pot 操作类型
         * @param opCode
         * @param wbRls
         */
        public void onUpdateLoadTask(VehicleTaskBean detail,ContentInfo contentInfo,ScanExpressPosition position,String pot,String opCode,WaybillEntity wbRls);
        /**
         * 装车任务更新与服务器数据交互
         * @param taskMattachList
         */
        public void onUploadTaskService(List<VehicleTaskBean> taskMattachList );
        /**
         * 删除运单时 需要传入对应的index 以便刷新对应Cell位置
         * @param info
         * @param totalIndex
         */
        public void onDeleteTaskLoadListByExpress(ContentInfo info, int totalIndex);
        /**
         * 上传操作任务到ddsService
         * @param todo 车次
         * @param pot 操作类型
         * @param detail 详细运单
         */
        public void onGatherDdsInputLoadTask(VehicleTaskBean todo,String pot,String detail);
        /**
         *
         * @param todo
         * @param pot
         * @param detail
         * @param diffDest
         * @param vn
         * @param destCode
         * @param weight
         * @param volume
         * @param sendCode
         * @param extra
         */
        public void onGatherDdsInputLoadTaskResult(VehicleTaskBean todo,String pot,String detail,String diffDest,String vn,String destCode,String weight,String volume,String sendCode,String extra);
        /**
         * The answer goes to onQueryTaskCountResult, whose exposption and detailNum are strings.
         */
        public void onQueryTaskCount(List<VehicleTaskBean> taskList,String detail);
        /**
         * Takes the same pair as queryDestCodeByExpress, a TaskReqDestBean and an RlsWaybillBean.
         */
        public void queryAoiEmpCode(TaskReqDestBean taskMattach, RlsWaybillBean wbRlsInfo);
    }
}
