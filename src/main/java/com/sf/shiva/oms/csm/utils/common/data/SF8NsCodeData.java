/*
 * Passes three fixed codes to NsCfgData.put, each typed CONTAINER_POCKET with a null third
 * argument and SF_EXTEND; the private constructor leaves static init as the class's only use.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

public class SF8NsCodeData {

    private SF8NsCodeData() {}

    /**
     * 初始化赋值
     */
    protected static void init() {
        // 容器
        NsCfgData.put("696", NsTypeEnum.CONTAINER_POCKET, null, ExtendEnum.SF_EXTEND);
        NsCfgData.put("709", NsTypeEnum.CONTAINER_POCKET, null, ExtendEnum.SF_EXTEND);
        NsCfgData.put("SFE", NsTypeEnum.CONTAINER_POCKET, null, ExtendEnum.SF_EXTEND);
    }

}
