/*
 * Carries one locally stored template as four public string fields, read and written directly.
 */
package com.elmelix.update.bean;

public class LocalTemplateBean {
    /** 模板类型 */
    public String templateType;

    /** 模板编码 */
    public String templateCode;

    /** 模板版本 */
    public String templateVersion;

    /** 模板内容 */
    public String templateContent;

}
