/*
 * Wraps a String-to-String map in a Serializable holder; serialization succeeds only if the Map
 * implementation stored is itself serializable.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
    /**
     * Package-private, so classes in this package can replace it without the accessors.
     */
    Map<String, String> destTaskMap;

    /**
     * map的set、get方法
     */
    public Map<String, String> getDestTaskMap() {
        return destTaskMap;
    }

    public void setDestTaskMap(Map<String, String> destTaskMap) {
        this.destTaskMap = destTaskMap;
    }
}
