/*
 * Puts a waybill into a cabinet cell after checking that the waybill's kind suits the cell, and
 * can take one waybill back out. queryWaybillIntercept looks the waybill up by number and judges
 * it special when the lookup succeeded with unusual type "6". It then either gives an empty cell a
 * type or checks the cell's existing type, and only then calls bindWaybillToCell. Cell types used
 * here are 0 for empty, 1 for a special-item cell and 2 for an ordinary cell. Each callback first
 * checks that the view is attached and its activity is not finishing, and results or errors reach
 * the view through its result callbacks.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.model.modelIntfc.ICellCabinetModel;
import com.sf.leafnet.model.modleImpl.CellCabinetImpl;
import com.sf.leafnet.presenter.intfc.StorageWaybillInCabinetContract;
import com.sf.leafnet.view.act.StorageWaybillInCabinetActivity;

import java.util.ArrayList;
import java.util.List;

public class StorageWaybillInCabinetPresenter extends BasePresenter<StorageWaybillInCabinetContract.View>
        implements StorageWaybillInCabinetContract.Presenter {

    /**
     * One model instance serves the lookup, bind and unbind requests.
     */
    private final ICellCabinetModel cabinetModel = new CellCabinetImpl();


    /**
     * 查询运单信息，校验柜格类型后将运单绑定到柜格
     *
     * @param bean 柜格信息对象
     * @param bno  运单号
     */
    @Override
    public void queryWaybillIntercept(CellCabinetBean bean, String bno) {
        addSubscription(cabinetModel.onQueryRlsByBno(bno)
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        // The view is cast to StorageWaybillInCabinetActivity, so this presenter
                        // needs that activity as its view; a finishing activity gets no update.
                        if (mView != null && !((StorageWaybillInCabinetActivity) mView).isFinishing()) {
                            boolean isMajor = checkWaybillIsMajor(rlsWaybillBean);
                            // An empty cell takes its type from the first waybill: a special
                            // waybill sets type 1 and any other sets type 2. The type is written
                            // onto the caller's bean before binding.
                            if (bean.getCellType() == 0) {//空柜格
                                bean.setCellType(2);//普通柜格
                                if (isMajor) {
                                    bean.setCellType(1);//特殊件柜格
                                }
                            } else if (!checkCouldUpload(isMajor, bean)) {
                                return;
                            }

                            //运单合理合法，进行运单操作
                            bindWaybillToCell(bean, bno);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs before the progress is cancelled.
                        super._onError(e);
                        if (mView != null && !((StorageWaybillInCabinetActivity) mView).isFinishing()) {
                            mView.cancelProgress();
                        }
                    }
                }));
    }

    /**
     * 判断柜格是否允许这个运单入柜
     *
     * @param isMajor 运单是否特殊件
     * @param bean    柜格信息对象
     * @return 是否允许入柜
     */
    private boolean checkCouldUpload(boolean isMajor, CellCabinetBean bean) {
        //特殊件不能放入普通柜格
        if (isMajor && bean.getCellType() == 2) {
            // Each rejection cancels the progress, plays the scan-error beep with vibration, and
            // shows a toast pointing to the other kind of cell, then returns false.
            mView.cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(UiUtils.getString(R.string.cabinet_grid_in_other));
            return false;
        }

        //普通件不能放入特殊件柜格
        if (!isMajor && bean.getCellType() == 1) {
            mView.cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(UiUtils.getString(R.string.cabinet_grid_in_major));
            return false;
        }

        // Any other pairing is allowed, including a cell type other than 1 or 2.
        return true;
    }

    /**
     * 判断一个运单是否属于特殊件
     *
     * @param bean 运单对象
     * @return 运单是否特殊
     */
    private boolean checkWaybillIsMajor(RlsWaybillBean bean) {
        // A failed lookup counts as not special, so the waybill is treated as ordinary.
        if (bean.isSuccess) {
            UnusualInfo unusualInfo = bean.getUnusualInfo();
            // TextUtils.equals treats a null unusual type as not matching.
            return unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "6");
        }

        return false;
    }

    /**
     * 绑定运单到柜格
     *
     * @param bean
     * @param bno
     */
    @Override
    public void bindWaybillToCell(CellCabinetBean bean, String bno) {
        // Receives the bean whose type queryWaybillIntercept may have just set.
        addSubscription(cabinetModel.bindCellByWaybill(bean, bno)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        if (mView != null && !((StorageWaybillInCabinetActivity) mView).isFinishing()) {
                            // A null error means success. A false result becomes a BaseException
                            // with an empty code and the bind-failed text, so the view handles
                            // both failure paths through one callback with a non-null error.
                            if (aBoolean) {
                                mView.bindWaybillToCellResult(bean, bno, null);
                            } else {
                                mView.bindWaybillToCellResult(bean, bno, new BaseException("", UiUtils.getString(R.string.cabinet_grid_bind_fail)));
                            }
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Unlike the lookup, errors here skip the base error handling and go
                        // straight to the view.
                        if (mView != null && !((StorageWaybillInCabinetActivity) mView).isFinishing()) {
                            mView.bindWaybillToCellResult(bean, bno, e);
                        }
                    }
                }));
    }


    @Override
    public void unbindWaybillFromCell(CellCabinetBean bean, String bno) {
        // The model takes a list, so the single waybill number is wrapped in a one-element list.
        List<String> bnoList = new ArrayList<>();
        bnoList.add(bno);
        addSubscription(cabinetModel.unbindCellByWaybill(bean, bnoList)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        if (mView != null && !((StorageWaybillInCabinetActivity) mView).isFinishing()) {
                            if (aBoolean) {
                                mView.unbindWaybillFromCellResult(null);
                            } else {
                                // A false result is reported with the repeat-fail text, while null
                                // signals success.
                                mView.unbindWaybillFromCellResult(new BaseException("", UiUtils.getString(R.string.cabinet_grid_repeat_fail)));
                            }
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((StorageWaybillInCabinetActivity) mView).isFinishing()) {
                            mView.unbindWaybillFromCellResult(e);
                        }
                    }
                }));
    }
}
