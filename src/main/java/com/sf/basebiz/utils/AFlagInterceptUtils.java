/*
 * Reports an intercept for a bare waybill number: it wraps the number in a minimal waybill bean
 * and passes it to the shared intercept-report call with function number 66.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

/**
 * <pre>
 *     desc   : 调用上报AFlag
 * </pre>
 */

public class AFlagInterceptUtils {

    public static void onInterceptReport(String waybillNo,int typeScene){
        RlsWaybillBean waybillBean = new RlsWaybillBean();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);
        waybillBean.setNumberBean(waybillEntity);
        // The three true flags and the number 66 are passed as they are, and typeScene comes
        // straight from the caller.
        NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean,true, true,true, typeScene, 66);
    }
}
