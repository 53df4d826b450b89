/*
 * Holds an action's name, code, jump type and item list, and exposes them through getters only.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

/**
 * There are no setters or constructor, so these fields stay null unless something fills them by
 * direct field access such as reflection.
 */
public class ActionTemplateInfoBean implements Serializable {
    private String actionName;
    private String actionCode;
    private String jumpType;
    private List<ItemInfoListBean> itemInfoList;

    public String getActionName() {
        return actionName;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getJumpType() {
        return jumpType;
    }

    public List<ItemInfoListBean> getItemInfoList() {
        return itemInfoList;
    }
}
