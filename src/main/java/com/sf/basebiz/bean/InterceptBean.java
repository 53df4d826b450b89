/*
 * Describes one intercept as a type, a code, a content text, three generic attribute strings and
 * an extra object, all set and read through unchecked accessors and null until set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * One intercept of the route-intercept response.
 */
public class InterceptBean implements Serializable {
    private String type;
    private String code;
    private String content;
    /**
     * attribute1 to attribute3 have no meaning fixed by this class; what each holds is decided by
     * whatever code fills them.
     */
    private String attribute1;
    private String attribute2;
    private String attribute3;
    /**
     * Typed as Object, so callers cast to the type they expect; serializing an InterceptBean
     * throws NotSerializableException if this holds a non-serializable object.
     */
    private Object extObj;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public Object getExtObj() {
        return extObj;
    }

    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }
}
