/*
 * Holds a fixed catalogue of number types, each constant pairing a machine code with a Chinese
 * label. Codes take the form PREFIX_NN_NNN. The prefix is CONTAINER, OTHER or WAYBILL, and the
 * two-digit group matches the first two parts of the label. The three-digit part picks the
 * specific type within that group. Callers read the code and label through the two getters, and
 * the enum holds no mutable state.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

// 号类型编码枚举
public enum NsTypeEnum {

    // 容器号
    CONTAINER_BAG("CONTAINER_01_000", "容器号_包号_包号"),
    /**
     * Specific bag kinds in group CONTAINER_01 run from suffix 001 to 005, all under the generic
     * bag number at 000 just above.
     */
    BAG_FC_BAG("CONTAINER_01_001", "容器号_包号_丰驰包号"),
    BAG_FW_BAG("CONTAINER_01_002", "容器号_包号_丰网速运包号"),
    BAG_FULL_AUTOMATIC("CONTAINER_01_003", "容器号_包号_全自动包号"),
    BAG_MATERIAL_BAG("CONTAINER_01_004", "容器号_包号_物料包号"),
    BAG_MATERIAL_ALLOCATE_BAG("CONTAINER_01_005", "容器号_包号_物资调拨包号"),

    /**
     * The three-digit suffix restarts at 000 in each group, so the suffix alone does not identify
     * a type; the full code is needed.
     */
    CONTAINER_CAGE("CONTAINER_02_000", "容器号_笼号_笼号"),
    CAGE_BLCT_CAGE("CONTAINER_02_001", "容器号_笼号_支线集装集运笼牌"),
    CAGE_FC_CAGE("CONTAINER_02_002", "容器号_笼号_丰驰笼号"),
    CAGE_FC_VIRTUAL_CAGE("CONTAINER_02_003", "容器号_笼号_丰驰虚拟笼号"),
    CAGE_COLD_PALLET_CAGE("CONTAINER_02_004", "容器号_笼号_冷运集装打托笼号"),
    CAGE_FULL_AUTOMATIC("CONTAINER_02_005", "容器号_笼号_全自动笼号"),
    /**
     * Suffix 006 is not declared in this group, so codes within a group are not guaranteed to be
     * contiguous.
     */
    CAGE_AVIATION_AUTOMATIC("CONTAINER_02_007", "容器号_笼号-航空笼号"),

    CONTAINER_POCKET("CONTAINER_03_000", "容器号_袋号_袋号"),
    POCKET_TW_OUT_POCKET("CONTAINER_03_001", "容器号_袋号_台湾出口袋号"),

    CONTAINER_VEHICLE("CONTAINER_04_000", "容器号_车标号_车标号"),
    VEHICLE_MATERIAL_VEHICLE("CONTAINER_04_002", "容器号_车标号_物料车标号"),

    /**
     * In most groups the 000 entry is the generic type, but here 05_000 is already a specific
     * aviation board box.
     */
    BOARD_AVIATION_BOARD("CONTAINER_05_000", "容器号_板箱号_航空板箱号"),

    BULK_BELLY_BULK("CONTAINER_06_000", "容器号_散卡_腹仓散卡"),
    BULK_SKIM_BULK("CONTAINER_06_001", "容器号_散卡_散航散卡"),

    // 其他
    ASSET_COMMON("OTHER_01_000", "其他_资产条码_资产条码"),
    /**
     * Asset barcode kinds 001 to 012 (temperature-controlled boxes and trays, cage carts, recycled
     * boxes, seals) all share the generic asset barcode at OTHER_01_000.
     */
    TC_BOX("OTHER_01_001", "其他_资产条码_温控箱"),
    TC_ENV_RECORD("OTHER_01_002", "其他_资产条码_温控环境记录仪"),
    FE_BOX("OTHER_01_003", "其他_资产条码_丰E足食中转箱"),
    TC_TRAY("OTHER_01_004", "其他_资产条码_温控托盘"),
    TC_ABSBOX("OTHER_01_005", "其他_资产条码_温控中转胶框"),
    TC_AUTOSORTTRAY("OTHER_01_006", "其他_资产条码_自动化分拣托盘"),
    TC_CAGEVEHICLE("OTHER_01_007", "其他_资产条码_笼车"),
    TC_CUSTOMER_RECYCLE_PAPER_BOX("OTHER_01_008", "其他_资产条码_客户自主回收纸箱"),
    TC_TELESCOPIC_ROD("OTHER_01_009", "其他_资产条码_伸缩杆"),
    TC_SEAL_STICKEER("OTHER_01_010", "其他_资产条码_封箱贴纸"),
    ALUMINUM_LEAD_SEAL("OTHER_01_011", "其他_资产条码_铅封扎带"),
    TC_COURIER_RECYCLE_PAPER_BOX("OTHER_01_012", "其他_资产条码_小哥自主回收纸箱"),
    /**
     * Vehicle seal strips form their own group, OTHER_02, whose only entry is 000.
     */
    SEAL("OTHER_02_000", "其他_封车条_封车条"),

    /**
     * Sign-back receipt types are declared together although their codes come from groups 01, 05
     * and 02. Declaration order therefore does not follow code order, and ordinal() cannot stand
     * in for the code.
     */
    WAYBILL_SIGN_RECEIPT("WAYBILL_01_002", "运单号_电子运单号_签回单"),
    WAYBILL_SIGN_RECEIPT_COLD("WAYBILL_05_000", "运单号_签回单_冷运签回单"),
    WAYBILL_SIGN_RECEIPT_MEDICINE("WAYBILL_05_001", "运单号_签回单_医药签回单"),
    WAYBILL_SIGN_RECEIPT_POLICY("WAYBILL_05_002", "运单号_签回单_保单签回单"),
    WAYBILL_SIGN_RECEIPT_HEAVY("WAYBILL_01_015", "运单号_电子运单号_重货签回单"),
    WAYBILL_SIGN_RECEIPT_P("WAYBILL_02_001", "运单号_纸质运单号_签回单"),
    
    /**
     * Generic electronic waybill, followed by the specific electronic kinds. Suffixes 002 and 015
     * are declared earlier among the receipt types, and some suffixes, such as 021, are absent.
     */
    WAYBILL_COMMON("WAYBILL_01_000", "运单号_电子运单号_电子运单号（通用）"),
    WAYBILL_AD("WAYBILL_01_001", "运单号_电子运单号_行政件"),
    WAYBILL_SCAN("WAYBILL_01_003", "运单号_电子运单号_扫码寄件"),
    WAYBILL_FREE("WAYBILL_01_004", "运单号_电子运单号_因公免费件"),
    WAYBILL_APPLE("WAYBILL_01_005", "运单号_电子运单号_苹果件"),
    WAYBILL_ID("WAYBILL_01_006", "运单号_电子运单号_内部优惠件"),
    WAYBILL_TC("WAYBILL_01_007", "运单号_电子运单号_温控单号"),
    WAYBILL_BBX("WAYBILL_01_008", "运单号_电子运单号_国际BBX"),
    WAYBILL_D2P("WAYBILL_01_009", "运单号_电子运单号_国际D2P"),
    WAYBILL_POLICY("WAYBILL_01_010", "运单号_电子运单号_保单件"),
    WAYBILL_HIVEBOX("WAYBILL_01_011", "运单号_电子运单号_丰巢件"),
    WAYBILL_SPECIALOFFER("WAYBILL_01_012", "运单号_电子运单号_特惠件"),
    WAYBILL_HEAVY("WAYBILL_01_013", "运单号_电子运单号_重货快运件"),
    WAYBILL_HEAVY_SPECIAL("WAYBILL_01_014", "运单号_电子运单号_重货专运件"),
    WAYBILL_COLD("WAYBILL_01_016", "运单号_电子运单号_冷运件"),
    WAYBILL_SBCABINET("WAYBILL_01_017", "运单号_电子运单号_香港顺便智能柜件"),
    WAYBILL_HIGH_PICK("WAYBILL_01_018", "运单号_电子运单号_顺丰优选"),

    WAYBILL_HUAWEI("WAYBILL_01_019", "运单号_电子运单号_华为件"),
    WAYBILL_MIUI("WAYBILL_01_020", "运单号_电子运单号_小米件"),
    WAYBILL_INVOICE_CHECK("WAYBILL_01_022", "运单号_电子运单号_财务发票账单寄送"),
    WAYBILL_MEDICINE("WAYBILL_01_023", "运单号_电子运单号_医药件"),
    WAYBILL_GOHOME("WAYBILL_01_024", "运单号_电子运单号_顺丰到家电商特惠"),
    WAYBILL_GATHER_TRANSPORT("WAYBILL_01_025", "运单号_电子运单号_集运件"),
    WAYBILL_CITY_LOGISTICS("WAYBILL_01_026", "运单号_电子运单号_同城物流件"),
    WAYBILL_KTS_SNAIL("WAYBILL_01_027", "运单号_电子运单号_小包平邮（KTS）"),
    WAYBILL_KTS_REG("WAYBILL_01_028", "运单号_电子运单号_小包挂号（KTS）"),
    WAYBILL_KTS_SPECIAL("WAYBILL_01_029", "运单号_电子运单号_电商专递（KTS）"),
    WAYBILL_IBSE_SNAIL("WAYBILL_01_030", "运单号_电子运单号_小包平邮（IBSE）"),
    WAYBILL_IBSE_REG("WAYBILL_01_031", "运单号_电子运单号_小包挂号（IBSE）"),
    WAYBILL_IBSE_SPECIAL("WAYBILL_01_032", "运单号_电子运单号_电商专递（IBSE）"),
    WAYBILL_CX("WAYBILL_01_033", "运单号_电子运单号_CX件"),
    WAYBILL_KC("WAYBILL_01_034", "运单号_电子运单号_KC件"),
    WAYBILL_SGS("WAYBILL_01_035", "运单号_电子运单号_SGS件"),
    WAYBILL_NEW_RETRUN("WAYBILL_01_038", "运单号_电子运单号_新单转寄退回"),
    WAYBILL_OVER_RANGE("WAYBILL_01_039", "运单号_电子运单号_超范围转寄件"),
    WAYBILL_MORNING_DELIVER("WAYBILL_01_040", "运单号_电子运单号_晨配件"),
    WAYBILL_DOUBLE_SPEEK("WAYBILL_01_041", "运单号_电子运单号_双捷件"),
    WAYBILL_VIP("WAYBILL_01_042", "运单号_电子运单号_唯品会件"),
    WAYBILL_SFGO("WAYBILL_01_043", "运单号_电子运单号_SFGO"),
    WAYBILL_REVERSE_OPERATION("WAYBILL_01_044",  "运单号_电子运单号_逆向业务"),

    /**
     * Generic pre-allocated parent waybill, whose child counterpart is CHILD_PRE_DISTRIBUITE at
     * WAYBILL_03_008.
     */
    WAYBILL_PRE_DISTRIBUITE("WAYBILL_01_045", "运单号_电子运单号_预分配母单（通用）"),
    WAYBILL_PARK("WAYBILL_01_046", "运单号_电子运单号_园区件"),
    WAYBILL_DOUYIN("WAYBILL_01_048", "运单号_电子运单号_抖音件"),
    WAYBILL_BARCODE("WAYBILL_01_049", "运单号_电子运单号_条码单"),
    WAYBILL_HUAWEI_TERMINAL("WAYBILL_01_050", "运单号_电子运单号_华为终端备件"),
    WAYBILL_KUAISHOU("WAYBILL_01_051", "运单号_电子运单号_快手件"),
    WAYBILL_FW("WAYBILL_01_052", "运单号_电子运单号_丰网速运件"),
    WAYBILL_NO_REAL_NAME("WAYBILL_01_053", "运单号_电子运单号_无需实名认证件"),
    WAYBILL_SUNING("WAYBILL_01_054", "运单号_电子运单号_苏宁件"),
    WAYBILL_SPECIAL_TRADE("WAYBILL_01_055", "运单号_电子运单号_特种行业件"),
   
    WAYBILL_KY_FULL_VEHICLE("WAYBILL_01_056", "运单号_电子运单号_快运整车件"),
    WAYBILL_JOOM("WAYBILL_01_057", "运单号_电子运单号_JOOM件"),
    WAYBILL_FW_REDIRECTR_RETURN("WAYBILL_01_058", "运单号_电子运单号_丰网转寄退回"),
    WAYBILL_BW_DIRECT_DELIVER("WAYBILL_01_059", "运单号_电子运单号_B网大票直送件"),
    WAYBILL_WISH_LOGISTICS("WAYBILL_01_060", "运单号_电子运单号_WISH平台合同物流件"),
    WAYBILL_MEIGUANG("WAYBILL_01_065", "运单号_电子运单号_美光件"),
    WAYBILL_LONG_ROUTE("WAYBILL_01_066", "运单号_电子运单号_长久件"),
    WAYBILL_HONOR_E_COMMERCE("WAYBILL_01_067", "运单号_电子运单号_荣耀电商件"),
    WAYBILL_HONOR_DEVICE("WAYBILL_01_068", "运单号_电子运单号_荣耀终端设备件"),
    WAYBILL_HONOR_CHANNEL("WAYBILL_01_069", "运单号_电子运单号_荣耀渠道件"),
    WAYBILL_APPLE_REVERSE("WAYBILL_01_070", "运单号_电子运单号_苹果逆向件"),
    WAYBILL_LUGGAGE_STORAGE("WAYBILL_01_071", "运单号_电子运单号_行李寄存件"),
    WAYBILL_TRAFFIC_MNG("WAYBILL_01_072", "运单号_电子运单号_交管件"),
    //纸质运单号
    WAYBILL_COMMON_P("WAYBILL_02_000", "运单号_纸质运单号_纸质运单号（通用）"),
    /**
     * Paper group WAYBILL_02 also has suffix 001, declared earlier as WAYBILL_SIGN_RECEIPT_P.
     */
    WAYBILL_CHILD_P("WAYBILL_02_002", "运单号_纸质运单号_子单"),
    WAYBILL_COLD_P("WAYBILL_02_003", "运单号_纸质运单号_冷运件"),
    WAYBILL_AD_P("WAYBILL_02_004", "运单号_纸质运单号_行政件"),
    //子单号
    CHILD_COMMON("WAYBILL_03_000", "运单号_子单号_子单号（通用）"),
    CHILD_HEAVY("WAYBILL_03_001", "运单号_子单号_重货快运子单"),
    CHILD_BBX("WAYBILL_03_002", "运单号_子单号_国际BBX子单"),
    CHILD_DOUBLE_SPEEK("WAYBILL_03_006", "运单号_子单号_双捷子单"),
    CHILD_VIP("WAYBILL_03_007", "运单号_子单号_唯品会子单"),
    CHILD_PRE_DISTRIBUITE("WAYBILL_03_008", "运单号_子单号_预分配子单（通用）"),
    CHILD_SUNING("WAYBILL_03_009", "运单号_子单号_苏宁子单"),
    CHILD_MEIGUANG("WAYBILL_03_012", "运单号_子单号_美光子单"),
    /**
     * Suffix 005 is declared after 012, so the child entries are not in code order either.
     */
    CHILD_APPLE("WAYBILL_03_005", "运单号_子单号_苹果子单"),
    CHILD_AMAZON("WAYBILL_03_011", "运单号_子单号_亚马逊子单"),
    /**
     * These three electronic types (01_036, 01_037, 01_047) sit after the child group, away from
     * the other WAYBILL_01 entries; the semicolon after the last one ends the constant list.
     */
    WAYBILL_AMAZON("WAYBILL_01_036", "运单号_电子运单号_亚马逊件"),
    WAYBILL_MOMO("WAYBILL_01_037", "运单号_电子运单号_MOMO件"),
    WAYBILL_APPLE_BBX("WAYBILL_01_047",  "运单号_电子运单号_苹果BBX");



    /**
     * Machine code in PREFIX_NN_NNN form, set once by the constructor and final afterwards.
     */
    private final String code;
    /**
     * In most labels the underscore-separated parts name the category, group and specific type,
     * e.g. 容器号_包号_包号 for the generic bag number.
     */
    private final String desc;

    /**
     * Enum constructors can only be private; each constant above passes its code first and its
     * label second.
     */
    private NsTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns the code, e.g. "CONTAINER_01_000" for CONTAINER_BAG.
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the label, e.g. "其他_封车条_封车条" for SEAL.
     */
    public String getDesc() {
        return desc;
    }
}
