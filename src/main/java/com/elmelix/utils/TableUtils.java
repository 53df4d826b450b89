package com.elmelix.utils;

import android.text.TextUtils;

import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.lib.cloudprint.bean.TableRow;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.lib.cloudprint.bean.TemplateItemTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Table items of a template: paging long tables and laying their cells out as plain items.
 */
public class TableUtils {

    /**
     * Returns the labels to print. A content whose splitable table ("1" or "true") has more data
     * rows than its fixedRows becomes one label per fixedRows rows, each a copy of the content
     * holding only its own rows. Every label gets the page's image-end flag on its items.
     */
    public static List<TemplateContent> splitable(List<TemplateContent> models) {
        List<TemplateContent> result = new ArrayList<>();
        for (TemplateContent content : models) {
            content.setImageEndFlag();
            int tableIndex = splitTableIndex(content);
            if (tableIndex < 0) {
                result.add(content);
                continue;
            }
            TemplateItem table = content.getItems().get(tableIndex);
            List<TableRow> rows = table.getDataRows();
            String json = CloudPrintDataUtils.bean2Json(content);
            for (int from = 0; from < rows.size(); from += table.getFixedRows()) {
                TemplateContent page = CloudPrintDataUtils.json2Bean(json, TemplateContent.class);
                page.getItems().get(tableIndex).setDataRows(
                        new ArrayList<>(rows.subList(from, Math.min(from + table.getFixedRows(), rows.size()))));
                page.setImageEndFlag();
                result.add(page);
            }
        }
        return result;
    }

    private static int splitTableIndex(TemplateContent content) {
        if (content.getItems() == null) {
            return -1;
        }
        for (int i = 0; i < content.getItems().size(); i++) {
            TemplateItem item = content.getItems().get(i);
            if (TextUtils.equals(item.getType(), TemplateItemTypeEnum.table.name())
                    && ("1".equals(item.getSplitable()) || "true".equalsIgnoreCase(item.getSplitable()))
                    && item.getFixedRows() > 0
                    && item.getDataRows() != null && item.getDataRows().size() > item.getFixedRows()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lays the rows out from the table's top left: the head row first when showHead is 1, then the
     * data rows, each cell right of the one before it. Cells become text items that take the
     * table's font size and colour where they have none; with border 1 each cell also gets an
     * outline rectangle.
     */
    public static List<TemplateItem> changeTable(TemplateItem table) {
        List<TableRow> rows = new ArrayList<>();
        if (table.getShowHead() == 1 && table.getHeadRow() != null) {
            rows.add(table.getHeadRow());
        }
        if (table.getDataRows() != null) {
            rows.addAll(table.getDataRows());
        }
        List<TemplateItem> items = new ArrayList<>();
        double top = table.getTop();
        for (TableRow row : rows) {
            double left = table.getLeft();
            if (row.getCells() != null) {
                for (TemplateItem cell : row.getCells()) {
                    if (TextUtils.isEmpty(cell.getType())) {
                        cell.setType(TemplateItemTypeEnum.text.name());
                    }
                    cell.setLeft(left);
                    cell.setTop(top);
                    cell.setHeight(row.getHeight());
                    if (cell.getFontSize() <= 0) {
                        cell.setFontSize(table.getFontSize());
                    }
                    if (cell.getColor() == null) {
                        cell.setColor(table.getColor());
                    }
                    items.add(cell);
                    if (table.getBorder() == 1) {
                        TemplateItem outline = new TemplateItem();
                        outline.setType(TemplateItemTypeEnum.rectangle.name());
                        outline.setLeft(left);
                        outline.setTop(top);
                        outline.setWidth(cell.getWidth());
                        outline.setHeight(row.getHeight());
                        items.add(outline);
                    }
                    left += cell.getWidth();
                }
            }
            top += row.getHeight();
        }
        return items;
    }
}
