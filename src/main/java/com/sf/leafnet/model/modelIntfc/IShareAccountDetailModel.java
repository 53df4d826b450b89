/*
 * Declares shared-account authorization calls: listing the authorized users of an account and
 * stopping authorization for a list of them.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.ShareAccountAuthUserInfo;

import java.util.List;

import rx.Observable;

/**
 *
 * @Description: 共享账号-授权卡-授权人详情
 */
public interface IShareAccountDetailModel {
    Observable<List<ShareAccountAuthUserInfo>> getAuthUserList(String accountId);
    Observable<Object> stopAuth(List<ShareAccountAuthUserInfo> authUserInfos);
}
