/*
 * Fetches the full list of number-segment configurations from the server and converts each result
 * into an NsCfgDto. On success it replaces the local database rows and the in-memory cache of
 * com.sf.shiva.oms.csm.utils.NsCfgUtils with that list, and records the load time in preferences.
 * When the request fails, or when the no-callback variant gets an empty reply, reCacheWithDb
 * reloads that cache from the database and adds one built-in entry if the database is empty.
 * Callers reach the single shared instance through getInstance, and both download variants do
 * nothing while no login token is present.
 */
package com.sf.basebiz.rule;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.DataSavaBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.NsCfgResBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.DataShareManager;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 号段配置工具类
 */

public class NsCfgUtils {

    private final String TAG = "NsCfgUtils";

    /**
     * 单例
     */
    private static NsCfgUtils nsCfgUtils;

    /**
     * Private so that all callers share the one instance handed out by getInstance.
     */
    private NsCfgUtils() {
    }

    /**
     * 同步单例获取数据
     *
     * @return NsCfgUtils对象
     */
    public static synchronized NsCfgUtils getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create only one
        // instance.
        if (nsCfgUtils == null) {
            nsCfgUtils = new NsCfgUtils();
        }
        return nsCfgUtils;
    }

    /**
     * 从服务器拉取号段配置
     */
    public void downloadNsCfg(final ICallBack callBack) {
        // Without a token the request is skipped and callBack is never invoked, so a caller
        // waiting on it gets neither success nor failure.
        if (StringUtil.isTextEmpty(UserInfo.getToken())) {
            return;
        }
        // No parameters are sent, so the server is asked for every configuration rather than a
        // filtered subset.
        HashMap<String, String> params = new HashMap<>();
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "csmService/queryAllNsCfg", params, new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                try {
                    // The raw response is shared under the key "fromHostNsCfg" before parsing, so
                    // it goes out even if parsing or storing later throws.
                    DataShareManager.sendSwitchData(new DataSavaBean("fromHostNsCfg", GsonUtil.bean2Json(data)));
                    List<NsCfgResBean> list = GsonUtil.obj2Array(data, new TypeToken<List<NsCfgResBean>>() {
                    });
                    Log.i(TAG, "downloadNsCfg() success size=" + (list == null ? "empty" : list.size()));
                    // A null or empty reply leaves the database untouched. Only when the database
                    // is also empty is the cache given the fallback entry; when the database has
                    // rows nothing is re-cached here, unlike the no-callback variant.
                    if (list == null || list.isEmpty()) {
                        List<NsCfgDto> serverList = DaoUtils.getNsConfigManager().getNsCfgList();
                        if (serverList.isEmpty()) {
                            Log.e(TAG, " downloadNsCfg() success, local db is empty, " +
                                    "to use sdk offline data");
                            // The fallback entry has only its code and type set; its check rule
                            // and extend fields stay at their defaults.
                            NsCfgDto dtoCon = new NsCfgDto();
                            dtoCon.setNsCode("945");
                            dtoCon.setNsTypeCode("CONTAINER_01_000");
                            serverList.add(dtoCon);
                            com.sf.shiva.oms.csm.utils.NsCfgUtils.cache(serverList);
                        }
                    } else {
                        // Only four fields are copied, so the DTOs carry the check rule, extend,
                        // code and type of each server entry and nothing else.
                        List<NsCfgDto> dtoList = new ArrayList<>();
                        for (NsCfgResBean bean : list) {
                            NsCfgDto dto = new NsCfgDto();
                            dto.setCheckCodeRule(bean.getCheckCodeRule());
                            dto.setExtend(bean.getExtend());
                            dto.setNsCode(bean.getNsCode());
                            dto.setNsTypeCode(bean.getNsTypeCode());
                            dtoList.add(dto);
                        }
                        if (dtoList.isEmpty()) {
                            return;
                        }
                        // All old rows are deleted before inserting, so afterwards the table holds
                        // exactly the downloaded list rather than a union with earlier rows.
                        DaoUtils.getNsConfigManager().deleteNsCfgData();
                        com.sf.shiva.oms.csm.utils.NsCfgUtils.cache(dtoList);
                        DaoUtils.getNsConfigManager().insertNsConfigList(dtoList);
                        // The timestamp is written only after a non-empty download is stored; an
                        // empty reply keeps the previous time.
                        PreferenceUtils.putLong("key_ns_cfg_load_time", System.currentTimeMillis());
                    }
                    // The callback receives the raw response object, not the converted list, and
                    // it is called for both empty and non-empty replies.
                    if (callBack != null) {
                        callBack.onSuccess(requestCode, data);
                    }
                } catch (Exception ex) {
                    // An exception from parsing, the database or the cache becomes onFailed with
                    // the exception message as both errorCode and errMsg. No reCacheWithDb runs on
                    // this path, so the cache keeps whatever it held.
                    Log.i(TAG, "downloadNsCfg() success but exception come out: " + ex);
                    if (callBack != null) {
                        callBack.onFailed(requestCode, ex.getMessage(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errMsg) {
                // The callback is told before reCacheWithDb is scheduled, so it cannot assume the
                // cache has already been reloaded.
                if (callBack != null) {
                    callBack.onFailed(requestCode, errorCode, errMsg);
                }
                Log.e(TAG, " downloadNsCfg() fail, errorCode=" + errorCode + ", msg=" + errMsg);
                reCacheWithDb();
            }

            // Empty body: any call to this overload is ignored.
            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {
            }

        });
    }

    /**
     * 从服务器拉取号段配置
     */
    public void downloadNsCfg() {
        // Sends the same request as the callback variant but notifies no one and does not share
        // the raw response.
        if (StringUtil.isTextEmpty(UserInfo.getToken())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "csmService/queryAllNsCfg", params, new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                try {
                    List<NsCfgResBean> list = GsonUtil.obj2Array(data, new TypeToken<List<NsCfgResBean>>() {
                    });
                    Log.i(TAG, "downloadNsCfg() success size=" + (list == null ? "empty" : list.size()));
                    if (list == null || list.isEmpty()) {
                        // Here an empty reply reloads the cache from the database (or the fallback
                        // entry), whereas the callback variant leaves a non-empty database
                        // un-cached.
                        reCacheWithDb();
                    } else {
                        List<NsCfgDto> dtoList = new ArrayList<>();
                        for (NsCfgResBean bean : list) {
                            NsCfgDto dto = new NsCfgDto();
                            dto.setCheckCodeRule(bean.getCheckCodeRule());
                            dto.setExtend(bean.getExtend());
                            dto.setNsCode(bean.getNsCode());
                            dto.setNsTypeCode(bean.getNsTypeCode());
                            dtoList.add(dto);
                        }
                        if (dtoList.isEmpty()) {
                            return;
                        }
                        DaoUtils.getNsConfigManager().deleteNsCfgData();
                        com.sf.shiva.oms.csm.utils.NsCfgUtils.cache(dtoList);
                        DaoUtils.getNsConfigManager().insertNsConfigList(dtoList);
                        PreferenceUtils.putLong("key_ns_cfg_load_time", System.currentTimeMillis());
                    }
                } catch (Exception ex) {
                    // Exceptions are only logged; the cache and database stay as they were.
                    Log.i(TAG, "downloadNsCfg() success but exception come out: " + ex);
                }
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errMsg) {
                Log.e(TAG, " downloadNsCfg() fail, errorCode=" + errorCode + ", msg=" + errMsg);
                reCacheWithDb();
            }

            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {
            }
        });
    }

    /**
     * 下载出错时，用本地数据库中的数据重新缓存；本地为空时使用sdk离线数据
     */
    public void reCacheWithDb() {
        // The reload is handed to ThreadPoolManager as a task named "reCacheWithDb", so the cache
        // is refreshed by that task rather than before this method returns.
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                List<NsCfgDto> dtoList = DaoUtils.getNsConfigManager().getNsCfgList();
                // An empty table gives the cache the same single fallback entry used in the
                // callback variant.
                if (dtoList.isEmpty()) {
                    Log.e(TAG, " downloadNsCfg() fail, local db is empty," +
                            " to use sdk offline data");
                    NsCfgDto dtoCon = new NsCfgDto();
                    dtoCon.setNsCode("945");
                    dtoCon.setNsTypeCode("CONTAINER_01_000");
                    dtoList.add(dtoCon);
                    com.sf.shiva.oms.csm.utils.NsCfgUtils.cache(dtoList);
                } else {
                    Log.e(TAG, " downloadNsCfg() fail, local db is not empty, re_cache!");
                    // A non-empty table is cached as stored, which is the list written by the last
                    // successful non-empty download.
                    com.sf.shiva.oms.csm.utils.NsCfgUtils.cache(dtoList);
                }
            }
        }, "reCacheWithDb");
    }

}
