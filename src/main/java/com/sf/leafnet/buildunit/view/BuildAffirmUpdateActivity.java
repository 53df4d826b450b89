/*
 * Lets an operator pick waybills to take out of an existing bag and then submit those removals.
 * onRequestData works out the bag number and asks the presenter for the bag's contents.
 * onQueryBagInfoResult then loads the waybill numbers into a list sorted by number, which the
 * adapter displays. Each scan or keyed entry goes through onHandleData, which highlights the
 * matching row and, through querySonMotherListSuccess, asks for confirmation before removing that
 * waybill or its whole parent-child group and recording the numbers in removeList. The confirm
 * button sends removeList with the bag info through the presenter, and onConfirmBuildUnitResult
 * hands the remaining count back to the caller.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.SortedList;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.WaybillAdapter;
import com.sf.leafnet.buildunit.bean.BuildBagInfo;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.presenter.impl.BuildAffirmUpdatePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAffirmUpdateContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 确认更新
 **/
public class BuildAffirmUpdateActivity extends BaseScanActivity<BuildAffirmUpdateContract.View,
        BuildAffirmUpdateContract.Presenter> implements BuildAffirmUpdateContract.View, View.OnClickListener {
    private ListView lvWaybill;
    private SFScannedEditText edtCInputUnit;
    private TextView tvUnitNumber;
    private TextView tvDestination;
    private TextView tvWaybillCount;
    private Button btnAffirm;
    private WaybillAdapter adapter;
    /**
     * Waybill numbers removed on this screen, in the order they were removed. Nothing is sent
     * until the confirm dialog is accepted, and the size of this list drives the confirm button's
     * state and label.
     */
    private List<String> removeList;
    /**
     * Holds the most recently built dialog. onHandleData checks it so that scans are refused while
     * a confirmation is still showing.
     */
    private TwoButtonDialog commonDialog;
    private String bagNo;
    private PackageListBean listBean;
    private SortedList.Callback<WaybillEntity> mSortedCallback;
    private SortedList<WaybillEntity> sortedList;
    /**
     * Bag contents from the last successful query. The confirm flow writes the delete list into
     * it, and the back flow reads its original waybill count.
     */
    private BuildBagInfo bagInfo;
    /**
     * Index in sortedList of the highlighted row, or -1 when no row is highlighted. It is reset to
     * -1 after every removal because removing rows shifts the indices.
     */
    private int currentPosition = -1;

    @Override
    protected int onContentView() {
        return R.layout.activity_build_affirm_update;
    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int i) {
        Log.e("BuildUnitTag", "BuildAffirmUpdateActivity discernFailure error=" + i);
    }

    @Override
    public BuildAffirmUpdateContract.Presenter createPresenter() {
        return new BuildAffirmUpdatePresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        // The confirm button belongs to the scan input widget, and resetData later enables it and
        // relabels it.
        btnAffirm = edtCInputUnit.getConfirmBtn();
        btnAffirm.setOnClickListener(this);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandleData(content);
            }
        });
        tvUnitNumber = (TextView) findViewById(R.id.tvUnitNumber);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        tvWaybillCount = (TextView) findViewById(R.id.tvWaybillCount);
        lvWaybill = (ListView) findViewById(R.id.lvWaybill);
        // The sorted list must exist before the query result arrives, because onQueryBagInfoResult
        // adds straight into it.
        sortedList();
        removeList = new ArrayList<>();
        adapter = new WaybillAdapter(mContext);
        lvWaybill.setAdapter(adapter);
        adapter.setAdaptListView(lvWaybill);

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(R.string.activity_update_affirm_title);
        if (getIntent().hasExtra("keyRefactorBagNo")) {
            bagNo = getIntent().getStringExtra("keyRefactorBagNo");
        } else {
            listBean = BuildUnitCache.getListBean();
            if (getIntent().hasExtra("keyBagNo")) {
                bagNo = getIntent().getStringExtra("keyBagNo");
            }
            if (StringUtil.isTextEmpty(bagNo) && (listBean == null || StringUtil.isTextEmpty(listBean.getBagNo()))) {
                return;
            }
            if (StringUtil.isTextEmpty(bagNo)) {
                bagNo = listBean.getBagNo();
            }

        }

        tvUnitNumber.setText(SplitNumberUtil.splitNumber(bagNo, 3));
        showLoadingDialog();
        getPresenter().queryBuildBagInfo(bagNo);
    }

    @Override
    public void onQueryBagInfoResult(BuildBagInfo resultBean, BaseException e) {
        hideLoadingDialog();
        if ((e == null) && (resultBean != null) && !StringUtil.isTextEmpty(resultBean.getBagNo())) {
            bagInfo = resultBean;
            if (StringUtil.isNotBlank(bagInfo.getDestDeptCode())) {
                tvDestination.setText(bagInfo.getDestDeptCode());
            }
            List<String> list = bagInfo.getWaybillNos();
            if ((list != null) && !list.isEmpty()) {
                // Each number becomes an entity, which the callback built in sortedList() inserts
                // in numeric order.
                for (String waybill : list) {
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(waybill);
                    sortedList.add(entity);
                }
            }
            // The adapter is only refreshed when there are rows, but the count is always written,
            // so an empty bag shows 0.
            if (sortedList.size() != 0) {
                adapter.replaceList(sortedList, currentPosition);
            }
            resetData(sortedList.size());
        } else {
            MediaPlayHelper.playErrorVoice();
            if (e != null) {
                ToastUtil.showToast(e.getErrMsg());
            } else {
                ToastUtil.showToast(R.string.activity_update_query_bag_info_error);
            }
        }
    }

    /**
     * Writes the remaining count and enables confirm only after at least one removal. For example,
     * after two removals the button shows the confirm text followed by (2).
     */
    private void resetData(int size) {
        tvWaybillCount.setText(String.valueOf(size));
        if ((removeList == null) || (removeList.isEmpty())) {
            btnAffirm.setEnabled(false);
        } else {
            btnAffirm.setEnabled(true);
            edtCInputUnit.getConfirmBtn().setText(getString(R.string.activity_update_affirm) + "(" + removeList.size() + ")");
        }
    }

    /**
     * Sets up the list ordering, which compares the parsed numeric form of each waybill so that
     * numbers sort by value rather than as text; for example, 99 comes before 100. Items are
     * matched using WaybillEntity.equals. The change callbacks are empty because every change is
     * followed by a replaceList call on the adapter.
     */
    private void sortedList() {
        mSortedCallback = new SortedList.Callback<WaybillEntity>() {
            @Override
            public int compare(WaybillEntity o1, WaybillEntity o2) {
                long numberO1 = Long.parseLong(o1.getWaybillNumberic());
                long numberO2 = Long.parseLong(o2.getWaybillNumberic());
                return numberO1 < numberO2 ? -1 : numberO1 == numberO2 ? 0 : 1;
            }

            @Override
            public void onInserted(int position, int count) {

            }

            @Override
            public void onRemoved(int position, int count) {

            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {

            }

            @Override
            public void onChanged(int position, int count) {

            }

            @Override
            public boolean areContentsTheSame(WaybillEntity oldItem, WaybillEntity newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(WaybillEntity item1, WaybillEntity item2) {
                return item1.equals(item2);
            }
        };
        sortedList = new SortedList<>(WaybillEntity.class, mSortedCallback);
    }

    /**
     * Handles one scanned or typed code. Repeat scans are dropped silently. Invalid waybill
     * numbers, any code that arrives while the last dialog is still showing, and numbers that are
     * not in this bag are all rejected with the error sound.
     */
    private void onHandleData(String text) {
        if (RepeatScanUtils.isRepeatScan(text)) {
            return;
        }
        WaybillEntity entity = WayBillUtils.parseWayBill(text);
        if (!WayBillUtils.isWaybillNo(entity.getWaybill())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
            return;
        }
        if ((commonDialog != null) && commonDialog.isShowing()) {
            MediaPlayHelper.playErrorVoice();
            return;
        }
        //直接找匹配的删除
        int intetx = sortedList.indexOf(entity);
        if (intetx < 0) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.activity_update_scan_list_error);
            return;
        } else {
            // Moves the highlight: the flag on the previous row is cleared, the new row is
            // flagged, and the adapter is redrawn with that index as the current one.
            if (currentPosition >= 0) {
                sortedList.get(currentPosition).setRepetition(false);
            }
            sortedList.get(intetx).setRepetition(true);
            adapter.replaceList(sortedList, intetx);
            currentPosition = intetx;
        }
        MediaPlayHelper.playSuccessVoice();

        //目的地为团队码或集包类型为 "3" 时查询子母件
        String destination = tvDestination.getText().toString();
        // The destination is read back from the view, so this check depends on
        // onQueryBagInfoResult having filled it in. For any other bag the group is just the
        // scanned waybill, which is passed straight to the confirmation step with the same index.
        boolean isManyCode = WayBillUtils.isTeamCode(destination) || TextUtils.equals(WayBillUtils.getBagTypeByDestCode(
                UserInfo.getOrgCode(), destination), "3");
        if (isManyCode) {
            getPresenter().querySonMotherList(intetx, entity.getWaybill());
        } else {
            List<String> sonMotherList = new ArrayList<>();
            sonMotherList.add(entity.getWaybill());
            querySonMotherListSuccess(intetx, entity.getWaybill(), sonMotherList);
        }
    }

    /**
     * Removes a single waybill at a known index without asking first: it records the number, drops
     * the row, clears the highlight and refreshes the count.
     */
    private void deleteWaybill(int indext, String waybill) {
        removeList.add(waybill); //保存删除的单号
        sortedList.removeItemAt(indext); //在列表删除这张单
        currentPosition = -1;
        adapter.replaceList(sortedList, currentPosition);
        resetData(sortedList.size()); //刷新删除数量
        MediaPlayHelper.playSuccessVoice();
    }

    @Override
    protected void setBackListener() {
        // Back asks for confirmation. On the positive button (which == 1) it returns the bag's
        // waybill count as originally loaded, because local removals are only submitted through
        // the confirm flow.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    Intent resultData = getIntent();
                    if ((bagInfo != null) && (bagInfo.getWaybillNos() != null)) {
                        resultData.putExtra("keyBagInfoCount", bagInfo.getWaybillNos().size());
                    }
                    setResult(RESULT_OK, resultData);
                    finish();
                }
            }
        }, null,
                getString(R.string.activity_update_on_left_dialog_content));
    }

    @Override
    public void onClick(View v) {
        // Confirm also asks first; on acceptance it attaches removeList to bagInfo and submits
        // them. bagInfo is set whenever the button is enabled, because rows to remove only ever
        // come from a successful query.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    //发送删除消息，然后返回
                    showLoadingDialog();
                    bagInfo.setDeleteWaybillNoList(removeList);
                    getPresenter().onConfirmBuildUnit(bagInfo);
                }
            }
        }, null, getString(R.string.activity_update_on_confirm_dialog_content));

    }

    @Override
    public void onConfirmBuildUnitResult(Boolean result, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrMsg());
        } else {
            ToastUtil.showToast(R.string.activity_update_on_confirm_success);
            MediaPlayHelper.playSuccessVoice();
            Intent intent = getIntent();
            if (sortedList != null) {
                intent.putExtra("keyBagInfoCount", sortedList.size());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void querySonMotherListSuccess(int index, String waybill, List<String> sonMotherList) {
        String tip;
        if ((sonMotherList != null) && (sonMotherList.size() > 1)) {
            tip = String.format(getString(R.string.dialog_delete_son_mother_waybill), sonMotherList.size() + "");
        } else {
            tip = String.format(getString(R.string.build_unit_delete_waybill_to_bag), waybill);
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    for (int i = 0; i < sonMotherList.size(); i++) {
                        String waybillNo = sonMotherList.get(i);
                        WaybillEntity wayBill = WayBillUtils.parseWayBill(waybillNo);
                        int intetx = sortedList.indexOf(wayBill);
                        if (intetx >= 0) {
                            //保存删除的单号
                            removeList.add(waybillNo);
                            sortedList.removeItemAt(intetx); //在列表删除这张单
                        }
                    }
                    currentPosition = -1;
                    adapter.replaceList(sortedList, currentPosition);
                    resetData(sortedList.size()); //刷新删除数量
                    MediaPlayHelper.playSuccessVoice();
                }
            }
        }, null, tip);
    }
}
