/*
 * Unchecked, so callers are not forced to catch it. It carries only a message.
 */
package com.sf.shiva.oms.csm.utils.common.exception;

/**
 * NS配置缓存未初始化
 */
public class NotInitCacheException extends RuntimeException {

    public NotInitCacheException(String message) {
        super(message);
    }
}
