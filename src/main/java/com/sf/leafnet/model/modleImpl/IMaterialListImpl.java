/*
 * Loads packing-material categories, and the paged material details of one category, from the
 * server. Each comes as an RxJava 1 Observable that emits one parsed result and completes, or
 * fails with a BaseException. Every subscription posts a fresh request through ComRequestManager
 * on the io scheduler and receives its result on the Android main thread. getClassifyList returns
 * the category list, and queryClassifyDetailList takes paging values plus a category id.
 */
package com.sf.leafnet.model.modleImpl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MaterialClassifyBean;
import com.sf.leafnet.bean.MaterialDetailHttpBean;
import com.sf.leafnet.model.modelIntfc.IMaterialListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IMaterialListImpl implements IMaterialListModel {

    /**
     * 获取包材分类信息
     */
    @Override
    public Observable<List<MaterialClassifyBean>> getClassifyList(){
        return Observable.create((Observable.OnSubscribe<List<MaterialClassifyBean>>) subscriber -> {
            String url = BuildConfigUtils.getCommonUrl() + "packMaterial/queryPackClassify";
            // The category query takes no parameters, so an empty map is posted as the body.
            ComRequestManager.sendPostHttpRequest(url, new HashMap<String, Object>(), new ICallBack2() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    // The TypeToken carries the generic type List<MaterialClassifyBean> to
                    // GsonUtil so it can build a typed list from the response data.
                    List<MaterialClassifyBean> beans = GsonUtil.obj2Array(data, new TypeToken<List<MaterialClassifyBean>>(){});
                    // Only null counts as no data and becomes a -1 empty-data error; an empty list
                    // passes this check and is emitted as a normal result.
                    if(beans==null){
                        subscriber.onError(new BaseException("-1", UiUtils.getString(R.string.query_data_empty)));
                        return;
                    }
                    subscriber.onNext(beans);
                    subscriber.onCompleted();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }

                @Override
                public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                }

                @Override
                public void onFailed(int requestCode, String errorCode, String erroerMmessage) {
                    subscriber.onError(new BaseException(errorCode, erroerMmessage));
                }
            });
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 获取分类下的包材明细
     */
    @Override
    public Observable<MaterialDetailHttpBean> queryClassifyDetailList(final int currentPage, final int pageSize, final int classifyId) {
        return Observable.create((Observable.OnSubscribe<MaterialDetailHttpBean>) subscriber -> {
            String url = BuildConfigUtils.getCommonUrl() + "packMaterial/queryPackDetailByClassify";
            Map<String, Object> params = new HashMap<>();
            // The paging values and category id are passed on unchanged and are not checked here,
            // so queryClassifyDetailList(1, 20, 7) posts {currentPage: 1, pageSize: 20,
            // classifyId: 7}.
            params.put("currentPage", currentPage);
            params.put("pageSize", pageSize);
            params.put("classifyId", classifyId);
            ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    MaterialDetailHttpBean bean = GsonUtil.obj2Bean(data, MaterialDetailHttpBean.class);
                    // A response that does not map to MaterialDetailHttpBean becomes a -1 error
                    // with the empty-data message. Both branches then fall through to the
                    // unsubscribe below.
                    if (bean == null) {
                        subscriber.onError(new BaseException("-1", UiUtils.getString(R.string.query_data_empty)));
                    }else {
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }
                    if (!subscriber.isUnsubscribed())
                        subscriber.unsubscribe();
                }

                @Override
                public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                }

                @Override
                public void onFailed(int requestCode, String errorCode, String erroerMmessage) {
                    // Request failures pass the server's error code and message on unchanged.
                    subscriber.onError(new BaseException(errorCode, erroerMmessage));
                }
            });
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
