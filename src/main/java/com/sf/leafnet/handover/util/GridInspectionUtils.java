/*
 * Static helpers for grid inspection. They turn a bag-building result into a flat temp-bag detail
 * bean, and order or count grid case codes by whether HandoverStringUtil.isCageExpressCode accepts
 * them. They also pick finance sort plans by matching the org's stored schedule names, and
 * classify sort and sort-tool codes. The methods share no state. getLargeSmallPieceType takes a
 * cage count such as the one getCageCountInGrid returns.
 */
package com.sf.leafnet.handover.util;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.SubMomWaybillInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格巡检工具类
 */

public class GridInspectionUtils {
    /**网格巡检中分派类型大网操作*/
    public static final String BIG_OPERATION_TYPE = "9";
    /**
     * One of the three sort types for which isNoNeedShowBatchDelivery returns true.
     */
    public static final String SAME_CITY_TYPE = "7";
    /**网格巡检中分拨计划类型:大网*/
    public static final String BIG_NET_SORT_TYPE = "4";

    /**
     * 分拨计划是否为AOI分拨
     * @param sortTools
     * @return
     */
    public static boolean isAoiSortPlan(String sortTools) {
        // The literal is the receiver of equals, so a null sortTools gives false rather than
        // throwing.
        return "5".equals(sortTools);
    }

    /**
     * Switches on the bag type string, so getBuildBagType() must not be null: a String switch on
     * null throws NullPointerException. Each branch copies only the sub-info object that matches
     * its type; an unknown type returns an empty bean.
     */
    public static GridTempBagDetailBean getGridTempBagBean(BuildBagInfo res) {
        GridTempBagDetailBean gridTempBagDetailBean = new GridTempBagDetailBean();
        // Shared by the "1" and "3" branches, which reduce each waybill entry to its waybill
        // number.
        List<String> waybills = new ArrayList<>();
        switch (res.getBuildBagType()) {
            case "1":
                if (res.getCommonBuildBagInfo() == null) {
                    // A missing sub-info object still yields a non-null bean, with every field
                    // left at its default.
                    return gridTempBagDetailBean;
                }
                // Concatenating with "" turns the status, whatever its type, into its string form.
                gridTempBagDetailBean.setTempBagStatus(res.getCommonBuildBagInfo().getBagStatus()+"");
                if (res.getCommonBuildBagInfo().getWaybillInfoList() != null) {
                    for (CommonBuildBagWaybillInfo info : res.getCommonBuildBagInfo().getWaybillInfoList()) {
                        waybills.add(info.getWaybillNo());
                    }
                    // Set only when the source list is non-null, so a null list leaves waybillNos
                    // at the bean's default instead of an empty list.
                    gridTempBagDetailBean.setWaybillNos(waybills);
                }
                break;
            case "4":
                if (res.getWineBoxInfo() == null) {
                    return gridTempBagDetailBean;
                }
                if (res.getWineBoxInfo().getWaybillNoList() != null) {
                    // This branch sets no bag status. The source list is handed over as it is
                    // rather than rebuilt.
                    gridTempBagDetailBean.setWaybillNos(res.getWineBoxInfo().getWaybillNoList());
                }
                break;
            case "3":
                if (res.getSubMomBuildBagInfo() == null) {
                    return gridTempBagDetailBean;
                }
                gridTempBagDetailBean.setTempBagStatus(res.getSubMomBuildBagInfo().getBagStatus()+"");
                if (res.getSubMomBuildBagInfo().getWaybillInfoList() != null) {
                    for (SubMomWaybillInfo info : res.getSubMomBuildBagInfo().getWaybillInfoList()) {
                        waybills.add(info.getWaybillNo());
                    }
                    gridTempBagDetailBean.setWaybillNos(waybills);
                }
                break;
            case "2":
                if (res.getAoiBagInfo() == null) {
                    return gridTempBagDetailBean;
                }
                gridTempBagDetailBean.setTempBagStatus(res.getAoiBagInfo().getBagStatus()+"");
                if (res.getAoiBagInfo().getWaybillNos() != null) {
                    gridTempBagDetailBean.setWaybillNos(res.getAoiBagInfo().getWaybillNos());
                }
                if (res.getAoiBagInfo().getCageNos() != null) {
                    // The cage list and the cage count are copied together, and the count is taken
                    // from the source rather than from the list size.
                    gridTempBagDetailBean.setCageNos(res.getAoiBagInfo().getCageNos());
                    gridTempBagDetailBean.setCageCount(res.getAoiBagInfo().getCageCount());
                }
                if (res.getAoiBagInfo().getBagNos() != null) {
                    gridTempBagDetailBean.setBagNos(res.getAoiBagInfo().getBagNos());
                    gridTempBagDetailBean.setBagCount(res.getAoiBagInfo().getBagCount());
                }
                // Copied unconditionally, so a null cell number is carried over as null.
                gridTempBagDetailBean.setCellNo(res.getAoiBagInfo().getCellNo());
                break;
            default:
                break;
        }
        return gridTempBagDetailBean;
    }

