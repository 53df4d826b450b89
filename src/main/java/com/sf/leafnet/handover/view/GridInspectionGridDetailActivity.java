/*
 * Shows the contents of one temporary bag in a grid cell and lets the user remove items by
 * scanning them. The list holds cage codes first, then package codes, then waybills. Initial
 * contents come from intent extras, and each later resume reloads them from the presenter by bag
 * number. A scanned code already in the list is sent to the presenter for deletion. On success the
 * code is removed locally and the matching cage or package counter is lowered, so the count line
 * stays correct. Tapping a plain waybill row can open an address-correction screen when a position
 * switch is on.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DynamicAoiUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.GridTempBagDetailAdapter;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.presenter.impl.GridInspectionGridDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionGridDetailConstact;
import com.sf.leafnet.handover.util.GridInspectionUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class GridInspectionGridDetailActivity extends BaseScanActivity<GridInspectionGridDetailConstact.View, GridInspectionGridDetailConstact.Presenter>
            implements GridInspectionGridDetailConstact.View, AdapterView.OnItemClickListener{
    /**
     * One combined list instance; getContentList clears and refills it, and the adapter receives
     * it on each refresh.
     */
    private List<String> waybillNos;
    private String tempBagNo;
    private TextView tvWaybillCount;
    private GridTempBagDetailAdapter waybillAdapter;
    private String mPlanType;
    public static final String TEMPBAG_CAGE_LIST = "tempbag_cage_list";
    public static final String TEMPBAG_PKG_LIST = "tempbag_pkg_list";
    public static final String TEMPBAG_WAYBILL_LIST = "tempbag_waybill_list";
    public static final String TEMPBAG_NO = "tempbag_no" ;
    public static final String TEMPBAG_CELL_NO = "tempbag_cell_no" ;
    public static final String TEMPBAG_DEST_CODE = "tempbag_dest_code";
    public static final String TEMPBAG_CELL_REMARK = "tempbag_cell_remark";
    public static final String SORT_TYPE = "sort_type";
    private String destCode;
    /**
     * The waybill count is not stored; setCountView works it out as the list size minus these two
     * counters.
     */
    private int mBagCount, mCageCount;
    /**
     * Lets the first onResume after creation skip the reload, because onRequestData has just
     * filled the list from the extras.
     */
    private boolean isCreateFirstTime;

    @Override
    protected int onContentView() {
        return R.layout.act_grid_temp_bag_detail;
    }

    @Override
    protected void onRequestData() {
        isCreateFirstTime = true;
        Intent intent = getIntent();
        tempBagNo = intent.getStringExtra(TEMPBAG_NO);
        destCode = intent.getStringExtra(TEMPBAG_DEST_CODE);
        List<String> mWaybillList = intent.getStringArrayListExtra(TEMPBAG_WAYBILL_LIST);
        List<String> mCageList = intent.getStringArrayListExtra(TEMPBAG_CAGE_LIST);
        List<String> mPkgList = intent.getStringArrayListExtra(TEMPBAG_PKG_LIST);
        mPlanType = intent.getStringExtra(SORT_TYPE);

        // Builds the list in the order cages, packages, waybills, and null or empty lists are
        // skipped.
        waybillNos = getContentList(mWaybillList, mCageList, mPkgList);
        if (waybillNos == null) {
            Log.e("GridDetail", "can not obtain waybillNos...");
            finish();
            return;
        }
        if (mPkgList != null) {
            mBagCount = mPkgList.size();
        }
        if (mCageList != null) {
            mCageCount = mCageList.size();
        }
        String cellNo = intent.getStringExtra(TEMPBAG_CELL_NO);
        setBarTitle(cellNo);

        TextView tvDestCode = findViewById(R.id.tv_grid_dest_code);
        tvDestCode.setText(destCode);
        //开启了动态AOI模式，则将网格和备注进行对调
        if (DynamicAoiUtils.isDynamicAoiModel()) {
            TextView tvTitle = findViewById(R.id.tv_grid_dest_title);
            tvTitle.setText(getText(R.string.grid_cell_remark));
            String cellRemark = intent.getStringExtra(TEMPBAG_CELL_REMARK);
            if(cellRemark == null) {
                cellRemark = "";
            }
            tvDestCode.setText(cellRemark);
        }

        tvWaybillCount = (TextView) findViewById(R.id.tv_count);
        setCountView();
        ListView lvWaybill = findViewById(R.id.lv_waybill);
        waybillAdapter = new GridTempBagDetailAdapter(this);
        waybillAdapter.replaceList(waybillNos);
        lvWaybill.setAdapter(waybillAdapter);
        // Row taps are wired only when this switch is on; its default is false.
        if (PositionControl.isSwitchEntry("CELL_INSPECTION_ADDRESS_CORRECTION", false)) {
            lvWaybill.setOnItemClickListener(this);
        }
        SFScannedEditText sfScanView = findViewById(R.id.edt_sf_scan);
        // The alternative hint is shown only when the sort-cage switch is on and the plan type is
        // an AOI sort plan.
        if (CheckOpenUtils.getInstance().getSortCageSwitch() && GridInspectionUtils.isAoiSortPlan(mPlanType)) {
            sfScanView.setEditHint(getString(R.string.grid_temp_bag_del_tips2));
        }
        sfScanView.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText mEditText, String str) {
                if (StringUtil.isNotBlank(str)) {
                    // Typed input is checked for blanks first, then goes through the same path as
                    // a scan.
                    discernSuccess(str);
                }
            }
        });
    }

    @Override
    protected void discernSuccess(String scanNo) {
        // The scan is reduced to its waybill part before the repeat check and the lookup, so a
        // repeated scan is dropped silently.
        String waybillNo = WayBillUtils.parseWayBill(scanNo).getWaybill();
        if (RepeatScanUtils.isRepeatScan(waybillNo)) {
            return;
        }

        // Only codes already in the bag are sent for deletion. A code that is not listed gets the
        // error beep and no request is made.
        if (waybillNos.contains(waybillNo)) {
            getPresenter().delWaybillFromTempBag(waybillNo,tempBagNo);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
        }
    }

    @Override
    protected void discernFailure(int flag) {

    }

    @Override
    public GridInspectionGridDetailConstact.Presenter createPresenter() {
        return new GridInspectionGridDetailPresenter();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads when the user returns to the screen, but only if a bag number is known.
        if (!isCreateFirstTime && !TextUtils.isEmpty(tempBagNo)) {
            showLoadingDialog();
            getPresenter().getTempBagDetail(tempBagNo);
        }
        isCreateFirstTime = false;
    }

    private void setCountView() {
        String countTxt = getString(R.string.grid_detail_count);
        // For example, 10 items with 2 packages and 1 cage give a waybill count of 7; the text is
        // shown as HTML.
        countTxt += HandoverUtils.getCountDetailForGrid(waybillNos.size()-mBagCount-mCageCount,mBagCount,mCageCount);
        tvWaybillCount.setText(Html.fromHtml(countTxt));
    }
    private void refreshUi() {
        if (waybillNos == null) {
            return;
        }
        waybillAdapter.replaceList(waybillNos);
        setCountView();
    }

    @Override
    public void delWaybillFromTempBagResult(BaseException exception, boolean isSuccess, String waybillNO) {
        if (isSuccess) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true,false);
            ToastUtil.showToast(R.string.grid_temp_bag_del_repeat_waybill);
            // Removes the first matching entry. The cage check runs before the package check to
            // decide which counter to lower.
            waybillNos.remove(waybillNO);
            if (HandoverStringUtil.isCageExpressCode(waybillNO)) {
                mCageCount--;
            } else if (WayBillUtils.isPackageNo(waybillNO)) {
                mBagCount--;
            }
            refreshUi();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            // On failure the toast shows the error code and message from the exception.
            ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
        }
    }

    @Override
    public void queryTempBagDetailResult(BaseException exception, GridTempBagDetailBean obj, String tempBagNo) {
        hideLoadingDialog();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        // If all three lists are null or empty, a toast is shown and the old list and counts stay
        // on screen.
        List<String> waybillList = obj.getWaybillNos();
        List<String> cageList = obj.getCageNos();
        List<String> packageList = obj.getBagNos();
        if ((waybillList == null || waybillList.isEmpty())
                && (cageList == null || cageList.isEmpty())
                && (packageList == null || packageList.isEmpty())) {
            ToastUtil.showToast(getString(R.string.grid_inspection_empty_bag));
            return;
        }
        // A null list from the server counts as zero for that kind.
        mCageCount = cageList != null ? cageList.size() : 0;
        mBagCount = packageList != null ? packageList.size() : 0;
        // Refills the same list instance in cage, package, waybill order before the adapter and
        // the count are refreshed.
        waybillNos = getContentList(waybillList, cageList, packageList);
        waybillAdapter.replaceList(waybillNos);
        setCountView();
    }

    /**
     * Reuses waybillNos instead of making a new list. It is created only when still null, and
     * always returned non-null.
     */
    private List<String> getContentList(List<String> waybillList, List<String>  cageList, List<String> packageList) {
        if (waybillNos == null) {
            waybillNos = new ArrayList<>();
        } else {
            waybillNos.clear();
        }
        if (cageList != null && !cageList.isEmpty()) {
            waybillNos.addAll(cageList);
        }
        if (packageList != null && !packageList.isEmpty()) {
            waybillNos.addAll(packageList);
        }
        if (waybillList != null && !waybillList.isEmpty()) {
            waybillNos.addAll(waybillList);
        }
        return waybillNos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position beyond the list, for example after items were removed.
        if (waybillNos == null || waybillNos.size() <= position) {
            return;
        }
        // Package and cage rows cannot be corrected; a toast is shown instead.
        if (WayBillUtils.isPackageNo(waybillNos.get(position)) || HandoverStringUtil.isCageExpressCode(waybillNos.get(position))) {
            ToastUtil.showToast(R.string.disarrow_sort_correct_cage);
            return;
        }
        // Opens the correction screen with the bag's destination code and the tapped waybill.
        HandoverUtils.startSortCorrectAct(this, destCode, waybillNos.get(position));
    }
}
