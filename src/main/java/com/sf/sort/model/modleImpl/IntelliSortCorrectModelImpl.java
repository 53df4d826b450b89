/*
 * Asks the intelli-sort server's buildBag/matchCollector endpoint which collector matches a
 * waybill and emits the parsed CollectorMatchBean. The request carries the waybill number, the
 * team code and the third argument. No scheduler is applied, so the request is issued on the
 * subscribing thread. Events arrive on whichever thread ComRequestManager calls back on, so
 * callers that touch views must add observeOn themselves.
 */
package com.sf.sort.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.sort.bean.CollectorMatchBean;
import com.sf.sort.model.modelIntfc.IIntelliSortCorrectModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class IntelliSortCorrectModelImpl implements IIntelliSortCorrectModel {

    /**
     * The third parameter is sent under the key waybillType. Each subscription sends a fresh
     * request, and the stream ends with either onNext then onCompleted or a single onError.
     */
    @Override
    public Observable<CollectorMatchBean> queryMatchInfo(final String waybillNo, final String team, final String expandCode) {
        return Observable.create(new Observable.OnSubscribe<CollectorMatchBean>() {
            @Override
            public void call(final Subscriber<? super CollectorMatchBean> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("waybillNo", waybillNo);
                params.put("teamCode", team);
                params.put("waybillType", expandCode);

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getIntelliSortUrl()
                                + "buildBag/matchCollector", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestSign, Object data) {
                                // A null payload becomes a BaseException with empty code and
                                // message, so subscribers must not rely on the message text here.
                                if (data != null) {
                                    CollectorMatchBean matchBean = GsonUtil.obj2Bean(data, CollectorMatchBean.class);
                                    subscriber.onNext(matchBean);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BaseException("", ""));
                                }
                            }

                            // Left empty; only the two-argument onSuccess and onFailed emit
                            // events.
                            @Override
                            public void onSuccess(int requestSign, List<ExtraBean> extras, Object data) {

                            }

                            @Override
                            public void onFailed(int requestSign, String code, String message) {
                                // Null code or message is replaced with an empty string before
                                // wrapping, e.g. onFailed(0, null, "timeout") yields
                                // BaseException("", "timeout").
                                code = null == code ? "" : code;
                                message = null == message ? "" : message;
                                subscriber.onError(new BaseException(code, message));
                            }
                        });


            }
        });
    }

}
