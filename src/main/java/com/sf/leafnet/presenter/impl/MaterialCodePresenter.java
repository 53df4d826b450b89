/*
 * Runs three model requests for a material-code screen and hands their results to the view: a
 * material lookup by code, a waybill query, and a tape check for a waybill. Each request is
 * registered through addSubscription, and its callbacks report to mView. The waybill query reports
 * only failures, by stopping the loading title and playing an error sound.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.MaterialBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.modelIntfc.IMaterialCodeModel;
import com.sf.leafnet.model.modleImpl.IMaterialCodeImpl;
import com.sf.leafnet.presenter.intfc.MaterialCodeConstract;

public class MaterialCodePresenter extends BasePresenter<MaterialCodeConstract.View> implements MaterialCodeConstract.Presenter {

    private IMaterialCodeModel model;

    public MaterialCodePresenter(){
        model = new IMaterialCodeImpl();
    }

    @Override
    public void queryMaterialCode(String materialCode) {

        // On failure the base handler runs first; then the view gets the error message, or an
        // empty string when the error is null.
        addSubscription(model.getMaterialInfo(materialCode)
                .subscribe(new ResultSubscriber<MaterialBean>() {
                    @Override
                    public void _onSuccess(MaterialBean item) {
                        mView.onGetMaterialInfoSuccess(item);
                    }

                    @Override
                    public void _onError(BaseException error) {
                        super._onError(error);
                        mView.onGetMaterialInfoFail(error!=null?error.getErrMsg():"");
                    }

                }));

    }

    /**
     * Clears the stored intercept info before the query, so earlier interception state does not
     * carry over to this waybill. Success does nothing here. On error the loading title is
     * cancelled and an error beep with vibration plays, and the cast requires the view to be a
     * BaseActivity.
     */
    @Override
    public void onQueryRlsByBno(WaybillEntity entity) {

        //清空标识
        MixShipmentInterceptUtils.clearInterceptInfo();
        addSubscription(model.onQueryRlsByBno(entity).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean item) {
            }

            @Override
            public void _onError(BaseException error) {
                super._onError(error);
                //取消加载框， 转单界面，没有一直加载等待
                if (mView != null){
                    ((BaseActivity) mView).cancelLoadingTitle();
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                }
            }
        }));
    }

    @Override
    public void verificationSellotape(String blueTapeNo, String waybillNo) {
        // Passing null to verificationSellotapeResult marks a passed check; a non-null argument
        // carries the error message.
        addSubscription(model.verificationSellotape(blueTapeNo, waybillNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object item) {
                        if (mView == null){
                            return;
                        }
                        mView.verificationSellotapeResult(null);
                    }

                    @Override
                    public void _onError(BaseException error) {

                        if (mView != null) {
                            mView.verificationSellotapeResult(error.getErrMsg());
                        }
                    }
                }));
    }
}
