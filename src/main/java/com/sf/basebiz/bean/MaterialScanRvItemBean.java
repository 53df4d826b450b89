/*
 * Pairs a MaterialBean with an int count that starts at 0. It implements Serializable, so
 * serializing it also requires the held MaterialBean to be serializable.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class MaterialScanRvItemBean implements Serializable {

    MaterialBean materialBean;
    int count;

    public void setMaterialBean(MaterialBean materialBean) {
        this.materialBean = materialBean;
    }

    public MaterialBean getMaterialBean() {
        return materialBean;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