    /**
     * 集包袋展示保证格口编码在前面
     * @param gridcaseCodes
     * @return
     */
    public static List<String> sortWithCageFirst(List<String> gridcaseCodes) {
        // Builds a new list and leaves the input unchanged. A null input throws at isEmpty, and an
        // empty input returns an empty new list.
        List<String> mGridCases = new ArrayList<>();
        if(gridcaseCodes.isEmpty()) {
            return mGridCases;
        }
        for(String gridcaseCode : gridcaseCodes) {
            if (HandoverStringUtil.isCageExpressCode(gridcaseCode)) {
                // Inserting at index 0 puts cage codes first but in reverse order of appearance,
                // while other codes keep their order. For example, [A, c1, B, c2] becomes [c2, c1,
                // A, B].
                mGridCases.add(0, gridcaseCode);
            } else {
                mGridCases.add(gridcaseCode);
            }
        }
        return mGridCases;
    }

    /**
     * 格口数量
     * @param gridcaseCodes
     * @return
     */
    public static int getCageCountInGrid(List<String> gridcaseCodes) {
        // An empty list gives 0, and a null list throws.
        int count = 0;
        for (String code : gridcaseCodes) {
            if (HandoverStringUtil.isCageExpressCode(code)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取大小件
     * @param cageCountInGrid
     * @return
     */
    public static int getLargeSmallPieceType(int cageCountInGrid) {
        // Returns 1 only when splitting is required and the count is non-zero. For example, split
        // on with a count of 2 gives 1, and split off or a count of 0 gives 0.
        return SortUtils.isNeedSplitLargeSmallPiece() && cageCountInGrid != 0 ? 1 : 0;
    }

    /**
     * 国内外财经计划
     * @param inspectionPlanBeans
     * @return
     */
    public static List<GridInspectionPlanBean> getFinancePlans(List<GridInspectionPlanBean> inspectionPlanBeans) {
        List<GridInspectionPlanBean> financePlans = new ArrayList<>();
        // These are the schedule names stored for the current user's org code. A null result
        // returns an empty list without looking at the plans.
        List<String> schedules = DaoUtils.getSortScheduleManager().querySortScheduleName(UserInfo.getOrgCode());
        if (schedules == null) {
            return financePlans;
        }
        try {
            // Every plan is checked against every schedule. Once a match renames a plan, later
            // schedules in the same inner loop compare against the new full name.
            for (GridInspectionPlanBean planBean : inspectionPlanBeans) {
                for (int i = 0; i < schedules.size(); i++) {
                    String schedule = schedules.get(i);
                    // Compares the part after the first "-" with the plan name. With no dash,
                    // indexOf gives -1, so the whole name is compared. For example, a schedule
                    // "F-PlanA" matches a plan named "PlanA" if it also starts with the finance
                    // prefix string.
                    if (schedule.substring(schedule.indexOf("-") + 1).equals(planBean.getSortPlanName())
                            && schedule.startsWith(UiUtils.getString(R.string.plan_finance_sort))) {
                        // The short name is saved in originPlan before it is replaced with the
                        // full schedule name. The caller's bean objects are changed in place.
                        planBean.setOriginPlan(planBean.getSortPlanName());
                        planBean.setSortPlanName(schedules.get(i));
                        financePlans.add(planBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null schedule entry, is logged, and the plans matched so
            // far are still returned.
            Log.e("HandoverTag", "getFinancePlans : exception -->" + e);

        }
        return financePlans;
    }

    /**
     * 是否为大网/末端大网操作/合箱跨城
     * @param sortType
     * @return
     */
    public static boolean isNoNeedShowBatchDelivery(String sortType) {
        // The constants are the receivers, so a null sortType simply returns false.
        return BIG_NET_SORT_TYPE.equals(sortType)||SAME_CITY_TYPE.equals(sortType)
                ||BIG_OPERATION_TYPE.equals(sortType);

    }
}
