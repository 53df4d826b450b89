/*
 * Shows a scanning screen that lists shelf history records, queried either by a date picked in a
 * dialog or by a scanned or typed waybill number. On data setup it binds the empty mShelfInfoBeans
 * list to the RecyclerView adapter and immediately asks for history with onDateListener(""). Scan
 * input goes through a duplicate-scan check and a waybill-format check before reaching the
 * presenter. The presenter answers through queryHistoryResult, which re-enables requests, refills
 * the shared list and picks the beep and panel visibility. The requesting flag, toggled through
 * canRequest, drops scans while a query is outstanding.
 */
package com.sf.leafnet.buildunit.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.QueryShelfHistoryAdapter;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.presenter.impl.SchoolShelfHistoryPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SchoolShelfHistoryContact;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class SchoolShelfHistoryActivity
        extends BaseScanActivity<SchoolShelfHistoryContact.View, SchoolShelfHistoryContact.Presenter>
        implements SchoolShelfHistoryContact.View, ShelfTimeSelectDialog.OnDateSureListener {
    private SFScannedEditText mEdtShelfInput;
    private RelativeLayout mRlSelectTime;
    private RecyclerView mRyHistory;
    private TextView mTvSelectDate;
    private QueryShelfHistoryAdapter mAdapter;
    /**
     * The same instance is given to the adapter in onRequestData, and showRecord only clears and
     * refills it, never reassigns it.
     */
    private List<ShelfInfoBean> mShelfInfoBeans;
    private RelativeLayout mRlHaveHistory;
    /**
     * Stays true until the first query result arrives. While it is true, an error or empty result
     * hides the history panel instead of showing an empty list.
     */
    private boolean isFirstEnter = true;

    /**
     * Created on the first date tap and reused afterwards.
     */
    private ShelfTimeSelectDialog mSelectDialog;

    @Override
    public SchoolShelfHistoryContact.Presenter createPresenter() {
        return new SchoolShelfHistoryPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mEdtShelfInput = findViewById(R.id.edt_shelf_input);
        mRlSelectTime = findViewById(R.id.rl_select_time);
        mRyHistory = findViewById(R.id.ry_history);
        mRlHaveHistory = findViewById(R.id.rl_have_history_shelf);

        mTvSelectDate = findViewById(R.id.tv_select_date);

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(R.string.school_shelf);
        mShelfInfoBeans = new ArrayList<>();
        mAdapter = new QueryShelfHistoryAdapter(this, mShelfInfoBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRyHistory.setLayoutManager(layoutManager);
        mRyHistory.setAdapter(mAdapter);
        // Initial load with an empty date: the date label keeps its layout text, and the presenter
        // is queried with neither a date nor a waybill. The adapter must already be set, because
        // the result goes through showRecord.
        onDateListener("");
        mTvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectDialog();
            }
        });

        /**设置扫描回调监听**/
        mEdtShelfInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                // Text entered on the custom keyboard takes the same path as a scanned code.
                discernSuccess(s);
            }
        });
    }

    private void showTimeSelectDialog() {
        if (mSelectDialog == null) {
            mSelectDialog = new ShelfTimeSelectDialog(this, this);
        }
        // The isShowing check stops a second tap from showing the dialog again.
        if (!mSelectDialog.isShowing()) {
            mSelectDialog.show();
        }
    }


    @Override
    protected int onContentView() {
        return R.layout.act_school_shelf_history;
    }

    @Override
    protected void discernFailure(int resultCode) {

    }

    @Override
    protected void discernSuccess(String result) {
        Log.i(TAG, " discernSuccess : " + result);
        // isRequesting is set through canRequest, and queryHistoryResult clears it with
        // canRequest(true), so scans arriving during a query are ignored.
        if (isRequesting) {
            return;
        }
        /**隐藏键盘**/
        mEdtShelfInput.getCustomKeyboardManager().hideSoftKeyboard(mEdtShelfInput.getEditText(), true);

        /**判断是否扫重**/
        boolean isRepeat = RepeatScanUtils.isRepeatScan(result);
        // A repeated code only plays the repeat sound; no query is made.
        if (isRepeat) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            return;
        }

        /**普通校验**/
        WaybillEntity entity = WayBillUtils.parseWayBill(result);
        // The raw scan is parsed first, and only the extracted waybill is checked. An invalid one
        // gets a toast and an error beep instead of a query.
        if (!WayBillUtils.isWaybillNo(entity.getWaybill())) {
            ToastUtil.showToast(R.string.school_shelf_invalid_waybill_toast);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // A waybill query sends an empty date, the mirror of onDateListener sending an empty
        // waybill, so each query uses one key.
        getPresenter().queryHistory("", entity.getWaybill());
    }

    @Override
    public void onDateListener(String sum) {
        // A blank date leaves the label unchanged but still triggers the query below.
        if (StringUtil.isNotBlank(sum)) {
            mTvSelectDate.setText(sum);
        }
        getPresenter().queryHistory(sum, "");
    }

    /**
     * 查询历史记录
     */
    @Override
    public void queryHistoryResult(List<ShelfInfoBean> shelfInfoBean, Throwable throwable) {
        // Requests are re-enabled and the loading dialog hidden before any branch, so every return
        // path resets both.
        canRequest(true);
        hideProgressDialog();
        // An error shows its message and keeps the current list; on entry it also hides the panel.
        if (throwable != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (isFirstEnter) {
                isFirstEnter = false;
                mRlHaveHistory.setVisibility(View.GONE);
            }
            ToastUtil.showToast(throwable.getMessage());
            return;
        }

        // On the first entry an empty result beeps and hides the panel without a toast. Later,
        // showRecord(null) clears the list while keeping the panel visible, and the "none found"
        // toast is shown.
        if (shelfInfoBean == null || shelfInfoBean.isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (isFirstEnter) {
                isFirstEnter = false;
                mRlHaveHistory.setVisibility(View.GONE);
                return;
            }
            showRecord(null);
            ToastUtil.showToast(R.string.school_shelf_null);
            return;
        }

        // Any non-empty result ends the first-entry state and replaces the list.
        isFirstEnter = false;
        showRecord(shelfInfoBean);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }

    /**
     * Clears the list before copying, so old rows never mix with new ones. A null argument leaves
     * an empty list, and the panel is made visible either way.
     */
    private void showRecord(List<ShelfInfoBean> shelfInfoBean) {
        mShelfInfoBeans.clear();
        if (shelfInfoBean != null) {
            mShelfInfoBeans.addAll(shelfInfoBean);
        }
        mAdapter.notifyDataForAll();
        mRlHaveHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideProgressDialog() {
        hideLoadingDialog();
    }


    @Override
    public void canRequest(boolean canRequest) {
        // The argument is inverted: canRequest(true) means not requesting.
        setRequesting(!canRequest);
    }
}
