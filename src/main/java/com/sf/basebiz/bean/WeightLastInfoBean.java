package com.sf.basebiz.bean;

/**
 * The last weighing of a bag.
 */
public class WeightLastInfoBean {
    private String bagDestCode;
    private int weightMod;
    private int weightType;
    private String weight;
    private String lightWeight;
    private String volume;
    private String macAddress;

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public int getWeightMod() {
        return weightMod;
    }

    public void setWeightMod(int weightMod) {
        this.weightMod = weightMod;
    }

    public int getWeightType() {
        return weightType;
    }

    public void setWeightType(int weightType) {
        this.weightType = weightType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLightWeight() {
        return lightWeight;
    }

    public void setLightWeight(String lightWeight) {
        this.lightWeight = lightWeight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
