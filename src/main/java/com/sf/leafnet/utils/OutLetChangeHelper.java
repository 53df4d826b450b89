/*
 * Lets the user switch the outlet their account works under. checkAccount fetches the sites for an
 * employee code, flattens each site and its child sites into mDeptList, and shows a bottom dialog
 * to pick one. Picking a site runs requestUserData, which wipes cached data, writes the new code
 * into UserInfo and then runs the open-config check followed by the position-control check. Only
 * when both checks pass does requestOtherData refresh the outlet's data and report success; on
 * either error the previous org info is restored and the listener hears onChangeFailed. One shared
 * instance keeps the list, dialog, saved org info, listener and subscriptions between calls, so
 * checkAccount must run first because it sets mContext.
 */
package com.sf.leafnet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.MessageEvent;
import com.sf.basebiz.bean.NetSiteInfo;
import com.sf.basebiz.bean.personal.CommonInfoUtils;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.EmpListUtils;
import com.sf.basebiz.utils.GpsUtils;
import com.sf.basebiz.utils.LoadCheckDeptCodeUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.buildBag.BuildBagSortUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.DeptCodeBean;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.push.TcpNotifyReceiver;
import com.sf.leafnet.view.act.MainActivity;
import com.sf.leafnet.view.custom.PopBottomCommonDeptDialog;
import com.sf.leafnet.xlog.AppContext;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * um的账号信息切换派件网点处理帮助类
 * 切换子网点程序进行清库，并请求一些通用信息的刷新拉取,提供回调告知界面结果
 */
public class OutLetChangeHelper implements UEBottomPopDialog.OnItemClickListener {

    private static final String TAG = "OutLetChangeHelper";

    /**
     * Picker currently on screen; set by showChangeOutletDialog and set back to null by
     * dismissDeptDialog.
     */
    private PopBottomCommonDeptDialog deptDialog;
    /**
     * Soft reference to the activity passed to the last checkAccount, so this long-lived singleton
     * does not hold it strongly; every use checks get() for null first.
     */
    private SoftReference<BaseActivity> mContext;
    private UEBottomPopDialog mDialog;
    /**
     * Org name and code to restore when a switch fails; checkAccount fills them from UserInfo, and
     * setPreOrgInfo can overwrite them afterwards.
     */
    private String mPreOrgName;
    private String mPreOrgCode;
    private OnChangeOutletListener mListener;
    /**
     * Collects the subscriptions from checkAccount and requestUserData so onDestroy can cancel
     * them together.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Flat list behind the picker: each top-level site followed by its child sites, rebuilt by
     * every successful checkAccount.
     */
    private final List<DeptCodeBean> mDeptList = new ArrayList<>();

    /**
     * Returns the single instance that the holder class creates on first access.
     */
    public static OutLetChangeHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Receives the result of a switch; onChangeSuccess gets the new dept code once
     * requestOtherData has started its refreshes.
     */
    public interface OnChangeOutletListener {
        void onChangeSuccess(String deptCode);
        void onChangeFailed();
    }

    public void setOnChangeOutletListener(OnChangeOutletListener listener) {
        mListener = listener;
    }

    private SharedPreferences getSharePreference() {
        // Mode 0 is Context.MODE_PRIVATE; this file holds the cached app switch data read by
        // resetAppSwitch.
        return AppContext.getAppContext().getSharedPreferences("app_switch_config_cache", 0);
    }

    public void removeOutletListener() {
        mListener = null;
    }

    /**
     * 重置缓存appSwitch
     */
    private void resetAppSwitch() {
        // Reapplies the cached switch data after a failed switch; a missing or empty cache leaves
        // the current switch data as it is.
        String cacheValue = getSharePreference().getString("app_switch", "");
        if (!TextUtils.isEmpty(cacheValue)) {
            CheckOpenUtils.getInstance().saveSwitchData(null, cacheValue, false);
        }
    }

