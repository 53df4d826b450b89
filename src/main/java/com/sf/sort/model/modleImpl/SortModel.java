/*
 * Wraps four callback-style network calls as RxJava 1 Observables: a waybill route lookup, two
 * address-correction uploads and a bag lookup by package number. Each method builds its request
 * inside Observable.create, so nothing is sent until a subscriber attaches, and each new
 * subscription sends the request again. The helper's callback becomes onNext plus onCompleted on
 * success, or onError on failure, and the subscription is then released. Setup runs on an io or
 * new thread and results are delivered on the Android main thread, so subscribers can update views
 * directly.
 */
package com.sf.sort.model.modleImpl;

import android.text.TextUtils;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryBuildBagInfoByPackageNoUtils;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.sort.bean.GisAoiCorrectLastBean;
import com.sf.sort.bean.GisCorrectLastBean;
import com.sf.sort.model.modelIntfc.ISortModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no state of its own; each method works only from its arguments, UserInfo and the network
 * helpers.
 */
public class SortModel implements ISortModel {

    /**
     * Looks up route information for one waybill through NetQueryRlsUtils, starting on an io
     * thread.
     */
    @Override
    public Observable<RlsWaybillBean> route(final String waybill, final String mark) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // Only the waybill number is set on the entity; mark and the fixed value 2 are
                // handed to NetQueryRlsUtils as they are.
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(waybill);
                NetQueryRlsUtils.getInstance().onQueryRls(entity, mark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean bean) {
                        // RlsCallBack has only a result method, so no onError is raised here;
                        // whatever bean arrives, null included, is emitted and then the stream
                        // completes.
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                        // Releases the subscription after the terminal event; the check skips the
                        // call when the subscriber is already released.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts a GIS address correction built from a GisCorrectLastBean to the build-unit
     * commonBuildBag/addressCorrect endpoint. The server's Boolean reply decides the outcome: true
     * is emitted and completes the stream, false becomes an error with blank message and code, and
     * a request failure becomes an error carrying the callback's message and code.
     */
    @Override
    public Observable<Boolean> uploadGis(GisCorrectLastBean bean) {
        // Uses Schedulers.newThread, so each subscription gets a fresh thread for building and
        // sending the request.
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            Map<String, Object> params = new HashMap<>();
            params.put("team", bean.getTeam());
            params.put("operateEmpCode", bean.getOperateEmpCode());
            params.put("sortPlanName", bean.getSortPlanName());
            params.put("cellNo", bean.getCellNo());
            params.put("bagDestCode", bean.getBagDestCode());
            // waybillInfoList goes into the body only when it has at least one entry; a null or
            // empty list leaves the key out rather than sending it empty.
            if (bean.getWaybillInfos() != null && !bean.getWaybillInfos().isEmpty()) {
                params.put("waybillInfoList", bean.getWaybillInfos());
            }
            params.put("orgCode", bean.getOrgCode());
            params.put("flag", bean.getFlag());
            params.put("planType", bean.getPlanType());
            params.put("destCityCode", bean.getDestCityCode());
            params.put("waybillDestCode", bean.getTeam());
            params.put("bagTitleInfo", bean.getBagTitleInfo());
            // A fixed extendAttach1 header goes with the request; the map is sized for that single
            // entry.
            Map<String, String> headerMap = new HashMap<>(1);
            headerMap.put("extendAttach1", "BQ");
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "commonBuildBag/addressCorrect", params, headerMap, new ICallBack2() {
                @Override
                public void onSuccess(int code, Object object) {
                    Boolean bean = (Boolean) object;
                    // Only a true reply counts as success; false is raised as a BaseException with
                    // blank fields, so subscribers handle it through onError like any other
                    // failure.
                    if (bean) {
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new BaseException("", ""));
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }

                @Override
                public void onFailed(int code, String message, String contentCode) {
                    // A null message or content code is replaced with an empty string, so the
                    // BaseException given to subscribers never holds null in either field.
                    subscriber.onError(new BaseException(message == null ? "" : message, contentCode == null ? "" : contentCode));
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }

                }

                // Left empty: this upload reacts only to the two-argument success callback and to
                // onFailed.
                @Override
                public void onSuccess(int code, List<ExtraBean> list, Object object) {

                }
            });
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts an AOI sort correction to aoiBuildBag/aoiSortCorrect and turns the reply into stream
     * events by the same rules as uploadGis. Unlike uploadGis, the org, city and operator codes
     * are read from the logged-in UserInfo, not from the bean, which supplies the plan, cell, AOI,
     * collector and waybill details.
     */
    @Override
    public Observable<Boolean> uploadAoiGis(GisAoiCorrectLastBean bean) {
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            Map<String, Object> params = new HashMap<>();
            params.put("orgCode", UserInfo.getOrgCode());
            params.put("cityCode", UserInfo.getCityCode());
            params.put("operateEmpCode", UserInfo.getEmpCode());
            params.put("planType", bean.getPlanType());
            params.put("bagDestCode", bean.getBagDestCode());
            params.put("cellNo", bean.getCellNo());
            params.put("aoiAreaId", bean.getAoiAreaId());
            params.put("correctChannel", bean.getCorrectChannel());
            // As in uploadGis, the waybill list is left out when null or empty, though here the
            // key is named waybillInfos.
            if (bean.getWaybillInfos() != null && !bean.getWaybillInfos().isEmpty()) {
                params.put("waybillInfos", bean.getWaybillInfos());
            }
            params.put("flag", bean.getFlag());
            params.put("realCollectorCode", bean.getRealCollectorCode());
            params.put("cellType", bean.getCellType());
            params.put("teamCode", bean.getTeamCode());
            params.put("cellChannelFlag", bean.getCellMark());
            // correctReason and outDeptFlag are optional: TextUtils.isEmpty treats both null and
            // "" as absent, so neither key is sent unless it holds text.
            if (!TextUtils.isEmpty(bean.getCorrectReason())) {
                params.put("correctReason", bean.getCorrectReason());
            }

            if (!TextUtils.isEmpty(bean.getOutDeptFlag())) {
                params.put("outDeptFlag", bean.getOutDeptFlag());
            }

            // The collector name comes from the bean's employee name, while operateEmpCode above
            // comes from UserInfo; the two are read from different sources.
            params.put("collectorName", bean.getEmpName());

            Map<String, String> headerMap = new HashMap<>(1);
            headerMap.put("extendAttach1", "BQ");
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSortCorrect", params,
                    headerMap, new ICallBack2() {
                        @Override
                        public void onSuccess(int code, Object object) {
                            Boolean bean = (Boolean) object;
                            // Only a true reply completes the stream; false is raised as an error
                            // with blank message and code.
                            if (bean) {
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("", ""));
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                        // Left empty, as in uploadGis; only the two-argument success callback and
                        // onFailed are handled.
                        @Override
                        public void onSuccess(int code, List<ExtraBean> list, Object obj) {

                        }

                        @Override
                        public void onFailed(int code, String message, String contentCode) {
                            // Null message and code are turned into empty strings before the error
                            // is raised.
                            subscriber.onError(new BaseException(message == null ? "" : message, contentCode == null ? "" : contentCode));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }

                        }
                    });
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Fetches bag-building info for a package number on an io thread. The helper's own success
     * flag picks the path: on success the bean is emitted and the stream completes, otherwise the
     * helper-supplied BaseException is passed to onError unchanged.
     */
    @Override
    public Observable<BuildBagInfo> onGetBuildBagInfo(final String packageNo) {
        return Observable.create(new Observable.OnSubscribe<BuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super BuildBagInfo> subscriber) {
                NetQueryBuildBagInfoByPackageNoUtils.getInstance().onQueryBuildBagInfo(packageNo,
                        new NetQueryBuildBagInfoByPackageNoUtils.BuildBagInfoCallBack() {
                            @Override
                            public void onResultData(boolean isSuccess, BuildBagInfo bean, BaseException errorBean) {
                                if (isSuccess) {
                                    subscriber.onNext(bean);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(errorBean);
                                }
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getAoiPoint(String aoiAreaId, String cellNo) {
        return null;
    }

}
