/*
 * Wraps the hand-send HTTP endpoints: listing joint tasks, submitting push requests, adding push
 * tasks by address, team or AOI, checking whether pushing is allowed, and paging district address
 * data into the local database. Each request goes through ComRequestManager with an ICallBack2,
 * whose result is re-posted to the main looper before it reaches the caller's IRequestCallBack or
 * ITaskCallBack. commitHandSendTask chains into requestList after a successful commit, so the
 * caller receives a refreshed task list. syncRegionalAddrDatas drives updateRegionalDatas page by
 * page; between pages they share the mReginIncDay field and the stored table version preference.
 */
package com.sf.leafnet.model;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.AddDeliveryTaskAOIBean;
import com.sf.leafnet.bean.AddDeliveryTaskBean;
import com.sf.leafnet.bean.AddDeliveryTaskByTeamCodeBean;
import com.sf.leafnet.bean.HandSendJointBean;
import com.sf.leafnet.bean.HandSendJointCommitBean;
import com.sf.leafnet.bean.HandSendJointTask;
import com.sf.leafnet.bean.PageBean;
import com.sf.leafnet.dbres.entity.DistrictAddressEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.oldnet.R;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 描述： 客户端推送给对方网点数据
 */
public class HandSendNetHelper {
    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = "handsend";

    public static final String HAND_SEND_NEED_SCAN = "30509319";

    /**
     * Pattern used by generateTime for the operateTm field: a 24-hour clock at second precision.
     */
    private static final String TIME_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Body keys for the requestList request.
     */
    private static final String KEY_LAST_HAND_OVER_DEPT_CODE = "lastHandoverDeptCode";
    private static final String KEY_OPERATE_EMP_CODE = "operateEmpCode";
    private static final String KEY_OPERATE_TM = "operateTm";
    private static final String KEY_SYSTEM_CODE = "systemCode";
    private static final String KEY_CITY_CODE = "cityCode";

    /**
     * Body keys for the commitHandSendTask request; the cityCode and systemCode keys above are
     * shared with the list request.
     */
    private static final String KEY_REQUEST_ID = "requestId";
    private static final String KEY_ORG_CODE = "orgCode";
    private static final String KEY_DEST_CODES = "destCodes";
    private static final String KEY_TRIGGER_SRC = "triggerSrc";

    /**
     * Sent as systemCode by both the list request and the commit request.
     */
    private static final String VALUE_SYSTEM_CODE = "O2O-DDS-ISS";

    /**
     * Built once when the class loads, so every request URL below uses the handover URL that
     * BuildConfigUtils returns at that moment.
     */
    private static final String BASE_URL = BuildConfigUtils.getHandoverUrl() + "handSend/";
    private static final String URL_LIST_JOINT_TASK = BASE_URL + "listJointTaskV1";
    private static final String URL_REQUEST_HAND_SEND = BASE_URL + "requestHandSend";
    /**
     * Endpoint for addDeliveryTask; the path string is sent exactly as written.
     */
    private static final String URL_ADD_TASK = BASE_URL + "andJointAddr";
    private static final String URL_ADD_TASK_TEAMCODE = BASE_URL + "addJointUnitArea";//新增任务-team
    private static final String URL_ADD_AOI_TASK = BASE_URL + "sendAoiJointTask";//新增任务-aoi
    private static final String URL_CHECK_BATCH = BASE_URL + "judgeSendJointTask";//校验是否允许推送

    /**
     * 推送所有
     */
    public static final int MODE_SEND_ALL_TASK = 0;

    /**
     * 推送已选择
     */
    public static final int MODE_SEND_SELECTED_TASK = 1;

    private final Context context;

