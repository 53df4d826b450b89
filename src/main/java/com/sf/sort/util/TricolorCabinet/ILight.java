package com.sf.sort.util.TricolorCabinet;

/**
 * One long-lived connection per instance. Each light command writes one frame, and readResponse
 * fills the buffer and returns the byte count.
 */
public interface ILight {

    /**
     * 开单个格口灯
     * @param requestBean
     */
    void openLight(LightRequestBean requestBean);

    /**
     * 关闭单个格口灯
     * @param requestBean
     */
    void closeLight(LightRequestBean requestBean);

    /**
     * 开所有灯
     * @param seconds
     * @param adr
     * @param color
     */
    void openAllLight(int seconds,int adr,ColorEnum color);

    /**
     * 关所有灯
     * @param seconds
     * @param adr
     * @param color
     */
    void closeAllLight(int seconds,int adr,ColorEnum color);

    /**
     * 指定的长连接
     * @param ipAddress
     * @param port
     * @param isForce 是否强制指定的连接和 之前的连接
     */
    void openConnect(String ipAddress,int port,boolean isForce);

    /**
     * 释放长连接
     */
    void closeConnect();

    /**
     * 读取返回结果
     * @return
     * @param responseBytes
     */
    int readResponse(byte[] responseBytes);
}
