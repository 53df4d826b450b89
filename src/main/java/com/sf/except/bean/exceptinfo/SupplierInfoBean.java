/*
 * Describes supplier arrangements for a department in an area. It holds department leader and area
 * liaison contacts, a negotiated price standard, a settlement method, an effective and an invalid
 * time, premium notes, and a list of suppliers, each with a liaison and a price. The outer bean
 * keeps the list by reference, and the nested SupplierInfosBean holds one supplier entry. Nothing
 * here sorts, filters or checks the list. The sample block lists the keys of one JSON shape,
 * matching the field names one for one.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商信息表
 */
public class SupplierInfoBean implements Serializable {

    /**
     * areaCode : A
     * deptCode : Q13E
     * deptLeader : B
     * deotLeaderTel : 10000000000
     * areaLiaisonOfficer : B
     * areaLiaisonOfficerTel : 10000000000
     * negotiatedPriceCriterion : 6
     * settlementModes : 微信
     * takeEffectDate : 1421169630170
     * invalidDate : 1521169630170
     * premiumNotes : 特殊说明
     * supplierInfos : [{"supplier":"A","liaisonOfficer":"张三","liaisonOfficerTel":"10000000000","supplierPrice":5},{"supplier":"B","liaisonOfficer":"赵四","liaisonOfficerTel":"10000000000","supplierPrice":5.5},{"supplier":"C","liaisonOfficer":"王五","liaisonOfficerTel":"10000000000","supplierPrice":6.1}]
     */

    private String areaCode;
    private String deptCode;
    private String deptLeader;
    /**
     * The field, getter and setter all use the deotLeaderTel spelling, so any key or property
     * mapping for it must use that exact name.
     */
    private String deotLeaderTel;
    private String areaLiaisonOfficer;
    private String areaLiaisonOfficerTel;
    /**
     * The price standard and supplierPrice are doubles, so decimals such as the sample's 5.5 and
     * 6.1 are stored as the nearest binary value. Round the results, or convert to BigDecimal,
     * before money arithmetic or exact comparison.
     */
    private double negotiatedPriceCriterion;
    private String settlementModes;
    /**
     * takeEffectDate and invalidDate are primitive longs that read 0 when unset. In the sample the
     * invalid value is larger than the effective one. This class does not check that order, so
     * callers must test both ends themselves.
     */
    private long takeEffectDate;
    private long invalidDate;
    private String premiumNotes;
    /**
     * Setter and getter pass the same list reference, and it is null until set.
     */
    private List<SupplierInfosBean> supplierInfos;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptLeader() {
        return deptLeader;
    }

    public void setDeptLeader(String deptLeader) {
        this.deptLeader = deptLeader;
    }

    public String getDeotLeaderTel() {
        return deotLeaderTel;
    }

    public void setDeotLeaderTel(String deotLeaderTel) {
        this.deotLeaderTel = deotLeaderTel;
    }

    public String getAreaLiaisonOfficer() {
        return areaLiaisonOfficer;
    }

    public void setAreaLiaisonOfficer(String areaLiaisonOfficer) {
        this.areaLiaisonOfficer = areaLiaisonOfficer;
    }

    public String getAreaLiaisonOfficerTel() {
        return areaLiaisonOfficerTel;
    }

    public void setAreaLiaisonOfficerTel(String areaLiaisonOfficerTel) {
        this.areaLiaisonOfficerTel = areaLiaisonOfficerTel;
    }

    public double getNegotiatedPriceCriterion() {
        return negotiatedPriceCriterion;
    }

    public void setNegotiatedPriceCriterion(double negotiatedPriceCriterion) {
        this.negotiatedPriceCriterion = negotiatedPriceCriterion;
    }

    public String getSettlementModes() {
        return settlementModes;
    }

    public void setSettlementModes(String settlementModes) {
        this.settlementModes = settlementModes;
    }

    public long getTakeEffectDate() {
        return takeEffectDate;
    }

    public void setTakeEffectDate(long takeEffectDate) {
        this.takeEffectDate = takeEffectDate;
    }

    public long getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(long invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getPremiumNotes() {
        return premiumNotes;
    }

    public void setPremiumNotes(String premiumNotes) {
        this.premiumNotes = premiumNotes;
    }

    public List<SupplierInfosBean> getSupplierInfos() {
        return supplierInfos;
    }

    public void setSupplierInfos(List<SupplierInfosBean> supplierInfos) {
        this.supplierInfos = supplierInfos;
    }

    /**
     * Static nested, so it can be created and serialized on its own. Each entry holds one supplier
     * with its liaison's name and phone and a price. The sample has three entries priced 5, 5.5
     * and 6.1.
     */
    public static class SupplierInfosBean implements Serializable {
        /**
         * supplier : A
         * liaisonOfficer : 张三
         * liaisonOfficerTel : 10000000000
         * supplierPrice : 5
         */

        private String supplier;
        private String liaisonOfficer;
        private String liaisonOfficerTel;
        /**
         * A primitive double reads 0.0 when absent, which cannot be told apart from a real zero
         * price.
         */
        private double supplierPrice;

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getLiaisonOfficer() {
            return liaisonOfficer;
        }

        public void setLiaisonOfficer(String liaisonOfficer) {
            this.liaisonOfficer = liaisonOfficer;
        }

        public String getLiaisonOfficerTel() {
            return liaisonOfficerTel;
        }

        public void setLiaisonOfficerTel(String liaisonOfficerTel) {
            this.liaisonOfficerTel = liaisonOfficerTel;
        }

        public double getSupplierPrice() {
            return supplierPrice;
        }

        public void setSupplierPrice(double supplierPrice) {
            this.supplierPrice = supplierPrice;
        }
    }
}
