/*
 * Loads the current employee's combat value and the offline-login switch for the mine screen.
 * getCombatValue runs through the combat value model as a subscription that BasePresenter tracks,
 * and it maps the untyped result to CombatValueBean. getOfflineSwitch instead sends a raw GET
 * through HttpTaskManager and reduces the returned config list to one boolean. The two calls share
 * only the attached view, and they can run in either order.
 */
package com.sf.leafnet.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.IDUtil;
import com.sf.leafnet.BuildConfig;
import com.sf.leafnet.bean.CombatValueBean;
import com.sf.leafnet.bean.OfflineResult;
import com.sf.leafnet.model.modelIntfc.ICombatValueModel;
import com.sf.leafnet.model.modleImpl.CombatValueImpl;
import com.sf.leafnet.presenter.intfc.MineFragContract;
import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.engine.HttpNet;

import java.util.HashMap;
import java.util.List;

public class MineFragPresenter extends BasePresenter<MineFragContract.View> implements MineFragContract.Presenter {

    ICombatValueModel  model  = new CombatValueImpl();

    @Override
    public void getCombatValue() {
        // The employee code is read from UserInfo when the method runs, so the request uses
        // whichever code is stored at that moment.
        addSubscription(model.getCombatValue(UserInfo.getEmpCode(),"").subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object o) {
                if (null != o) {
                    CombatValueBean combatValueBean = GsonUtil.obj2Bean(o, CombatValueBean.class);
                    mView.onGetCombatValueSuccess(combatValueBean);
                }else{
                    // A null payload counts as failure, and this subscriber is dropped from the
                    // presenter's tracked subscriptions.
                    mView.onGetCombatValueFail("");
                    removeSubscription(this);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onGetCombatValueFail(e.getErrMsg());
                removeSubscription(this);
            }
        }));
    }

    @Override
    public void getOfflineSwitch(Context context) {
        HashMap<String, String> headMaps = new HashMap<String, String>();
        // The config lives on the server that the setting of BuildConfig.SERVER names.
        String apiUrl =  BuildConfig.SERVER + "/offline/app/config";
        byte[] content = new byte[0];
        HttpRequestTask task = new HttpRequestTask.Builder().builderContext(context).builderListener(new HttpRequestListener() {
            @Override
            public boolean onSuccess(int taskId, final String result) {
                // The reply can arrive after the view is detached, so it stops here instead of
                // touching a null view.
                if(mView==null){
                    return false;
                }

                // The first entry whose app key is login and whose value is 1 switches the feature
                // on, and entries with other keys are ignored. With [{login,0},{login,1}], the
                // loop skips the first entry and returns true on the second, so any matching
                // duplicate wins. If no entry matches, the result is false.
                List<OfflineResult> offlineResults = GsonUtil.json2Array(result, new TypeToken<List<OfflineResult>>() {});
                for(OfflineResult offlineResult:offlineResults){
                    if(TextUtils.equals(offlineResult.getAppKey(),"login")){
                        if(TextUtils.equals(offlineResult.getValue(),"1")){
                            mView.offlineSwitchResult(true);
                            return false;
                        }
                    }
                }

                mView.offlineSwitchResult(false);
                return false;
            }

            @Override
            public void onFailed(int taskId, int httpResultCode, String errorInfo) {
                if(mView==null){
                    return ;
                }
                // A failed request is reported to the view the same way as the switch being off.
                mView.offlineSwitchResult(false);
            }
        }).builderHeaders(headMaps)
                .builderContent(content)
                .builderMethod(HttpNet.HttpMethod.METHOD_GET)
                .builderConnectTimeOut(15)
                .builderUrl(apiUrl).build();
        // The task id is the hash code of the value from IDUtil.getUUID, giving each call its own
        // id for HttpTaskManager.
        task.setTaskId(IDUtil.getUUID().hashCode());
        task.setHandler(null);
        HttpTaskManager.getInstance().startHttpTask(task);
    }

}
