/*
 * Public-field record for one template in a print job; area fields and business data stay as raw
 * strings, unparsed here.
 */
package com.elmelix.feature.bean;

public class ItemBizData {
    /**
     * 模板code
     */
    public String templateCode;
    /**
     * 自定义模板code
     */
    public String customTemplateCode;
    /**
     * 模板内容类型
     */
    public String templateType;
    /**
     * 模板版本号
     */
    public String templateVersion;
    /**
     * 区域字段数据
     */
    public String areas;
    /**
     * 各业务数据
     */
    public String individualDataBean;
}
