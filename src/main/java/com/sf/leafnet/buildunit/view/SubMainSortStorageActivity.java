/*
 * Runs the storage step of sub-main sorting, where scanned waybills are put into a scanned cell.
 * Each scan or keyboard entry goes to onHandleInput, which classifies the barcode as a waybill
 * number or a cell. If nothing is loaded yet, the barcode is sent to the presenter, and
 * getPutinWaybillInfoResult fills mStorageBean, mCellNo and mWaybillBeanList. Once that data is
 * loaded, each scanned waybill is marked locally and collected in mCurrentScanWaybill. The submit
 * button sends the cell, the mother waybill number and the collected waybills to putInCell, and a
 * successful result resets all of this state through initUIData. While a request is running, the
 * isRequesting flag set by showProgress makes onHandleInput ignore further input.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.InterceptFormatUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.SubMainStorageAdapter;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.leafnet.buildunit.bean.SubMainWaybillBean;
import com.sf.leafnet.buildunit.presenter.impl.SubMainSortStoragePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortStorageContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class SubMainSortStorageActivity extends BaseScanActivity<SubMainSortStorageContract.View, SubMainSortStorageContract.Presenter> implements SubMainSortStorageContract.View {

    private TextView tvCellNo;
    private TextView tvCount;
    private SFScannedEditText editInput;
    private SubMainStorageAdapter mStorageAdapter;
    /**
     * Holds the loaded waybills, with the ones still waiting kept at the front; scanning a waybill
     * moves it to index 0. The list object is never replaced, only cleared and refilled.
     */
    private final List<SubMainWaybillBean> mWaybillBeanList = new ArrayList<>();
    /** 当前正在扫描的小件单号 **/
    private final List<String> mCurrentScanWaybill = new ArrayList<>();
    private TextView tvButton;
    /**
     * Stays null until a lookup succeeds and is nulled again by initUIData. Several branches check
     * it to tell whether a waybill list is loaded.
     */
    private SubMainStorageBean mStorageBean;
    /**
     * Holds the target cell; it can come from the server bean, from a scan, or from an error reply
     * with code 30309050.
     */
    private String mCellNo;
    /**
     * Holds the one dialog this screen keeps track of, so that new input or a new prompt can
     * dismiss the one already open.
     */
    private TwoButtonDialog mCommonDialog;
    private View vLine;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.sub_main_sort_storage);
        editInput = (SFScannedEditText) findViewById(R.id.edtInputText);
        editInput.getEditText().setRawInputType(16);
        // Typed input goes straight to onHandleInput, so it skips the repeat-scan check that
        // discernSuccess applies.
        editInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                onHandleInput(s);
            }
        });
        ListView listView = findViewById(R.id.lvWaybill);
        mStorageAdapter = new SubMainStorageAdapter(this,"S");
        listView.setAdapter(mStorageAdapter);
        vLine = findViewById(R.id.vLine);
        tvCount = findViewById(R.id.tvCount);
        tvCellNo = findViewById(R.id.tvCellNo);
        tvButton = findViewById(R.id.tvButton);
        // Only updateUI and the first-cell branch of onHandleInput enable this button, and both
        // run only after mStorageBean has been set. initUIData disables it again.
        tvButton.setEnabled(false);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 提交入货位
                showProgress("");
                // mStorageBean is non-null here because the button can only be enabled once a
                // lookup has filled it.
                getPresenter().putInCell(mCellNo,mStorageBean.getMomWaybillNo(),mCurrentScanWaybill);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.act_sub_main_sort_storage;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    protected void discernSuccess(final String scannedResult) {
        // Drops barcodes that RepeatScanUtils reports as repeats, before any state changes.
        if (RepeatScanUtils.isRepeatScan(scannedResult)) {
            return;
        }
        onHandleInput(scannedResult);
    }

    /**
     * The order of checks matters: a request in flight blocks all input, then the barcode is
     * tested as a waybill number first and as a cell second, and anything else is rejected with an
     * error sound and a toast.
     */
    private void onHandleInput(String originBarCode) {
        hindKeyboard();
        if (isRequesting()) {
            return;
        }
        // A new scan replaces any open prompt, for example a pending change-cell dialog.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // The raw barcode is first parsed into a waybill value, and all the checks below use that
        // parsed value.
        String barcode = WayBillUtils.parseWayBill(originBarCode).getWaybill();
        if (WayBillUtils.isWaybillNo(barcode)){
            // 扫描小件单号
            if (mStorageBean != null && !mWaybillBeanList.isEmpty()){
                // 已有客户信息
                updateForScan(barcode);
                return;
            }
            // 缺少客户信息，请求网络获取客户信息
            showProgress("");
            // The false flag marks an ordinary lookup; the change-cell dialog passes true for the
            // same call.
            getPresenter().getPutinWaybillInfo(barcode,false);
            return;
        }
        if (!TextUtils.isEmpty(WayBillUtils.checkSubMainCell(barcode))){
            // 货位，判断是来自换货位情况还是重复扫描货位
            String cellNo = WayBillUtils.checkSubMainCell(barcode);
            // With a list already loaded: a different cell asks to change, the same cell plays the
            // repeat sound, and no cell yet sets it and enables the button once a waybill is scanned.
            if (mStorageBean != null && !mWaybillBeanList.isEmpty()){
                if (!TextUtils.isEmpty(mCellNo) &&!TextUtils.equals(mCellNo,cellNo)){
                    // 扫描错误货位
                    MediaPlayHelper.playErrorVoice();
                    showChangeCell(cellNo);
                    return;
                }
                if (TextUtils.equals(mCellNo,cellNo)){
                    // 重复扫描货位
                    MediaPlayHelper.playRepeatVoice();
                    return;
                }
                // 第一次扫描货位
                mCellNo = cellNo;
                tvCellNo.setText(cellNo);
                tvButton.setEnabled(!mCurrentScanWaybill.isEmpty());
                return;
            }
            // 该货位没有查询到客户信息
            showProgress("");
            // With no list loaded, the scanned cell is used to look up the customer data instead
            // of a waybill.
            getPresenter().getPutinWaybillInfo(cellNo,false);
            return;
        }
        // 扫入错误条码
        MediaPlayHelper.playErrorVoice();
        ToastUtil.showToast(getString(R.string.sub_main_sort_input_error));
    }

    private void hindKeyboard() {
        InputMethodUtils.closeInputMethod(this);
    }

    /**
     * Builds the prompt from the current cell and the newly scanned one. mCellNo is not changed
     * here; only changeCellSuccess sets it after the user confirms.
     */
    private void showChangeCell(String cellNo) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String tip = String.format(getString(R.string.sub_main_sort_cell_error), mCellNo, cellNo);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(final int which, final Dialog dialog) {
                if (1 == which) {
                    // 确认更换货位
                    showProgress("");
                    // This is a lookup with the change flag set, using the new cell.
                    getPresenter().getPutinWaybillInfo(cellNo,true);
                }
            }
        }, tip);
    }

    /**
     * Relies on the result codes of checkWaybillInList: -1 plays the repeat sound, -2 shows the
     * not-in-list toast, and a zero or positive index marks the waybill as scanned (status 1),
     * moves it to the front and queues it for submission.
     */
    private void updateForScan(String barcode) {
        int result = checkWaybillInList(barcode);
        if (result == -1){
            MediaPlayHelper.playRepeatVoice();
            return;
        }
        if (result == -2){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.sub_main_sort_not_in_list));
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        SubMainWaybillBean bean = mWaybillBeanList.get(result);
        bean.setWaybillStatus(1);
        mWaybillBeanList.remove(result);
        mWaybillBeanList.add(0,bean);
        mCurrentScanWaybill.add(barcode);
        updateUI();
    }

    /**
     * The count text takes both numbers from mStorageBean, so it does not include waybills scanned
     * but not yet submitted. The count row is shown the first time this runs and is never hidden
     * again.
     */
    private void updateUI() {
        tvButton.setEnabled(!TextUtils.isEmpty(mCellNo) && !mCurrentScanWaybill.isEmpty());
        mStorageAdapter.replaceList(mWaybillBeanList);
        if (tvCount.getVisibility() == View.GONE){
            vLine.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
        }
        String countStr = String.format(getString(R.string.sub_main_sort_count),mStorageBean.getInCellNum(),mStorageBean.getTotalNum());
        tvCount.setText(Html.fromHtml(countStr));
    }

    /**
     * Error code 30309050 still makes the barcode the cell number but loads no list; any other
     * error only gives sound and toast feedback and leaves the state as it was.
     */
    @Override
    public void getPutinWaybillInfoResult(BaseException e,SubMainStorageBean storageBean,String barcode) {
        hideProgress();
        if (e != null){
            if (TextUtils.equals(e.getErrCode(),"30309050")){
                // 没有客户信息，自由件，赋值
                mCellNo = barcode;
                tvCellNo.setText(barcode);
                return;
            }
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode()+" "+e.getErrMsg());
            return;
        }
        mStorageBean = storageBean;
        // A cell from the server overrides one that was scanned earlier; if the server sends none,
        // mCellNo keeps its value.
        if (!TextUtils.isEmpty(mStorageBean.getCellNo())){
            // 赋值货位
            mCellNo = mStorageBean.getCellNo();
            tvCellNo.setText(mCellNo);
        }
        getSortList(mStorageBean.getWaybillInfoList());
        // When the lookup was started by a waybill scan, that waybill is marked as scanned at
        // once, so the user does not have to scan it again.
        if (WayBillUtils.isWaybillNo(barcode)){
            // 小件单号
            updateWaybillListStatus(barcode);
        }
        updateUI();
    }

    /**
     * 小件单排序：未分拣的需要分拣的置前
     */
    private void getSortList(List<SubMainWaybillBean> waybillBeanList) {
        // Each waiting bean (status 0) is inserted at index 0, so waiting beans end up in reverse
        // order. Example: [A(1), B(0), C(0)] becomes [C, B, A].
        mWaybillBeanList.clear();
        for (SubMainWaybillBean bean : waybillBeanList) {
            if (bean.getWaybillStatus() == 0) {
                mWaybillBeanList.add(0, bean);
            } else {
                mWaybillBeanList.add(bean);
            }
        }
    }

    /**
     * 更换货位成功
     */
    @Override
    public void changeCellSuccess(final String barcode) {
        // Only the cell changes; the loaded list and the waybills scanned so far stay as they are.
        hideProgress();
        mCellNo = barcode;
        tvCellNo.setText(barcode);
    }

    /**
     * 更新单号状态
     */
    private void updateWaybillListStatus(final String barcode) {

        // The lookup that triggered this call returned the barcode's own data, so the barcode is
        // expected to be in the list.
        int position = -1;
        for (int i = 0; i < mWaybillBeanList.size(); i++) {
            if (TextUtils.equals(mWaybillBeanList.get(i).getWaybillNo(), barcode)){
                position = i;
                break;
            }
        }
        SubMainWaybillBean bean = mWaybillBeanList.get(position);
        // A waybill that is already stored (non-zero status) is left where it is and is not
        // queued.
        if (bean.getWaybillStatus() == 0) {
            // 待入笼
            bean.setWaybillStatus(1);
            // 待提交
            mCurrentScanWaybill.add(barcode);
            // 删除原有，插入第一条
            mWaybillBeanList.remove(position);
            mWaybillBeanList.add(0,bean);
        }
    }

    /**
     * 判断当前扫描的单号是否还在待入笼列表中，用于确保当前列表中待入笼的运单号和后台的一致性
     *
     * @return 在待入笼列表中时返回其位置；-1，已经入笼；-2，不在列表中
     */
    private int checkWaybillInList(String waybillNo) {
        // Only the first bean with a matching number counts. Example: a match with status 0 at
        // index 2 returns 2, and a match with status 1 returns -1.
        for (int i = 0; i < mWaybillBeanList.size(); i++) {
            if (TextUtils.equals(mWaybillBeanList.get(i).getWaybillNo(),waybillNo)){
                return mWaybillBeanList.get(i).getWaybillStatus()==0?i:-1;
            }
        }
        return -2;
    }

    /**
     * On error code 30309051, the dialog's listener does nothing, so all local state is kept. On
     * 30309052, either button resets the screen. Any other error only shows a toast.
     */
    @Override
    public void putInCellResult(BaseException e) {
        hideProgress();
        if (e != null){
            MediaPlayHelper.playErrorVoice();
            // 失败错误弹窗
            if (TextUtils.equals(e.getErrCode(),"30309051")){
                // 更换货位
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                mCommonDialog = new TwoButtonDialog(
                        this,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(final int which, final Dialog dialog) {
                            }
                        },
                        getString(R.string.warm_prompt),
                        getString(R.string.sub_main_sort_cell_change),true,getString(R.string.cage_build_i_know));
                return;
            }
            if (TextUtils.equals(e.getErrCode(),"30309052")){
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                mCommonDialog = new TwoButtonDialog(
                        this,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(final int which, final Dialog dialog) {
                                // 重置页面数据
                                initUIData();
                            }
                        },
                        getString(R.string.warm_prompt),
                        InterceptFormatUtils.formatHighlight(e.getErrMsg(),e.getErrMsg().length()-6,6),true,getString(R.string.cage_build_i_know));
                return;
            }
            // 提示失败
            ToastUtil.showToast(e.getErrCode()+" "+e.getErrMsg());
            return;
        }
        // 入笼成功
        MediaPlayHelper.playSuccessVoice();
        // Example: 3 already in the cell, 2 scanned now and a total of 5 gives 5, so the all-done
        // toast shows 5; with 1 scanned now the plain success toast is shown.
        if (mCurrentScanWaybill.size() + mStorageBean.getInCellNum() == mStorageBean.getTotalNum()){
            // 已入笼数量 + 当前扫描数量 == 总数，全的提示
            ToastUtil.showToast(SubMainSortStorageActivity.this,null, String.format(getString(R.string.sub_main_sort_storage_success_all),mStorageBean.getTotalNum()),1);
        }else {
            ToastUtil.showToast(SubMainSortStorageActivity.this,null, getString(R.string.sub_main_sort_storage_success),1);
        }
        // Clears everything so that the next scan starts a new lookup.
        initUIData();
    }

    @Override
    public SubMainSortStorageContract.Presenter createPresenter() {
        return new SubMainSortStoragePresenter();
    }

    @Override
    public void showProgress(String message) {
        // The requesting flag set here is the one that onHandleInput checks to block input; the
        // message argument is not used.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    protected void discernFailure(int type) {

    }

    @Override
    protected void setBackListener() {
        // 确定返回
        onBackDialog();
    }

    /**
     * Leaving the screen needs confirmation, and only which == 1 finishes the activity.
     */
    private void onBackDialog() {
        new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which){
                    finish();
                }
            }
        },getString(R.string.sub_main_sort_back_tip));
    }

    /**
     * Resets every shared field to its empty state, so that the next waybill or cell scan goes
     * through the lookup path again. The count row keeps its visibility and only loses its text.
     */
    private void initUIData() {
        editInput.setEditText("");
        mCellNo = null;
        mWaybillBeanList.clear();
        mStorageBean = null;
        mStorageAdapter.replaceList(mWaybillBeanList);
        mCurrentScanWaybill.clear();
        tvButton.setEnabled(false);
        tvCellNo.setText("- -");
        tvCount.setText("");
    }

}
