/*
 * Groups the resource package entries with the list of configured templates in one response body.
 */
package com.elmelix.update.response;

import java.util.List;

public class TemplateAndResInfoBean {

    /**
     * 资源包地址
     */
    public String resourcePkgInfo;

    /**
     * 资源包
     */
    public List<ResourcePkgInfos> resourcePkgInfos;

    /**
     * 配置的模板
     */
    public List<TemplateInfoBean> configuredTemplates;
}
