/*
 * Static helpers for a delivery handover scan screen: they turn server scan results into
 * CellOrBagOutDeptBean rows, check rows for duplicate numbers, count waybills, packages and cages,
 * and build the CellOrBagOutDeptBagInfo list for the batch request. A result from the server goes
 * through getOutDeptListToAddScan or getOutDeptListToCustomerBox into the scan list;
 * getExpressCount or the count methods read that list for display; getCellOrBagInfoByList then
 * groups it for upload, using getCellBagList and getStagBagNoByList. The static double-delivery
 * set and the son/mother lists are process-wide state: addMomWaybillToList and
 * deleteMomWaybillFromList keep momWaybillList up to date, and getCellOrBagInfoByList and
 * getCellBagList read it when building the request.
 */
package com.sf.leafnet.handover.util;

import android.content.Context;
import android.text.TextUtils;

import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.baseutils.SortedList;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBagInfo;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBean;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptComplementAppRes;
import com.sf.leafnet.handover.bean.CustomerBoxProcessBean;
import com.sf.leafnet.handover.bean.CustomerCodeBean;
import com.sf.leafnet.handover.bean.WaybillCountBean;
import com.sf.leafnet.handover.bean.WaybillNoAndTimeReq;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeliveryUtils {

    public static String doubleDeliveryEmpCode;
    public static String doubleDeliveryEmpName;
    /**
     * These static collections are shared by every caller in the process, and this class never
     * clears them; getCellOrBagInfoByList and getCellBagList read doubleDeliveryWaybills to keep
     * those numbers out of the normal waybill lists.
     */
    public static final Set<String> doubleDeliveryWaybills = new HashSet<>();//双手奇偶码的运单，存于该set内
    public static final List<String> sonMotherWaybills = new ArrayList<>();//子母件的母运单，存于该list内
    /**
     * getCellBagList attaches this same list object, not a copy, to the request bean, so later
     * adds or removes still show in a bean that has already been built.
     */
    public static final List<String> momWaybillList = new ArrayList<>();//实际扫描母运单（加入出仓进港list的运单），传给服务器的list，选中子母件时添加，移除子母件时也要删除其中的母运单号

    /**
     * 获取内容重复元素的位置，未找到重复的，返回-1
     *
     * @param oldList    可选的，待添加元素的list
     * @param expressNo 单号
     * @return
     */
    public static int getListRepeatPosition(List<CellOrBagOutDeptBean> oldList, String expressNo) {
        // Every element's repeat flag is rewritten, so earlier marks are cleared; if several rows
        // match, the last matching index is returned and all of them stay marked.
        int repeatPosition = -1;
        if (oldList == null || oldList.isEmpty() || StringUtil.isTextEmpty(expressNo)) {
            return repeatPosition;
        }

        for (int i = 0; i < oldList.size(); i++) {
            if (TextUtils.equals(oldList.get(i).getExpressNo(), expressNo)) {
                oldList.get(i).setRepeat(true);
                repeatPosition = i;
            } else {
                oldList.get(i).setRepeat(false);
            }
        }
        return repeatPosition;
    }

    /**
     * Builds a probe bean that carries only the express number and lets SortedList.indexOf find
     * it, so whether a row matches depends on how that list and the bean compare items; no repeat
     * flags are changed here.
     */
    public static int getListRepeatPosition(SortedList<CellOrBagOutDeptBean> oldList, String expressNo) {
        if (oldList == null || oldList.size() == 0 || TextUtils.isEmpty(expressNo)) {
            return -1;
        }
        CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
        item.setExpressNo(expressNo);
        return oldList.indexOf(item);
    }

    /**
     * 内容重复检测
     *
     * @param oldList       可选的，待添加元素的list
     * @param expressNo 单号
     * @return
     */
    public static boolean isListRepeat(List<CellOrBagOutDeptBean> oldList, String expressNo) {
        // Linear scan that stops at the first row with the same express number; null, empty list
        // or blank number count as no repeat.
        if (oldList == null || oldList.isEmpty() || StringUtil.isTextEmpty(expressNo)) {
            return false;
        }
        boolean isRepeat = false;
        for (int i = 0; i < oldList.size(); i++) {
            if (TextUtils.equals(oldList.get(i).getExpressNo(), expressNo)) {
                isRepeat = true;
                return isRepeat;
            }
        }

        return isRepeat;
    }

    /**
     * 获取经出仓进港类型判定筛选后的待添加list，本集合及其元素继续用于外部内容添加
     *
     * @param outDeptList    可选的，待添加元素的list
     * @param complementBean 需扫描的bean
     * @param enterType      loadNo 的来源类型
     * @return
     */
    public static List<CellOrBagOutDeptBean> getOutDeptListToAddScan(List<CellOrBagOutDeptBean> outDeptList, CellOrBagOutDeptComplementAppRes complementBean, String enterType, String operatorCode) {
        // A null list is replaced by a new ArrayList, which is what the caller gets back;
        // otherwise the caller's list is changed in place and returned.
        List<CellOrBagOutDeptBean> destList = (outDeptList == null) ? new ArrayList<>() : outDeptList;
        if (complementBean == null) {
            return destList;
        }

        // Every row added in one call shares this millisecond timestamp.
        String timeStamp = System.currentTimeMillis() + "";
        // Type "1" (bag out of warehouse) adds the bag number itself, and only when it passes the
        // package-number check.
        if (WayBillUtils.isPackageNo(complementBean.getBagNo()) && TextUtils.equals(complementBean.getOutDeptType(), "1")) {
            CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
            item.setTimeStamp(timeStamp);
            item.setExpressNo(complementBean.getBagNo());
            item.setOutDeptType("1");
            item.setRepeat(false);
            // Rows go in at index 0, so the newest is first: for waybillNos [A, B] on an existing
            // [X] the list becomes [B, A, X].
            destList.add(0, item);
            HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(item.getExpressNo()), operatorCode, enterType,
                    HandoverGatherUtils.getExpressNo(item.getExpressNo(), "1"), HandoverGatherUtils.getExpressNo(item.getExpressNo(), "2"), "1", "", "");

        } else if (TextUtils.equals(complementBean.getOutDeptType(), "3")) {
            if (complementBean.getWaybillNos() == null || complementBean.getWaybillNos().isEmpty()) {
                return destList;
            }
            for (String waybillNo : complementBean.getWaybillNos()) {

                // Only valid waybill numbers not already in destList are added; because destList
                // grows inside the loop, a number repeated within waybillNos is added once.
                if (WayBillUtils.isWaybillNo(waybillNo) && !DeliveryUtils.isListRepeat(destList, waybillNo)) {
                    CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                    item.setTimeStamp(timeStamp);
                    item.setExpressNo(waybillNo);
                    // Every row from this response gets the same son/mother flag and list from the
                    // response, not values for each waybill.
                    item.setSonMother(complementBean.isSonMother);//有母件
                    item.setSonMotherList(complementBean.getSonMotherList());//母件
                    item.setOutDeptType("3");
                    item.setRepeat(false);
                    destList.add(0, item);
                    HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(item.getExpressNo()), operatorCode, enterType,
                            HandoverGatherUtils.getExpressNo(item.getExpressNo(), "1"), HandoverGatherUtils.getExpressNo(item.getExpressNo(), "2"), "1", "", "");

                }
            }

        } else if (TextUtils.equals(complementBean.getOutDeptType(), "2")) {
            if (complementBean.getWaybillNos() == null || complementBean.getWaybillNos().isEmpty()) {
                return destList;
            }
            for (String waybillNo : complementBean.getWaybillNos()) {
                if (WayBillUtils.isWaybillNo(waybillNo) && !DeliveryUtils.isListRepeat(destList, waybillNo)) {
                    CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                    item.setTimeStamp(timeStamp);
                    item.setExpressNo(waybillNo);
                    item.setOutDeptType("2");
                    item.setRepeat(false);
                    // For type "2" each waybill remembers the bag it was scanned into, which
                    // getCellBagList later uses to group waybills by bag.
                    item.setStagBagNo(complementBean.getBagNo());
                    destList.add(0, item);
                    HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(item.getExpressNo()), operatorCode, enterType,
                            HandoverGatherUtils.getExpressNo(item.getExpressNo(), "1"), HandoverGatherUtils.getExpressNo(item.getExpressNo(), "2"), "1", "", "");

                }
            }
        }

        return destList;
    }

    /**
     * 经出仓进港类型判定筛选，返回待添加list，本集合及其元素继续用于外部内容添加
     *
     * @param outDeptList    可选的，待添加元素的list
     * @param complementBean 需扫描的bean
     * @param enterType      loadNo 的来源类型
     * @return
     */
    public static SortedList<CellOrBagOutDeptBean> getOutDeptListToAddScan(SortedList<CellOrBagOutDeptBean> outDeptList, CellOrBagOutDeptComplementAppRes complementBean, String enterType, String operatorCode) {
        // A null response returns the list unchanged; for all other responses outDeptList must be
        // non-null, because it is added to directly.
        if (complementBean == null) {
            return outDeptList;
        }
        String timeStamp = System.currentTimeMillis() + "";
        // Unlike the List overload, type "1" here also accepts a cage code as the bag number, and
        // rows are added with SortedList.add, so their position is set by that list's ordering,
        // not put at the front.
        if (TextUtils.equals(complementBean.getOutDeptType(), "1") &&
                (WayBillUtils.isPackageNo(complementBean.getBagNo()) || HandoverStringUtil.isCageExpressCode(complementBean.getBagNo()))) {//出仓
            CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
            item.setTimeStamp(timeStamp);
            item.setExpressNo(complementBean.getBagNo());
            item.setOutDeptType("1");
            item.setRepeat(false);
            outDeptList.add(item);
            //入母袋，上传日志
            HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(item.getExpressNo()), operatorCode, enterType,
                    HandoverGatherUtils.getExpressNo(item.getExpressNo(), "1"), HandoverGatherUtils.getExpressNo(item.getExpressNo(), "2"), "1", "", "");
        } else if (TextUtils.equals(complementBean.getOutDeptType(), "3")) {//进港
            if (complementBean.getWaybillNos() == null || complementBean.getWaybillNos().isEmpty()) {
                return outDeptList;
            }

            for (String waybillNo : complementBean.getWaybillNos()) {
                // Arrivals (type "3") accept waybill, package and cage numbers, and skip any
                // number that getListRepeatPosition already finds in the list.
                if ((WayBillUtils.isWaybillNo(waybillNo) //运单
                        || WayBillUtils.isPackageNo(waybillNo)//包裹单
                        || HandoverStringUtil.isCageExpressCode(waybillNo)) // 揽件箱
                        && getListRepeatPosition(outDeptList, waybillNo) < 0) {
                    CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                    item.setTimeStamp(timeStamp);
                    item.setExpressNo(waybillNo);
                    item.setSonMother(complementBean.isSonMother);//有母件
                    item.setSonMotherList(complementBean.getSonMotherList());//母件
                    item.setOutDeptType("3");
                    item.setRepeat(false);

                    // In the two high-value handover types each arrival row is marked
                    // "easyStolen"; getCellOrBagInfoByList copies this attribute into the request.
                    if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery") ||
                            TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) {
                        item.setWaybillAttri("easyStolen");
                    }
                    outDeptList.add(item);
                    HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(item.getExpressNo()), operatorCode, enterType,
                            HandoverGatherUtils.getExpressNo(item.getExpressNo(), "1"), HandoverGatherUtils.getExpressNo(item.getExpressNo(), "2"), "1", "", "");
                }
            }
        } else if (TextUtils.equals(complementBean.getOutDeptType(), "2")) {//进袋

            // Returns early only when all three number lists are empty; below, each list is
            // handled on its own and a null list is skipped.
            if ((complementBean.getWaybillNos() == null || complementBean.getWaybillNos().isEmpty())
                    && (complementBean.getCageNos() == null || complementBean.getCageNos().isEmpty())
                    && (complementBean.getBagNos() == null || complementBean.getBagNos().isEmpty())) {//如果当前运单、揽件箱和包裹单都为空则返回
                return outDeptList;
            }

            if (complementBean.getWaybillNos() != null) {
                for (String waybillNo : complementBean.getWaybillNos()) {
                    // Only the waybill list goes through the waybill-number check; bags and cages
                    // below use their own checks, and all three share the response's bag number as
                    // stagBagNo.
                    if (WayBillUtils.isWaybillNo(waybillNo) && getListRepeatPosition(outDeptList, waybillNo) < 0) {
                        CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                        item.setTimeStamp(timeStamp);
                        item.setExpressNo(waybillNo);
                        item.setOutDeptType("2");
                        item.setRepeat(false);
                        item.setStagBagNo(complementBean.getBagNo());
                        outDeptList.add(item);
                        //入母袋，上传日志
                        HandoverGatherUtils.getInstance().onDeliveryInputResult("2", operatorCode, enterType, "", waybillNo, "1", "", "");
                    }
                }
            }

            if (complementBean.getBagNos() != null) {
                for (String bagNo : complementBean.getBagNos()) {
                    if (WayBillUtils.isPackageNo(bagNo) && getListRepeatPosition(outDeptList, bagNo) < 0) {
                        CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                        item.setTimeStamp(timeStamp);
                        item.setExpressNo(bagNo);
                        item.setOutDeptType("2");
                        item.setRepeat(false);
                        item.setStagBagNo(complementBean.getBagNo());
                        // Packages put into a bag get the "easyStolen" mark in high-value
                        // handover, while cages in the loop below never get it.
                        if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) {
                            item.setWaybillAttri("easyStolen");
                        }
                        outDeptList.add(item);
                        HandoverGatherUtils.getInstance().onDeliveryInputResult("2", operatorCode, enterType, "", bagNo, "1", "", "");
                    }
                }
            }

            if (complementBean.getCageNos() != null) {
                for (String cageNo : complementBean.getCageNos()) {
                    if (HandoverStringUtil.isCageExpressCode(cageNo) && getListRepeatPosition(outDeptList, cageNo) < 0) {

                        CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                        item.setTimeStamp(timeStamp);
                        item.setExpressNo(cageNo);
                        item.setOutDeptType("2");
                        item.setRepeat(false);
                        item.setStagBagNo(complementBean.getBagNo());
                        outDeptList.add(item);
                        HandoverGatherUtils.getInstance().onDeliveryInputResult("2", operatorCode, enterType, "", cageNo, "1", "", "");
                    }
                }
            }


        } else if (TextUtils.equals(complementBean.getOutDeptType(), "4")) {//出仓待投入派件车
            // Type "4" (waiting for the delivery vehicle) is built like an arrival row but accepts
            // only waybill numbers; getCellBagList later groups these rows with type "2" rows
            // under their stagBagNo.
            if (complementBean.getWaybillNos() == null || complementBean.getWaybillNos().isEmpty()) {
                return outDeptList;
            }

            for (String waybillNo : complementBean.getWaybillNos()) {
                if (WayBillUtils.isWaybillNo(waybillNo) && getListRepeatPosition(outDeptList, waybillNo) < 0) {
                    CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                    item.setTimeStamp(timeStamp);
                    item.setExpressNo(waybillNo);
                    item.setSonMother(complementBean.isSonMother);//有母件
                    item.setSonMotherList(complementBean.getSonMotherList());//母件
                    item.setOutDeptType("4");
                    if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvdelivery")
                            || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hvDeliverySpec")) {
                        item.setWaybillAttri("easyStolen");
                    }
                    item.setRepeat(false);
                    outDeptList.add(item);
                    HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(item.getExpressNo()), operatorCode, enterType,
                            HandoverGatherUtils.getExpressNo(item.getExpressNo(), "1"), HandoverGatherUtils.getExpressNo(item.getExpressNo(), "2"), "1", "", "");
                }
            }
        }
        return outDeptList;
    }

    /**
     * 添加客户寄件集合运单
     *
     * @param outDeptList
     * @param customerCodeList
     * @param enterType
     * @return
     */
    public static SortedList<CellOrBagOutDeptBean> getOutDeptListToCustomerBox(SortedList<CellOrBagOutDeptBean> outDeptList, List<CustomerCodeBean> customerCodeList, String enterType) {
        // Merges waybills from customer send boxes into the scan list: a number already present
        // only gets its client code replaced, and a new number becomes an arrival row.
        if (customerCodeList == null || customerCodeList.isEmpty()) {
            return outDeptList;
        }

        for (int i = 0; i < customerCodeList.size(); i++) {
            if (customerCodeList.get(i).getCustomerBoxList() != null && !customerCodeList.get(i).getCustomerBoxList().isEmpty()) {
                for (CustomerBoxProcessBean bean : customerCodeList.get(i).getCustomerBoxList()) {
                    //如果重复了
                    int customerRepeat = getListRepeatPosition(outDeptList, bean.getWaybillNo());
                    if (customerRepeat >= 0) {
                        outDeptList.get(customerRepeat).setClientCode(customerCodeList.get(i).getClientCode());
                    } else {
                        CellOrBagOutDeptBean item = new CellOrBagOutDeptBean();
                        item.setClientCode(customerCodeList.get(i).getClientCode());
                        // New rows keep the timestamp recorded on the box bean rather than the
                        // current time, and are never son/mother.
                        item.setTimeStamp(bean.getTimeStamp());
                        item.setExpressNo(bean.getWaybillNo());
                        item.setSonMother(false);
                        item.setSonMotherList(null);
                        item.setOutDeptType("3");
                        item.setRepeat(false);
                        outDeptList.add(item);

                        HandoverGatherUtils.getInstance().onDeliveryInputResult(HandoverGatherUtils.getDdsCodeType(item.getExpressNo()), enterType, bean.getEnterType(),
                                HandoverGatherUtils.getExpressNo(item.getExpressNo(), "1"), HandoverGatherUtils.getExpressNo(item.getExpressNo(), "2"), "1", "", "");
                    }
                }
            }
        }


        return outDeptList;
    }

    /**
     * 底部扫描运单和包裹数量显示
     *
     * @param context
     * @param outDeptList
     * @return
     */
    public static String getExpressCount(Context context, List<CellOrBagOutDeptBean> outDeptList) {
        // outDeptList must be non-null, since no null check is made before the loop.
        int waybillCount = 0;
        int pkgCount = 0;
        for (int i = 0; i < outDeptList.size(); i++) {
            // The package check runs first, so a number that passes both checks counts as a
            // package here; cage codes and other numbers are not counted.
            if (WayBillUtils.isPackageNo(outDeptList.get(i).getExpressNo())) {
                pkgCount = pkgCount + 1;
            } else if (WayBillUtils.isWaybillNo(outDeptList.get(i).getExpressNo())) {
                waybillCount = waybillCount + 1;
            }
        }

        // The format string receives the waybill count, then the package count, both as strings.
        return String.format(context.getString(R.string.handover_delivery_scan_detail), String.valueOf(waybillCount), String.valueOf(pkgCount));
    }

    /**
     * 得到包裹和运单数量
     *
     * @param outDeptList
     * @return
     */
    public static WaybillCountBean getWaybillCountBean(SortedList<CellOrBagOutDeptBean> outDeptList) {
        // Returns a bean holding whatever counts a new WaybillCountBean starts with when the list
        // is null or empty.
        WaybillCountBean bean = new WaybillCountBean();
        if (outDeptList == null || outDeptList.size() == 0) {
            return bean;
        }
        for (int i = 0; i < outDeptList.size(); i++) {
            // Here the waybill check comes before the package check, the reverse of
            // getExpressCount, so a number that passes both counts as a waybill in this method.
            if (WayBillUtils.isWaybillNo(outDeptList.get(i).getExpressNo())) {
                bean.setWaybillCount(bean.getWaybillCount() + 1);
            } else if (WayBillUtils.isPackageNo(outDeptList.get(i).getExpressNo())) {
                bean.setPkgCount(bean.getPkgCount() + 1);
            } else if (HandoverStringUtil.isCageExpressCode(outDeptList.get(i).getExpressNo())) {
                bean.setCageCount(bean.getCageCount() + 1);
            }
        }
        return bean;
    }

    /**
     * 底部扫描运单数量显示
     *
     * @param outDeptList
     * @return
     */
    public static int getWaybillCount(SortedList<CellOrBagOutDeptBean> outDeptList) {
        int waybillCount = 0;
        // Null or empty lists give 0; only numbers passing the waybill check are counted.
        if (outDeptList == null || outDeptList.size() == 0) return waybillCount;
        for (int i = 0; i < outDeptList.size(); i++) {
            if (WayBillUtils.isWaybillNo(outDeptList.get(i).getExpressNo())) {
                waybillCount = waybillCount + 1;
            }
        }
        return waybillCount;
    }

    /**
     * 底部扫描包裹数量显示
     *
     * @param outDeptList
     * @return
     */
    public static int getPackageCount(SortedList<CellOrBagOutDeptBean> outDeptList) {
        int pkgCount = 0;
        // Null or empty lists give 0; only numbers passing the package check are counted.
        if (outDeptList == null || outDeptList.size() == 0) return pkgCount;
        for (int i = 0; i < outDeptList.size(); i++) {
            if (WayBillUtils.isPackageNo(outDeptList.get(i).getExpressNo())) {
                pkgCount = pkgCount + 1;
            }
        }
        return pkgCount;
    }

    /**
     * 批量操作接口参数构造
     *
     * @return
     */
    public static List<CellOrBagOutDeptBean> getDeptListBySortedList(SortedList<CellOrBagOutDeptBean> deliveryList) {

        List<CellOrBagOutDeptBean> outDeptList = new ArrayList<>();
        if (deliveryList == null || deliveryList.size() == 0) {
            return outDeptList;
        }
        for (int i = 0; i < deliveryList.size(); i++) {
            //不传客户寄件集合的单号
            if (WayBillUtils.isCustomerBoxCode(deliveryList.get(i).getExpressNo())) {
                deliveryList.get(i).setExpressNo("");
            }
            outDeptList.add(deliveryList.get(i));
        }
        return outDeptList;
    }

    /**
     * 批量操作接口参数构造
     *
     * @return
     */
    public static List<CellOrBagOutDeptBagInfo> getCellOrBagInfoByList(List<CellOrBagOutDeptBean> bagScanList) {

        // Builds the request list in this order: one entry per type "1" bag, one per type "3" row
        // that has a box number, then a single combined entry for all plain type "3" waybills,
        // then the grouped bag entries from getCellBagList.
        List<CellOrBagOutDeptBagInfo> traitList = new ArrayList<>();
        List<String> waybillNos = new ArrayList<>();
        List<WaybillNoAndTimeReq> waybillNosWithTime = new ArrayList<>();
        List<WaybillNoAndTimeReq> doubleDeliveryWaybillNosWithTime = new ArrayList<>();
        // Holds the attribute of the last plain type "3" row seen, and this one value is applied
        // to the whole combined waybill entry.
        String waybillAttri = null;
        for (int i = 0; i < bagScanList.size(); i++) {
            CellOrBagOutDeptBagInfo traitsBean = new CellOrBagOutDeptBagInfo();
            if (TextUtils.equals(bagScanList.get(i).getOutDeptType(), "1")) {
                traitsBean.setBagNo(bagScanList.get(i).getExpressNo());
                traitsBean.setOutDeptType("1");
                traitsBean.setTimestamp(bagScanList.get(i).getTimeStamp());
                traitsBean.setWaybillNos(null);
                traitList.add(traitsBean);
            } else if (TextUtils.equals(bagScanList.get(i).getOutDeptType(), "3")) {
                if (TextUtils.isEmpty(bagScanList.get(i).getBoxNo())) {
                    // waybillNos is only used below to decide whether the combined entry is
                    // created; the numbers themselves go out through the two timestamped lists.
                    waybillNos.add(bagScanList.get(i).getExpressNo());
                    waybillAttri = bagScanList.get(i).getWaybillAttri();

                    WaybillNoAndTimeReq waybillNoAndTimeReq = new WaybillNoAndTimeReq();
                    waybillNoAndTimeReq.setTimestamp(bagScanList.get(i).getTimeStamp());
                    waybillNoAndTimeReq.setWaybillNo(bagScanList.get(i).getExpressNo());
                    // Numbers in doubleDeliveryWaybills go to a separate list, so each waybill
                    // appears in just one of the two lists.
                    if (!doubleDeliveryWaybills.contains(waybillNoAndTimeReq.getWaybillNo())) {
                        waybillNosWithTime.add(waybillNoAndTimeReq);
                    } else {
                        doubleDeliveryWaybillNosWithTime.add(waybillNoAndTimeReq);
                    }
                } else {
                    traitsBean.setWaybillAttri(bagScanList.get(i).getWaybillAttri());
                    traitsBean.setBoxNo(bagScanList.get(i).getBoxNo());
                    traitsBean.setOutDeptType("3");
                    traitsBean.setClientCode(bagScanList.get(i).getClientCode());
                    traitsBean.setTimestamp(bagScanList.get(i).getTimeStamp());
                    traitsBean.setWaybillNos(null);
                    traitList.add(traitsBean);
                }
            }
        }
        // Example: rows [bag P type "1", W1 type "3", W2 type "3" in doubleDeliveryWaybills, S
        // type "2" with stagBagNo X] give [P, {times: W1, doubleDelivery: W2}, {bag X: S}].
        if (!waybillNos.isEmpty()) {
            CellOrBagOutDeptBagInfo traitsBean = new CellOrBagOutDeptBagInfo();
            traitsBean.setWaybillNoAndTimes(waybillNosWithTime);
            traitsBean.setDoubleDeliveryWaybillNos(doubleDeliveryWaybillNosWithTime);
            traitsBean.setOutDeptType("3");
            if (StringUtil.isNotBlank(waybillAttri)) {
                traitsBean.setWaybillAttri(waybillAttri);
            }
            traitList.add(traitsBean);
        }

        traitList.addAll(getCellBagList(bagScanList));
        return traitList;
    }
    /**
     * 批量操作接口参数构造
     *
     * @param bagScanList
     * @return
     */
    public static List<CellOrBagOutDeptBagInfo> getCellBagList(List<CellOrBagOutDeptBean> bagScanList) {
        // Rows of types "2" and "4" are grouped by stagBagNo, and every group is sent with type
        // "2"; getOutDeptType must be non-null on every row, since equals is called on it
        // directly.
        List<CellOrBagOutDeptBagInfo> traitList = new ArrayList<>();
        for (int i = 0; i < bagScanList.size(); i++) {
            if (bagScanList.get(i).getOutDeptType().equals("2") || bagScanList.get(i).getOutDeptType().equals("4")) {

                // Example: S1 in X, S2 in Y, S3 in X give X: [S1, S3] and Y: [S2], with X keeping
                // S3's timestamp because each later row overwrites it.
                int index = getStagBagNoByList(traitList, bagScanList.get(i).getStagBagNo());
                if (index < 0) {
                    CellOrBagOutDeptBagInfo traitsBean = new CellOrBagOutDeptBagInfo();
                    traitsBean.setBagNo(bagScanList.get(i).getStagBagNo());
                    traitsBean.setOutDeptType("2");
                    List<String> waybillNos = new ArrayList<>();
                    // Double-delivery numbers are left out, but a group is still created for their
                    // bag, so it can have an empty waybill list.
                    if (!doubleDeliveryWaybills.contains(bagScanList.get(i).getExpressNo()))
                        waybillNos.add(bagScanList.get(i).getExpressNo());
                    traitsBean.setWaybillNos(waybillNos);
                    traitsBean.setTimestamp(bagScanList.get(i).getTimeStamp());
                    traitList.add(traitsBean);
                } else {
                    if (!doubleDeliveryWaybills.contains(bagScanList.get(i).getExpressNo()))
                        traitList.get(index).getWaybillNos().add(bagScanList.get(i).getExpressNo());
                    traitList.get(index).setTimestamp(bagScanList.get(i).getTimeStamp());

                }
            }
        }
        // Parent waybills are sent only once: on the first bag group, or, when there are no
        // groups, on a new type "2" entry with an empty bag number.
        if (!momWaybillList.isEmpty()) {
            if (traitList.isEmpty()) {
                CellOrBagOutDeptBagInfo traitsBean = new CellOrBagOutDeptBagInfo();
                traitsBean.setBagNo("");
                traitsBean.setOutDeptType("2");
                traitsBean.setMomWaybillNoList(momWaybillList);
                traitList.add(traitsBean);
            } else {
                CellOrBagOutDeptBagInfo cellOrBagOutDeptBagInfo = traitList.get(0);
                cellOrBagOutDeptBagInfo.setMomWaybillNoList(momWaybillList);
            }
        }
        return traitList;
    }

    /**
     * Linear search for the first entry whose bag number equals stagBagNo; TextUtils.equals makes
     * a null stagBagNo match an entry with a null bag number, and -1 means none.
     */
    public static int getStagBagNoByList(List<CellOrBagOutDeptBagInfo> list, String stagBagNo) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getBagNo(), stagBagNo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 在输入手工的时候不像扫描调用该方法
     *
     * @param checkedInput 选中的手工输入的母运单号
     */
    public static void addMomWaybillToList(String checkedInput) {
        // With no manual input, the first number in sonMotherWaybills that is a waybill but not a
        // child number is taken as the parent; if momWaybillList already holds it, nothing is
        // added.
        if (TextUtils.isEmpty(checkedInput)) {
            for (String sonMotherWaybill : sonMotherWaybills) {
                if (WayBillUtils.isWaybillNo(sonMotherWaybill) && !WayBillUtils.isChildNo(sonMotherWaybill)) {
                    if (momWaybillList.contains(sonMotherWaybill)) return;
                    momWaybillList.add(sonMotherWaybill);
                    break;
                }
            }
        } else momWaybillList.add(checkedInput);
    }

    /**
     * 移除选中的运单的子母件中的母运单号
     *
     * @param sonMotherList
     */
    public static void deleteMomWaybillFromList(List<String> sonMotherList) {
        // Only the first entry that is a waybill but not a child number is treated as the parent,
        // and List.remove drops just one occurrence of it from momWaybillList.
        for (String sonMotherWaybill : sonMotherList) {
            if (WayBillUtils.isWaybillNo(sonMotherWaybill) && !WayBillUtils.isChildNo(sonMotherWaybill)) {
                momWaybillList.remove(sonMotherWaybill);
                break;
            }
        }
    }

    //判断身份是否快递员
    public static boolean isExpressMan(Context mContext, String roleName) {
        // Compares the role name with four localized position names from the string resources, so
        // the result depends on the current locale's text.
        return TextUtils.equals(roleName, mContext.getString(R.string.express_position_name_heavy_epressman)) ||
                TextUtils.equals(roleName, mContext.getString(R.string.express_position_name_driver_heavy_epressman)) ||
                TextUtils.equals(roleName, mContext.getString(R.string.express_position_name_largesize_epressman)) ||
                TextUtils.equals(roleName, mContext.getString(R.string.express_position_name_driver_largesize_epressman));
    }
}
