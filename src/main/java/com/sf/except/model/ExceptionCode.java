package com.sf.except.model;

public interface ExceptionCode {

    /**
     * 描述：客户发错件登记 	900101
     * 描述：寄方联系方式错误 	900102
     * 描述：收方联系方式错误 	900103
     * 描述：用货物 	900104
     * 描述：上门收件 	900105
     * 描述：物品损坏 	900106
     * 描述：物品短少 	900107
     * 描述：包装问题 	900108
     * 描述：查件功能优化 	900113
     * 描述：件件收优化需求 	900117
     * 描述：催问时效需求 	900118
     * 描述：途中滞留 	900119
     * 描述：收件异常 	900120
     * 描述：收件(客户备注) 需求 	900121
     * 描述：当地香港通关文件补充 	900123
     * 描述：无法上网查询运单 	900128
     * 描述：寄件异常 	900130
     * 描述：叶子狩猎 	900131
     * 描述： 产品服务规划 	900132
     * 描述： 清洁度改造 	900133
     * 描述： 业务异常上报 	900135
     * 描述： 迟到单 	900136
     * 描述： 神州优车 接运单 	900138
     * 描述： 天眼目标运单 	900140
     *       900142： 应该揽收但未揽收  --揽件
     */
    // 包裹损坏和 途中滞留
    String PACKAGEDAMAGED ="900205";
    String ROUTE_BREAK_1 = "1";
    String ROUTE_BREAK_2 = "2";
    int ROUTE_PICTURE_TYPE = 0x54;

    String WRONGPOINTS ="900201";

    public static  final String EXCEPT_CODE_111="111";
    public static  final String EXCEPT_DAMAGE_119="119";

    /** 寄件异常：3 */
    public static final String EXCEPT_CODE_3 = "900101";

    /** 寄件(客户信息错误)
     * -
     */
    public static final String EXCEPT_CODE_4 = "900102";

    /** 寄件(客户信息错误): 5 */
    public static final String EXCEPT_CODE_5 = "900106";

    /** 寄件(客户备注): 7 */
    public static final String EXCEPT_CODE_7 = "900107";
    /** 寄件(客户信息错误): 82 */
    public static final String EXCEPT_CODE_82 = "900104";
    /** 寄件(客户发错件): 11 */
    public static final String EXCEPT_CODE_11 = "900103";

    /** 寄件(客户发错件)：90 */
    public static final String EXCEPT_CODE_90 = "900105";

    /** 寄件(客户发错件)：92 */
    public static final String EXCEPT_CODE_92 = "900208";

    public static final String EXCEPT_CODE_117 = "900226";

    public static final String EXCEPT_CODE_133 = "900227";

    public static final String EXCEPT_CODE_63 = "900134";

    /** 外币管理：46 */
    public static final String EXCEPT_CODE_46 = "900131";
    public static final String EXCEPT_CODE_35 = "900124";
    public static final String EXCEPT_CODE_15 = "900126";
    public static final String EXCEPT_CODE_25 = "900116";
    /** 寄件(客户备注): 79 */
    public static final String EXCEPT_CODE_79 = "900123";
    /** 收件(客户备注): 12 */
    public static final String EXCEPT_CODE_12 = "900121";
    /** 收件(客户备注): 58 */
    public static final String EXCEPT_CODE_58 = "900118";
    /** 收件(做计划)：67 */
    public static final String EXCEPT_CODE_67 = "900114";
    /** 异常管理-服务投诉：17 */
    public static final String EXCEPT_CODE_17 = "900110";
    /** 寄件异常：16、72*/
    public static final String EXCEPT_CODE_72 = "900201";

    public static final String EXCEPT_CODE_16 = "900109";

    public static final String EXCEPT_CODE_22 = "900129";


    /** 物品损坏：116*/
    public static final String EXCEPT_CODE_116 = "900130";
    /** 收件异常：55
     * 新滞留件：900122
     * */
    public static final String EXCEPT_CODE_55 = "900122";
    /** 用货物 74*/
    public static final String EXCEPT_CODE_74 = "900125";

    /** 叶子狩猎：0*/
    public static final String EXCEPT_CODE_0 = "900120";

    /** 催问时效：14*/
    public static final String EXCEPT_CODE_14 = "900119";
    /** 包装问题：65*/
    public static final String EXCEPT_CODE_65 = "900108";

    /**人为延误20 */
    public static final String EXCEPT_CODE_21 = "900113";
    /** 人为延误21
     * 无法上网查询运单*/
    public static final String EXCEPT_CODE_18 = "900111";
    /** 途中滞留 ：106  119 */
    public static final String EXCEPT_CODE_105 = "900128";
    /** 信件问题：83 */
    public static final String EXCEPT_CODE_83 = "900210";
    /** 途中滞留 ：106 、119*/
    public static final String EXCEPT_CODE_95 = "900216";
    /** 收件异常 ：119*/
    public static final String EXCEPT_CODE_119 = "900223";

