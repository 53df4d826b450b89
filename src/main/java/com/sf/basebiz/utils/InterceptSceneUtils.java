/*
 * Defines the integer codes of intercept types and decides, through the static
 * isApplyScene(intercept, scene), whether a given intercept type takes effect for a given scene
 * number. The method walks a chain of if blocks keyed on the intercept code. The first block whose
 * code matches returns at once, and a code that matches no block falls through to false. Most
 * blocks test the int scene against a fixed set of values, and a few return true outright or
 * exclude some scenes. Several blocks ignore scene and compare the string from
 * HeaderSupplementUtils.getInterceptScene() against fixed codes, so their result depends on what
 * that helper returns at call time. The class keeps no state of its own.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;

/**
 * Intercept types are plain int constants rather than an enum, so any int can be passed to
 * isApplyScene. The values are not contiguous and not declared in numeric order. Every constant
 * here holds a different value, so at most one block in isApplyScene can match a given code.
 */
public class InterceptSceneUtils {
    /**
     * No block in isApplyScene tests 0, so isApplyScene(TYPE_NORMAL, s) returns false for every
     * scene s.
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 客户通知
     */
    public static final int TYPE_DEPT_WANTED = 1;

    /**
     * 收派件
     */
    public static final int TYPE_SSS = 2;

    /**
     * 返单
     */
    public static final int TYPE_RETURN_FORWARD = 4;

    /**
     * 延误
     */
    public static final int TYPE_TIME_DELAY = 5;
    /**
     * 等通知
     */
    public static final int TYPE_WAIT_FOR_NOTICE = 6;
    /**
     * 多单
     */
    public static final int TYPE_CHANGE_WAY = 10;
    /**
     * 高风险
     */
    public static final int TYPE_HIGH_RISK = 7;
    /**
     * 客户通知
     */
    public static final int TYPE_CLIENT_VOICE = 3;
    /**
     * 退单反理由
     */
    public static final int TYPE_DELIVERY = 9;
    /**
     * 重大提前
     */
    public static final int TYPE_MAJOR_PRE = 11;
    /***
     * 派件
     */
    public static final int TYPE_SEND_TIME = 12;
    /**
     * 重回处理（内部称为上门服务）
     */
    public static final int TYPE_DOOR_SERVICE = 13;

    /***
     * 报废
     */
    public static final int TYPE_OBSOLETE = 14;

    /***
     * 监控
     */
    public static final int TYPE_OVERSEER = 15;

    /***
     * 大件
     */
    public static final int TYPE_HEAVY_CARGO = 16;

    /***
     * 重货木架
     */
    public static final int TYPE_HEAVY_CARGO_WOODEN = 17;

    /***
     * 鸿蒙白手套
     */
    public static final int TYPE_WOW_WHITE_GLOVES = 18;

    /***
     * 高铁
     */
    public static final int TYPE_HIGH_IRON = 19;

    /***
     * 重货
     */
    public static final int TYPE_HEAVY_GOODS = 20;

    /***
     * 同城
     */
    public static final int TYPE_INTRA_CITY = 21;

    /**
     * Applies in scenes 1, 2, 3, 16, 22, 23, 24 and 25. These are the same eight scenes as
     * TYPE_DOOR_SERVICE, though the two types are tested in separate blocks.
     */
    public static final int TYPE_DOUBLE_DELIVERY = 23;

    /***
     * 子母件
     */
    public static final int TYPE_SON_MOTHER = 24;

    /**
     * isApplyScene returns true for this type only when scene is 1 or 2; scene 4, for example,
     * gives false.
     */
    public static final int TYPE_CUSTOMS_D_TYPE = 25;
    /***
     * 越界转发
     */
    public static final int TYPE_OUT_SCOPE_FORWARD = 26;
    /***
     * 破损封箱
     */
    public static final int TYPE_PARCEL_DAMAGED = 27;
    /***
     * 易碎品、仪器箱
     */
    public static final int TYPE_WINE_INTO_BOX = 28;
    /***
     * 冷运自营
     */
    public static final int TYPE_COLD_TRANSPORT_SELF = 29;
    /***
     * 同城件
     */
    public static final int TYPE_CITY_DELIVERY = 30;
    /***
     * VIPSHOP甩单
     */
    public static final int TYPE_VIPSHOP_MISSORT = 32;
    /***
     * 应急疫苗 & 5证件
     */
    public static final int TYPE_RESCUE = 33;
    /***
     * 进出口
     */
    public static final int TYPE_IMPORT_EXPORT = 34;
    /***
     * 冷运裸件
     */
    public static final int TYPE_COLD_NAKE_BAG = 35;

    /**
     * Tested against scenes 2, 4, 13, 18, 22, 23 and 25. TYPE_FRAGILE_LABEL uses a similar list
     * with 14 in place of 13, so the two lists have to be edited separately.
     */
    public static final int TYPE_CANCEL_ORDER = 37;

    /**
     * Shares one block with TYPE_TIME_DELAY and TYPE_RESCUE. All three apply in the same sixteen
     * scenes, and a change to that list moves all of them.
     */
    public static final int TYPE_AGING_STOREHOUSE = 38;
    /***
     * 大客户甩单
     */
    public static final int TYPE_BIG_CUSTOMER_ORDER = 39;
    /***
     * 代收货款退回件
     */
    public static final int TYPE_COD_BACK_RETURN = 40;
    /**
     * 称重上报
     */
    public static final int TYPE_WEIGHT_REPORT = 41;

