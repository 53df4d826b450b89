/*
 * Holds a type string and an untyped payload, each set and read through plain accessors with no
 * checks.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * One extra (son-mother) item of a response envelope.
 */
public class ExtraBean implements Serializable {
    private String type;
    /**
     * Declared as Object, so readers must cast it; Java serialization of the bean fails unless the
     * held object is itself Serializable.
     */
    private Object obj;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
