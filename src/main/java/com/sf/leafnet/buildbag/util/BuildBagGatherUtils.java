/*
 * Reports bag-building actions to an analytics tracker. Each public method fills a string map with
 * the operation's identifiers and the operator's organization code from UserInfo. It then adds the
 * shared base properties through SfGatherUtils and sends the map under a fixed event id. One
 * method covers putting a bag into a cage, the other adding a package to a container.
 */
package com.sf.leafnet.buildbag.util;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BuildBagGatherUtils {
    private static final String EVENT_ID_BUILD_CAGE = "IntellSort_BagATM_001";


    public static void gatherBuildCage(String bagNo,
                                       String inputCode,
                                       String atmDept, String atmId, String atmNo,
                                       String atmType, String cageEntry){

        String key = "";

        // When no bag number is given but the scanned code is a package number, the package number
        // stands in as the bag key. Otherwise bagNo is used even if it is blank; for example bagNo
        // "" with a non-package input gives key "".
        if (!StringUtil.isNotBlank(bagNo) && WayBillUtils.isPackageNo(inputCode)){
            key = inputCode;
        } else {
            key = bagNo;
        }

        Map<String, String> mapProperty = new HashMap<>();
        mapProperty.put("bagNo", key);
        mapProperty.put("packageNo", inputCode);
        mapProperty.put("atm_id", atmId);
        mapProperty.put("atm_no", atmNo);
        mapProperty.put("atm_dept", atmDept);
        mapProperty.put("atm_type", atmType);
        mapProperty.put("operate_dept", UserInfo.getOrgCode());

        mapProperty.put("cageEntry", cageEntry);
        // The cast to HashMap holds because mapProperty is always built as a HashMap above.
        SfGatherUtils.trackEvent(EVENT_ID_BUILD_CAGE, "", "", SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mapProperty));
    }

    private static final String EVENT_ID_BUILD_BAG = "IntellSort_taiwanaddbag_001";
    /**
     * Unlike gatherBuildCage, the container id is sent under the "batch_code" key and the outcome
     * under "result".
     */
    public static void gatherTwBuildBag(String containerNo,
                                        String containerId,
                                        String packageNo,
                                        String result){
        Map<String, String> mapProperty = new HashMap<>();
        mapProperty.put("contnr_no", containerNo);
        mapProperty.put("batch_code", containerId);
        mapProperty.put("packageNo", packageNo);
        mapProperty.put("operate_dept", UserInfo.getOrgCode());
        mapProperty.put("result", result);
        SfGatherUtils.trackEvent(EVENT_ID_BUILD_BAG, "", "", SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mapProperty));
    }
}
