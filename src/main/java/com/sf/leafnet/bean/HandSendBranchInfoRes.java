/*
 * Groups a list of branch tasks, an unhandled-problem count and a list of problem entries into one
 * response. All three are plain fields with accessors.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class HandSendBranchInfoRes {

    private List<HandSendBranchTask> branchInfoAppResList;
    /**
     * The unhandled count is a String stored separately from troubleList. Nothing here derives it
     * from the list's size or keeps the two in step.
     */
    private String unhandleTroubleNum;
    private List<UploadBranchExceptionResp> troubleList;

    /**
     * Both list getters return the stored reference, which is null until set, so callers should
     * check for null before iterating.
     */
    public List<HandSendBranchTask> getBranchInfoAppResList() {
        return branchInfoAppResList;
    }

    public void setBranchInfoAppResList(List<HandSendBranchTask> branchInfoAppResList) {
        this.branchInfoAppResList = branchInfoAppResList;
    }

    public String getUnhandleTroubleNum() {
        return unhandleTroubleNum;
    }

    public void setUnhandleTroubleNum(String unhandleTroubleNum) {
        this.unhandleTroubleNum = unhandleTroubleNum;
    }

    public List<UploadBranchExceptionResp> getTroubleList() {
        return troubleList;
    }

    public void setTroubleList(List<UploadBranchExceptionResp> troubleList) {
        this.troubleList = troubleList;
    }
}
