package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildbag.bean.BuildBagExtBean;
import com.sf.leafnet.buildbag.bean.CellBuildBean;
import com.sf.leafnet.buildbag.bean.CyclicDestBean;
import com.sf.leafnet.buildbag.bean.FlowInBatchInfoBean;
import com.sf.leafnet.buildbag.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * Contract for the main build-bag screen. Most presenter queries are answered by a View callback
 * of the same name with a Result suffix, and each callback takes a BaseException beside the data.
 * getTempBagByID is answered by getTempBagInfoByIdResult.
 */
public interface BuildBagContract {
    /**
     * present层接口定义
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 根据临时包ID查询临时包信息
         *
         * @param bagId 临时包ID
         */
        void getTempBagByID(String bagId);

        /**
         * 根据临时包号查询临时包信息
         *
         * @param bagNo 临时包号
         */
        void getTempBagInfoBySelect(String bagNo, FlowInBatchInfoBean flowInBatchInfoBean, int
                planMixBuildBagType, String smallBoardType);

        /**
         * 获取预录单批次信息
         *
         * @param planMixBuildBagType 建包类型
         * @param isFlowInBag 是否是快件进港包
         */
        void getBatchInfo(int planMixBuildBagType, boolean isFlowInBag);

        /**
         * 根据中转部获取下一站摆渡信息
         *
         * @param deptCode
         */
        void getTransInfo(boolean isFollowMainWaybill, String deptCode);

        /**
         * 新增运单到包中
         *
         * @param params
         */
        void addWaybillToBag(MixBuildBagBean params);

        /**
         * 获取临时包信息 For 按计划拼包 临时统计作业 拆建扫描使用
         *
         * @param tabIds
         * @param waybillNo
         */
        void getTempBagInfoForQuick(String tabIds, String waybillNo);

        /**
         * 获取分拨单元AOI集合
         */
        void getDeptAoiCellList();

        /**
         * 根据aoi code信息查询aoi单元
         *
         * @param bagNoAoiCode 包号 或者 AOI CODe
         */
        void getAoiInfo(String bagNoAoiCode);

        /**
         * 根据没件单元删除临时包信息(未添加任何运单时调用)
         *
         * @param params
         */
        void deleteTempBag(MixBuildBagBean params);

        /**
         * 根据建包号和集包员工工号提交
         *
         * @param collectorCodes
         */
        void submitCollectorList(List<CellBuildBean> collectorCodes);

        /**
         * 获取子部门信息
         */
        void getSonDept();

        //按目的地选单
        void getTempBagInfoBySelectDest(CyclicDestBean mCyclicDestBean, int position);

        /**
         * Answered by getTempBagInfoBySelectSHResult, whose reply also carries a BuildBagExtBean,
         * the same type as the extra argument taken here.
         */
        void getTempBagInfoBySelectSH(String deptCode, int type, BuildBagExtBean buildBagExtBean);
    }

    /**
     * view层接口定义
     */
    interface View extends MvpIView {
        // 打开Loading(由子类实现)
        void showProgress();

        // 取消Loading(由子类实现)
        void cancelProgress();

        /**
         * 根据中转部获取批次信息对应的回调
         *
         * @param mixBuildBagConfigQueryResp 预录单批次信息
         * @param isFlowInBag 是否是快件进港包
         * @param baseException 异常
         */
        void getBatchInfoResult(MixBuildBagConfigQueryResp mixBuildBagConfigQueryResp, boolean
                isFlowInBag, BaseException baseException);

        /**
         * 根据中转部获取到下一站摆渡对应的回调
         *
         * @param bagListParent 下一站摆渡部门集合
         * @param baseException 异常
         */
        void getTransInfoResult(List<CyclicDestBean> bagListParent, BaseException baseException);

        /**
         * 根据中转部获取到下一站摆渡对应的回调
         *
         * @param bagListParent 下一站摆渡部门集合
         * @param baseException 异常
         */
        void getTransInfoResultForQuick(List<CyclicDestBean> bagListParent, String strBagNo,
                                        BaseException baseException);

        /**
         * 获取到临时包信息
         *
         * @param value 临时包信息
         * @param needUIControl 是否需要控制UI变换
         * @param e 异常
         */
        void getTempBagInfoBySelectResult(MixBuildBagBean value, boolean needUIControl,
                                          BaseException e);

        /**
         * Reply to getTempBagInfoBySelectDest. The final modifiers on these parameters are not
         * part of the method signature, so implementers may declare them with or without final.
         */
        void getTempBagInfoBySelectDestResult(final MixBuildBagBean value,
                                              boolean needUIControl, final BaseException e);

        /**
         * 根据临时包ID获取到临时包信息
         *
         * @param value 临时包信息
         * @param e 异常
         */
        void getTempBagInfoByIdResult(MixBuildBagBean value, BaseException e);

        /**
         * 新增运单到包回调
         *
         * @param value 临时包信息
         * @param e 异常
         */
        void addWaybillToBagResult(MixBuildBagBean value, BaseException e);

        /**
         * 根据包号|AOI CODE查询aoi单元结果
         *
         * @param value aoi单元信息
         * @param e 异常
         */
        void getAoiInfoResult(GetAoiCollectorCode value, BaseException e);

        /**
         * 删除临时包信息接口回调
         *
         * @param mixBuildBagBean 建包信息
         * @param e 异常
         */
        void deleteTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException e);

        /**
         * 绑定集包员工工号结果
         *
         * @param planBuildBagSubmitResp
         * @param baseException
         */
        void submitCollectorListResult(PlanBuildBagSubmitResp planBuildBagSubmitResp,
                                       BaseException baseException);

        /**
         * 获取子部门信息对应的回调
         *
         * @param deptInfoBeans 子部门信息
         * @param baseException 异常
         */
        void getSonDeptResult(List<DeptInfoBean> deptInfoBeans, BaseException baseException);

        /**
         * 获取分拨单元AOI集合
         *
         * @param tempBagInfoBeans 临时包信息集合
         * @param baseException 异常
         */
        void getDeptAoiCellListResult(List<MixBuildBagBean> tempBagInfoBeans, BaseException
                baseException);

        /**
         * 根据目的地查询临时包回调
         *
         * @param bagInfoBean 临时包信息
         * @param needUIControl
         * @param baseException 异常
         */
        void getTempBagInfoByTimelinessResult(MixBuildBagBean bagInfoBean, boolean needUIControl,
                                              BaseException baseException);

        /**
         * Reply to getTempBagInfoBySelectSH. Its boolean is named fromNet, not needUIControl as in
         * the other temp bag callbacks, so do not treat the two flags as the same.
         */
        void getTempBagInfoBySelectSHResult(MixBuildBagBean bean, boolean fromNet,
                                            BuildBagExtBean buildBagExtBean,
                                            BaseException exception);
    }
}
