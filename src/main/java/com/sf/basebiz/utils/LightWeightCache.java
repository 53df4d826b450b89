/*
 * Keeps the last volume-weight and input-volume strings in static fields for the process lifetime
 * only; both getters return null until set and again after clearLastData.
 */
package com.sf.basebiz.utils;

/**
 * 内存缓存（不能缓存大的数据）
 */
public class LightWeightCache {
    
    private static String sLastVolumeWeight;
    private static String sLastInputVolume;
    
    public static String getLastInputVolume() {
        return sLastInputVolume;
    }
    
    public static String getLastVolumeWeight() {
        return sLastVolumeWeight;
    }
    
    public static void setLastInputVolume(String lastInputVolume) {
        sLastInputVolume = lastInputVolume;
    }
    
    public static void setLastVolumeWeight(String lastVolumeWeight) {
        sLastVolumeWeight = lastVolumeWeight;
    }
    
    public static void clearLastData() {
        sLastVolumeWeight = null;
        sLastInputVolume = null;
    }
}
