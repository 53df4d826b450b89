/*
 * Serializable pair of a stop's position and type. index is a primitive int, so an unset one reads
 * 0, while type reads null.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * One stop of a vehicle task route.
 */
public class DDSRouteNodeRes implements Serializable {
    private int index;
    private String type;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
