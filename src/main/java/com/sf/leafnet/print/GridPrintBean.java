/*
 * Holds a grid code and a remark as a Serializable pair with plain getters and setters. Both
 * fields start null, and no value is checked.
 */
package com.sf.leafnet.print;

import java.io.Serializable;

/**
 * 格口标签：格口号与备注（PrintActivity 以列表形式接收并逐个打印）
 */
public class GridPrintBean implements Serializable {

    private String grid;
    private String remark;

    public String getGrid() {
        return grid;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
