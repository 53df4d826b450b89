/*
 * Describes one packing material by classify id, code, full name and short name, all strings with
 * unchecked accessors.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * A packing material.
 */
public class MaterialBean implements Serializable {
    /**
     * Links the material to a classification by an id string; no lookup or validation happens
     * here.
     */
    private String classifyId;
    private String materialCode;
    private String materialName;
    /**
     * A separate short form of the name; it is not derived from materialName and may be null while
     * the full name is set.
     */
    private String materialAbbrName;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialAbbrName() {
        return materialAbbrName;
    }

    public void setMaterialAbbrName(String materialAbbrName) {
        this.materialAbbrName = materialAbbrName;
    }
}
