package com.sf.basebiz.bean;

/**
 * One menu entry: icon resource id and title.
 */
public class MenuBean {
    private int id;
    private String menuTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
