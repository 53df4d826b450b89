package com.sf.basebiz.bean

/**
 * @FileName：com.sf.basebiz.bean;CallNetworkBean
 * @Description ： 功能描述 拨打网络电话bean
 */
data class CallNetworkBean(var waybillNo: String?, var reason: String?, var callType: String?, var phoneNumber: String?)
