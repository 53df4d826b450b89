/*
 * Lists the module tag strings. DebugConfig.reflectFromTags reads every public field of this
 * class. Each public String constant added here therefore becomes a switch key, and the key is the
 * constant's value, not its field name.
 */
package com.sf.leafnet.xlog;

public class ModelTags {
  private ModelTags() {}

  /**
   * 模块标志缩写,由字母、数字组成
   */
  public static final String TAG_SETTING   = "SettingTag";
  /**
   * DebugConfig switches this tag on whatever the printAll argument is.
   */
  public static final String TAG_MAINAPP = "MainAppTag";
  public static final String TAG_LOG2FILE = "Log2FileTag";//记录日志文件

  public static final String TAG_BT_LOCKER = "BtLockerTag";//锁
  /**
   * This value does not follow the "...Tag" pattern. Its switch key is the string as written.
   */
  public static final String TAG_WIFIPRINTER = "TAG_WIFIPRINTER";
  public static final String TAG_DBRES = "DbresTag";
  public static final String TAG_SCAN = "ScanTag";//扫描
  public static final String TAG_BASEBIZ = "BasebizTag";
  public static final String TAG_EXCEPT_REPORT = "ExceptReportTag";//异常上报
  public static final String TAG_AUTO_WAREHOUSE = "AutoWarehouseTag"; //自动仓
  public static final String TAG_INTELLI_SORT = "IntelliSortTag"; //智能分拣
  public static final String TAG_BUILD_UNIT = "BuildUnitTag"; //建单模块
  public static final String TAG_HAND_OVER = "HandoverTag"; //交接
}
