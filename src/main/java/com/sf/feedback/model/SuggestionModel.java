/*
 * Uploads a user suggestion as a JSON POST and reports the outcome as an Observable<Boolean>. The
 * request is serialized when reportSuggestion is called, but it is sent only when the Observable
 * is subscribed, and sent again for each new subscription. Both success callbacks go through
 * BaseModel.onSuccessResult with Boolean.class, and failures go through onFailResult.
 */
package com.sf.feedback.model;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.baseutils.GsonUtil;
import com.sf.feedback.bean.SuggestionReq;
import com.sf.feedback.constant.FbConstants;
import com.sf.feedback.utils.FeedbackUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class SuggestionModel extends BaseModel {
    
    public Observable<Boolean> reportSuggestion(SuggestionReq req) {
        // The body is serialized at call time, so changes made to req after this call do not reach
        // the sent body.
        final String params = GsonUtil.bean2Json(req);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // The full address is the common base URL plus the upload path. getBytes() without
                // a charset encodes the body in the platform default encoding.
                ComRequestManager.sendPostHttpRequest(FeedbackUtils.getCommonUrl()+ FbConstants.URL_UPLOAD_SUGGESTION, params.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int taskId, Object object) {
                        onSuccessResult(emitter, taskId, object, Boolean.class);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {
                        onSuccessResult(emitter, i, o, Boolean.class);
                    }

                    @Override
                    public void onFailed(int taskId, String statusCode, String errMsg) {
                        onFailResult(emitter, taskId, statusCode, errMsg);
                    }

                });

            }
        });
    }

}