    /**
     * 苹果送件时间
     */
    public static final int TYPE_SEND_TIME_APPLE = 42;
    /**
     * 费件未付
     */
    public static final int TYPE_FEE_NOT_PAY = 43;
    /**
     * 国际件预校验
     */
    public static final int TYPE_INTERNATION_PRECHECK = 44;

    /**
     * 鲜活货件
     */
    public static final int TYPE_FRESH_SHIPMENT = 45;

    /**
     * 代收货款
     */
    public static final int TYPE_COD = 46;

    /**
     * 到付
     */
    public static final int TYPE_DAOFU = 47;

    /**
     * 托寄物标签（GOT贴纸）
     */
    public static final int TYPE_FRAGILE_LABEL = 48;

    /**
     * 当日达&分钟达
     */
    public static final int TYPE_MINUTE_ARRIVE = 49;

    /**
     * 易碎品特别运输
     */
    public static final int TYPE_FRAGILE_TRANSPORT = 50;
    /**
     * 高价值单据损坏拦截
     */
    public static final int TYPE_HIGH_VALUE_DAMAGE = 51;
    /**
     * 托寄物核对
     */
    public static final int TYPE_CONSIGNMENT_CHECK = 52;

    /**
     * 高价值+易碎
     */
    public static final int TYPE_FX_INTERCEPT = 53;

    /**
     * 返回件-回执
     */
    public static final int TYPE_BACK_VOICE = 54;
    /**
     * 装车时间清关重拦截
     */
    public static final int TYPE_LOAD_VEHICLE_TIME=55;
    /**
     * 破损上报
     */
    public static final int TYPE_DAMAGED_REPORTED=79;
    /**
     * 可丰袋拦截
     */
    public static final int TYPE_KC_PACKAGE_INTERCEPT=57;

    /**
     * 运单绑定袋子
     */
    public static final int TYPE_BAG_INTERCEPT=58;
    /**
     * 手机货架拦截
     */
    public static final int TYPE_SHELF_PHONE_WANTED=59;
    /**
     * 分拣卸货部门不一致拦截
     */
    public static final int TYPE_SORT_UNLOAD_DIFF_DEPT=60;

    /**
     * 双面单拦截
     */
    public static final int TYPE_DOUBLE_SIDED_INTERCEPT=61;

    /**
     * 顺丰赎回
     */
    public static final int TYPE_SF_REDEMPTION_INTERCEPT=62;

    /**
     * 线上拒收
     */
    public static final int TYPE_ONLINE_REJECT=63;

    /**
     * 开袋验视（MPL 违禁品）
     */
    public static final int TYPE_UNPACKING_INSPECTION=64;

    /**
     *  香港可疑账户核查
     */
    public static final int TYPE_HK_ACCOUNT_CHECK=65;

    /**
     * A标识
     */
    public static final int TYPE_A_FLAG_INTERCEPT=66;

    /**
     * 混装重货标识
     */
    public static final int TYPE_MIX_HEAVY_FLAG_INTERCEPT=67;

    /**
     * 同城改时间件
     */
    public static final int TYPE_INTRA_CITY_CHANGE_TIME=68;

    /**
     * vgg分拣环节重复打包拦截
     */
    public static final int TYPE_LOAD_CHECK_LIMIT=69;

    /**
     * 混合重货
     */
    public static final int TYPE_PACKAGE_CHECK_LIMIT=70;

    /**
     * 需打笼件
     */
    public static final int TYPE_NEED_BUILD_CAGE=71;

    /**
     * 全到上架拦截
     */
    public static final int TYPE_ALL_ARRIVE_DISPATCH=72;

    /**
     * 混装件拦截
     */
    public static final int TYPE_MIX_SHIPMENT_INTERCEPT=75;

    /**
     * vip跨仓签单拦截
     */
    public static final int TYPE_STOCK_UP_INTERCEPT=76;
    /**
     * vip跨境签单拦截
     */
    public static final int TYPE_VIP_COD_RETURN=74;
    /**
     * 破损上报拦截
     */
    public static final int TYPE_DAMAGED_REPORTED_INTERCEPT=56;
    /**
     * 疑似遗失件
     */
    public static final int TYPE_SUSPECTED_LOST=80;
    /**
     * 卡派B单拦截
     */
    public static final int TYPE_CARNET_BILL_INTERCEPT=81;
    /**
     * 计费重量拦截
     */
    public static final int TYPE_PRICE_BY_METER_INTERCEPT=82;
    /**
     * 苹果公单签收拦截
     */
    public static final int TYPE_APPLE_BILL_INTERCEPT=83;
    /**
     * sop签收篮子拦截
     */
    public static final int TYPE_SOP_BUILD_BAG_INTERCEPT=84;
    /**
     * 求援无人车
     */
    public static final int TYPE_PART_SIGN_BACK_INTERCEPT=85;
    /**
     * 无人机车辆拦截
     */
    public static final int TYPE_DRIVERLESS_CAR_INTERCEPT=86;
    /**
     * 清关费用拦截
     */
    public static final int TYPE_CUSTOMS_PAYMENT=88;

    /**
     * No block in isApplyScene tests 89, so the method returns false for this type in every scene.
     */
    public static final int TYPE_CUSTOMS_REPEAT=89;

