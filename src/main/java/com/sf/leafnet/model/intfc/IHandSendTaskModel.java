/*
 * Declares three Observable calls. One fetches a HandSendBranchInfoRes from a string request. One
 * maps a StopPointInfoBean list to a list of the same type. One uploads a batch of exception
 * requests and emits a Boolean.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.HandSendBranchInfoRes;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.bean.UploadBranchExceptionReq;

import java.util.List;

import rx.Observable;

public interface IHandSendTaskModel {

    Observable<HandSendBranchInfoRes> queryBranchTaskList(String request);

    Observable<List<StopPointInfoBean>> fixSiteListInfo(List<StopPointInfoBean> stopPointInfoList);

    Observable<Boolean> uploadBranchException(List<UploadBranchExceptionReq> request);
}
