/*
 * Reports the result of binding an RFID tag to a collection bag as an "Rfid_bind" tracking event.
 * The single instance, created lazily by getInstance, reuses one static map. Each
 * tryRFIDBindGather call clears that map, fills it with bag, RFID and result data, adds operator
 * and time data in trackEvent, and then passes it to SfGatherUtils.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.RFIDBindBagGatherBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * RFID 绑定集包
 */
public class RFIDBindGatherUtils {

    private static final String ERROR_CODE = "error_code";//返回码
    private static final String RESULT = "result";//结果
    private static final String RFID_NO = "rfid_no";//RFID码
    private static final String BAG_DEST = "bag_destination";//集包目的网点代码
    private static final String BAG_NO = "bag_no";//集包袋条码
    //操作数据相关
    private static final String OPREATER_DEPT = "opreater_dept";//操作网点
    private static final String OPREATER_NO = "opreater_no";//操作员
    private static final String BIND_DATE = "print_date";//绑定日期
    private static final String BIND_TIME = "print_time";//绑定时间

    /**
     * This map is shared by every call and rebuilt each time, so concurrent reports would
     * overwrite each other's entries.
     */
    private static Map<String, String> properties;
    private static RFIDBindGatherUtils gatherUtils;

    private RFIDBindGatherUtils() {
        initGatherProperty();
    }

    /**
     * The synchronized keyword stops two threads from both seeing null and creating two instances.
     */
    public static synchronized RFIDBindGatherUtils getInstance() {
        if (gatherUtils == null) {
            gatherUtils = new RFIDBindGatherUtils();
        }
        return gatherUtils;
    }

    private static void initGatherProperty() {
        properties = new HashMap<String, String>();
    }

    /**
     * The bean must not be null; when it has no package bean, nothing is recorded and no event is
     * sent.
     */
    public void tryRFIDBindGather(RFIDBindBagGatherBean bagGatherBean) {
        if (bagGatherBean.getPackageNoBean() == null) {
            return;
        }
        // Clearing first stops keys left from the previous report from going out with this one.
        properties.clear();
        properties.put(BAG_NO, bagGatherBean.getPackageNoBean().getBagNo());
        properties.put(BAG_DEST, bagGatherBean.getPackageNoBean().getBagDestCode());
        properties.put(RFID_NO, bagGatherBean.getPackageNoBean().getRfid());
        properties.put(RESULT, bagGatherBean.getResult());//结果
        properties.put(ERROR_CODE, bagGatherBean.getErrorCode());//返回码
        trackEvent(bagGatherBean.getClassName());
    }

    private void trackEvent(String className) {
        // The department falls back to an empty string; a non-blank joint code overrides the org
        // code, so org "A" with joint "B" reports "B".
        String deptCode = "";
        if (StringUtil.isNotBlank(UserInfo.getOrgCode())) {
            deptCode = UserInfo.getOrgCode();
        }
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            deptCode = UserInfo.getJointCode();
        }
        String empCode = "";
        if (StringUtil.isNotBlank(UserInfo.getEmpCode())) {
            empCode = UserInfo.getEmpCode();
        }
        properties.put(OPREATER_DEPT, deptCode);
        properties.put(OPREATER_NO, empCode);
        // Date and time are formatted in two separate clock readings, using the two DateUtil
        // formats.
        properties.put(BIND_DATE, DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat2()));
        properties.put(BIND_TIME, DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat8()));
        // The raw HashMap cast works because initGatherProperty always creates a HashMap.
        SfGatherUtils.addBasePropertyGather((HashMap) properties);
        SfGatherUtils.trackEvent("Rfid_bind", className, className, properties);
    }

}
