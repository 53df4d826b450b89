/*
 * Downloads the pre-build bag rule tables for the current org and city and stores them in the
 * local database. Each download sends the last saved version, and only a successful non-empty
 * insert advances it: the plan table stores the current time, while the distance table stores the
 * version the server returns. Request failures, null or empty results and parse errors are only
 * logged and leave the stored version unchanged. getBuildRules flattens each plan's detail list
 * into one row per rule and copies the plan name and id onto every row.
 */
package com.sf.leafnet.utils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.bean.PrebuildDistanceRulesResBean;
import com.sf.leafnet.bean.PrebuildRulesResBean;
import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrebuildRuleUtil {

    /**
     * Preference key under which the distance table's data version is saved.
     */
    public static final String PREBUILD_DISTANCE_RULE_DATA_VERSION = "prebuild_distance_version";

    private static PrebuildRuleUtil mPrebuildRuleUtil;
    private static final String TAG = "PrebuildRuleUtil";

    /**
     * Synchronized lazy singleton; the lock is taken on every call, not only the first.
     */
    public static synchronized PrebuildRuleUtil getInstance() {
        if (mPrebuildRuleUtil == null) {
            mPrebuildRuleUtil = new PrebuildRuleUtil();
        }
        return mPrebuildRuleUtil;
    }

    public void downloadBuildTable() {
        // Empty until the first successful insert stores a millisecond timestamp under this key.
        String version = PreferenceUtils.getString("pre_build_version", "");
        Map<String, String> params = new HashMap<>();
        params.put("deptCode", UserInfo.getOrgCode());
        params.put("cityCode", UserInfo.getCityCode());
        params.put("version", version);
        // The batch-plan flag is sent only when the batch switch is on; otherwise the key is left
        // out.
        if (CheckOpenUtils.getInstance().getBatchSupportForPrebuildSwitch()) {
            params.put("getBatchPlanFlag", "1");
        }

        String url = BuildConfigUtils.getBuildUnitUrl() + "advanceBuildBagPlan/queryAllByVersion";

        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onFailed(int httpStatusCode, String errorCode, String msg) {
                Log.e(TAG, "downloadBuildTable() onFailed, errorCode=" + errorCode + ", msg=" + msg);
            }

            @Override
            public void onSuccess(int httpStatusCode, Object data) {
                if (data == null) {
                    Log.e(TAG, "downloadBuildTable() onSuccess, result is null");
                    return;
                }
                try {
                    // 解析服务端的json结果
                    List<PrebuildRulesResBean> rulesBeans = GsonUtil.obj2Array(data, new TypeToken<List<PrebuildRulesResBean>>() {});
                    // 将规则转换成本地的实体类
                    List<PrebuildRuleEntity> rules = getBuildRules(rulesBeans);
                    // An empty list, from no plans or from plans without detail lists, keeps the
                    // old rules and version.
                    if (rules.isEmpty()) {
                        Log.e(TAG, "downloadBuildTable() onSuccess, but no rules!");
                    } else {
                        //清空原有数据，写入新数据
                        DaoUtils.getPrebuildRuleManager().clearPrebuildRules();
                        boolean ruleIns = DaoUtils.getPrebuildRuleManager().insertRules(rules);
                        Log.e(TAG, "downloadBuildTable() onSuccess, insert success : " + ruleIns);
                        if (ruleIns) {
                            // The saved version is the device's current time in milliseconds, not
                            // a value from the server.
                            PreferenceUtils.putString("pre_build_version", String.valueOf(System.currentTimeMillis()));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "downloadBuildTable() onSuccess, gson fail: " + e);
                }
            }

            @Override
            public void onSuccess(int httpStatusCode, List<ExtraBean> headers, Object data) {
            }
        });
    }

    /**
     * Returns an empty list, never null, for null or empty input; a plan with a null detail list
     * adds nothing, and a plan with three rules adds three rows sharing its name and its id as a
     * string.
     */
    private List<PrebuildRuleEntity> getBuildRules(List<PrebuildRulesResBean> plans) {
        List<PrebuildRuleEntity> rules = new ArrayList<>();
        if (plans == null || plans.isEmpty()) {
            return rules;
        }
        for (PrebuildRulesResBean plan : plans) {
            if (plan.getAdvanceBuildBagDetailList() == null) {
                continue;
            }
            for (PrebuildRulesResBean.RuleBean rule : plan.getAdvanceBuildBagDetailList()) {
                PrebuildRuleEntity entity = new PrebuildRuleEntity();
                entity.setPlanName(plan.getPlanName());
                entity.setProjectId(String.valueOf(plan.getId()));
                // Server and entity names differ: the dest dept code goes to bagDest, the system
                // code to bagDestCode, the title info to bagNoMark and the direction number to
                // bagMapCode.
                entity.setBagDest(rule.getBagDestDeptCode());
                entity.setBagDestCode(rule.getBagDestDeptCodeSys());
                entity.setBagLimitTypeCode(rule.getBagTimeLimitCode());
                entity.setBagNoMark(rule.getBagTitleInfo());
                entity.setWaybillDest(rule.getWaybillDestDeptCode());
                entity.setWaybillLimitTypeCode(rule.getWaybillTimeLimitCode());
                entity.setBagMapCode(rule.getDirectionNo());
                entity.setWaybillType(rule.getWaybillType());
                rules.add(entity);
            }
        }
        return rules;
    }

    /**
     * 下载预建包距离规则表
     */
    public void downloadDistanceTable() {
        // The distance table is keyed by city and data version only; unlike the plan table, it
        // sends no org code.
        String version = PreferenceUtils.getString(PREBUILD_DISTANCE_RULE_DATA_VERSION, "");
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", UserInfo.getCityCode());
        params.put("dataVersion", version);
        String url = BuildConfigUtils.getBuildUnitUrl() + "advanceBuildBag/pullTransportCapabilityV1";

        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onFailed(int httpStatusCode, String errorCode, String msg) {
                Log.e(TAG, "downloadDistanceTable() onFailed, errorCode=" + errorCode + ", msg=" + msg);
            }

            @Override
            public void onSuccess(int httpStatusCode, Object data) {
                if (data == null) {
                    Log.e(TAG, "downloadDistanceTable() onSuccess, result is null");
                    return;
                }
                try {
                    // 解析服务端的json结果
                    PrebuildDistanceRulesResBean rulesBean = GsonUtil.obj2Bean(data, PrebuildDistanceRulesResBean.class);
                    List<PrebuildDistanceRuleEntity> rules = rulesBean.getDataList();
                    // An empty result keeps the existing table and version, as for the build table.
                    if (rules == null || rules.isEmpty()) {
                        Log.e(TAG, "downloadDistanceTable() onSuccess, but no rules!");
                    } else {
                        //写入新数据 (insertRules replaces the old rules in its own transaction)
                        boolean ruleIns = DaoUtils.getPrebuildDistanceRuleManager().insertRules(rules);
                        Log.e(TAG, "downloadDistanceTable() onSuccess, insert success : " + ruleIns);
                        if (ruleIns) {
                            // Unlike the plan table, the saved version comes from the server
                            // response rather than the local clock.
                            PreferenceUtils.putString(PREBUILD_DISTANCE_RULE_DATA_VERSION, rulesBean.getDataVersion());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "downloadDistanceTable() onSuccess, gson fail: " + e);
                }
            }

            @Override
            public void onSuccess(int httpStatusCode, List<ExtraBean> headers, Object data) {
            }
        });
    }
}
