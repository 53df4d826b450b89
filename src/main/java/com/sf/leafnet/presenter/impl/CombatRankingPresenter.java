/*
 * Fetches the combat ranking for the user's region from the common-URL service and hands a parsed
 * list of CombatRankingBean to the view. The region code always comes from UserInfo. An optional
 * type is added as the month filter. The response body arrives untyped and is converted with
 * GsonUtil. Every outcome reaches the view through getAreaRankInfoResult, with exactly one of the
 * list and the error set.
 */
package com.sf.leafnet.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.CombatRankingBean;
import com.sf.leafnet.presenter.intfc.CombatRankingContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombatRankingPresenter extends BasePresenter<CombatRankingContract.View> implements CombatRankingContract.Presenter {

    @Override
    public void getAreaRankInfo(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", UserInfo.getRegionCode());
        // A null or blank type leaves incMon out of the request, so no month filter is sent.
        if (StringUtil.isNotBlank(type)) {
            map.put("incMon", type);
        }
        RetrofitManager.getInstance()
                .getCommonUrlRetrofit(CommonNetworkService.class, getRequestURL())
                .getRankInfo(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> t) {
                        if (mView == null) return;
                        if (t != null && t.getObj() != null) {
                            // The body is typed Object, so it is converted through a TypeToken to
                            // keep the generic list type.
                            List<CombatRankingBean> list = GsonUtil.obj2Array(t.getObj(), new TypeToken<List<CombatRankingBean>>() {
                            });
                            // An empty list counts as failure, just as a missing body does. Both
                            // yield a BaseException with an empty code and the plugin_load_failure
                            // text.
                            if (list != null && !list.isEmpty()) {
                                mView.getAreaRankInfoResult(list, null);
                            } else {
                                mView.getAreaRankInfoResult(null, new BaseException("", UiUtils.getString(R.string.plugin_load_failure)));
                            }
                        } else {
                            mView.getAreaRankInfoResult(null, new BaseException("", UiUtils.getString(R.string.plugin_load_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView == null) return;
                        mView.getAreaRankInfoResult(null, ex);
                    }
                });
    }

    /**
     * Supplies the common base URL that this presenter passes to getCommonUrlRetrofit.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getCommonUrl();
    }
}
