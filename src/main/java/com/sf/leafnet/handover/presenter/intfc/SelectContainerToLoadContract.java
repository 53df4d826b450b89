package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;
import java.util.Map;

/**
 * @description: 选集装箱入口
 */
public interface SelectContainerToLoadContract {
    /**
     * Both callbacks put the data first and the exception last, which is the reverse of most other
     * contracts here.
     */
    interface View extends MvpIView {
        /**
          * 返回集装箱列表回调接口
          * @param total 集装箱列表
          * @param exception 异常
         */
        public void getContainerListResult(List<VContainerInfo> total, BaseException exception);

        /**
          * 返回选中集装箱中运单列表回调接口
          * @param total 集装箱内容详情
          * @param exception 异常
         */
        public void loadSelectedContainerResult(QueryContentsDetailResp total, BaseException exception);

    }

    /**
     * loadSelectedContainer answers through loadSelectedContainerResult. scanMap maps String to
     * String.
     */
    public interface Presenter extends MvpIPresenter<View> {
      /**选中集装箱时校验集装箱中是否有数据
       * @param selectedContainerInfo 选中的集装箱
       * @param scanMap 本地已经扫描过的运单
       * @param vehicleNo 车牌
       * @param destCode 目的地三字码
       * @param operator 操作人
       * **/
        public void loadSelectedContainer(VContainerInfo selectedContainerInfo,
                                          Map<String , String> scanMap ,
                                          String vehicleNo , String destCode ,
                                          String operator);

        /**
         * opType and containerStatus are plain strings whose allowed values this signature does
         * not constrain. The result arrives through getContainerListResult.
         */
        public void getContainerList(String opType,String containerStatus) ;
    }

}
