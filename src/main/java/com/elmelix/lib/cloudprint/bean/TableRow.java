package com.elmelix.lib.cloudprint.bean;

import java.util.List;

/**
 * One row of a table item: its height and its cells from left to right. A cell is a text item
 * whose width is the column width.
 */
public class TableRow {

    private double height;
    private List<TemplateItem> cells;

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public List<TemplateItem> getCells() {
        return cells;
    }

    public void setCells(List<TemplateItem> cells) {
        this.cells = cells;
    }
}
