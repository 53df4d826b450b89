/*
 * Holds the text, highlight flag and tags for one row of a bottom pop-up dialog list. Two beans
 * are equal when their dialogItem text matches, with null read as an empty string, so hash-based
 * collections keep one bean per item text.
 */
package com.sf.commui.bean;

import android.text.TextUtils;

import java.util.Objects;

public class DialogBottomPopBean {
    private String dialogItem;
    private int showHighlight;

    private String dialogBottomItem;

    private String dialogItemTag;
    private String itemTag;

    public String getDialogItem() {

        // Null becomes an empty string, so equals and hashCode never see null.
        return dialogItem==null?"":dialogItem;
    }

    public void setDialogItem(String dialogItem) {
        this.dialogItem = dialogItem;
    }

    public int getShowHighlight() {
        return showHighlight;
    }

    public void setShowHighlight(int showHighlight) {
        this.showHighlight = showHighlight;
    }

    public String getDialogBottomItem() {
        return dialogBottomItem;
    }

    public void setDialogBottomItem(String dialogBottomItem) {
        this.dialogBottomItem = dialogBottomItem;
    }

    public String getDialogItemTag() {
        return dialogItemTag;
    }

    public void setDialogItemTag(String dialogItemTag) {
        this.dialogItemTag = dialogItemTag;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    @Override
    public boolean equals(Object obj) {
        // Only dialogItem is compared; showHighlight and both tags play no part in equality.
        if(obj instanceof DialogBottomPopBean){
            return TextUtils.equals(((DialogBottomPopBean) obj).getDialogItem(),getDialogItem());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDialogItem());
    }
}
