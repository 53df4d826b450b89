/*
 * Runs the main screen's background work: downloading the basic data tables, sending device and
 * location reports and login events, refreshing a timer for the QR code, and fetching or uploading
 * the user's menu icon order. The table download goes through one BasicDataResolver, which holds
 * the can-download, handover and icon-order-done flags. checkIconSeqs is started as one of the
 * download steps and reports back to the resolver through setIconSeqPullDone and
 * checkTableDownload. Location upload and login gathering each limit how often they run with their
 * own stored timestamp. scheduleRefresh and cancelQRCodeRefresh share the timer and task fields.
 */
package com.sf.leafnet.presenter.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeptPropertyBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.EntranceSeqBean;
import com.sf.leafnet.bean.OpsUpdateBean;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.model.modelIntfc.ILoginActivityModel;
import com.sf.leafnet.model.modelIntfc.IMainModel;
import com.sf.leafnet.model.modleImpl.LoginActivityModelImpl;
import com.sf.leafnet.model.modleImpl.MainModel;
import com.sf.leafnet.presenter.intfc.NewMainActivityConstract;
import com.sf.leafnet.service.MainService;
import com.sf.leafnet.utils.AppGatherUtils;
import com.sf.leafnet.utils.BasicDataResolver;
import com.sf.leafnet.utils.BasicUtils;
import com.sf.leafnet.utils.OpsApkVersionUpdateUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.network.http.utils.Utils;
import com.tencent.mars.xlog.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: Mainactivity 的业务逻辑层的实现类
 */
