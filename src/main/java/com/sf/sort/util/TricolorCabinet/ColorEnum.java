/*
 * Lists the three light colors with the int that light command frames carry.
 */
package com.sf.sort.util.TricolorCabinet;

public enum ColorEnum {
    //绿 红 蓝
    GREEN(0),RED(1),BLUE(2);

    public int getValue() {
        return value;
    }

    private int value;

    ColorEnum(int value){
        this.value = value;
    }
}
