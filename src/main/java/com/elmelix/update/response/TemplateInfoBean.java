/*
 * Describes one configured template by code, name, type and version, without its content.
 */
package com.elmelix.update.response;

public class TemplateInfoBean {

    /**
     * 编码
     */
    public String templateCode;

    /**
     * 名称
     */
    public String templateName;

    /**
     * 类型
     */
    public String templateType;

    /**
     * 模板版本
     */
    public String templateVersion;
}
