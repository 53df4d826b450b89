/*
 * Holds one page of results: the page number and the MaterialBean items on it. The list is stored
 * by reference, so null or empty passes through unchanged.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.MaterialBean;

import java.util.List;

/**
 * One page of packMaterial/queryPackDetailByClassify: the materials of a category.
 */
public class MaterialDetailHttpBean {

    private int currentPage;
    private List<MaterialBean> datas;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<MaterialBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MaterialBean> datas) {
        this.datas = datas;
    }
}
