/*
 * Wraps a string-to-string map of decrypted values; the setter keeps the given map reference and
 * the getter returns that same reference.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description: 解密信息返回Entity
 */
public class DecryptRespBean implements Serializable {

    private Map<String, String> decryptDataMap;

    public Map<String, String> getDecryptDataMap() {
        return decryptDataMap;
    }

    public void setDecryptDataMap(Map<String, String> decryptDataMap) {
        this.decryptDataMap = decryptDataMap;
    }
}
