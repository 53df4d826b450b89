/*
 * Describes one administrative district: its code, Chinese name, alias, English name, type labels,
 * parent links, and the codes of the country, province, city and area it belongs to, plus validity
 * and timestamp strings. The fields are public and can be read directly, while the getters replace
 * null with an empty string, so the two paths can give different results for an unset field. Two
 * entities count as equal when they share either the district code or the Chinese name. hashCode
 * is fixed so that hash-based collections stay consistent with that rule.
 */
package com.sf.leafnet.dbres.entity;

import android.text.TextUtils;

public class DistrictAddressEntity {
    /**
     * 唯一id
     */
    public String distId;
    /**
     * 行政区划代码
     */
    public String distCode;
    /**
     * 行政区划中文名称
     */
    public String distCnName;
    /**
     * 行政区划中文别名
     */
    public String distAlias;
    /**
     * 行政区划英文名称
     */
    public String distEnName;
    /**
     * 行政区划范围代码-中文名称
     */
    public String distTypeCn;
    /**
     * 行政区划范围代码-英文名称
     */
    public String distTypeEn;
    /**
     * 父级行政区划代码
     */
    public String parentDistCode;
    /**
     * 市级行政区划
     */
    public String distCityCode;
    /**
     * 层级
     */
    public String typeCode;
    /**
     * 国家行政区划代码
     */
    public String countryCode;
    /**
     * 省级行政区划代码
     */
    public String provinceCode;
    /**
     * 市级行政区划代码
     */
    public String cityCode;
    /**
     * 区级行政区划代码
     */
    public String areaCode;
    /**
     * 有效标志
     */
    public String validFla;
    /**
     * 创建时间
     */
    public String createdTm;
    /**
     * 修改时间
     */
    public String modifiedTm;
    /**
     * 父级行政区划唯一ID
     */
    public String parentDistId;
    /**
     * 增量全量标志
     */
    private String incDay;

    public DistrictAddressEntity() {
    }

    /**
     * Fills only the Chinese name and the code, the two fields equals looks at; every other field
     * stays null. For example, new DistrictAddressEntity("X", "110000") equals any other entity
     * with code 110000, whatever its name.
     */
    public DistrictAddressEntity(String distCnName, String distCode) {
        this.distCnName = distCnName;
        this.distCode = distCode;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DistrictAddressEntity entity = (DistrictAddressEntity) o;
        // TextUtils.equals counts two nulls as equal. So two entities built with the no-argument
        // constructor, whose code and name are both null, are equal to each other.
        return TextUtils.equals(this.distCode, entity.distCode)
                || TextUtils.equals(this.distCnName, entity.distCnName);
    }

    @Override
    public int hashCode() {
        // Equality can rest on either field alone, so the hash may depend on neither.
        return 0;
    }

    public String getDistId() {
        return distId == null ? "" : distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    /**
     * equals compares the raw fields, not these getter results. So a null code and an empty code
     * do not match there, even though both getters return "".
     */
    public String getDistCode() {
        return distCode == null ? "" : distCode;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public String getDistCnName() {
        return distCnName == null ? "" : distCnName;
    }

    public void setDistCnName(String distCnName) {
        this.distCnName = distCnName;
    }

    public String getDistAlias() {
        return distAlias == null ? "" : distAlias;
    }

    public void setDistAlias(String distAlias) {
        this.distAlias = distAlias;
    }

    public String getDistEnName() {
        return distEnName == null ? "" : distEnName;
    }

    public void setDistEnName(String distEnName) {
        this.distEnName = distEnName;
    }

    public String getTypeCode() {
        return typeCode == null ? "" : typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDistTypeCn() {
        return distTypeCn == null ? "" : distTypeCn;
    }

    public void setDistTypeCn(String distTypeCn) {
        this.distTypeCn = distTypeCn;
    }

    public String getDistTypeEn() {
        return distTypeEn == null ? "" : distTypeEn;
    }

    public void setDistTypeEn(String distTypeEn) {
        this.distTypeEn = distTypeEn;
    }

    public String getParentDistCode() {
        return parentDistCode == null ? "" : parentDistCode;
    }

    public void setParentDistCode(String parentDistCode) {
        this.parentDistCode = parentDistCode;
    }

    public String getDistCityCode() {
        return distCityCode == null ? "" : distCityCode;
    }

    public void setDistCityCode(String distCityCode) {
        this.distCityCode = distCityCode;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode == null ? "" : provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode == null ? "" : areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getValidFla() {
        return validFla == null ? "" : validFla;
    }

    public void setValidFla(String validFla) {
        this.validFla = validFla;
    }

    public String getCreatedTm() {
        return createdTm == null ? "" : createdTm;
    }

    public void setCreatedTm(String createdTm) {
        this.createdTm = createdTm;
    }

    public String getModifiedTm() {
        return modifiedTm == null ? "" : modifiedTm;
    }

    public void setModifiedTm(String modifiedTm) {
        this.modifiedTm = modifiedTm;
    }

    public String getParentDistId() {
        return parentDistId == null ? "" : parentDistId;
    }

    public void setParentDistId(String parentDistId) {
        this.parentDistId = parentDistId;
    }

    /**
     * Unlike the other getters, this one returns the field unchanged and can return null. incDay
     * is also the only private field, reachable only through this pair.
     */
    public String getIncDay() {
        return incDay;
    }

    public void setIncDay(String incDay) {
        this.incDay = incDay;
    }
}
