/*
 * Runs the startup step once the user is marked as logged in: a loading screen stays up while the
 * presenter loads user info, organisation choices and on/off configuration, and then the next
 * screen opens. onRequestData resets several stored values, starts location, registers the push
 * receiver and asks the presenter for user info. The presenter answers through the
 * LoadingContact.View callbacks below. userInfoResult either sends offline mode to a
 * crash-operation screen or requests common info. checkMixResUserResult applies or lets the user
 * pick an organisation and binds push tags, and loadOnOffInfoResult launches the forwarded intent
 * or the main screen before finishing. Load failures send a to_login event to the host and close
 * this screen.
 */
package com.sf.leafnet.loadplugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.LoadCheckDeptCodeUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.DeptCodeBean;
import com.sf.leafnet.loadplugin.impl.LoadingPresenter;
import com.sf.leafnet.loadplugin.interfaces.LoadingContact;
import com.sf.leafnet.push.PushManager;
import com.sf.leafnet.push.TcpNotifyReceiver;
import com.sf.leafnet.utils.LoginManager;
import com.sf.leafnet.utils.NormalProcessUtils;
import com.sf.leafnet.utils.PushMessageBeanUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.monitor.engine.AddressCacheEngine;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class LoadingPluginActivity extends BaseActivity<LoadingContact.View, LoadingContact.Presenter> implements LoadingContact.View {

    /**
     * Tracks the "common use" radio in the organisation dialog; if it is set when an organisation
     * is applied, that organisation is uploaded as the user's common one.
     */
    private boolean isSelectCommon = false;
    private TwoButtonDialog mDialog;

    @Override
    public LoadingContact.Presenter createPresenter() {
        return new LoadingPresenter();
    }

    @Override
    protected void onPrepareView() {
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_loading_plugin;
    }

    @Override
    protected void onRequestData() {
        setTitleVisible(false);
        LoginManager.getInstance().setLoginState(true);
        //建立gps监听
        LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLocation();
        //注册广播
        PushManager.registerPushReceiver(getApplicationContext());
        //重置切换的机构编码
        Log.i(TAG, "LoadingPluginActivity onRequestData SWITCHDEPTCODE");
        // Cleared before any organisation is chosen; setUserResult writes the selected code back
        // under this key.
        PreferenceUtils.putString("SWITCHDEPTCODE", "");
        //清除拦截次数
        PreferenceUtils.putString("wi_all_intercept_times", "");
        //保存反馈活动页面显示字段
        PreferenceUtils.putBoolean("active_page_show", true);
        //请求定位
        startRequestLocation();
        //初始化是否为内部机型
        DeviceUtil.initPhoneIsInnerMachine();
        //是否可以开启拍照辅助功能
        boolean openCamera = PreferenceUtils.getBoolean("open_camera");
        DeviceUtil.isOpenCamera(openCamera);
        //加载用户信息
        ((LoadingContact.Presenter) getPresenter()).loadUserInfo(this);
        // 存储台湾开关状态
        ThreadPoolManager.getInstance().schedule(() -> BuildConfigUtils.registerTaiwanState(), "LoadingPluginActivity");
        InterceptFromServiceUtils.getInstance().clearDialog();
        //开启组织编码检查提示
        LoadCheckDeptCodeUtils.setCheckShowTip(true);
    }

    private void startRequestLocation() {
        // Only on the two device models checked here is a broadcast sent to the named package
        // asking it to switch GPS on; LocationUtils then requests location on every device.
        if (DeviceUtil.isModelHHT7() || DeviceUtil.isModelHHT8()) {
            Intent intent = new Intent();
            intent.setPackage("com.brivavio.seuicserver");//包名
            intent.setAction("com.solrodor.interface.gps");//动作字符串
            intent.putExtra("switch", true);
            sendBroadcast(intent);
        }
        // 请求定位
        LocationUtils.getInstance(AppContext.getAppContext()).getLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void userInfoResult(boolean success) {
        Intent intent = getIntent();
        boolean isOfflineMode = intent.getBooleanExtra("offlineMode", false);
        // Offline mode skips the organisation and on/off steps entirely, whatever the user-info
        // result was.
        if (isOfflineMode) {
            //离线模式进入崩溃操作页面
            Intent intent2 = new Intent();
            intent2.setAction("com.sf.leafnet.view.act.CrashOperationActivity");
            startActivity(intent2);
            finish();
        } else {
            if (success) {
                //获取通用信息
                ((LoadingContact.Presenter) getPresenter()).getCommonInfo(UserInfo.getEmpCode());
            }else {
                loadFailure();
            }
        }

    }

    @Override
    protected void onStop() {
        try {
            // Any exception thrown by the superclass onStop is swallowed, so stopping this screen
            // does not crash the process.
            super.onStop();
        }catch (Exception e){
        }

    }

    @Override
    public void checkMixResUserResult(List<DeptCodeBean> responseData, BaseException ex) {
        // There are three outcomes. A list is applied directly if it has one entry and otherwise
        // goes through showCheckDlg, which also handles an empty list. An error goes back to
        // login. If there is neither, tags are bound to the stored org code and on/off info is
        // loaded straight away.
        if (responseData != null) {
            if (responseData.size() != 1) {
                showCheckDlg(responseData);
            } else {
                setUserResult(responseData.get(0));
            }
            // Tags for every candidate are bound here only when the per-selection tagging flag is
            // off; when it is on, setUserResult tags just the chosen code.
            if (!CheckOpenUtils.getInstance().getOpenPushTag()) {
                //设置用户和客户端标签关系
                bindTags(responseData);
            }
        } else if (ex != null) {
            loadFailure();
        } else {
            bindTags(null);
            ((LoadingContact.Presenter) getPresenter()).loadOnOffInfo(this);
        }
    }

    private void bindTags(List<DeptCodeBean> data) {
        // With no codes, the user's stored org code becomes the only tag; otherwise the codes are
        // comma-joined, so [A, B, C] gives "A,B,C".
        if (data == null || data.isEmpty()) {
            RePluginHostEvent.Companion.getInstance().sendPushData("setPushTagsByUserInfo", UserInfo.getOrgCode());
        } else {
            int count = 0;
            StringBuilder builder = new StringBuilder();
            for (DeptCodeBean deptCodeBean : data) {
                count++;
                builder.append(deptCodeBean.getCode());
                if (count != data.size()) {
                    builder.append(",");
                }
            }
            RePluginHostEvent.Companion.getInstance().sendPushData("setPushTagsByUserInfo", builder.toString());
        }
    }

    /**
     * 展示多组织弹框
     */
    private void showCheckDlg(List<DeptCodeBean> responseData) {
        if (responseData == null || responseData.isEmpty()) {
            ((LoadingContact.Presenter) getPresenter()).loadOnOffInfo(this);
            return;
        }
        List<String> strings = new ArrayList<>();
        for (DeptCodeBean bean : responseData) {
            strings.add(bean.getCode());
        }
        // The dialog handles exactly two choices; three or more fall back to the first entry
        // without asking the user.
        if(strings.size()!=2){
            setUserResult(responseData.get(0));
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.item_dept_select, null);
        LinearLayout llRadio = view.findViewById(R.id.llRadio);
        ImageView ivRadio = view.findViewById(R.id.iv_common_use);
        llRadio.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isSelectCommon) {
                    isSelectCommon = false;
                    ivRadio.setImageResource(R.mipmap.bt_prt_radio_off);
                } else {
                    isSelectCommon = true;
                    ivRadio.setImageResource(R.mipmap.bt_prt_radio_on);
                }
            }
        });
        String tipMessage = getString(R.string.dialog_tip);
        String confirm1 = strings.get(0);
        String confirm2 = strings.get(1);
        // Callback index 1 applies the second organisation, and any other index applies the first.
        mDialog = new TwoButtonDialog(this, (i, param) -> {
            switch (i) {
                case 1:
                    setUserResult(responseData.get(1));
                    break;
                default:
                    setUserResult(responseData.get(0));
                    break;
            }
        }, tipMessage, false, confirm2, confirm1, view, DensityUtil.dp2px(this, 153));
        // The confirm button's text is formatted with the second code, confirm2.
        mDialog.setConfirmBtText(String.format(getString(R.string.two_button_confirm_text), confirm2));
        mDialog.show();
    }

    private void setUserResult(DeptCodeBean res) {
        // The same code is stored as both the dept code and the org code, and the description
        // becomes the dept name.
        UserInfo.setDeptCode(res.getCode());
        UserInfo.setOrgCode(res.getCode());
        UserInfo.setDeptName(res.getDesc());
        if (CheckOpenUtils.getInstance().getOpenPushTag()) {
            //设置用户和客户端标签关系
            RePluginHostEvent.Companion.getInstance().sendPushData("setPushTagsByUserInfo", res.getCode());
        }
        //刷新用户信息
        RePluginHostEvent.Companion.getInstance().sendUserServiceData("leafnet_refresh_user_info", res.getCode());
        // Saving the chosen code replaces the empty value written in onRequestData.
        PreferenceUtils.putString("SWITCHDEPTCODE", res.getCode());
        ((LoadingContact.Presenter) getPresenter()).checkOrgCode(res.getCode());
        ((LoadingContact.Presenter) getPresenter()).loadOnOffInfo(this);
        // The organisation is uploaded only when the radio was ticked before a dialog button was
        // pressed.
        if (isSelectCommon) {
            ((LoadingContact.Presenter) getPresenter()).uploadCommonOrgCode(res);
            SfGatherUtils.getInstance().dialogSetCommon(getClass().getName());
        }
    }

    @Override
    public void loadOnOffInfoResult() {
        AddressCacheEngine.isInitAddress(CheckOpenUtils.getInstance().getHttpDns());
        PushMessageBeanUtils.reloadMsgForLogin();
        NormalProcessUtils.getInstance().setNormalProcess(true);
        Intent jumpIntent = null;
        try {
            // When the launching intent carries no jumpIntent, the next call throws. The catch
            // then falls through to the main-screen route, and TcpNotifyReceiver.isEmployee keeps
            // its previous value.
            jumpIntent = getIntent().getParcelableExtra("jumpIntent");
            boolean isEmployee = jumpIntent.getBooleanExtra("isEmployee", false);
            TcpNotifyReceiver.isEmployee = isEmployee;
        } catch (Exception e) {
            Log.e(TAG, " loadOnOffInfoResult " + e);
            jumpIntent = null;
        }

        if (jumpIntent != null) {
            startActivity(jumpIntent);
        } else {
            // The main screen is opened by action string, with the session details it needs in the
            // extras and target set to login.
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.view.act.MainActivity");
            Bundle bundle = new Bundle();
            Log.i(TAG, "loginSuccess: city = " + UserInfo.getCityCode() + ", emp = "
                    + UserInfo.getEmpCode() + ", dept = " + UserInfo.getDeptCode());
            bundle.putString("token", UserInfo.getToken());
            bundle.putString("cityCode", UserInfo.getCityCode());
            bundle.putString("empCode", UserInfo.getEmpCode());
            bundle.putString("orgCode", UserInfo.getOrgCode());
            bundle.putString("target", "login");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Runs on both routes before this screen finishes.
        TcpNotifyReceiver.extraBindAlias();
        finish();
    }

    @Override
    public void showProcess() {
        showLoadingDialog();
    }

    @Override
    public void hideProcess() {
        hideLoadingDialog();
    }

    @Override
    public void loadFailure() {
        // Failure is not retried: the host is told to return to login and this screen closes.
        RePluginHostEvent.Companion.getInstance().sendAppServiceData("to_login", String.valueOf(true));
        finish();
    }

    @Override
    public void loadPositionFailure() {
        // A location failure does not block startup; the flow continues exactly as if the on/off
        // info had loaded.
        loadOnOffInfoResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
