/*
 * Declares the calls the query presenters make for waybill, package, image and decrypt data, each
 * returning an RxJava 1 Observable. Most results are untyped Object values that callers convert
 * with GsonUtil, while the intercept check and build-bag lookup emit typed beans. The presenters
 * assign a QueryDefaultModelImpl to this interface.
 */
package com.sf.leafnet.query.model.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.query.bean.ExpressInfoQueryDecryptReq;

import rx.Observable;

public interface IQueryDefaultModel {

    /**
     * QueryDefaultPresent converts this response into a QueryResultBean with GsonUtil.
     */
    Observable<Object> queryWaybill(String waybillNo);

    Observable<Object> querySubMainWaybillList(String waybillNo);

    Observable<Object> queryContainer(String waybillNo);

    Observable<Object> reportShowPhoneNo(String waybillNo);
    /**
     * 传寄方SISP提交
     * @param mainCode
     * @param waybillNo
     * @param sispCode
     * @return
     */
    Observable<Object> commitSisp(String mainCode, String waybillNo, String sispCode);
    /**
     * 拦截校验
     * @param waybillEntity
     * @param pageId
     * @return
     */
    Observable<RlsWaybillBean> onCheckIntercept(WaybillEntity waybillEntity, String pageId);

    Observable<BuildBagInfo> getBuildBagInfo(String packageNo);

    Observable<Object> queryWaybillImages(String waybillNo);
    /**
     * 解密接口
     * @param rlsReq
     * @return
     */
    Observable<Object> decryptWaybillData(ExpressInfoQueryDecryptReq rlsReq);
}
