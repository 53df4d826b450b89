/*
 * Holds the weight and three dimensions of one SKU spec as strings.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * One spec of a SKU: weight and size.
 */
public class SpecInfo implements Serializable {
    /**
     * No unit is stored with these values; parse them before comparing, since string order puts
     * "9" after "10".
     */
    private String weight;
    private String length;
    private String width;
    private String height;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
