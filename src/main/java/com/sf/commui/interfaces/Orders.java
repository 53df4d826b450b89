/*
 * Groups the int codes for list order with a ListOrders annotation type that is kept only in
 * source.
 */
package com.sf.commui.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Orders {
    @Retention(RetentionPolicy.SOURCE)
    @interface ListOrders{}
    public static final int DEFAULTORDER=0;//无排序
    public static final int ASCENDINGORDER=1;//升序
    public static final int DSCENDINGORDER=2;//降序

}
