/*
 * Keeps one CellCabinetBean in a static field shared across the process; the setter replaces it,
 * and after clearData the getter returns null until it is set again.
 */
package com.sf.leafnet.utils;

import com.sf.leafnet.bean.CellCabinetBean;

public class CellDetailCache {


    private static CellCabinetBean cabinetBean;

    private CellDetailCache() {

    }

    public static CellCabinetBean getCabinetBean() {
        return cabinetBean;
    }

    public static void setCabinetBean(CellCabinetBean cabinetBean) {
        CellDetailCache.cabinetBean = cabinetBean;
    }

    public static void clearData() {
        if (cabinetBean != null) {
            cabinetBean = null;
        }
    }
}
