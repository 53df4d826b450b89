/*
 * Pairs a destination code with a task code and gives the pair value equality, with a matching
 * hashCode, so equal pairs match in lists and hash-based collections.
 */
package com.sf.basebiz.handovercache;

/**
 * 类的功能描述：用于班次详情目的网点信息重载
 */
public class DestTaskCodeInfo {
    private String destCode;//目的网点
    private String taskCode;//任务编码

    @Override
    public boolean equals(Object o) {
        if (o instanceof DestTaskCodeInfo){
            DestTaskCodeInfo destTaskCodeInfo = (DestTaskCodeInfo) o;
            // Both fields are dereferenced here, so both must be set before comparing.
            return destCode.equals(destTaskCodeInfo.destCode) && taskCode.equals(destTaskCodeInfo.taskCode);
        } else {
            return super.equals(o);
        }
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    @Override
    public int hashCode() {

        int result = 17;
        result = 31 * result + destCode.hashCode();
        // With field hashes h1 and h2 this is (17*31+h1)*31+h2 = 16337+31*h1+h2, wrapping on int
        // overflow.
        return result * 31 + taskCode.hashCode();
    }
}
