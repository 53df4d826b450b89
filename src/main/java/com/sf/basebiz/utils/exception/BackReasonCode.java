/*
 * Holds numeric reason codes as int constants whose names end in their own value; for example,
 * BACK_REASON_CODE_18 equals 18. BackReasonUtil keys its display texts by these values.
 * WowWhiteGlovesInterceptUtils passes BACK_REASON_CODE_18 both as a scene key and as the code in
 * its callbacks.
 */
package com.sf.basebiz.utils.exception;

/**
 * The values are not contiguous (there is no 2, 10 or 13, among others) and they jump from 133 to
 * 400, so they cannot be walked as a range. BackReasonUtil registers a text for every value
 * declared here except 85 and 97. For those two, its lookup reports no exception code and returns
 * an empty name.
 */
public class BackReasonCode {

    /**
     * 超照收/发
     */
    public static final int BACK_REASON_CODE_0 = 0;

    /**
     * 重复受/发
     */
    public static final int BACK_REASON_CODE_1 = 1;

    /**
     * 重量不符
     */
    public static final int BACK_REASON_CODE_3 = 3;

    /**
     * 尺寸不符
     */
    public static final int BACK_REASON_CODE_4 = 4;

    /**
     * 扫错货
     */
    public static final int BACK_REASON_CODE_5 = 5;

    /**
     * 未收齐
     */
    public static final int BACK_REASON_CODE_6 = 6;

    /**
     * 不在放行清单内
     */
    public static final int BACK_REASON_CODE_7 = 7;

    /**
     * 该单已更新
     */
    public static final int BACK_REASON_CODE_8 = 8;

    /**
     * 少货
     */
    public static final int BACK_REASON_CODE_9 = 9;

    /**
     * 单号错误
     */
    public static final int BACK_REASON_CODE_11 = 11;

    /**
     * 签收差错
     */
    public static final int BACK_REASON_CODE_12 = 12;

    /**
     * 单件操作
     */
    public static final int BACK_REASON_CODE_14 = 14;

    /**
     * 改发货
     */
    public static final int BACK_REASON_CODE_15 = 15;

    /**
     * 延期派送
     */
    public static final int BACK_REASON_CODE_16 = 16;

    /**
     * 已收货物
     */
    public static final int BACK_REASON_CODE_17 = 17;

    /**
     * WOW主推白手套运单
     */
    public static final int BACK_REASON_CODE_18 = 18;

    /**
     * 4小时内预出
     */
    public static final int BACK_REASON_CODE_19 = 19;

    /**
     * 航班中转
     */
    public static final int BACK_REASON_CODE_20 = 20;

    /**
     * 不在发出清单内
     */
    public static final int BACK_REASON_CODE_21 = 21;

    /**
     * 前置单拦截
     */
    public static final int BACK_REASON_CODE_22 = 22;

    /**
     * 禁运物品
     */
    public static final int BACK_REASON_CODE_23 = 23;

    /**
     * 不装卸
     */
    public static final int BACK_REASON_CODE_24 = 24;

    /**
     * 前置物品分类
     */
    public static final int BACK_REASON_CODE_25 = 25;

    /**
     * 体积重量异常
     */
    public static final int BACK_REASON_CODE_29 = 29;

    /**
     * 收货网点未开通航空业务
     */
    public static final int BACK_REASON_CODE_30 = 30;

    /**
     * 丢失处理
     */
    public static final int BACK_REASON_CODE_31 = 31;

    /**
     * 延误处理
     */
    public static final int BACK_REASON_CODE_32 = 32;

    /**
     * 下个站点用不同交接清单
     */
    public static final int BACK_REASON_CODE_35 = 35;

    /**
     * 不在提货清单内
     */
    public static final int BACK_REASON_CODE_44 = 44;

    /**
     * 派件清单无此件
     */
    public static final int BACK_REASON_CODE_46 = 46;

    /**
     * 该件有问题件
     */
    public static final int BACK_REASON_CODE_55 = 55;

    /**
     * 距发车时间不足
     */
    public static final int BACK_REASON_CODE_58 = 58;

    /**
     * 非营业网点交接
     */
    public static final int BACK_REASON_CODE_64 = 64;

    /**
     * 该件称重超标
     */
    public static final int BACK_REASON_CODE_65 = 65;

    /**
     * 不该由本处理的件
     */
    public static final int BACK_REASON_CODE_66 = 66;

    /**
     * 扫描未交接的件
     */
    public static final int BACK_REASON_CODE_67 = 67;

    /**
     * 取货地址不明不交接
     */
    public static final int BACK_REASON_CODE_71 = 71;

    /**
     * 地址不明不交接
     */
    public static final int BACK_REASON_CODE_72 = 72;

    /**
     * 邮编不在范围内不交接
     */
    public static final int BACK_REASON_CODE_74 = 74;

    /**
     * 递送联有签收不交接
     */
    public static final int BACK_REASON_CODE_77 = 77;

    /**
     * 对方要求异常处理
     */
    public static final int BACK_REASON_CODE_79 = 79;

    /**
     * 多单号包含货件
     */
    public static final int BACK_REASON_CODE_82 = 82;

    /**
     * 路由表未开通
     */
    public static final int BACK_REASON_CODE_83 = 83;

    /**
     * 国际件路由表未完善
     */
    public static final int BACK_REASON_CODE_84 = 84;

    /**
     * 特殊运单异常
     */
    public static final int BACK_REASON_CODE_85 = 85;

    /**
     * 迟送件
     */
    public static final int BACK_REASON_CODE_88 = 88;

    /**
     * 保险产品和货物不符
     */
    public static final int BACK_REASON_CODE_90 = 90;

    /**
     * 非营业网点交接(家校件拦截)
     */
    public static final int BACK_REASON_CODE_95 = 95;

    /**
     * 收件客户免费退货
     */
    public static final int BACK_REASON_CODE_97 = 97;

    /**
     * 请选择原因-非业务异常
     */
    public static final int BACK_REASON_CODE_100 = 100;

    /**
     * 未揽收
     */
    public static final int BACK_REASON_CODE_105 = 105;

    /**
     * 已回退
     */
    public static final int BACK_REASON_CODE_106 = 106;

    /**
     * 未发车不交接
     */
    public static final int BACK_REASON_CODE_109 = 109;

    /**
     * 包裹定义信息缺失
     */
    public static final int BACK_REASON_CODE_116 = 116;

    /**
     * These three carry no description of their own; BackReasonUtil registers texts for them under
     * its hidden group. Like the others they are compile-time constants, so callers compile the
     * literal value into their own code.
     */
    public static final int BACK_REASON_CODE_131 = 131;
    public static final int BACK_REASON_CODE_132 = 132;
    public static final int BACK_REASON_CODE_133 = 133;

    /**
     * 单货不同站
     */
    public static final int BACK_REASON_CODE_400 = 400;

    /**
     * 单货卸载不同站
     */
    public static final int BACK_REASON_CODE_401 = 401;

    /**
     * 单货交接不同站
     */
    public static final int BACK_REASON_CODE_402 = 402;

    /**
     * The private constructor keeps the class to its static constants; no instance can be created
     * from outside.
     */
    private BackReasonCode() {
    }
}
