package com.elmelix.update.response;

/**
 * 模板接口返回的资源包信息
 */
public class ResourcePkgInfos {

    /**
     * 资源类型
     */
    public String resourceType;

    /**
     * 资源版本
     */
    public String version;

    /**
     * 资源包下载地址
     */
    public String resourceUrl;

    /**
     * 资源包MD5值
     */
    public String md5;
}
