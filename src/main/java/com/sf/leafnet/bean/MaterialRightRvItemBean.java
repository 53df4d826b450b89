package com.sf.leafnet.bean;

import com.sf.basebiz.bean.MaterialBean;

/**
 * A material row of the manual selection list with the count chosen for it.
 */
public class MaterialRightRvItemBean {

    private MaterialBean materialBean;
    private int count;

    public MaterialBean getMaterialBean() {
        return materialBean;
    }

    public void setMaterialBean(MaterialBean materialBean) {
        this.materialBean = materialBean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
