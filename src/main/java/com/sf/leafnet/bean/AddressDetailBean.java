/*
 * Serializable holder of four string fields with plain accessors. Java serialization needs every
 * field to be serializable, and all four are Strings. The accessor names keep the fields'
 * underscores.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

/**
 * One hit of the address search (dynamicSchedule/hitAddress): its short key, the full address
 * and its coordinates.
 */
public class AddressDetailBean implements Serializable {

    private String key_prefix;
    private String detail_addr;
    /**
     * The coordinates are stored as strings rather than numbers, so callers must parse them before
     * doing any arithmetic.
     */
    private String xcoord;
    private String ycoord;

    public String getKey_prefix() {
        return key_prefix;
    }

    public void setKey_prefix(String key_prefix) {
        this.key_prefix = key_prefix;
    }

    public String getDetail_addr() {
        return detail_addr;
    }

    public void setDetail_addr(String detail_addr) {
        this.detail_addr = detail_addr;
    }

    public String getXcoord() {
        return xcoord;
    }

    public void setXcoord(String xcoord) {
        this.xcoord = xcoord;
    }

    public String getYcoord() {
        return ycoord;
    }

    public void setYcoord(String ycoord) {
        this.ycoord = ycoord;
    }
}
