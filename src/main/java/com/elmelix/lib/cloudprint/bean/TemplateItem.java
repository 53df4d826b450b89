/*
 * Holds one element of a print template: its position and size, text styling, a value, and table
 * rows when it describes a table. It is a plain data holder whose only logic is
 * shouldAppendImageTail, which reads notImageEnd, a field that TemplateContent.setImageEndFlag
 * writes directly.
 */
package com.elmelix.lib.cloudprint.bean;

import java.util.List;

public class TemplateItem {
    /**
     * The setters below store values exactly as given, with no range or format checks, so fields
     * keep whatever a caller or parser supplies.
     */
    private String pageItemType;
    private String type;
    private String value;
    /**
     * Geometry is kept in doubles while styling values are ints. Unset numeric fields read as 0
     * and unset strings as null, so an absent value and an explicit 0 cannot be told apart.
     */
    private double top;
    private double left;
    private double width;
    private double height;
    /**
     * cmdWidth and cmdHeight are stored apart from width and height, and nothing here derives one
     * pair from the other.
     */
    private double cmdWidth;
    private double cmdHeight;
    /**
     * The three font sizes are independent values, and no ordering between them is enforced.
     */
    private int fontSize;
    private int fontSizeMiddle;
    private int fontSizeLarge;
    private String fontName;
    private int bold;
    private int italic;
    private int underLine;
    private int halignment;
    private int valignment;
    private String color;
    private int transparency;
    private int rotation;
    private int lineStyle;
    /**
     * The explicit 0 matches the int default, so dropping the initializer would not change
     * behavior.
     */
    private int unitWidth = 0;
    private String codeType;
    private int scale;
    private int textScale;
    private int lineSpacing;
    private int minorLanguage;
    /**
     * Kept as a String rather than a boolean, so any text is accepted here.
     */
    private String splitable;
    /**
     * Public so TemplateContent.setImageEndFlag can assign it directly; getNotImageEnd and
     * setNotImageEnd read and write this same field.
     */
    public int notImageEnd;
    private int textLengthLarge;
    private int textLengthMiddle;
    /**
     * Returns true only for 0. Any other value, including a negative one, returns false, and a
     * freshly built item returns true.
     */
    public boolean shouldAppendImageTail(){
        return notImageEnd == 0;
    }

    public int getFontSizeMiddle() {
        return fontSizeMiddle;
    }

    public void setFontSizeMiddle(int fontSizeMiddle) {
        this.fontSizeMiddle = fontSizeMiddle;
    }

    public int getTextLengthMiddle() {
        return textLengthMiddle;
    }

    public void setTextLengthMiddle(int textLengthMiddle) {
        this.textLengthMiddle = textLengthMiddle;
    }

    public int getNotImageEnd() {
        return notImageEnd;
    }

    public void setNotImageEnd(int notImageEnd) {
        this.notImageEnd = notImageEnd;
    }

    /**
     * Declared among the methods, but an ordinary instance field like the rest, defaulting to 0.
     */
    private int valueType;

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getMinorLanguage() {
        return minorLanguage;
    }

    public void setMinorLanguage(int minorLanguage) {
        this.minorLanguage = minorLanguage;
    }

    private int border;

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    /**
     * Like the other int fields, this reads 0 when never set.
     */
    private int truncat;

    /**
     * An int rather than a boolean, so callers decide which values count as showing the head row.
     */
    private int showHead;
    private int fixedRows;
    /**
     * rowCount and colCount are not checked against headRow or dataRows, so they can disagree with
     * the rows actually held.
     */
    private int rowCount;
    private int colCount;
    private TableRow headRow;
    /**
     * Stays null unless rows are set, so callers must check for null before iterating.
     */
    private List<TableRow> dataRows;


    public int getUnitWidth() {
        return unitWidth;
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }


    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public int getShowHead() {
        return showHead;
    }

    public void setShowHead(int showHead) {
        this.showHead = showHead;
    }

    public int getFixedRows() {
        return fixedRows;
    }

    public void setFixedRows(int fixedRows) {
        this.fixedRows = fixedRows;
    }

    public TableRow getHeadRow() {
        return headRow;
    }

    public void setHeadRow(TableRow headRow) {
        this.headRow = headRow;
    }

    public List<TableRow> getDataRows() {
        return dataRows;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getDataRows.
     */
    public void setDataRows(List<TableRow> dataRows) {
        this.dataRows = dataRows;
    }

    public int getTruncat() {
        return truncat;
    }

    public void setTruncat(int truncat) {
        this.truncat = truncat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getCmdWidth() {
        return cmdWidth;
    }
    public void setCmdWidth(double cmdWidth) {
        this.cmdWidth = cmdWidth;
    }

    public double getCmdHeight() {
        return cmdHeight;
    }
    public void setCmdHeight(double cmdHeight) {
        this.cmdHeight = cmdHeight;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public int getUnderLine() {
        return underLine;
    }

    public void setUnderLine(int underLine) {
        this.underLine = underLine;
    }

    public int getHalignment() {
        return halignment;
    }

    public void setHalignment(int halignment) {
        this.halignment = halignment;
    }

    public int getValignment() {
        return valignment;
    }

    public void setValignment(int valignment) {
        this.valignment = valignment;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getTextScale() {
        return textScale;
    }

    public void setTextScale(int textScale) {
        this.textScale = textScale;
    }

    public int getFontSizeLarge() {
        return fontSizeLarge;
    }

    public void setFontSizeLarge(int fontSizeLarge) {
        this.fontSizeLarge = fontSizeLarge;
    }

    public int getTextLengthLarge() {
        return textLengthLarge;
    }

    public void setTextLengthLarge(int textLengthLarge) {
        this.textLengthLarge = textLengthLarge;
    }

    public String getSplitable() {
        return splitable;
    }

    public void setSplitable(String splitable) {
        this.splitable = splitable;
    }

    public void setPageItemType(String pageItemType) {
        this.pageItemType = pageItemType;
    }

    public String getPageItemType() {
        return pageItemType;
    }

}
