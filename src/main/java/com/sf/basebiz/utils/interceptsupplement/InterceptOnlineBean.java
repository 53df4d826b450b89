/*
 * Holds one online intercept result for a scanned waybill: the rule code and name, the prompt's
 * title, content, button texts and optional sound, action codes, follow-up flags, route info,
 * container data and free extension slots. A bean can nest further beans through
 * containerInterceptList, so a container-level result can carry the intercepts of its packages.
 * Every member is a plain field with a getter and setter, and nothing is computed or validated.
 * Unset object fields read as null, and numbers and flags read as 0 and false.
 */
package com.sf.basebiz.utils.interceptsupplement;

import com.sf.basebiz.bean.ContainerWantInfo;
import com.sf.basebiz.bean.WaybillRouteInfo;

import java.util.List;

public class InterceptOnlineBean {

    private String code;//拦截规则代码
    private String waybillNo;//运单号
    private String interceptName;//拦截名称
    private String title;//评估标题
    private String content;//评估内容
    private String primaryButton;//一级按钮
    private String secondaryButton;//二级按钮
    private String soundName;//声音（可选项）
    private String specialHandleCode;//特殊处理代码
    /**
     * This is an int, so a bean whose action was never set reads 0.
     */
    private int interceptAction;//拦截类型
    /**
     * This is a String while interceptAction is an int, so code compares this one with equals and
     * the other with ==.
     */
    private String interceptSubAction;//拦截子displayType类型
    private boolean callHospital; //是否呼叫医院
    private boolean uploadFvp95; //是否上传FVP95
    private boolean continueExceptionProcess; //true需要切换异常，false不需要切换异常
    private WaybillRouteInfo waybillRouteInfo;//每段信息
    private String awsmCode;//集装器号
    /**
     * This is a long, the same type that InterceptExtendTypeUtils.getMask returns; this bean only
     * stores the value and does not build it.
     */
    private long mask;   //新枚举值掩码
    /**
     * This is a plain long; UploadFvp95AppReq has its own scanTime, and nothing here copies one
     * into the other.
     */
    private long scanTime;//扫描时间
    private List<ContainerWantInfo> containerDetailList;//集包件
    /**
     * This list refers back to this class, so each nested bean can hold its own
     * containerInterceptList; walking it means recursing and checking for null at each level.
     */
    private List<InterceptOnlineBean> containerInterceptList;//集包件拦截
    /**
     * It is stored apart from callHospital, and nothing in this class keeps the two consistent.
     */
    private String hospitalCode;
    private String interceptResult;//拦截结果信息
    private String interceptForm;//拦截形式

    /**
     * The five extAttribute fields are untyped String slots; only the code that fills and reads
     * them gives them a meaning.
     */
    private String extAttribute1;//扩展字段
    private String extAttribute2;//扩展字段
    private String extAttribute3;//扩展字段
    private String extAttribute4;//扩展字段
    private String extAttribute5;//扩展字段
    private String postHandleContent; //装件处理内容

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getInterceptForm() {
        return interceptForm;
    }

    public void setInterceptForm(String interceptForm) {
        this.interceptForm = interceptForm;
    }

    public String getInterceptResult() {
        return interceptResult;
    }

    public void setInterceptResult(String interceptResult) {
        this.interceptResult = interceptResult;
    }

    /**
     * It is false when never set, which per the field comment means no switch to exception
     * handling.
     */
    public boolean isContinueExceptionProcess() {
        return continueExceptionProcess;
    }

    public void setContinueExceptionProcess(boolean continueExceptionProcess) {
        this.continueExceptionProcess = continueExceptionProcess;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getInterceptName() {
        return interceptName;
    }

    public void setInterceptName(String interceptName) {
        this.interceptName = interceptName;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSpecialHandleCode() {
        return specialHandleCode;
    }

    public void setSpecialHandleCode(String specialHandleCode) {
        this.specialHandleCode = specialHandleCode;
    }

    public int getInterceptAction() {
        return interceptAction;
    }

    public void setInterceptAction(int interceptAction) {
        this.interceptAction = interceptAction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrimaryButton() {
        return primaryButton;
    }

    public void setPrimaryButton(String primaryButton) {
        this.primaryButton = primaryButton;
    }

    public String getSecondaryButton() {
        return secondaryButton;
    }

    public void setSecondaryButton(String secondaryButton) {
        this.secondaryButton = secondaryButton;
    }


    public boolean isUploadFvp95() {
        return uploadFvp95;
    }

    /**
     * It only records the flag; no upload happens in this class.
     */
    public void setUploadFvp95(boolean uploadFvp95) {
        this.uploadFvp95 = uploadFvp95;
    }

    public boolean isCallHospital() {
        return callHospital;
    }

    public void setCallHospital(boolean callHospital) {
        this.callHospital = callHospital;
    }


    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public long getMask() {
        return mask;
    }

    public void setMask(long mask) {
        this.mask = mask;
    }

    public String getExtAttribute1() {
        return extAttribute1;
    }

    public void setExtAttribute1(String extAttribute1) {
        this.extAttribute1 = extAttribute1;
    }

    public String getExtAttribute2() {
        return extAttribute2;
    }

    public void setExtAttribute2(String extAttribute2) {
        this.extAttribute2 = extAttribute2;
    }

    public String getExtAttribute3() {
        return extAttribute3;
    }

    public void setExtAttribute3(String extAttribute3) {
        this.extAttribute3 = extAttribute3;
    }

    public String getInterceptSubAction() {
        return interceptSubAction;
    }

    public void setInterceptSubAction(String interceptSubAction) {
        this.interceptSubAction = interceptSubAction;
    }

    /**
     * It returns the stored list itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public List<ContainerWantInfo> getContainerDetailList() {
        return containerDetailList;
    }

    /**
     * It keeps the caller's reference as is; null is accepted and the getter later returns it.
     */
    public void setContainerDetailList(List<ContainerWantInfo> containerDetailList) {
        this.containerDetailList = containerDetailList;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public WaybillRouteInfo getWaybillRouteInfo() {
        return waybillRouteInfo;
    }

    public void setWaybillRouteInfo(WaybillRouteInfo waybillRouteInfo) {
        this.waybillRouteInfo = waybillRouteInfo;
    }

    public String getAwsmCode() {
        return awsmCode;
    }

    public void setAwsmCode(String awsmCode) {
        this.awsmCode = awsmCode;
    }

    /**
     * It returns the live nested list, or null when none was set.
     */
    public List<InterceptOnlineBean> getContainerInterceptList() {
        return containerInterceptList;
    }

    public void setContainerInterceptList(List<InterceptOnlineBean> containerInterceptList) {
        this.containerInterceptList = containerInterceptList;
    }

    public String getPostHandleContent() {
        return postHandleContent;
    }

    public void setPostHandleContent(String postHandleContent) {
        this.postHandleContent = postHandleContent;
    }

    public String getExtAttribute4() {
        return extAttribute4;
    }

    public void setExtAttribute4(String extAttribute4) {
        this.extAttribute4 = extAttribute4;
    }

    public String getExtAttribute5() {
        return extAttribute5;
    }

    public void setExtAttribute5(String extAttribute5) {
        this.extAttribute5 = extAttribute5;
    }
}
