/*
 * Holds a type string and a list of strings, with getters that return an empty string or a new
 * empty list instead of null.
 */
package com.sf.scan.bean;

import java.util.ArrayList;
import java.util.List;

public class SonMotherBean {
    private String type;
    private List<String> obj;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null list yields a fresh list on each call, so items added to the returned list are not
     * kept.
     */
    public List<String> getObj() {
        return obj == null ? new ArrayList<>() : obj;
    }

    public void setObj(List<String> obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "SonMotherBean{" +
                "type='" + type + '\'' +
                ", obj=" + (obj == null ? "son mother list is null" : obj) +
                '}';
    }
}