    private void showChangeOutletDialog(Context context) {
        dismissDeptDialog();
        // The dialog is given mDeptList itself, so the positions it reports index straight into
        // this list.
        deptDialog = new PopBottomCommonDeptDialog((BaseActivity)context, UiUtils.getString(R.string.select_op_net), mDeptList, new PopBottomCommonDeptDialog.OnDialogListener() {

            @Override
            public void setSelectContent(int position, boolean isTopData) {
                // Tapping the top marker of a site that is already common only removes the common
                // mark and does not switch outlets; any other tap switches to the site, and a top
                // tap also marks it common.
                if (isTopData && StringUtil.isNotBlank(mDeptList.get(position).getCommonTag())) {
                    // 取消topData置顶
                    // 1. 实体类置空
                    uploadCommonOrgCode(mDeptList.get(position), true);
                    // 关闭弹窗
                    dismissDeptDialog();
                } else {
                    requestUserData(mDeptList.get(position));
                    if (isTopData) {
                        // 上传Common网点
                        uploadCommonOrgCode(mDeptList.get(position), false);
                        // Records the set-common action with the site level and whether the user
                        // had more than one site to choose from.
                        SfGatherUtils.getInstance().deptSetCommon(mDeptList.get(position).getDeptLevel(),
                                mDeptList.size() > 1, context.getClass().getName());
                    } else {
                        // A plain pick shows the success toast at once, before requestUserData's
                        // asynchronous checks have finished.
                        LoadCheckDeptCodeUtils.setCheckShowTip(true);
                        ToastUtil.showToast(UiUtils.getString(R.string.select_dept_chang_success));
                    }
                    dismissDeptDialog();
                }
            }
        });
        deptDialog.show();
    }

    /**
     * Overrides the org info restored on failure; a later checkAccount replaces it with UserInfo
     * values again.
     */
    public void setPreOrgInfo(String orgCode, String orgName) {
        mPreOrgCode = orgCode;
        mPreOrgName = orgName;
    }


