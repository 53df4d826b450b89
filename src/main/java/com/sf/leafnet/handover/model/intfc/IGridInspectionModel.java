package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.leafnet.handover.bean.DDSTaskAndTempBagBean;
import com.sf.leafnet.handover.bean.DeleteZmjCellReq;
import com.sf.leafnet.handover.bean.GridBatchDeliveryRespBean;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.bean.QueryTaskByScanResBean;
import com.sf.leafnet.handover.bean.QueryWaybillInfoByBagIdsReq;
import com.sf.leafnet.handover.bean.StorageWaybillBean;
import com.sf.leafnet.handover.bean.WarehouseReturnReq;
import com.sf.leafnet.handover.bean.WaybillInfoListAppResp;
import com.sf.leafnet.handover.bean.ZmjCellInfoAppResp;

import java.util.List;

import rx.Observable;

/**
 * Grid inspection and delivery operations. The sortGridType codes differ between calls.
 * getGridList and queryCustomOutGrids use 1 for auto-fetched and 2 for custom grids.
 * deliveryBySortPlan and deleteGridSortPlan also accept 0 for all grids, with 1 for auto delivery
 * and 2 for custom delivery. In deliveryBySortPlan, forceChangeHd is an int and isSup a boolean.
 * queryCustomOutGrids caps the result at count grids of that type. Bag-id queries and deletes
 * share one QueryWaybillInfoByBagIdsReq type. onBackWarehouse emits a list of the same request
 * type it receives.
 */
public interface IGridInspectionModel {
    /**
     * 根据自动获取-自定义格口勾选自动获取格口
     * @param siteCode 网点code
     * @param gridCode 格口code
     * @param sortGridType 自动获取-1 自定义格口-2
     * @param empNo 员工工号
     * ****/
    Observable<List<GridInspectionPlanBean>> getGridList(String siteCode, String gridCode, int sortGridType, String empNo);

    /**
     * 自定义获取格口接口
     * @param siteCode 网点code
     * @param gridCode 格口code
     * @param sortGridType 自动获取-1 自定义格口-2
     * @param count 此类型格口最多满足数量
     * ****/
    Observable<List<GridInspectionPlanBean>> queryCustomOutGrids(String siteCode, String gridCode, int sortGridType, int count);

    /**
     * 按格口组计划批量投递
     * @param gridStr 格口组
     * @param productCode 批次code
     * @param sortGridType 格口种类 所有为0 自动投递为1 自定义投递为2
     * @param forceChangeHd
     * @param isSup
     */
    Observable<GridBatchDeliveryRespBean> deliveryBySortPlan(String gridStr, String productCode, int sortGridType, int forceChangeHd, boolean isSup);


    /**
     * 自定义格口批量投递
     * @param gridIds 自定义格口代号
     */
    Observable<GridBatchDeliveryRespBean> deliveryCustomGrids(List<String> gridIds);

    /**
     * 员工工号或卡号登录验证
     * @param empNoOrCard 工号或卡号
     */
    Observable<RespUserBean> queryVerifyEmpNoName(String empNoOrCard);

    /**
     * 删除格口计划
     * @param gridName 格口组名称
     * @param planCode 批次code
     * @param type 格口种类 所有为0 自动投递为1 自定义投递为2
     * @return
     */
    Observable<Object> deleteGridSortPlan(final String gridName, String planCode, int type);

    /**
     * 输入：用户名 @param userName
     * 输入：工号 @param jobid
     */
    Observable<QueryTaskByScanResBean> queryHandoverCode(final String userName, String jobid);

    /**
     * 获取主格口电子锁号对应的车单号列表
     * @param cellCode:电子锁编码
     * @return
     */
    Observable<List<ZmjCellInfoAppResp>> getSubMainWaybillList(String cellCode);

    /**
     * 提交工作后，录入并上传信息
     * @param handperCode
     * @param siteCode
     * @param bagList
     * @return
     */
    Observable<Object> commitHandTask(String handperCode, String siteCode, List<DDSTaskAndTempBagBean> bagList);

    /**
     * 提交任务及临时袋信息
     * @param bagList
     * @param handperCode
     * @param siteCode
     * @return
     */
    Observable<Object> commitInfo(List<DDSTaskAndTempBagBean> bagList, String handperCode, String siteCode);

    /**
     * 查询格口任务接口
     * @return
     */
    Observable<List<String>> query71MarkedList(final String siteCode);

    /**
     * 获取工单临时袋信息
     * @param streamlineCode(工单编号)
     * @return
     */
    Observable<GridTempBagDetailBean> getTempBagDetail(final String streamlineCode);

    /**
     * 工单回仓
     * @param reqs
     * @return
     */
    Observable<List<WarehouseReturnReq>> onBackWarehouse(List<WarehouseReturnReq> reqs);

    /**
     * 运单加入格口
     * @param initBean
     * @return
     */
    Observable<Object> addWaybillToGridCell(SortWaybillUploadBean initBean);

    /**
     * 临时袋解绑运单
     * @param bagCode 临时袋编码
     * @param waybillNo 运单号
     * @return
     */
    Observable<Object> delWaybillFromTempBag(String bagCode, String waybillNo);

    /**
     * 按格口投递
     * @param siteCode
     * @param cellCode
     * @param planId
     * @param isConfigCell
     * @return
     */
    Observable<StorageWaybillBean> deliveryByCell(final String siteCode, final String cellCode, final int planId, final boolean isConfigCell);

    /**
     * 首页交付接口列表
     * @param reqBean
     * @return
     */
    Observable<WaybillInfoListAppResp> getGridWaybillListByBagIds(QueryWaybillInfoByBagIdsReq reqBean);

    /**
     * 首页交付接口
     * @param reqBean
     * @return
     */
    Observable<Boolean> deleteGridWaybillListByBagIds(final QueryWaybillInfoByBagIdsReq reqBean);

    /**
     * 删除主格口下对应的副格口
     * @param req
     * @return
     */
    Observable<Object> deleteSubMainCellList(final DeleteZmjCellReq req);
}
