/*
 * Response summary of a batch delivery: a package count plus flags for transit, large-cargo and
 * sort-fail cells.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class GridBatchDeliveryRespBean implements Serializable {
    /**
     * 包裹数量
     */
    private int count;
    /**
     * 是否有中转格口
     */
    private boolean hasTranshipCell;
    /**
     * 是否有大货格口
     */
    private boolean hasLargeStockCell;
    /**
     * 是否有错自提
     */
    private Boolean hasSortFailCell;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasTranshipCell() {
        return hasTranshipCell;
    }

    public void setHasTranshipCell(boolean hasTranshipCell) {
        this.hasTranshipCell = hasTranshipCell;
    }

    public boolean isHasLargeStockCell() {
        return hasLargeStockCell;
    }

    public void setHasLargeStockCell(boolean hasLargeStockCell) {
        this.hasLargeStockCell = hasLargeStockCell;
    }

    /**
     * This flag is a nullable Boolean, but the getter turns null into false, so callers see the
     * same default as the two primitive flags, which read false until set.
     */
    public Boolean getHasSortFailCell() {
        return hasSortFailCell == null ? false : hasSortFailCell;
    }

    public void setHasSortFailCell(Boolean hasSortFailCell) {
        this.hasSortFailCell = hasSortFailCell;
    }
}
