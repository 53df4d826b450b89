/*
 * Reports a tracking event under EVENT_ID with a map of the given task type, the car label and the
 * employee code from UserInfo. The map is passed through SfGatherUtils.addBasePropertyGather, and
 * eventLabel fills both label arguments of trackEvent.
 */
package com.sf.leafnet.handover.util;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;

import java.util.HashMap;

public class BackGatherUtil {
    private static final String EVENT_ID="DeliverBack_001";

    public static void backGather(String task_type, String car_label, String eventLabel){
        HashMap<String,String> backMap = new HashMap<>();
        backMap.put("task_type",task_type);
        backMap.put("car_label",car_label);
        backMap.put("receiver_no", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent(EVENT_ID,eventLabel,eventLabel,SfGatherUtils.addBasePropertyGather(backMap));
    }
}
