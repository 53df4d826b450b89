/*
 * Holds one choice's text and whether a delete control is shown for it; the text getter returns an
 * empty string in place of null.
 */
package com.sf.commui.bean;

public class DialogComonChooseBean {
    private String chooseItem;
    private boolean showDelete;


    public String getChooseItem() {
        return chooseItem==null?"":chooseItem;
    }

    public void setChooseItem(String chooseItem) {
        this.chooseItem = chooseItem;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
