/*
 * Result page with a total count, a list of ExceptionInfoResp entries and a list of
 * AssistTaskActResp entries. All three fields are public, and unlike ExceptionInfoResp this class
 * does not implement Serializable.
 */
package com.sf.except.bean;

import com.sf.except.bean.exceptinfo.AssistTaskActResp;

import java.util.List;

public class ExceptionListResp {
    /**
     * Set independently of the lists, so it can differ from exceptionInfoResq.size().
     */
    public int totalDataNums;
    public List<ExceptionInfoResp> exceptionInfoResq;
    public List<AssistTaskActResp> assistTaskActList;

    public int getTotalDataNums() {
        return totalDataNums;
    }

    public void setTotalDataNums(int totalDataNums) {
        this.totalDataNums = totalDataNums;
    }

    public List<ExceptionInfoResp> getExceptionInfoResq() {
        return exceptionInfoResq;
    }

    public void setExceptionInfoResq(List<ExceptionInfoResp> exceptionInfoResq) {
        this.exceptionInfoResq = exceptionInfoResq;
    }

    public List<AssistTaskActResp> getAssistTaskActList() {
        return assistTaskActList;
    }

    public void setAssistTaskActList(List<AssistTaskActResp> assistTaskActList) {
        this.assistTaskActList = assistTaskActList;
    }

}
