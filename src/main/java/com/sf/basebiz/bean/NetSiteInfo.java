/*
 * Forms a tree of sites: each node has a code, a name and a list of child nodes of the same type.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A net site with its child sites.
 */
public class NetSiteInfo implements Serializable {
    private String code;
    private String name;
    /**
     * May be null or empty at a leaf, so code walking the tree must check for null; serializing
     * the root also serializes every descendant recursively.
     */
    private List<NetSiteInfo> childSiteList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NetSiteInfo> getChildSiteList() {
        return childSiteList;
    }

    public void setChildSiteList(List<NetSiteInfo> childSiteList) {
        this.childSiteList = childSiteList;
    }
}
