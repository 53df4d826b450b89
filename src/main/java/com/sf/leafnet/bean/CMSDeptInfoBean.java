/*
 * Holds a version string and a list of department codes. The list is stored and returned by
 * reference, so a null list stays null and changes made through getDataList reach the bean.
 */
package com.sf.leafnet.bean;

import java.util.List;

/** The city's CMS department codes, with the table version. */
public class CMSDeptInfoBean {

    private String dataVersion;
    private List<String> dataList;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
