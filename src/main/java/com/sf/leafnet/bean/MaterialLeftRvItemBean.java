/*
 * Pairs a MaterialClassifyBean with a selected flag for one row of a left-hand list; the fields
 * are package-private, so classes in this package can also reach them directly.
 */
package com.sf.leafnet.bean;

public class MaterialLeftRvItemBean {
    boolean selected;
    MaterialClassifyBean classifyBean;

    public MaterialClassifyBean getClassifyBean() {
        return classifyBean;
    }

    public void setClassifyBean(MaterialClassifyBean classifyBean) {
        this.classifyBean = classifyBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
