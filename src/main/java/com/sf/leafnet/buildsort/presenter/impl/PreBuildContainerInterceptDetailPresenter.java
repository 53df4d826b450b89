/*
 * Backs the intercept detail list. It loads and deletes intercept details by type, fetches a
 * waybill's route, and asks the server to bind a child bag to its parent waybill in one step. The
 * first three go through an IInterceptWaybillModel built in the constructor and are registered
 * with addSubscription. oneKeyBuild calls the build-sort service directly at the intercept build
 * URL. Results go to the matching view callback, which is skipped if the view is null. The list
 * and route callbacks also skip a finishing activity and cast the view to BaseActivity.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;
import com.sf.leafnet.buildsort.bean.PageInterceptWaybillBean;
import com.sf.leafnet.buildsort.model.impl.InterceptWaybillImpl;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerInterceptDetailContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerInterceptUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * @文件名 PreBuildContainerInterceptDetailPresenter
 * @描述 预建笼拦截列表界面
 */
public class PreBuildContainerInterceptDetailPresenter extends BasePresenter<PreBuildContainerInterceptDetailContract.View> implements PreBuildContainerInterceptDetailContract.Presenter {

    /**
     * Created once in the constructor and used by the list, delete and route methods, so they all
     * share one model instance.
     */
    private final IInterceptWaybillModel interceptWaybillModel;

    public PreBuildContainerInterceptDetailPresenter() {
        interceptWaybillModel = new InterceptWaybillImpl();
    }

    /**
     * 描述 获取 拦截明细List
     */
    @Override
    public void getInterceptDetailByType(int detailType) {
        // The model emits an untyped object, and GsonUtil.obj2Bean turns it into a
        // PageInterceptWaybillBean only when the view is still alive.
        addSubscription(interceptWaybillModel.queryInterceptDetail(detailType)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            PageInterceptWaybillBean bean = GsonUtil.obj2Bean(o, PageInterceptWaybillBean.class);
                            mView.getInterceptDetailByTypeResult(bean, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.getInterceptDetailByTypeResult(null, baseException);
                        }
                    }
                }));
    }

    /**
     * 描述 删除 拦截明细List
     */
    @Override
    public void deleteInterceptDetailByType(int detailType) {
        addSubscription(interceptWaybillModel.deleteCurrentInterceptList(detailType)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // A null exception is how the view learns the delete succeeded.
                            mView.deleteInterceptDetailByTypeResult(null);
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.deleteInterceptDetailByTypeResult(baseException);
                        }
                    }
                }));
    }

    /**
     * 描述 查询运单路由
     * 参数
     * bean ： 本地运单
     */
    @Override
    public void queryWaybillRouteInfo(InterceptWaybillBean bean) {
        //主动获取路由
        WaybillEntity waybillEntity = new WaybillEntity();
        // Only the waybill number is copied from the list row into a fresh entity; the rest of the
        // entity keeps its defaults.
        waybillEntity.setWaybill(bean.getWaybillNo());
        // Only _onSuccess is overridden here, so this method itself makes no view call when the
        // route lookup fails.
        addSubscription(interceptWaybillModel.onQueryRlsByBno(waybillEntity, "1").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                if (null != mView && !((BaseActivity) mView).isFinishing()) {
                    // The original row bean is passed back with the route so the view can tell
                    // which row the reply belongs to.
                    mView.queryWaybillRouteInfoResult(rlsWaybillBean, bean);
                }
            }
        }));
    }

    /**
     * 描述 一键集成子件袋
     * 参数
     * destCode 目的地
     */
    @Override
    public void oneKeyBuild(InterceptWaybillBean bean, String destCode, long waybillMask, WaybillEntity item) {
        // item supplies the child waybill's number, sort code and transit code. bean supplies
        // momWaybillNo, and destCode and waybillMask are sent exactly as the caller passed them.
        Map<String, Object> map = new HashMap<>();
        map.put("waybillNo", item.getWaybill());
        map.put("momWaybillNo", bean.getWaybillNo());
        map.put("waybillSortCode", item.getSortCode());
        map.put("bagDestCode", destCode);
        map.put("waybillMask", waybillMask);
        map.put("destTransCode", item.getTransitCode());
        // 接口名称：预建笼拦截支持一键合包消费
        // 接口描述：预建笼拦截支持一键合包消费
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerInterceptUtils.getBuildRequestURL()).
                oneKeySubMainBuild(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> httpResult2TBean) {
                        // This handler checks only for a null view, with no activity cast or
                        // finishing check.
                        if(mView == null){
                            return;
                        }
                        // A missing body or object is reported with the build-failure message and
                        // a null result.
                        if(httpResult2TBean == null || httpResult2TBean.getObj() == null){
                            mView.oneKeyBuildResult(null,new BaseException("", UiUtils.getString(R.string.prebuild_build_fail)));
                            return;
                        }
                        MixBuildBagBean obj = httpResult2TBean.getObj();
                        mView.oneKeyBuildResult(obj,null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if(mView == null){
                            return;
                        }
                        mView.oneKeyBuildResult(null,e);
                    }
                });
    }

}
