/*
 * Shares three cage-build objects across the process through static volatile fields: the cage
 * list, the storage cage build bean and the shipping cage query result. Volatile makes each set
 * visible to later gets on other threads. The three fields are still independent, so a reader may
 * see one updated and another not yet. clearData nulls all three.
 */
package com.sf.leafnet.buildunit.constants;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;

public class CageBuildCache {

    //笼车
    private static volatile CageListBean mListBean;

    public static CageListBean getListBean() {
        return mListBean;
    }

    public static void setListBean(CageListBean bean) {
        mListBean = bean;
    }

    //buildBean
    private static volatile StorageCageBuildBean mCageBuildBean;

    public static StorageCageBuildBean getCageBuildBean() {
        return mCageBuildBean;
    }

    public static void setCageBuildBean(StorageCageBuildBean bean) {
        mCageBuildBean = bean;
    }

    //查询发货笼车
    private static volatile BuildCageInfoBean mCageInfoBean;

    public static BuildCageInfoBean getBuildCageInfoBean() {
        return mCageInfoBean;
    }

    public static void setBuildCageInfoBean(BuildCageInfoBean bean) {
        mCageInfoBean = bean;
    }

    public static void clearData() {
        if (mListBean != null) {
            mListBean = null;
        }
        if (mCageBuildBean != null) {
            mCageBuildBean = null;
        }

        if (mCageInfoBean != null) {
            mCageInfoBean = null;
        }
    }
}
