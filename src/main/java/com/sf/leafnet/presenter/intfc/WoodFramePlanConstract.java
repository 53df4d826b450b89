/*
 * Declares a presenter that looks up a waybill, cancels its repackaging, uploads photo paths,
 * checks a job number and commits a job record. The lookup, cancel and upload each report through
 * one callback with a BaseException, while the job-name and commit results use separate success
 * and failure methods.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.DeadweightWaybillInfoResp;
import com.sf.leafnet.bean.OldNetRespUserBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface WoodFramePlanConstract {

    interface View extends MvpIView {

        void queryWaybillInfoResult(String waybillNo, DeadweightWaybillInfoResp resp, BaseException e);

        void cancelWaybillRepackageResult(BaseException e);

        void uploadPicResult(Boolean scusess, BaseException e);

        void ObtainJobNameFalie(BaseException e);


        void ObtainJobNameSuccess(OldNetRespUserBean data);//获取任务节点成功

        void CommitSuccess(String remark);//提交成功

        void CommitFailed(String remark);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryWaybillInfo(String req);

        void cancelWaybillRepackage(String req);

        /**
         * isPrint is a Boolean object, so null is a possible value besides true and false.
         */
        void uploadPic(String waybillNo, Boolean isPrint, List<String> picPaths);

        void commitJobNumber(String jobNumber,String jobname,String nodename,String waybillno,boolean isStep);//提交工号

        void getCheckResUserResult(String jobNumber);//校验工号

    }
}
