/*
 * Pickup screen for one cabinet cell. The cell's waybills are read from CellDetailCache and those
 * with status 2 are listed; each scanned waybill that belongs to the cell is set to status 4,
 * moved to the top of the list and added to mScanWaybill. The slide control is enabled once at
 * least one waybill is scanned, and sliding sends the cabinet data and the scanned numbers to the
 * presenter to unbind. Success closes this screen and CellWaybillDetailActivity, while
 * showProgress and cancelProgress toggle the requesting flag that makes camera scans be ignored
 * during the request.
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
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.WaybillDetailAdapter;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.bean.GridWaybillDetailBean;
import com.sf.leafnet.presenter.impl.PickupWaybillForCabinetPresenter;
import com.sf.leafnet.presenter.intfc.PickupWaybillForCabinetContract;
import com.sf.leafnet.utils.CellDetailCache;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickupWaybillForCabinetActivity extends
        BaseScanActivity<PickupWaybillForCabinetContract.View, PickupWaybillForCabinetContract.Presenter>
        implements PickupWaybillForCabinetContract.View {
    //格口内所有运单详情
    private List<GridWaybillDetailBean> mDetailBeanList = new ArrayList<>();
    //当前界面中显示的快件列表
    private final List<GridWaybillDetailBean> mShowWaybillList = new ArrayList<>();
    //已扫描运单列表
    private final List<String> mScanWaybill = new ArrayList<>();
    private SlideToUnlockView unlockView;
    //当前组包信息
    private CellCabinetBean cabinetBean;
    private WaybillDetailAdapter detailAdapter;

    private TextView tvGridNo;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarTitle(R.string.cabinet_grid_out);
        SFScannedEditText editText = findViewById(R.id.edt_scan);
        // Typed input goes straight to onHandleData, without the repeat-scan and requesting checks
        // that camera scans pass through.
        editText.setKeyListener((number, data) -> onHandleData(data));

        unlockView = findViewById(R.id.v_slide_commit);
        // Sliding stays off until updateUnlockView sees at least one scanned waybill.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(() -> {
            showProgress("");
            getPresenter().unbindWaybill(cabinetBean, mScanWaybill);
        });

        ListView lvWaybillDetail = findViewById(R.id.lvWaybillDetail);
        detailAdapter = new WaybillDetailAdapter(this, "PU");
        lvWaybillDetail.setAdapter(detailAdapter);

        tvGridNo = findViewById(R.id.tvGridNo);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        //获取组包数据和可提货快件列表
        cabinetBean = CellDetailCache.getCabinetBean();
        // With no cached cabinet data, or no waybills in it, there is nothing to pick up, so the
        // screen closes at once.
        if (cabinetBean == null
                || cabinetBean.getWaybillNos() == null
                || cabinetBean.getWaybillNos().isEmpty()) {
            Log.e("PickupWaybillA", "CellDetailCache CellCabinetBean is null object or waybillNos isEmpty");
            finish();
            return;
        }
        // Shows the cabinet and cell numbers joined by a hyphen, for example cabinet 3 and cell 12
        // give "3-12".
        tvGridNo.setText(String.format(Locale.getDefault(), "%d-%d", cabinetBean.getCabinetNo()
                , cabinetBean.getCellNo()));
        // The full cell list is kept so a scan can also match a waybill that is not shown.
        mDetailBeanList = cabinetBean.getWaybillNos();
        filterWaybill();
    }

    /**
     * 过滤所有非写入成功的运单号
     */
    private void filterWaybill() {
        // Only status 2 beans are listed at first; the rest stay in mDetailBeanList and can still
        // be matched by a scan.
        for (GridWaybillDetailBean detailBean : mDetailBeanList) {
            if (detailBean.getWaybillStatus() == 2) {
                mShowWaybillList.add(detailBean);
            }
        }
        updateUnlockView();
    }

    //更新滑动状态
    private void updateUnlockView() {
        // For example, with 3 scanned waybills the slider shows the count text filled with 3 and
        // can slide; with none it shows the plain prompt and is disabled.
        if (mScanWaybill.isEmpty()) {
            unlockView.setSlidText(getString(R.string.cabinet_grid_slide_commit));
            unlockView.setSlidEnable(false);
        } else {
            String format = String.format(Locale.getDefault()
                    , getString(R.string.cabinet_grid_slide_commit_count)
                    , mScanWaybill.size());
            unlockView.setSlidText(format);
            unlockView.setSlidEnable(true);
        }
        // The adapter is refreshed on every call, so the initial filter and each scan redraw the
        // list.
        detailAdapter.replaceList(mShowWaybillList);
    }

    @Override
    protected void discernFailure(int requestCode) {

    }

    @Override
    protected void discernSuccess(String data) {
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        // Camera scans are dropped while the unbind request runs.
        if (isRequesting()) {
            return;
        }
        onHandleData(data);
    }

    //处理扫码数据，筛选后添加至当前展示列表
    private void onHandleData(String data) {
        String waybillNo = WayBillUtils.parseWayBill(data).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.invalid_waybill_toast));
            return;
        }
        //判断是否重复扫描
        GridWaybillDetailBean detailBean = getRepeatScanByWaybill(waybillNo);
        // A listed waybill already at status 4 was scanned before on this screen and is rejected,
        // which also keeps duplicates out of mScanWaybill.
        if (null != detailBean
                && detailBean.getWaybillStatus() == 4) {
            ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            ToastUtil.showToast(getString(R.string.cabinet_grid_repeat_scan));
            return;
        }
        // A listed waybill is moved to the top with status 4.
        if (null != detailBean) {
            //修改状态后刷新当前列表
            mShowWaybillList.remove(detailBean);
            detailBean.setWaybillStatus(4);
            mShowWaybillList.add(0, detailBean);
        } else {
            //当前列表中没有该条快件
            GridWaybillDetailBean bean = null;
            // Otherwise the full cell list is searched, keeping the last match; a waybill that is
            // not in the cell is rejected with an error sound.
            for (GridWaybillDetailBean detail : mDetailBeanList) {
                if (TextUtils.equals(waybillNo, detail.getWaybillNo())) {
                    bean = detail;
                }
            }
            if (null == bean) {
                ScanSoundManager.getInstance()
                        .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(getString(R.string.cabinet_grid_unbind));
                return;
            }
            bean.setWaybillStatus(4);
            mShowWaybillList.add(0, bean);
        }

        //可以滑动提交刷新状态
        mScanWaybill.add(waybillNo);
        updateUnlockView();
    }

    private GridWaybillDetailBean getRepeatScanByWaybill(String waybillNo) {
        // Only the shown list is searched; a waybill added from mDetailBeanList is in it from then
        // on, so its next scan counts as a repeat.
        for (int i = 0; i < mShowWaybillList.size(); i++) {
            if (TextUtils.equals(mShowWaybillList.get(i).getWaybillNo(), waybillNo)) {
                return mShowWaybillList.get(i);
            }
        }
        return null;
    }

    @Override
    public void unbindWaybillResult(BaseException e) {
        cancelProgress();
        // The slider is reset whether or not the unbind succeeded, so a failed attempt can be slid
        // again.
        unlockView.resetView();
        if (e != null) {
            ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            // The toast shows the error code and message from the exception.
            ToastUtil.showToast(e.getErrCode() + " " + e.getMessage());
        } else {
            ActivityManager.getInstance().finishActivity(CellWaybillDetailActivity.class);
            finish();
        }
    }

    @Override
    public void showProgress(String message) {
        showLoadingTitle();
        // While requesting, discernSuccess ignores scans until cancelProgress clears the flag.
        setRequesting(true);
    }

    @Override
    public void cancelProgress() {
        cancelLoadingTitle();
        setRequesting(false);
    }

    @Override
    public PickupWaybillForCabinetContract.Presenter createPresenter() {
        return new PickupWaybillForCabinetPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_cabinet_waybill_scan;
    }
}
