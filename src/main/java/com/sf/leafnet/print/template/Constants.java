/*
 * Groups the string keys, numeric codes and fixed values used across the print code into nested
 * interfaces, one per label or record kind. Every field is implicitly public static final, and
 * each String or int here is a compile-time constant that javac copies into the classes using it,
 * so a changed value reaches those classes only once they are recompiled. KeyManager reads six of
 * these interfaces (Waybill, WAYBILL_TEMP, CANCELLATION, QRCODE, PACKAGE_RECORD, SPECIFY_PORT) by
 * reflection and turns the value of every declared field into a map key.
 */
package com.sf.leafnet.print.template;

public interface Constants {

    /**
     * A bare line feed with no carriage return, so text joined with it gets single \n breaks
     * whatever the platform.
     */
    String LF = "\n";

    /**
     * KeyManager.generateTypeKeys turns every value here into a key mapped to an empty string, so
     * adding a field adds a key. Any field added must be a String, since that method casts each
     * value to String and a ClassCastException there is not caught. Values must also stay distinct
     * within this interface, because two fields holding the same string collapse into one key.
     */
    interface Waybill {
        String RETURN_WAYBILL = "returnWaybill";

        String OPERATOR_TEXT = "operatorText";
        String OPERATOR_ID = "operatorId";
        String END_OPERATOR_ID = "endOperatorId";
        /**
         * WAYBILL_NO and WAYBILL_NO_FORMAT are separate keys, so each has its own entry in the
         * generated map; the same holds for the MON_ pair below.
         */
        String WAYBILL_NO = "waybillNo";
        String MON_WAYBILL_NO = "monWaybillNo";
        String WAYBILL_NO_FORMAT = "waybillNoFormat";
        String MON_WAYBILL_NO_FORMAT = "monWaybillNoFormat";
        String CONSIGNOR_TRANSFER_CODE = "consignorTransferCode";
        String CONSIGNOR_CELL_CODE = "consignorCellCode";
        String RECIPIENTS_CELL_CODE = "recipientsCellCode";
        String ROUTE_LABEL = "routeLabel";
        String PRINT_COUNT = "printCount";
        /**
         * The same string as WAYBILL_TEMP.PRINT_TIME and CANCELLATION.PRINT_TIEM, so maps built
         * from any of these interfaces use one shared key name for it.
         */
        String PRINT_TIME = "printTime";
        String MAILING = "mailing";
        String MAILING_TITLE = "mailingTitle";
        String REMARK = "remark";
        String IN_MAPPING_CODE = "inMappingCode";
        String OUT_MAPPING_CODE = "outMappingCode";
        String SYSTEM_CODE = "systemCode";
        String WAREHOUSE_CODE = "warehouseCode";
        String CUSTOMS_ID = "customsId";
        String RECIPIENTS_COMPANY = "recipientsCompany";
        String RECIPIENTS_NAME = "recipientsName";
        String RECIPIENTS_PHONE = "recipientsPhone";
        String RECIPIENTS_ADDRESS = "recipientsAddress";
        String CONSIGNOR_COMPANY = "consignorCompany";
        String CONSIGNOR_NAME = "consignorName";
        String CONSIGNOR_PHONE = "consignorPhone";
        String CONSIGNOR_ADDRESS = "consignorAddress";
        String DECLARE_VALUE = "declareValue";
        /**
         * The key is the string exactly as written, and QRCODE.LIMITE_TIME holds the same string;
         * changing its spelling changes the key that every lookup must use.
         */
        String LIMITE_TIME = "limiteTime";
        String DEPUTIZE_CHARGE = "deputizeCharge";
        String OTHER_ICON = "otherIcon";
        String COD_COMMAND = "codCommand";
        String MARGIN_LEFT = "marginLeft";
        /**
         * As with LIMITE_TIME, the spelling of the value is the key itself, so it must match
         * character for character wherever the map is read.
         */
        String HIGHT_VALUE = "hightValue";
        String RECIPIENTS_COUNTRY_CODE = "recipientsCountryCode";
        String RECIPIENTS_COUNTRY_CODE_ZOOM = "recipientsCountryCodeZoom";
        String RECIPIENTS_COUNTRY_CODETEXT_FONT = "recipientsCountryCodeTextFont";
        String ROUTE_LABEL_ZOOM = "routeLabelZoom";
        String ROUTE_LABEL_TEXT_FONT = "routeLabelTextFont";
        String TOTAL_COST = "totalCost";
        String HOTLINE = "hotline";
        String RECIPIENTS_ICON = "recipientsIcon";
        String HOTLINE_WIDTH = "hotlineWidth";
        String HOTLINE_HEIGHT = "hotlineHeight";
        String HOTLINE_X = "hotlineX";
        String LIMITE_TIME_WIDTH = "limiteTimeWidth";
        String LIMITE_TIME_HEIGHT = "limiteTimeHeight";
        String RECIPIENTS_ICON_WIDTH = "recipientsIconWidth";
        String RECIPIENTS_ICON_HEIGHT = "recipientsIconHeight";
        String REAL_WEIGHT = "realWeight";
        String CHARGING_WEIGHT = "chargingWeight";
        String STICKER_ICON = "stickerIcon";
        String WAYBILL_INDEX = "waybillIndex";
        String AUTOGRAPH = "autograph";
        String AB_FLAG = "abFlag";
        String CANCELLATION_FLAG = "cancellationFlag";
        String PAGE_INDEX = "pageIndex";
        String VALUE_ADDED_SERVICE = "valueAddedService";
        String CONSIGNOR_ICON_WIDTH = "consignorIconWidth";
        String CONSIGNOR_ICON_HEIGHT = "consignorIconHeight";
        String CONSIGNOR_ICON = "consignorIcon";
        String EXPRESS_TYPE = "expressType";
        /**
         * QRCODE.QRCODE_CONTENT and PACKAGE_RECORD.QRCODE_CONTENT hold the same string, so all
         * three interfaces produce the same key for it.
         */
        String QRCODE_CONTENT = "qrCodeContent";
        String HAS_INSPECTION = "hasInspection";
        String AWSM_FLAG_ICON = "awsmFlagIcon";
    }

