/*
 * Holds one container record as a plain mutable object: a public no-arg constructor plus one
 * getter and setter for each field, with no validation, defaults or conversion. Every code is kept
 * exactly as the setter received it, so what a type, status, tag or flag value means is decided
 * wherever the value is read. The nesting of containers is kept only as the parent container
 * number, and nothing here follows or checks that link.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class CSContainerResBean {

    /**
     * 容器号
     */
    private String containerNo;

    /**
     * 9-组合电池箱（新增），10-静电屏蔽膜(新增)
     * 0000是固定类型 0001 立式吊挂 0002 卧式6挂 0003卧式8挂 0004卧式10挂' 0005集装架 0006笼车
     * 0010 集装箱  0011 卧式大箱 0012 卧式小箱
     * 01暂无
     */
    private String containerType;

    /**
     * 发出始发网点
     */
    private String srcDeptCode;


    /**
     * 目的转运部。
     */
    private String destTransitCode;


    /**
     * 目的网点
     */
    private String destDeptCode;

    /**
     * 目的单元编码
     */
    private String destUnitAreaCode;

    /**
     * 状态 1是库存 2是未领用 3是已上/在途 4是已到 5是已处理
     */
    private String status;

    /**
     * 组装 1 包
     */
    private String limitTypeCode;

    /**
     * 配载号
     */
    private String boardNo;

    /**
     * 上级容器号，如果为空，则为顶级单据
     */
    private String higherContainerNo;

    /**
     * 虚拟包裹号
     */
    private List<String> packageNoList;

    /**
     * 运单号
     */
    private String mainWaybillNo;

    /**
     * 箱标
     * 如：“标签A”,“标签B”,“标签C”
     */
    private String containerTag;

    /**
     * 容器标识
     * 0:普容器1:静电屏蔽容器
     */
    private int containerMark;

    /**
     * 容器的RFID变更新增
     */
    private String assetCode;

    /**
     * 派生容器类型(容器与容器号相结合：容器A与容器B 产生新容器 C 不影响原来容器A和容器B的状态流转)
     */
    private String deriveContainerType;

    /**
     * 带电标识
     * 0=普代
     * 1=带电标识
     */
    private String bizFlag;

    /**
     * 占件系统来源
     */
    private String sysSource;

    /**
     * 空箱标识，如果返回“Y”表示虚拟箱号
     */

    private String virtualFlag;

    /**
     * 创建员工
     */
    private String createEmpCode;

    /**
     * 创建时间
     * yyyy-MM-dd HH:mm:ss
     */
    private String createTm;

    /**
     * aoi代码字段
     */
    private String aoiDestDeptCode;

    /**
     * 容器场景标识 0为瘦容器，1为胖容器
     */
    private String containerSceneTag;

    /**
     * Leaves every reference field null and containerMark at 0, so a new bean looks like an
     * ordinary container with no other data until setters run.
     */
    public CSContainerResBean() {
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    /**
     * Kept as a String, so codes with leading zeros such as 0001 keep their exact text, which a
     * numeric type would lose; the two-digit and four-digit codes in the field comment share this
     * one field unchecked.
     */
    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getSrcDeptCode() {
        return srcDeptCode;
    }

    public void setSrcDeptCode(String srcDeptCode) {
        this.srcDeptCode = srcDeptCode;
    }

    public String getDestTransitCode() {
        return destTransitCode;
    }

    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestUnitAreaCode() {
        return destUnitAreaCode;
    }

    public void setDestUnitAreaCode(String destUnitAreaCode) {
        this.destUnitAreaCode = destUnitAreaCode;
    }

    /**
     * Returns the raw status text; nothing checks it against the listed 1 to 5 values, so any
     * other string passes through unchanged.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(String boardNo) {
        this.boardNo = boardNo;
    }

    public String getHigherContainerNo() {
        return higherContainerNo;
    }

    public void setHigherContainerNo(String higherContainerNo) {
        this.higherContainerNo = higherContainerNo;
    }

    /**
     * Returns the same List object the setter stored, not a copy, so adding to or removing from
     * the returned list changes this bean; it is null until set.
     */
    public List<String> getPackageNoList() {
        return packageNoList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * also show up in this bean.
     */
    public void setPackageNoList(List<String> packageNoList) {
        this.packageNoList = packageNoList;
    }

    public String getCreateEmpCode() {
        return createEmpCode;
    }

    public void setCreateEmpCode(String createEmpCode) {
        this.createEmpCode = createEmpCode;
    }

    public String getCreateTm() {
        return createTm;
    }

    /**
     * The time stays text: no parsing happens here, so a value in another format than the
     * documented one is accepted and only fails where some caller parses it.
     */
    public void setCreateTm(String createTm) {
        this.createTm = createTm;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public String getVirtualFlag() {
        return virtualFlag;
    }

    /**
     * Stored exactly as given, with no trimming or case folding, so "Y" and "y" are different
     * values to anything that compares them.
     */
    public void setVirtualFlag(String virtualFlag) {
        this.virtualFlag = virtualFlag;
    }

    public String getBizFlag() {
        return bizFlag;
    }

    public void setBizFlag(String bizFlag) {
        this.bizFlag = bizFlag;
    }

    public String getAoiDestDeptCode() {
        return aoiDestDeptCode;
    }

    public void setAoiDestDeptCode(String aoiDestDeptCode) {
        this.aoiDestDeptCode = aoiDestDeptCode;
    }

    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    public String getContainerTag() {
        return containerTag;
    }

    public void setContainerTag(String containerTag) {
        this.containerTag = containerTag;
    }

    /**
     * A primitive int is never null and reads 0 when never set, which equals the
     * ordinary-container value in the field comment, so "unset" and "ordinary" cannot be told
     * apart.
     */
    public int getContainerMark() {
        return containerMark;
    }

    public void setContainerMark(int containerMark) {
        this.containerMark = containerMark;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public String getDeriveContainerType() {
        return deriveContainerType;
    }

    public void setDeriveContainerType(String deriveContainerType) {
        this.deriveContainerType = deriveContainerType;
    }

    /**
     * Kept as a String rather than a boolean, so besides "0" and "1" it can also be null when
     * never set, a third state that readers have to handle.
     */
    public String getContainerSceneTag() {
        return containerSceneTag;
    }

    public void setContainerSceneTag(String containerSceneTag) {
        this.containerSceneTag = containerSceneTag;
    }
}
