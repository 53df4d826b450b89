/*
 * Binds a waybill number to a box number. It fills a BindWaybillAndBox bean, serializes it to JSON
 * and posts it to dt900Service/bindWaybillNoAndBoxNo under the handover base URL.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.BindWaybillAndBox;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;

public class BindWaybillAndBoxPresent extends BasePresenter<ColdTransportContract.ColdTransportationView> implements ColdTransportContract.IBindWaybillAndBoxP {

    /**
     * 绑定运单号和盒子号
     *
     * @param waybillNo
     * @param boxNo
     */
    @Override
    public void bindWaybillAndBox(String waybillNo, String boxNo) {
        BindWaybillAndBox bindWaybillAndBox = new BindWaybillAndBox();
        bindWaybillAndBox.setBoxNo(boxNo);
        bindWaybillAndBox.setWaybillNo(waybillNo);
        // The response goes to a ColdTransportContract.requestCallBack built on the current mView.
        // The body bytes use the platform default charset.
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/bindWaybillNoAndBoxNo",
                GsonUtil.bean2Json(bindWaybillAndBox).getBytes(), new ColdTransportContract.requestCallBack(mView));

    }
}
