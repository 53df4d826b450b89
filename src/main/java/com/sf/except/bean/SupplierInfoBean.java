/*
 * Holds supplier arrangement data for an area and department code: contacts, a negotiated price,
 * settlement text, a validity span as two long values, notes, and a nested list of supplier
 * entries that each carry their own contact and price. Neither class checks its input, so every
 * getter returns exactly what was last set: null for unset objects and 0 for unset numbers.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

public class SupplierInfoBean implements Serializable {


    private String areaCode;
    private String deptCode;
    private String deptLeader;
    private String deotLeaderTel;
    private String areaLiaisonOfficer;
    private String areaLiaisonOfficerTel;
    /**
     * Stored as a double; nothing here compares it with any supplier's supplierPrice or rounds it.
     */
    private double negotiatedPriceCriterion;
    private String settlementModes;
    /**
     * takeEffectDate and invalidDate are plain longs with no unit or ordering check, so
     * invalidDate may come before takeEffectDate, and both are 0 when never set.
     */
    private long takeEffectDate;
    private long invalidDate;
    private String premiumNotes;
    /**
     * Serializing this bean also writes the stored list object, so the list and its elements must
     * be serializable; the getter returns null when no list was set, so check before iterating.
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
     * Static nested, so an instance holds no reference to an outer SupplierInfoBean and serializes
     * on its own.
     */
    public static class SupplierInfosBean implements Serializable {
        private String supplier;
        private String liaisonOfficer;
        private String liaisonOfficerTel;
        /**
         * Per-supplier price, 0.0 when never set.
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