    /**
     * Shares one block with TYPE_CUSTOMS_PAYMENT, so both apply only in scenes 13 and 20.
     */
    public static final int TYPE_CUSTOMS_COLD_PRICE=90;
    /**
     * WI客户清关拦截
     */
    public static final int TYPE_WI_INTERCEPT=91;
    /**
     * 政府管控客户拦截
     */
    public static final int TYPE_GOVERNMENT_INTERCEPT=92;
    /**
     * 43713预警单据拦截
     */
    public static final int TYPE_WAREHOUSE_43_INTERCEPT=93;
    /**
     * 苍蝇单拦截
     */
    public static final int TYPE_FLY_ANT_INTERCEPT=94;
    /**
     * 全到上架网点与路由匹配校验
     */
    public static final int TYPE_ALL_ARRIVE_DISPATCH_OMS_INTERCEPT=95;
    /**
     * 分拨部件单府县件分拨主件拦截
     */
    public static final int TYPE_SUB_MAIN_SEPARATION_INTERCEPT=96;
    /**
     * 财部顺丰速运拦截
     */
    public static final int TYPE_FINANCE_SORT_INTERCEPT=97;
    /**
     * 节假日拦截
     */
    public static final int TYPE_HOLIDAY_INTERCEPT=98;
    /**
     * 快运15km
     */
    public static final int TYPE_DELIVERY_EXPRESS_15KG_INTERCEPT=99;
    /**
     * 顺丰衣邮拦截
     */
    public static final int TYPE_DISINFECTION_INTERCEPT=100;
    /**
     * 特高客拦截
     */
    public static final int TYPE_SPEC_HIGH_FIGURE_INTERCEPT=101;
    /**
     * 大数据特殊仓拦截
     */
    public static final int TYPE_KY_BIG_SPECIAL_INTERCEPT=102;
    /**
     * 防疫物资单拦截
     */
    public static final int TYPE_ANTIEPIDEMIC_GOODS_INTERCEPT=103;
    /**
     * 投投重回拦截
     */
    public static final int TYPE_CAST_THAN_RETEST_INTERCEPT=104;
    /**
     * 时效件拦截
     */
    public static final int TYPE_TIMENESSLESS_INTERCEPT=105;
    /**
     * 湖北省快递拦截
     */
    public static final int TYPE_EPIDEMIC_INTERCEPT=106;
    /**
     * 发出杀菌液拦截
     */
    public static final int TYPE_GERMICIDAL_STOCK_INTERCEPT=107;
    /**
     * 返国际和港澳中转到xxx月台-锁定资料检验拦截
     */
    public static final int TYPE_CENTRAL_WAREHOUSE_INTERCEPT=108;

    /**
     * 清关未清关拦截
     */
    public static final int TYPE_UNPAY_WAYBILL_INTERCEPT=109;
    /**
     * 清关需改单
     */
    public static final int TYPE_HW_NEED_CREATE_INTERCEPT=110;

    /**
     * 清关理货中
     */
    public static final int TYPE_HW_CREATE_INTERCEPT=111;

    /**
     * FW办公收取货拦截
     */
    public static final int TYPE_FW_WAYBILL_INTERCEPT=112;
    /**
     * 快运大客户主件转部件拦截
     */
    public static final int TYPE_SUB_MAIN_SEPARATE_BIG_CUSTOM_BUILD=113;
    /**
     * 加盟商有权限安全负责
     */
    public static final int TYPE_SPECIAL_WARRANTY=114;
    /**
     * 部件单拦截
     */
    public static final int TYPE_SUB_MAIN_BUILD_BAG=115;
    /**
     * 主件下单打印面单-121拦截
     */
    public static final int TYPE_SUB_MAIN_SEPARATION_115=116;

    /**
     * 已下主件拦截提示
     */
    public static final int TYPE_BUILD_SUB_MAIN_BUILD_BAG=117;
    /**
     * 已装包拦截提示
     */
    public static final int TYPE_LOAD_SUB_MAIN_BUILD_HAS=118;

    /**
     * 报高险拦截提示
     */
    public static final int TYPE_HIGH_LOSS=119;
    /**
     * 顺丰同城减员无权限自动退单
     */
    public static final int TYPE_CANCEL_INSURANCE=1002;

    /**
     *  加盟商荣耀特色服务无权限续价项
     */
    public static final int TYPE_SPECIAL_COLD_INTERCEPT=120;
    /**
     *  加盟商荣耀特色服务操作疆鑫标签
     */
    public static final int TYPE_JIANGXIN_INTERCEPT=121;

    /**
     *  加盟商无权限安托丝
     */
    public static final int TYPE_SC_INTERCEPT=122;
    /**
     *  超大件打标提示
     */
    public static final int TYPE_OVERSIZE_INTERCEPT=123;
    /**
     *  易丢件打标提示
     */
    public static final int TYPE_EASY_STOLEN_INTERCEPT=125;
    /**
     * 循环密钥拦截
     */
    public static final int TYPE_ORDER_WEIGHT_INTERCEPT=128;
    /**
     *  纯陆路派件扫入禁收电子版SOP面单的套打件
     */
    public static final int TYPE_SOP_STORE_GOODS=130;
    /**
     * 政务大客户匹配check
     */
    public static final int TYPE_JONIT_EMP_NOT_MATCH=131;
    /**
     * 一单多件类删单拦截
     */
    public static final int TYPE_VERIFY_DEST_LIMIT=129;
    /**
     * 闪必送
     */
    public static final int TYPE_BIG_TRANSFER_ORDER=126;
    /**
     * 闪必送无权限拦截
     */
    public static final int TYPE_WI_INTERNATIONAL_INTERCEPT=127;
    /**
     * 保温箱限寄通知
     */
    public static final int TYPE_COLD_FORCE_LOAD=124;

