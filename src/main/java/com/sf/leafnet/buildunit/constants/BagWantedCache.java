/*
 * Holds process-wide static state for the bag-wanted flow: a pocket configuration bean and the
 * list of waybill-to-bag results. Both are set and read through plain static accessors, with no
 * locking or copying. clearData resets both to null, so readers must expect null before the first
 * set and after any reset.
 */
package com.sf.leafnet.buildunit.constants;

import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.leafnet.buildunit.bean.WaybillToBagWantedBean;

import java.util.List;

public class BagWantedCache {

    //定义构造
    private BagWantedCache() {

    }

    //综合件配置信息
    private static QueryPocketInfoBean mPocketInfoBean;

    public static QueryPocketInfoBean getPocketInfoBean() {
        return mPocketInfoBean;
    }

    public static void setPocketInfoBean(QueryPocketInfoBean bean) {
        mPocketInfoBean = bean;
    }

    //实际回来的数据
    private static List<WaybillToBagWantedBean> bagWantedBeanList;

    public static List<WaybillToBagWantedBean> getBagWantedBeanList() {
        return bagWantedBeanList;
    }

    public static void setBagWantedBeanList(List<WaybillToBagWantedBean> list) {
        bagWantedBeanList = list;
    }

    public static void clearData() {
        if (mPocketInfoBean != null) {
            mPocketInfoBean = null;
        }
        if (bagWantedBeanList != null) {
            bagWantedBeanList = null;
        }
    }
}
