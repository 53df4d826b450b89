package com.sf.leafnet.bean;

import java.util.List;

/** One page of the city's department list (the dept info rows as text), with the table version. */
public class GisCmsInfoAppResBean {

    private String dataVersion;
    /** The number of rows of the whole table. */
    private String count;
    private List<String> dataList;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