    /**
     * 是否适用当前场景
     */
    public static boolean isApplyScene(int intercept,int scene){
        // Blocks are checked from top to bottom, and the first whose type matches returns without
        // reading the rest. Because each constant has its own value, reordering the blocks would
        // not change any result. This type applies in every scene, so scene is never read for it.
        if (intercept == InterceptSceneUtils.TYPE_SPECIAL_WARRANTY) {
            return true;
        }
        // Seventeen scenes qualify. Scene 21 is in this list, and only this block and the
        // TYPE_WAIT_FOR_NOTICE block enumerate it. Example: scene 21 gives true, scene 12 gives
        // false.
        if (intercept == InterceptSceneUtils.TYPE_DEPT_WANTED) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 4 || scene == 14 || scene == 5 ||
                    scene == 6 || scene == 11 || scene == 13 || scene == 16 || scene == 18 || scene == 19 ||
                    scene == 21 || scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // Thirteen scenes: the TYPE_DEPT_WANTED list without 6, 13, 19 and 21. So scene 6 returns
        // true for TYPE_DEPT_WANTED but false here.
        if (intercept == InterceptSceneUtils.TYPE_SSS) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 4 || scene == 14 || scene == 5 ||
                    scene == 11 || scene == 16 || scene == 18 || scene == 22 || scene == 23 || scene == 24 ||
                    scene == 25;
        }
        // Ten scenes, all of them also in the TYPE_SSS list. Scenes 4, 14 and 18 pass for TYPE_SSS
        // but fail here.
        if (intercept == InterceptSceneUtils.TYPE_CLIENT_VOICE) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 11 || scene == 5 || scene == 16 ||
                    scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // Seven types share the one scene list below, so adding or removing a scene there affects
        // all of them at once.
        if (intercept == InterceptSceneUtils.TYPE_RETURN_FORWARD ||
                intercept == InterceptSceneUtils.TYPE_OBSOLETE ||
                intercept == InterceptSceneUtils.TYPE_OVERSEER ||
                intercept == InterceptSceneUtils.TYPE_OUT_SCOPE_FORWARD ||
                intercept == InterceptSceneUtils.TYPE_IMPORT_EXPORT ||
                intercept == InterceptSceneUtils.TYPE_PARCEL_DAMAGED ||
                intercept == InterceptSceneUtils.TYPE_WEIGHT_REPORT) {
            // Seventeen scenes, and this is the only enumerated list in the method that contains
            // 9. Example: TYPE_WEIGHT_REPORT with scene 9 returns true, and with scene 13 returns
            // false.
            return scene == 1 || scene == 2 || scene == 3 || scene == 4 || scene == 5 || scene == 9 ||
                    scene == 6 || scene == 11 || scene == 12 || scene == 14 || scene == 16 || scene == 18 ||
                    scene == 19 || scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // Ten scenes. Unlike most of the long lists above, it accepts 8 and rejects 3.
        if (intercept == InterceptSceneUtils.TYPE_INTERNATION_PRECHECK) {
            return scene == 8 || scene == 1 || scene == 2 || scene == 4 || scene == 14 || scene == 19 ||
                    scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // These three types share one list of sixteen scenes, which is the seven-type list above
        // minus scene 9.
        if (intercept == InterceptSceneUtils.TYPE_TIME_DELAY ||
                intercept == InterceptSceneUtils.TYPE_RESCUE ||
                intercept == InterceptSceneUtils.TYPE_AGING_STOREHOUSE) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 4 || scene == 5 || scene == 6 ||
                    scene == 11 || scene == 12 || scene == 14 || scene == 16 || scene == 18 || scene == 19 ||
                    scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // Thirteen scenes that include 21 but leave out 4, 14 and 18.
        if (intercept == InterceptSceneUtils.TYPE_WAIT_FOR_NOTICE) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 5 || scene == 6 || scene == 11 ||
                    scene == 12 || scene == 16 || scene == 21 || scene == 22 || scene == 23 || scene == 24 ||
                    scene == 25;
        }
        // Fifteen scenes including 8. Scenes 3 and 11 are left out, so scene 3 returns false here
        // although most of the other long lists accept it.
        if (intercept == InterceptSceneUtils.TYPE_HIGH_RISK) {
            return scene == 1 || scene == 2 || scene == 4 || scene == 8 || scene == 5 || scene == 6 ||
                    scene == 12 || scene == 14 || scene == 16 || scene == 18 || scene == 19 || scene == 22 ||
                    scene == 23 || scene == 24 || scene == 25;
        }
        // Applies in five scenes: 1, 2, 4, 8 and 14. Scene 3, for example, gives false.
        if (intercept == InterceptSceneUtils.TYPE_CANCEL_INSURANCE) {
            return scene == 1 || scene == 2 || scene == 4 || scene == 14 || scene == 8;
        }
        // Scene 10 appears in no other list in the method, so among the enumerated lists only this
        // type accepts it.
        if (intercept == InterceptSceneUtils.TYPE_DELIVERY) {
            return scene == 2 || scene == 4 || scene == 10 || scene == 14 || scene == 18;
        }
        // The same sixteen scenes as the TYPE_TIME_DELAY block, kept as a separate copy.
        if (intercept == InterceptSceneUtils.TYPE_CHANGE_WAY) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 4 || scene == 5 || scene == 6 ||
                    scene == 11 || scene == 12 || scene == 14 || scene == 16 || scene == 18 || scene == 19 ||
                    scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // Among the equality tests only this block accepts scene 7, while the
        // TYPE_PART_SIGN_BACK_INTERCEPT block rejects 7 alone.
        if (intercept == InterceptSceneUtils.TYPE_MAJOR_PRE) {
            return scene == 5 || scene == 6 || scene == 11 || scene == 7;
        }
        // Both send-time types share eleven scenes. They cannot be given different scene rules
        // without splitting this block.
        if (intercept == InterceptSceneUtils.TYPE_SEND_TIME ||
                intercept == InterceptSceneUtils.TYPE_SEND_TIME_APPLE) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 5 || scene == 6 || scene == 11 ||
                    scene == 16 || scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // Eight scenes, none of which is 4, 14 or 18.
        if (intercept == InterceptSceneUtils.TYPE_DOOR_SERVICE) {
            return scene == 1 || scene == 3 || scene == 2 || scene == 16 || scene == 22 || scene == 23 ||
                    scene == 24 || scene == 25;
        }
        // Ten scenes: the TYPE_INTRA_CITY list plus 16.
        if (intercept == InterceptSceneUtils.TYPE_HEAVY_CARGO) {
            return scene == 1 || scene == 2 || scene == 4 || scene == 14 || scene == 16 || scene == 18 ||
                    scene == 22 || scene == 23 || scene == 24 || scene == 25;
        }
        // Only scenes 4, 14 and 18. TYPE_HIGH_IRON and TYPE_HEAVY_GOODS below test the same three
        // scenes in their own blocks.
        if (intercept == InterceptSceneUtils.TYPE_HEAVY_CARGO_WOODEN) {
            return scene == 4 || scene == 14 || scene == 18;
        }
        // Nine scenes: the TYPE_SEND_TIME list without 5 and 6.
        if (intercept == InterceptSceneUtils.TYPE_WOW_WHITE_GLOVES) {
            return scene == 1 || scene == 2 || scene == 3 || scene == 11 || scene == 16 || scene == 22 ||
                    scene == 23 || scene == 24 || scene == 25;
        }
        // A single scene qualifies, so every scene other than 16 returns false.
        if (intercept == InterceptSceneUtils.TYPE_SON_MOTHER) {
            return scene == 16;
        }
        if (intercept == InterceptSceneUtils.TYPE_HIGH_IRON) {
            return scene == 4 || scene == 14 || scene == 18;
        }
        // Identical test to the previous block.
        if (intercept == InterceptSceneUtils.TYPE_HEAVY_GOODS) {
            return scene == 4 || scene == 14 || scene == 18;
        }
        // Nine scenes, and scene 3 is not among them. TYPE_CITY_DELIVERY, by contrast, accepts
        // scene 3 alone.
        if (intercept == InterceptSceneUtils.TYPE_INTRA_CITY) {
            return scene == 2 || scene == 4 || scene == 14 || scene == 1 || scene == 18 || scene == 22 ||
                    scene == 23 || scene == 24 || scene == 25;
        }
        if (intercept == InterceptSceneUtils.TYPE_DOUBLE_DELIVERY) {
            return scene == 2 || scene == 1 || scene == 3 || scene == 16 || scene == 22 || scene == 23 ||
                    scene == 24 || scene == 25;
        }
        if (intercept == InterceptSceneUtils.TYPE_CUSTOMS_D_TYPE) {
            return scene == 2 || scene == 1;
        }
        // Six scenes. The TYPE_FRAGILE_LABEL list is this list plus 25, so scene 25 separates the
        // two types.
        if (intercept == InterceptSceneUtils.TYPE_WINE_INTO_BOX) {
            return scene == 2 || scene == 4 || scene == 14 || scene == 18 || scene == 22 || scene == 23;
        }
        // Only scenes 2 and 25; every other value, including 1 and 4, gives false.
        if (intercept == InterceptSceneUtils.TYPE_FRESH_SHIPMENT) {
            return scene == 2 || scene == 25;
        }
        if (intercept == InterceptSceneUtils.TYPE_CITY_DELIVERY) {
            return scene == 3;
        }
        // Five scenes. Scene 1, accepted by most long lists, returns false here.
        if (intercept == InterceptSceneUtils.TYPE_VIPSHOP_MISSORT) {
            return scene == 2 || scene == 19 || scene == 22 || scene == 23 || scene == 25;
        }
        if (intercept == InterceptSceneUtils.TYPE_COLD_NAKE_BAG) {
            return scene == 4 || scene == 18;
        }
        // Only scene 13; every other scene returns false for this type.
        if (intercept == InterceptSceneUtils.TYPE_BIG_CUSTOMER_ORDER) {
            return scene == 13;
        }
        // Five scenes including 19; scene 2 gives false.
        if (intercept == InterceptSceneUtils.TYPE_COD_BACK_RETURN) {
            return scene == 1 || scene == 3 || scene == 16 || scene == 19 || scene == 24;
        }
        if (intercept == InterceptSceneUtils.TYPE_CANCEL_ORDER) {
            return scene == 2 || scene == 4 || scene == 18 || scene == 13 || scene == 22 || scene == 23 ||
                    scene == 25;
        }
        // Both types share this block and apply only in scene 18.
        if (intercept == InterceptSceneUtils.TYPE_COD ||
                intercept == InterceptSceneUtils.TYPE_DAOFU) {
            return scene == 18;
        }
        if (intercept == InterceptSceneUtils.TYPE_FRAGILE_LABEL) {
            return scene == 2 || scene == 4 || scene == 14 || scene == 18 || scene == 22 || scene == 23 ||
                    scene == 25;
        }
        // Nine scenes, identical to the TYPE_ONLINE_REJECT list further down, though each is kept
        // in its own block.
        if (intercept == InterceptSceneUtils.TYPE_MINUTE_ARRIVE) {
            return scene == 12 || scene == 16 || scene == 1 || scene == 2 || scene == 3 || scene == 22 ||
                    scene == 23 || scene == 24 || scene == 25;
        }
        // Only scenes 4 and 14, the same pair as TYPE_SOP_BUILD_BAG_INTERCEPT.
        if (intercept == InterceptSceneUtils.TYPE_FRAGILE_TRANSPORT) {
            return scene == 4 || scene == 14;
        }
        // Scenes 1, 3, 12, 16 and 24, which match the TYPE_INTRA_CITY_CHANGE_TIME list exactly.
        if (intercept == InterceptSceneUtils.TYPE_HIGH_VALUE_DAMAGE) {
            return scene == 12 || scene == 16 || scene == 1 || scene == 3 || scene == 24;
        }
        // Seven scenes including 8; scene 1 gives false.
        if (intercept == InterceptSceneUtils.TYPE_CONSIGNMENT_CHECK) {
            return scene == 4 || scene == 8 || scene == 2 || scene == 18 || scene == 14 || scene == 22 ||
                    scene == 25;
        }
        // Eight scenes: the TYPE_MINUTE_ARRIVE list without 25.
        if (intercept == InterceptSceneUtils.TYPE_FX_INTERCEPT) {
            return scene == 12 || scene == 16 || scene == 1 || scene == 3 || scene == 2 || scene == 22 ||
                    scene == 23 || scene == 24;
        }
        // Scenes 1, 3, 16 and 24, the same four as TYPE_VIP_COD_RETURN.
        if (intercept == InterceptSceneUtils.TYPE_BACK_VOICE) {
            return scene == 16 || scene == 1 || scene == 3 || scene == 24;
        }
        // Four scenes. Scene 1, accepted by many other types, gives false here.
        if (intercept == InterceptSceneUtils.TYPE_LOAD_VEHICLE_TIME) {
            return scene == 4 || scene == 14 || scene == 18 || scene == 2;
        }
        // Five scenes, mixing 12 and 16 with the 4, 14 and 18 group.
        if (intercept == InterceptSceneUtils.TYPE_BAG_INTERCEPT) {
            return scene == 4 || scene == 14 || scene == 18 || scene == 12 || scene == 16;
        }
        // Twelve scenes. Scenes 5, 6, 8, 11 and 12 are among those left out.
        if (intercept == InterceptSceneUtils.TYPE_EPIDEMIC_INTERCEPT) {
            return scene == 2 || scene == 14 || scene == 4 || scene == 16 || scene == 1 || scene == 24 ||
                    scene == 13 || scene == 3 || scene == 25 || scene == 22 || scene == 23 || scene == 19;
        }
        // Type 56 applies in every scene. TYPE_DAMAGED_REPORTED (79) is tested separately below
        // and applies only in scenes 1 and 16.
        if (intercept == InterceptSceneUtils.TYPE_DAMAGED_REPORTED_INTERCEPT) {
            return true;
        }
        // Written as an exclusion: every scene except 21 qualifies, including values no list in
        // this method names, such as 0 or -1.
        if (intercept == InterceptSceneUtils.TYPE_KC_PACKAGE_INTERCEPT) {
            return scene != 21;
        }
        // Same exclusion of scene 21 as the previous block.
        if (intercept == InterceptSceneUtils.TYPE_DOUBLE_SIDED_INTERCEPT) {
            return scene != 21;
        }
        // The two types in this block apply only in scene 23.
        if (intercept == InterceptSceneUtils.TYPE_SF_REDEMPTION_INTERCEPT ||
                intercept == InterceptSceneUtils.TYPE_HK_ACCOUNT_CHECK) {
            return scene == 23;
        }
        // Four scenes. Scene 1 is not among them, unlike the otherwise matching
        // TYPE_INTRA_CITY_CHANGE_TIME list.
        if (intercept == InterceptSceneUtils.TYPE_FW_WAYBILL_INTERCEPT){
            return scene == 12 || scene == 16 || scene == 3 || scene == 24;
        }
        // Five scenes including 8; scene 1 gives false.
        if (intercept == InterceptSceneUtils.TYPE_UNPACKING_INSPECTION){
            return scene == 2 || scene == 4 || scene == 8 || scene == 14 || scene == 25;
        }
        if (intercept == InterceptSceneUtils.TYPE_INTRA_CITY_CHANGE_TIME){
            return scene == 12 || scene == 16 || scene == 1 || scene == 3 || scene == 24;
        }
        if (intercept == InterceptSceneUtils.TYPE_VIP_COD_RETURN){
            return scene == 1 || scene == 3 || scene == 16 || scene == 24;
        }
        // Three scenes; 18, often grouped with 4 and 14 elsewhere, is rejected here.
        if (intercept == InterceptSceneUtils.TYPE_MIX_HEAVY_FLAG_INTERCEPT){
            return scene == 4 || scene == 14 || scene == 2;
        }
        if (intercept == InterceptSceneUtils.TYPE_ONLINE_REJECT){
            return scene == 3 || scene == 12 || scene == 16 || scene == 1 || scene == 2 || scene == 22 ||
                    scene == 23 || scene == 24 || scene == 25;
        }
        // Four scenes. Scene 25 is accepted but 18 is not.
        if (intercept == InterceptSceneUtils.TYPE_NEED_BUILD_CAGE){
            return scene == 4 || scene == 14 || scene == 2 || scene == 25;
        }
        // 全到上架在以下场景不适用，其余场景均适用
        if (intercept == InterceptSceneUtils.TYPE_ALL_ARRIVE_DISPATCH){
            // Example: scene 13 returns false, while scene 7 or 21 returns true, as does any scene
            // number no list names.
            return !(scene == 4 || scene == 14 || scene == 12 || scene == 13 || scene == 18);
        }
        // Scenes 2, 4, 13 and 14, the same set as TYPE_GERMICIDAL_STOCK_INTERCEPT.
        if (intercept == InterceptSceneUtils.TYPE_MIX_SHIPMENT_INTERCEPT){
            return scene == 4 || scene == 14 || scene == 13 || scene == 2;
        }
        // Only scenes 16 and 24.
        if (intercept == InterceptSceneUtils.TYPE_STOCK_UP_INTERCEPT){
            return scene == 16 || scene == 24;
        }
        if (intercept == InterceptSceneUtils.TYPE_WI_INTERCEPT){
            return scene == 16 || scene == 12;
        }
        if (intercept == InterceptSceneUtils.TYPE_DAMAGED_REPORTED){
            return scene == 16 || scene == 1;
        }
        /*
        疑似遗失件拦截
         */
        if (intercept == InterceptSceneUtils.TYPE_SUSPECTED_LOST ||
                intercept == InterceptSceneUtils.TYPE_GOVERNMENT_INTERCEPT){
            // Both types apply in every scene, so scene is not read.
            return true;
        }
        // Four scenes including 8; scene 18 gives false.
        if (intercept == InterceptSceneUtils.TYPE_CARNET_BILL_INTERCEPT){
            return scene == 4 || scene == 14 || scene == 2 || scene == 8;
        }
        // Scenes 13 and 20 only, as for the two customs types below. Scene 20 appears only in
        // these two blocks.
        if (intercept == InterceptSceneUtils.TYPE_PRICE_BY_METER_INTERCEPT){
            return scene == 20 || scene == 13;
        }
        // Three scenes: 12, 16 and 24.
        if (intercept == InterceptSceneUtils.TYPE_ALL_ARRIVE_DISPATCH_OMS_INTERCEPT){
            return scene == 12 || scene == 16 || scene == 24;
        }
        if (intercept == InterceptSceneUtils.TYPE_SOP_BUILD_BAG_INTERCEPT){
            return scene == 4 || scene == 14;
        }
        // Exclusion form: every scene except 7 returns true.
        if (intercept == InterceptSceneUtils.TYPE_PART_SIGN_BACK_INTERCEPT){
            return scene != 7;
        }
        // Only scene 22.
        if (intercept == InterceptSceneUtils.TYPE_DRIVERLESS_CAR_INTERCEPT){
            return scene == 22;
        }
        if (intercept == InterceptSceneUtils.TYPE_CUSTOMS_PAYMENT ||
                intercept == InterceptSceneUtils.TYPE_CUSTOMS_COLD_PRICE){
            return scene == 13 || scene == 20;
        }
        if (intercept == InterceptSceneUtils.TYPE_WAREHOUSE_43_INTERCEPT){
            return scene == 4 || scene == 2 || scene == 14;
        }
        // The two types in this block share scenes 2, 4, 14 and 25.
        if (intercept == InterceptSceneUtils.TYPE_FLY_ANT_INTERCEPT || intercept==InterceptSceneUtils.TYPE_JIANGXIN_INTERCEPT){
            return scene == 4 || scene == 25 || scene == 2 || scene == 14;
        }
        if (intercept == InterceptSceneUtils.TYPE_FINANCE_SORT_INTERCEPT){
            return scene == 1 || scene == 24;
        }
        // Five scenes including 17. Only this block and three later blocks accept scene 17.
        if (intercept == InterceptSceneUtils.TYPE_DISINFECTION_INTERCEPT){
            return scene == 1 || scene == 24 || scene == 17 || scene == 16 || scene == 3;
        }
        // Three scenes: 3, 16 and 24.
        if (intercept == InterceptSceneUtils.TYPE_HOLIDAY_INTERCEPT){
            return scene == 24 || scene == 3 || scene == 16;
        }
        // Scene 4 alone. Scene 14, which most lists pair with 4, is rejected here.
        if (intercept == InterceptSceneUtils.TYPE_SUB_MAIN_BUILD_BAG){
            return scene == 4;
        }
        if (intercept == InterceptSceneUtils.TYPE_DELIVERY_EXPRESS_15KG_INTERCEPT){
            return scene == 3;
        }
        // Nine scenes including 3 and 17.
        if (intercept == InterceptSceneUtils.TYPE_KY_BIG_SPECIAL_INTERCEPT){
            return scene == 1 || scene == 24 || scene == 17 || scene == 16 || scene == 12 || scene == 3 ||
                    scene == 4 || scene == 14 || scene == 2;
        }
        // The same as the previous list, but with 8 in place of 3.
        if (intercept == InterceptSceneUtils.TYPE_ANTIEPIDEMIC_GOODS_INTERCEPT){
            return scene == 1 || scene == 24 || scene == 17 || scene == 16 || scene == 12 || scene == 8 ||
                    scene == 4 || scene == 14 || scene == 2;
        }
        // Eight scenes, exactly those common to the two previous lists.
        if (intercept == InterceptSceneUtils.TYPE_CAST_THAN_RETEST_INTERCEPT){
            return scene == 1 || scene == 24 || scene == 17 || scene == 16 || scene == 12 || scene == 4 ||
                    scene == 14 || scene == 2;
        }
        // Six scenes; 4 and 14 are not among them.
        if (intercept == InterceptSceneUtils.TYPE_TIMENESSLESS_INTERCEPT){
            return scene == 1 || scene == 16 || scene == 12 || scene == 24 || scene == 3 || scene == 2;
        }
        if (intercept == InterceptSceneUtils.TYPE_GERMICIDAL_STOCK_INTERCEPT){
            return scene == 13 || scene == 2 || scene == 4 || scene == 14;
        }
        // Scenes 4, 8 and 14.
        if (intercept == InterceptSceneUtils.TYPE_CENTRAL_WAREHOUSE_INTERCEPT){
            return scene == 8 || scene == 4 || scene == 14;
        }
        // Both types share scenes 4, 12, 14 and 16.
        if (intercept == InterceptSceneUtils.TYPE_HW_NEED_CREATE_INTERCEPT ||
                intercept == InterceptSceneUtils.TYPE_HW_CREATE_INTERCEPT){
            return scene == 12 || scene == 4 || scene == 14 || scene == 16;
        }
        // Ignores scene: the result depends only on the string from
        // HeaderSupplementUtils.getInterceptScene(), which is called anew for each comparison.
        // TextUtils.equals tolerates null, so a null string matches no literal and the block
        // returns false. The eight codes run from 11400 to 11407.
        if (intercept == InterceptSceneUtils.TYPE_OVERSIZE_INTERCEPT){
            return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11400")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11407")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11401")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11402")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11403")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11404")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11405")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11406");
        }
        // Seven codes, with scene again ignored. The codes 10103, 11100 and 11101 also appear in
        // the TYPE_BIG_TRANSFER_ORDER list.
        if (intercept == InterceptSceneUtils.TYPE_EASY_STOLEN_INTERCEPT){
            return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11300")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11301")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11302")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10103")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11101")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11100")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11800");
        }
        // Five codes, and scene is ignored. Example: if getInterceptScene() returns 11001 the
        // result is true, while 11300 gives false.
        if (intercept == InterceptSceneUtils.TYPE_BIG_TRANSFER_ORDER ){
            return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11000")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11001")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11100")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10103")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11101");
        }
        // The same eight codes as TYPE_OVERSIZE_INTERCEPT, kept as a separate copy.
        if (intercept == InterceptSceneUtils.TYPE_ORDER_WEIGHT_INTERCEPT){
            return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11400")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11407")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11401")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11402")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11403")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11404")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11405")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11406");
        }
        // 命中任一场景码，或场景为4且场景码不是10903时适用
        if (intercept == InterceptSceneUtils.TYPE_WI_INTERNATIONAL_INTERCEPT){
            // The eighteen listed codes are checked first, and scene only matters in the last
            // clause. Examples: scene 5 with code 10800 gives true, and scene 4 with 10903 gives
            // false. Scene 4 with a null code gives true, because equals with null is false and
            // its negation is true.
            return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11400")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11407")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11401")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11402")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11403")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11404")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11405")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11406")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10800")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10901")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10600")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10602")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10603")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10604")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10200")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10201")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10100")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12000")
                    || (scene == 4
                    && !TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10903"));
        }
        // Six scenes including 3 and 13.
        if (intercept == InterceptSceneUtils.TYPE_HIGH_LOSS){
            return scene == 12 || scene == 4 || scene == 14 || scene == 16 || scene == 3 || scene == 13;
        }
        // Four scenes: 1, 2, 4 and 14.
        if (intercept == InterceptSceneUtils.TYPE_SPECIAL_COLD_INTERCEPT){
            return scene == 4 || scene == 14 || scene == 1 || scene == 2;
        }
        // Scene is ignored and twenty-three codes qualify. Unlike the previous string block, 10903
        // is accepted here, and 10601 and 10900 appear only in this list.
        if (intercept == InterceptSceneUtils.TYPE_SC_INTERCEPT ||
                intercept == InterceptSceneUtils.TYPE_SOP_STORE_GOODS){
            return TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11400")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11407")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11401")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11402")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11403")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11404")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11405")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "11406")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10901")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10900")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10902")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10903")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10904")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10905")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10908")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10906")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10600")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10602")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10601")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10603")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10200")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10201")
                    || TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12000");
        }

        // Reached when no block matched. TYPE_NORMAL, codes such as 89 that no block tests, and
        // any other int, for example 22 or -1, all return false in every scene.
        return false;
    }

}
