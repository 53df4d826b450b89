/*
 * String and int constants for cloud and Bluetooth printing: the system code, the two printer
 * types, the A5 template names for the mainland and Hong Kong, and the command type. It also holds
 * an Intent extra key, result codes, print-area names and a specific error code. The class holds
 * data only and has no methods.
 */
package com.sf.leafnet.print.constants;

/**
 * The printer types are the strings "1" and "2", not ints. The result codes are the distinct ints
 * 1 to 9: 1 to 4 are general connect and print outcomes, 5 means no Bluetooth support, and 6 to 9
 * are the Bluetooth connect and print outcomes. New codes must not reuse these values if a handler
 * tells outcomes apart by value.
 */
public class PrinterConstants {

    /**
     * 云打印的业务类型：("o2o-dds-iss")
     */
    public static final String CLOUD_PRINT_SYS_CODE = "o2o-dds-iss";
    /**
     * 云打印设备型号 2、桌面型设备（A4 纸打印）
     */
    public static final String PRINTER_TYPE_DESK = "2";

    /***
     * 云打印设备型号 1、便携式设备（热敏打印）
     */
    public static final String PRINTER_TYPE_SP = "1";

    /**
     * 云打印面单类型（A5 面单-大陆）
     */
    public static final String TEMPLATE_XG_105_STANDARD = "xg_105_standard_o2o-dds-iss";

    /**
     * 云打印面单类型（A5 面单-香港）
     */
    public static final String TEMPLATE_XG_HK_105_STANDARD = "xg_105_HongKong_o2o-dds-iss";

    /**
     * 云打印指令-原厂指令(指令含义:除原厂指令以外使用的指令)
     */
    public static final String PRINTER_COMMAND_BPL = "BPL";

    /**
     * 蓝牙连接打印机设备Intent传值的KEY
     */
    public static final String INTENT_KEY_PRINT_INFO = "intent_key_print_info";

    /**
     * 打印机连接成功
     */
    public static final int CONNECT_SUCCESS = 1;

    /**
     * 打印机连接失败
     */
    public static final int CONNECT_FAILURE = 2;

    /**
     * 打印机打印成功
     */
    public static final int PRINTER_SUCCESS = 3;

    /**
     * 打印机打印失败，打印指令无法发送
     */
    public static final int PRINTER_FAILURE = 4;

    /**
     * 设备不支持蓝牙
     */
    public static final int DEVICE_NOT_SUPPORT_BLUETOOTH = 5;


    /**
     * 蓝牙连接打印机设备，返回连接成功
     */
    public static final int BLUETOOTH_CONNECT_SUCCESS = 6;

    /**
     * 蓝牙连接打印机设备，返回连接失败
     */

    public static final int BLUETOOTH_CONNECT_FAILURE = 7;

    /**
     * 蓝牙连接打印机设备，返回打印成功
     */

    public static final int BLUETOOTH_PRINTER_SUCCESS = 8;

    /**
     * 蓝牙连接打印机设备，返回打印失败
     */
    public static final int BLUETOOTH_PRINTER_FAILURE = 9;


    /**
     * 1、master:不能采集到打印命令明细，当做全量处理;
     * 2、additional(增量):多联打印情况，网单打印，托寄物打印！
     */
    public static final String CLOUD_PRINT_AREA_MASTER = "master";

    /**
     * 1、master:不能采集到打印命令明细，当做全量处理;
     * 2、additional(增量):多联打印情况，网单打印，托寄物打印！
     */
    public static final String CLOUD_PRINT_AREA_ADDITIONAL = "additional";

    /**
     * 1、master:不能采集到打印命令明细，当做全量处理;
     * 2、additional(增量):多联打印情况，网单打印，托寄物打印！
     */
    public static final String CLOUD_PRINT_AREA_RECEIPT = "receipt";

    /**
     * 自研面单需要捕获包体错误码
     */
    public static final String EXCEPT_CODE_900229 = "900229";

}
