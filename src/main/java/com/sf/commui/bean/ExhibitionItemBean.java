/*
 * Holds a label, a count and a color string for one displayed item; all three are set by the
 * constructor and can be changed later through setters.
 */
package com.sf.commui.bean;

public class ExhibitionItemBean {
    private String leftText;
    private int count;
    private String color;// 颜色 传"#FF0000" （例如为红色）

    public ExhibitionItemBean(String leftText, int count, String color) {
        this.leftText = leftText;
        this.count = count;
        this.color = color;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLeftText() {
        return leftText;
    }

    public int getCount() {
        return count;
    }

    public String getColor() {
        return color;
    }
}
