/*
 * Scans waybills into one cabinet cell read from CellDetailCache. Scans arrive from the camera
 * through discernSuccess or from the edit text, and each is parsed into a waybill number. Invalid
 * numbers beep and show a toast. Numbers already in the list open a dialog that offers to unbind
 * them. New numbers go to the presenter's queryWaybillIntercept. Bind and unbind results return
 * through bindWaybillToCellResult and unbindWaybillFromCellResult; these edit detailBeanList and
 * call updateUnlockView, which redraws the list and the slider. Sliding to commit closes this
 * screen and CellWaybillDetailActivity.
 */
package com.sf.leafnet.view.act;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.WaybillDetailAdapter;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.bean.GridWaybillDetailBean;
import com.sf.leafnet.presenter.impl.StorageWaybillInCabinetPresenter;
import com.sf.leafnet.presenter.intfc.StorageWaybillInCabinetContract;
import com.sf.leafnet.utils.CellDetailCache;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StorageWaybillInCabinetActivity extends BaseScanActivity<StorageWaybillInCabinetContract.View,
        StorageWaybillInCabinetContract.Presenter> implements StorageWaybillInCabinetContract.View {

    private CellCabinetBean mCabinetBean;//柜格bean
    private TextView tvGridNo;//柜格号
    private WaybillDetailAdapter detailAdapter;//运单列表适配器
    private final List<GridWaybillDetailBean> detailBeanList = new ArrayList<>();//运单列表
    private SlideToUnlockView unlockView;//提交
    private TwoButtonDialog repeatDialog;//重复扫码弹框
    /**
     * Index in detailBeanList of the waybill matched by the last scan, or -1.
     */
    private int nPosition = -1;//重复运单的位置
    /**
     * Set before the unbind request so the result callback knows which entry to remove.
     */
    private String unbindWaybillNo;//待出柜运单号

    @Override
    protected int onContentView() {
        return R.layout.act_cabinet_waybill_scan;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.cabinet_grid_in);
        SFScannedEditText sfe = findViewById(R.id.edt_scan);
        // Typed or key-entered input goes straight to onHandleData, skipping the repeat-scan and
        // requesting checks that discernSuccess applies.
        sfe.setKeyListener((v, scanContent) -> onHandleData(scanContent));

        unlockView = findViewById(R.id.v_slide_commit);
        // Stays disabled until the list has at least one waybill; updateUnlockView switches it.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(() -> {
            unlockView.resetView();
            ActivityManager.getInstance().finishActivity(CellWaybillDetailActivity.class);
            finish();
        });

        ListView lvWaybillDetailView = findViewById(R.id.lvWaybillDetail);
        detailAdapter = new WaybillDetailAdapter(this, "S");
        lvWaybillDetailView.setAdapter(detailAdapter);

        tvGridNo = findViewById(R.id.tvGridNo);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The cell must be cached before this screen opens. Without it there is nothing to bind
        // to, so the screen closes.
        mCabinetBean = CellDetailCache.getCabinetBean();
        if (mCabinetBean == null) {
            Log.e("StorageWaybillA", "CellDetailCache CellCabinetBean is null object");
            finish();
            return;
        }

        // For example, cabinet 3, cell 12 displays "3-12".
        tvGridNo.setText(String.format(Locale.getDefault(), "%d-%d",
                mCabinetBean.getCabinetNo(), mCabinetBean.getCellNo()));
        // Pre-fills the waybills already in the cell so they count as repeats and appear in the
        // slider total.
        if (mCabinetBean.getWaybillNos() != null) {
            detailBeanList.addAll(mCabinetBean.getWaybillNos());
        }
        updateUnlockView();
    }

    @Override
    protected void discernSuccess(String scanResult) {
        // Drops scanner hits that RepeatScanUtils flags, and any scan while a request is pending
        // (see showProgress).
        if (RepeatScanUtils.isRepeatScan(scanResult) || isRequesting()) return;
        onHandleData(scanResult);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    private void onHandleData(String scanContent) {
        // Must be reset first, because isRepeatScan returns nPosition unchanged when nothing
        // matches.
        nPosition = -1;
        if (repeatDialog != null && repeatDialog.isShowing()) repeatDialog.dismiss();

        String waybill = WayBillUtils.parseWayBill(scanContent).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.invalid_waybill_toast));
        } else if (isRepeatScan(waybill) > -1) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            showRepeatDialog(waybill);
        } else {
            showProgress("");
            getPresenter().queryWaybillIntercept(mCabinetBean, waybill);
        }
    }

    /**
     * Returns the index of the first entry with an equal waybill number, else -1. For example,
     * with the list [A, B], a scan of B returns 1.
     */
    private int isRepeatScan(String waybillNo) {
        if (detailBeanList.isEmpty()) return nPosition;
        for (int i = 0; i < detailBeanList.size(); i++) {
            if (TextUtils.equals(detailBeanList.get(i).getWaybillNo(), waybillNo)) {
                nPosition = i;
                break;
            }
        }
        return nPosition;
    }

    private void showRepeatDialog(String waybillNo) {
        // Prevents stacking a second dialog on top of an open one.
        if (repeatDialog != null && repeatDialog.isShowing()) return;
        String tipText = String.format(getString(R.string.cabinet_grid_repeat), waybillNo, tvGridNo.getText().toString());
        repeatDialog = new TwoButtonDialog(this, (actionFlag, dialog) -> {
            // 1: confirm
            if (actionFlag == 1) {
                //主动出柜，服务端移除成功之后删除
                showProgress("");
                // Stored for unbindWaybillFromCellResult, which removes the entry only after the
                // server confirms.
                unbindWaybillNo = waybillNo;
                getPresenter().unbindWaybillFromCell(mCabinetBean, waybillNo);
            }
        }, tipText);
    }

    @Override
    public void unbindWaybillFromCellResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // Removes the entry whose waybill number was sent in the unbind request.
            for (int i = 0; i < detailBeanList.size(); i++) {
                if (TextUtils.equals(detailBeanList.get(i).getWaybillNo(), unbindWaybillNo)) {
                    detailBeanList.remove(i);
                    break;
                }
            }
            updateUnlockView();
        }
    }

    @Override
    public void bindWaybillToCellResult(CellCabinetBean cabinetBean, String waybillNo, BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // Copies the cell type from the server response onto the cached cell. The new waybill
            // is inserted at the top of the list.
            mCabinetBean.setCellType(cabinetBean.getCellType());
            GridWaybillDetailBean bean = new GridWaybillDetailBean();
            bean.setWaybillNo(waybillNo);
            // 1: in cabinet
            bean.setWaybillStatus(1);
            detailBeanList.add(0, bean);
            updateUnlockView();
        }
    }

    /**
     * An empty list shows the plain commit text and locks the slider. Otherwise the text shows the
     * count; three waybills, for example, format the count string with 3. The adapter is refreshed
     * in both cases.
     */
    private void updateUnlockView() {
        if (detailBeanList.isEmpty()) {
            unlockView.setSlidText(getString(R.string.cabinet_grid_slide_commit));
            unlockView.setSlidEnable(false);
        } else {
            String tipText = String.format(Locale.getDefault(), getString(R.string.cabinet_grid_slide_commit_count), detailBeanList.size());
            unlockView.setSlidText(tipText);
            unlockView.setSlidEnable(true);
        }
        detailAdapter.replaceList(detailBeanList);
    }

    @Override
    public void showProgress(String msg) {
        showLoadingTitle();
        setRequesting(true);
    }

    @Override
    public void cancelProgress() {
        cancelLoadingTitle();
        setRequesting(false);
    }

    @Override
    public StorageWaybillInCabinetContract.Presenter createPresenter() {
        return new StorageWaybillInCabinetPresenter();
    }
}
