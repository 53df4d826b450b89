package com.sf.shiva.oms.csm.utils.common.utils;

import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.OrganizationEnum;

/**
 * 扩展字段解析
 */
public class ExtendUtils {

    private ExtendUtils() {
    }

    /**
     * 从扩展字段解析组织编码. The FW waybill (99) and FW container (66) extends both belong to the
     * FW organization; any other non-blank extend is the organization code itself.
     *
     * @param extend 扩展字段
     * @return 组织编码, null when blank
     */
    public static String parsingOrganization(String extend) {
        if (StringUtils.isBlank(extend)) {
            return null;
        }
        String code = extend.trim();
        if (ExtendEnum.FW_WAYBILL_EXTEND.getCode().equals(code) || ExtendEnum.FW_CONTAINER_EXTEND.getCode().equals(code)) {
            return OrganizationEnum.FW.getCode();
        }
        return code;
    }
}
