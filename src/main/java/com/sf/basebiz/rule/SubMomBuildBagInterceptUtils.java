/*
 * Picks the record whose code is "subMomBuildBag" from a list of intercept records, returning null
 * when the list is null or empty or holds no such record.
 */
package com.sf.basebiz.rule;

import android.text.TextUtils;

import com.sf.basebiz.bean.InterceptBean;

import java.util.List;

/**
 * 外互联母袋装袋拦截工具
 *
 */
public class SubMomBuildBagInterceptUtils {

    //外互联母袋装袋拦截
    private static final String SUB_MOM_INTERCEPT_CODE = "subMomBuildBag";

    /**
     * 母袋拦截信息拦截信息
     * @param interceptList 拦截列表
     */
    public static InterceptBean getSubMomIntercept(List<InterceptBean> interceptList){

        if(interceptList == null || interceptList.isEmpty()){
            return null;
        }
        InterceptBean interceptBean = null;
        // The first match wins, so later records with the same code are ignored.
        for(int i = 0; i < interceptList.size(); i++){
            // TextUtils.equals treats null safely, so a record whose code is null never matches
            // the non-null constant.
            if(TextUtils.equals(interceptList.get(i).getCode(),SUB_MOM_INTERCEPT_CODE)){
                interceptBean = interceptList.get(i);
                break;
            }
        }

        if(interceptBean == null){
            return null;
        }

        return interceptBean;
    }
}
