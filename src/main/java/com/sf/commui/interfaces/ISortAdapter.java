/*
 * Declares the int and string key an item gives for comparison, alongside an empty-string and a -1
 * constant.
 */
package com.sf.commui.interfaces;

public interface ISortAdapter {
    public  static final  String STRINGVALUE="";
    public static final int INTVALUE=-1;
    public int compareFieldIntValue();
    public String compareFieldStringValue();
}
