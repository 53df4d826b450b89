/*
 * Serializable container whose two empty nested types group service items and service waybill
 * data.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 客户需求：服务项与服务运单信息
 */
public class CustomerDemandRespBean implements Serializable {

    public static class ServiceResp implements Serializable {
    }

    public static class ServiceWaybillInfo implements Serializable {
    }
}
