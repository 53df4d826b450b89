/*
 * Maps intercept type codes, held as strings, to readable descriptions. Each constant passes a
 * code and a description to the constructor, and the getters expose them. querytType turns a code
 * received elsewhere into its description by scanning every constant in declaration order. It
 * returns an empty string when no code matches. Codes are compared as text, so "07" would not
 * match "7".
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

public enum InterceptTypeEnum {
    /**
     * Codes are not contiguous: 8, 22, 29, 36 and others are absent, so look a constant up by its
     * code rather than by position.
     */
    TYPE_DEPT_WANTED("1","网点通缉拦截"),
    TYPE_SSS("2","sss拦截"),
    TYPE_CLIENT_VOICE("3","客户声音拦截"),
    TYPE_RETURN_FORWARD("4","转寄退回拦截"),
    TYPE_TIME_DELAY("5","时效延误拦截"),
    TYPE_WAIT_FOR_NOTICE("6","等通知派送拦截"),
    TYPE_HIGH_RISK("7","高风险件拦截"),
    TYPE_DELIVERY("9","自派件拦截"),
    TYPE_CHANGE_WAY("10","更改付款方式和代收货款"),
    TYPE_MAJOR_PRE("11","极效前置拦截"),
    TYPE_SEND_TIME("12","定时派送拦截"),
    TYPE_DOOR_SERVICE("13","上门服务拦截"),
    TYPE_OBSOLETE("14","作废件拦截"),
    TYPE_OVERSEER("15","监管件拦截"),
    TYPE_HEAVY_CARGO("16","大票零担拦截"),
    TYPE_HEAVY_CARGO_WOODEN("17","重货木架通缉"),
    TYPE_WOW_WHITE_GLOVES("18","wow白手套拦截"),
    TYPE_HIGH_IRON("19","高铁件拦截"),
    TYPE_HEAVY_GOODS("20","重货集货通缉"),
    TYPE_INTRA_CITY("21","同城件拦截"),
    TYPE_DOUBLE_DELIVERY("23","双人特派拦截"),
    TYPE_SON_MOTHER("24","子母件拦截"),
    TYPE_CUSTOMS_D_TYPE("25","出口件D类拦截"),
    TYPE_OUT_SCOPE_FORWARD("26","超范围转寄"),
    TYPE_PARCEL_DAMAGED("27","包裹破损件"),
    TYPE_WINE_INTO_BOX("28","装酒入箱"),
    TYPE_CITY_DELIVERY("30","同城配送特殊拦截"),
    TYPE_BIG_CUSTORMER_CANCEL("31","大客户消单拦截"),
    TYPE_VIPSHOP_MISSORT("32","唯品会错分件拦截"),
    TYPE_RESCUE("33","时效保障件拦截"),
    TYPE_IMPORT_EXPORT("34","进出口异常通缉"),
    TYPE_COLD_NAKE_BAG("35","冷运裸包拦截"),
    TYPE_VIPSHOP_CANCEL("37","消单拦截"),
    TYPE_AGING_STOREHOUSE("38","时效升仓件通缉拦截"),
    TYPE_BIG_CUSTOMER_ORDER("39","大客户非BSP/快运下单拦截"),
    TYPE_COD_BACK_RETURN("40","COD退回件派送拦截"),
    TYPE_WEIGHT_REPORT("41"," 重量复核拦截"),
    TYPE_SEND_TIME_APPLE("42","苹果定时派送"),
    TYPE_INTERNATION_PRECHECK("44","国际件预检"),
    TYPE_FRESH_SHIPMENT("45","生鲜件拦截"),
    TYPE_COD("46","COD"),
    TYPE_DAOFU("47","到付"),
    TYPE_FLAGILE("48","易碎件标签提示"),
    TYPE_MINUTE_ARRIVE("49","分钟达拦截"),
    TYPE_FRAGILE_TRANSPORT("50","易碎件中转直派拦截"),
    TYPE_HIGH_VALUE_DAMAGE("51","高价值破损核查拦截"),
    TYPE_CONSIGNMENT_CHECK("52","托寄物规范性核查"),
    TYPE_FX_INTERCEPT("53","丰修件拦截"),
    TYPE_BACK_VOICE("54","极效前置声音退回件声音提醒"),
    APPOINTED_TIME_REMIND("55","约定场景提前转寄退回拦截"),
    TYPE_DAMAGED_REPORTED_INTERCEPT("56","破损件上报拦截"),
    TYPE_KC_PACKAGE_INTERCEPT("57","航空大件拦截"),
    TYPE_BAG_INTERCEPT("58","袋通缉拦截"),
    TYPE_SHELF_PHONE_WANTED("59","校园上架手机通缉"),
    TYPE_SORT_UNLOAD_DIFF_DEPT("60","分拣卸车非本网点卸车拦截"),
    TYPE_DOUBLE_SIDED_INTERCEPT("61","双面单拦截"),
    TYPE_SF_REDEMPTION_INTERCEPT("62","丰礼遇快件拦截"),
    TYPE_ONLINE_REJECT("63","在线拒收通缉"),
    TYPE_UNPACKING_INSPECTION("64","开箱验视"),
    TYPE_HK_ACCOUNT_CHECK("65","特定月结客户快件上架拦截"),
    TYPE_A_FLAG_INTERCEPT("66","A标件拦截"),
    TYPE_MIX_HEAVY_FLAG_INTERCEPT("67","非重货融通"),
    TYPE_INTRA_CITY_CHANGE_TIME("68","同城件改派时间"),
    TYPE_LOAD_CHECK_LIMIT("69","装车T1/T8时效小件需建包拦截"),
    TYPE_PACKAGE_CHECK_LIMIT("70","建包T1/T8时效建包拦截"),
    TYPE_NEED_BUILD_CAGE("71","笼标件拦截"),
    TYPE_ALL_ARRIVE_DISPATCH("72","集约件拦截"),
    TYPE_VIP_COD_RETURN_DISPATCH("74","VIP COD退回再派拦截"),
    TYPE_MIX_SHIPMENT_INTERCEPT("75","重货融通件拦截"),
    TYPE_STOCK_UP_INTERCEPT("76","囤货拦截"),
    TYPE_DAMAGED_REPORTED("79","得物安检拦截"),
    TYPE_SUSPECTED_LOST("80","疑似遗失拦截"),
    TYPE_CARNET_BILL_INTERCEPT("81","报关单证拦截"),
    TYPE_PRICE_BY_METER_INTERCEPT("82","按方计价拦截"),
    TYPE_APPLE_BILL("83","苹果件拦截"),
    TYPE_SOP_BUILD_BAG_INTERCEPT("84","SOP包标签建包拦截"),
    TYPE_PART_SIGN_BACK_INTERCEPT("85","部分签退拦截"),
    TYPE_DRIVERLESS_CAR_INTERCEPT("86","无人车拦截"),
    TYPE_CUSTOMER_PAYMENT_INTERCEPT("88","大客户现结拦截"),
    TYPE_CUSTOMER_REPEAT_INTERCEPT("89","大客户运单重复拦截"),
    TYPE_CUSTOMER_COLD_PRICE_INTERCEPT("90","大客户冷运产品拦截"),
    TYPE_GOVERNMENT_INTERCEPT("92","邮管高风险拦截"),
    TYPE_WAREHOUSE_43_INTERCEPT("93","43入仓拦截"),
    TYPE_FLY_ANT_INTERCEPT("94","飞蚂蚁快件拦截"),
    TYPE_OMS_ALL_ARRIVE_DISPATCH_INTERCEPT("95","到齐再派拦截"),
    TYPE_SUB_MAIN_SEPARATION_INTERCEPT("96","装车子母件分离"),
    TYPE_FINANCE_SORT_INTERCEPT("97","融通件分拣拦截"),
    TYPE_HOLIDAY_INTERCEPT("98","节假日拦截"),
    TYPE_DELIVERY_EXPRESS_15KG_INTERCEPT("99","15kg大件出仓拦截"),
    /**
     * String.valueOf(100) yields "100", so this constant matches exactly as a "100" literal would.
     */
    TYPE_DISINFECTION_INTERCEPT(String.valueOf(100),"国际件派件拦截"),
    TYPE_KY_BIG_SPECIAL_INTERCEPT("102","快运大件特殊通缉"),
    TYPE_ANTIEPIDEMIC_GOODS_INTERCEPT("103","防疫物资拦截"),
    TYPE_CAST_THAN_RETEST_INTERCEPT("104","抛比复测"),
    TYPE_TIMENESSLESS_INTERCEPT("105","时效升仓件通缉"),
    TYPE_EPIDEMIC_INTERCEPT("106","疫情防控-拦截静置"),
    TYPE_GERMICIDAL_STOCK_INTERCEPT("107","疫情派件目的地管控囤货拦截"),
    TYPE_CENTRAL_WAREHOUSE_INTERCEPT("108","中心仓集货分拣拦截"),
    TYPE_UNPAY_WAYBILL_INTERCEPT("109","未支付订单入仓拦截"),
    TYPE_HW_NEED_CREATE_INTERCEPT("110","木架包装检查拦截"),
    TYPE_HW_CREATE_INTERCEPT("111","木架补打拦截"),
    TYPE_FW_WAYBILL_INTERCEPT("112","丰网提货自派拦截"),
    TYPE_SUB_MAIN_SEPARATION_113("113","大客户建包子母件分离"),
    /**
     * This constant is declared between 113 and 114. Declaration order only sets the scan order in
     * querytType, and no other constant uses "1002", so lookups are unaffected.
     */
    TYPE_CANCEL_INSURED("1002","取消保价服务拦截"),
    TYPE_SPECIAL_WARRANTY("114","特保件提醒"),
    TYPE_LOAD_SUB_MAIN_BUILD_BAG("115","装车子母件单独建包拦截"),
    TYPE_SUB_MAIN_SEPARATION_115("116","大网建包子母件分离"),
    TYPE_BUILD_SUB_MAIN_BUILD_BAG("117","大网建包子母件单独建包拦截"),
    TYPE_LOAD_SUB_MAIN_BUILD_HAS("118","装车时子母件已有暂存包"),
    TYPE_HIGH_LOSS("119","高损客户件提醒"),
    TYPE_SPECIAL_COLD_INTERCEPT("120","五易两冷快件提醒"),
    TYPE_JIANGXIN_INTERCEPT("121","匠心之印客户件拦截"),
    TYPE_SC_INTERCEPT("122","BPS限收拦截"),
    TYPE_OVERSIZE_INTERCEPT("123","PSDS超限件拦截"),
    TYPE_COLD_FORCE_LOAD("124","冷运装车强装拦截"),
    TYPE_EASY_STOLEN_INTERCEPT("125","高价值件拦截"),
    TYPE_BIG_TRANSFER_ORDER("126","大件转单"),
    TYPE_WI_INTERNATIONAL_INTERCEPT("127","WI国际件拦截"),
    TYPE_ORDER_WEIGHT_INTERCEPT("128","SOP订单重量管控"),
    TYPE_VERIFY_DEST_LIMIT("129","配载校验拦截"),
    TYPE_SOP_STORE_GOODS("130","高峰管控囤货拦截"),
    TYPE_JONIT_EMP_NOT_MATCH("131","非本人件接驳限制");

    /**
     * Returns the current code, which is the constructor argument unless setCode has replaced it.
     */
    public String getCode() {
        return code;
    }

    /**
     * Each enum constant is a single instance for the whole process, so this changes the code
     * every later getCode and querytType call sees.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Like setCode, this changes the text that querytType returns for this constant from then on.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * These fields are not final so the setters can reassign them. The constructor sets them first
     * from each constant's arguments.
     */
    private String code;
    private String desc;


    InterceptTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * values() is walked in declaration order, and the first constant whose code equals the
     * argument wins. No two constants share a code, so at most one can match. For example, "100"
     * returns the description of TYPE_DISINFECTION_INTERCEPT, and "36" falls through to the empty
     * result.
     */
    public static String querytType(String code){
        for (InterceptTypeEnum ite : InterceptTypeEnum.values()){
            // TextUtils.equals treats two nulls as equal and null versus non-null as unequal. A
            // null argument therefore matches nothing unless a setter has stored a null code.
            if (TextUtils.equals(ite.getCode(),code)){
                return ite.getDesc();
            }
        }
        // Returns an empty string rather than null, so callers can display or concatenate the
        // result without a null check.
        return "";
    }
}
