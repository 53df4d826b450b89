/*
 * Builds the fields shared by request bodies: the current operator, organization and city codes
 * read from UserInfo, plus a fresh request id. Each call returns a new mutable map, so a caller
 * can add its own fields without affecting others.
 */
package com.sf.basebiz.base;

import com.sf.basebiz.constant.UserInfo;

import java.util.HashMap;
import java.util.UUID;

/**
 * model层基类
 */
public abstract class BaseModelImpl {

    private String getRequestId() {
        String requestId = UUID.randomUUID().toString();
        // A UUID string is 36 characters with 4 hyphens; stripping them gives 32 hex characters,
        // different for each request.
        requestId = requestId.replaceAll("-", "");
        return requestId;
    }

    /**
     * the basic params of request.body
     */
    public HashMap<String, Object> getBaseBodyMap() {

        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("cityCode", UserInfo.getCityCode());
        bodyMap.put("requestId", getRequestId());
        return bodyMap;
    }

}
