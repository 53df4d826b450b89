package com.elmelix.update.response;

/**
 * 上传版本资源实体类
 */
public class ResUpdateInfoBean {


    /**
     * 版本号
     */
    public String version;

    /**
     * 资源类型
     */
    public String resourceType;

    /**
     * 有参构造器
     *
     * @param resourceType 资源类型
     * @param version      版本号
     */
    public ResUpdateInfoBean(String resourceType, String version) {
        // Arguments arrive as (resourceType, version), the reverse of the field declaration order.
        this.resourceType = resourceType;
        this.version = version;
    }

    /**
     * 无参构造器
     */
    public ResUpdateInfoBean() {
    }

}
