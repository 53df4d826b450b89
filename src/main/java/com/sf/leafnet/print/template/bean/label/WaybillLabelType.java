/*
 * Lists the waybill label kinds, each paired with a descriptive text. It covers main and sub
 * labels for the mainland, Hong Kong (plus an additional copy) and international, then special
 * prints such as cancellation, grid number and temporary waybills.
 */
package com.sf.leafnet.print.template.bean.label;

/**
 * 快递单分类（内地、香港etc.)
 */
public enum WaybillLabelType {
    CN_Main("内地-主运单"),
    CN_Sub("内地-子运单"),

    HK_Main("香港-主运单"),
    HK_Sub("香港-子运单"),
    HK_additional("香港-附加联"),

    IN_Main("国际-主运单"),
    IN_Sub("国际-子运单"),


    CANCEL_SEND_WAYBILL("取消寄件"),
    GRID_NUMBER_PRINT("格口打印"),
    CANCELLATION_TRANSFER("作废-转移运单"),
    TEMPORARY_WAYBILL("临时运单打印"),
    TEMPORARY_INVALID_WAYBILL("临时作废运单打印");

    private String desc;

    WaybillLabelType(String desc) {
        this.desc = desc;
    }
}
