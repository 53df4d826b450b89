/*
 * Keeps one shared list of destination entries, each built from a DeptCodeDetail's dept code and
 * special dept type, and looks up a hub code for a destination code in it. It also fills the
 * mixed-shipment intercept fields of a HandoverGatherInfo from MixShipmentInterceptUtils state.
 * getInstance lazily creates the single instance. initDestCodeList must run before getDestHqCode
 * can return anything but an empty string.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.leafnet.handover.bean.DestHqCodeBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 装车做标与发货任务的目的转运中心的映射关系
 */
public class LoadVehicleDestHqCodeUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process, so the list
     * below is shared by every caller.
     */
    private static LoadVehicleDestHqCodeUtils destHqCodeUtils;
    /**
     * Entries stay in insertion order and duplicates are allowed; getDestHqCode returns the first
     * match.
     */
    private final List<DestHqCodeBean> destHqCodeBeanList = new ArrayList<>();

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized LoadVehicleDestHqCodeUtils getInstance() {
        // The method is synchronized, so two threads calling at once cannot each create their own
        // instance.
        if (null == destHqCodeUtils) {
            destHqCodeUtils = new LoadVehicleDestHqCodeUtils();
        }
        return destHqCodeUtils;
    }

    /**
     * 装车做标目的转运中心集合赋值
     *
     * @param destDetail 目的地网点信息
     * @param isComplete true 完整更新   false 添加新默认
     */
    public void initDestCodeList(DeptCodeDetail destDetail, boolean isComplete) {
        // With isComplete true, the list is replaced by this one entry; with false, the entry is
        // appended, so repeating a dest code leaves duplicates and the oldest one wins in lookups.
        if (isComplete) {
            destHqCodeBeanList.clear();
        }
        // destDetail must not be null, or this throws NullPointerException.
        DestHqCodeBean bean = new DestHqCodeBean(destDetail.getDeptCode(), destDetail.getSpecialDeptType());
        destHqCodeBeanList.add(bean);
    }


    /**
     * 获取目的转运中心
     *
     * @param destCode 目的地编码
     * @return 目的转运中心
     */
    public String getDestHqCode(String destCode) {
        if (destHqCodeBeanList.isEmpty()) {
            return "";
        }
        for (DestHqCodeBean bean : destHqCodeBeanList) {
            // TextUtils.equals treats two nulls as equal, so a null destCode matches an entry
            // whose dest code is null; an empty string back means no entry matched.
            if (TextUtils.equals(destCode, bean.getDestCode())) {
                return bean.getDestHqCode();
            }
        }
        return "";
    }

    /**
     * 统一处理零担大客户拦截参数
     *
     * @param gatherInfo gatherInfo
     */
    public void mixShipmentInterceptGather(HandoverGatherInfo gatherInfo) {
        // Without intercept info only HeavyMixMark is set to "0"; the business type, card number
        // and result fields keep whatever the caller already had.
        if (MixShipmentInterceptUtils.getInterceptInfo() == null) {//没有使用相关功能 都填0
            gatherInfo.setHeavyMixMark("0");                //是否大件零担
        } else {//有使用相关功能
            // Intercept type "1" copies the mix type and customer code and sets the mark to "1".
            // The result is "0" when isInterceptInfo() is true and "1" otherwise.
            if (TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1")) {//笑点类型拦截
                gatherInfo.setHeavyBusinessType(MixShipmentInterceptUtils.getInterceptInfo().getMixType());//大件零担项目
                gatherInfo.setMonthlyCardNo(MixShipmentInterceptUtils.getInterceptInfo().getCustomCode());//大客户编码
                gatherInfo.setHeavyMixMark("1");                //是否大件零担
                if (MixShipmentInterceptUtils.isInterceptInfo()) { //是否有笑点拦截
                    gatherInfo.setHeavyMixInterceptionResult("0");  //大件零担拦截结果
                } else {
                    gatherInfo.setHeavyMixInterceptionResult("1");  //大件零担拦截结果
                }
            } else {
                // Any other intercept type resets the mark and business type to "0" and leaves the
                // card number and result untouched.
                gatherInfo.setHeavyMixMark("0");                //是否大件零担
                gatherInfo.setHeavyBusinessType("0");           //大件零担项目
            }
        }

    }
}
