package com.sf.leafnet.print.constants;

/**
 * 打印的模板的样式设定
 */
public class PrintStyleConstants {


    /**
     * 默认的左边边距
     */
    public static final int DEFAULT_MARGIN_LEFT = 24;

    /**
     * 换行
     */
    public static final String ENTER_CHAR = "\n";

    /**
     * 空格
     */
    public static final String BLANK_CHAR = " ";

    /**
     * 空内容
     */
    public static final String EMPTY_CHAR = "null";

    /**
     * 破折号(-)
     */
    public static final String LINE_CHAR = "-";

    /**
     * 顿号(、)
     */
    public static final String PAUSE_CHAR = "、";

    /**
     * 半角符号：/
     */
    public static final String SLASH_CHAR = "/";

    /**
     * 半角符号：:
     */
    public static final String COLON_CHAR = ":";


}
