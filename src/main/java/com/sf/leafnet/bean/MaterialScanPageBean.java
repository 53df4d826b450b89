/*
 * Page state for material scanning: a button-enabled flag, a count and the list of scanned item
 * rows.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.MaterialScanRvItemBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialScanPageBean {
    boolean btnEnabled;
    /**
     * Set on its own; nothing keeps it equal to the size of materialList.
     */
    int materialCount;
    /**
     * Created once and never replaced, only refilled by setMaterialList, so a list taken earlier
     * from getMaterialList shows later contents.
     */
    List<MaterialScanRvItemBean> materialList = new ArrayList<>();

    public void setBtnEnabled(boolean btnEnabled) {
        this.btnEnabled = btnEnabled;
    }

    public boolean isBtnEnabled() {
        return btnEnabled;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public List<MaterialScanRvItemBean> getMaterialList() {
        return materialList;
    }

    /**
     * Copies the elements into the existing list instead of keeping the argument, so later changes
     * to the argument do not show here. A null argument throws NullPointerException at addAll, and
     * passing the list from getMaterialList leaves it empty, since clear runs before addAll.
     */
    public void setMaterialList(List<MaterialScanRvItemBean> materialList) {
        this.materialList.clear();
        this.materialList.addAll(materialList);
    }
}