    /**
     * Also in KeyManager's allowed list, giving a map with six keys; every field must stay a
     * String for that reflection to work.
     */
    interface WAYBILL_TEMP {
        String TRANSITDEPOT_CODE = "transitdepotCode";
        String REPORT_OPERATOR = "reportOperator";
        String REPORT_TIME = "reportTime";
        String PRINT_OPERATOR = "printOperator";
        String PRINT_TIME = "printTime";
        String TEMP_WAYBILL_NUMBER = "tempWaybillNumber";
    }

    /**
     * In KeyManager's allowed list. Most data keys here are paired with a matching *_TITLE key,
     * and each pair gives two separate map entries. WAYBILL_NO holds the same string as
     * Waybill.WAYBILL_NO.
     */
    interface CANCELLATION {
        String CANCEL_REASON = "cancelReason";
        String CANCEL_REASON_TITLE = "cancelReasonTitle";
        String CANCEL_TIME = "cancelTime";
        String CANCEL_TIME_TITLE = "cancelTimeTitle";
        String REPORTOR_ID = "reportorId";
        String REPORTOR_ID_TITLE = "reportorIdTitle";
        String PRINTER_ID = "printerId";
        String PRINTER_ID_TITLE = "printerIdTitle";
        /**
         * The constant name is used as it stands; its value is the same "printTime" key used in
         * Waybill and WAYBILL_TEMP.
         */
        String PRINT_TIEM = "printTime";
        String PRINT_TIME_TITLE = "printTimeTitle";
        String TRANSFER_CODE = "transferCode";
        String TRANSFER_CODE_TITLE = "transferCodeTitle";
        String WAYBILL_NO = "waybillNo";
        String WAYBILL_NO_TITLE = "waybillNoTitle";
    }

    /**
     * In KeyManager's allowed list. The map keys come from the values, not the names, so for
     * DEST_TRANSFER_CODE and DEST_TRANSFER_LABEL the keys read "Transit" while the names read
     * "Transfer".
     */
    interface QRCODE {
        String DEST_DEPT_CODE = "destDeptCode";
        String DEST_DEPT_LABEL = "destDeptLabel";
        String LIMITE_TIME = "limiteTime";
        String WAYBILL_NO_TAIL = "waybillNoTail";
        String DEST_TRANSFER_CODE= "destTransitCode";
        String DEST_TRANSFER_LABEL = "destTransitLabel";

