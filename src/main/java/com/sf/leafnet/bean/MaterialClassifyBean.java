package com.sf.leafnet.bean;

/**
 * A packing-material category of packMaterial/queryPackClassify. Id -1 is the local "usual"
 * category.
 */
public class MaterialClassifyBean {

    private int classifyId;
    private String classifyName;

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
