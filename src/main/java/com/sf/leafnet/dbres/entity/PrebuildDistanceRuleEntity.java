/*
 * Holds one prebuild distance rule as a serializable bean. It pairs a source and a destination
 * city code with a province flag and the bag attributes that go with them: bag destination code,
 * bag number mark, limit type code and merge product. Fields are filled only through the setters
 * and read back unchanged.
 */
package com.sf.leafnet.dbres.entity;

import java.io.Serializable;

public class PrebuildDistanceRuleEntity implements Serializable {
    private String buildBagReference;
    private String srcCityCode;
    private String destCityCode;
    /**
     * provinceFlag is a plain String, and the class puts no check on which values it may take.
     */
    private String provinceFlag;

    private String mergeProduct;    // 产品合封

    private String bagDestCode;
    private String bagNoMark;
    private String bagLimitTypeCode;

    /**
     * Every getter here returns the stored reference unchanged, so an unset field comes back as
     * null. Some entities in this package instead have getters that turn null into an empty
     * string.
     */
    public String getSrcCityCode() {
        return srcCityCode;
    }

    public void setSrcCityCode(String srcCityCode) {
        this.srcCityCode = srcCityCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getProvinceFlag() {
        return provinceFlag;
    }

    public void setProvinceFlag(String provinceFlag) {
        this.provinceFlag = provinceFlag;
    }

    public String getBuildBagReference() {
        return buildBagReference;
    }

    public void setBuildBagReference(String buildBagReference) {
        this.buildBagReference = buildBagReference;
    }

    public String getMergeProduct() {
        return mergeProduct;
    }

    public void setMergeProduct(String mergeProduct) {
        this.mergeProduct = mergeProduct;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    public String getBagLimitTypeCode() {
        return bagLimitTypeCode;
    }

    public void setBagLimitTypeCode(String bagLimitTypeCode) {
        this.bagLimitTypeCode = bagLimitTypeCode;
    }
}
