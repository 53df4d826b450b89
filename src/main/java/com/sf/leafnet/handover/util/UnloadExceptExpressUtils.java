/*
 * Process-wide cache of per-waybill exception notes collected while unloading, tied to one
 * requirement number. Changing that number through setOmcsRequiredID empties the cache, so records
 * from different requirements are not mixed. Records whose description equals the sort-failure
 * string get special handling: removeInfo keeps them, while addExceptInfo replaces them. Two
 * helpers report whether side-of-vehicle sorting and sorting to cells are switched on.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.UnloadExceptBean;

import java.util.ArrayList;
import java.util.List;

public class UnloadExceptExpressUtils {
    private static UnloadExceptExpressUtils exceptExpressUtils;
    /**
     * Newest first, because addExceptInfo inserts at index 0; addExceptInfo keeps at most one
     * record per express number.
     */
    private final List<UnloadExceptBean> exceptBeanList = new ArrayList<>();
    private String omcsRequiredID;

    private UnloadExceptExpressUtils() {
    }

    public static synchronized UnloadExceptExpressUtils getInstance() {
        if (null == exceptExpressUtils) {
            exceptExpressUtils = new UnloadExceptExpressUtils();
        }
        return exceptExpressUtils;
    }

    //清空缓存数据
    public void clear() {
        exceptBeanList.clear();
        omcsRequiredID = null;
    }

    //设置需求单号
    public void setOmcsRequiredID(String omcsRequiredID) {
        // TextUtils.equals treats two nulls as equal, so repeating the same id, or null after
        // null, keeps the cached records.
        if (!TextUtils.equals(this.omcsRequiredID, omcsRequiredID)) {
            this.clear();
        }
        this.omcsRequiredID = omcsRequiredID;
    }


    //删除指定运单号 删除指定运单号数据。分拣失败的数据不删除
    public void removeInfo(String expNo) {
        int position = -1;
        for (int i = 0; i < exceptBeanList.size(); i++) {
            // Only the first matching record that is not a sort failure is removed. For example,
            // if A is recorded as a sort failure, removeInfo(A) leaves it in place.
            if (TextUtils.equals(expNo, exceptBeanList.get(i).getExpressNo()) && !TextUtils.equals(exceptBeanList.get(i).getExceptDisc(), UiUtils.getString(R.string.exp_waybill_sort_fail))) {
                position = i;
                break;
            }
        }
        if (position > -1) {
            exceptBeanList.remove(position);
        }
    }

    /**
     * 添加异常信息 已存在则不处理，无则添加；
     * 已存在的记录为分拣失败时，移除后重新添加；
     */
    public void addExceptInfo(String expressNo, String exceptDisc) {
        int index = checkAddWaybillInList(expressNo);
        // Example: if A exists with any other description, the call is ignored even when
        // exceptDisc differs. If A exists as a sort failure, the old record is removed and A is
        // re-added at the front with the new description.
        if (index > -1) {
            if (!TextUtils.equals(exceptBeanList.get(index).getExceptDisc(), UiUtils.getString(R.string.exp_waybill_sort_fail))) {
                return;
            } else {
                exceptBeanList.remove(index);
            }
        }
        UnloadExceptBean UnloadExceptBean = new UnloadExceptBean();
        UnloadExceptBean.setExceptDisc(exceptDisc);
        UnloadExceptBean.setExpressNo(expressNo);
        exceptBeanList.add(0, UnloadExceptBean);
    }

    /**
     * 校验当前运单是列表中是否和其他重复；
     */
    private int checkAddWaybillInList(String expressNo) {
        for (int i = 0; i < exceptBeanList.size(); i++) {
            UnloadExceptBean UnloadExceptBean = exceptBeanList.get(i);
            if (TextUtils.equals(UnloadExceptBean.getExpressNo(), expressNo)) {
                return i;
            }
        }
        return -1;
    }

    public List<UnloadExceptBean> getExceptBeanList() {
        // Returns the live list, not a copy, so any change the caller makes alters the cache.
        return exceptBeanList;
    }

    //获取对应运单信息
    public List<UnloadExceptBean> getExceptInfoByWaybill(String expressNo) {
        List<UnloadExceptBean> exceptBeans = new ArrayList<>();
        for (UnloadExceptBean UnloadExceptBean : exceptBeanList) {
            if (TextUtils.equals(UnloadExceptBean.getExpressNo(), expressNo)) {
                exceptBeans.add(UnloadExceptBean);
                // Stops at the first match, so the result holds zero or one record.
                break;
            }
        }
        return exceptBeans;
    }

    // 车旁分拣普通站点开关
    public boolean isSubMainToSort() {
        // True when the unload sort switch is on or when the site is a comprehensive site; either
        // one is enough.
        return CheckOpenUtils.getInstance().getUnloadSubMainSortExpressSwitch() || HandoverUtils.isComprehensiveSite();
    }


    // 车旁卸货分拣到格口开关
    public boolean isSubMainToSortToCell() {
        return SonMotherUtils.isSubMainSortToCell();
    }

}
