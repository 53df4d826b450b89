/*
 * Response holder for an AOI lookup that yields a transit code, a department code and a list of
 * bag codes. The getters substitute empty values for null fields, while toString prints the raw
 * fields.
 */
package com.sf.sort.bean;

import java.util.ArrayList;
import java.util.List;

/*
 * AOI地址定位 集包码实体
 */
public class BoxCodeResp {

    /**
     * destTransitCode : TC-17-15290-20000
     * destDeptCode : 731LJ
     * boxCode : ["longkou"]
     */

    // 到达网点码
    private String destTransitCode;
    // 到达普通区代码
    private String destDeptCode;
    // 集包码（多个）
    private List<String> boxCode;

    public String getDestTransitCode() {
        return destTransitCode == null ? "" : destTransitCode;
    }

    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }

    public String getDestDeptCode() {
        return destDeptCode == null ? "" : destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    /**
     * Returns a new empty list each time the field is unset, so anything added to that result is
     * not kept. Call setBoxCode to store a list.
     */
    public List<String> getBoxCode() {
        return boxCode == null ? new ArrayList<>() : boxCode;
    }

    public void setBoxCode(List<String> boxCode) {
        this.boxCode = boxCode;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset code shows as null here even though its getter
        // returns an empty string.
        return "BoxCodeResp{" +
                "destTransitCode='" + destTransitCode + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", boxCode=" + (boxCode == null ? "null" : boxCode.toString()) +
                '}';
    }
}
