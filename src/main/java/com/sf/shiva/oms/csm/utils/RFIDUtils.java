package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.common.dto.RFIDTypeDto;
import com.sf.shiva.oms.csm.utils.common.enumtype.RFIDEnum;

/**
 * RFID工具类
 */
public class RFIDUtils {

    private RFIDUtils() {
    }

    /**
     * 获取RFID类型. The type is the byte after the "FC" header (indexes 2 and 3) of a 32-character
     * RFID code.
     *
     * @param rfid RFID串码
     * @return 类型, null for another format or an unknown type
     */
    public static RFIDTypeDto getTypeDto(String rfid) {
        if (MatchRuleBiz.matchRuleRFID32(rfid)) {
            RFIDEnum rfidEnum = RFIDEnum.get(rfid.substring(2, 4));
            if (rfidEnum != null) {
                RFIDTypeDto dto = new RFIDTypeDto();
                dto.setTypeCode(rfidEnum.getTypeCode());
                dto.setTypeName(rfidEnum.getTypeName());
                return dto;
            }
        }
        return null;
    }
}