    /** 件件收优化需求 ：32*/
    public static final String EXCEPT_CODE_32 = "900117";
    public static final String EXCEPT_CODE_77 = "900112";

    public static final String EXCEPT_CODE_84 = "900115";
    
    public static final String EXCEPT_CODE_71 = "900209";

    public static final String EXCEPT_CODE_8 = "900205";

    public static final String EXCEPT_CODE_89 = "89";

    public static final String EXCEPT_CODE_900123 = "900123";

    public static final String EXCEPT_CODE_900132 = "900132";

    public static final String EXCEPT_CODE_900133 = "900133";

    public static final String EXCEPT_CODE_900135 = "900135";

    public static final String EXCEPT_CODE_900136 = "900136";

    public static final String EXCEPT_CODE_900138 = "900138";

    public static final String EXCEPT_CODE_900140 = "900140";

    public static final String EXCEPT_CODE_900142 = "900142";

    public static final String EXCEPT_CODE_900207 = "900207";

    public static final String EXCEPT_CODE_900217 = "900217";

    public static final String EXCEPT_CODE_900220 = "900220";

    public static final String EXCEPT_CODE_900221 = "900221";

    public static final String EXCEPT_CODE_900222 = "900222";
    
    public static final String EXCEPT_CODE_900224 = "900224";

    public static final String EXCEPT_CODE_900225 = "900225";

    public static final String EXCEPT_CODE_900228 = "900228";

    public static final String EXCEPT_CODE_900229 = "900229";

    public static final String EXCEPT_CODE_900230 = "900230";

    public static final String EXCEPT_CODE_900231 = "900231";

    public static final String EXCEPT_CODE_900234 = "900234";

    public static final String EXCEPT_CODE_900235 = "900235";

    public static final String EXCEPT_CODE_900237 = "900237";

    public static final String EXCEPT_CODE_900238 = "900238";

    public static final String EXCEPT_CODE_900239 = "900239";

    public static final String EXCEPT_CODE_900240 = "900240";

    public static final String EXCEPT_CODE_900241 = "900241";

    public static final String EXCEPT_CODE_900242 = "900242";

    public static final String EXCEPT_CODE_900243 = "900243";

    public static final String EXCEPT_CODE_900244 = "900244";

    public static final String EXCEPT_CODE_900245 = "900245";

    public static final String EXCEPT_CODE_900246 = "900246";

    public static final String EXCEPT_CODE_900247 = "900247";

    public static final String EXCEPT_CODE_900248 = "900248";

    public static final String EXCEPT_CODE_900249 = "900249";

    public static final String EXCEPT_CODE_900251 = "900251";

    public static final String EXCEPT_CODE_900253 = "900253";

    public static final String EXCEPT_CODE_900254 = "900254";

    public static final String EXCEPT_CODE_900255 = "900255";

    public static final String EXCEPT_CODE_900256 = "900256";

    public static final String EXCEPT_CODE_900257 = "900257";

    public static final String EXCEPT_CODE_900260 = "900260";

    public static final String EXCEPT_CODE_900261 = "900261";

    public static final String EXCEPT_CODE_900263 = "900263";
    
    public static final String EXCEPT_CODE_900264 = "900264";
    /**
     * 维修件接收检测
     */
    public static final String EXCEPT_CODE_900265 = "900265";
    /**
     * 维修件接收检测异常件处理
     */
    public static final String EXCEPT_CODE_900267 = "900267";
    
    public static final String EXCEPT_CODE_900268 = "900268";

    public static final String EXCEPT_CODE_900269 = "900269";
    
    public static final String EXCEPT_CODE_900270 = "900270";
    
    public static final String EXCEPT_CODE_900271 = "900271";
    
    public static final String EXCEPT_CODE_900273 = "900273";
    
    public static final String EXCEPT_CODE_900274 = "900274";

    public static final String EXCEPT_CODE_900276 = "900276";

    public static final String EXCEPT_CODE_900277 = "900277";
    
    public static final String EXCEPT_CODE_8001 = "8001";

    public static final String EXCEPT_CODE_900279 = "900279";

    public static final String EXCEPT_CODE_900280 = "900280";

    public static final String EXCEPT_CODE_900281 = "900281";

    public static final String EXCEPT_CODE_900282 = "900282";

    public static final String EXCEPT_CODE_900283 = "900283";

    public static final String EXCEPT_CODE_900284 = "900284";

    public static final String EXCEPT_CODE_900285 = "900285";

    public static final String EXCEPT_CODE_900286 = "900286";

    public static final String EXCEPT_CODE_900287 = "900287";
    public static final String EXCEPT_CODE_900288 = "900288";
    public static final String EXCEPT_CODE_900289 = "900289";

    public static final String EXCEPT_CODE_900290 = "900290";

    public static final String EXCEPT_CODE_900294 = "900294";

    public static final String EXCEPT_CODE_900296 = "900296";

    public static final String EXCEPT_CODE_900298 = "900298";

    public static final String EXCEPT_CODE_900300 = "900300";
    
}
