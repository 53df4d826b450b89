/*
 * Carries the parameters of a sort-schedule request: the source department and its city code, a
 * data version and a replan flag. A toString is included for logging.
 */
package com.sf.leafnet.bean;

public class SortScheduleRequestBean {
    /**
     * 分拣计划的始发网点
     */
    private String bagSrcDeptcode;

    /**
     * 分拣计划的始发网点的城市代码
     */
    private String bagSrcCityCode;

    /**
     * 数据版本號
     */
    private String dataVersion;

    /**
     * 重新规划标志，1重新规划分拣任务，0正常获取分拣任务不重新规划
     */
    private String flag;

    public String getBagSrcDeptcode() {
        return bagSrcDeptcode;
    }

    public void setBagSrcDeptcode(String bagSrcDeptcode) {
        this.bagSrcDeptcode = bagSrcDeptcode;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * A null flag is returned as an empty string, so callers comparing it with "0" or "1" never
     * hit a NullPointerException. toString still prints the raw field and can show null.
     */
    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "SortScheduleRequestBean{" +
                "bagSrcDeptcode='" + bagSrcDeptcode + '\'' +
                ", dataVersion='" + dataVersion + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }

    public void setBagSrcCityCode(String bagSrcCityCode) {
        this.bagSrcCityCode = bagSrcCityCode;
    }
}