    /**
     * Saves the current org code and name for rollback, then queries the employee's sites on an IO
     * thread and handles the result on the main thread.
     */
    public void checkAccount(final BaseActivity context, String empCode) {
        mContext = new SoftReference<BaseActivity>(context);
        mPreOrgCode = UserInfo.getOrgCode();
        mPreOrgName = UserInfo.getDeptName();
        context.showLoadingDialog();
        Map<String, String> params = new HashMap<>(1);
        params.put("empCode", empCode);
        // Wraps the callback-style POST in an Observable so the result can be moved to the main
        // thread and disposed.
        Disposable realMain = Observable.create(new ObservableOnSubscribe<List<NetSiteInfo>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<NetSiteInfo>> emitter) throws Exception {
                String serviceUrl = BuildConfigUtils.getCommonUrl() + "checkup/queryNetSiteInfo";
                ComRequestManager.sendPostHttpRequest(serviceUrl, params, new ICallBack2() {
                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        emitter.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int code, Object data) {
                        try {
                            List<NetSiteInfo> resList = GsonUtil.obj2Array(data, new TypeToken<List<NetSiteInfo>>() {
                            });
                            // A null or empty parsed list, or a parse exception, falls through to
                            // the -1001 JSON parse error, so the success consumer only receives a
                            // non-empty list.
                            if (resList != null && resList.size() > 0) {
                                emitter.onNext(resList);
                                emitter.onComplete();
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("MainAppTag", "getCheckResUser parse json # e=" + e);
                        }
                        emitter.onError(new BaseException("-1001",
                                HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                    }

                    @Override
                    public void onSuccess(int httpStatusCode, List<ExtraBean> headers, Object data) {
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NetSiteInfo>>() {
                    @Override
                    public void accept(List<NetSiteInfo> resList) throws Exception {
                        context.hideLoadingDialog();
                        // Both branches clear the previous entries, so sites never pile up across
                        // calls.
                        if (resList.isEmpty()) {
                            mDeptList.clear();
                        } else {
                            mDeptList.clear();
                            for (NetSiteInfo netSiteInfo : resList) {
                                if (netSiteInfo != null) {
                                    // Top-level sites get level 3; the site whose code matches the
                                    // stored common operate code is tagged "common" so the picker
                                    // can mark it.
                                    DeptCodeBean bean = new DeptCodeBean(netSiteInfo.getCode(), netSiteInfo.getName());
                                    bean.setDeptLevel(3);
                                    if (TextUtils.equals(CommonInfoUtils.getCommonOperateCode(), netSiteInfo.getCode())) {
                                        bean.setCommonTag("common");
                                    }
                                    mDeptList.add(bean);
                                    // Child sites follow their parent with level 4; for example,
                                    // site A with children A1 and A2 and site B with none gives
                                    // [A(3), A1(4), A2(4), B(3)].
                                    if (netSiteInfo.getChildSiteList() != null && netSiteInfo.getChildSiteList().size() > 0) {
                                        for (NetSiteInfo subSiteInfo : netSiteInfo.getChildSiteList()) {
                                            DeptCodeBean deptCodeBean = new DeptCodeBean(subSiteInfo.getCode(), subSiteInfo.getName());
                                            deptCodeBean.setDeptLevel(4);
                                            if (TextUtils.equals(CommonInfoUtils.getCommonOperateCode(), subSiteInfo.getCode())) {
                                                deptCodeBean.setCommonTag("common");
                                            }
                                            mDeptList.add(deptCodeBean);
                                        }
                                    }
                                }
                            }
                        }
                        showChangeOutletDialog(context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error only the loading dialog is hidden and the error logged; no
                        // picker is shown and the listener is not called.
                        context.hideLoadingDialog();
                        Log.e("MainAppTag", "checkAccount error # e=" + throwable);

                    }
                });
        mCompositeDisposable.add(realMain);
    }

    /**
     * Item click handler for UEBottomPopDialog: the last row only closes the dialog, a row
     * matching the current dept code closes it without switching, and any other row notifies the
     * main activity and starts requestUserData.
     */
    @Override
    public void onClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != mDeptList.size() - 1) {
            if (TextUtils.equals(UserInfo.getDeptCode(), mDeptList.get(position).getCode())) {
                dismissDeptDialog();
                return;
            }
            // Reads mContext, so this handler needs checkAccount to have run first.
            if (mContext.get() != null) {
                ((MainActivity) mContext.get()).notifyIndex();
            }
            requestUserData(mDeptList.get(position));
        }
        dismissDeptDialog();
    }

    /**
     * Closes the picker only when it is attached, but always drops the reference so the next show
     * builds a new dialog.
     */
    public void dismissDeptDialog() {
        if (deptDialog != null && deptDialog.isAdded()) {
            deptDialog.onDismiss();
        }
        deptDialog = null;
    }

    /**
     * Wipes basic preference data, the unread message count and all database tables, so cached
     * data of the previous outlet is dropped before the new one loads.
     */
    private void clearTableSpData() {
        //清除sp数据
        AppBaseUtils.clearBasicSpData();
        //清除未读条数
        PreferenceUtils.putInt("key_message_count", 0);
        //清除数据库表
        DaoUtils.clearAllTableData();
    }


    /**
     * um 账号所属网点信息切换后请求排除异常，拉取通用信息
     */
    private void requestUserData(DeptCodeBean deptCodeBean) {
        // A null bean or blank code returns before any state changes and before the loading dialog
        // is shown.
        if (deptCodeBean == null || TextUtils.isEmpty(deptCodeBean.getCode())) {
            return;
        }
        if (mContext.get() != null) {
            mContext.get().showLoadingDialog();
        }
        // The wipe happens before the new code is written, so the later refreshes fill the tables
        // for the new outlet.
        clearTableSpData();

        //切换成功刷新UserInfo信息
        UserInfo.setDeptCode(deptCodeBean.getCode());
        // Dept and org code both take the selected code. On failure both are reset to mPreOrgCode,
        // and the dept name to mPreOrgName when one is stored.
        UserInfo.setOrgCode(deptCodeBean.getCode());
        UserInfo.setDeptName(deptCodeBean.getDesc());
        // Tells the plugin host to refresh its user info with the new code before the checks have
        // confirmed the switch.
        RePluginHostEvent.Companion.getInstance().sendUserServiceData("leafnet_refresh_user_info", deptCodeBean.getCode());

        // Built but not subscribed here; it runs only when the flatMap below returns it after the
        // open-config check succeeds, so the two checks run one after the other.
        Observable<Boolean> positionControl = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) {
                // A false result becomes onError carrying the callback's error, which the rollback
                // consumer below handles.
                PositionControl.onPositionControlConfig((resCode, error) -> {
                    if (resCode) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        emitter.onError(error);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Chain: the open-config check, then position control; an error from either skips
        // requestOtherData and goes to the rollback consumer.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                CheckOpenUtils.getInstance().onCheckOpenConfig((resCode, error) -> {
                    if (resCode) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        emitter.onError(error);
                    }
                });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                        return positionControl;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bool) {
                        requestOtherData(deptCodeBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // um账号切换，对功能执行权限排查失败，恢复原有um账号信息，结果提示失败
                        UserInfo.setDeptCode(mPreOrgCode);
                        UserInfo.setOrgCode(mPreOrgCode);
                        if (mPreOrgName != null) {
                            UserInfo.setDeptName(mPreOrgName);
                        }
                        // SWITCHDEPTCODE is emptied on failure; requestOtherData writes it only
                        // after both checks succeed.
                        PreferenceUtils.putString("SWITCHDEPTCODE", "");
                        resetAppSwitch();
                        if (mListener != null) {
                            mListener.onChangeFailed();
                        }
                        if (mContext.get() != null) {
                            mContext.get().hideLoadingDialog();
                        }
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * um账号网点切换成功后请求拉取其余的所属网点相关信息，结果返回用于通知界面
     *
     */
    public void requestOtherData(DeptCodeBean deptCodeBean) {
        // Runs on the main thread after both checks pass and starts the per-outlet refreshes; it
        // checks none of their results.
        PushMessageBeanUtils.reloadMsgForLogin();
        //获取app更新标识
        AppUpdaterUtils.initAppUpdateTag();
        PreferenceUtils.putString("sp_main_icon_seq", "");
        // 通知处的数据更新
        EventBus.getDefault().post(new MessageEvent("update_db"));
        //请求位置管控信息
        EventBus.getDefault().post(new MessageEvent("position_control_update"));
        // 拉取网点属性
        BasicUtils.queryDeptProperty();
        // 拉取网点个性模式
        CustomBatchUtils.getInstance().downloadCustomInfo();
        // 拉取预建包规则
        PrebuildRuleUtil.getInstance().downloadBuildTable();
        PrebuildRuleUtil.getInstance().downloadDistanceTable();
        // 拉取关联网点信息
        GpsUtils.getInstance().downloadRelativeDeptInfo();
        TaskMessageInfoMgr.getInstance().init();

        // The listener hears success before SWITCHDEPTCODE is saved and before the loading dialog
        // is hidden.
        if (mListener != null) {
            mListener.onChangeSuccess(deptCodeBean.getCode());
        }
        Log.i(TAG, " requestUserData SWITCHDEPTCODE" + deptCodeBean.getCode());
        PreferenceUtils.putString("SWITCHDEPTCODE", deptCodeBean.getCode());

        // Asks the plugin host to set the push tags for the new code.
        RePluginHostEvent.Companion.getInstance().sendPushData("setPushTagsByUserInfo", deptCodeBean.getCode());

        if (mContext.get() != null) {
            mContext.get().hideLoadingDialog();
        }
        // 消息列表获取
        PushMessageBeanUtils.reloadMsgForLogin();
        // 领派件任务查询
        PushMessageBeanUtils.getPushMsgTask();
        //网点切换刷新推送状态
        PushMessageBeanUtils.isChangeOrgCode = true;
        TcpNotifyReceiver.extraBindAlias();
        // 拉取离线任务
        OfflineUtils.getInstance().getOfflineTask();
        // 刷新建包批次信息
        BuildBagSortUtils.INSTANCE.queryDeptBatchList();
        //拉取员工信息
        EmpListUtils.downloadEmpListInSameDept();
    }


    /**
     * Updates the in-memory common operate dept (cleared on cancel, set to the site otherwise) and
     * PUTs the whole common info bean, converted to a map, to the employee's CommonInfo path; a
     * failed upload is only logged and the local change stays.
     */
    private void uploadCommonOrgCode(final DeptCodeBean data, final boolean isCancel) {
        String ossUrl = BuildConfigUtils.getOSSUrl() + UserInfo.getEmpCode() + "/CommonInfo";
        if (isCancel) {
            CommonInfoUtils.updateOperateDept(null, null);
        } else {
            CommonInfoUtils.updateOperateDept(data.getCode(), data.getDesc());
        }
        ComRequestManager.sendHttpPutRequest(ossUrl, null, GsonUtil.json2Map(GsonUtil.bean2Json(CommonInfoUtils.commonInfoBean)), 0, 0, 0, new ICallBack2() {
            @Override
            public void onFailed(int code, String errorCode, String errorMsg) {
                Log.i("MainAppTag", "OutLetChangeHelper : uploadCommonOrgCode fail " + errorMsg);
            }

            @Override
            public void onSuccess(int code, Object data) {
                Log.i("MainAppTag", "OutLetChangeHelper : uploadCommonOrgCode success");
                // Only a cancel shows a toast here; setting a site as common shows none from this
                // callback.
                if (isCancel) {
                    ToastUtil.showToast(UiUtils.getString(R.string.select_dept_tip_cancel_success));
                }
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> headers, Object data) {
            }
        });
    }

    /**
     * Cancels pending site queries and switch checks; clear, unlike dispose, keeps the container
     * usable, so the singleton can add new subscriptions later.
     */
    public void onDestroy() {
        if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Holder idiom: INSTANCE is created once, on the first getInstance call, under the JVM's
     * thread-safe class initialization.
     */
    private static class SingletonHolder {
        private static final OutLetChangeHelper INSTANCE = new OutLetChangeHelper();
    }
}
