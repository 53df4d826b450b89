package com.sf.leafnet.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.bean.offline.OfflineUploadBean;
import com.sf.basebiz.bean.offline.OfflineTaskInfoBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.NetworkState;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.IDUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.BuildConfig;
import com.sf.leafnet.bean.OLUploadTransBean;
import com.sf.leafnet.bean.OfflineResult;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.manager.OLOperateManager;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.network.http.HttpRequestListener;
import com.sf.network.http.HttpRequestTask;
import com.sf.network.http.HttpTaskManager;
import com.sf.network.http.engine.HttpNet;
import com.tencent.mars.xlog.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 脱网（应急）操作：离线数据补传、超时数据清理、离线装卸车任务下载、脱网开关
 * <p>
 * Offline operations are stored in tb_off_line_operate. Rows of the older screens (olo_ext1 "")
 * go to RLS/uploadOfflineDataToFvp and are deleted once accepted. Rows of the newer screens
 * (olo_ext1 "NEW") go to RLS/upload2FVP4Offline; once accepted they are deleted, except delivery
 * rows (type 44), which are kept tagged "NEW44" so that the delivery list and its repeat check
 * still see them. A refused upload raises each row's failure count (olo_update).
 */
public class OfflineUtils {

    private static final String TAG = "OfflineUtils";
    /** 脱网派送：上传成功后保留在本地的类型 */
    private static final String TYPE_DELIVERY = "44";
    private static final String TYPE_LOAD_TASK = "30";
    private static final String TYPE_UNLOAD_TASK = "31";
    /** 脱网开关配置（与“我的”页面读取的是同一份配置）; on the server that the setting of BuildConfig.SERVER names */
    private static final String URL_OFFLINE_CONFIG = BuildConfig.SERVER + "/offline/app/config";
    private static final String KEY_OFFLINE_SWITCH_OPEN = "offline_switch_open";

    private static volatile OfflineUtils instance;

    private final AtomicBoolean uploading = new AtomicBoolean(false);
    private final AtomicBoolean uploadingNew = new AtomicBoolean(false);
    /** Entered without the Mine tab (the host's login offline mode) until the Mine tab says otherwise. */
    private volatile boolean offlineUseNewFromLogin = true;

    private OfflineUtils() {
    }

