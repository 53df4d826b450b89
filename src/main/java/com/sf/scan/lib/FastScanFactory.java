/*
 * Hands out FastScan objects. getFastScan returns one backed by BFastScan for any scanType value.
 */
package com.sf.scan.lib;

public final class FastScanFactory {
    private static int SCAN_TYPE = -1;
    public static final int FAST_SCAN_A = 0;
    public static final int FAST_SCAN_B = 2;
    public static final int FAST_SCAN_O = 3;

    public static FastScan getFastScan(int scanType) {
        Class<? extends IFastScan> iFastScan;
        iFastScan = BFastScan.class;
        return new FastScan(iFastScan);
    }

    /**
     * Returns SCAN_TYPE, which starts at -1.
     */
    public static int getScanType() {
        return SCAN_TYPE;
    }
}
