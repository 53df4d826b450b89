/*
 * MVP contract for a cage-building scan screen. The presenter fetches bag info for a scanned
 * temp-cage content item, uploads scans against a BuildCageInfoBean, deletes scans and completes
 * the cage. It also loads cage plans and runs an RLS check. The view receives each outcome with a
 * BaseException, plus prompts for stowage and content-type checks.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CagePlanInfoBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.bean.TempCageContentAddResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CageBuildFiveTwoScanContract {
    /**
     * View
     */
    interface View extends MvpIView {
        void getBuildBagInfoResult(TempCageContentDetailBean detailBean, BuildBagInfo buildBagInfo, BaseException ex);

        void uploadScanResult(TempCageContentAddResp result, TempCageContentDetailBean detailBean, BaseException ex);

        void showCheckStowage(WaybillEntity waybillEntity);

        /**
         * The content-type prompt gets both the temp-cage detail and the waybill entity. The
         * stowage prompt gets only the waybill entity.
         */
        void showCheckContentType(TempCageContentDetailBean detailBean, WaybillEntity waybillEntity);

        void submitResult(SubmitCageInfoResp resp, BaseException ex);

        void showProgress();

        void cancelProgress();

        /**
         * The delete outcome is reported as an int repeat count, not as the removed item.
         */
        void deleteRepeatResult(int repeatCount, BaseException ex);

        void getPlanListResult(List<CagePlanInfoBean> resp, BaseException ex);
    }

    /**
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {

        void getBuildBagInfo(TempCageContentDetailBean detailBean);

        void uploadScanExpress(BuildCageInfoBean cageInfo, TempCageContentDetailBean detailBean, WaybillEntity waybillEntity);

        void completeCageBuild(BuildCageInfoBean listBean);

        /**
         * bagCode names the scanned item to remove. deleteType is a plain int choosing the kind of
         * delete.
         */
        void deleteScanExpress(BuildCageInfoBean listBean, String bagCode, int deleteType);

        void getBuildCagePlan(int systemOperateMode);

        void onQueryRLSWanted(TempCageContentDetailBean detailBean, WaybillEntity entity, BuildCageInfoBean listBean);
    }
}
