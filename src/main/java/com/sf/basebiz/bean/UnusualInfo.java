/*
 * Holds an unusual type plus code, info, solution and spare data strings, all passed through
 * unchecked accessors.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Unusual-arrival snapshot. unusualType "0" is normal.
 */
public class UnusualInfo implements Serializable {
    /**
     * Public, so code can read or write it directly as well as through the accessors; both reach
     * the same field.
     */
    public String unusualType;
    private String code;
    private String info;
    private String solution;
    /**
     * spareData is a free string whose content this class does not define.
     */
    private String spareData;

    public UnusualInfo() {
    }

    /**
     * Sets only the type; code, info, solution and spare data stay null.
     */
    public UnusualInfo(String unusualType) {
        this.unusualType = unusualType;
    }

    public String getUnusualType() {
        return unusualType;
    }

    public void setUnusualType(String unusualType) {
        this.unusualType = unusualType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSpareData() {
        return spareData;
    }

    public void setSpareData(String spareData) {
        this.spareData = spareData;
    }
}
