/*
 * Fetches one page of pickup items not yet loaded as a cold RxJava 1 Observable. Each subscription
 * copies six fields from a NotLoadReqBean into the POST map, sends it to the unload-detail
 * endpoint, and parses the response into a NotLoadRespBean. A successful parse emits one bean and
 * completes. A parse failure or null result emits the "-1001" JSON-parse BaseException, and a
 * request failure emits a BaseException with the reported code and message. No scheduler is
 * applied, so threading is left to the caller.
 */
package com.sf.leafnet.kanban.model.modelImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.kanban.bean.NotLoadReqBean;
import com.sf.leafnet.kanban.bean.NotLoadRespBean;
import com.sf.leafnet.kanban.model.modelIntfc.IKanbanPickupModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class KanbanPickupModelImpl implements IKanbanPickupModel {
    /**
     * 入参示例：
     * {
     *   "pageNo":1,
     *   "pageSize":5,
     *   "deptCode":"000755AA",
     *   "batchCode":"A01",
     *   "startDate":"2018-08-01 00:00:00",
     *   "endDate":"2018-08-01 23:59:59"
     * }
     * */
    @Override
    public Observable<NotLoadRespBean> getNotLoadData(NotLoadReqBean notLoadReqBean) {
        // The getters are read inside the lambda, so the values sent are those the bean holds at
        // subscribe time, not when getNotLoadData was called.
        return Observable.create((Observable.OnSubscribe<NotLoadRespBean>) subscriber -> {
            String url = BuildConfigUtils.getCommonUrl() + "dashboard/pickupUnLoadDetail";
            // Sized for the six keys put below.
            HashMap<String, Object> map = new HashMap<>(6);
            map.put("pageNo", notLoadReqBean.getPageNo());
            map.put("pageSize", notLoadReqBean.getPageSize());
            map.put("deptCode", notLoadReqBean.getDeptCode());
            map.put("batchCode", notLoadReqBean.getBatchCode());
            map.put("startDate", notLoadReqBean.getStartDate());
            map.put("endDate", notLoadReqBean.getEndDate());

            ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                @Override
                public void onSuccess(int requestAction, Object response) {
                    NotLoadRespBean notLoadRespBean = null;
                    try {
                        notLoadRespBean = GsonUtil.obj2Bean(response, NotLoadRespBean.class);
                    } catch (Exception e) {
                        Log.e("MainAppTag", "getNotLoadData parse json # e=" + e);
                    } finally {
                        // Runs whether parsing returned or threw, so a null bean always ends in
                        // the parse-error onError.
                        if (notLoadRespBean != null) {
                            subscriber.onNext(notLoadRespBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                }

                @Override
                public void onSuccess(int requestAction, List<ExtraBean> filedArray, Object response) {}

                @Override
                public void onFailed(int requestAction, String failCode, String failMessage) {
                    // Wraps the reported failure code and message in a BaseException.
                    subscriber.onError(new BaseException(failCode, failMessage));
                }
            });
        });
    }
}
