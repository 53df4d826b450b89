/*
 * Shared keys and codes for the germicidal flow: the extra under which GermicidalActionActivity
 * returns its outcome, the request code it is started with, outcome codes 1 to 4 read by
 * GermicidalActionUtils.onActivityResult, and the scene flags that choose the dialog text.
 */
package com.sf.basebiz.germicidalaction;

public class GermicidalActionConstant {
    /**
     * 测试地址
     */
    private static final String BASE_URL = "http://test.example/";

    public static final String GERMICIDAL_ACTION_LIST = BASE_URL + "webs/cargo-disinfect/list";

    public static final String GERMICIDAL_ACTION_DETAIL = BASE_URL + "webs/cargo-disinfect/detail";

    public static final String GERMICIDAL_ACTION_LIST_PROD = "https://prod.example/webs/cargo-disinfect/list";


    public static final String SP_KEY_NEED_GERMICIDAL_ACTION = "need_ger_action";

    public static final String RESULT_KEY_GERMICIDAL_ACTION = "ger_action_result";
    //消杀请求code
    public static final int REQ_CODE_GERMICIDAL_ACTION = 0X00008007;

    //不需要进行消杀操作
    public static final int NO_NEED_GERMICIDAL = 0;
    //需要消杀操作
    public static final int NEED_GERMICIDAL = 1;

    /**
     * 消杀结果
     */
    public static final int GERMICIDAL_SUCCESS = 1;
    public static final int GERMICIDAL_FAIL = 2;
    /**
     * onActivityResult treats USER_CANCEL the same as FAIL, so both depend on the intercept
     * switch.
     */
    public static final int GERMICIDAL_USER_CANCEL = 3;
    //自动熔断
    public static final int GERMICIDAL_AUTO_FUSE = 4;

    /**
     * 消杀发生场景 1 卸货 2 拆封
     */
    public static final int GERMICIDAL_SCENE_UNLOAD = 1;
    /**
     * showGermicidalActionDialog uses tip_germicidal_action only for UNSEAL; any other flag,
     * including UNLOAD, gets the unload text.
     */
    public static final int GERMICIDAL_SCENE_UNSEAL = 2;
}
