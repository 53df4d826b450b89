/*
 * Holds four strings, each stored as given by its setter. deptInfo and cityCode are null until
 * set. ext1 and ext2 return "" if never set, though setting null stores null.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 关联网点信息（tb_cg_dept_info 的一行）；ext1、ext2 以字符串绑定，默认 ""
 */
public class CGDeptInfoEntity {

    private String deptInfo;
    private String cityCode;
    private String ext1 = "";
    private String ext2 = "";

    public String getDeptInfo() {
        return deptInfo;
    }

    public void setDeptInfo(String deptInfo) {
        this.deptInfo = deptInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
