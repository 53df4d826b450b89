/*
 * Starts license activation on a new thread named dds-activate, so the network call in
 * HttpUtils.activate runs off the caller's thread and this method returns at once.
 */
package com.brivavio.ddscanner.activate;

import android.content.Context;

import com.brivavio.ddscanner.util.HttpUtils;

/**
 * 解码库激活
 */
public class DecodeEngine {

    /**
     * 立即在后台向激活服务申请license；成功时license写入本机，下次初始化时生效
     */
    public static void startImmediatelyActivate(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.activate(context);
            }
        }, "dds-activate").start();
    }
}