public class MainActivityPresenter extends BasePresenter<NewMainActivityConstract.View>
        implements NewMainActivityConstract.Presenter {
    private static final String TAG = "MainPresenter";
    /**
     * Version code saved in preferences by an earlier run; it reads as 0 when none has been saved
     * yet.
     */
    private int mLastVersionCode;
    /**
     * Version code of the running app, filled in by checkAppVersion.
     */
    private int mCurrentVersionCode;

    private ILoginActivityModel mILoginModel;
    private IMainModel mMainModel;
    /**
     * Shared by every table request and by checkIconSeqs; it holds the flags that decide whether a
     * new download may start and whether the icon order pull has finished.
     */
    private final BasicDataResolver mBasicDataResolver;
    /**
     * Time of the last login gather; because it starts at 0, the first call after construction
     * always passes the one-minute check.
     */
    private long lastGatherTimeMillis = 0L;

    public MainActivityPresenter() {
        mILoginModel = new LoginActivityModelImpl();
        mMainModel = new MainModel();
        mBasicDataResolver = new BasicDataResolver();
    }

    private void clearTableSpData() {
        AppBaseUtils.clearBasicSpData();
    }

    /**
     * Compares the saved version code with the running one. On any difference, including a first
     * run where the saved value defaults to 0, it stores the new code and clears all table data
     * and the basic preference data.
     */
    private void checkAppVersion() {
        mLastVersionCode = PreferenceUtils.getInt("app_version_code", 0);
        // Integer.valueOf throws NumberFormatException if the version code string is not a whole
        // number.
        mCurrentVersionCode = Integer.valueOf(AppInfoUtils.getVersionCode());
        Log.i("MainAppTag", "MainPresenter--mLastVersionCode:" + mLastVersionCode + "--mCurrentVersionCode:" + mCurrentVersionCode);
        if (mCurrentVersionCode != mLastVersionCode) {
            //版本号不同，需要升级了，清除数据库表和数据
            PreferenceUtils.putInt("app_version_code", mCurrentVersionCode);
            DaoUtils.clearAllTableData();
            clearTableSpData();
        }
    }

    /**
     * Starts a full basic-data download unless the resolver's download flag is closed. If the
     * handover mode differs from the last call, the flag is opened again, so switching modes lets
     * a new download start. The "caninvoking" preference is set to true on entry and set back to
     * false on both rejection paths here.
     */
    @Override
    public void downloadDB(String updateType, boolean isHandover) {
        //标记正在请求，请求失败时回归为false
        PreferenceUtils.putBoolean("caninvoking", true);
        if (mBasicDataResolver.isHandover() != isHandover){
            mBasicDataResolver.setCanDownload(true);
        }
        mBasicDataResolver.setIsHandover(isHandover);
        // Stops only when both the org code and the city code are blank; either one on its own is
        // enough to continue.
        if (!StringUtil.isNotBlank(UserInfo.getOrgCode()) && !StringUtil.isNotBlank(UserInfo.getCityCode())) {
            ToastUtil.showToast(com.sf.leafnet.R.string.table_request_params_isnull);
            PreferenceUtils.putBoolean("caninvoking", false);
            return;
        }

        // canDownload works as a lock. It is cleared before the requests start, so a second call
        // with the same handover mode is refused with a toast until the flag is set back to true.
        if (mBasicDataResolver.isCanDownload()){
            // Runs before the requests, so a version change clears the tables before any new data
            // arrives.
            checkAppVersion();
            mBasicDataResolver.setCanDownload(false);
            //标记下载状态
            mBasicDataResolver.setDownLoadStatus(true);

            Log.i("MainAppTag", "MainPresenter--mCurrentOrganization:" + UserInfo.getOrgCode() + "--mCurrentCityCode:" + UserInfo.getCityCode() + "---updateType:" + updateType);
            // The view may already be detached, so the progress dialog is shown only when mView is
            // present.
            if (mView!= null){
                mView.showProgress(UiUtils.getString(com.sf.leafnet.R.string.table_downloading));
            }

            //分别请求各个数据表的网络接口，获取数据
            mBasicDataResolver.requestBasicConfigTable(mView, mMainModel, updateType);
            // Every table request gets the same view, model and update type. checkIconSeqs is
            // started between these requests, so its finish is tracked by the same resolver.
            mBasicDataResolver.requestSpecialBuildUnitTable(mView, mMainModel, updateType);
            mBasicDataResolver.requestSortScheduleTableV1(mView, mMainModel, updateType);
            mBasicDataResolver.requestSameCityTableV1(mView, mMainModel, updateType);
            mBasicDataResolver.requestSameCityNewModelTable(mView, mMainModel, updateType);
            //请求菜单配置项列表
            checkIconSeqs();
            mBasicDataResolver.requestSFSiteTable(mView, mMainModel, updateType);
            // The CG and CMS department lists are requested without an update type.
            mBasicDataResolver.requestCGDeptList(mView, mMainModel);
            mBasicDataResolver.requestCMSDeptList(mView, mMainModel);
        }else {
            ToastUtil.showToast(com.sf.leafnet.R.string.can_not_download_when_downloading);
            PreferenceUtils.putBoolean("caninvoking", false);
        }
    }

    //上传位置信息位置的上报机制
    private long mLastCurrentTimeMillis;
    /**
     * Sends a device and location report at most once every five minutes, judged by the absolute
     * gap since the last send. Example: last send at 1,000,000 ms and a call at 1,200,000 ms gives
     * a gap of 200,000, which is below 300,000, so the method returns. The timestamp is stored
     * before the request, so the five-minute wait starts even if the upload then fails.
     */
    @Override
    public void uploadLocation() {

        //需要上传的参数都在这里，进行参数的组装
        final Map<String, String> map = new HashMap<String, String>();
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis - mLastCurrentTimeMillis;
        time = time < 0? -time: time;
        if (time >= 5*60*1000){
            mLastCurrentTimeMillis = currentTimeMillis;
        } else {
            return;
        }
        // An exception from any lookup stops the filling of the map; the request below still runs
        // with the entries added up to that point.
        try {
            String md5 = DeviceUtil.getDevMd5();
            String barVersion = Build.FINGERPRINT;
            String appVersion = AppInfoUtils.getVersionName();
            String operateEmpCode = UserInfo.getEmpCode();
            String orgCode = UserInfo.getOrgCode();
            String cityCode = UserInfo.getCityCode();
            map.put("deviceId", md5);
            map.put("barVersion", barVersion);
            map.put("appVersion", appVersion);
            map.put("operateEmpCode", operateEmpCode);
            map.put("orgCode", orgCode);
            map.put("cityCode", cityCode);
            map.put("longitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude());
            map.put("latitude", LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude());
            // isOrgGps sends the stored user longitude and latitude joined as
            // "longitude,latitude". It is separate from the live location values above.
            map.put("isOrgGps", UserInfo.getLongitude() + "," + UserInfo.getLatitude());
            map.put("asset", DeviceUtil.getAssetNo());
            map.put("imei", DeviceUtil.getIMEI(LeafnetAppContext.getAppContext()));
            map.put("role", UserInfo.getPostDesc());  //上报角色
            map.put("androidVer", Build.VERSION.RELEASE); //上报安卓版本
            map.put("deviceType", Build.MODEL); //上报设备型号
            map.put("platform", DeviceUtil.getDevicePlatform()); //上报设备平台
            map.put("hostVersion", AppInfoUtils.getVersionName(LeafnetAppContext.getAppContext())); //上报宿主版本
            // The signature information is requested with the "SHA1" argument. It is sent as
            // "ass", or as an empty string when it is blank.
            String singInfo = AppInfoUtils.getSingInfo(LeafnetAppContext.getAppContext(), UiUtils.getPackageName(), "SHA1");

            // The MAC lookup has its own catch, so a failure there records "err mac" and the
            // remaining fields are still added.
            try {
                String macAddress = DeviceUtil.getMacAddress(LeafnetAppContext.getAppContext());
                map.put("wifiMac", macAddress); //上传 WI-FI MAC Address
            } catch (Exception e) {
                Log.e(TAG, " try DeadSystemException uploadLocation "+ e);
                map.put("wifiMac", "err mac"); //上传 WI-FI MAC Address
            }

            map.put("androidId", DeviceUtil.getAndroidId(LeafnetAppContext.getAppContext())); //上传 androidId
            // appTime is read again here, so it can be slightly later than the throttle timestamp.
            map.put("appTime", String.valueOf(System.currentTimeMillis()));
            if(StringUtil.isNotBlank(singInfo)){
                map.put("ass", singInfo);
            }else{
                map.put("ass", "");
            }
        }catch(Exception e){

        }

        //请求网络，上传相应的坐标信息
        RetrofitManager.getInstance().getMainUrlRetrofit(MainService.class)
                .uploadLocation(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>(){

                    // On success the returned object is only logged; errors go to the base
                    // subscriber's handling.
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> t) {
                        //只记录结果，不做处理
                        Log.e(TAG, " t : "+t.getObj());
                    }

                    @Override
                    public void _onError(final BaseException error) {
                        super._onError(error);
                    }
                });
    }
    /**
     * 获取16进制表示的当前时间的毫秒数字符串
     */
    @Override
    public String getHexStrTime(){
        // Long.toHexString gives lowercase digits with no leading zeros; for example, 255 ms would
        // become "ff".
        long currentTimeMillis = System.currentTimeMillis();
        String currentTime16 = Long.toHexString(currentTimeMillis);
        return currentTime16;
    }

    //获取字符串的 MD5 码字符串
    @Override
    public String getMD5(String str){
        // Returns 32 uppercase hex characters built by byteArrayToHex. It returns an empty string
        // only when the MD5 algorithm is unavailable.
        String md5Str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII input depends
            // on that encoding.
            messageDigest.update(str.getBytes());//传入的字串
            byte[] b = messageDigest.digest();
            // 转成16进制的32位字符串
            md5Str = byteArrayToHex(b);
        }catch (NoSuchAlgorithmException e){
            Log.e(TAG, "getMD5 : exception -->"+e);
        }
        return md5Str;
    }


    //定时刷新 二维码的机制。间隔取配置，默认30s
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Creates the timer and the task only once. While mTask is set, later calls do nothing, so the
     * refresh period is read only when a new task is built.
     */
    @Override
    public void scheduleRefresh(){
        if (mTimer == null){
            mTimer = new Timer(false);
        }
        if (mTask == null){
            mTask = new TimerTask() {
                @Override
                public void run() {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            };
            // The configured duration is in seconds and is multiplied by 1000; for example, 15
            // becomes 15,000 ms. A value of zero falls back to 30,000 ms.
            long time = CheckOpenUtils.getInstance().getSelfWarehouseQrRefreshDuration() * 1000;
            if (time == 0){
                time = 30*1000; //默认30s
            }
            // With a delay of 0, the first run happens at once and then repeats at every period.
            mTimer.schedule(mTask, 0, time);
        }
    }

    //取消对于二维码的刷新动作
    @Override
    public void cancelQRCodeRefresh(){
        if (mTimer == null){
            return;
        }
        if (mTask == null){
            return;
        }
        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
    }

    //获取组织属性信息并保存
    @Override
    public void getDeptProperty() {
        mILoginModel.getDeptProperties(new ICallBack2() {
            @Override
            public void onSuccess(int status, Object map) {
                if(map != null){
                    //对拿到的值进行保存
                    DeptPropertyBean deptPropertyBean = GsonUtil.obj2Bean(map, DeptPropertyBean.class);
                    UserInfo.setDeptProperty(deptPropertyBean.getDeptType());
                    UserInfo.setHqCode(deptPropertyBean.getHqCode());
                    UserInfo.setDivisionCode(deptPropertyBean.getDivisionCode());
                    UserInfo.setDeptSizeType(deptPropertyBean.getDeptSizeType());
                    //记录成功
                    BasicUtils.isGetPropertySuccess = true;
                }else{
                    Log.e(TAG, "getDeptProperty fail, return null");
                }
            }

            @Override
            public void onFailed(int status, String errorCode, String ms) {
                Log.i(TAG, "getDeptProperty fail, errorCode:" + errorCode + ", ms:" + ms);
            }

            @Override
            public void onSuccess(int status, List<ExtraBean> list, Object model) {

            }
        });
    }

    /**
     * 字节数组转成大写十六进制字符串
     */
    private String byteArrayToHex(byte[] data){
        // Each byte becomes two characters, high nibble first. Example: the byte 0xA7 (-89) gives
        // (b>>>4)&0x0f = 10, which is 'A', and b&0x0f = 7, which is '7'. The mask after the shift
        // is needed because b is sign-extended to an int before shifting.
        char tmp,idx=0;
        char[] res = new char[data.length*2];
        for (byte b : data) {
            tmp = (char) ((b >>> 4)&0x0f);
            res[idx++]= "0123456789ABCDEF".toCharArray()[tmp];
            tmp = (char) (b&0x0f);
            res[idx++]= "0123456789ABCDEF".toCharArray()[tmp];
        }
        return new String(res);
    }

    //查询 OPS 版本升级
    @Deprecated
    private void checkOpsApkVersion() {

        // A null bean means there is no newer version and is recorded as "ok". Otherwise the
        // update dialog is shown with mView cast to Context, which requires the view to be a
        // Context. Errors are recorded as "error", and a toast is shown when an error object
        // exists.
        addSubscription(mMainModel.queryOpsUpgrade()
                .subscribe(new ResultSubscriber<OpsUpdateBean>() {
                    @Override
                    public void _onSuccess(OpsUpdateBean bean) {
                        if (bean == null) {
                            Log.i(TAG,"opsApkVersion there is no new version");
                            AppGatherUtils.gatherUpgradeStatus("ops","ok","network ok.","","have no new version");
                        } else {
                            OpsApkVersionUpdateUtils.getInstance().showUpdate(bean, (Context) mView, true);
                        }

                    }

                    @Override
                    public void _onError(BaseException error) {
                        AppGatherUtils.gatherUpgradeStatus("ops","error","network Error.","","fail");
                        if (error != null)
                            ToastUtil.showToast(error.getErrMsg());
                    }
                }));
    }

    /**
     * True when the emp code saved under key_last_emp_code equals the current user's emp code.
     */
    private boolean isSameAccountAsLastLogin() {
        String lastEmpCode = PreferenceUtils.getString("key_last_emp_code", "");
        return TextUtils.equals(lastEmpCode, UserInfo.getEmpCode());
    }

    //获取图标配置的顺序的请求
    @Override
    public void checkIconSeqs() {
        // The network fetch is skipped only when the same account logs in again and a saved icon
        // order exists. In that case the pull is only marked done.
        if (isSameAccountAsLastLogin() && !TextUtils.isEmpty(PreferenceUtils.getString("sp_main_icon_seq", ""))){
            mBasicDataResolver.setIconSeqPullDone(true);
        }else {

            addSubscription(mMainModel.checkIconSeqs()
                    .subscribe(new ResultSubscriber<EntranceSeqBean>() {
                        @Override
                        public void _onSuccess(EntranceSeqBean bean) {
                            //这个位置的方法来进行通知
                            mBasicDataResolver.setIconSeqPullDone(true);
                            // In all three outcomes (data, empty result, error), the done flag is
                            // set before checkTableDownload runs, so the resolver sees the icon
                            // pull as finished when it checks.
                            if (bean == null || bean.getIconConfig()==null){
                                mBasicDataResolver.checkTableDownload(mView);
                                Log.i("MainAppTag", "MainPresenter--checkIconSeqs with is empty result");
                            } else {
                                // The view receives both the visible and the hidden icon
                                // configuration.
                                mView.resetIconSeqs(bean.getIconConfig(), bean.getHiddenIconConfig());
                                mBasicDataResolver.checkTableDownload(mView);
                            }
                        }

                        @Override
                        public void _onError(BaseException error) {
                            //网络请求异常的情况
                            mBasicDataResolver.setIconSeqPullDone(true);
                            mBasicDataResolver.checkTableDownload(mView);
                        }
                    }));
        }
    }

    @Override
    public void uploadIconSeqs(String iconSeqs, String hiddenSeqs){
        // Sends the visible and hidden icon orders; every callback result is ignored.
        mMainModel.uploadIconSeqs(iconSeqs, hiddenSeqs, new ICallBack2() {
            @Override
            public void onSuccess(int status, Object model) {

            }

            @Override
            public void onFailed(int status, String errorCode, String ms) {

            }

            @Override
            public void onSuccess(int status, List<ExtraBean> list, Object model) {

            }
        });
    }
    @Override
    public void checkRepeatVersion() {

    }

    @Override
    public void traceAssetInfo() {

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

    }

    /**
     * 进行登录事件的数据归集动作
     */
    @Override
    public void gatherLoginEvent() {
        // Runs at most once per minute, judged by the absolute gap since the last gather. A call
        // 30,000 ms after the previous gather returns without doing anything. The timestamp is
        // updated only after a gather actually runs.
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis - lastGatherTimeMillis;
        time = time < 0? -time: time;
        if (time < 60*1000){
            return;
        }else {
            AppGatherUtils.gatherLoginAsset();
            lastGatherTimeMillis = currentTimeMillis;
        }
    }


}
