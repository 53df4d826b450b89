/*
 * Submits a user suggestion and drives the feedback screen through it. reportAction fills a
 * SuggestionReq from the chosen type, the typed text and identity values read from UserInfo, shows
 * a loading view, then sends the request through SuggestionModel on the io scheduler and delivers
 * the result on the main thread. On success it hides loading, re-enables input, shows a toast,
 * closes the page and records an analytics event. On error it hides loading and re-enables input
 * so the user can try again.
 */
package com.sf.feedback.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.feedback.R;
import com.sf.feedback.bean.SuggestionReq;
import com.sf.feedback.bean.SuggestionType;
import com.sf.feedback.model.SuggestionModel;
import com.sf.feedback.presenter.intfc.SuggestActContract;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SuggestActPresenter extends BasePresenter<SuggestActContract.View> implements SuggestActContract.Presenter {
    private static final String CLASS_NAME = "SuggestActPresenter";

    /**
     * One model per presenter instance, and every report from this presenter goes through it.
     */
    private SuggestionModel suggestionModel = new SuggestionModel();

    @Override
    public void reportAction(SuggestionType type,final String SuggestionDesc) {
        Log.i(CLASS_NAME, " reportAction() ");
        final SuggestionReq req = new SuggestionReq();
        req.setSuggestTypeCode(type.getCode());
        req.setSuggestType(type.getDesc());
        req.setSuggestContext(SuggestionDesc);
        req.setAppCode("O2O-DDS-ISS");
        req.setUserCode(UserInfo.getEmpCode());
        req.setTelephone(UserInfo.getEmpMobile());
        req.setAnonymous(false);//是否匿名
        req.setSrcName(UserInfo.getDeptName());
        req.setSrcCode(UserInfo.getOrgCode());
        mView.showLoadingView(R.string.common_commiting);
        // Work runs on the io scheduler and callbacks return on the main thread, which the mView
        // calls in both callbacks rely on.
        suggestionModel.reportSuggestion(req)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDisposable<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean t) {
                        mView.hideLoadingView();
                        mView.enableOperation(true);
                        ToastUtil.showToast("上报成功");
                        mView.finishPage();
                        // The event carries the submitted text and the time of submission, and it
                        // is sent only after a successful report.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("content", SuggestionDesc);
                        map.put("feedback_time", DateUtil.getCurrentTime(DateUtil.getDateFormat13()));
                        SfGatherUtils.trackEvent("Mine_Feedback", SuggestActPresenter.class, SfGatherUtils.addBasePropertyGather(map));
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Base error handling runs first, then the view is restored as on success,
                        // except that the page stays open.
                        super._onError(e);
                        mView.hideLoadingView();
                        mView.enableOperation(true);
                    }
                });
    }
}
