/*
 * Holds the shared string keys, type codes, printer series labels and Bluetooth service UUID used
 * across the print package. PrintFactory compares a bean's print type against PRINT_GRID to choose
 * grid-number printing.
 */
package com.sf.leafnet.print;

import java.util.UUID;

/**
 * describe:配置信息
 */
public class Const {

    public static final String PRINT_TYPE = "print_type";

    /**
     * A PrintPickupBean's print type must equal this value to select grid-number labels.
     * PrintFactory.print compares it with equals on the first element of the list only. It is not
     * final, so it can be reassigned at runtime.
     */
    public static  String PRINT_GRID = "1";

    /**
     * A print-type code alongside PRINT_GRID. Like PRINT_GRID, it is a non-final static.
     */
    public  static  String PRINT_TEMPORARY = "2";

    public static final String EXCEPT_KEY_PRINT_SHOW = "except_key_print_show";

    public static final String EXCEPT_KEY_FB_BODY = "except_key_fb_body";

    public static final String EXCEPT_KEY_PRINT_BTN = "except_key_print_btn";

    public static final String TRANSFER_KEY_EXCEPT_ID = "transfer_key_except_id";

    public static final String TRANSFER_KEY_NEW_EXCEPT_ID = "transfer_key_new_except_id";

    public static final String TRANSFER_KEY_EXCEPT_TYPE = "transfer_key_except_type";

    public static final String TRANSFER_KEY_EXCEPT_WAYBILL = "transfer_key_waybill";

    public static final String TRANSFER_KEY_DEV_NAME = "transfer_key_dev_name";

    public static final String TRANSFER_KEY_BEAN = "transfer_key_bean";

    public static final String TRANSFER_KEY_ADDR = "transfer_key_addr";

    public static final String EXCEPT_TEMP_WAYBILL_INFO = "except_temp_waybill";

    public static final String TRANSFER_KEY_EXCEPT_DESC = "transfer_key_except_desc";

    public static final String EXCEPT_TEMP_INVALID_WAYBILL_INFO = "except_temp_invalid_waybill";

    public static final String FEE_PICK_UP_REVERSE_LOGISTICS_RETURN = "IN52";

    public static final String FEE_PICK_UP_REVERSE_LOGISTICS_REPLACE = "IN53";

    public static final String TRANSFER_KEY_REASON = "transfer_key_reason";

    public static final String TRANSFER_KEY_LOCAL_DELIVERY = "transfer_is_local_delivery";

    public static final String TRANSFER_KEY_SHOW_DIALOG = "transfer_key_show_dialog";

    public static final String HEIGHT_VALUE_FLAG = "HV";

    public static final String CONVENIENT_COD_DEFAULT_NO = "0000000033";

    /**
     * This is the standard Bluetooth Serial Port Profile service UUID. It is the one commonly
     * passed when opening an RFCOMM socket to a serial device.
     */
    public final static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Request code with the value 1, written in hex.
     */
    public static final int REQUEST_DEVICE_SCANNER_CODE = 0x001;

    /**
     * These are printer series labels. The first four are final constants, while those from
     * PRINTER_SERIES_XT onward are mutable statics.
     */
    public static final String PRINTER_SERIES_SFD = "SFD";

    public static final String PRINTER_SERIES_SP12 = "SP12";
    public static final String PRINTER_SERIES_SNBC = "SNBC";
    public static final String PRINTER_SERIES_SP20 = "SP20";
    public static String PRINTER_SERIES_XT = "XT";
    public static String PRINTER_SERIES_106SPBU = "106SPBU";
    public static String PRINTER_SERIES_BTP7400 = "SNBC_7400";
    public static String PRINTER_SERIES_BTP = "BTP";
    public static String PRINTER_SERIES_HD100 = "HD100";
    public static String PRINTER_SERIES_EXP = "EXP";
    public static String PRINTER_SERIES_JLP = "JLP";
    public static String PRINTER_SERIES_HM = "HM";
    public static String PRINTER_SERIES_QR = "QR";
    public static String PRINTER_SERIES_UNKNOWN = "UNKNOWN";

    /**
     * A package-private prefix list. Neither the field nor its elements are final. Several entries
     * equal series labels above, such as "SP12", "XT" and "BTP".
     */
    static String[] VALID_PRINT_DEVICE_NAMES_PREFIX = new String[]{
            "HDT","QNWWP","SP12","AB","MPK","HDM","SP20","XT",
    "106SPBU","SNBC","HD100","BTP","EXP","JLP","HM","QR"};

}
