/*
 * Shows what has been loaded for one or more loading tasks, split into three tabs: single
 * waybills, main/sub waybill groups and containers. onRequestData asks the presenter for the
 * detail using intent extras. queryLoadDetailResult then fills the tab counts and title, and
 * getDetailList sorts the response into the three field lists that every later step reads. A
 * scanned or typed number goes through onHandleData, which validates it and searches the three
 * lists in a fixed order, switching to the first tab that holds it and showing only that match.
 * Tapping a tab or the clear icon brings back the full list of the selected tab.
 */
package com.sf.leafnet.handover.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.OMCSLoadContainerAdapter;
import com.sf.leafnet.handover.adapter.OMCSLoadSingleWaybillAdapter;
import com.sf.leafnet.handover.adapter.OMCSLoadSubMainWaybillAdapter;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.SubWaybillInfoBean;
import com.sf.leafnet.handover.presenter.impl.OMCSLoadVehicleDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSLoadVehicleDetailContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 装车明细
 */
public class OMCSLoadVehicleDetailActivity extends BaseScanActivity<OMCSLoadVehicleDetailContract.View, OMCSLoadVehicleDetailContract.Presenter>
        implements OMCSLoadVehicleDetailContract.View, View.OnClickListener {

    /**
     * Input box for scanned or typed numbers; its text drives both the search and whether the
     * clear icon ivDelete is visible.
     */
    private EditText edtInputUnit;
    private ImageView ivDelete;
    private RelativeLayout rlWaybill, rlSubMain, rlContainer;
    private TextView tvWaybillCountTitle, tvWaybillCount, tvSubMainCountTitle, tvSubMainCount,
            tvContainerCountTitle, tvContainerCount, tvEmptyHint;
    private View vWaybillCount, vSubMainCount, vContainerCount;
    private ListView lvWaybill, lvContainer;
    private ExpandableListView elvSubMain;

    /**
     * Filled only by getDetailList: content entries of type "4" go here, and every other content
     * entry goes to mContainerList.
     */
    private List<ContentInfo> mSingleWaybillList = new ArrayList<>();
    private List<ContentInfo> mContainerList = new ArrayList<>();
    /**
     * This list and the map below are handed to the sub-main adapter when it is built in
     * onPrepareView. getDetailList clears and refills them in place and never reassigns them.
     */
    private List<SubMainInfoBean> mSubMainWaybillList = new ArrayList<>();
    /**
     * Keyed by main waybill number; each value is that group's sub-waybill list.
     */
    private Map<String, List<SubWaybillInfoBean>> mSubMainWaybillMap = new HashMap<>();

    private OMCSLoadSingleWaybillAdapter mSingleWaybillAdapter;
    private OMCSLoadContainerAdapter mContainerAdapter;
    private OMCSLoadSubMainWaybillAdapter mSubMainWaybillAdapter;

    /**
     * The selected tab. The default of 1 matches the waybill tab highlighted in onPrepareView. A
     * search sets it to the tab where the number was found, a tab click sets it to the tapped tab,
     * and the clear icon reads it to decide which full list to restore.
     */
    private int mProcessType = 1; //1:单件运单，2：子母件，3：货笼

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtInputUnit = findViewById(R.id.edtInputUnit);
        // Typed letters become upper case, so the exact, case-sensitive TextUtils.equals matches
        // in the search methods compare against upper-case input.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String waybillNo = v.getText().toString().trim();
                // Fires on IME send, done or next, or on the down event of a hardware Enter key
                // only, so one Enter press is not handled a second time on key up.
                if ((actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                        ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction())))) {
                    // Blank input is ignored. The listener still returns true, so every editor
                    // action is consumed and the default handling, such as moving focus on next,
                    // does not run.
                    if (!StringUtil.isNotBlank(waybillNo)) {
                        return true;
                    }
                    onHandleData(waybillNo);
                }
                return true;
            }
        });
        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text, so clearing the text
                // anywhere also hides the icon.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        rlWaybill = findViewById(R.id.rlWaybill);
        rlWaybill.setOnClickListener(this);
        tvWaybillCountTitle = findViewById(R.id.tvWaybillCountTitle);
        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        vWaybillCount = findViewById(R.id.vWaybillCount);
        // Initial tab state: the waybill tab is highlighted and underlined to match the default
        // mProcessType of 1, and all three lists stay hidden until data arrives.
        tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
        vWaybillCount.setVisibility(View.VISIBLE);
        rlSubMain = findViewById(R.id.rlSubMain);
        rlSubMain.setOnClickListener(this);
        tvSubMainCountTitle = findViewById(R.id.tvSubMainCountTitle);
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        vSubMainCount = findViewById(R.id.vSubMainCount);
        rlContainer = findViewById(R.id.rlContainer);
        rlContainer.setOnClickListener(this);
        tvContainerCountTitle = findViewById(R.id.tvContainerCountTitle);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        vContainerCount = findViewById(R.id.vContainerCount);
        tvEmptyHint = findViewById(R.id.tvEmptyHint);

        lvWaybill = findViewById(R.id.lvWaybill);
        // The adapter receives the value of getNcFlagSwitch once, at creation; later changes are
        // not passed to it here.
        mSingleWaybillAdapter = new OMCSLoadSingleWaybillAdapter(mContext, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvWaybill.setAdapter(mSingleWaybillAdapter);
        lvWaybill.setVisibility(View.GONE);
        elvSubMain = findViewById(R.id.elvSubMain);
        // The adapter gets the field list and map objects themselves. Full-list reloads later pass
        // these same objects back to replaceList.
        mSubMainWaybillAdapter = new OMCSLoadSubMainWaybillAdapter(elvSubMain, mSubMainWaybillList, mSubMainWaybillMap, mContext);
        elvSubMain.setAdapter(mSubMainWaybillAdapter);
        elvSubMain.setVisibility(View.GONE);
        lvContainer = findViewById(R.id.lvContainer);
        mContainerAdapter = new OMCSLoadContainerAdapter(mContext);
        lvContainer.setAdapter(mContainerAdapter);
        lvContainer.setVisibility(View.GONE);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_omcs_load_vehicle_detail;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The dialog is closed in queryLoadDetailResult, the callback for this query, on both its
        // success and error paths.
        showLoadingDialog();
        String requestID = getIntent().getStringExtra("requestID");
        ArrayList<String> taskCodes = getIntent().getStringArrayListExtra("taskCode");
        // Task codes arrive as a string list under the "taskCode" extra; the empty third argument
        // is passed as is.
        getPresenter().queryLoadDetail(requestID, taskCodes, "");
    }

    @Override
    protected void discernFailure(int errorType) {

    }

    /**
     * Recognised scanner results take the same path as text confirmed in the input box.
     */
    @Override
    protected void discernSuccess(String ocrData) {
        onHandleData(ocrData);
    }

    /**
     * 描述：扫描或输入的单号处理
     */
    private void onHandleData(String ocrData) {
        //防重复过滤
        if (RepeatScanUtils.isRepeatScan(ocrData)) {
            // A number that RepeatScanUtils reports as a repeat stops here, with no sound, message
            // or search.
            return;
        }
        //隐藏键盘
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        //解析单号
        String waybillNo = WayBillUtils.parseWayBill(ocrData).getWaybill();
        // The parsed number must pass at least one of seven format checks. If it fails all of
        // them, the error sound plays, a toast is shown and no search runs.
        if (!WayBillUtils.isWaybillNo(waybillNo) && !WayBillUtils.isPackageNo(waybillNo)
                && !WayBillUtils.isBagNo(waybillNo) && !HandoverStringUtil.isCageExpressCode(waybillNo)
                && !WayBillUtils.isColdMaterialsNO(waybillNo) && !WayBillUtils.isCageID(waybillNo)
                && !WayBillUtils.isColdTray(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_load_act_please_scan_right_express_cage_bag));
            return;
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
        // A number that passes the format checks can still be missing from all three lists;
        // searchExpressInAllList handles that case.
        searchExpressInAllList(waybillNo);
    }

    /**
     * @param waybillNo 单号，可是单件运单，子母件，或货笼号
     */
    private void searchExpressInAllList(String waybillNo) {
        // Order matters: single waybills are tried first, then main/sub groups, then containers,
        // and the first hit wins. Each failing search writes its own hint text, and a later
        // success hides the hint. Example: a sub-waybill number fails singleWaybillSearch, which
        // sets the no-result hint. It then matches in subMainWaybillSearch, which hides the hint
        // and shows the group, and mProcessType becomes 2.
        if (singleWaybillSearch(waybillNo)) {
            mProcessType = 1;
            updateUIForSelect();
        } else if (subMainWaybillSearch(waybillNo)) {
            mProcessType = 2;
            updateUIForSelect();
        } else if (containerSearch(waybillNo)) {
            mProcessType = 3;
            updateUIForSelect();
        } else {
            // Nothing matched in any list. Every list is hidden, and the no-result text replaces
            // whatever hint the last search set, including the empty-list text.
            lvWaybill.setVisibility(View.GONE);
            elvSubMain.setVisibility(View.GONE);
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
        }
    }

    /**
     * 更新tab选中状态
     */
    private void updateUIForSelect() {
        // Resets all three tabs to unselected, then highlights the one in mProcessType. Unlike
        // updateUIForClick, it leaves the input text and adapter contents alone, because the
        // search method that just ran has already loaded the filtered match.
        vWaybillCount.setVisibility(View.GONE);
        vSubMainCount.setVisibility(View.GONE);
        vContainerCount.setVisibility(View.GONE);
        tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));

        tvEmptyHint.setVisibility(View.GONE);
        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);

        switch (mProcessType) {
            case 1:
                vWaybillCount.setVisibility(View.VISIBLE);
                tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                lvWaybill.setVisibility(View.VISIBLE);
                break;
            case 2:
                vSubMainCount.setVisibility(View.VISIBLE);
                tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                elvSubMain.setVisibility(View.VISIBLE);
                break;
            case 3:
                vContainerCount.setVisibility(View.VISIBLE);
                tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                lvContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 扫描时在单件运单中查找运单
     *
     * @return true：搜索到运单，false:没有搜索到运单
     */
    private boolean singleWaybillSearch(String waybillNo) {
        // A missing or empty list shows the empty-list hint and reports no match, so the caller
        // moves on to the next category.
        if (null == mSingleWaybillList || mSingleWaybillList.isEmpty()) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        List<ContentInfo> searchResultList = new ArrayList<>();
        // Matches on the exact content number. The loop stops at the first hit, so the adapter
        // gets at most one entry even if the number appears more than once.
        for (ContentInfo bean : mSingleWaybillList) {
            if (TextUtils.equals(bean.getContentNo(), waybillNo)) {
                searchResultList.add(bean);
                break;
            }
        }
        if (searchResultList.isEmpty()) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        tvEmptyHint.setVisibility(View.GONE);
        lvWaybill.setVisibility(View.VISIBLE);
        // The adapter now holds only the match. The full list returns through a tab click, the
        // clear icon or a new query result.
        mSingleWaybillAdapter.replaceList(searchResultList);
        return true;
    }

    /**
     * 扫描时在子母件单号查找运单
     *
     * @return true：搜索到运单，false:没有搜索到运单
     */
    private boolean subMainWaybillSearch(String waybillNo) {
        if (null == mSubMainWaybillList || mSubMainWaybillList.isEmpty()) {
            //隐藏子母件列表，显示空数据提示
            elvSubMain.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        List<SubMainInfoBean> searchAllResultList = new ArrayList<>();
        Map<String, List<SubWaybillInfoBean>> searchSubMainWaybillMap = new HashMap<>();
        boolean subMainScanFlag = false;
        // For each group the main number is checked first, then each of its sub-waybills. The
        // outer loop stops at the first group that matches, so at most one group is shown.
        for (SubMainInfoBean bean : mSubMainWaybillList) {
            boolean flag = false;
            if (TextUtils.equals(bean.getWaybillNo(), waybillNo)) {
                searchAllResultList.add(bean);
                // The key is waybillNo, which here equals the group's main number, so the filtered
                // map uses the same key scheme as mSubMainWaybillMap.
                searchSubMainWaybillMap.put(waybillNo, bean.getSubWaybillNos());
                flag = true;
            } else {
                for (SubWaybillInfoBean subWaybillInfoBean : bean.getSubWaybillNos()) {
                    if (TextUtils.equals(subWaybillInfoBean.getWaybillNo(), waybillNo)) {
                        searchAllResultList.add(bean);
                        searchSubMainWaybillMap.put(bean.getWaybillNo(), bean.getSubWaybillNos());
                        flag = true;
                        // Set only when the match came through a sub-waybill rather than the main
                        // number. It goes to the adapter as the third replaceList argument, while
                        // full-list reloads pass false.
                        subMainScanFlag = true;
                        break;
                    }
                }
            }
            if (flag) {
                break;
            }
        }
        if (searchAllResultList.isEmpty()) {
            elvSubMain.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        //显示子母件列表，隐藏提示
        elvSubMain.setVisibility(View.VISIBLE);
        tvEmptyHint.setVisibility(View.GONE);
        mSubMainWaybillAdapter.replaceList(searchAllResultList, searchSubMainWaybillMap, subMainScanFlag);
        return true;
    }

    /**
     * 扫描时在货笼列表中查找运单
     *
     * @return true：搜索到运单，false:没有搜索到运单
     */
    private boolean containerSearch(String waybillNo) {
        // Follows the same steps as singleWaybillSearch, applied to the container list.
        if (null == mContainerList || mContainerList.isEmpty()) {
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        List<ContentInfo> searchResultList = new ArrayList<>();
        for (ContentInfo bean : mContainerList) {
            if (TextUtils.equals(bean.getContentNo(), waybillNo)) {
                searchResultList.add(bean);
                break;
            }
        }
        if (searchResultList.isEmpty()) {
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        lvContainer.setVisibility(View.VISIBLE);
        tvEmptyHint.setVisibility(View.GONE);

        mContainerAdapter.replaceList(searchResultList);
        return true;
    }

    @Override
    public OMCSLoadVehicleDetailContract.Presenter createPresenter() {
        return new OMCSLoadVehicleDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        // A tab click sets mProcessType and rebuilds through updateUIForClick, which clears the
        // input and reloads the full list of the chosen tab.
        if (v.getId() == R.id.rlWaybill) {
            mProcessType = 1;
            updateUIForClick();
        } else if (v.getId() == R.id.rlSubMain) {
            mProcessType = 2;
            updateUIForClick();
        } else if (v.getId() == R.id.rlContainer) {
            mProcessType = 3;
            updateUIForClick();
        } else if (v.getId() == R.id.ivDelete) {
            // Clearing the text also hides the clear icon through the text watcher. The current
            // tab's full list is restored only when that list is hidden and has data; a list that
            // is already visible, such as one showing a search match, is left as it is.
            edtInputUnit.setText("");
            if (1 == mProcessType) {
                if (lvWaybill.getVisibility() == View.GONE && !mSingleWaybillList.isEmpty()) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    tvEmptyHint.setVisibility(View.GONE);
                    mSingleWaybillAdapter.replaceList(mSingleWaybillList);
                }
            } else if (2 == mProcessType) {
                if (elvSubMain.getVisibility() == View.GONE && !mSubMainWaybillList.isEmpty()) {
                    elvSubMain.setVisibility(View.VISIBLE);
                    tvEmptyHint.setVisibility(View.GONE);
                    mSubMainWaybillAdapter.replaceList(mSubMainWaybillList, mSubMainWaybillMap, false);
                }
            } else {
                if (lvContainer.getVisibility() == View.GONE && !mContainerList.isEmpty()) {
                    lvContainer.setVisibility(View.VISIBLE);
                    tvEmptyHint.setVisibility(View.GONE);
                    mContainerAdapter.replaceList(mContainerList);
                }
            }
        }
    }

    /**
     * 点击切换tab时更新UI
     */
    private void updateUIForClick() {
        // Clearing the input first drops any search text, since the tab is about to show its full
        // list.
        hideDeleteView();

        //先全部隐藏
        vWaybillCount.setVisibility(View.GONE);
        vSubMainCount.setVisibility(View.GONE);
        vContainerCount.setVisibility(View.GONE);
        tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);

        //显示空的hint
        tvEmptyHint.setVisibility(View.VISIBLE);
        tvEmptyHint.setText(R.string.load_detail_empty);

        //根据选中的tab项，重新选中
        switch (mProcessType) {
            case 1:
                vWaybillCount.setVisibility(View.VISIBLE);
                tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                // The empty-list hint set above stays only when the selected tab has no data.
                // Otherwise the full list replaces any earlier search result in that adapter.
                if (!mSingleWaybillList.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvWaybill.setVisibility(View.VISIBLE);
                    mSingleWaybillAdapter.replaceList(mSingleWaybillList);
                }
                break;
            case 2:
                vSubMainCount.setVisibility(View.VISIBLE);
                tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                if (!mSubMainWaybillList.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    elvSubMain.setVisibility(View.VISIBLE);
                    // Passes false because this is a full reload, not a match made through a
                    // sub-waybill.
                    mSubMainWaybillAdapter.replaceList(mSubMainWaybillList, mSubMainWaybillMap, false);
                }
                break;
            case 3:
                vContainerCount.setVisibility(View.VISIBLE);
                tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                if (!mContainerList.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvContainer.setVisibility(View.VISIBLE);
                    mContainerAdapter.replaceList(mContainerList);
                }
                break;
        }
    }

    /**
     * 隐藏清空View
     */
    private void hideDeleteView() {
        edtInputUnit.setText("");
        ivDelete.setVisibility(View.GONE);
    }

    @Override
    public void queryLoadDetailResult(QueryLoadedDetailResp resp, BaseException e) {
        // Closes the dialog opened in onRequestData on both paths. An error shows its code and
        // message and closes the screen, so resp is read only when e is null.
        hideLoadingDialog();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            finish();
            return;
        }
        // The title total is the sum of the three counts in the response, not of the list sizes.
        // For example, 5 waybills, 2 groups and 3 others give a title of 10.
        int totalDate = resp.getWaybillCount() + resp.getZmjCount() + resp.getOtherCount();
        setBarTitle(String.format(UiUtils.getString(R.string.load_detail_title), String.valueOf(totalDate)));
        tvWaybillCount.setText(String.valueOf(resp.getWaybillCount()));
        tvSubMainCount.setText(String.valueOf(resp.getZmjCount()));
        tvContainerCount.setText(String.valueOf(resp.getOtherCount()));
        //处理数据
        getDetailList(resp);
        //根据查询接口到的值设置界面，单件运单顶置
        if (mSingleWaybillList.isEmpty()) { //单件运单为空，则提示记录
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(R.string.load_detail_empty);
            lvWaybill.setVisibility(View.GONE);
        } else {
            tvEmptyHint.setVisibility(View.GONE);
            lvWaybill.setVisibility(View.VISIBLE);
            // Only the waybill adapter is loaded here. The other adapters get their full lists
            // when their tab is tapped or when a search hits them.
            mSingleWaybillAdapter.replaceList(mSingleWaybillList);
        }
    }

    /**
     * 处理查询到的数据，分类单件运单，子母件，货笼，
     * scanFlag为0的子母件排在前面，各子母件的子运单放入Map
     *
     * @param queryResp 查询数据
     */
    private void getDetailList(QueryLoadedDetailResp queryResp) {
        // All four collections are cleared first, so a repeated result replaces the old data
        // instead of adding to it. The objects themselves are kept because the sub-main adapter
        // was given them.
        mSingleWaybillList.clear();
        mContainerList.clear();
        mSubMainWaybillList.clear();
        mSubMainWaybillMap.clear();
        //scanFlag为0的子母件放在列表前面
        if (queryResp.getZmjInfoList() != null && !queryResp.getZmjInfoList().isEmpty()) {
            for (SubMainInfoBean subMainInfo : queryResp.getZmjInfoList()) {
                if (TextUtils.equals(subMainInfo.getScanFlag(), "0")) {
                    // Inserting at index 0 puts flag "0" groups ahead of the rest but reverses
                    // their order among themselves. Response order A(0), B(1), C(0) yields the
                    // list C, A, B.
                    mSubMainWaybillList.add(0, subMainInfo);
                    // Two groups with the same main number both stay in the list, but the second
                    // one's sub-list overwrites the first in the map.
                    mSubMainWaybillMap.put(subMainInfo.getWaybillNo(), subMainInfo.getSubWaybillNos());
                } else {
                    mSubMainWaybillList.add(subMainInfo);
                    mSubMainWaybillMap.put(subMainInfo.getWaybillNo(), subMainInfo.getSubWaybillNos());
                }
            }
        }
        //单件运单放单件运单集合，其他放货笼集合
        if (queryResp.getContentList() != null && !queryResp.getContentList().isEmpty()) {
            for (ContentInfo contentInfo : queryResp.getContentList()) {
                if (TextUtils.equals(contentInfo.getContentType(), "4")) { //运单类型
                    mSingleWaybillList.add(contentInfo);
                } else {
                    mContainerList.add(contentInfo);
                }
            }
        }
    }


}
