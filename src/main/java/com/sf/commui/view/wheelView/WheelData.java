package com.sf.commui.view.wheelView;

import java.io.Serializable;

/**
 * Wheel row of SimpleWheelAdapter: an icon (drawable resource id) and a name.
 */
public class WheelData implements Serializable {

    private int id;
    private String name;

    public WheelData() {
    }

    public WheelData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
