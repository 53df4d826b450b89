/*
 * Holds the fixed light port, the socket timeouts and the result codes that light requests report.
 */
package com.sf.sort.util.TricolorCabinet;

public class LightConstants {
    /**
     * 灯的端口（写死）
     */
    public static final int LIGHT_PORT = 8899;

    /**
     * These are milliseconds as passed to Socket.connect and setSoTimeout, so 400 000 means 400
     * seconds.
     */
    public static final int connectTimeout = 400 * 1000;
    public static final int readTimeout = 400 * 1000;
    public static final int CODE_LIGHT_SUCCESS = 0;
    /**
     * All failure codes are negative, so callers can treat any value below zero as a failure.
     */
    public static final int CODE_LIGHT_CONNNECT_FAIL = -1;
    public static final int CODE_LIGHT_DATA_EXCEPTION = -2;
    public static final int CODE_LIGHT_IO_EXCEPTION = -3;
    public static final int CODE_LIGHT_SOCKET_TIME_OUT_EXCEPTION = -4;
    public static final int CODE_LIGHT_GIVE_UP = -5;
    public static final int CODE_LIGHT_UN_KNOWN_EXCEPTION = -99;
}