        String QRCODE_CONTENT = "qrCodeContent";
    }

    /**
     * This interface is not in KeyManager's allowed list, so generateTypeKeys returns null for it
     * instead of a key map.
     */
    interface CANCELLATION_TRANSFER_STICKERS {

        String WAYBILL_NO = "waybillNo";
        String WAYBILL_NO_FORMAT = "waybillNoFormat";
        String SITE_CODE = "siteCode";
        String EXPRESS_COUNT = "expressCount";
        String OPERATOR_ID = "operatorId";
        String OPERATION_DATE = "operationDate";

    }

    /**
     * In KeyManager's allowed list, giving nine keys. TIME and COUNT hold the same strings as
     * FLAG.FLAG_TIME and FLAG.FLAG_COUNT.
     */
    interface PACKAGE_RECORD {
        String TIME = "time";
        String PACKAGE_RECORD_NUMBER = "packageRecordNumber";
        String AGING_TYPE_AND_DEST_TRANSITCODE = "agingTypeAndDestTransitCode";
        String POSITION_Y = "positionY";
        String QRCODE_CONTENT = "qrCodeContent";
        String BARCODE_CONTENT = "barcodeContent";
        String CELL_NUMBER = "cellNumber";
        String COUNT = "count";
        String FONT = "font";
    }

    /**
     * In KeyManager's allowed list; it yields a two-key map.
     */
    interface SPECIFY_PORT {
        String PORT_CODE = "portCode";
        String PORT_NAME = "portName";
    }

    /**
     * This interface mixes int and String fields. That works only because it is not passed to
     * KeyManager, whose String cast would fail on the int fields. The int codes run from 0 to 6,
     * each one distinct, with DEFAULT as 0, and ITemplate.getPrintTemplateType returns the same
     * int type.
     */
    public interface PRINTTEMPLATETYPE{
        int NEWTRIPLETEMPLATE = 1;
        int CITYPIECETEMPLATE = 2;
        int NEWFENGMITEMPLATE = 3;
        int ADDITIONTEMPLATE = 4;
        int CLIENTSTUBTEMPLATE = 5;
        int NEWFENGMITEMPLATE2 = 6;
        int DEFAULT = 0;
        String DISPATCH = "DISPATCH";
        String CONSIGNEE = "CONSIGNEE";
        String SENDER = "SENDER";
        /**
         * These are Strings rather than ints, so compare them with equals and never against the
         * int template codes above.
         */
        String SINGLE_MATERIAL = "0";
        String MULTIPLE_MATERIAL = "1";
    }

    /**
     * DEPOSITUM, DEPTCODE, WAYBILL, WEIGHT, PRINTTIME and PRINTNUMBER hold the same strings as
     * their namesakes in TemporaryWaybill, and PRINTTIME also matches Waybill.PRINT_TIME, so these
     * keys are shared across the two layouts.
     */
    public interface TemporaryInvalidWaybill {
        String DEPOSITUM = "depositum"; //寄存处
        String DEPTCODE = "deptCode"; //中转代码
        String WAYBILL = "waybill"; //运单号
        String MAILINGSTATUS = "mailingStatus"; //邮寄状态
        String WEIGHT = "weight";  //重量
        String PRINTTIME = "printTime";
        String PRINTNUMBER = "printNumber";
        String BREAKNUMBER = "breakNumber";
    }

    /**
     * Not in KeyManager's allowed list. The UPLOAD* and MAILINGDESC* keys are the ones that differ
     * from TemporaryInvalidWaybill.
     */
    public interface TemporaryWaybill {
        String DEPOSITUM = "depositum"; //寄存处
        String DEPTCODE = "deptCode"; //中转代码
        String UPLOADTIME = "uploadTime"; //上交时间
        String UPLOADNUMBER = "uploadNumber"; //上交单号
        String MAILINGDESC = "mailingDesc"; //邮寄描述
        String MAILINGDESC1 = "mailingDesc1"; //邮寄描述行1
        String WAYBILL = "waybill"; //运单号
        String WEIGHT = "weight";  //重量
        String PRINTTIME = "printTime";
        String PRINTNUMBER = "printNumber";
    }

