package com.sf.sort.util.TricolorCabinet;

import com.sf.basebiz.utils.UiUtils;

/**
 * Builds frames in this layout: start, address, frame id, low byte of the local IP, two length
 * bytes, instruction, payload, check byte, end.
 */
public class Commands {
    private static final int BYTE1 = 0x10;
    /**
     * 开头
     */
    private static final int SOF = 0xf1;
    /**
     * 结尾
     */
    private static final int EOF = 0xf8;

    /**
     * 响应终点
     */
    public static final int RESPONES_EOF = 0xf9;
    /**
     * 响应开头
     */
    public static final int SOF_RESPONSE = 0xf2;

    /**
     * ins 0xdd
     */
    public static final int INS_0xDD = 0xdd;
    /**
     * ins 0xb4
     */
    public static final int INS_0xB4 = 0xb4;

    public static final int LEN_HIGH = 0x00;
    public static final int LEN_LOW = 0x05;
    public static final int LEN_0xB4_LOW = 0x04;
    /**
     * LRC 校验 默认为0
     */
    private static final int LRC = 0;

    /**
     * light on
     */
    private static final int LIGHT_ON = 1;

    public static final int RESPONES_OK = 0;

    /**
     * light off
     */
    private static final int LIGHT_OFF = 0;

    /**
     * 点亮一个led的命令
     * @param adr 需要点亮的 端口number
     * @param grid 需要点亮的 格口numerb
     * @param color
     * @return
     */
    public static byte[] openLightCommand(int adr,int grid,ColorEnum color) {
        return ligntCommCommand(adr, grid, color, true);
    }

    /**
     * 关闭一个led
     * @param adr
     * @param grid
     * @param color
     * @return
     */
    public static byte[] closeLigntCommand(int adr,int grid,ColorEnum color) {
        return ligntCommCommand(adr, grid, color, false);
    }

    /**
     *
     * @param adr 端口adr
     * @param grid 格口
     * @param color 颜色
     * @param open 开闭
     * @return
     */
    public static byte[] ligntCommCommand(int adr,int grid,ColorEnum color,boolean open){
        // 13 bytes. The length 5 counts the instruction plus four payload bytes. The id at index 2
        // is reserved in NumUtils, and index 3 holds the IP byte; ResponseParse checks both in the
        // reply. Values above 255 keep only their low 8 bits.
        return new byte[]{(byte) SOF,(byte) adr,(byte) NumUtils.getRandomID(),(byte) NetworkUtils.ip2long(NetworkUtils.getLocalIpAddress(UiUtils.getContext())),
                (byte)LEN_HIGH,(byte) LEN_LOW,
                (byte) INS_0xDD,(byte) BYTE1,(byte) grid,(byte) color.getValue(),open?(byte)LIGHT_ON:(byte)LIGHT_OFF,(byte) LRC,(byte) EOF};
    }

    /**
     * 全灯光点亮秒数
     * @param adr 端口
     * @param seconds 多少秒
     * @param color 颜色
     * @return
     */
    public static byte[] ligntAllContunieSeconds(int adr,int seconds,ColorEnum color,boolean open){
        // 12 bytes; the length 4 counts instruction, colour, seconds and on/off. Seconds is one
        // byte, so 300 is sent as 44.
        return new byte[]{(byte) SOF,(byte) adr,(byte) NumUtils.getRandomID(),(byte) NetworkUtils.ip2long(NetworkUtils.getLocalIpAddress(UiUtils.getContext())),
                (byte)LEN_HIGH,(byte) LEN_0xB4_LOW,
                (byte) INS_0xB4,(byte) color.getValue(),(byte) seconds,open?(byte)LIGHT_ON:(byte)LIGHT_OFF,(byte) LRC,(byte) EOF};
    }
}
