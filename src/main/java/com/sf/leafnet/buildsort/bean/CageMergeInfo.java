/*
 * Pairs a container's asset code and container number with an org code, plus an isChecked flag
 * that starts false. The boolean accessors are isChecked and setChecked, so JavaBeans
 * introspection exposes a property named checked, while field-based serializers see the field name
 * isChecked.
 */
package com.sf.leafnet.buildsort.bean;

public class CageMergeInfo {
    private String assetCode;//容器号
    private String containerNo;//综合标签
    private String orgCode;//目的网点
    private boolean isChecked;

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }
}
