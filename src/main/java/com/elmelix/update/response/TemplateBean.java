package com.elmelix.update.response;

/**
 * 模板缓存数据信息实体类
 */

public class TemplateBean {

    /**
     * 目标对应的模板code值
     */
    public String templateCode;

    /**
     * 模板内容
     */
    public String content;

    /**
     * 模板类型
     */
    public String templateType;

    /**
     * 模板版本信息
     */
    public String version;
}
