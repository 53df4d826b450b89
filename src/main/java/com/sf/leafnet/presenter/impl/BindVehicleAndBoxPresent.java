/*
 * Binds a vehicle code to a box number. It fills a BindCarAndBox bean, serializes it to JSON and
 * posts it to dt900Service/bindVehicleCodeAndBoxNo under the handover base URL.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.BindCarAndBox;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;

public class BindVehicleAndBoxPresent extends BasePresenter<ColdTransportContract.ColdTransportationView> implements ColdTransportContract.IColdBindVehicleAndBoxP {
    /**
     * 绑定车牌号和盒子号
     *
     * @param vehicleCode
     * @param boxNo
     */
    @Override
    public void bindWaybillAndCar(String vehicleCode, String boxNo) {
        BindCarAndBox bindCarAndBox = new BindCarAndBox();
        bindCarAndBox.setBoxNo(boxNo);
        bindCarAndBox.setVehicleCode(vehicleCode);
        // The callback wraps mView as it is at call time. getBytes() encodes the JSON with the
        // platform default charset.
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/bindVehicleCodeAndBoxNo",
                GsonUtil.bean2Json(bindCarAndBox).getBytes(), new ColdTransportContract.requestCallBack(mView));

    }
}
