/*
 * Keeps static lists shared by the unload handover screens: a main list of display rows for
 * pending or scanned contents, a separate HV row list, and a list of damaged contents. Callers
 * seed the rows from ContentInfo records, then add, mark or remove rows by content number as scans
 * happen. Each lookup compares a row's dialog item text with that number and acts on the first
 * match. Unscanned rows carry item tag "1" and the unscanned status text, and scan counts come
 * from comparing that status text. The force-unload flag is read only when a row is built or
 * marked scanned, so it must be set before then.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;

public class UnloadUIUtils {

    /**
     * Main display rows. Null until the first add, and the source for both counts below.
     */
    private static List<DialogBottomPopBean> popBeanList;
    private static List<DialogBottomPopBean> hvPopBeanList;
    private static List<ContentInfo> damagedContentList;
    /**
     * When set, rows with status "2" get the force-unload text as their item tag at build or scan
     * time.
     */
    private static boolean isForceUnload;
    /**
     * 获取待卸内容扫描总件数
     */
    public static int getScanExpressCount() {
        // Counts every row, scanned and unscanned alike; getScanCount counts only the scanned
        // ones.
        return popBeanList == null ? 0 : popBeanList.size();
    }
    public static List<ContentInfo> getDamagedContentList() {
        return damagedContentList;
    }

    public static void clearDamagedList() {
        damagedContentList = null;
    }
    /**
     * 清除当次已扫描的内容列表
     */
    public static void clearData() {

        // Drops only the main rows; the damaged list, the HV rows and the force flag keep their
        // values.
        popBeanList = null;

    }

    public static void clearHVList() {
        if (hvPopBeanList != null) {
            // Empties the HV list in place, so a caller holding the list from getHvPopBeanList
            // sees it empty too.
            hvPopBeanList.clear();
        }
    }

    /**
     * Maps the content type to the number-field label: types "2", "5" and "6" share one label, "8"
     * is split by the format of the content number, and any other type keeps the bag-number
     * default. The type must be non-null, since switching on a null String throws.
     */
    public static String getContentNoTitle(ContentInfo info){
        String title = UiUtils.getString(R.string.vehicle_task_bag_no);
        switch (info.getContentType()){
            case "2":
            case "5":
            case "6":
                title = UiUtils.getString(R.string.sort_area_express);
                break;
            case "3":
                title = UiUtils.getString(R.string.hand_over_input_box_no);
                break;
            case "4":
                title = UiUtils.getString(R.string.vehicle_task_package_no);
                break;
            case "8":
                if(WayBillUtils.isJBoxNo(info.getContentNo())){
                    title = UiUtils.getString(R.string.vehicle_scan_type_jbox);
                } else if (WayBillUtils.isTBag(info.getContentNo())){
                    title = UiUtils.getString(R.string.vehicle_scan_type_tbag);
                } else {
                    title = UiUtils.getString(R.string.vehicle_task_cage_no);
                }
                break;
        }
        return title;
    }
    public static void formatPopBeanList(List<ContentInfo> list) {
        // A null or empty list returns early and leaves the current rows untouched.
        if (list == null || list.isEmpty())
            return;

        if (popBeanList != null) {
            // Clears rather than replaces, so a list reference already held by callers stays
            // valid. Example: A, B and C with statuses "1", "0" and "0" give [A], then [B, A],
            // then [C, B, A], because unscanned rows go to the front.
            popBeanList.clear();
        }
        for (ContentInfo info : list) {
            addScanExpress(info);
        }
    }

    //移除
    public static void removeWaybill(String expressNo) {
        // Also drops the same number from the damaged list, even when no main row matches.
        removeScanContent(expressNo);

        if (popBeanList == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < popBeanList.size(); i++) {
            if (TextUtils.equals(popBeanList.get(i).getDialogItem(), expressNo)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            popBeanList.remove(index);
        }
    }
    //移除
    public static void updateRemoveTag(String expressNo) {
        // Unlike removeWaybill, this keeps the row: it is reset to unscanned with tag "1" and
        // moved to the end of the list, not the front.
        removeScanContent(expressNo);
        if (popBeanList == null) {
            return;
        }

        DialogBottomPopBean popBean = null;
        int index = -1;
        for (int i = 0; i < popBeanList.size(); i++) {
            if (TextUtils.equals(popBeanList.get(i).getDialogItem(), expressNo)) {
                index = i;
                popBean = popBeanList.get(i);
                break;
            }
        }
        if (index > -1 && null != popBean) {
            popBeanList.remove(index);

            popBean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_unscan));
            popBean.setItemTag("1");
            popBeanList.add(popBean);
        }
    }
    /**
     * Removes only the first damaged entry with a matching content number; later duplicates stay.
     */
    public static void removeScanContent(String expressNo){
        if(damagedContentList == null){
            return;
        }
        int index = -1;
        for(int i=0; i < damagedContentList.size();i++){
            if(TextUtils.equals(damagedContentList.get(i).getContentNo(),expressNo)){
                index = i;
                break;
            }
        }
        if(index > -1){
            damagedContentList.remove(index);
        }
    }

    //移除
    public static void removeWaybillHV(String expressNo) {
        // Acts only on rows that already exist; this method never creates the HV list.
        if (hvPopBeanList == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < hvPopBeanList.size(); i++) {
            if (TextUtils.equals(hvPopBeanList.get(i).getDialogItem(), expressNo)) {
                index = i;
                break;
            }
        }
        // The row becomes unscanned and moves to the end; addHVScanExpress reverses the status
        // change.
        if (index > -1) {
            DialogBottomPopBean bean = hvPopBeanList.get(index);
            bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_unscan));
            bean.setItemTag("1");
            hvPopBeanList.remove(index);
            hvPopBeanList.add(bean);
        }
    }
    public static void formatHVPopBeanList(List<ContentInfo> list) {
        if (list == null || list.isEmpty())
            return;
        // Replaces the HV list with a new object, unlike formatPopBeanList, so references taken
        // earlier from getHvPopBeanList no longer follow it. Only status "0" counts as unscanned
        // here; a null or empty status is shown as scanned.
        hvPopBeanList = new ArrayList<>();
        for (ContentInfo info : list) {
            DialogBottomPopBean bean = new DialogBottomPopBean();
            bean.setDialogItem(info.getContentNo());
            if (TextUtils.equals(info.getContentStatus(),"0")) {
                bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_unscan));
                bean.setDialogItemTag(getContentNoSingleTitle(info));
                bean.setItemTag("1");
                hvPopBeanList.add(0, bean);
            } else {
                bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_scaned));
                bean.setDialogItemTag(getContentNoSingleTitle(info));
                hvPopBeanList.add(bean);
            }
        }
    }

    /* 添加已扫描 */
    public static void addHVScanExpress(ContentInfo info) {
        // Does nothing until formatHVPopBeanList has built the list, and nothing when the number
        // has no row.
        if (hvPopBeanList == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < hvPopBeanList.size(); i++) {
            if (TextUtils.equals(hvPopBeanList.get(i).getDialogItem(), info.getContentNo())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            DialogBottomPopBean bean = hvPopBeanList.get(index);
            bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_scaned));
            // Clearing tag "1" marks the row as scanned; it then moves to the end of the list.
            bean.setItemTag(null);
            hvPopBeanList.remove(index);
            hvPopBeanList.add(bean);
        }
    }

    /**
     * 查询列表是否有数据
     */
    public static boolean unloadScanExpress() {
        // True when at least one row exists, whether scanned or not.
        if (popBeanList != null && !popBeanList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 添加内容至列表，未扫描的置于顶部
     */
    public static void addScanExpress(ContentInfo info) {
        if (popBeanList == null) {
            popBeanList = new ArrayList<>();
        }
        DialogBottomPopBean bean = new DialogBottomPopBean();
        bean.setDialogItem(info.getContentNo());
        bean.setDialogItemTag(getContentNoSingleTitle(info));
        // An empty or "0" status counts as unscanned; any other status is shown as scanned and
        // appended.
        if (StringUtil.isTextEmpty(info.getContentStatus()) || TextUtils.equals(info.getContentStatus(),"0")) {
            bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_unscan));
            bean.setItemTag("1");
            popBeanList.add(0,bean);
        } else {
            // Only status "2" with the force flag set gets the force-unload tag; other scanned
            // rows get no item tag here.
            if (TextUtils.equals(info.getContentStatus(),"2") && isForceUnload) {
                bean.setItemTag(UiUtils.getString(R.string.handover_omcs_unload_task_force));
            }
            bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_scaned));
            popBeanList.add(bean);
        }
    }
    /**
     * 已在列表中的内容标记为已扫描并移至顶部，否则新增
     */
    public static void addScanExpressExtend(ContentInfo info) {
        if (popBeanList == null) {
            popBeanList = new ArrayList<>();
        }
        int index = -1;
        for (int i = 0; i < popBeanList.size(); i++) {
            if (TextUtils.equals(popBeanList.get(i).getDialogItem(), info.getContentNo())) {
                index = i;
                break;
            }
        }
        // A row found by number is marked scanned and moved to the front, whether or not it was
        // scanned before. Its tag becomes the force text for status "2" under force unload and is
        // cleared otherwise. Example: rows [C, B, A] and a scan of A give [A, C, B].
        if (index > -1) {
            DialogBottomPopBean bean = popBeanList.get(index);
            bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_scaned));
            if (TextUtils.equals(info.getContentStatus(),"2") && isForceUnload) {
                bean.setItemTag(UiUtils.getString(R.string.handover_omcs_unload_task_force));
            }else{
                bean.setItemTag(null);
            }
            popBeanList.remove(index);
            popBeanList.add(0,bean);
        } else {
            // A number not yet listed follows the same placement as addScanExpress: unscanned rows
            // go to the front, scanned rows to the end.
            DialogBottomPopBean bean = new DialogBottomPopBean();
            bean.setDialogItem(info.getContentNo());
            bean.setDialogItemTag(getContentNoSingleTitle(info));
            if (StringUtil.isTextEmpty(info.getContentStatus()) || TextUtils.equals(info.getContentStatus(),"0")) {
                bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_unscan));
                bean.setItemTag("1");
                popBeanList.add(0,bean);
            } else {
                if (TextUtils.equals(info.getContentStatus(),"2") && isForceUnload) {
                    bean.setItemTag(UiUtils.getString(R.string.handover_omcs_unload_task_force));
                }
                bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_scaned));
                popBeanList.add(bean);
            }
        }

    }

    public static void updateDamagedList(ContentInfo info){
        if (damagedContentList == null) {
            damagedContentList = new ArrayList<>();
        }
        // Appends without a duplicate check, so the same content can appear twice;
        // removeScanContent then removes one entry per call.
        damagedContentList.add(info);
    }

    /**
     * 是否重复添加
     */
    public static boolean isRepeatAdd(ContentInfo info) {
        // Matches on content number only and ignores status.
        if (popBeanList == null) {
            return false;
        }
        int index = -1;
        for (int i = 0; i < popBeanList.size(); i++) {
            if (TextUtils.equals(popBeanList.get(i).getDialogItem(), info.getContentNo())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            // 已添加
            return true;
        }
        return false;
    }

    /**
     * Short label used as a row's dialog item tag. It uses the same type mapping as
     * getContentNoTitle but with different strings, including a different cage label when an "8"
     * number is neither box nor bag.
     */
    public static String getContentNoSingleTitle(ContentInfo info){
        String title = UiUtils.getString(R.string.handover_bag_text);
        switch (info.getContentType()){
            case "2":
            case "5":
            case "6":
                title = UiUtils.getString(R.string.handover_waybill_text);
                break;
            case "3":
                title = UiUtils.getString(R.string.hand_over_input_box);
                break;
            case "4":
                title = UiUtils.getString(R.string.handover_daizi_text);
                break;
            case "8":
                if(WayBillUtils.isJBoxNo(info.getContentNo())){
                    title = UiUtils.getString(R.string.vehicle_scan_type_jbox);
                } else if (WayBillUtils.isTBag(info.getContentNo())){
                    title = UiUtils.getString(R.string.vehicle_scan_type_tbag);
                } else {
                    title = UiUtils.getString(R.string.vehicle_unload_cage);
                }
                break;
        }
        return title;
    }

    /**
     * 获取扫描总数
     */
    public static int getScanCount() {
        if (popBeanList == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < popBeanList.size(); i++) {
            // A row counts as scanned when its status text differs from the unscanned string, so
            // any other text, null included, counts. Example: rows [C unscanned, B unscanned, A
            // scanned] give 1.
            if (!TextUtils.equals(popBeanList.get(i).getDialogBottomItem(), UiUtils.getString(R.string.handover_status_unscan))) {
                count++;
            }
        }
        return count;
    }

    public static List<DialogBottomPopBean> getPopBeanList() {
        // Returns the live list, so changes made by callers affect later counts and lookups.
        return popBeanList;
    }

    public static List<DialogBottomPopBean> getHvPopBeanList() {
        return hvPopBeanList;
    }
    /**
     * BaseListBean uses its own type codes: "1", "7", "6" and "3" get the labels that ContentInfo
     * types "2", "4", "3" and "8" get in getContentNoSingleTitle.
     */
    public static String getExpressNoSingleTitle(BaseListBean baseListBean) {
        String expressType = baseListBean.getExpressType();
        String title = UiUtils.getString(R.string.handover_bag_text);
        switch (expressType) {
            case "1":
                title = UiUtils.getString(R.string.handover_waybill_text);
                break;
            case "7":
                title = UiUtils.getString(R.string.handover_daizi_text);
                break;
            case "6":
                title = UiUtils.getString(R.string.hand_over_input_box);
                break;
            case "3":
                if(WayBillUtils.isJBoxNo(baseListBean.getExpressNo())){
                    title = UiUtils.getString(R.string.vehicle_scan_type_jbox);
                } else if (WayBillUtils.isTBag(baseListBean.getExpressNo())){
                    title = UiUtils.getString(R.string.vehicle_scan_type_tbag);
                } else {
                    title = UiUtils.getString(R.string.vehicle_unload_cage);
                }
        }
        return title;
    }
    /**
     * Uses the same codes as getExpressNoSingleTitle, but type "3" always gives the cage-number
     * label, with no box or bag check.
     */
    public static String getExpressNoTitle(BaseListBean baseListBean) {
        String expressType = baseListBean.getExpressType();
        String title = UiUtils.getString(R.string.vehicle_task_bag_no);
        switch (expressType) {
            case "1":
                title = UiUtils.getString(R.string.sort_area_express);
                break;
            case "7":
                title = UiUtils.getString(R.string.vehicle_task_package_no);
                break;
            case "6":
                title = UiUtils.getString(R.string.hand_over_input_box_no);
                break;
            case "3":
                title = UiUtils.getString(R.string.vehicle_task_cage_no);
        }
        return title;
    }
    /**
     * Always puts a scanned row at the front, without checking for an existing row with the same
     * number.
     */
    public static void addBaseListExpress(BaseListBean baseListBean){
        if (popBeanList == null) {
            popBeanList = new ArrayList<>();
        }
        DialogBottomPopBean bean = new DialogBottomPopBean();
        bean.setDialogItem(baseListBean.getExpressNo());
        bean.setDialogBottomItem(UiUtils.getString(R.string.handover_status_scaned));
        bean.setDialogItemTag(getExpressNoSingleTitle(baseListBean));
        popBeanList.add(0,bean);
    }


    public static void setIsForceUnload(boolean isForceUnload) {
        UnloadUIUtils.isForceUnload = isForceUnload;
    }
}
