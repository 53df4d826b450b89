/*
 * Posts the given box numbers as a JSON string array to dt900Service/recyclingBox on the handover
 * base URL; the response goes to a ColdTransportContract.requestCallBack built around the view
 * held at call time.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;

import java.util.List;

/**
 * 功能描述： 温控回收箱申请回收
 */
public class ColdRecyclingBoxPresent extends BasePresenter<ColdTransportContract.ColdTransportationView> implements ColdTransportContract.IColdRecyclingBoxP {
    @Override
    public void recycleBox(List<String> nos) {
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "dt900Service/recyclingBox", GsonUtil.array2Json(nos, String.class).getBytes(), new ColdTransportContract.requestCallBack(mView));
    }
}
