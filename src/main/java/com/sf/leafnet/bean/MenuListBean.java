/*
 * Serializable menu entry with top and bottom icon references, a name, a red-dot flag, a showing
 * flag and a tag. Either constructor sets the icons, name and tag, and only the five-argument one
 * sets the red-dot flag. The showing flag is set only through its setter.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

public class MenuListBean implements Serializable {

    /**
     * Boxed, so either icon may be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer topSvg;
    private Integer bottomSvg;
    private String iconName;
    private boolean showRed = false;
    /**
     * No constructor sets this; it starts false.
     */
    private boolean isShowing = false;
    /**
     * Both constructors overwrite the "" default, so a null tag passed to a constructor is stored
     * as null.
     */
    private String tag = "";

    /**
     * Leaves showRed at its false default.
     */
    public MenuListBean(Integer topSvg, Integer bottomSvg, String iconName, String tag){
        this.topSvg = topSvg;
        this.bottomSvg = bottomSvg;
        this.iconName = iconName;
        this.tag = tag;
    }

    public MenuListBean(Integer topSvg, Integer bottomSvg, String iconName, boolean showRed,String tag) {
        this.topSvg = topSvg;
        this.bottomSvg = bottomSvg;
        this.iconName = iconName;
        this.showRed = showRed;
        this.tag = tag;
    }

    public Integer getTopSvg() {
        return topSvg;
    }

    public void setTopSvg(Integer topSvg) {
        this.topSvg = topSvg;
    }

    public Integer getBottomSvg() {
        return bottomSvg;
    }

    public void setBottomSvg(Integer bottomSvg) {
        this.bottomSvg = bottomSvg;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isShowRed() {
        return showRed;
    }

    /** The same as isShowRed, for callers that name the property showRed. */
    public boolean getShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /** The same as isShowing, for callers that name the property showing. */
    public boolean getShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
