/*
 * Looks up bag information for one scanned value, which is either a package number or a waybill
 * number, and hands the outcome to the view. getPackageList builds the request from the user's org
 * code and the current build mode, and adds the team code only in mode 3. It puts the scanned
 * value into the bag-number field or the waybill-number field, then subscribes to the model's
 * getBagInfo. Success and error both end in the same view callback, getPackageListResult, with
 * either the exception or the bag data left null.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.leafnet.buildunit.bean.PreGetBagInfoReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildPrintMainContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;

public class PrebuildPrintMainPresenter extends BasePresenter<PrebuildPrintMainContract.View> implements PrebuildPrintMainContract.Presenter {

    /**
     * Model that sends the bag-info request; each presenter instance creates its own.
     */
    IPrebuildBaseModel mPrebuildModel = new PrebuildBaseImpl();

    @Override
    public void getPackageList(final String packageNoOrWayBillNo, final WaybillEntity waybillEntity) {
        PreGetBagInfoReqBean preGetBagInfoReqBean = new PreGetBagInfoReqBean();
        preGetBagInfoReqBean.setOrgCode(UserInfo.getOrgCode());
        preGetBagInfoReqBean.setModel(PrebuildUnitUtils.getBuildMode());
        // build mode 3: team code is required
        if (PrebuildUnitUtils.getBuildMode() == 3) {
            preGetBagInfoReqBean.setTeamCode(PrebuildUnitUtils.getTeamCode());
        }
        // Exactly one of bagNo or waybillNo is set. Any value that isPackageNo rejects is sent as
        // a waybill number, even if it is not a valid one.
        if (WayBillUtils.isPackageNo(packageNoOrWayBillNo)) {
            preGetBagInfoReqBean.setBagNo(packageNoOrWayBillNo);
        } else {
            preGetBagInfoReqBean.setWaybillNo(packageNoOrWayBillNo);
        }
        addSubscription(mPrebuildModel.getBagInfo(preGetBagInfoReqBean)
                .subscribe(new ResultSubscriber<PrebuildBagBean>() {
                    @Override
                    public void _onSuccess(PrebuildBagBean prebuildBagBean) {
                        // mView may be null by the time the reply arrives; the result is then
                        // dropped.
                        if (mView == null) {
                            return;
                        }
                        // The waybill list is derived from the response here, so the view gets
                        // both the raw bag bean and the flattened list.
                        final ArrayList<WaybillEntity> waybillList = PrebuildUnitUtils.getWaybillEntityList(prebuildBagBean);
                        mView.getPackageListResult(null, packageNoOrWayBillNo, waybillEntity, prebuildBagBean, waybillList);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        // Error shape is (exception, input, entity, null, null), so the view must
                        // test the first argument before reading the bag or the list.
                        mView.getPackageListResult(e, packageNoOrWayBillNo, waybillEntity, null, null);
                    }
                }));
    }
}
