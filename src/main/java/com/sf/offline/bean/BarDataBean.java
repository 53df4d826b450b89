/*
 * Holds a set of integer counters for the offline screens: deletion, packing, unseal, seal, load,
 * unload, storage, return, cage, vehicle-change and not-uploaded counts. Each counter has a plain
 * getter and setter, and all start at 0. No counter is derived from another, and the class adds no
 * logic beyond storing values. Unlike the other beans here, it does not implement Serializable.
 */
package com.sf.offline.bean;

public class BarDataBean{
	/**
	 * These five counters carry no description; like the rest, they are independent int values
	 * starting at 0.
	 */
	private int crashCageDelCount;
	private int crashVehicelDelCount;
	private int crashPackageDelCount;
	private int crashLittlePackageCount;
	private int crashUnsealCount;
	private int crashPackageCount;//封发数量
	private int crashChangeVehicleCount;//换装
	private int crashStorehouseCount;//货物入库数目
	private int crashBackhouseCount;//货物回仓数目
	private int crashCageCount;//货物笼车封装数
	private int notUploadCount; //未上传数量
	private int crashLoadCount;//装车数
	private int crashSealCount;//封条数目
	/**
	 * Also starts at 0 and is only read or written through its accessors.
	 */
	private int crashUnloadCount;

    /**
     * Getters return the stored value and setters overwrite it without range checks, so negatives
     * are accepted. Nothing accumulates: a caller that counts up must read, add and set.
     */
    public int getCrashCageDelCount() {
        return crashCageDelCount;
    }

    public void setCrashCageDelCount(int crashCageDelCount) {
        this.crashCageDelCount = crashCageDelCount;
    }

    /**
     * The accessor names keep the field's spelling exactly, so any code that refers to this
     * property must use the same spelling.
     */
    public int getCrashVehicelDelCount() {
        return crashVehicelDelCount;
    }

    public void setCrashVehicelDelCount(int crashVehicelDelCount) {
        this.crashVehicelDelCount = crashVehicelDelCount;
    }

    public int getCrashPackageDelCount() {
        return crashPackageDelCount;
    }

    public void setCrashPackageDelCount(int crashPackageDelCount) {
        this.crashPackageDelCount = crashPackageDelCount;
    }

    public int getCrashLittlePackageCount() {
        return crashLittlePackageCount;
    }

    public void setCrashLittlePackageCount(int crashLittlePackageCount) {
        this.crashLittlePackageCount = crashLittlePackageCount;
    }

    public int getCrashUnsealCount() {
        return crashUnsealCount;
    }

    public void setCrashUnsealCount(int crashUnsealCount) {
        this.crashUnsealCount = crashUnsealCount;
    }

    public int getCrashPackageCount() {
        return crashPackageCount;
    }

    public void setCrashPackageCount(int crashPackageCount) {
        this.crashPackageCount = crashPackageCount;
    }

    public int getCrashChangeVehicleCount() {
        return crashChangeVehicleCount;
    }

    public void setCrashChangeVehicleCount(int crashChangeVehicleCount) {
        this.crashChangeVehicleCount = crashChangeVehicleCount;
    }

    public int getCrashStorehouseCount() {
        return crashStorehouseCount;
    }

    public void setCrashStorehouseCount(int crashStorehouseCount) {
        this.crashStorehouseCount = crashStorehouseCount;
    }

    public int getCrashBackhouseCount() {
        return crashBackhouseCount;
    }

    public void setCrashBackhouseCount(int crashBackhouseCount) {
        this.crashBackhouseCount = crashBackhouseCount;
    }

    public int getCrashCageCount() {
        return crashCageCount;
    }

    public void setCrashCageCount(int crashCageCount) {
        this.crashCageCount = crashCageCount;
    }

    /**
     * Like every other counter, this is set wholesale rather than incremented, so it holds
     * whatever the last setter call wrote.
     */
    public int getNotUploadCount() {
        return notUploadCount;
    }

    public void setNotUploadCount(int notUploadCount) {
        this.notUploadCount = notUploadCount;
    }

    public int getCrashLoadCount() {
        return crashLoadCount;
    }

    public void setCrashLoadCount(int crashLoadCount) {
        this.crashLoadCount = crashLoadCount;
    }

    public int getCrashSealCount() {
        return crashSealCount;
    }

    public void setCrashSealCount(int crashSealCount) {
        this.crashSealCount = crashSealCount;
    }

    public int getCrashUnloadCount() {
        return crashUnloadCount;
    }

    public void setCrashUnloadCount(int crashUnloadCount) {
        this.crashUnloadCount = crashUnloadCount;
    }
}
