/*
 * Public-field container for one print job: system code, command and printer type, encrypt flag,
 * common data as a string, and per-template items.
 */
package com.elmelix.feature.bean;

import java.util.List;

public class FullBizData {
    /**
     * 系统
     */
    public String sysCode;
    /**
     * 业务打印分类
     */
    public String commandType;
    /**
     * 打印机类型
     */
    public String printerType;
    /**
     * 加密标识
     */
    public String encryptFlag;
    /**
     * 通用的数据
     */
    public String commonDataBean;
    /**
     * 打印的模板数据
     */
    public List<ItemBizData> templateDatas;
}
