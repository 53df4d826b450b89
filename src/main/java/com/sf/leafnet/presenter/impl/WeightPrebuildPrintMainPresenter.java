/*
 * Presenter that looks up a bag's package list by bag number and waybill number through the
 * weight-prebuild model and passes the outcome to its view. The view callback takes the error
 * first; on success the error is null and both queried numbers come back with the bean.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.model.impl.WeightPrebuildBaseImpl;
import com.sf.leafnet.model.intfc.IWeightPrebuildBaseModel;
import com.sf.leafnet.presenter.intfc.WeighetPrebuildPrintMainContract;

public class WeightPrebuildPrintMainPresenter extends BasePresenter<WeighetPrebuildPrintMainContract.View> implements WeighetPrebuildPrintMainContract.Presenter {

    IWeightPrebuildBaseModel mPrebuildModel=new WeightPrebuildBaseImpl();

    /**
     * 获取集包信息
     */
    @Override
    public void getPackageList(String bagNo, String waybillNo) {
        // This lookup has no time window: start and end are null and the offset is 0L.
        addSubscription(mPrebuildModel.getBagInfo(bagNo,null,waybillNo,null,null,0L).subscribe(new ResultSubscriber<WeightPreBuildBagBean>() {
            @Override
            public void _onSuccess(WeightPreBuildBagBean bean) {
                if (mView == null) {
                    return;
                }
                mView.getPackageListResult(null,bagNo,waybillNo,bean);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                // On failure only the exception is passed; the bag number, waybill number and bean
                // are all null.
                mView.getPackageListResult(e,null,null,null);
            }
        }));
    }
}