    /**
     * Some of these codes are the same strings as constants in VALUE: IN01, IN02 and IN03 match
     * the TASK_PICK_UP_* codes, and IN52 and IN53 match the FEE_PICK_UP_REVERSE_LOGISTICS_* codes.
     * String.equals therefore treats a code the same whichever constant produced it.
     */
    interface ValueAddedService {
        String SERVICE_DEPUTIZE_CHARGE = "IN01";    // 代收货款
        String SERVICE_SUPPORT_VALUE = "IN02";      // 声明价值
        String SERVICE_SIGN_BILL_BACK = "IN03";     // 签单返还
        String SERVICE_DELIVERY_WAIT_NOTIFY = "IN04";    // 等通知
        String SERVICE_DELIVERY_ON_HOLIDAY = "IN06";    // 节假日送
        String SERVICE_FRAGILE_GOODS = "IN90";      // 易碎品
        String SERVICE_HAIRY_CRABS = "IN98";  // 大闸蟹
        String SERVICE_GOODS_RETURN = "IN52";   //保价退件
        String SERVICE_GOODS_REPLACE = "IN53";  //保价换货
        /**
         * This code is longer than the others, so compare whole strings with equals and never by
         * prefix or length.
         */
        String SERVICE_ORIGINAL_EXPRESS_RETURN = "IN101";   //原单返回
        String SERVICE_PHOTOGRAPH_CHECK = "IN56";    //拍照验货
    }

    interface ServiceFeesBean {
        /**
         * A numeric fee code held as a String, in the same form as the FEE_* codes in VALUE.
         */
        String FEE_ORIGINAL_EXPRESS_RETURN = "93"; // 原单返回
    }

    public interface IMGFLAG {
        String IMGFLAG_SEND = "imgflagSend";
        String IMGFLAG_COLLECT = "imgflagCollect";
    }

    public interface VALUE {

        /**
         * The explicit public static final modifiers are redundant inside an interface and change
         * nothing.
         */
        public static final String PAY_TYPE_ONE_VALUE = "1";
        public static final String PAY_TYPE_TWO_VALUE = "2";
        public static final String PAY_TYPE_THREE_VALUE = "4";
        public static final String PAY_TYPE_FOUR_VALUE = "3";
        public static final String PAY_TYPE_SIX_VALUE = "6";
        public static final String PAY_TYPE_SEVEN_VALUE = "7";
        public static final String PAY_TYPE_TEN_VALUE = "10";
        public static final String FEE_SIGNED_BACK_CODE = "8"; //签单返回
        public static final String FEE_FRAGILE_CODE = "90";// 易碎品
        public static final String FEE_SIGN_CODE = "105"; //签回单（自制)
        public static final String FEE_INSURANCE_CODE = "3"; //保价
        public static final String FEE_FUELFEE_CODE = "14"; //燃料附加费
        public static final String FEE_FRESH_CODE = "47";// 冷运附加费、冷链费
        public static final String FEE_REMOTE_CODE = "15"; //偏远附加费
        public static final String FEE_LONG_WEIGHT_CODE = "48";// 超长超重费
        public static final String FEE_INSTALL_CODE = "103"; // 快递安装费
        /**
         * PrintUtil.addServiceDetail2Map treats this code specially. It adds together every entry
         * with this code and writes one total under it, where other codes are stored entry by
         * entry.
         */
        public static final String FEE_SERVICE_CODE = "12"; //服务费
        public static final String FEE_PICK_UP_REVERSE_LOGISTICS_RETURN = "IN52"; // 保价退货(逆向返回)
        public static final String FEE_PICK_UP_REVERSE_LOGISTICS_REPLACE = "IN53"; // 保价换货(逆向换货)
        public static final String FEE_PICK_UP_OTHER_EXPENSE = "199"; // 其他费用
        public static final String FEE_FESTIVAL_SERVICE_CODE = "49"; //节礼日费
        public static final String FEE_PERSONALITY_PACKING_CODE = "67"; //个性化包装费
        /**
         * A non-ASCII character, so the source must be compiled with the matching encoding or the
         * constant's value changes. DEFAULT_SEND_SELF_2 on the next line is a plain ASCII letter.
         */
        public static final String DEFAULT_SEND_SELF = "√";
        public static final String DEFAULT_SEND_SELF_2 = "V";
        public static final String TASK_PICK_UP_DECLARE_SERVICE_CODE = "IN02"; //声明价值
        public static final String TASK_PICK_UP_COD_SERVICE_CODE = "IN01"; //代收货款
        public static final String TASK_PICK_UP_SIGN_BACK = "IN03"; //签单返回
    }

