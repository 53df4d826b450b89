package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private boolean mIsRepeatBindRFID = false;//是否为重复绑定RFID
    private EditTextCheckDialog mEditTextCheckDialog;

    private SlideToUnlockView unlockView;
    private EditText edtCInputUnit;
    private OMCSLoadDetailTipDialog mDetailTipDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private RfOmcsLoadDestAdapter mLoadDestAdapter;

    private TwoButtonDialog commonDialog;
    private HandoverGatherInfo mGatherInfo;

    private List<RfOmcsLoadDestBean> mListData;
    private int mClickPosition;
    private String mCurrentTaskCode;
    private String mOmcsRequireId;
    private final ArrayList<String> mTaskCodeList = new ArrayList<>();
    private TaskReqDestBean mReqDestBean;

    private Map<String, List<ContentInfo>> mScanExpressMap;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;

    private TwoButtonDialog mColdTempInfoDialog;
    private TwoButtonDialog mCommonDialog;
    private boolean isColdDeptTransfer = false;
    private boolean isColdDeptNet = false;

    @Override
    public void showSubMainBuildDialog(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, String destCode, String messageEn, int destCount, String taskDestCode) {
        String warmPrompt = getString(R.string.warm_prompt);
        String sure = getString(R.string.dialog_sure);
        String cancel = getString(R.string.cancel);

        // This bean only feeds the intercept reports below. Its waybill is the content number.
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity number = new WaybillEntity();
        number.setWaybill(contentInfo.getContentNo());
        rlsWaybillBean.setNumberBean(number);

        // Only these two destination codes get handled here. Any other destCode neither uploads
        // nor shows a dialog.
        if (TextUtils.equals(destCode, "30509325")) {

            // A value of 1 lets the operator choose to load anyway. A value of 2 only reports and
            // fails. Any other value uploads without asking.
            int subMainVehicleSwitch = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();

            if (subMainVehicleSwitch == 1) {
                String hasBuild = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int btnId, Dialog dialog) {
                        // Button 1 reports with the first flag false and uploads, skipping the
                        // sub-main check. Any other button reports with the flag true and fails
                        // this scan.
                        if (btnId == 1) {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false,
                                    4, 118);
                            getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false,
                                    4, 118);
                            fvpUploadFail(contentInfo, contentInfo.contentNo, destCode, null);
                        }
                    }
                }, warmPrompt, hasBuild, false, sure, cancel);
            } else if (subMainVehicleSwitch == 2) {
                String hasBuild = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                // This is a single-button dialog. Any click reports and fails the upload, so this
                // branch has no path to load.
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int btnId, Dialog dialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true,
                                4, 118);
                        fvpUploadFail(contentInfo, contentInfo.contentNo, destCode, null);

                    }
                }, warmPrompt, hasBuild, true, sure);
            } else {
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
            }

        } else if (TextUtils.equals(destCode, "30509326")) {
            int subMainBagSwitch = CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch();
            // A value of 0 skips the prompt: upload at once and return before any dialog is built.
            if (subMainBagSwitch == 0) {
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
                return;
            }
            String bag = getString(R.string.vehicle_load_sub_main_build_bag);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (btnId == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false,
                                4, 115);
                        getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
                    } else {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false,
                                4, 115);
                        fvpUploadFail(contentInfo, contentInfo.contentNo, destCode, null);
                    }
                }
            }, warmPrompt, bag, false, sure, cancel);
        }
    }

    /**
     * Any open offline dialog is dismissed first. If neither branch matches, nothing new is shown
     * and the field still holds the dismissed dialog.
     */
    private void showDeviceOffline(int btnStatus){
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }
        // The transfer check comes first, so a transfer department never gets the continue option,
        // even for btnStatus 2.
        if (isColdDeptTransfer || btnStatus == 1) {
            mColdTempInfoDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                }
            }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online), true, getString(R.string.change_vehicle_i_know));
        } else if (isColdDeptNet && btnStatus == 2) {
            mColdTempInfoDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    // Only the continue button (btnId 1) goes on to seal. The other button just
                    // closes.
                    if (btnId == 1) {
                        readyToSeal();
                    }
                }
            }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online), false, getString(R.string.change_vehicle_continue), getString(R.string.change_vehicle_i_know));
        }
    }

    /**
     * 提示RFID重复绑定弹窗
     */
    private void showRepeatBindRFIDDialog(ContentInfo contentInfo) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Needs a list in mScanExpressMap for mCurrentTaskCode, or list.size() throws. The destination
     * count at mClickPosition goes down by one on every call.
     */
    public void checkDelete(String recipientDest) {
        long startFrom = System.currentTimeMillis();
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad start time :" + startFrom);
        List<ContentInfo> list = mScanExpressMap.get(mCurrentTaskCode);
        for (int i = 0; i < list.size(); i++) {
            if (recipientDest.equals(list.get(i).getContentNo())) {
                // Break right after the removal: only the first entry matching recipientDest is
                // removed, so the count below drops by exactly one per call.
                list.remove(i);
                break;
            }
        }
        mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() - 1);
        mLoadDestAdapter.replaceList(mListData);
        // Both adapters are refreshed: the destination list for the new count and the express list
        // for the current task.
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        setButtonClick();
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - startFrom) + " s");
    }
    /**
     * Every task code in mListData must have a list in mScanExpressMap. An item is kept only if
     * its type is "8" and its number passes the cage-code check. Items come in task order, and
     * duplicates across tasks are kept.
     */
    private List<String> getCageList() {
        List<String> responseList = new ArrayList<>();
        for (int j = 0; j < mListData.size(); j++) {
            String taskCode = mListData.get(j).getTaskCode();
            List<ContentInfo> lists = mScanExpressMap.get(taskCode);
            for (ContentInfo info : lists) {
                if ("8".equals(info.getContentType()) && HandoverStringUtil.isCageExpressCode(info.getContentNo())) {
                    responseList.add(info.getContentNo());
                }
            }
        }

        return responseList;
    }

    /**
     * 展示详情弹窗
     *
     * @param queryLoadedDetailResp 返回数据
     */
    private void showDetailDialog(QueryLoadedDetailResp queryLoadedDetailResp) {
        // The slider is reset before the early return, so it goes back to start even when a detail
        // dialog is already up.
        unlockView.resetView();
        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            return;
        }
        mDetailTipDialog = new OMCSLoadDetailTipDialog(mContext, new OMCSLoadDetailTipDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
                // Button 1 submits. Any other button opens the detail screen with the request id
                // and every task code.
                if (btnId == 1) {// 确认
                    submit();
                } else {
                    Intent intent = new Intent(RfOmcsLoadVehicleActivity.this, RfAlVehicleDetailActivity.class);
                    intent.putExtra("requestID", mOmcsRequireId);
                    intent.putStringArrayListExtra("taskCode", mTaskCodeList);
                    startActivity(intent);
                }
            }
        }, queryLoadedDetailResp.getOtherCount(), queryLoadedDetailResp.getWaybillCount(), queryLoadedDetailResp.getZmjCount(), queryLoadedDetailResp.getZmjNotScanCount(), queryLoadedDetailResp);
    }

    @Override
    public void showBindRFIDDialog(TaskReqDestBean reqDestBean, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        // The error beep comes first because loading is blocked until an RFID is bound or skipped.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(reqDestBean, waybillEntity, rlsWaybillBean);
    }

    /**
     * 展示RFID绑定输入弹窗
     */
    private void showEditCheckDialog(TaskReqDestBean reqDestBean, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        // An open dialog is kept, not replaced, so text already typed is not lost.
        // showEditDialogForScanRFID does the opposite.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        mReqDestBean = reqDestBean;
        // The switch is read once, when the dialog is built. A value of 2 is force mode:
        // confirming there only gathers with load-force tag "1" and loads nothing. The other
        // button in force mode only closes the dialog.
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {

            @Override
            public void onEditTextResult(String rfid) {
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(rfid, waybillEntity);
                } else {
                    checkRFIDNoToLoad(rfid, reqDestBean, waybillEntity, rlsWaybillBean);
                }
            }

            @Override
            public void onSelectPosition(boolean certain, String jumpType) {
                // true 确认 false取消
                mGatherInfo.setRfidBindStatus("1");
                if (certain) {
                    if (mIsRepeatBindRFID) {
                        // In repeat-bind mode both buttons only close the dialog, and the flag is
                        // cleared only on confirm. The other button also dismisses
                        // mTwoButtonCheckDialog, which must already exist.
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        // The package is cleared so the express is added to the destination
                        // without an RFID binding.
                        mReqDestBean.setPackageNoBean(null);
                        addToExpress(mClickPosition, mReqDestBean, false, waybillEntity, rlsWaybillBean);
                    }

                } else {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }

                }
                mEditTextCheckDialog.dismiss();
                // The scan input box is cleared on every path that reaches here.
                edtCInputUnit.setText("");

            }
        });
        // Repeat-bind mode turns the dialog into a delete prompt with confirm enabled. Normal mode
        // starts with confirm disabled.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            // Non-force mode re-enables confirm below, so only force mode keeps it disabled until
            // input.
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (isForceLoad) {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }


    /**
     * Any open RFID dialog is dismissed and rebuilt for the new content. The waybill entity
     * carries only the content number.
     */
    private void showEditDialogForScanRFID(ContentInfo contentInfo) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(contentInfo.getContentNo());
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {

            @Override
            public void onEditTextResult(String rfid) {
                checkRFIDNoForLoad(rfid, contentInfo);
            }

            @Override
            public void onSelectPosition(boolean certain, String jumpType) {
                // true 确认 false取消
                mGatherInfo.setRfidBindStatus("1");
                if (certain) {
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        // The bind RFID is cleared so the upload goes ahead without one.
                        contentInfo.setBindRfid(null);
                        uploadVehicleForScanRFID(mClickPosition, contentInfo, false, waybillEntity);
                    }

                } else {
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }

                }
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }
        });
        mEditTextCheckDialog.setBtnConfirmEnable(false);
        mEditTextCheckDialog.setTipVisibility(true);
        if (isForceLoad) {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnVisibility();
        } else {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
            mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
        }
        mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
    }

    /**
     * 校验输入的RFID号，合法则绑定后上传装车
     *
     * @param rfid        RFID号
     * @param contentInfo 装车内容
     */
    private void checkRFIDNoForLoad(String rfid, ContentInfo contentInfo) {
        // On an invalid number the dialog stays open: error sound, error tip, input cleared and
        // confirm re-enabled for another try.
        if (!WayBillUtils.isRFIDPocketNo(rfid)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            // contentInfo must already hold a bind-RFID object. The gather info is set on the
            // presenter before the upload, so the upload carries this RFID and status "0".
            contentInfo.getBindRfid().setRfid(rfid);
            mGatherInfo.setRfidNo(rfid);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            uploadVehicleForScanRFID(mClickPosition, contentInfo, false, null);
            mEditTextCheckDialog.dismiss();
        }

    }
    private void uploadVehicleForScanRFID(int clickPosition, ContentInfo contentInfo, boolean isRepeat,
                                           WaybillEntity waybillEntity) {
        // A clickPosition of 0 means "use mClickPosition", so a real first-row index of 0 also
        // resolves to mClickPosition.
        int realClickPosition = clickPosition;
        // 位置为0时使用当前点击的位置
        if (clickPosition == 0) {
            realClickPosition = mClickPosition;
        }
        // The content is always sent as new at express position 0. isRepeat is passed on
        // separately.
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(realClickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isRepeat, waybillEntity);
    }

}
