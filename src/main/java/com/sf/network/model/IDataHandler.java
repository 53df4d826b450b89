package com.sf.network.model;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

/**
 * <p> 数据处理类
 */
public interface IDataHandler {
        /**
         * 需要确认的sdk消息
         */
    byte TYPE_SDK_CONFIRM_MSG = 0;//0为sdk的
        /**
         * 需要确认的app消息,包括alias推送消息
         */
    byte TYPE_APP_CONFIRM_MSG = 1;//1为app的
    /**
     * 不需要确认的sdk消息
     */
    byte TYPE_SDK_NO_CONFIRM_MSG = 10;//10为sdk内部的
    /**
     * 不需要确认的app的消息，包括tags消息
     */
    byte TYPE_APP_NO_CONFIRM_MSG = 11;//11为app的
    /**
     * sdk内部重连
     */
    byte TYPE_SDK_TO_RECONN = 100;

    /**
     * 处理接收数据
     */
    void handlePushMessage(MqttPushMessage message);
}
