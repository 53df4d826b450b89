/*
 * Submits a cold-chain waybill handover by posting a JSON body with only the waybill number to the
 * dt900Service/uploadFVP685 endpoint on the handover base URL. The response is handled by
 * ColdTransportContract.requestCallBack, which is bound to the current view.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.ColdWaybillHandoverBean;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;

public class ColdWaybillHandoverPresenter extends BasePresenter<ColdTransportContract.ColdTransportationView> implements ColdTransportContract.IColdWaybillHandoverP {


    @Override
    public void waybillHandover(String waybillNo) {
        ColdWaybillHandoverBean coldWaybillHandoverBean = new ColdWaybillHandoverBean();
        coldWaybillHandoverBean.setWaybillNo(waybillNo);
        // The bean is serialised with GsonUtil and sent as raw bytes; the callback captures mView
        // when the call is made.
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/uploadFVP685", GsonUtil.bean2Json(coldWaybillHandoverBean).getBytes(), new ColdTransportContract.requestCallBack(mView));
    }
}
