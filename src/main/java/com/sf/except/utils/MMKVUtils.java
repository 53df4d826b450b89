package com.sf.except.utils;

/**
 * 异常模块的键值存储：与 com.sf.baseutils.MMKVUtils 同一存储（静态方法继承自它）
 */
public class MMKVUtils extends com.sf.baseutils.MMKVUtils {
}
