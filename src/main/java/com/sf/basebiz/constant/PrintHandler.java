/*
 * Keeps one static set of waybill numbers. add and remove are synchronized on the class, and
 * getWaybillSet returns the live set itself.
 */
package com.sf.basebiz.constant;

import java.util.HashSet;
import java.util.Set;

public final class PrintHandler {

    private static Set<String> waybillSet = new HashSet<>();

    private PrintHandler() {

    }

    public static Set<String> getWaybillSet() {
        return waybillSet;
    }

    public static synchronized void remove(String waybillNo) {
        waybillSet.remove(waybillNo);
    }

    public static synchronized void add(String waybillNo) {
        waybillSet.add(waybillNo);
    }
}
