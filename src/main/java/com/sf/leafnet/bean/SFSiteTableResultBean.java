package com.sf.leafnet.bean;

import java.util.ArrayList;
import java.util.List;

/** The outlet codes of the network's own sites. */
public class SFSiteTableResultBean {

    private List<String> siteList = new ArrayList<>();

    public List<String> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<String> siteList) {
        this.siteList = siteList;
    }
}