    /**
     * Not in KeyManager's allowed list. Several values here equal keys in other interfaces, for
     * example FLAG_CANCEL_REASON and CANCELLATION.CANCEL_REASON, FLAG_DECLARE_VALUE and
     * Waybill.DECLARE_VALUE, and FLAG_DEST_DEPT_CODE and QRCODE.DEST_DEPT_CODE. Those pairs name
     * the same map key.
     */
    interface FLAG {
        String FLAG_WAYBILL_CONSIGN="waybillConsign";
        String FLAG_WAYBILL_CONSIGN_MARGIN_TOP="waybillConsignMarginTop";
        String FLAG_WAYBILL_CONSIGN_MARGIN_LEFT = "waybillConsignMarginLeft";
        String FLAG_WAYBILL_CONSIGN_NUMBER="waybillConsignNumber";
        String FLAG_WAYBILL_CONSIGN_NUMBER1="waybillConsignNumber1";
        String FLAG_WAYBILL_CONSIGN_SIZE="waybillConsignSize";
        String FLAG_MOM_BILLNUMBER_FORMAT = "momBillnumberFormat";
        String FLAG_SON_BILLNUMBER_FORMAT = "sonBillnumberFormat";

        String FLAG_INTERNATIONAL_ORDER = "internationalOrderFlag";
        String FLAG_THIRD_DISTRICT = "thirdDistrict";
        String FLAG_PAGINATION_MARGIN_TOP = "paginationMarginTop";
        String FLAG_SPECIAL_SAFETY = "specialSafety";
        String FLAG_INSPECTION = "inspectionView";
        String FLAG_CONSIGNEE_ADDRESS = "consigneeAddress";
        String FLAG_TRANSFERCODECODESIZE = "transferCodeCodeSize";
        String FLAG_TOTAL_PRICE = "totalPrice";
        String FLAG_SOURCETRANSFERCODEMARGIN_TOP = "sourceTransferCodeMarginTop";
        String FLAG_CONSIGNEE_ADDRESS_MARGIN_TOP = "consigneeAddressMarginTop";
        String FLAG_CONSIGNEE_ADDRESS_FONT_SIZE = "consigneeAddressFontSize";
        String FLAG_PRODUCT_NAME_FONT_SIZE = "productNameFontSize";
        String FLAG_PRODUCT_NAME_MARGIN_TOP = "productNameMarginTop";
        String FLAG_PRODUCT_NAME_MARGIN_LEFT = "productNameMarginLeft";
        String FLAG_PAYMENT_MARGIN_LEFT = "paymentTypeMarginLeft";
        String FLAG_PAYMENT_TYPE = "paymentType";
        String FLAG_COD_FEE_MARGIN_LEFT = "codFeeMarginLeft";
        String FLAG_COD_FEE = "codFee";
        String FLAG_COD_CODE = "codCode";
        String FLAG_COD_CARD_NO = "codCardNo";
        String FLAG_COD = "cod";
        String FLAG_CVS = "cvsCode";
        String FLAG_DECLARE_VALUE = "declareValue";
        String FLAG_MOM_BILLNUMBER_FORMAT_MARGIN_TOP = "momBillnumberFormatMarginTop";
        String FLAG_SON_OR_MOM_BILL_NO_FORMAT = "sonOrMomBillnumberFormat";
        /**
         * This value and the next are short and not prefixed like the rest, so they are more
         * likely to clash with other keys in a shared map.
         */
        String FLAG_SON_OR_MOM_BILL_NO_X12 = "x12";
        String FLAG_SON_OR_MOM_BILL_NO_SIZE = "size";
        String FLAG_ORIGIN_WAYBILL_NO = "originWaybillNo";
        String FLAG_SON_OR_MOM_BILL_NO = "sonOrMomBillnumber";
        String FLAG_MAPPING_CODE = "codingMapping";
        String FLAG_MAPPING_CODE_MARGIN_LEFT = "codingMappingMarginLeft";
        String FLAG_MAPPING_CODE_OUT = "codingMappingOut";
        String FLAG_PROCODE = "proCode";
        String FLAG_TRANSFER_CODE = "transferCode";
        String FLAG_TRANSFER_CODE_TITLE = "transferCodeTitle";
        String FLAG_DEST_TEAM_ID = "destTeamId";
        String FLAG_DEST_DEPT_CODE = "destDeptCode";
        String FLAG_SENDER_NAME = "senderName";
        String FLAG_SENDER_TEL = "senderTel";
        String FLAG_SENDER_ADDRESS = "senderAddress";
        String FLAG_SENDER_ADDRESS_MARGIN_TOP_1 = "senderAddressMarginTop1";
        String FLAG_SENDER_ADDRESS_MARGIN_TOP_2 = "senderAddressMarginTop2";
        String FLAG_SENDER_ADDRESS_FONT_SIZE_1 = "senderAddressFontSize1";
        String FLAG_SENDER_ADDRESS_FONT_SIZE_2 = "senderAddressFontSize2";
        String FLAG_SENDER_COMPANY = "senderCompany";
        String FLAG_CONSIGNEE_NAME = "consigneeName";
        String FLAG_CONSIGNEE_TEL = "consigneeTel";
        String FLAG_CONSIGNEE_COMPANY = "consigneeCompany";
        String FLAG_CONSIGNEE_ADDRESS_MARGIN_TOP_1 = "consigneeAddressMarginTop1";
        String FLAG_CONSIGNEE_ADDRESS_MARGIN_TOP_2 = "consigneeAddressMarginTop2";
        String FLAG_CONSIGNEE_ADDRESS_FONT_SIZE_1 = "consigneeAddressFontSize1";
        String FLAG_CONSIGNEE_ADDRESS_FONT_SIZE_2 = "consigneeAddressFontSize2";
        String FLAG_SIGNED_BACK_WAYBILL_NO = "signedBackWaybillNo";
        String FLAG_CANCEL_REASON = "cancelReason";
        String FLAG_CANCEL_REASON_TITLE = "cancelReasonTitle";
        String FLAG_CANCEL_TIME = "cancelTime";
        String FLAG_CANCEL_TIME_TITLE = "cancelTimeTitle";
        String FLAG_OPERATOR_ID = "operatorId";
        String FLAG_OPERATOR_ID_TITLE = "operatorIdTitle";
        String FLAG_ACCOUNT_ID = "accountId";
        String FLAG_ACCOUNT_TYPE = "accountType";
        String FLAG_PRINTTIMES = "printTimes";
        String FLAG_NOW = "now";
        String FLAG_DEST_DEPT_CODE_SIZE = "destDeptCodeSize";
        String FLAG_DEST_DEPT_CODE_MARGIN_TOP = "destDeptCodeMarginTop";
        String FLAG_DEST_DEPT_CODE_ZOOM_IN = "destDeptCodeZoomIn";
        String FLAG_DEST_DEPT_CODE_MARGIN_LEFT = "destDeptCodeMarginLeft";
        String FLAG_PRODUCT_NAME = "productName";
        String FLAG_SIGNED_BACK = "signedBack";
        String FLAG_COUNT = "count";
        String FLAG_TIME = "time";
        String FLAG_TIME_TYPE = "timeType";
        String FLAG_BILLNUMBER = "billnumber";
        String FLAG_BILLNUMBER_FORMAT = "billnumberFormat";
        String FLAG_SF_TICKET = "sfTicket";
        String FLAG_MONTH_ACCOUNT = "monthAccount";
        /**
         * Unlike the camelCase keys around it, this value is upper case, and equals compares it
         * case-sensitively.
         */
        String FLAG_COD_CODE_VALUE = "COD";
        String FLAG_DEST_DEPT_CODE_SP1201 = "destDeptCodeSP1201";
        String FLAG_SOURCETRANSFERCODE = "sourceTransferCode";
        String FLAG_COD_CODE_SP_1201 = "codCodeSP1201";
        String FLAG_PRINT_FLAG = "flag";
        String FLAG_PACKAGE_FEE = "packageFee";
        String PRINT_BAR_CODE_START_X = "barCodeStartX";
        String CITY_PIECE_TASK_ID = "cityPieceTaskId";
    }
}
