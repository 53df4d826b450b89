/*
 * Wraps a single string as a WheelItem whose name is that string.
 */
package com.sf.commui.view;

public class StringItem implements WheelItem {
    private String name;
    public StringItem(String name){
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
