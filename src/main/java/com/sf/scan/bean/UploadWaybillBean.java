/*
 * Carries a request URI, a type, a loosely typed value t and a list of T items. Its getters turn a
 * null URI, type or list into an empty value.
 */
package com.sf.scan.bean;

import java.util.ArrayList;
import java.util.List;

public class UploadWaybillBean<T> {
    /**
     * Public static slot holding one shared instance with a raw type, which any class can read or
     * replace.
     */
    public static UploadWaybillBean mUploadBean;
    private String requestURI; //请求接口
    private String type;
    private Object t;
    private List<T> obj;

    public String getRequestURI() {
        return requestURI == null ? "" : requestURI;
    }

    public void setRequestURI(String requestURI) {
        this.requestURI = requestURI;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<T> getObj() {
        return obj == null ? new ArrayList<>() : obj;
    }

    public void setObj(List<T> obj) {
        this.obj = obj;
    }

    public void setT(Object t) {
        this.t = t;
    }

    public Object getT() {
        return t;
    }

    /**
     * Resets only the list and the URI; type and t keep their values.
     */
    public void clear() {
        obj = null;
        requestURI = null;
    }

    @Override
    public String toString() {
        return "UploadWaybillBean{" +
                "requestURI='" + requestURI + '\'' +
                ", type='" + type + '\'' +
                ", obj=" + (obj == null ? "null" : obj.toString()) +
                '}';
    }
}