    /**
     * Stores the application context rather than the caller's, so holding this helper does not
     * keep an Activity alive; it is used only for the main looper and for string resources.
     */
    public HandSendNetHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 返回正在操作的的信息
     */
    public void requestList(IRequestCallBack callBack) {
        // Body: the user's org code as the last handover department, the employee code, the
        // current formatted time, the fixed system code and the city code.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LAST_HAND_OVER_DEPT_CODE, UserInfo.getOrgCode());
        params.put(KEY_OPERATE_EMP_CODE, UserInfo.getEmpCode());
        params.put(KEY_OPERATE_TM, generateTime());
        params.put(KEY_SYSTEM_CODE, VALUE_SYSTEM_CODE);
        params.put(KEY_CITY_CODE, UserInfo.getCityCode());
        Log.i(TAG, "requestList");
        ComRequestManager.sendPostHttpRequest(URL_LIST_JOINT_TASK, params, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                // The response is parsed into beans, and each bean is wrapped by
                // HandSendJointTask.create in the same order, so the list passed to the caller
                // keeps the server's ordering.
                List<HandSendJointBean> beans = GsonUtil.obj2Array(obj, new TypeToken<List<HandSendJointBean>>() {
                });

                List<HandSendJointTask> tasks = new ArrayList<>();
                for (HandSendJointBean bean : beans) {
                    tasks.add(HandSendJointTask.create(bean));
                }

                // Posted to the main looper so that callBack.onSuccess runs on the UI thread,
                // whatever thread ComRequestManager invokes ICallBack2 on.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(tasks);
                        }
                    }
                });
            }

            // The three-argument variant is left empty; results are delivered only through the
            // two-argument onSuccess.
            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraBeanList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.e(TAG, "request list onFailed errorCode:" + errorCode + " msg:" + errorMsg);
                // Failures are also relayed on the main thread, passing the server's code and
                // message through unchanged.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailed(taskId, errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交推送请求
     */
    public void commitHandSendTask(IRequestCallBack callBack, List<HandSendJointTask> tasks, int mode) {
        Log.i(TAG, "commitHandSendTask mode:" + mode);
        // MODE_SEND_SELECTED_TASK keeps tasks that are selected and not yet handled;
        // MODE_SEND_ALL_TASK keeps every task that is not yet handled; any other mode only logs
        // and leaves the list as passed.
        if (callBack != null) {
            switch (mode) {
                case MODE_SEND_SELECTED_TASK:
                    tasks = getSelectedDatas(tasks);
                    break;
                case MODE_SEND_ALL_TASK:
                    tasks = getUnhandledALLDatas(tasks);
                    break;
                default:
                    Log.e(TAG, "mode error!");
                    break;
            }
        }

        // One destination code per remaining task, in list order; a task whose bean is null
        // contributes an empty string, so destCodes always has the same size as tasks.
        List<String> destCodes = new ArrayList<>();
        for (HandSendJointTask task : tasks) {
            String code = task.getBean() != null? task.getBean().getJointCode() : "";
            destCodes.add(code);
        }

        HashMap<String, Object> params = new HashMap<>();
        // A fresh requestId is generated for each commit, and the employee code is sent as
        // triggerSrc.
        params.put(KEY_REQUEST_ID, getRequestId());
        params.put(KEY_ORG_CODE, UserInfo.getOrgCode());
        params.put(KEY_CITY_CODE, UserInfo.getCityCode());
        params.put(KEY_SYSTEM_CODE, VALUE_SYSTEM_CODE);
        params.put(KEY_TRIGGER_SRC, UserInfo.getEmpCode());
        params.put(KEY_DEST_CODES, destCodes);

        ComRequestManager.sendPostHttpRequest(URL_REQUEST_HAND_SEND, params, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                // Parses the per-destination results that showToast uses to build its message.
                final List<HandSendJointCommitBean> beans = GsonUtil.obj2Array(obj, new TypeToken<List<HandSendJointCommitBean>>() {
                });
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(beans);
                    }
                });
                // After a successful commit the caller is not notified directly; instead
                // requestList reloads the tasks, and callBack.onSuccess later receives that
                // refreshed list.
                requestList(callBack);
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraBeanList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.e(TAG, "commitHandSendTask onFailed errorCode:" + errorCode + " msg:" + errorMsg);
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Passing null makes showToast fall back to the generic failure text.
                        showToast(null);
                        if (callBack != null) {
                            callBack.onFailed(taskId, errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the toast text from per-destination results. For example, with results A ok, B failed
     * and C ok, the text is "A C " followed by the success string, then "B " followed by the
     * failure string. If every result succeeded, only the success string is shown; if all failed,
     * or the list is null or empty, only the failure string is shown.
     */
    private void showToast(List<HandSendJointCommitBean> beans) {
        String content;
        if (beans == null || beans.size() == 0) {
            content = context.getString(R.string.hand_send_commit_fail);
        } else {
            StringBuilder sbSuccess = new StringBuilder();
            StringBuilder sbFail = new StringBuilder();
            int failCount = 0;
            int successCount = 0;
            for (HandSendJointCommitBean bean : beans) {
                if (bean.isSuccess()) {
                    successCount++;
                    sbSuccess.append(bean.getDestCode() + " ");
                } else {
                    failCount++;
                    sbFail.append(bean.getDestCode() + " ");
                }
            }

            if (failCount == 0) {
                content = context.getString(R.string.hand_send_commit_success);
            } else if (successCount == 0) {
                content = context.getString(R.string.hand_send_commit_fail);
            } else {
                content = sbSuccess.append(context.getString(R.string.hand_send_commit_success))
                        .append(sbFail).append(context.getString(R.string.hand_send_commit_fail)).toString();
            }
        }
        ToastUtil.showToast(content);
    }

    /**
     * 获取推送已选择
     */
    private List<HandSendJointTask> getSelectedDatas(List<HandSendJointTask> tasks) {
        // Keeps, in their original order, only the tasks that are selected and not yet handled; an
        // empty input gives an empty list.
        List<HandSendJointTask> destCodes = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            HandSendJointTask task = tasks.get(i);
            if (task.isSelected() && !task.isHasHandled()) {
                destCodes.add(task);
            }
        }
        return destCodes;
    }

    /**
     * 获取所有未处理的任务
     */
    public List<HandSendJointTask> getUnhandledALLDatas(List<HandSendJointTask> tasks) {
        // Ignores the selection state and keeps every task that is not yet handled, in its
        // original order.
        List<HandSendJointTask> destCodes = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            HandSendJointTask task = tasks.get(i);
            if (!task.isHasHandled()) {
                destCodes.add(task);
            }
        }
        return destCodes;
    }

    private String generateTime() {
        // A new formatter is made on every call, using the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_PATTERN);
        return format.format(new Date());
    }

    private String getRequestId() {
        // A UUID's 36-character string minus its four hyphens gives a 32-character hex id.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Receives the parsed task list, both from requestList and after a successful commit.
     */
    public interface IRequestCallBack {
        void onSuccess(List<HandSendJointTask> tasks);

        void onFailed(int taskId, String errorCode, String errorMsg);
    }

    /**
     * Signals only the outcome, with no payload; used by the add, check and sync operations.
     */
    public interface ITaskCallBack {
        void onSuccess();

        void onFailed(int taskId, String errorCode, String errorMsg);
    }

    /**
     * 描述：新增推送任务网点
     */
    public void addDeliveryTask(final WeakReference<ITaskCallBack> callBackWeakReference, AddDeliveryTaskBean addDeliveryTaskBean) {

        // The bean is serialised to JSON and encoded with the platform default charset, because
        // getBytes is called without an argument; the bytes are sent as the raw request body.
        final byte[] paramsStr = GsonUtil.bean2Json(addDeliveryTaskBean).getBytes();

        ComRequestManager.sendPostHttpRequest(URL_ADD_TASK, paramsStr, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                Log.i(TAG, "commitHandSendTask commit onSuccess");
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is held only weakly; if its owner has already been
                        // collected, the result is dropped without any notification.
                        ITaskCallBack callBack = callBackWeakReference.get();
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraBeanList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.e(TAG, "commitHandSendTask onFailed errorCode:" + errorCode + " msg:" + errorMsg);
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ITaskCallBack callBack = callBackWeakReference.get();
                        if (callBack != null) {
                            callBack.onFailed(taskId, errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }


    /**
     * 描述：新增推送任务网点-team
     */
    public void addDeliveryTaskByTeamCode(final WeakReference<ITaskCallBack> callBackWeakReference, AddDeliveryTaskByTeamCodeBean addDeliveryTaskBean) {

        // Same flow as addDeliveryTask; only the endpoint and the bean type differ.
        final byte[] paramsStr = GsonUtil.bean2Json(addDeliveryTaskBean).getBytes();

        ComRequestManager.sendPostHttpRequest(URL_ADD_TASK_TEAMCODE, paramsStr, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                Log.i(TAG, "commitHandSendTask commit onSuccess");
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ITaskCallBack callBack = callBackWeakReference.get();
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraBeanList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.e(TAG, "commitHandSendTask onFailed errorCode:" + errorCode + " msg:" + errorMsg);
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ITaskCallBack callBack = callBackWeakReference.get();
                        if (callBack != null) {
                            callBack.onFailed(taskId, errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of district addresses, stores it locally and reports the updated pageBean
     * through callBack2. pageNo and pageSize come from pageBean, and incDay is the stored table
     * version, which is empty if none has been saved yet.
     */
    private void updateRegionalDatas(PageBean pageBean, final ICallBack2 callBack2, boolean clearFlag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageBean.getPageNum()));
        map.put("pageSize", String.valueOf(pageBean.getPageSize()));
        String incDay = PreferenceUtils.getString("handsend_district_table_version", "");
        map.put("incDay", incDay);
        Log.i(TAG, "updateRegionalDatas: districtTableVersion " + incDay);
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "checkup/queryDistrictList",
                GsonUtil.map2Json(map).getBytes(), 10, new ICallBack2() {
                    @Override
                    public void onSuccess(int taskId, final Object o) {
                        // A blank response body is reported as failure -2, the same code used for
                        // an empty page.
                        if (StringUtil.isNotBlank(o.toString())) {
                            List<DistrictAddressEntity> entityList = null;
                            try {
                                entityList = GsonUtil.obj2Array(o, new TypeToken<List<DistrictAddressEntity>>() {
                                });
                                // An empty page after page 1 means the previous page was exactly
                                // full and no rows remain, so paging stops and the incDay
                                // remembered from that page is saved. An empty page 1, or a null
                                // parse result, is reported as failure -2.
                                if (entityList == null || entityList.isEmpty()) {
                                    if (entityList != null && pageBean.getPageNum() > 1) {
                                        pageBean.setMore(false);
                                        PreferenceUtils.putString("handsend_district_table_version", mReginIncDay);
                                        callBack2.onSuccess(taskId, pageBean);
                                    } else {
                                        callBack2.onFailed(taskId, "-2", "entityList empty!");
                                    }
                                    return;
                                }

                                Log.i(TAG, "uploadDistrict upload data size:" + entityList.size());
                                // The table is cleared only when clearFlag is set, which the sync
                                // does for page 1 only, so a full sync replaces the old rows
                                // instead of appending to them.
                                if (clearFlag) {
                                    DaoUtils.getDistrictAddressManager().clearTableData();
                                }
                                DaoUtils.getDistrictAddressManager().insertDistrictList(entityList);

                                // Remembers the first row's incDay. It is written to preferences
                                // only when the last page is reached, so a sync that fails midway
                                // leaves the previously stored version in place.
                                mReginIncDay = entityList.get(0).getIncDay();
                            } catch (Exception e) {
                                Log.e(TAG, "uploadDistrict # e=" + e);
                                callBack2.onFailed(taskId, "-1", "parsing error!");
                                return;
                            }
                                // The page number advances after each non-empty page. With
                                // pageSize 2000: page 1 returns 2000 rows, so the page number
                                // becomes 2 and more is true; page 2 returns 350 rows, so it
                                // becomes 3, more is false and the version is saved.
                                if (entityList != null && !entityList.isEmpty()) {
                                    pageBean.setPageNum(pageBean.getPageNum() + 1);
                                    // A short page (fewer rows than pageSize) is treated as the
                                    // last page.
                                    if (entityList.size() < pageBean.pageSize) {
                                        Log.i(TAG, "uploadDistrict upload success" + entityList.size());
                                        pageBean.setMore(false);
                                        PreferenceUtils.putString("handsend_district_table_version", mReginIncDay);
                                    } else {
                                        pageBean.setMore(true);
                                    }
                                    callBack2.onSuccess(taskId, pageBean);
                                } else {
                                    callBack2.onFailed(taskId, "-2", "entityList empty!");
                                }
                        } else {
                            callBack2.onFailed(taskId, "-2", "entityList empty!");
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // the local district table is already up to date
                        if ("30309003".equals(errorCode)) {
                            // Treated as a finished sync rather than as an error: more is cleared
                            // and success is reported without touching the table.
                            pageBean.setMore(false);
                            callBack2.onSuccess(taskId, pageBean);
                        } else {
                            callBack2.onFailed(taskId, errorCode, errorMsg);
                        }
                    }
                });

    }

    /**
     * Holds the latest page's incDay between page requests until updateRegionalDatas saves it as
     * the table version.
     */
    private String mReginIncDay = "";//最近一条incDay

    /**
     * 加载本地区域数据表
     */
    public void syncRegionalAddrDatas(final ITaskCallBack callBack) {
        // The sync starts at page 1, with 2000 rows per page.
        PageBean pageBean = new PageBean();
        pageBean.setPageNum(1);
        pageBean.setPageSize(2000);

        // The same anonymous callback is passed back as this for each next page, so pages load one
        // after another: each request starts from the previous response, with clearFlag false
        // after the first page.
        updateRegionalDatas(pageBean, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object o) {
                final PageBean resultPageBean = (PageBean) o;
                if (resultPageBean.isMore()) {
                    updateRegionalDatas(resultPageBean, this, false);
                } else {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // callBack is used without a null check, so callers of
                            // syncRegionalAddrDatas must pass a non-null callback.
                            callBack.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {

            }

            @Override
            public void onFailed(final int taskId, final String errorCode, final String errorMsg) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(taskId, errorCode, errorMsg);
                    }
                });
            }
        }, true);
    }

    /**
     * 描述：判断是否允许发起推送请求
     */
    public void checkCouldHandSend(final ITaskCallBack callBack) {
        // The body carries only the user's org code.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_ORG_CODE, UserInfo.getOrgCode());

        ComRequestManager.sendPostHttpRequest(URL_CHECK_BATCH, params, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, final Object obj) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A response of false means pushing is allowed and leads to onSuccess;
                        // true or null leads to onFailed with an empty code and message.
                        if (obj != null && !(boolean) obj) {
                            callBack.onSuccess();
                            //允许推送
                        } else {
                            callBack.onFailed(taskId, "", "");
                            //不允许推送
                            Log.i(TAG, "checkCouldHandSend commit onSuccess, return " + obj);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraBeanList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.e(TAG, "checkCouldHandSend onFailed errorCode:" + errorCode + " msg:" + errorMsg);
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailed(taskId, errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 描述：判断是否有地址数据，没有不允许新增任务
     */
    public boolean checkRegionalAddrEnable() {
        // Returns true when at least one district row is stored locally; for example, after
        // syncRegionalAddrDatas has filled the table.
        long count = DaoUtils.getDistrictAddressManager().getDistrictListCount();
        return count > 0;
    }

    /**
     * 描述：新增推送任务网点-aoi
     */
    public void addDeliveryTaskForAOI(final WeakReference<ITaskCallBack> callBackWeakReference, final AddDeliveryTaskAOIBean bean) {

        final byte[] paramsStr = GsonUtil.bean2Json(bean).getBytes();

        ComRequestManager.sendPostHttpRequest(URL_ADD_AOI_TASK, paramsStr, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, final Object obj) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ITaskCallBack callBack = callBackWeakReference.get();
                        if (callBack != null) {
                            // Unlike the other add methods, an HTTP success counts only if the
                            // body is true; false or null is reported through onFailed with an
                            // empty code and message.
                            if (obj != null && (boolean) obj) {
                                Log.i(TAG, "commitHandSendAOITask commit onSuccess");
                                callBack.onSuccess();
                            } else {
                                Log.i(TAG, "commitHandSendAOITask commit onFail");
                                callBack.onFailed(taskId, "", "");
                            }
                        }
                    }
                });
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraBeanList, Object obj) {
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                Log.e(TAG, "commitHandSendAOITask onFailed errorCode:" + errorCode + " msg:" + errorMsg);
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ITaskCallBack callBack = callBackWeakReference.get();
                        if (callBack != null) {
                            callBack.onFailed(taskId, errorCode, errorMsg);
                        }
                    }
                });
            }
        });


    }


}
