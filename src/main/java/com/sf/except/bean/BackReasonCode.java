/*
 * Holds integer reason codes for sending an item back, each as a static final int with its meaning
 * noted beside it. The class has no instances or behaviour; callers compare their code values
 * against these constants.
 */
package com.sf.except.bean;

public class BackReasonCode {

    /**
     * The private constructor stops instantiation, so the constants are reached only through the
     * class name.
     */
    private BackReasonCode() {

    }

    /**
     * These are compile-time constants, so Java inlines their values into callers. Changing a
     * value here affects callers only after they are recompiled.
     */
    public static final int BACK_REASON_CODE_0 = 0;//串号
    public static final int BACK_REASON_CODE_1 = 1;//外箱包装轻微磨损，纸板内箱破损
    public static final int BACK_REASON_CODE_3 = 3;//收货人拒绝接货
    /**
     * The codes are not contiguous and are not declared in numeric order; for example 46 comes
     * after 58, and 100 comes after 109. A switch must list each value it handles explicitly.
     */
    public static final int BACK_REASON_CODE_4 = 4;//网点原因遗漏未派
    public static final int BACK_REASON_CODE_5 = 5;//货物破损、缺少商品、串货等引发的客户投诉
    public static final int BACK_REASON_CODE_6 = 6;//非运输保单特色包裹造成的破损
    public static final int BACK_REASON_CODE_7 = 7;//加盟特色业务，盖楼镭图
    public static final int BACK_REASON_CODE_8 = 8;//高线商超仓服务
    /**
     * Some descriptions repeat under different values: 9 and 22 share one, as do 1 and 21, and 55
     * and 63. A caller that needs a particular meaning must match on the number, not the text.
     */
    public static final int BACK_REASON_CODE_9 = 9;//拒收
    public static final int BACK_REASON_CODE_11 = 11;//破损
    public static final int BACK_REASON_CODE_12 = 12;//盖楼镭图
    public static final int BACK_REASON_CODE_14 = 14;//疑似可疑件
    public static final int BACK_REASON_CODE_15 = 15;//易损件填充不符合要求
    public static final int BACK_REASON_CODE_16 = 16;//加固，打包不规范
    public static final int BACK_REASON_CODE_17 = 17;//未按要求使用泡沫箱
    public static final int BACK_REASON_CODE_18 = 18;//信息不全
    public static final int BACK_REASON_CODE_19 = 19;//无人接待或当面拒收或者置之未理等
    public static final int BACK_REASON_CODE_20 = 20;//其他快递丢失或破损的
    public static final int BACK_REASON_CODE_21 = 21;//外箱包装轻微磨损，纸板内箱破损
    /**
     * This value is 211, a separate code from 21 and not a sub-case of it in any numeric sense.
     */
    public static final int BACK_REASON_CODE_211 = 211;//未按要求使用泡沫箱（不含409和208元）
    public static final int BACK_REASON_CODE_22 = 22;//拒收
    public static final int BACK_REASON_CODE_23 = 23;//旧包装退回
    public static final int BACK_REASON_CODE_24 = 24;//外箱及首末尾两端完好，中间严重压扁变形
    public static final int BACK_REASON_CODE_25 = 25;//外箱及首末尾两端完好，中间轻微变形（轻微按压感）
    public static final int BACK_REASON_CODE_29 = 29;//已检查无嫌疑遗漏
    public static final int BACK_REASON_CODE_30 = 30;//货物包装破损
    public static final int BACK_REASON_CODE_31 = 31;//包装风险
    public static final int BACK_REASON_CODE_32 = 32;//遗忘件风险
    public static final int BACK_REASON_CODE_35 = 35;//短驳审视
    public static final int BACK_REASON_CODE_44 = 44;//仓库审视
    public static final int BACK_REASON_CODE_55 = 55;//针对血样或检体样本的运单
    public static final int BACK_REASON_CODE_58 = 58;//奢侈品
    public static final int BACK_REASON_CODE_46 = 46;//其他风险
    public static final int BACK_REASON_CODE_155 = 155;//文件箱修复被打回
    public static final int BACK_REASON_CODE_601 = 601;//正常件
    public static final int BACK_REASON_CODE_661 = 661;//面单再生纸
    public static final int BACK_REASON_CODE_63 = 63;//针对血样或检体样本的运单
    public static final int BACK_REASON_CODE_64 = 64;//收件方要求返仓相关件
    public static final int BACK_REASON_CODE_65 = 65;//高价值
    public static final int BACK_REASON_CODE_66 = 66;//收件人取消约定送货时间
    public static final int BACK_REASON_CODE_67 = 67;//应收件人取消订单
    public static final int BACK_REASON_CODE_71 = 71;//收件人地址尾号为奇数(总部管控)
    public static final int BACK_REASON_CODE_72 = 72;//工单未妥投返仓
    public static final int BACK_REASON_CODE_73 = 73;//收件人终止合约
    public static final int BACK_REASON_CODE_74 = 74;//收件方要求返仓
    public static final int BACK_REASON_CODE_75 = 75;//当天最后一次派不妥返仓
    public static final int BACK_REASON_CODE_77 = 77;//收件方已取消
    public static final int BACK_REASON_CODE_79 = 79;//集团可能件、重复单
    public static final int BACK_REASON_CODE_82 = 82;//未妥投返仓
    public static final int BACK_REASON_CODE_83 = 83;//打印面单下错包装
    public static final int BACK_REASON_CODE_84 = 84;//面单张贴错误
    public static final int BACK_REASON_CODE_85 = 85;//中转志错误
    public static final int BACK_REASON_CODE_88 = 88;//面单错误、BOX单漏维护
    public static final int BACK_REASON_CODE_90 = 90;//集团可疑件
    public static final int BACK_REASON_CODE_92 = 92;//重复下单
    public static final int BACK_REASON_CODE_95 = 95;//客户主动要求
    public static final int BACK_REASON_CODE_97 = 97;//包裹包装非官方,违禁品罚款
    public static final int BACK_REASON_CODE_400 = 400;//单件重量未达到维护重量标准,或未与预录重量差异大
    public static final int BACK_REASON_CODE_401 = 401;//官方箱封条破损或无封条的官方箱
    public static final int BACK_REASON_CODE_402 = 402;//单件已使用加固纸箱体积>20%,需退回重新打包
    /**
     * Like every other constant here, 105 is only a number to compare against; nothing in this
     * class gives it behaviour.
     */
    public static final int BACK_REASON_CODE_105 = 105;
    public static final int BACK_REASON_CODE_106 = 106;//原包裝单,退回重新包装
    public static final int BACK_REASON_CODE_109 = 109;//三角转运错件
    public static final int BACK_REASON_CODE_100 = 100;//包装漏标了易损品标识
    public static final int BACK_REASON_CODE_116 = 116;//建议停止寄件
    public static final int BACK_REASON_CODE_117 = 117;//冻品订单已装车
    /**
     * Codes 131, 132 and 133 share the same leading category text and differ only in the feedback
     * type after the "#".
     */
    public static final int BACK_REASON_CODE_132 = 132;//月结卡码标签纸错误",反馈类型#文件箱下错打印机导致快递包装非官方标识5元/票
    public static final int BACK_REASON_CODE_133 = 133;//月结卡码标签纸错误",反馈类型#快递包装单的面单误粘贴在文件箱上导致快递包装非官方标识5元/票
    public static final int BACK_REASON_CODE_131 = 131;//月结卡码标签纸错误",反馈类型#快递包装单损坏,需使用文件箱包装,导致快递包装非官方标识5元/票
    public static final int BACK_REASON_CODE_138 = 138;//明显不符合包装

}
