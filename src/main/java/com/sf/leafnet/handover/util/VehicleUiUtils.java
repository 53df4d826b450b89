/*
 * Turns handover content records and waybill data into display text, and keeps scanned-content
 * lists in the caller's order. Most methods take a map from task code to a list of ContentInfo.
 * Each entry is either plain, matched by its content number, or carries a ZmjInfoDto holding a
 * mother number and a child list, each with its own scan flag where "1" marks scanned. Lookups
 * walk the map in iteration order and stop at the first match. The mutating methods then set
 * flags, move entries to a list head or remove unscanned mother-child entries in place, so the
 * caller's map is changed directly. Other helpers build high-value handover records from load and
 * unload task beans, and ContentInfo lists from high-value content.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverContent;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member is static except getContentInfoScanned, which is an instance method.
 */
public class VehicleUiUtils {

    private static final String TAG = "VehicleUiUtils";

    /**
     * Only the number is set on the fresh ContentInfo. If the type it carries matches no switch
     * case, getContentTypeName falls back to classifying by the number alone.
     */
    public static String getContentTypeNameByExpressNo(String expressNo) {
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(expressNo);
        return getContentTypeName(contentInfo);
    }

    public static String getContentTypeName(ContentInfo contentInfo) {
        String contentDesc = "";
        if (contentInfo != null) {
            // Each type code maps to one string resource. Code "8" alone looks at the content
            // number, trying the jbox test first, then the tbag test, and otherwise using the cage
            // text.
            switch (contentInfo.getContentType()) {
                case "1":
                    contentDesc = UiUtils.getString(R.string.handover_bag_text);
                    break;
                case "2":
                    contentDesc = UiUtils.getString(R.string.handover_waybill_text);
                    break;
                case "4":
                    contentDesc = UiUtils.getString(R.string.handover_daizi_text);
                    break;
                case "8":
                    if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                        // 是c网箱
                        contentDesc = UiUtils.getString(R.string.vehicle_scan_type_jbox);
                    } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                        // 是t车袋
                        contentDesc = UiUtils.getString(R.string.vehicle_scan_type_tbag);
                    } else {
                        contentDesc = UiUtils.getString(R.string.vehicle_unload_cage);
                    }
                    break;
                case "5":
                    contentDesc = UiUtils.getString(R.string.handover_lv_main);
                    break;
                case "6":
                    contentDesc = UiUtils.getString(R.string.handover_lv_sub);
                    break;
                case "3":
                    contentDesc = UiUtils.getString(R.string.hand_over_input_box);
                    break;
            }
        }

        // A null contentInfo, or a type code with no case (for example "7"), leaves the text
        // blank, so the number-based classification decides the result. For a null contentInfo
        // that gives "".
        if (!StringUtil.isNotBlank(contentDesc)) {
            return getContentTypeNameByWaybillNo(contentInfo);
        }

        return contentDesc;
    }

    /**
     * 根据单号判断类型，获取类型描述
     *
     * @param contentInfo
     * @return
     */
    private static String getContentTypeNameByWaybillNo(ContentInfo contentInfo) {
        // The checks run in order and the first match wins, so a number accepted by several
        // WayBillUtils tests gets the earliest label. For example, the child-number test runs
        // before the plain waybill test. A number matching none of them yields "".
        if (contentInfo == null) {
            return "";
        }
        String expressNo = contentInfo.getContentNo();
        String contentDesc = "";
        if (WayBillUtils.isChildNo(expressNo)) {
            contentDesc = UiUtils.getString(R.string.handover_lv_sub);
        } else if (WayBillUtils.isWaybillNo(expressNo)) {
            contentDesc = UiUtils.getString(R.string.handover_waybill_text);
        } else if (WayBillUtils.isPackageNo(expressNo)) {
            contentDesc = UiUtils.getString(R.string.handover_bag_text);
        } else if (WayBillUtils.isBagNo(expressNo) || WayBillUtils.isRFIDPocketNo(expressNo)) {
            contentDesc = UiUtils.getString(R.string.handover_daizi_text);
        } else if (WayBillUtils.isColdMaterialsNO(expressNo)) {
            contentDesc = UiUtils.getString(R.string.hand_over_input_box);
        } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
            contentDesc = UiUtils.getString(R.string.vehicle_unload_cage);
        }
        return contentDesc;
    }

    /**
     * Blank input, including null as StringUtil treats it, is replaced by the sort_unload_empty
     * placeholder text so the UI never shows an empty field.
     */
    public static String getValueDefaultSpace(String value) {
        if (StringUtil.isNotBlank(value)) {
            return value;
        } else {
            return UiUtils.getString(R.string.sort_unload_empty);
        }
    }

    /**
     * Appends the unit to the raw metered weight with no reformatting: "12.5" becomes "12.5KG". A
     * null entity or blank weight gives the placeholder text.
     */
    public static String getContentWeightText(WaybillEntity waybillEntity) {
        String value = UiUtils.getString(R.string.sort_unload_empty);
        if (waybillEntity != null) {
            if (StringUtil.isNotBlank(waybillEntity.getMeterageWeightQty())) {
                value = waybillEntity.getMeterageWeightQty() + "KG";
            }
        }

        return value;
    }

    /**
     * Joins dept, transit and city codes with commas, skipping blank ones. Only the dept and
     * transit codes add a trailing comma, so at most one comma can end up last.
     */
    public static String getContentDest(WaybillEntity waybillEntity) {
        StringBuilder sb = new StringBuilder();
        if (waybillEntity != null) {
            if (StringUtil.isNotBlank(waybillEntity.getDeptCode())) {
                sb.append(waybillEntity.getDeptCode());
                sb.append(",");
            }

            if (StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
                sb.append(waybillEntity.getTransitCode());
                sb.append(",");
            }

            if (StringUtil.isNotBlank(waybillEntity.getCityCode())) {
                sb.append(waybillEntity.getCityCode());
            }
        }
        // Example: dept "A", transit blank, city blank builds "A,", and the trailing comma is cut
        // to give "A". Dept "A" with city "C" gives "A,C" untouched. All blank returns "".
        if (sb.length() > 0) {
            if (sb.lastIndexOf(",") == sb.length() - 1) {
                sb.replace(sb.length() - 1, sb.length(), "");
            }
            return sb.toString();
        }

        return "";
    }

    /**
     * 根据母单号获取内容
     *
     * @param contentInfoMap
     * @param motherWaybill
     * @return
     */
    public static ContentInfo getContentInfoExist(Map<String, List<ContentInfo>> contentInfoMap,
                                                  String motherWaybill) {
        // Returns the containing ContentInfo even when the number matched only one of its child
        // numbers. For each item the content number is tested first, then the ZmjInfoDto mother
        // number, then each child in list order.
        if (contentInfoMap != null && !contentInfoMap.isEmpty()) {
            // 按母单进行装配的单号
            for (Map.Entry<String, List<ContentInfo>> entry : contentInfoMap.entrySet()) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    if (TextUtils.equals(motherWaybill, entry.getValue().get(i).getContentNo())) {
                        // 是按单号装配的非母子件的内容
                        return entry.getValue().get(i);
                    } else if (entry.getValue().get(i).getZmjInfoDto() != null) {
                        // 是按母子件拆解的母单内容
                        if (TextUtils.equals(motherWaybill, entry.getValue().get(i).getZmjInfoDto().getWaybillNo())) {
                            // 是母子件的主动作数据，找到了
                            return entry.getValue().get(i);
                        }

                        List<ZmjInfoChildDto> subDto = entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos();
                        if (subDto != null) {
                            for (ZmjInfoChildDto tmp : subDto) {
                                if (TextUtils.equals(motherWaybill, tmp.getWaybillNo())) {
                                    // 是母子件的子单数据，找到了
                                    return entry.getValue().get(i);
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * The flag is only ever written to a ZmjInfoDto or one of its children, never to a plain
     * ContentInfo, and true is returned right after the first write.
     */
    public static boolean updateListScanStatus(Map<String, List<ContentInfo>> contentInfoMap,
                                               String waybillNoAll, String scanFlag) {
        if (contentInfoMap != null && !contentInfoMap.isEmpty()) {
            // 按母单进行装配的单号
            for (Map.Entry<String, List<ContentInfo>> entry : contentInfoMap.entrySet()) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    // If the content number matches but the item has no ZmjInfoDto, nothing is set
                    // and the scan moves on, so a number found only as a plain entry ends in
                    // false.
                    if (TextUtils.equals(waybillNoAll, entry.getValue().get(i).getContentNo())) {
                        // 是按单号装配的非母子件的内容
                        if (entry.getValue().get(i).getZmjInfoDto() != null) {
                            // 是按母子件拆解的母单内容
                            if (TextUtils.equals(waybillNoAll, entry.getValue().get(i).getZmjInfoDto().getWaybillNo())) {
                                // 是母子件的主动作数据，找到了
                                entry.getValue().get(i).getZmjInfoDto().setScanFlag(scanFlag);
                                return true;
                            }

                            // When the content number matches but neither the mother nor any child
                            // does, the loop goes on to later items instead of returning.
                            List<ZmjInfoChildDto> subDto = entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos();
                            if (subDto != null) {
                                for (ZmjInfoChildDto tmp : subDto) {
                                    if (TextUtils.equals(waybillNoAll, tmp.getWaybillNo())) {
                                        // 是母子件的子单数据，找到了
                                        tmp.setScanFlag(scanFlag);
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if (entry.getValue().get(i).getZmjInfoDto() != null) {
                        // 是按母子件拆解的母单内容
                        if (TextUtils.equals(waybillNoAll, entry.getValue().get(i).getZmjInfoDto().getWaybillNo())) {
                            // 是母子件的主动作数据，找到了
                            entry.getValue().get(i).getZmjInfoDto().setScanFlag(scanFlag);
                            return true;
                        }

                        // This branch covers items whose content number differs from the scanned
                        // one but whose mother or child numbers may still match it.
                        List<ZmjInfoChildDto> subDto = entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos();
                        if (subDto != null) {
                            for (ZmjInfoChildDto tmp : subDto) {
                                if (TextUtils.equals(waybillNoAll, tmp.getWaybillNo())) {
                                    // 是母子件的子单数据，找到了
                                    tmp.setScanFlag(scanFlag);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A null or empty map, or a number that is never found in any ZmjInfoDto, ends here.
        return false;
    }

    /**
     * 扫描到的ContentInfo移动至各自list的顶部
     *
     * @param contentInfoMap
     * @param motherWaybill
     * @return
     */
    public static boolean swapContentInfoToTop(Map<String, List<ContentInfo>> contentInfoMap,
                                               String motherWaybill) {
        // Moves the matched entry to index 0 of its own task list, using the task code and index
        // found by getContentInfoExistPosition. The return value is false on every path, so
        // callers cannot read from it whether a move happened.
        if (contentInfoMap != null && !contentInfoMap.isEmpty()) {
            ContentInfoPosition position = getContentInfoExistPosition(contentInfoMap, motherWaybill);

            // An entry already at index 0 is left alone, so only a real reorder runs the
            // remove-then-insert.
            if (position != null && position.getExpressNoPosition() != 0) {
                try {
                    // Removal must come before the insert at 0, because the stored index refers to
                    // the list before it shifts. Any exception here is caught and only logged.
                    contentInfoMap.get(position.getTaskCode()).remove(position.getExpressNoPosition());
                    contentInfoMap.get(position.getTaskCode()).add(0, position.getContentInfo());
                } catch (Exception e) {
                    Log.e(TAG, "swap error.");
                }
            }
        }

        return false;
    }

    /**
     * 将扫描的子件单号置与母单子单列表顶部
     *
     * @param contentInfoMap
     * @param subWaybill
     */
    public static void swapSubWaybillToTop(Map<String, List<ContentInfo>> contentInfoMap,
                                           String subWaybill) {
        // Unlike the other lookups, this does not stop at the first hit. Every ContentInfo in
        // every list whose child list holds the number gets that child moved to the front.
        if (contentInfoMap != null && !contentInfoMap.isEmpty()) {
            for (Map.Entry<String, List<ContentInfo>> entry : contentInfoMap.entrySet()) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    // Plain entries and mothers without a child list are skipped, because they
                    // have nothing to reorder.
                    if (entry.getValue().get(i).getZmjInfoDto() == null || entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos() == null) {
                        continue;
                    }

                    boolean isSubExist = false;
                    // The child that moves up is a new ZmjInfoChildDto carrying only the number
                    // and scan flag copied from the matched child. Any other field of the original
                    // child is not carried over.
                    ZmjInfoChildDto focus = new ZmjInfoChildDto();
                    // After the loop, index holds the position of the first matching child. If
                    // there is no match it equals the list size, which isSubExist already rules
                    // out.
                    int index = 0;
                    for (ZmjInfoChildDto childDto : entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos()) {
                        if (TextUtils.equals(subWaybill, childDto.getWaybillNo())) {
                            isSubExist = true;
                            focus.setWaybillNo(subWaybill);
                            focus.setScanFlag(childDto.getScanFlag());
                            break;
                        }
                        index++;
                    }

                    // Example: children [A, B, C] and scanned C gives index 2. C is removed and
                    // its copy inserted at 0, giving [C', A, B]. A match already at index 0 causes
                    // no change.
                    if (isSubExist && index != 0
                            && index < entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos().size()) {
                        entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos().remove(index);
                        entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos().add(0, focus);
                    }
                }
            }
        }
    }

    /**
     * 根据母单号获取位置实体
     *
     * @param contentInfoMap
     * @param motherWaybill
     * @return
     */
    private static ContentInfoPosition getContentInfoExistPosition(Map<String, List<ContentInfo>> contentInfoMap,
                                                                   String motherWaybill) {
        // Matches exactly as getContentInfoExist does, but also records the map key as task code
        // and the index of the containing ContentInfo. For a child match, that is the index of the
        // parent entry, not of the child. Returns null when nothing matches.
        ContentInfoPosition position = null;
        if (contentInfoMap != null && !contentInfoMap.isEmpty()) {
            // 按母单进行装配的单号
            for (Map.Entry<String, List<ContentInfo>> entry : contentInfoMap.entrySet()) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    if (TextUtils.equals(motherWaybill, entry.getValue().get(i).getContentNo())) {
                        // 是按单号装配的非母子件的内容
                        position = new ContentInfoPosition();
                        position.setContentInfo(entry.getValue().get(i));
                        position.setTaskCode(entry.getKey());
                        position.setExpressNoPosition(i);
                        return position;
                    } else if (entry.getValue().get(i).getZmjInfoDto() != null) {
                        // 是按母子件拆解的母单内容
                        if (TextUtils.equals(motherWaybill, entry.getValue().get(i).getZmjInfoDto().getWaybillNo())) {
                            // 是母子件的主动作数据，找到了
                            position = new ContentInfoPosition();
                            position.setContentInfo(entry.getValue().get(i));
                            position.setTaskCode(entry.getKey());
                            position.setExpressNoPosition(i);
                            return position;
                        }

                        List<ZmjInfoChildDto> subDto = entry.getValue().get(i).getZmjInfoDto().getSubWaybillNos();
                        if (subDto != null) {
                            for (ZmjInfoChildDto tmp : subDto) {
                                if (TextUtils.equals(motherWaybill, tmp.getWaybillNo())) {
                                    // 是母子件的子单数据，找到了
                                    position = new ContentInfoPosition();
                                    position.setContentInfo(entry.getValue().get(i));
                                    position.setTaskCode(entry.getKey());
                                    position.setExpressNoPosition(i);
                                    return position;
                                }
                            }
                        }
                    }
                }
            }
        }

        return position;
    }

    /**
     * 根据母单号获取位置实体(单号可能为子单号)
     *
     * @param contentInfoMap
     * @param waybillNo      实际扫描到的单号
     * @return
     */
    public static ContentInfoPosition getContentInfoScannedPosition(Map<String, List<ContentInfo>> contentInfoMap,
                                                                    String waybillNo) {
        // Finds the entry, then accepts it only if it counts as scanned. A plain entry always
        // passes. A mother-child entry passes only if the scanned number is its mother number with
        // flag "1", or one of its children with flag "1".
        if (contentInfoMap != null && !contentInfoMap.isEmpty()) {
            ContentInfoPosition position = getContentInfoExistPosition(contentInfoMap, waybillNo);
            if (position != null) {
                ContentInfo contentInfo = position.getContentInfo();
                // Kept as an explicit guard, so a position without a ContentInfo yields null
                // rather than a failure in the checks below.
                if (contentInfo == null) {
                    return null;
                } else if (contentInfo.getZmjInfoDto() != null) {
                    // 是按母子件拆解的母单内容
                    if (TextUtils.equals(waybillNo, contentInfo.getZmjInfoDto().getWaybillNo())
                            && TextUtils.equals("1", contentInfo.getZmjInfoDto().getScanFlag())) {
                        // 扫描了的母件
                        return position;
                    }
                    if (contentInfo.getZmjInfoDto().getSubWaybillNos() != null) {
                        for (ZmjInfoChildDto tmp : contentInfo.getZmjInfoDto().getSubWaybillNos()) {
                            if (tmp != null && TextUtils.equals(waybillNo, tmp.getWaybillNo())
                                    && TextUtils.equals("1", tmp.getScanFlag())) {
                                // 子单扫描到了，通过
                                return position;
                            }
                        }
                    }

                    // The number was found in a mother-child entry but is not flagged "1" there,
                    // so the entry is treated as not yet scanned.
                    return null;
                } else {
                    // 是按单号装配的非母子件的内容
                    return position;
                }
            }

        }

        return null;
    }

    /**
     * 根据母单号获取内容(单号可能为子单号)
     *
     * @param contentInfoMap
     * @param waybillNo
     * @return
     */
    private ContentInfo getContentInfoScanned(Map<String, List<ContentInfo>> contentInfoMap,
                                              String waybillNo) {
        // Applies the same acceptance rules as getContentInfoScannedPosition, but on the
        // ContentInfo returned by getContentInfoExist rather than on a position.
        if (contentInfoMap != null && !contentInfoMap.isEmpty()) {
            ContentInfo content = getContentInfoExist(contentInfoMap, waybillNo);
            if (content != null) {
                if (content.getZmjInfoDto() != null) {
                    // 是按母子件拆解的母单内容
                    if (TextUtils.equals(waybillNo, content.getZmjInfoDto().getWaybillNo())
                            && TextUtils.equals("1", content.getZmjInfoDto().getScanFlag())) {
                        // 扫描了的母件
                        return content;
                    }
                    if (content.getZmjInfoDto().getSubWaybillNos() != null) {
                        for (ZmjInfoChildDto tmp : content.getZmjInfoDto().getSubWaybillNos()) {
                            if (tmp != null && TextUtils.equals(waybillNo, tmp.getWaybillNo())
                                    && TextUtils.equals("1", tmp.getScanFlag())) {
                                // 子单扫描到了，通过
                                return content;
                            }
                        }
                    }

                    return null;
                } else {
                    // 是按单号装配的非母子件的内容
                    return content;
                }
            }
        }

        return null;
    }

    /**
     * 尝试删除主子组合list
     *
     * @param contentInfoMap
     * @param waybillNo
     * @return 是否成功的删除了
     */
    public static boolean tryDeleteSubMainList(Map<String, List<ContentInfo>> contentInfoMap, String waybillNo) {
        // Removes a mother-child entry from its task list only if nothing in it is scanned yet:
        // neither the mother nor any child may carry flag "1". Plain entries without a ZmjInfoDto
        // are never removed and give false.
        if (contentInfoMap == null || contentInfoMap.isEmpty()) {
            return false;
        }
        ContentInfoPosition position = getContentInfoExistPosition(contentInfoMap, waybillNo);
        if (position != null) {
            ContentInfo contentInfo = position.getContentInfo();
            if (contentInfo != null && contentInfo.getZmjInfoDto() != null) {
                // 母单实体不为空
                boolean hasScanned = false;
                // The mother flag is checked first. The child loop runs only when the mother is
                // unscanned, and it stops at the first child flagged "1".
                if (TextUtils.equals("1", contentInfo.getZmjInfoDto().getScanFlag())) {
                    hasScanned = true;
                } else if (contentInfo.getZmjInfoDto().getSubWaybillNos() != null) {
                    for (ZmjInfoChildDto child : contentInfo.getZmjInfoDto().getSubWaybillNos()) {
                        if (child != null && TextUtils.equals("1", child.getScanFlag())) {
                            hasScanned = true;
                            break;
                        }
                    }
                }
                if (!hasScanned) {
                    // 未扫描过
                    contentInfoMap.get(position.getTaskCode()).remove(position.getExpressNoPosition());
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * 更新list中contentInfo的标记状态
     *
     * @param contentInfo
     * @param waybillEntity
     * @param scanFlag
     */
    public static void updateContentInfoScanStatus(ContentInfo contentInfo, WaybillEntity waybillEntity, String scanFlag) {
        // Only entries with a ZmjInfoDto are updated. The entity's waybill number picks the
        // target: the mother if it equals the mother number, otherwise the children.
        if (contentInfo == null || contentInfo.getZmjInfoDto() == null || waybillEntity == null) {
            return;
        }
        if (TextUtils.equals(contentInfo.getZmjInfoDto().getWaybillNo(), waybillEntity.getWaybill())) {
            // 母单
            contentInfo.getZmjInfoDto().setScanFlag(scanFlag);
        } else if (contentInfo.getZmjInfoDto().getSubWaybillNos() != null) {
            // There is no break here, so every child whose number equals the entity's waybill gets
            // the flag, including duplicates. Once the mother matches, the children are not
            // touched.
            for (int i = 0; i < contentInfo.getZmjInfoDto().getSubWaybillNos().size(); i++) {
                if (TextUtils.equals(contentInfo.getZmjInfoDto().getSubWaybillNos().get(i).getWaybillNo(), waybillEntity.getWaybill())) {
                    // 子单
                    contentInfo.getZmjInfoDto().getSubWaybillNos().get(i).setScanFlag(scanFlag);
                }
            }
        }
    }

    /**
     * ContentList中已扫描的数量
     *
     * @param contentInfoList
     * @return
     */
    public static int getContentInfoListScannedCount(List<ContentInfo> contentInfoList) {
        // Items with a blank content number count nothing. A plain item counts 1 whatever its
        // state. A mother-child item with a non-blank mother number counts the mother if flagged
        // "1" plus each child flagged "1".
        int sum = 0;
        if (contentInfoList != null) {
            for (ContentInfo content : contentInfoList) {
                if (StringUtil.isNotBlank(content.getContentNo())) {
                    // Example: one plain item plus one mother flagged "1" with children flagged
                    // "1", "0" and "1" gives 1 + 1 + 2 = 4.
                    if (content.getZmjInfoDto() == null) {
                        sum++;
                    } else {
                        if (StringUtil.isNotBlank(content.getZmjInfoDto().getWaybillNo())) {
                            if (TextUtils.equals("1", content.getZmjInfoDto().getScanFlag())) {
                                sum++;
                            }
                            if (content.getZmjInfoDto().getSubWaybillNos() != null) {
                                for (ZmjInfoChildDto child : content.getZmjInfoDto().getSubWaybillNos()) {
                                    if (TextUtils.equals("1", child.getScanFlag())) {
                                        sum++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return sum;
    }

    /**
     * 将高价格signUpBean list 转换为ContentInfo的集合，以方便前端展示
     *
     * @return
     */
    public static List<ContentInfo> transferHVToContent(List<HighValueHandoverContent> contentList) {
        // Null input gives an empty list, not null. List order is kept, and entries that are null
        // or have a blank number are skipped.
        List<ContentInfo> tmp = new ArrayList<>();
        if (contentList != null) {
            for (HighValueHandoverContent content : contentList) {
                if (content == null || !StringUtil.isNotBlank(content.getContentNo())) {
                    continue;
                }
                ContentInfo contentInfo = new ContentInfo();
                // The codes set here ("8", "4", "1", "2") are codes that getContentTypeName
                // handles, so the converted items get display names. A content type with no case
                // is dropped from the result.
                switch (content.getContentType()) {
                    case "CAGE":
                        contentInfo.setContentNo(content.getContentNo());
                        contentInfo.setContentType("8");
                        tmp.add(contentInfo);
                        break;
                    case "BAG":
                        contentInfo.setContentNo(content.getContentNo());
                        contentInfo.setContentType("4");
                        tmp.add(contentInfo);
                        break;
                    case "PACKAGE":
                        contentInfo.setContentNo(content.getContentNo());
                        contentInfo.setContentType("1");
                        tmp.add(contentInfo);
                        break;
                    case "PIECE":
                        contentInfo.setContentNo(content.getContentNo());
                        contentInfo.setContentType("2");
                        tmp.add(contentInfo);
                        break;
                }
            }
        }

        return tmp;
    }

    /**
     * 根据装车的集合以及扫描到的运输任务号，获取contentInfo的高价格签收批次实体
     *
     * @param loadTaskBeanList
     * @param taskCode
     * @return
     */
    public static List<HighValueHandoverInfo> getHVHandoverInfo(List<RfOmcsVehicleLoadTaskBean> loadTaskBeanList,
                                                                String taskCode) {
        // A null or empty task list returns null rather than an empty list, so callers must check
        // for null.
        if (loadTaskBeanList == null || loadTaskBeanList.isEmpty()) {
            return null;
        }
        List<HighValueHandoverInfo> tmp = new ArrayList<>();
        // With a task code given, the result holds at most one record, built from the first task
        // whose code equals it. If no task matches, it is an empty list.
        if (StringUtil.isNotBlank(taskCode)) {
            // 任务号不为空
            for (RfOmcsVehicleLoadTaskBean loadTask : loadTaskBeanList) {
                if (TextUtils.equals(taskCode, loadTask.getTaskCode())) {
                    HighValueHandoverInfo handoverInfo = new HighValueHandoverInfo();
                    handoverInfo.setRequireId(loadTask.getRequireId());
                    handoverInfo.setHandoverStage("LOADING");
                    handoverInfo.setTaskCode(loadTask.getTaskCode());
                    handoverInfo.setLineCode(loadTask.getLineCode());
                    handoverInfo.setLineCodeNew(loadTask.getLineCodeNew());
                    // For loading, the load and destination dept codes fill the load and unload
                    // zone codes, and the plate serial becomes the vehicle code.
                    handoverInfo.setLoadZoneCode(loadTask.getLoadDeptCode());
                    handoverInfo.setLoadNotZoneAddr(loadTask.getNotZoneAddr());
                    handoverInfo.setUnloadZoneCode(loadTask.getDestDeptCode());
                    handoverInfo.setUnloadNotZoneAddr(loadTask.getDestNotZoneAddr());
                    handoverInfo.setPlanArriveTm(loadTask.getPlanArriveTm());
                    handoverInfo.setPlanSendTm(loadTask.getPlanSendTm());
                    handoverInfo.setVehicleCode(loadTask.getChinaPlateSerial());
                    tmp.add(handoverInfo);
                    return tmp;
                }
            }
            return tmp;
        }

        // With a blank task code, one LOADING record is built for each task, in list order.
        for (RfOmcsVehicleLoadTaskBean loadTask : loadTaskBeanList) {
            HighValueHandoverInfo handoverInfo = new HighValueHandoverInfo();
            handoverInfo.setRequireId(loadTask.getRequireId());
            handoverInfo.setHandoverStage("LOADING");
            handoverInfo.setTaskCode(loadTask.getTaskCode());
            handoverInfo.setLineCode(loadTask.getLineCode());
            handoverInfo.setLineCodeNew(loadTask.getLineCodeNew());
            handoverInfo.setLoadZoneCode(loadTask.getLoadDeptCode());
            handoverInfo.setLoadNotZoneAddr(loadTask.getNotZoneAddr());
            handoverInfo.setUnloadZoneCode(loadTask.getDestDeptCode());
            handoverInfo.setUnloadNotZoneAddr(loadTask.getDestNotZoneAddr());
            handoverInfo.setPlanArriveTm(loadTask.getPlanArriveTm());
            handoverInfo.setPlanSendTm(loadTask.getPlanSendTm());
            handoverInfo.setVehicleCode(loadTask.getChinaPlateSerial());
            tmp.add(handoverInfo);
        }
        return tmp;
    }

    /**
     * 根据卸车的集合，获取contentInfo的高价格签收批次实体
     *
     * @return
     */
    public static List<HighValueHandoverInfo> getHVHandoverInfoUnload(List<RfOmcsVehicleUnloadTaskBean> unloadTaskList) {
        // A null or empty input returns null, as getHVHandoverInfo does.
        if (unloadTaskList == null || unloadTaskList.isEmpty()) {
            return null;
        }
        List<HighValueHandoverInfo> tmp = new ArrayList<>();

        for (RfOmcsVehicleUnloadTaskBean loadTask : unloadTaskList) {
            HighValueHandoverInfo handoverInfo = new HighValueHandoverInfo();
            handoverInfo.setRequireId(loadTask.getRequireId());
            handoverInfo.setHandoverStage("UNLOADING");
            handoverInfo.setTaskCode(loadTask.getTaskCode());
            handoverInfo.setLineCode(loadTask.getLineCode());
            handoverInfo.setLineCodeNew(loadTask.getLineCodeNew());
            // The unload mapping differs from the loading one: source dept becomes the load zone,
            // org code becomes the unload zone, zone address code becomes the unload address, and
            // the load address is never set.
            handoverInfo.setLoadZoneCode(loadTask.getSrcDeptCode());
            handoverInfo.setUnloadZoneCode(loadTask.getOrgCode());
            handoverInfo.setUnloadNotZoneAddr(loadTask.getZoneAddrCode());
            handoverInfo.setPlanArriveTm(loadTask.getPlanArriveTm());
            handoverInfo.setPlanSendTm(loadTask.getPlanSendTm());
            handoverInfo.setVehicleCode(loadTask.getPlateSerialNumber());
            tmp.add(handoverInfo);
        }
        return tmp;
    }


    /**
     * 获取扫描的单号当前contentInfo的类型是母单类型还是子单类型
     *
     * @param waybillNoAll
     * @param contentInfo
     * @return
     */
    public static String getCurrentContentInfoTypeName(String waybillNoAll, ContentInfo contentInfo) {
        // A match on the mother number gives the main label. A match among the children then
        // overrides it with the sub label, and the loop stops at the first matching child.
        String contentDesc = "";
        if (StringUtil.isNotBlank(waybillNoAll)
                && contentInfo != null && contentInfo.getZmjInfoDto() != null) {
            if (TextUtils.equals(waybillNoAll, contentInfo.getZmjInfoDto().getWaybillNo())) {
                contentDesc = UiUtils.getString(R.string.handover_lv_main);
            }

            if (contentInfo.getZmjInfoDto().getSubWaybillNos() != null
                    && !contentInfo.getZmjInfoDto().getSubWaybillNos().isEmpty()) {
                for (ZmjInfoChildDto tmp : contentInfo.getZmjInfoDto().getSubWaybillNos()) {
                    if (TextUtils.equals(waybillNoAll, tmp.getWaybillNo())) {
                        contentDesc = UiUtils.getString(R.string.handover_lv_sub);
                        break;
                    }
                }
            }
        }

        // With no mother or child match, including a blank number or no ZmjInfoDto, the label
        // comes from the entry's own type via getContentTypeName, not from the scanned number.
        if (!StringUtil.isNotBlank(contentDesc)) {
            return getContentTypeName(contentInfo);
        }

        return contentDesc;
    }

    /**
     * 是否展示类型提示框
     * 仅展示母箱或包装费不为空的类型
     *
     * @param waybillEntity
     * @return
     */
    public static boolean showBoxTip(WaybillEntity waybillEntity) {
        // Expects a non-null entity. TextUtils.isEmpty treats only null or "" as empty, so a
        // whitespace-only fee still shows the tip.
        if (waybillEntity.isSonMother() || !TextUtils.isEmpty(waybillEntity.getPackMaterialFee())) {
            return true;
        }
        return false;
    }

    /**
     * 获取包装费的提示 保价时不显示金额
     *
     * @param waybillEntity
     * @param baojia        是否为保价， 保价不显示金额
     * @return
     */
    public static String getBZFeeTip(WaybillEntity waybillEntity, boolean baojia) {
        // When baojia is true the plain lv_bz text is returned and the fee is never read.
        // Otherwise the fee string is put into the lv_bz_detail format as is.
        String textTip = UiUtils.getString(R.string.lv_bz);
        if (!baojia) {
            textTip = String.format(UiUtils.getString(R.string.lv_bz_detail), waybillEntity.getPackMaterialFee());
        }
        return textTip;
    }

}
