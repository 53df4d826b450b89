/*
 * Carries one high-risk goods name entry: int fields for aviation, illegal type and land
 * transportation, text for goods type, name, client reading and remark, a remote id, and a process
 * option held as an int value with a text description. It is a mutable holder with no defaults or
 * checks. The string getters can return null, and the int fields read 0 until set.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 高风险物品名称实体
 */
public class HighRiskGoodsNameEntity {
    private int aviation;
    private int illegalType;
    private int landTransportation;
    private String goodsType;
    private String goodsName;
    /**
     * remoteId is an int that defaults to 0, so an entry never given a remote id reads as 0 rather
     * than null.
     */
    private int remoteId;
    private String clientReading;
    private String remark;
    /**
     * processOptionValue and processOptionDesc are independent fields; nothing here keeps the
     * description in step with the value.
     */
    private int processOptionValue;
    private String processOptionDesc;

    public int getAviation() {
        return aviation;
    }

    public void setAviation(int aviation) {
        this.aviation = aviation;
    }

    public int getIllegalType() {
        return illegalType;
    }

    public void setIllegalType(int illegalType) {
        this.illegalType = illegalType;
    }

    public int getLandTransportation() {
        return landTransportation;
    }

    public void setLandTransportation(int landTransportation) {
        this.landTransportation = landTransportation;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getClientReading() {
        return clientReading;
    }

    public void setClientReading(String clientReading) {
        this.clientReading = clientReading;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getProcessOptionValue() {
        return processOptionValue;
    }

    public void setProcessOptionValue(int processOptionValue) {
        this.processOptionValue = processOptionValue;
    }

    public String getProcessOptionDesc() {
        return processOptionDesc;
    }

    public void setProcessOptionDesc(String processOptionDesc) {
        this.processOptionDesc = processOptionDesc;
    }

    /**
     * Wraps every value in double quotes, int fields included. For example, aviation 1 prints as
     * aviation="1", and a null goodsName prints as goodsName="null".
     */
    @Override
    public String toString() {
        return "HighRiskGoodsNameEntity{" +
                "aviation=\"" + aviation + "\"" +
                ", illegalType=\"" + illegalType + "\"" +
                ", landTransportation=\"" + landTransportation + "\"" +
                ", goodsType=\"" + goodsType + "\"" +
                ", goodsName=\"" + goodsName + "\"" +
                ", remoteId=\"" + remoteId + "\"" +
                ", clientReading=\"" + clientReading + "\"" +
                ", remark=\"" + remark + "\"" +
                ", processOptionValue=\"" + processOptionValue + "\"" +
                ", processOptionDesc=\"" + processOptionDesc + "\"" +
                '}';
    }
}
