package com.sf.baseutils;

import java.util.UUID;

/**
 * id 生成工具类
 */
public class IDUtil {

    private IDUtil() {
    }

    /**
     * A fresh random id on every call, e.g. "3f0c6a1e-5b7d-4e2a-9c1f-0d8e2b6a4c11".
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
