/*
 * Holds the integer reason codes for returned or failed shipments as named constants, each
 * labelled in its trailing comment. The private constructor at the end stops instantiation, so the
 * class only groups these values. The numbering has gaps and is not in ascending order, so a new
 * code can go anywhere but must not reuse an existing value.
 */
package com.sf.basebiz.utils;

public class BackReasonCode {
    /**
     * Each field is a compile-time int constant, so Java copies its value into every class that
     * reads it; a changed number reaches a caller only after that caller is recompiled too.
     */
    public static final int BACK_REASON_CODE_0 = 0; // 拒签
    public static final int BACK_REASON_CODE_1 = 1; // 无人签收
    public static final int BACK_REASON_CODE_3 = 3;// 单号有误
    public static final int BACK_REASON_CODE_4 = 4; // 运单不符
    public static final int BACK_REASON_CODE_5 = 5; // 虚假单号
    public static final int BACK_REASON_CODE_6 = 6;// 不愿等待
    public static final int BACK_REASON_CODE_7 = 7;// 禁运品
    public static final int BACK_REASON_CODE_8 = 8; // 有包装ice
    public static final int BACK_REASON_CODE_9 = 9; // 包装不合格
    public static final int BACK_REASON_CODE_11 = 11;// 不愿支付快递费
    public static final int BACK_REASON_CODE_12 = 12;// 外包装破损
    public static final int BACK_REASON_CODE_14 = 14;// 漏液
    public static final int BACK_REASON_CODE_15 = 15;// 进度查询/电话咨询
    public static final int BACK_REASON_CODE_16 = 16;// 不在/通知次日投递
    public static final int BACK_REASON_CODE_17 = 17;// 截单
    public static final int BACK_REASON_CODE_18 = 18;// 地址错误
    public static final int BACK_REASON_CODE_19 = 19;// 地址不存在
    public static final int BACK_REASON_CODE_20 = 20;// 地址不详
    public static final int BACK_REASON_CODE_21 = 21;// 地址拒收
    /**
     * Several codes carry the same label, for example 22 and 23, 63, 64 and 401, 65 and 66, 82 and
     * 84, and 116 and 117; code that checks a reason by its meaning has to test every code in such
     * a group.
     */
    public static final int BACK_REASON_CODE_22 = 22;// 取件
    public static final int BACK_REASON_CODE_23 = 23;// 取件
    public static final int BACK_REASON_CODE_24 = 24;// 三不
    public static final int BACK_REASON_CODE_25 = 25;// 爆件
    public static final int BACK_REASON_CODE_29 = 29;// 其他
    public static final int BACK_REASON_CODE_30 = 30;// 破损
    public static final int BACK_REASON_CODE_31 = 31;// 染污
    public static final int BACK_REASON_CODE_32 = 32;// 短少
    public static final int BACK_REASON_CODE_35 = 35;// 未按指定地点投递
    public static final int BACK_REASON_CODE_55 = 55;// 损坏
    public static final int BACK_REASON_CODE_46 = 46;// 外包装破损
    public static final int BACK_REASON_CODE_44 = 44;// 无人签收
    public static final int BACK_REASON_CODE_58 = 58;// 无人签收代签名
    public static final int BACK_REASON_CODE_63 = 63;// 单号虚假
    public static final int BACK_REASON_CODE_64 = 64;// 单号虚假
    public static final int BACK_REASON_CODE_65 = 65;// 货物丢失
    public static final int BACK_REASON_CODE_66 = 66;// 货物丢失
    public static final int BACK_REASON_CODE_67 = 67;// 运单不符
    public static final int BACK_REASON_CODE_71 = 71;// 其他原因
    public static final int BACK_REASON_CODE_72 = 72;// 超大件
    public static final int BACK_REASON_CODE_74 = 74;// 收件人电话错误
    public static final int BACK_REASON_CODE_77 = 77;//修改支付方式
    public static final int BACK_REASON_CODE_79 = 79;// 修改收寄件人信息
    public static final int BACK_REASON_CODE_82 = 82;// 收方主动要求退回
    public static final int BACK_REASON_CODE_83 = 83;// 已支付 等待上门揽件（待修改）
    public static final int BACK_REASON_CODE_84 = 84;// 收方主动要求退回
    public static final int BACK_REASON_CODE_85 = 85;// 修改寄方电话
    public static final int BACK_REASON_CODE_88 = 88;// 商品已售完
    public static final int BACK_REASON_CODE_90 = 90;// 发件人主动要求退回
    public static final int BACK_REASON_CODE_95 = 95;// 修改收方电话
    public static final int BACK_REASON_CODE_97 = 97;// 客户主动要求退回
    public static final int BACK_REASON_CODE_100 = 100; // 弃件测试
    public static final int BACK_REASON_CODE_105 = 105;//故意滞留-五挂一下
    public static final int BACK_REASON_CODE_106 = 106;//拖乱积压-五挂一下
    public static final int BACK_REASON_CODE_109 = 109;//部分运费/增值服务费未支付
    public static final int BACK_REASON_CODE_116 = 116;//协商折让
    public static final int BACK_REASON_CODE_117 = 117;//协商折让
    public static final int BACK_REASON_CODE_155 = 155;// 虚假赔偿组件
    public static final int BACK_REASON_CODE_400 = 400; // 友商单号
    public static final int BACK_REASON_CODE_401 = 401; // 单号虚假
    public static final int BACK_REASON_CODE_402 = 402; // 无效下单单号

    /**
     * This group comes after 402 rather than in numeric order, so search the whole class before
     * picking a value for a new code.
     */
    public static final int BACK_REASON_CODE_131 = 131;//截单不可恢复
    public static final int BACK_REASON_CODE_132 = 132;//转入进位/卡口单号
    public static final int BACK_REASON_CODE_133 = 133;//截单待外仓重发

    /**
     * Private so the class is used only through its static fields.
     */
    private BackReasonCode() {
    }
}
