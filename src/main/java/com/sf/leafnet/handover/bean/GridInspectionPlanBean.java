/*
 * Describes a sort plan for grid inspection, with its name, type, waybill count, origin plan and a
 * list of cells held as the nested GridInspectionGridBean. Each cell carries task, destination,
 * collector, bag, cage and flag data and implements ISortAdapter, giving an integer key parsed
 * from its cell number and the raw cell number as a string key, so cell lists can be ordered by
 * cell number. Both classes are Serializable, and single cells can be copied through clone.
 */
package com.sf.leafnet.handover.bean;

import com.sf.commui.interfaces.ISortAdapter;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class GridInspectionPlanBean implements Serializable {
    private String sortPlanName;
    private String planType;
    private Integer waybillSortPlanCount;
    private String originPlan;
    /**
     * Typed as ArrayList, which is Serializable, and its elements are Serializable too, so the
     * plan serializes together with its cells.
     */
    private ArrayList<GridInspectionGridBean> tempBagInfos;


    public String getSortPlanName() {
        return sortPlanName;
    }

    public void setSortPlanName(String sortPlanName) {
        this.sortPlanName = sortPlanName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public Integer getWaybillSortPlanCount() {
        return waybillSortPlanCount;
    }

    public void setWaybillSortPlanCount(Integer waybillSortPlanCount) {
        this.waybillSortPlanCount = waybillSortPlanCount;
    }

    public String getOriginPlan() {
        return originPlan;
    }

    public void setOriginPlan(String originPlan) {
        this.originPlan = originPlan;
    }

    public ArrayList<GridInspectionGridBean> getTempBagInfos() {
        return tempBagInfos;
    }

    public void setTempBagInfos(ArrayList<GridInspectionGridBean> tempBagInfos) {
        this.tempBagInfos = tempBagInfos;
    }

    public static class GridInspectionGridBean implements Serializable, ISortAdapter,Cloneable {
        private String handoverType;
        private String taskCode;
        private Integer bagCount;
        private Integer cageCount;
        private Integer waybillCellCount;
        private String ddsDestCode;
        private String destTeamCode;
        private String mainCollectorCode;
        private String cellNo;
        private String bagId;
        private String bagTitleInfo;
        private boolean isChecked;
        private int specialCellFlag;
        private String stockBatchCode;
        private String cellRemark;

        public String getBagTitleInfo() {
            return bagTitleInfo;
        }

        public void setBagTitleInfo(String bagTitleInfo) {
            this.bagTitleInfo = bagTitleInfo;
        }

        public Integer getWaybillCellCount() {
            return waybillCellCount;
        }

        public void setWaybillCellCount(Integer waybillCellCount) {
            this.waybillCellCount = waybillCellCount;
        }

        public Integer getBagCount() {
            return bagCount;
        }

        public void setBagCount(Integer bagCount) {
            this.bagCount = bagCount;
        }

        public Integer getCageCount() {
            return cageCount;
        }

        public void setCageCount(Integer cageCount) {
            this.cageCount = cageCount;
        }

        public String getCellNo() {
            return cellNo;
        }

        public void setCellNo(String cellNo) {
            this.cellNo = cellNo;
        }

        public String getBagId() {
            return bagId;
        }

        public void setBagId(String bagId) {
            this.bagId = bagId;
        }

        public String getDestTeamCode() {
            return destTeamCode;
        }

        public void setDestTeamCode(String destTeamCode) {
            this.destTeamCode = destTeamCode;
        }

        public String getDdsDestCode() {
            return ddsDestCode;
        }

        public void setDdsDestCode(String ddsDestCode) {
            this.ddsDestCode = ddsDestCode;
        }

        public String getMainCollectorCode() {
            return mainCollectorCode;
        }

        public void setMainCollectorCode(String mainCollectorCode) {
            this.mainCollectorCode = mainCollectorCode;
        }

        public String getHandoverType() {
            return handoverType;
        }

        public void setHandoverType(String handoverType) {
            this.handoverType = handoverType;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getSpecialCellFlag() {
            return specialCellFlag;
        }

        public void setSpecialCellFlag(int specialCellFlag) {
            this.specialCellFlag = specialCellFlag;
        }

        public String getStockBatchCode() {
            return stockBatchCode;
        }

        public void setStockBatchCode(String stockBatchCode) {
            this.stockBatchCode = stockBatchCode;
        }

        public String getCellRemark() {
            return cellRemark;
        }

        public void setCellRemark(String cellRemark) {
            this.cellRemark = cellRemark;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        // Sort key for cell numbers like "3" or "3-12"
        @Override
        public int compareFieldIntValue() {
            try {
                String[] ss = cellNo.split("-");
                // A two-part number weights the part before the dash by 10000: "3-12" gives
                // 3*10000+12 = 30012, a larger key than "2-999" (20999) or plain "3" (3); this
                // ordering holds only while the part after the dash stays below 10000.
                if (ss.length == 2) {
                    return Integer.parseInt(ss[0]) * 10000 + Integer.parseInt(ss[1]);
                } else {
                    // One part, including input like "5-" whose trailing empty piece split drops,
                    // parses that part alone; with three or more parts, as in "1-2-3", only the
                    // first part is used, giving 1.
                    return Integer.parseInt(ss[0]);
                }
            } catch (Exception e) {
                Log.e("HandoverTag", "compareFieldIntValue : exception -->" + e);
                return Integer.MAX_VALUE;
            }
        }

        /**
         * The string key is the raw cell number, so a string comparison puts "10" before "9",
         * unlike the integer key.
         */
        @Override
        public String compareFieldStringValue() {
            return cellNo;
        }

        /**
         * Object.clone makes a shallow copy, and since every field is a primitive, a String or an
         * Integer, all immutable, the copy shares no mutable state with the original.
         */
        @Override
        public GridInspectionGridBean clone() {
            try {
                return (GridInspectionGridBean) super.clone();
            } catch (Exception e) {
                // Object.clone throws CloneNotSupportedException only when Cloneable is absent,
                // and this class implements it; if cloning still fails, the error is logged and a
                // blank cell with default fields is returned rather than thrown.
                Log.e("HandoverTag", "clone : exception -->" + e);
            }
            return new GridInspectionGridBean();
        }
    }
}
