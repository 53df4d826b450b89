/*
 * Holds shared constants for the problem-item flow. String constants hold reason, category and
 * scene codes; int constants hold selection levels and input-change flags, and callers compare
 * both kinds by value. Several groups share the same text or number. Scene code "8" matches
 * SELECT_SCENE_8, and "4" serves both COMPLAINT_REASON_4 and the other-reason node, so a value
 * alone does not tell which group it came from.
 */
package com.sf.leafnet.constants;

public class Category {

    /**
     * 问题超重超规原因
     */
    public static final String COMPLAINT_REASON_1 = "1";
    /**
     * Reason codes are compared as strings; "10" is one two-character code, not a number.
     */
    public static final String COMPLAINT_REASON_2 = "2";
    public static final String COMPLAINT_REASON_3 = "3";
    public static final String COMPLAINT_REASON_4 = "4";
    public static final String COMPLAINT_REASON_5 = "5";
    public static final String COMPLAINT_REASON_6 = "6";
    public static final String COMPLAINT_REASON_7 = "7";
    public static final String COMPLAINT_REASON_8 = "8";
    public static final String COMPLAINT_REASON_9 = "9";
    public static final String COMPLAINT_REASON_10 = "10";

    //问题件分类：破损
    public static final String DAMAGE_TYPE = "61";
    //问题件分类：遗失
    public static final String LOST_TYPE = "63";
    //问题件分类：操作错误
    public static final String OPERATION_TYPE = "60";



    /**
     * 问题件类型的键
     */
    public static final String PROBLEM_SELECT_TYPE = "problem_select_type";


    /**
     * 类常量,在此值中做加法，不能和其它的值重复，否则会出现问题
     */
    public static final int SELECT_TYPE = 0;
    /**
     * Selection keys use 0, 1 and 11 to 16, while the scene levels below take 3 to 10, so all int
     * selection values stay distinct as the note above requires.
     */
    public static final int SELECT_REASON = 1;
    public static final int SELECT_SEND_TYPE = 11;
    public static final int SELECT_FINDLINKS_TYPE = 12;
    public static final int SELECT_OUTER_PACKING_TYPE = 13;
    public static final int SELECT_SEND_GOODS_TYPE = 14;
    public static final int SELECT_PACKING_STANDARD_TYPE = 15;
    public static final int SELECT_UNQUALIFIED_REASON = 16;

    /**
     * Scene levels 3 to 10 fill the gap between SELECT_REASON and SELECT_SEND_TYPE; 2 is not
     * assigned.
     */
    public static final int SELECT_SCENE_3 = 3;
    public static final int SELECT_SCENE_4 = 4;
    public static final int SELECT_SCENE_5 = 5;
    public static final int SELECT_SCENE_6 = 6;
    public static final int SELECT_SCENE_7 = 7;

    //第8层：量方超重标准场景
    public static final int SELECT_SCENE_8 = 8;
    //第9层：计泡超规标准场景
    public static final int SELECT_SCENE_9 = 9;
    //第10层：价值标准场景
    public static final int SELECT_SCENE_10 = 10;

    /**
     * Change flags start at 100, above every selection value, and skip 102.
     */
    public static final int ET_CHANGE_FLAG_1 = 100;
    public static final int ET_CHANGE_FLAG_2 = 101;
    public static final int ET_CHANGE_FLAG_3 = 103;
    public static final int ET_CHANGE_FLAG_4 = 104;
    public static final int ET_CHANGE_FLAG_5 = 105;
    /**
     * Flags 106 to 110 each name one input field: weight, length, width, height or worth.
     */
    public static final int ET_CHANGE_FLAG_WEIGHT = 106;
    public static final int ET_CHANGE_FLAG_LENGTH = 107;
    public static final int ET_CHANGE_FLAG_WIDTH = 108;
    public static final int ET_CHANGE_FLAG_HEIGHT = 109;
    public static final int ET_CHANGE_FLAG_WORTH = 110;


    /**
     * 场景编码
     */
    //量方超重标准场景：重量超标
    public static final String SELECT_WEIGHT_SCENE = "8";
    //计泡超规标准场景：体积超标
    public static final String SELECT_VOLUME_SCENE = "9";
    //价值标准场景
    public static final String SELECT_WORTH_SCENE = "10";
    //没标准场景
    public static final String SELECT_NOT_STANDARD_SCENE = "11";
    //裸包装场景
    public static final String SELECT_BARE_BACK_PACKING_SCENE = "12";
    //外包装不规标准
    public static final String SELECT_OUTER_PACKING_NOT_STANDARD_SCENE = "13";
    //异常：其他公司标识
    public static final String SELECT_ABNORMAL_OTHER_COM_LOGO_SCENE = "34";
    //内包装不规标准
    public static final String SELECT_INNER_PACKING_NOT_STANDARD_SCENE = "14";

    //三级节点场景：其他原因
    public static final String SELECT_ABNORMAL_OTHER_REASON = "4";

    /**
     * 问题单信息 -- 图片
     */
    public static final String PICTURE = "picture";
}
