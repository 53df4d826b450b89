/*
 * Defines the MVP contract for the grid inspection list screen: a Presenter bound to this View
 * through MvpIPresenter<View> takes requests about plans, grids, cells, waybills, temp bags,
 * warehouse returns and employees, and the View receives the outcomes through callbacks with
 * matching names, such as getGridWaybillList and getGridWaybillListResult. Many callbacks carry a
 * BaseException next to the result, so one method handles both the response and the error. The
 * View also answers getPlanType, a value that the screen supplies rather than receives.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.DDSTaskAndTempBagBean;
import com.sf.leafnet.handover.bean.DeleteZmjCellReq;
import com.sf.leafnet.handover.bean.GridBatchDeliveryRespBean;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.bean.QueryTaskByScanResBean;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.WarehouseReturnReq;
import com.sf.leafnet.handover.bean.WaybillInfoListAppResp;
import com.sf.leafnet.handover.bean.ZmjCellInfoAppResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface GridInspectionGridListConstact {
    interface View extends MvpIView {

     /**
      * Receives the whole plan list at once. Each plan holds GridInspectionGridBean entries, the
      * element type that refreshAdapter and notifySort use.
      */
     void   getGridListResult(List<GridInspectionPlanBean>beans);

     String   getPlanType();

        void showProgress(int type);//0正在commit 1获取waybill list

        void  hideProgress();

        void commitSuccess();

        void  getGridAndHandoverData(QueryTaskByScanResBean bean);

         /**
          * Gets the cell code, grid code, plan type and grid name, so the tip can name the exact
          * cell and grid that failed.
          */
         void  showCellErrorTip(String cellCode,String gridCode,int planType,String gridName );

         void  verifyEmpNo(String empNo,RespUserBean bean);

         void  showBatchCodeErrorTip(String tip);

         void refreshAdapter(List<GridInspectionPlanBean.GridInspectionGridBean> dds);

         void deleteGridSortPlanResult();

         /**
          * Carries the AoiBean together with the cell response and the error. addToGridCell takes
          * only a ZmjCellInfoAppResp.
          */
         void onAddToGridCellResult(AoiBean aoiBean, ZmjCellInfoAppResp res,BaseException be);

         /**
          * deliveryType comes back with the result, so the view can tell which delivery mode the
          * response belongs to. deliveryBySortPlan takes the same int.
          */
         void deliveryBySortPlanResult(int deliveryType,GridBatchDeliveryRespBean res,BaseException be);

         void  saveEmpInfo(String empNo);
        void  queryHandoverFail();

         void getGridWaybillListResult(WaybillInfoListAppResp result, BaseException be);

         void onDeleteSubMainWaybillListResult( DeleteZmjCellReq result, BaseException be);

         /**
          * Receives both the submitted request list and the returned list, so the view can compare
          * what was sent with what came back.
          */
         void onBackWarehouseResult( List<WarehouseReturnReq> req, List<WarehouseReturnReq> response, BaseException be);

         void onQueryCustomOutGridsResult(List<GridInspectionPlanBean> result);
         /**
          * Has the same shape as deliveryBySortPlanResult, with the delivery type, the response
          * and the error, but it answers the custom-grid path.
          */
         void onDeliveryCustomGridsResult(int deliveryType,GridBatchDeliveryRespBean res,BaseException be);

        /**
         * Returns the waybill number list beside the SubMainInfoBean, which is also the type
         * query71MarkedList takes.
         */
        void onQuery71MarkedListResult(SubMainInfoBean result, List<String> waybillNoList, BaseException be);

        /**
         * Unlike the other callbacks, the exception comes first here. Grid code, bag number, grid
         * name and plan id follow the response.
         */
        void queryTempBagDetailResult(BaseException baseException, GridTempBagDetailBean response,String gridCode,String bagNo,String gridName,String  planId);

        void onGetGridSubMainWaybillListResult(List<ZmjCellInfoAppResp> result, BaseException be);

        /**
         * The Boolean is boxed, so the view must allow for a null value in addition to true and
         * false.
         */
        void checkIfDymaticAoiEmpResult(Boolean checked, String hqCode, BaseException be);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes a String type and an int type2. The getGridList in GridInspectionMainConstact
         * takes only the String.
         */
        void getGridList(String pdaCode, String type,int type2);
        void commitHandTask(String gridCode, String typeName, List<DDSTaskAndTempBagBean> data);
         void queryHandoverCode(String queryStr,String method);

         void queryVerifyEmpNoName(String empNo);

         /**
          * Sends the same DDSTaskAndTempBagBean list that commitHandTask takes, but with a group
          * name and an employee number in place of a grid code and a type name.
          */
         void commitInfo(List<DDSTaskAndTempBagBean> dds, String groupName, String empNo);
         void setSortPlan(String planId);
        void deleteGridSortPlan(String planId, int sortType);

        void getGridWaybillList(List<String> routeNo, String gridCode);

        void  onBackWarehouse(List<WarehouseReturnReq> reqs);

        /**
         * Works per cell and per waybill. isRetry marks a repeated attempt of the same delivery.
         */
        void  deliveryByCell(String planId,String cellId,int deliveryType,String waybillNo,boolean isRetry);

        /**
         * Delivers a whole sort plan. The planType and deliveryType ints are separate values.
         */
        void  deliveryBySortPlan(String planId,int planType,int deliveryType,boolean isRetry);

        void  notifySort(List<GridInspectionPlanBean.GridInspectionGridBean> gridList);

        void  addToGridCell(ZmjCellInfoAppResp cell);

        /**
         * pageNo and pageSize page the query. The page it returns reaches the view through
         * onQueryCustomOutGridsResult.
         */
        void  queryCustomOutGrids(String pdaCode,int pageNo,int pageSize);

        void  deliveryCustomGrids(List<String> gridList);

        void query71MarkedList(SubMainInfoBean zmjCellInfo);

        /**
         * Takes a method string, a bag number, a cell code and a grid code. The result callback
         * returns more fields than this request takes.
         */
        void getTempBagDetail(String method,String bagNo,String cellCode,String gridCode);

        void getGridSubMainWaybillList(String tempCellCode);
         /**
          * Takes a DeleteZmjCellReq, and onDeleteSubMainWaybillListResult receives the same
          * request type back.
          */
         void  deleteSubMainWaybillList(DeleteZmjCellReq req);

        void checkIfDymaticAoiEmp(String empCode);
    }

}
