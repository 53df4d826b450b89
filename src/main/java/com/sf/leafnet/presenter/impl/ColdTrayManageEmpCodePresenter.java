/*
 * Manages the employee codes linked to a cold tray box: it lists them, adds and deletes one, and
 * looks up a single code. Each request builds a parameter map and calls MainService through the
 * handover-URL Retrofit client. It then passes success or failure to the attached view. Every
 * callback returns early when mView is null, so a response that arrives after the view is detached
 * is dropped. No state is kept besides the inherited view. onConfirm and onDelEmpCodeSuccess only
 * relay to the view and make no request.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ColdtrayEmpCodeBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.ColdtrayEmpWrappedBean;
import com.sf.leafnet.presenter.intfc.ColdTrayAddEmpCodeConstract;
import com.sf.leafnet.service.MainService;

import java.util.HashMap;
import java.util.Map;

/**
 * = 冷冻箱关联员工
 */
public class ColdTrayManageEmpCodePresenter extends BasePresenter<ColdTrayAddEmpCodeConstract.View> implements ColdTrayAddEmpCodeConstract.Presenter {

    private static final String TAG = "ColdTrayAddEmpCodePrese";

    @Override
    public void queryAllEmpCode(String requiredId, String boxCode, int scene) {
        // The box code is sent under the key notZoneAddr, and the scene number is sent as text, so
        // scene 2 becomes "2".
        Map<String, String> params = new HashMap<>(3);
        params.put("requiredId", requiredId);
        params.put("notZoneAddr", boxCode);
        params.put("sceneType", "" + scene);

        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(MainService.class, null)
                .getAllColdtrayEmpCode(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdtrayEmpWrappedBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<ColdtrayEmpWrappedBean> t) {
                        if (mView == null) {
                            return;
                        }

                        // Any failure, whether a server-side false flag or an empty body, reaches
                        // the view through onGetAllEmpCodeFail as a plain message string.
                        if (t.isSuccess()) {
                            // An empty body is reported with the query_data_empty string rather
                            // than as a success with no list.
                            if (t.getObj() == null) {// 未获取到结果
                                mView.onGetAllEmpCodeFail(UiUtils.getString(R.string.query_data_empty));
                            } else {
                                // Only the wrapper is null-checked, so the task list handed to the
                                // view may itself be null.
                                mView.onGetAllEmpCodeSucc(t.getObj().getTaskEmpInfoList());
                            }
                        } else {
                            mView.onGetAllEmpCodeFail(t.getErrorMessage());
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        // The base error handling runs before the null check, so it still runs
                        // when the view is already gone.
                        super._onError(ex);
                        if (mView == null) {
                            return;
                        }
                        // A null exception yields an empty message instead of a
                        // NullPointerException.
                        mView.onGetAllEmpCodeFail(ex != null ? ex.getErrMsg() : "");
                    }
                });
    }

    @Override
    public void addEmpCode(String empCode, String requiredId, String boxCode, int scene, boolean forceAdd) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("empCode", empCode);
        params.put("requiredId", requiredId);
        params.put("notZoneAddr", boxCode);
        params.put("sceneType", "" + scene);
        // forceAdd is put in the map only when true; for false the key is absent from the request.
        if (forceAdd) {
            params.put("forceAdd", true);
        }

        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(MainService.class, null)
                .addColdtrayEmpCode(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdtrayEmpCodeBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<ColdtrayEmpCodeBean> t) {
                        if (mView == null) {
                            return;
                        }
                        if (t.isSuccess()) {
                            mView.onAddEmpSuccess(t.getObj());
                        } else {
                            // A server-side failure is wrapped in a BaseException so that both
                            // failure paths share one view callback, with empCode identifying
                            // which code failed.
                            mView.onAddEmpFail(empCode, new BaseException(t.getErrorMessage()));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        // Unlike the list and delete requests, this handler does not call the base
                        // _onError.
                        if (mView == null) {
                            return;
                        }
                        mView.onAddEmpFail(empCode, ex);
                    }
                });
    }

    @Override
    public void queryEmpCode(String empCode, boolean skipWeakError) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("empCode", empCode);
        // skipWeakError is sent as a boolean, not as text.
        map.put("skipWeakError", skipWeakError);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(MainService.class, null)
                .queryEmpCode(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdtrayEmpCodeBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<ColdtrayEmpCodeBean> t) {
                        if (mView == null) {
                            return;
                        }
                        if (t.isSuccess()) {
                            mView.onQueryEmpCodeSuccess(t.getObj());
                        } else {
                            // Carries the queried code back with the error so the view knows which
                            // lookup failed.
                            mView.onQueryEmpCodeFail(empCode, new BaseException(t.getErrorMessage()));
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView == null) {
                            return;
                        }

                        mView.onQueryEmpCodeFail(empCode, ex);
                    }
                });
    }

    @Override
    public void onConfirm() {
        if (mView == null) {
            return;
        }
        mView.onConfirm();
    }

    @Override
    public void onDelEmpCodeSuccess(String empCode) {
        if (mView == null) {
            return;
        }
        mView.onDelEmpSuccess(empCode);
    }

    @Override
    public void delEmpCode(String code, String requiredId, String boxCode, int scene) {
        Map<String, String> map = new HashMap<>(4);
        map.put("empCode", code);
        map.put("requiredId", requiredId);
        map.put("notZoneAddr", boxCode);
        map.put("sceneType", "" + scene);

        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(MainService.class, null)
                .delColdtrayEmpCode(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<String>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<String> t) {
                        if (mView == null) {
                            return;
                        }
                        if (t.isSuccess()) {
                            // The view receives the code that was passed in, not the String the
                            // server returned.
                            mView.onDelEmpSuccess(code);
                        } else {
                            mView.onDelEmpFail(t.getErrorMessage());
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        super._onError(ex);
                        if (mView == null) {
                            return;
                        }
                        mView.onDelEmpFail(ex != null ? ex.getErrMsg() : "");
                    }
                });
    }
}
