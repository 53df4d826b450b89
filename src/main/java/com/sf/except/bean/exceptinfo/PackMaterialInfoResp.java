/*
 * Holds one packing material's code, full name, short name and category ID as a serializable
 * response object.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class PackMaterialInfoResp implements Serializable {
    /**
     * 材料代码
     */
    private String materialCode;

    /**
     * 材料名称
     */
    private String materialName;

    /**
     * 材料简称
     */
    private String materialAbbrName;

    /**
     * 材料大类
     */
    private Integer classifyId;

    /**
     * The class declares only getters, with no setter or constructor, so its own code never
     * assigns these fields. classifyId is an Integer and can be null.
     */
    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialAbbrName() {
        return materialAbbrName;
    }

    public Integer getClassifyId() {
        return classifyId;
    }
}
