/*
 * Holds string keys naming UI actions, grouped for task handling, detention items, marking, and
 * visitor investigation pages. Each value equals its own field name, so the key can be read back
 * from the constant.
 */
package com.sf.basebiz.utils;

/**
 * Interface fields are implicitly public static final, so these values cannot be reassigned
 * despite lacking final, and classes implementing GatherUI can use them unqualified.
 */
public interface GatherUI {
    /**任务处理*/
    public static String uiClickHandleTask = "uiClickHandleTask";
    /**滚动到顶部*/
    public static String uiScrollTop = "uiScrollTop";
    /**扫单号处理全部类型页*/
    public static String uiScanWaybill = "uiScanWaybill";
    /**全部类型选择*/
    public static String uiSelectGlobal = "uiSelectGlobal";
    /**打开/关闭 扫码*/
    public static String uiOpenOrCloseScan = "uiOpenOrCloseScan";
    /**定制项*/
    public static String uiElseException = "uiElseException";
    /**点击进入该子任务*/
    public static String uiTaskChildClick = "uiTaskChildClick";
    /**切换权限*/
    public static String clickChildType = "clickChildType";
    /**查看异常列表*/
    public static String clickExceptionBus = "clickExceptionBus";
    /**点击记录列表*/
    public static String clickMarkList = "clickMarkList";
    /**app bar close*/
    public static String clickAppbarClose = "clickAppbarClose";
    /**app bar function text*/
    public static String functionText = "functionText";

    //扣件-----------------------
    /**扣件分类*/
    public static String uiDetention = "uiDetention";
    /**扣件分类某一类*/
    public static String uiDetentionChild = "uiDetentionChild";
    /**扣件待处理*/
    public static String uiDetentionNeedHandle = "uiDetentionNeedHandle";
    /**扣件待打印*/
    public static String uiDetentionNeedPrint = "uiDetentionNeedPrint";
    /**扣件待交接*/
    public static String uiDetentionNeedHandover = "uiDetentionNeedHandover";
    /**扣件问题反馈*/
    public static String uiDetentionFeedback = "uiDetentionFeedback";
    /**扣件盘点*/
    public static String uiDetentionInventory = "uiDetentionInventory";
    /**扣件筛选*/
    public static String uiDetentionFilter = "uiDetentionFilter";

    //标记-----------------------
    /**标记入仓*/
    public static String uiMarkWarehouse = "uiMarkWarehouse";
    /**补打面单*/
    public static String uiAdditionalPrint = "uiAdditionalPrint";
    /**标记上传我的*/
    public static String uiUploadMe = "uiUploadMe";

    //调查-----------------------
    /**访客调查跟踪*/
    public static String uiInvestigation = "uiInvestigation";
    /**访客调查跟踪-待处理*/
    public static String uiInvestHandle = "uiInvestHandle";
    /**访客调查跟踪-已完成*/
    public static String uiInvestComplete = "uiInvestComplete";
    /**访客调查跟踪-问题反馈*/
    public static String uiInvestFeedBack = "uiInvestFeedBack";
}
