/*
 * Declares one shared-account data query from an input string, emitting a ShareAccountBean.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.ShareAccountBean;

import rx.Observable;

/**
 *
 * @Description: 共享账号-授权卡-授权数据
 */
public interface IShareAccountModel {
    Observable<ShareAccountBean> getCurrentNumOnLine(String inputDate);
}
