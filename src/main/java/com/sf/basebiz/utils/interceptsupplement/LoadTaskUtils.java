/*
 * Turns a vehicle load task into the request bean used for load intercept checks. It copies ten
 * fields one by one from an RfOmcsVehicleLoadTaskBean into a new LoadVehicleInterceptBean, using
 * the same names on both sides.
 */
package com.sf.basebiz.utils.interceptsupplement;

import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.bean.LoadVehicleInterceptBean;

public class LoadTaskUtils {

    /**
     * task must not be null. Each value passes through unchanged with no check or default, and
     * fields not listed keep whatever the new bean's constructor gives them.
     */
    public static LoadVehicleInterceptBean getLoadInterceptInfoFromTask(RfOmcsVehicleLoadTaskBean task){
        LoadVehicleInterceptBean loadVehicleInterceptBean=new LoadVehicleInterceptBean();
        loadVehicleInterceptBean.setCapacityLoad(task.getCapacityLoad());
        loadVehicleInterceptBean.setLineCode(task.getLineCode());
        loadVehicleInterceptBean.setDestDeptCode(task.getDestDeptCode());
        loadVehicleInterceptBean.setManagerModel(task.getManagerModel());
        loadVehicleInterceptBean.setLineCodeNew(task.getLineCodeNew());
        loadVehicleInterceptBean.setVehicleType(task.getVehicleType());
        loadVehicleInterceptBean.setVirtualVehicleType(task.getVirtualVehicleType());
        loadVehicleInterceptBean.setRequireCategory(task.getRequireCategory());
        loadVehicleInterceptBean.setRequireChangeCategory(task.getRequireChangeCategory());
        loadVehicleInterceptBean.setLineRequireType(task.getLineRequireType());
        return loadVehicleInterceptBean;
    }
}
