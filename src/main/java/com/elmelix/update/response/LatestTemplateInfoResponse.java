package com.elmelix.update.response;

import java.util.List;

/**
 * 获取打印模板信息
 */
public class LatestTemplateInfoResponse {

    /**
     * 返回结果状态
     */
    public boolean success;

    /**
     * 最新打印模板信息
     */
    public List<TemplateBean> obj;
}
