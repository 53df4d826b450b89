/*
 * Gathers integer result codes as compile-time constants, so they can serve as case labels in a
 * switch over a returned code. All values are distinct and fall into three bands. The first runs
 * in tens from 10 to 90, with 21 and 22 placed between 20 and 30. The second runs from 110 to 121,
 * inside the dashed markers. The third is 200 on its own. A new code must avoid every value
 * already listed, or two results can no longer be told apart.
 */
package com.sf.offline.constants;

/**
 * @描述 页面返回码统一管理
 */
public class ResultCode {
    /**
     * The constructor is private, so no instance can be made; callers use only the static fields.
     */
    private ResultCode() {
    }

    /** 编辑 */
    public static final int EDIT = 10;
    /** 打标 */
    public static final int MARK = 20;
    /** 产品类型 */
    public static final int PRODUCT_TYPE_SELECT = 21;
    /** 根据开单生成异常关联单号 */
    public static final int RELATE_WAYBILL = 22;
    /** 个包疑似屑别详情 */
    public static final int GEKOU = 30;
    /** 扫描包件生成袋签弹窗 */
    public static final int BUNDLE = 40;
    /** 正常扫描异常关闭当前页面 */
    public static final int FINISH_ACTIVITY = 50;
    /** 集包统计 剔除 针对单条 */
    public static final int GRAUAL = 60;
    /** 从车厢口册 批量剔除 */
    public static final int DELETE_FROM_VEHICLE = 70;
    /** 从集包列表 批量剔除 */
    public static final int DELETE_FROM_BUNDLE = 80;
    /** 更新集中扫描和集装统计的扫描数据 */
    public static final int UPDATE_DATA = 90;
    /**---------------------------------------异常---------------------------------------**/
    /** 高风险货物定制相机拍照 */
    public static final int HIGH_RISK_CAMERA = 110;
    /** 无单品运单外部包装不良拍照 */
    public static final int NO_SINGLE_OUT_PACK_CAMERA = 111;
    /** 无单品拖拽问题件拍照 */
    public static final int NO_SINGLE_DRAG_ARTICLES_CAMERA = 112;
    /** 问题件新称重拍照 */
    public static final int NEW_WEIGHT_AUDIT_ARTICLES_CAMERA = 113;
    /** 问题件新称重轻泡拍照 */
    public static final int NEW_WEIGHT_AUDIT_ARTICLES_LIGHT = 114;
    /** 无单品和问题件 外部破损 */
    public static final int NO_SINGLE_INVALID_OUT_PACK_CAMERA = 115;
    /** 无单品和问题件 内件破损 */
    public static final int NO_SINGLE_INVALID_LINING_CAMERA = 116;
    /** 打标批量 */
    public static final int BATCH_MARK = 120;
    /** 展会打标 */
    public static final int EXHIBITION_MARK = 121;


    /** 扫描复重返回结果---暂存 */
    public static final int RETENTIONSAVE = 200;
    /**---------------------------------------异常---------------------------------------**/
}
