/*
 * Holds one downloadable resource package entry: its URL, MD5 digest, version and resource type,
 * plus a check that the entry is complete before it is used.
 */
package com.elmelix.update.response;

import android.text.TextUtils;

/**
 * 更新资源包所要下载数据的实体类
 */
public class ResZipInfoBean {

    /**
     * 服务器返回的目标对应的请求的url
     */
    public String resourceUrl;

    /**
     * 下载资源包后对应的MD5值
     */
    public String md5;

    /**
     * 对应的版本校验
     */
    public String version;

    /**
     * 资源类型
     */
    public String resourceType;

    /**
     * Returns true only when url, md5 and version are non-empty and resourceType is exactly one of
     * the four accepted values; a null type fails too, because TextUtils.equals of null and a
     * literal is false.
     */
    public boolean isValidate() {
        if (TextUtils.isEmpty(resourceUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (!TextUtils.equals(resourceType, "image")
                && !TextUtils.equals(resourceType, "icon")
                && !TextUtils.equals(resourceType,"commonIcon")
                && !TextUtils.equals(resourceType, "encrypt")) {
            return false;
        }
        return true;
    }
}
