/*
 * Hands out one SortRule per plan name from a process-wide singleton, creating it on first request
 * and caching it in ruleHashMap. Plan names are matched against string resources. Every request
 * also sets VariableCache's plan type: "9" for the finance plan and empty for any other name.
 */
package com.sf.sort.manager.impl;

import com.sf.baseutils.VariableCache;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.sort.R;
import com.sf.sort.manager.SortFactory;
import com.sf.sort.manager.SortRule;

import java.util.HashMap;

/**
 * Description: 分拣对象工厂,工厂的产品对象
 */

public class SortWaybillFactory implements SortFactory {

    /**********************************private*************************************/
    //单例
    private static SortWaybillFactory sInstance;
    /**
     * Holds the rule from the most recent createSortRule call.
     */
    private SortRule sortRule;
    //记录之前分拣实例的HashMap
    private HashMap<String, SortRule> ruleHashMap = new HashMap<>();

    /**********************************single*************************************/
    /**
     * 单例模式
     */
    private SortWaybillFactory() {
    }

    /**
     * 获取分拣工厂实例 使用双重检查锁的方式
     *
     * @return sInstance
     */
    public static SortWaybillFactory getInstance() {
        // Double-checked locking: the lock is taken only while sInstance is still null.
        if (sInstance == null) {
            synchronized (SortWaybillFactory.class) {
                if (sInstance == null) {
                    sInstance = new SortWaybillFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据方案名称生成分拣规则
     *
     * @param planName planName
     * @return sortRule
     */
    @Override
    public SortRule createSortRule(String planName) {
        // Rules are cached per plan name. A cached hit sets the plan type for its plan name
        // before it returns.
        sortRule = ruleHashMap.get(planName);
        if (sortRule != null) {
            VariableCache.setPlanType(LeafnetAppContext.getAppContext()
                    .getString(R.string.plan_finance_sort).equals(planName) ? "9" : "");
            return sortRule;
        }

        // Both same-city plan names below map to SameCitySortRule, but each name gets its own
        // cached instance.
        if (LeafnetAppContext.getAppContext()
                .getString(R.string.plan_insort_aoi)
                .equals(planName)) {//AOI分拣
            sortRule = new AoiSortRule();
            VariableCache.setPlanType("");
        }
        else if (LeafnetAppContext.getAppContext()
                .getString(R.string.plan_insort_net).equals(planName)) {//大网分拣
            sortRule = new BigNetSortRule();
            VariableCache.setPlanType("");
        }
        else if (LeafnetAppContext.getAppContext()
                .getString(R.string.plan_insort_same_city).equals(planName)
                || LeafnetAppContext.getAppContext()
                .getString(R.string.plan_sort_same_city).equals(planName)) {//同城分拣
            sortRule = new SameCitySortRule();
            VariableCache.setPlanType("");
        } else if (LeafnetAppContext.getAppContext()
                .getString(R.string.plan_finance_sort).equals(planName)) {
            // The finance plan uses the same BigNetSortRule class as the big-network plan; only
            // plan type "9" tells them apart.
            sortRule = new BigNetSortRule();
            VariableCache.setPlanType("9");
        }
        else {
            VariableCache.setPlanType("");
        }
        // An unmatched name stores null here. The cache lookup above then misses again on every
        // later call, the matching chain runs again, and null is returned each time.
        ruleHashMap.put(planName, sortRule);
        return sortRule;
    }

}
