/*
 * Declares the cage calls: create a temporary cage for a department and count, query by cage or
 * content number, add or remove content, submit, bind RFID, and list destinations. Five of them
 * emit BigCustomerCageBean, while removal and RFID binding emit Boolean.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.bean.BigCustomerCageContentAddBean;

import rx.Observable;

/**
 * Describe: 大客户建笼菜单 Model interface
 */

public interface IWeightCageBuildModel {
    Observable<BigCustomerCageBean> createTempCage(String deptCode, int num);

    Observable<BigCustomerCageBean> queryCageInfo(String cageNo);

    Observable<BigCustomerCageBean> addContent2Cage(BigCustomerCageContentAddBean bigCustomerCageContentAddBean);

    Observable<Boolean> deleteContentFromCage(String cageNo, String contentNo);

    Observable<BigCustomerCageBean> queryBuiltCageInfo(String contentNo);

    Observable<BigCustomerCageBean> submitBuildCage(BigCustomerCageBean weightCageBean);

    Observable<Boolean> bindRFID(RFIDBindPackageNoBean rfidBindPackageNoBean);

    Observable<Object> getBuildCageDestList();
}
