/*
 * Shared string keys, each a public static final compile-time constant, so code that stores a
 * value and code that reads it back name the same literal. The values mix camelCase, snake_case
 * and single words, so callers should use the constant rather than retype the text. Every value in
 * the class is distinct, so no two of these keys overwrite each other in one map or bundle. The
 * compiler inlines such constants into callers, so changing a value here reaches only code that is
 * recompiled against it.
 */
package com.sf.offline.constants;

/**
 * @描述 跳转键值
 */
public class IntentKey {
    /** 运单号 */
    public static final String WAYBILL_NO = "waybillNo";

    /** 修改后的运单号 */
    public static final String NEW_WAYBILL_NO = "newWaybillNo";

    /** 增值服务编码 */
    public static final String CODE = "code";

    /** 卸货目的地 */
    public static final String DEST_DEPT_CODE = "destDeptCode";

    /** 组包后的批次号 */
    public static final String BACK_CODE_BATCH = "back_code_batch";

    /** 组包后的集包号 */
    public static final String BACK_BUILD = "back_build";

    /** 异常编码 */
    public static final String EXCEPT_MARK_CODE = "except_mark_code";

    /** 异常原因 */
    public static final String REASON = "reason";

    /** 货物类型 */
    public static final String PRODUCT_TYPE = "productType";

    /** 异常列表类型 */
    public static final String EXCEPT_TYPE = "exceptType";

    /** 点击音频预览进来 */
    public static final String EXCEPT_TYPE_ZERO = "exceptTypeZero";

    /** 异常搜索列表 */
    public static final String EXCEPT_INTENT_ACT = "exceptIntentAct";

    /** 剔除【选择址】 */
    public static final String EXCEPT_SELECT_ADDRESS = "exceptSelectAddress";

    /** 异常列表选择的单号 */
    public static final String EXCEPT_LIST_CODE = "except_list_code";
    /**
     * This key and the three after it have no doc comment, so the literal value is the only
     * contract between the writer and the reader.
     */
    public static final String EXCEPT_DETAIL_BEAN = "except_detail_bean";
    /**
     * Short generic values such as "time" and "remark" collide with any other key of the same text
     * placed in the same container, so they must stay unique there.
     */
    public static final String TIME = "time";
    public static final String REMARK = "remark";
    public static final String EXCEPT_SUB_MOM_BEAN = "except_sub_mom_bean";

    /** 货物类型选择 */
    public static final String PRODUCT_TYPE_SELECT = "product_type_select";

    /** 查看补打列表数据 */
    public static final String POSITION = "position";
    public static final String REASON_DESC = "reason_desc";
    /** 补打的类型 */
    public static final String PRINT_TYPE = "print_type";
    /** 打印的标签信息 */
    public static final String TYPE_PRINT_MESSAGE = "message_print";

    /** 查看补打离线未匹配数据 */
    public static final String TYPE_NO_SINGLE_TEMP_DATA = "no_single_temp_data";
    /** 查看补打离线未匹配数据跳转传入的类型 */
    public static final String TYPE_NO_SINGLE_JUMP = "type_no_single_jump";
    /** 离线未匹配以及以及未匹配数据跳转传入的参数 */
    public static final String TYPE_NO_SINGLE_DATA = "no_single_data";
    /** 离线未匹配以及以及汇集扫描数据跳转传入的参数 */
    public static final String TYPE_NO_SINGLE_MATCH_DATA = "no_single_match_data";
    /** 是否从称重翻包界面进入汇集列表界面 */
    public static final String TYPE_WEIGHT_AUDIT_FLIP_VOLUME_LIST = "type_weight_audit_flip_volume_list";
    /** 是否跳转称重翻包界面的Tag */
    public static final String TYPE_WEIGHT_AUDIT_FLIP_WEIGHT = "type_weight_audit_flip_weight";

}
