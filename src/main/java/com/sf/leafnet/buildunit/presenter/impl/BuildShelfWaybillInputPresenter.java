/*
 * Drives scanning waybills onto a build shelf. A scanned code is parsed and checked by a remote
 * intercept query, with several intercept kinds switched off for this flow. A waybill that passes
 * goes back to the view for an addressee phone check. Uploading runs either straight through
 * uploadExpress or first through queryPickVerCode, which looks up a previous pick code for the
 * waybill. Each upload fills a shared request template set by setAddToPocketReqBean, clones it,
 * and puts per-upload pick code, pocket number and driverless-car fields on the clone only. Static
 * driverless-car intercept info is cleared by parsing and consumed by uploading.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ClientDriverlessCarInfo;
import com.sf.basebiz.bean.ClientVoiceInfo;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.ClientDriverlessCarInterceptUtils;
import com.sf.basebiz.utils.ClientVoiceUtils;
import com.sf.basebiz.utils.FragileLabelInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.AddToPocketReqBean;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.model.impl.ShelfOperateImpl;
import com.sf.leafnet.buildunit.model.intfc.IShelfOperateModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfWaybillInputContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class BuildShelfWaybillInputPresenter extends BasePresenter<BuildShelfWaybillInputContract.View> implements BuildShelfWaybillInputContract.Presenter {

    /**
     * Intercept query results are posted through this main-looper handler so that view and toast
     * calls run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private IShelfOperateModel operateModel;

    /**
     * The view can read and set this flag; this presenter itself only clears it, after a failed
     * query or an intercepted waybill.
     */
    private boolean isNetRequesting;

    /**
     * 绑码上传对象
     */
    private AddToPocketReqBean pocketReqBean;

    /**
     * Pick code entered for the current upload; when it is empty and a previous shelf record
     * exists, the previous code wins in uploadExpress.
     */
    private String mPickCode;

    public BuildShelfWaybillInputPresenter() {
        super();
        operateModel = new ShelfOperateImpl();
        isNetRequesting = false;
        pocketReqBean = null;
    }

    @Override
    public void onParseInputData(String inputCode) {
        // Clears static driverless-car info left by the previous scan so that it cannot mark this
        // waybill's upload.
        ClientDriverlessCarInterceptUtils.setDriverlessCarInfo(null);
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputCode);
        queryInterceptInfo(waybillEntity);
    }

    /**
     * 调用接口查询信息
     */
    private void queryInterceptInfo(WaybillEntity waybillEntity) {
        mView.showProgress();
        NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "12", 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean waybillBean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been detached while the query ran, and every call
                        // below dereferences it.
                        if (mView == null) return;
                        mView.hideProgress();
                        if (!waybillBean.isSuccess) {
                            setNetRequesting(false);
                            ToastUtil.showToast(waybillBean.getErrorCode() + ":" + waybillBean.getErrorMessage());
                        } else if (waybillBean.getNumberBean() != null) {
                            //双派拦截类型置零
                            if (waybillBean.getDoubleDeliveryInfo() != null) {
                                waybillBean.getDoubleDeliveryInfo().setInterceptType("0");
                            }
                            //设置一个拦截类型为零的派送拦截对象
                            DeliveryInterceptInfo deliveryInterceptInfo = new DeliveryInterceptInfo();
                            deliveryInterceptInfo.setInterceptType("0");
                            waybillBean.setDeliveryInterceptInfo(deliveryInterceptInfo);
                            //去掉鲜活件拦截
                            FreshShipmentInfo freshShipmentInfo = waybillBean.getFreshShipmentInfo();
                            if (freshShipmentInfo != null) {
                                if (TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                    //拦截类型置零
                                    waybillBean.getFreshShipmentInfo().setInterceptType("0");
                                }
                            }
                            //这几类语音拦截标记为构建柜拦截
                            ClientVoiceInfo clientVoiceInfo = waybillBean.getVoiceInfo();
                            if (clientVoiceInfo != null && (TextUtils.equals(clientVoiceInfo.getCode(), "gpaisong") || TextUtils.equals(clientVoiceInfo.getCode(), "scheduledSend")
                                    || TextUtils.equals(clientVoiceInfo.getCode(), "apple_scheduledSend"))) {
                                ClientVoiceUtils.isBuildShelfIntercept = true;
                            }
                            //异常类型136置零
                            UnusualInfo unusualInfo = waybillBean.getUnusualInfo();
                            if (unusualInfo != null) {
                                if (TextUtils.equals(unusualInfo.getUnusualType(), "136")) {
                                    unusualInfo.setUnusualType("0");
                                }
                            }

                            //构建柜不需要易碎件拦截弹窗，在这里去掉
                            if (FragileLabelInterceptUtils.getLabelInfoBean() != null) {
                                FragileLabelInterceptUtils.setLabelInfoBean(null);
                            }

                            // If the callback reports an intercept, the attempt ends with an alert
                            // beep and a cleared request flag; otherwise the view goes on to its
                            // addressee phone check with the returned bean.
                            InterceptUtils.tryInterupt((BaseActivity) mView, waybillBean, 22, new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean bean, boolean isInter) {
                                    if (isInter) {
                                        setNetRequesting(false);
                                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                                    } else {
                                        mView.checkAddresseePhone(bean);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void uploadExpress(String waybill, ShelfInfoBean shelfInfoBean, boolean showPicVerCode) {
        // setAddToPocketReqBean must have been called first, because the template is written to
        // directly here.
        mView.showProgress();
        //填充最新添加运单字段
        pocketReqBean.setWaybillNo(waybill);
        //有本次取件码或没有上次的记录时，用本次的取件码
        if (!TextUtils.isEmpty(mPickCode) || shelfInfoBean == null) {
            // With a non-empty mPickCode, or with no previous shelf info, the template takes the
            // current code; otherwise it keeps whatever code it already held.
            pocketReqBean.setPickVerCode(mPickCode);
        }
        pocketReqBean.setScanTime(DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat2()));
        //传参时使用克隆对象
        AddToPocketReqBean cloneBean = pocketReqBean.clone();
        //用旧的取件码
        if (shelfInfoBean != null && !StringUtil.isTextEmpty(shelfInfoBean.getPickVerCode())) {
            // Example: mPickCode empty and previous code "12345678" leave the template unchanged,
            // and the clone carries "12345678", the old pocket number and the old-code flag.
            cloneBean.setPickVerCode(shelfInfoBean.getPickVerCode());
            cloneBean.setPocketNo(shelfInfoBean.getPocketNo());
            cloneBean.setUseOldPickVerCode(true);
        }
        ClientDriverlessCarInfo carInfoBean = ClientDriverlessCarInterceptUtils.getDriverlessCarInfo();
        // The static info is consumed on use, so only the first upload after a driverless-car
        // intercept is flagged. Other uploads clear the send date and address the clone copied
        // from the template.
        if (carInfoBean != null && TextUtils.equals(carInfoBean.getInterceptType(), "1")){
            //无人车拦截，标记无人车并清除拦截信息
            cloneBean.setDriverlessCarFlag(1);
            ClientDriverlessCarInterceptUtils.setDriverlessCarInfo(null);
        }else {
            //非无人车，清空无人车相关字段
            cloneBean.setDriverlessCarFlag(0);
            cloneBean.setDriverlessCarSendDate(null);
            cloneBean.setDriverlessCarSendAddr(null);
        }

        addSubscription(operateModel.uploadShelfInfo(cloneBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView == null) return;
                String usePickCode = "";
                if (showPicVerCode){
                    // When showPicVerCode is true, shelfInfoBean must be non-null with a pick code
                    // of at least four characters. For example, "12345678" yields "5678" for the
                    // view.
                    usePickCode = shelfInfoBean.getPickVerCode().substring(shelfInfoBean.getPickVerCode().length() - 4);
                }
                // The model reports success as a Boolean. Both null and false become an
                // upload-failure exception for the view, still paired with the extracted pick
                // code.
                if (o==null || !(Boolean) o){
                    mView.uploadExpressResult(waybill, new BaseException(UiUtils.getString(R.string.activity_bag_upload_failure)), usePickCode);
                }else {
                    // The print data is built from the clone, so it carries the pick code,
                    // pocket number and driverless flag that were uploaded.
                    mView.addPrintInfo(AddToPocketReqBean.generatePrintBean(cloneBean));
                    mView.uploadExpressResult(waybill, null, usePickCode);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) return;
                // A failed request reports no pick code, even when showPicVerCode was requested.
                mView.uploadExpressResult(waybill, e, "");
            }
        }));
    }

    @Override
    public boolean isNetRequesting() {
        return isNetRequesting;
    }

    @Override
    public void setNetRequesting(boolean netRequesting) {
        isNetRequesting = netRequesting;
    }

    @Override
    public void setAddToPocketReqBean(AddToPocketReqBean bean) {
        // Only the reference is stored, so the template stays shared with the caller;
        // uploadExpress writes to it and clones it on each call.
        pocketReqBean = bean;
    }

    @Override
    public void setPickCode(String pickCode) {
        mPickCode = pickCode;
    }

    @Override
    public void queryPickVerCode(String waybill) {
        // Every outcome ends in a view callback or an upload. A stored previous code goes to the
        // view, and a missing or empty code uploads without previous shelf info or pick code
        // display.
        addSubscription(operateModel.queryLastShelfInfo(waybill).subscribe(new ResultSubscriber<ShelfInfoBean>() {
            @Override
            public void _onSuccess(ShelfInfoBean bean) {
                if (mView == null) return;
                //服务端返回了上次的取件码
                if (bean != null && !StringUtil.isTextEmpty(bean.getPickVerCode())) {
                    mView.queryLastPickCode(bean);
                } else {
                    //没有上次的取件码，直接调用新增接口上传
                    uploadExpress(waybill, null, false);
                }
            }

            // Unlike the error path in uploadExpress, this one skips super._onError and falls back
            // to a plain upload, so a failed lookup never blocks putting the waybill on the shelf.
            @Override
            public void _onError(BaseException e) {
                //查询失败直接上传
                uploadExpress(waybill, null, false);
            }
        }));
    }

}
