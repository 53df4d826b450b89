/*
 * Static helpers for the handover screens. They launch the AOI correction screen, build display
 * text and detail rows from count fields, and test a task's age against a 24-hour window. They
 * also classify the logged-in department, vehicle type codes and sort grids, and style two kinds
 * of check-vehicle text views. Results depend on state read at call time from UserInfo,
 * CheckOpenUtils, DynamicAoiUtils and HVHandoverUtils, with text from string resources through
 * UiUtils. The class keeps no fields except constants; warmBoxWaybill only posts a delayed task to
 * ThreadPoolManager.
 */
package com.sf.leafnet.handover.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.VehicleDetailBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DynamicAoiUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HandoverUtils {
    private static final String TAG = "HandoverUtils";
    //语音提醒任务标识
    private final static String TAG_TASK_BOX = "TASK_BOX";
    //语音提醒延迟（秒）
    private final static int WAIT_DURATION = 1;

    /**
     * 跳转到AOI矫正页
     */
    public static void startSortCorrectAct(Context context, String oldTeam, String currentWaybill) {
        // The intent starts with the CorrectAoiActivity action. In dynamic AOI mode both the
        // action and the component switch to CorrectAoiCodeActivity. The component always uses
        // this app's package name, so the target is named explicitly rather than resolved from
        // other apps.
        Intent correctAoiAct = new Intent("com.sf.sort.view.CorrectAoiActivity");
        if (DynamicAoiUtils.isDynamicAoiModel()) {
            correctAoiAct.setAction("com.sf.sort.view.CorrectAoiCodeActivity");
            correctAoiAct.setComponent(new ComponentName(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.sort.view.CorrectAoiCodeActivity"));
        } else {
            correctAoiAct.setComponent(new ComponentName(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.sort.view.CorrectAoiActivity"));
        }
        correctAoiAct.putExtra("oldTeam", oldTeam);
        correctAoiAct.putExtra("currentWaybill", currentWaybill);
        // The hv_correct extra is added only when the current handover type equals "hv_sort".
        // Otherwise the target receives just oldTeam and currentWaybill.
        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_sort")) {
            correctAoiAct.putExtra("hv_correct", "hv_sort");
        }
        context.startActivity(correctAoiAct);
    }

    /**
     * 组装预配、苹果及高价值信息
     */
    public static List<VehicleDetailBean> getVehicleDetailBeanList(PreposeInfo preposeInfo) {
        // Returns up to three rows in a fixed order: prepose, apple, high value. A row is added
        // only when at least one of its counts is non-empty, so input with all counts empty yields
        // an empty list. Count pieces are joined with no separator, and preposeInfo must be
        // non-null.
        List<VehicleDetailBean> vehicleDetailBeanList = new ArrayList<>();
        //预配信息拼装
        VehicleDetailBean preposeBean = new VehicleDetailBean();
        String ppCountDetail = "";
        if (!TextUtils.isEmpty(preposeInfo.ppWaybillCount)) {
            ppCountDetail += String.format(UiUtils.getString(R.string.vehicle_unload_total_count), preposeInfo.ppWaybillCount);
        }
        if (!TextUtils.isEmpty(preposeInfo.ppCageCount)) {
            ppCountDetail += String.format(UiUtils.getString(R.string.vehicle_unload_cage_count), preposeInfo.ppCageCount);
        }
        if (!TextUtils.isEmpty(preposeInfo.ppBagCount)) {
            ppCountDetail += String.format(UiUtils.getString(R.string.handover_bag_text_count), preposeInfo.ppBagCount);
        }
        if (!TextUtils.isEmpty(preposeInfo.ppSingleWaybillCount)) {
            ppCountDetail += String.format(UiUtils.getString(R.string.handover_waybill_text_count), preposeInfo.ppSingleWaybillCount);
        }
        if (!TextUtils.isEmpty(ppCountDetail)) {
            // Only the prepose row gets a warning hint. The apple and high-value rows set just the
            // detail and description.
            preposeBean.setWarnHint(UiUtils.getString(R.string.vehicle_detail_count_prepose_hint));
            preposeBean.setCountDetail(ppCountDetail);
            preposeBean.setDescription(UiUtils.getString(R.string.vehicle_detail_count_prepose_title));
            vehicleDetailBeanList.add(preposeBean);
        }

        //苹果信息拼装
        VehicleDetailBean appleBean = new VehicleDetailBean();
        String appleDetail = "";
        if (!TextUtils.isEmpty(preposeInfo.appleWaybillCount)) {
            appleDetail += String.format(UiUtils.getString(R.string.vehicle_unload_total_count), preposeInfo.appleWaybillCount);
        }
        if (!TextUtils.isEmpty(preposeInfo.appleCageCount)) {
            appleDetail += String.format(UiUtils.getString(R.string.vehicle_unload_cage_count), preposeInfo.appleCageCount);
        }
        if (!TextUtils.isEmpty(preposeInfo.appleBagCount)) {
            appleDetail += String.format(UiUtils.getString(R.string.handover_bag_text_count), preposeInfo.appleBagCount);
        }
        if (!TextUtils.isEmpty(preposeInfo.appleSingleWaybillCount)) {
            appleDetail += String.format(UiUtils.getString(R.string.handover_waybill_text_count), preposeInfo.appleSingleWaybillCount);
        }
        if (!TextUtils.isEmpty(appleDetail)) {
            appleBean.setCountDetail(appleDetail);
            appleBean.setDescription(UiUtils.getString(R.string.vehicle_detail_count_apple_title));
            vehicleDetailBeanList.add(appleBean);
        }

        //高价值信息拼装
        VehicleDetailBean highValueBean = new VehicleDetailBean();
        String highValueDetail = "";
        if (!TextUtils.isEmpty(preposeInfo.highValueCount)) {
            // High value has a single count, formatted with the same waybill-count string used for
            // the single-waybill piece of the other rows.
            highValueDetail += String.format(UiUtils.getString(R.string.handover_waybill_text_count), preposeInfo.highValueCount);
        }
        if (!TextUtils.isEmpty(highValueDetail)) {
            highValueBean.setCountDetail(highValueDetail);
            highValueBean.setDescription(UiUtils.getString(R.string.vehicle_detail_count_high_value));
            vehicleDetailBeanList.add(highValueBean);
        }
        return vehicleDetailBeanList;
    }

    /**
     * 获取交接请求地址
     */
    public static String getRequestURL() {
        return BuildConfigUtils.getHandoverUrl();
    }

    /**
     * 判断扫描的运单AOI码是否属于此部门
     *
     * @return true: 是
     */
    public static boolean isWaybillAoiCodeInDeptCode(AoiBean aoiBean, String deptCode) {
        // Any null input means not in the department. Membership is a plain prefix test: AOI id
        // "755AB001" with deptCode "755" gives true, and with "7550" gives false. An empty
        // deptCode matches every AOI id.
        if (deptCode == null || aoiBean == null || aoiBean.getAoiAreaId() == null) {
            return false;
        }
        //AOI编码
        String aoiCode = aoiBean.getAoiAreaId();
        //AOI编码以部门代码开头则属于此部门
        return aoiCode.startsWith(deptCode);
    }

    /**
     * 判断任务是否24小时内
     *
     * @param carpoolItemBean 明细数据
     * @return true : 任务在24小时内
     * false: 任务超过24小时
     */
    public static boolean isTaskInTwentyFourHours(CarPoolListHttpBean.CarpoolItemBean carpoolItemBean) {
        if (carpoolItemBean == null) {
            return false;
        }
        // If the create time can't be parsed, the exception is only logged and the start stays 0.
        // The window then ends 24 hours after the epoch, so the method returns false.
        long createTimeStart = 0;
        try {
            createTimeStart = DateUtil.getTimeForFormat(carpoolItemBean.getCreateTime(), DateUtil.getDateFormat1());
        } catch (Exception e) {
            Log.i(TAG, "isTaskInTwentyFourHours: " + e.toString());
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int, so the product doesn't overflow before
        // it is added to the long. The end is inclusive: a task created exactly 24 hours ago still
        // counts as inside.
        long createTimeEnd = createTimeStart + 24 * 60 * 60 * 1000;
        return System.currentTimeMillis() <= createTimeEnd;
    }

    /**
     * Same check as the bean overload, but the given string is parsed directly as the start of the
     * 24-hour window. Null returns false, and an unparsable string also ends up false.
     */
    public static boolean isTaskInTwentyFourHours(String endTime) {
        if (endTime == null) {
            return false;
        }
        long createTimeStart = 0;
        try {
            createTimeStart = DateUtil.getTimeForFormat(endTime, DateUtil.getDateFormat1());
        } catch (Exception e) {
            Log.i(TAG, "isTaskInTwentyFourHours: " + e.toString());
        }
        long createTimeEnd = createTimeStart + 24 * 60 * 60 * 1000;
        return System.currentTimeMillis() <= createTimeEnd;
    }

    /**
     * 获取任务创建至今经过的时间
     */
    public static long getRemainTime(CarPoolListHttpBean.CarpoolItemBean carpoolItemBean) {
        // Returns the milliseconds elapsed since the create time, not the time left: a task
        // created 90 minutes ago gives 5,400,000. A null bean gives 0. An unparsable time leaves
        // the start at 0, so the result equals the current epoch milliseconds.
        if (carpoolItemBean == null) {
            return 0;
        }
        long createTimeEnd = 0;
        try {
            createTimeEnd = DateUtil.getTimeForFormat(carpoolItemBean.getCreateTime(), DateUtil.getDateFormat1());
        } catch (Exception e) {
            Log.i(TAG, "isTaskInTwentyFourHours: " + e);
        }
        return System.currentTimeMillis() - createTimeEnd;
    }

    /**
     * 是否异步卸车
     */
    public static boolean isSortUnloadAsync() {
        //综合网点
        if (isComprehensiveSite())
            return true;
        // A comprehensive site always unloads asynchronously; at every other site the remote
        // sort-unload optimise switch decides.
        return CheckOpenUtils.getInstance().getSortUnloadOptimizeSwitch();
    }

    /**
     * Joins the non-zero counts in waybill, bag, cage order, putting "、" only between parts that
     * are present. For example, (3, 0, 2) gives the waybill text, then "、", then the cage text;
     * all zeros give an empty string. Only zero is skipped, so negative counts are still shown.
     */
    public static String getCountInTempBag(int waybillCount, int bagCount, int cageCount) {
        String countDetail = "";
        if (waybillCount != 0) {
            countDetail += String.format(UiUtils.getString(R.string.delivery_cell_waybill_count), waybillCount);
        }
        if (bagCount != 0) {
            if (!countDetail.isEmpty()) {
                countDetail += "、";
            }
            countDetail += String.format(UiUtils.getString(R.string.delivery_cell_bag_count), bagCount);
        }
        if (cageCount != 0) {
            if (!countDetail.isEmpty()) {
                countDetail += "、";
            }
            countDetail += String.format(UiUtils.getString(R.string.delivery_cell_cage_count), cageCount);
        }
        return countDetail;
    }

    /**
     * Same joining rules as getCountInTempBag, but it uses the grid-specific waybill, bag and cage
     * strings.
     */
    public static String getCountDetailForGrid(int waybillCount, int bagCount, int cageCount) {
        String countDetail = "";
        if (waybillCount != 0) {
            countDetail += String.format(UiUtils.getString(R.string.waybill_count), waybillCount);
        }
        if (bagCount != 0) {
            if (!countDetail.isEmpty()) {
                countDetail += "、";
            }
            countDetail += String.format(UiUtils.getString(R.string.bag_count), bagCount);
        }
        if (cageCount != 0) {
            if (!countDetail.isEmpty()) {
                countDetail += "、";
            }
            countDetail += String.format(UiUtils.getString(R.string.cage_count), cageCount);
        }
        return countDetail;
    }

    /**
     * 判断是否综合网点
     *
     * @return true 为综合网点
     */
    public static boolean isComprehensiveSite() {
        // Exact match against one department property code; a null property gives false.
        return TextUtils.equals(UserInfo.getDeptProperty(), "FB04-ZHB");
    }

    /**
     * 判断是需要做某些逻辑控制的网点
     *
     * @return true 某些逻辑控制的网点
     */
    public static boolean isSpecSiteForOnekeyUnload() {
        // The null guard is needed because a switch on a null String throws NullPointerException.
        if (UserInfo.getDeptProperty() == null) {
            return false;
        }
        // Four property codes qualify, including the comprehensive-site code, so every
        // comprehensive site is also a special site here.
        switch (UserInfo.getDeptProperty()) {
            case "DB05-DB":
            case "DB05-SFZ":
            case "FB04-YWX":
            case "FB04-ZHB":
                return true;
            default:
                return false;
        }
    }


    /**
     * 播放大件语音
     */
    public static void warmBoxWaybill() {
        //延迟播放提醒
        ThreadPoolManager.getInstance().scheduleDelay(new Runnable() {
            @Override
            public void run() {
                // The sound is scheduled one second after the call under the TAG_TASK_BOX tag, so
                // the caller returns without waiting for playback.
                SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
            }
        }, TAG_TASK_BOX, WAIT_DURATION, TimeUnit.SECONDS);
    }

    /**
     * Both branches enable the view; the flag only changes style and text. True gives a solid blue
     * background with white text and the check title. False gives the bg_btn_blue_shape drawable
     * with blue text and the recheck title. Each branch sets its own background, so the view can
     * be switched back and forth any number of times.
     */
    public static void setCheckVehicleEnable(TextView textView, boolean isCheckRFID) {
        if (isCheckRFID) {
            textView.setEnabled(true);
            textView.setBackgroundColor(UiUtils.getColor(R.color.Color_common_blue));
            textView.setTextColor(UiUtils.getColor(R.color.Color_common_white));
            textView.setText(R.string.handover_vehicle_check_title);
        } else {
            textView.setEnabled(true);
            textView.setBackground(UiUtils.getDrawable(R.drawable.bg_btn_blue_shape));
            textView.setTextColor(UiUtils.getColor(R.color.Color_common_blue));
            textView.setText(R.string.handover_vehicle_recheck_title);
        }
    }

    /**
     * Text-only variant of setCheckVehicleEnable: it changes the colour and title and leaves the
     * background as it is.
     */
    public static void setCheckVehicleTag(TextView textView, boolean isCheckRFID) {
        if (isCheckRFID) {
            textView.setEnabled(true);
            textView.setTextColor(UiUtils.getColor(R.color.color_2288FF));
            textView.setText(R.string.handover_vehicle_check_title);
        } else {
            textView.setEnabled(true);
            textView.setTextColor(UiUtils.getColor(R.color.color_EE4659));
            textView.setText(R.string.handover_vehicle_recheck_title);
        }
    }


    /**
     * Five vehicle type codes count as cold-check types. vehicleType must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    public static boolean isColdCheckVehicleType(String vehicleType) {
        switch (vehicleType) {
            case "002004":
            case "002005":
            case "002013":
            case "002018":
            case "002019":
                return true;
            default:
                return false;
        }

    }
    /**
     * 是否是双发格口
     *
     * @param sortGridBean
     * @return true 为双发格口
     */
    public static boolean isDoubleSendGrid(GridInspectionPlanBean.GridInspectionGridBean sortGridBean) {
        // Requires both bit value 4 in the special-cell flag and an empty DDS destination code.
        // For example, flag 12 (8 + 4) with no DDS code is a double-send grid, and
        // isDynamicSortGrid is also true for it. sortGridBean must be non-null.
        return (sortGridBean.getSpecialCellFlag() & 4) != 0 && TextUtils.isEmpty(sortGridBean.getDdsDestCode());
    }

    /**
     * 是否是动态分拣格口
     *
     * @param sortGridBean
     * @return true 为动态分拣格口
     */
    public static boolean isDynamicSortGrid(GridInspectionPlanBean.GridInspectionGridBean sortGridBean) {
        // Tests only bit value 8, so other bits, including the double-send bit, don't affect the
        // result.
        return (sortGridBean.getSpecialCellFlag() & 8) != 0;
    }

    /**
     * Fixed one-to-one mapping from types 1 to 7 onto label strings, e.g. 3 gives "5" and 7 gives
     * "3". Any other value, including 0, gives an empty string.
     */
    public static String judgeCodeType(int type) {
        String nodeLable = "";
        switch (type) {
            case 1:
                nodeLable = "6";
                break;
            case 2:
                nodeLable = "2";
                break;
            case 3:
                nodeLable = "5";
                break;
            case 4:
                nodeLable = "7";
                break;
            case 5:
                nodeLable = "1";
                break;
            case 6:
                nodeLable = "4";
                break;
            case 7:
                nodeLable = "3";
                break;
            default:
                break;
        }
        return nodeLable;
    }
}
