/*
 * Serialises a DataSavaBean to JSON with GsonUtil and sends it to the host app through
 * RePluginHostEvent under the fixed key hostDataSave, logging the bean's function name first.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.DataSavaBean;
import com.sf.baseutils.GsonUtil;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

/**
 * @Description 数据共享管理类
 */
public class DataShareManager {

    private static final String HostDataSave = "hostDataSave";

    public static void sendSwitchData(DataSavaBean dataSavaBean) {
        Log.i("sendSwitchData"," : "+dataSavaBean.getFunName());
        RePluginHostEvent.Companion.getInstance().sendAppServiceData(HostDataSave, GsonUtil.bean2Json(dataSavaBean));
    }
}
