/*
 * Lists beacons in a four-column grid loaded page by page from the presenter, and turns a scanned
 * waybill into a jump to BeaconBindingActivity. mPageIndex and mIsRequesting are shared by
 * refresh, load-more, reload and onResume: each either resets or keeps the page, loadData skips
 * while a request is outstanding, and the success and failure callbacks clear the flag. The first
 * page replaces the list, later pages append, and load-more stays enabled only while pages keep
 * returning items. A scanned waybill opens the binding screen only after the presenter's queryRls
 * reply qualifies it, while tapping a list item opens it directly.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.BeaconListAdapter;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.kanban.view.NoDataView;
import com.sf.leafnet.presenter.impl.BeaconListPresenter;
import com.sf.leafnet.presenter.intfc.BeaconListConstract;
import com.sf.leafnet.utils.BeaconMgr;

import java.util.ArrayList;
import java.util.List;

public class BeaconInitActivity extends BaseBluetoothScanActivity<BeaconListConstract.View, BeaconListConstract.Presenter> implements PullToRefreshLoadView.OnRefreshLoadListener,
        NoDataView.OnReloadDataListener, BeaconListAdapter.OnBeaconListItemClickListener, BeaconListConstract.View, View.OnClickListener, BeaconMgr.OnBluetoothListener {
    private static final String TAG = "BeaconInitActivity";
    private PullToRefreshLoadView mRvBeacons;
    private SFScannedEditText mScanEt;
    private NoDataView mNoDataView;
    private BeaconListAdapter mAdapter;
    private List<Beacon> mBeanconlist;

    /**
     * This guard is separate from the base isRequesting(). It is set in loadData and cleared only
     * by onGetBeaconsSuccess or onGetBeaconsFail, so a page request that never answers blocks
     * every later load.
     */
    private boolean mIsRequesting;

    /**
     * One-based number of the next page to fetch; onResume, onRefresh and onReloadData reset it to
     * 1, and each non-empty page moves it up by one.
     */
    private int mPageIndex = 1;
    private GridLayoutManager mLlMgr;

    @Override
    protected int onContentView() {
        return R.layout.act_beacon_init;
    }


    @Override
    protected void discernSuccess(String scanData) {
        onHandleData(scanData);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.page_title_beacon);
        mScanEt=(SFScannedEditText)findViewById(R.id.edt_scan);
        mScanEt.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mScanEt.getEditText().setRawInputType(0X00000080);
        mRvBeacons=(PullToRefreshLoadView)findViewById(R.id.rv_beacon_list);
        mNoDataView=(NoDataView)findViewById(R.id.view_no_data);
        mBeanconlist = new ArrayList<>();
        mAdapter = new BeaconListAdapter(this, mBeanconlist);
        // Four beacons per row.
        mLlMgr = new GridLayoutManager(this, 4);
        mRvBeacons.setLayoutManager(mLlMgr);
        mRvBeacons.setAdapter(mAdapter);
        // Load-more stays off until a non-empty page arrives.
        mRvBeacons.setEnableLoadMore(false);
        addListener();
    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
        // If onResume's load is still pending, the guard in loadData skips this one, and the
        // dialog waits for that earlier reply.
        showLoadingDialog();
        loadData();
    }

    private void addListener() {
        mScanEt.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText writer, String result) {
                onHandleData(result);
            }
        });

        mRvBeacons.setOnRefreshLoadListener(this);
        mNoDataView.setReloadListener(this);
        mAdapter.setOnBeaconListItemClickListener(this);

    }


    private void loadData() {
        // A skipped call does not queue; a refresh during a pending request only resets
        // mPageIndex, which then decides how the pending reply is merged.
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;
        getPresenter().getBeaconList(mPageIndex);
    }

    @Override
    public void onLoadMore() {
        showLoadingDialog();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BeaconMgr.getInstance().addBlueListener(this);
        // Every return to the foreground, e.g. back from the binding screen, reloads from page 1
        // so the reply replaces the whole list.
        mPageIndex = 1;
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BeaconMgr.getInstance().removeBlueListener(this);
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        // Load-more stays disabled until the page-1 reply decides again.
        mRvBeacons.setEnableLoadMore(false);
        loadData();
    }

    @Override
    public void onReloadData() {
        showLoadingDialog();
        mPageIndex = 1;
        loadData();
    }


    @Override
    public BeaconListConstract.Presenter createPresenter() {
        return new BeaconListPresenter();
    }


    private void onHandleData(String scanData) {
        // Repeat scans are dropped silently; busy or dialog states warn with a toast and error
        // sound.
        if (RepeatScanUtils.isRepeatScan(scanData)) {
            return;
        }

        if (isRequesting()) {
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        if (mScannerDialog != null && mScannerDialog.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }


        //按运单规则解析并校验运单号
        String waybillNo = WayBillUtils.parseWayBill(scanData).getWaybill();
        // Only a string that passes the waybill check is queried; otherwise a toast is shown
        // without the error sound.
        if (WayBillUtils.isWaybillNo(waybillNo)) {
            showLoadingDialog();
            getPresenter().queryRls(waybillNo);
        } else {
            ToastUtil.showToast(getString(R.string.build_unit_activity_add_waybill_activity));
        }
    }

    private void gotoBeaconBindingActivity(String waybillNo) {
        Intent intent = new Intent(this, BeaconBindingActivity.class);
        intent.putExtra(BeaconBindingActivity.KEY_WAYBILL, waybillNo);
        startActivity(intent);
    }


    @Override
    public void onItemClick(Beacon beacon) {
        jumpToBindDetail(beacon.getWaybill());
    }

    private void jumpToBindDetail(String waybillNo) {
        Intent intent = new Intent(this, BeaconBindingActivity.class);
        intent.putExtra(BeaconBindingActivity.KEY_WAYBILL, waybillNo);
        startActivity(intent);
    }

    /**
     * 列表中处于低电量的beacon标记为异常状态
     */
    private void updateBeaconStateIfHasLowPower(List<Beacon> beacons) {
        // Each low-power id from BeaconMgr sets state 1 on the first beacon with the same id, then
        // stops; e.g. id A with two A entries marks only the first. The elements are cast to
        // String.
        if (beacons != null && beacons.size() != 0) {
            for (int i = 0; i < BeaconMgr.getInstance().getLowPowerBeacons().size(); i++) {
                String lowPowerBeaconId = (String) BeaconMgr.getInstance().getLowPowerBeacons().get(i);
                for (Beacon beacon : beacons) {
                    if (TextUtils.equals(lowPowerBeaconId, beacon.getBeaconId())) {
                        beacon.setBeaconState(1);
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onGetBeaconsSuccess(List<Beacon> beacons) {
        mIsRequesting = false;
        hideLoadingDialog();
        mRvBeacons.refreshComplete();
        mRvBeacons.loadComplete();
        // Page 1 replaces the list, and later pages append to it.
        if (mPageIndex == 1) {
            mBeanconlist.clear();
            mBeanconlist.addAll(beacons);
        } else {
            mBeanconlist.addAll(beacons);
        }
        // Example: page 1 returns 10 items, so mPageIndex becomes 2 and load-more turns on; if
        // page 2 is then empty, the index stays 2, the no-data view stays hidden and load-more
        // turns off.
        if (beacons != null && beacons.size() > 0) {
            mPageIndex++;
            mRvBeacons.hideNoDataView();
            mRvBeacons.setEnableLoadMore(true);
        } else {
            if (mPageIndex == 1) {
                mRvBeacons.showNoDataView();
            } else {
                mRvBeacons.hideNoDataView();
            }
            mRvBeacons.setEnableLoadMore(false);
        }
        // The adapter receives the same list instance it was created with.
        mAdapter.setData(mBeanconlist);
    }

    @Override
    public void onGetChangedBeaconListSucc(List<Beacon> beacons) {

    }

    @Override
    public void onGetChangedBeaconListFail(String msg) {

    }

    @Override
    public void onGetBeaconsFail(String msg) {
        mIsRequesting = false;
        hideLoadingDialog();
        mRvBeacons.refreshComplete();
        mRvBeacons.loadComplete();

        // A failure keeps the current items and page index; the no-data view shows only when page
        // 1 failed.
        if (mPageIndex == 1) {
            mRvBeacons.showNoDataView();
        } else {
            mRvBeacons.hideNoDataView();
        }
    }

    @Override
    public void onQueryRlsSucc(RlsWaybillBean rlsBean) {
        hideLoadingDialog();
        // The binding screen opens only when the unusual info has type "6", using the waybill from
        // the response's number bean; any other reply shows a toast.
        if (rlsBean.getUnusualInfo() != null && "6".equals(rlsBean.getUnusualInfo().getUnusualType())) {
            gotoBeaconBindingActivity(rlsBean.getNumberBean().getWaybill());
        } else {
            ToastUtil.showToast(R.string.only_open_to_major_pre);
        }
    }

    @Override
    public void onQueryRlsFail(String errorMsg) {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // No clicks are handled here beyond the base class.
        super.onClick(v);
    }

}