    public static OfflineUtils getInstance() {
        if (instance == null) {
            synchronized (OfflineUtils.class) {
                if (instance == null) {
                    instance = new OfflineUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 补传旧版脱网数据
     *
     * @param checkNetwork true 时网络不可用则不上传
     * @param limit        每次最多上传条数
     * @param maxUpdate    只传失败次数 <= maxUpdate 的数据（-1 不限）
     * @param minUpdate    maxUpdate 为 -1 时只传失败次数 > minUpdate 的数据
     */
    public void uploadOLData(boolean checkNetwork, int limit, int maxUpdate, int minUpdate) {
        if (!canUpload(checkNetwork) || !uploading.compareAndSet(false, true)) {
            return;
        }
        final OLOperateManager manager = DaoUtils.getOfflineOperateManager();
        final List<OffLineOperateEntity> list = manager.getOLOperateList(limit, maxUpdate, minUpdate);
        if (list.isEmpty()) {
            uploading.set(false);
            return;
        }
        final OLUploadTransBean trans = new OLUploadTransBean();
        List<OfflineBarRecordBaseDto> uploadList = new ArrayList<>();
        for (OffLineOperateEntity entity : list) {
            uploadList.add(GsonUtil.json2Bean(entity.getBody(), OfflineBarRecordBaseDto.class));
        }
        trans.setUploadList(uploadList);
        trans.setIdList(idsOf(list));
        upload(BuildConfigUtils.getBuildUnitUrl() + Constants.URL_UPLOAD_OFFLINE_DATA, GsonUtil.array2Json(trans.getUploadList()),
                list, uploading, new Runnable() {
                    @Override
                    public void run() {
                        manager.deleteByIdList(trans.getIdList());
                    }
                });
    }

    /**
     * 补传新版脱网数据（装卸车、封解封、打包、入仓、派送），参数同 uploadOLData
     */
    public void uploadOLDataNew(boolean checkNetwork, int limit, int maxUpdate, int minUpdate) {
        if (!canUpload(checkNetwork) || !uploadingNew.compareAndSet(false, true)) {
            return;
        }
        final OLOperateManager manager = DaoUtils.getOfflineOperateManager();
        final List<OffLineOperateEntity> list = manager.getOLOperateNewList(limit, maxUpdate, minUpdate);
        if (list.isEmpty()) {
            uploadingNew.set(false);
            return;
        }
        final OLUploadTransBean trans = new OLUploadTransBean();
        List<OfflineUploadBean> uploadNewList = new ArrayList<>();
        for (OffLineOperateEntity entity : list) {
            uploadNewList.add(GsonUtil.json2Bean(entity.getBody(), OfflineUploadBean.class));
        }
        trans.setUploadNewList(uploadNewList);
        trans.setIdList(idsOf(list));
        upload(BuildConfigUtils.getBuildUnitUrl() + Constants.URL_UPLOAD_OFFLINE_DATA_NEW, GsonUtil.array2Json(trans.getUploadNewList()),
                list, uploadingNew, new Runnable() {
                    @Override
                    public void run() {
                        manager.deleteByIdList(trans.getIdList(), TYPE_DELIVERY);
                        manager.updateSuccessList(trans.getIdList(), TYPE_DELIVERY);
                    }
                });
    }

    /**
     * 删除 day 天前且多次上传失败的脱网数据
     */
    public void delOvertimeOLUploadDatas(int day) {
        DaoUtils.getOfflineOperateManager().clearDataByTime(day);
    }

    /**
     * 删除三天前的脱网打包暂存数据
     */
    public void delOvertimeOLPackageTempDatas() {
        DaoUtils.getOfflinePackageTempManager().deleteOverTime();
    }

    /**
     * 下载本网点的装车/卸车任务，供脱网装卸车使用
     */
    public void getOfflineTask() {
        final String orgCode = UserInfo.getOrgCode();
        if (StringUtil.isTextEmpty(UserInfo.getToken()) || StringUtil.isTextEmpty(orgCode)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptCode", orgCode);
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + Constants.URL_OFFLINE_TASK, params, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                OfflineTaskInfoBean info = null;
                try {
                    if (obj != null && StringUtil.isNotBlank(obj.toString())) {
                        info = GsonUtil.obj2Bean(obj, OfflineTaskInfoBean.class);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getOfflineTask parse json # e=" + e);
                }
                if (info == null) {
                    return;
                }
                saveTasks(TYPE_LOAD_TASK, info.getOfflineLoadTaskDtoList(), orgCode);
                saveTasks(TYPE_UNLOAD_TASK, info.getOfflineUnloadTaskDtoList(), orgCode);
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.i(TAG, "getOfflineTask failed: " + errorCode + " " + errorMsg);
            }
        });
    }

    /**
     * 刷新脱网开关：配置中 appKey 为 "login" 的值为 "1" 时开关打开。请求失败时保留上次的状态。
     */
    public void updateOfflineSwitch() {
        HttpRequestTask task = new HttpRequestTask.Builder().builderContext(AppContext.getAppContext()).builderListener(new HttpRequestListener() {
            @Override
            public boolean onSuccess(int taskId, String result) {
                boolean open = false;
                try {
                    List<OfflineResult> offlineResults = GsonUtil.json2Array(result, new TypeToken<List<OfflineResult>>() {
                    });
                    if (offlineResults != null) {
                        for (OfflineResult offlineResult : offlineResults) {
                            if (TextUtils.equals(offlineResult.getAppKey(), "login") && TextUtils.equals(offlineResult.getValue(), "1")) {
                                open = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateOfflineSwitch parse json # e=" + e);
                    return false;
                }
                PreferenceUtils.putBoolean(KEY_OFFLINE_SWITCH_OPEN, open);
                return false;
            }

            @Override
            public void onFailed(int taskId, int httpResultCode, String errorInfo) {
                Log.i(TAG, "updateOfflineSwitch failed: " + httpResultCode + " " + errorInfo);
            }
        }).builderHeaders(new HashMap<String, String>())
                .builderContent(new byte[0])
                .builderMethod(HttpNet.HttpMethod.METHOD_GET)
                .builderConnectTimeOut(15)
                .builderUrl(URL_OFFLINE_CONFIG).build();
        task.setTaskId(IDUtil.getUUID().hashCode());
        task.setHandler(null);
        HttpTaskManager.getInstance().startHttpTask(task);
    }

    /**
     * 脱网开关是否打开（最近一次 updateOfflineSwitch 的结果）
     */
    public boolean checkOfflineSwitchOpen() {
        return PreferenceUtils.getBoolean(KEY_OFFLINE_SWITCH_OPEN, false);
    }

    /**
     * 是否从登录页免登录进入脱网操作（“我的”页面进入时为 false）
     */
    public boolean isOfflineUseNewFromLogin() {
        return offlineUseNewFromLogin;
    }

    public void setOfflineUseNewFromLogin(boolean fromLogin) {
        offlineUseNewFromLogin = fromLogin;
    }

    /**
     * 网络正常时使用应急操作需要先填写原因
     */
    public boolean isNeedSetReason() {
        return NetworkState.isNetWorkHealth(AppContext.getAppContext());
    }

    private boolean canUpload(boolean checkNetwork) {
        if (StringUtil.isTextEmpty(UserInfo.getToken())) {
            return false;
        }
        return !checkNetwork || NetworkState.isNetworkAvailable(AppContext.getAppContext());
    }

    /**
     * Sends the records (a JSON array) of the rows in list. onAccepted runs when the server accepts
     * them; a refusal raises the failure count of every row sent.
     */
    private void upload(String url, String records, final List<OffLineOperateEntity> list, final AtomicBoolean running, final Runnable onAccepted) {
        ComRequestManager.sendPostHttpRequest(url, records.getBytes(StandardCharsets.UTF_8), new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                try {
                    onAccepted.run();
                } finally {
                    running.set(false);
                }
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.i(TAG, "upload offline data failed: " + errorCode + " " + errorMsg);
                try {
                    DaoUtils.getOfflineOperateManager().updateFailList(list);
                } finally {
                    running.set(false);
                }
            }
        });
    }

    private static List<Long> idsOf(List<OffLineOperateEntity> list) {
        List<Long> ids = new ArrayList<>();
        for (OffLineOperateEntity entity : list) {
            ids.add((long) entity.getId());
        }
        return ids;
    }

    private static void saveTasks(String type, List<?> tasks, String orgCode) {
        DaoUtils.getOlTaskManager().deleteNTaskData(type);
        if (tasks == null) {
            return;
        }
        for (Object task : tasks) {
            OffLineOperateEntity entity = new OffLineOperateEntity();
            entity.setType(type);
            entity.setBody(GsonUtil.bean2Json(task));
            entity.setUser(orgCode);
            DaoUtils.getOlTaskManager().insertOLTask(entity);
        }
    }
}
