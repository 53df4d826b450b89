/*
 * Shows what has been loaded for one vehicle task, split into three tabs: single waybills,
 * sub-main waybills with their sub waybills, and containers. On start it asks the presenter for
 * the detail. The presenter's callback fills the in-memory collections and the tab counts, and the
 * single-waybill tab is shown by default. A scanned or typed code is checked for format and then
 * looked up in the single, sub-main and container lists in that order. The first list that holds
 * it becomes the selected tab, showing only the matching item. mProcessType records the selected
 * tab, so tab clicks and the delete icon know which full list to put back.
 */
package com.sf.leafnet.handover.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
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
import com.sf.leafnet.handover.adapter.OMCSLoadSingleWaybillAdapter;
import com.sf.leafnet.handover.adapter.OMCSLoadSubMainWaybillAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadContainerAdapter;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.SubWaybillInfoBean;
import com.sf.leafnet.handover.presenter.impl.RfOmcsLoadVehicleDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleDetailContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RF OMCS装车详情Act
 */
public class RfOmcsLoadVehicleDetailActivity extends BaseScanActivity<RfOmcsLoadVehicleDetailContract.View, RfOmcsLoadVehicleDetailContract.Presenter> implements RfOmcsLoadVehicleDetailContract.View, View.OnClickListener {

    /**
     * Search box for typed codes; its delete icon clears it and may restore the full list of the
     * current tab.
     */
    private EditText edtInputUnit;
    private ImageView ivDelete;

    /**
     * Each tab has a count label, which is also the click target, and an underline view; the label
     * of the selected tab uses Color_P and the others use black.
     */
    private TextView tvWaybillCount;
    private View vWaybillCount;
    private TextView tvSubMainCount;
    private View vSubMainCount;
    private TextView tvContainerCount;
    private View vContainerCount;
    private TextView tvEmptyHint;
    private ListView lvWaybill;
    private OMCSLoadSingleWaybillAdapter mSingleWaybillAdapter;
    /**
     * Full single-waybill list from the last response. Searches hand only a filtered copy to the
     * adapter and never change this list, so the full list can be restored later.
     */
    private final List<ContentInfo> mSingleWaybillList = new ArrayList<>();
    private ListView lvContainer;
    private final List<ContentInfo> mContainerList = new ArrayList<>();
    private RfOmcsLoadContainerAdapter mContainerAdapter;
    private ExpandableListView elvSubMain;
    /**
     * Sub-main entries with their sub waybills stored in the map, keyed by main waybill number.
     * Both collections are also handed to the sub-main adapter when it is constructed.
     */
    private final List<SubMainInfoBean> mSubMainWaybillList = new ArrayList<>();
    private final Map<String, List<SubWaybillInfoBean>> mSubMainWaybillMap = new HashMap<>();
    private OMCSLoadSubMainWaybillAdapter mSubMainWaybillAdapter;
    /**
     * Selected tab: 1 for single waybills, 2 for sub-main, 3 for containers. It starts at 1 to
     * match the tab highlighted in onPrepareView.
     */
    private int mProcessType = 1;//单面单初始化为选中状态
    private boolean mIsAdvanceLoad = false;


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtInputUnit = findViewById(R.id.edtInputUnit);
        // Replaces each inserted chunk with its upper-case copy, so typing "ab12" stores "AB12"
        // and lookups compare against upper-case text.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Fires on the IME send, done or next actions, or on the key-down of Enter; the key-up is
        // ignored, so one press submits once. Blank text is skipped. It returns true in every
        // case, so the event counts as consumed.
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (StringUtil.isNotBlank(text)) {
                        onHandleData(text);
                    }
                }
                return true;
            }
        });

        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        // Keeps the delete icon in step with the text: hidden when the box is empty, visible
        // otherwise. Clearing the text through setText("") also passes through here.
        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()))
                    ivDelete.setVisibility(View.GONE);
                else
                    ivDelete.setVisibility(View.VISIBLE);
            }
        });

        // The waybill tab starts highlighted, and all three list views start hidden until the
        // response arrives.
        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        tvWaybillCount.setOnClickListener(this);
        vWaybillCount = findViewById(R.id.vWaybillCount);
        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        tvSubMainCount.setOnClickListener(this);
        vSubMainCount = findViewById(R.id.vSubMainCount);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        tvContainerCount.setOnClickListener(this);
        vContainerCount = findViewById(R.id.vContainerCount);
        tvEmptyHint = findViewById(R.id.tvEmptyHint);
        lvWaybill = findViewById(R.id.lvWaybill);
        mSingleWaybillAdapter = new OMCSLoadSingleWaybillAdapter(mContext, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvWaybill.setAdapter(mSingleWaybillAdapter);
        lvWaybill.setVisibility(View.GONE);
        elvSubMain = findViewById(R.id.elvSubMain);
        // The sub-main adapter gets the expandable view and the shared list and map. Later
        // replaceList calls pass either these same collections or filtered ones.
        mSubMainWaybillAdapter = new OMCSLoadSubMainWaybillAdapter(elvSubMain, mSubMainWaybillList, mSubMainWaybillMap, mContext);
        elvSubMain.setAdapter(mSubMainWaybillAdapter);
        elvSubMain.setVisibility(View.GONE);
        lvContainer = findViewById(R.id.lvContainer);
        mContainerAdapter = new RfOmcsLoadContainerAdapter(mContext);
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
        showLoadingDialog();
        // The request id comes from the "requestID" intent extra. vehicleTaskCode is read from the
        // first cached load task and stays an empty string when the cache is empty.
        String requestId = getIntent().getStringExtra("requestID");
        String vehicleTaskCode = "";
        //取车辆任务中的二级网点
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            vehicleTaskCode = ((RfOmcsVehicleLoadTaskBean) OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0)).getNotZoneAddr();
        }
        // The answer comes back through queryLoadDetailResult, which closes the loading dialog
        // opened above.
        getPresenter().queryLoadDetail(requestId, vehicleTaskCode,"");
    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * Validates one code and, if valid, searches the loaded lists for it. A repeat scan, as judged
     * by RepeatScanUtils, returns at once with no sound or message.
     */
    private void onHandleData(String result) {

        if (RepeatScanUtils.isRepeatScan(result)) return;

        //软键盘收起
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }

        // The raw text is first parsed to a waybill value. Both the format checks and the search
        // use that parsed value, not the raw input.
        String waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        // The code is accepted if any one of the eight format checks matches: waybill, package,
        // bag, cage express code, cold materials, cage id, cold tray or cage plank.
        if (WayBillUtils.isWaybillNo(waybillNo)
                || WayBillUtils.isPackageNo(waybillNo)
                || WayBillUtils.isBagNo(waybillNo)
                || HandoverStringUtil.isCageExpressCode(waybillNo)
                || WayBillUtils.isColdMaterialsNO(waybillNo)
                || WayBillUtils.isCageID(waybillNo)
                || WayBillUtils.isColdTray(waybillNo) || WayBillUtils.isCagePlank(waybillNo)
        ) {
            //成功
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            // A code in the right format still gets the success beep before it is known whether
            // the loaded lists contain it.
            searchExpressInAllList(waybillNo);

        } else {
            //失败
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_load_act_please_scan_right_express_cage_bag));
        }

    }

    /**
     * 在清单中查询当前单号
     *
     * @param num 单号
     */

    private void searchExpressInAllList(String num) {
        // Lists are tried in a fixed order and the first hit wins. A code present in more than one
        // list is only ever shown under the single-waybill tab, or else the sub-main tab. Each
        // search method hides its own view and sets the hint text when it misses, so a hit further
        // down the chain must hide the hint again, which the branches below do. Example: a code
        // found only in containers makes the first two searches show the hint, then
        // containerSearch hides it, and tab 3 is selected.
        if (singleWaybillSearch(num)) {
            mProcessType = 1;
            vWaybillCount.setVisibility(View.VISIBLE);
            vSubMainCount.setVisibility(View.GONE);
            vContainerCount.setVisibility(View.GONE);
            tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            lvWaybill.setVisibility(View.VISIBLE);
            elvSubMain.setVisibility(View.GONE);
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.GONE);
        } else if (subMainWaybillSearch(num)) {
            mProcessType = 2;
            vWaybillCount.setVisibility(View.GONE);
            vSubMainCount.setVisibility(View.VISIBLE);
            vContainerCount.setVisibility(View.GONE);
            tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            lvWaybill.setVisibility(View.GONE);
            elvSubMain.setVisibility(View.VISIBLE);
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.GONE);
        } else if (containerSearch(num)) {
            mProcessType = 3;
            vWaybillCount.setVisibility(View.GONE);
            vSubMainCount.setVisibility(View.GONE);
            vContainerCount.setVisibility(View.VISIBLE);
            tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            lvWaybill.setVisibility(View.GONE);
            elvSubMain.setVisibility(View.GONE);
            lvContainer.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.GONE);
        } else {
            // All three lists missed. Tab selection and mProcessType stay as they were, and the
            // hint is set to no result. This overrides the empty text the container search may
            // have set when its list was empty.
            lvWaybill.setVisibility(View.GONE);
            elvSubMain.setVisibility(View.GONE);
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
        }
    }

    /**
     * 单面单查询
     *
     * @param num 单号
     * @return 是否查到
     */
    private boolean singleWaybillSearch(String num) {
        // An empty list gives the "empty" hint, while a non-empty list without the code gives the
        // "no result" hint. The loop stops at the first match, so the adapter receives at most one
        // item.
        if (mSingleWaybillList != null && !mSingleWaybillList.isEmpty()) {
            List<ContentInfo> singleSearchResult = new ArrayList<>();
            //单号查询
            for (ContentInfo contentInfo : mSingleWaybillList) {
                if (TextUtils.equals(contentInfo.getContentNo(), num)) {
                    singleSearchResult.add(contentInfo);
                    break;
                }
            }
            if (singleSearchResult.isEmpty()) {
                tvEmptyHint.setVisibility(View.VISIBLE);
                lvWaybill.setVisibility(View.GONE);
                tvEmptyHint.setText(getString(R.string.load_detail_no_result));
                return false;
            } else {
                tvEmptyHint.setVisibility(View.GONE);
                lvWaybill.setVisibility(View.VISIBLE);
                mSingleWaybillAdapter.replaceList(singleSearchResult);
            }
        } else {
            tvEmptyHint.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        return true;
    }

    /**
     * 主面面单查询
     *
     * @param num 单号
     * @return 是否查到
     */
    private boolean subMainWaybillSearch(String num) {
        // A code can match a main waybill number or any of its sub waybill numbers. The main
        // number is checked first, and the scan stops at the first entry that matches either way.
        if (mSubMainWaybillList != null && !mSubMainWaybillList.isEmpty()) {
            List<SubMainInfoBean> subMainSearchResult = new ArrayList<>();
            Map<String, List<SubWaybillInfoBean>> subMainSubWaybillSearchResult = new HashMap<>();
            boolean isSubWaybillSearch = false;
            //子面单号/主面单号查询
            for (SubMainInfoBean subMainInfo : mSubMainWaybillList) {
                boolean needBreak = false;
                if (TextUtils.equals(subMainInfo.getWaybillNo(), num)) {
                    subMainSearchResult.add(subMainInfo);
                    // In this branch num equals the main number, so the result map is keyed by the
                    // main number in both branches.
                    subMainSubWaybillSearchResult.put(num, subMainInfo.getSubWaybillNos());
                    needBreak = true;
                } else {
                    for (SubWaybillInfoBean subWaybillInfo : subMainInfo.getSubWaybillNos()) {
                        if (TextUtils.equals(subWaybillInfo.getWaybillNo(), num)) {
                            subMainSearchResult.add(subMainInfo);
                            // Example: main "M1" with subs "S1" and "S2". Scanning "S2" gives the
                            // list [M1], the map {M1: [S1, S2]}, and isSubWaybillSearch set to
                            // true. That flag is passed to the adapter, and it stays false when
                            // the main number itself matched.
                            subMainSubWaybillSearchResult.put(subMainInfo.getWaybillNo(), subMainInfo.getSubWaybillNos());
                            needBreak = true;
                            isSubWaybillSearch = true;
                            break;
                        }
                    }
                }
                if (needBreak) break;
            }
            if (subMainSearchResult.isEmpty()) {
                elvSubMain.setVisibility(View.GONE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvEmptyHint.setText(getString(R.string.load_detail_no_result));
                return false;
            } else {
                elvSubMain.setVisibility(View.VISIBLE);
                tvEmptyHint.setVisibility(View.GONE);
                // Only the filtered collections are passed; mSubMainWaybillList and
                // mSubMainWaybillMap keep the full data for restoring later.
                mSubMainWaybillAdapter.replaceList(subMainSearchResult, subMainSubWaybillSearchResult, isSubWaybillSearch);
            }
        } else {
            elvSubMain.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        return true;
    }

    /**
     * 笼车托盘包裹查询
     *
     * @param num 单号
     * @return 是否查到
     */
    private boolean containerSearch(String num) {
        // Works like singleWaybillSearch but against the container list: at most one exact match
        // on content number.
        if (mContainerList != null && !mContainerList.isEmpty()) {
            List<ContentInfo> containerSearchResult = new ArrayList<>();
            for (ContentInfo contentInfo : mContainerList) {
                if (TextUtils.equals(contentInfo.getContentNo(), num)) {
                    containerSearchResult.add(contentInfo);
                    break;
                }
            }
            if (containerSearchResult.isEmpty()) {
                lvContainer.setVisibility(View.GONE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvEmptyHint.setText(getString(R.string.load_detail_no_result));
                return false;
            } else {
                lvContainer.setVisibility(View.VISIBLE);
                tvEmptyHint.setVisibility(View.GONE);
                mContainerAdapter.replaceList(containerSearchResult);
            }
        } else {
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        return true;
    }

    @Override
    public RfOmcsLoadVehicleDetailContract.Presenter createPresenter() {
        return new RfOmcsLoadVehicleDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        // A tab click clears the input, hides the delete icon, moves the highlight, and puts back
        // the tab's full list. Any filtered search result shown before is replaced.
        if (v.getId() == R.id.tvWaybillCount) {
            mProcessType = 1;
            hideDeleteView();
            vWaybillCount.setVisibility(View.VISIBLE);
            vSubMainCount.setVisibility(View.GONE);
            vContainerCount.setVisibility(View.GONE);
            tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            if (mSingleWaybillList.isEmpty()) {
                lvWaybill.setVisibility(View.GONE);
                elvSubMain.setVisibility(View.GONE);
                lvContainer.setVisibility(View.GONE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvEmptyHint.setText(R.string.load_detail_empty);
            } else {
                tvEmptyHint.setVisibility(View.GONE);
                lvWaybill.setVisibility(View.VISIBLE);
                elvSubMain.setVisibility(View.GONE);
                lvContainer.setVisibility(View.GONE);
                mSingleWaybillAdapter.replaceList(mSingleWaybillList);
            }
        } else if (v.getId() == R.id.tvSubMainCount) {
            mProcessType = 2;
            hideDeleteView();
            vWaybillCount.setVisibility(View.GONE);
            vSubMainCount.setVisibility(View.VISIBLE);
            vContainerCount.setVisibility(View.GONE);
            tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            if (mSubMainWaybillList.isEmpty()) {
                lvWaybill.setVisibility(View.GONE);
                elvSubMain.setVisibility(View.GONE);
                lvContainer.setVisibility(View.GONE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvEmptyHint.setText(R.string.load_detail_empty);
            } else {
                tvEmptyHint.setVisibility(View.GONE);
                lvWaybill.setVisibility(View.GONE);
                elvSubMain.setVisibility(View.VISIBLE);
                lvContainer.setVisibility(View.GONE);
                mSubMainWaybillAdapter.replaceList(mSubMainWaybillList, mSubMainWaybillMap, false);
            }
        } else if (v.getId() == R.id.tvContainerCount) {
            mProcessType = 3;
            hideDeleteView();
            vWaybillCount.setVisibility(View.GONE);
            vSubMainCount.setVisibility(View.GONE);
            vContainerCount.setVisibility(View.VISIBLE);
            tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
            tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            if (mContainerList.isEmpty()) {
                lvWaybill.setVisibility(View.GONE);
                elvSubMain.setVisibility(View.GONE);
                lvContainer.setVisibility(View.GONE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvEmptyHint.setText(R.string.load_detail_empty);
            } else {
                tvEmptyHint.setVisibility(View.GONE);
                lvWaybill.setVisibility(View.GONE);
                elvSubMain.setVisibility(View.GONE);
                lvContainer.setVisibility(View.VISIBLE);
                mContainerAdapter.replaceList(mContainerList);
            }
        } else if (v.getId() == R.id.ivDelete) {
            edtInputUnit.setText("");
            if (1 == mProcessType) {
                if (lvWaybill.getVisibility() == View.GONE
                        && !mSingleWaybillList.isEmpty()) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    tvEmptyHint.setVisibility(View.GONE);
                    mSingleWaybillAdapter.replaceList(mSingleWaybillList);
                }
            } else if (2 == mProcessType) {
                if (elvSubMain.getVisibility() == View.GONE
                        && !mSubMainWaybillList.isEmpty()) {
                    elvSubMain.setVisibility(View.VISIBLE);
                    tvEmptyHint.setVisibility(View.GONE);
                    mSubMainWaybillAdapter.replaceList(mSubMainWaybillList, mSubMainWaybillMap, false);
                }
            } else {
                if (lvContainer.getVisibility() == View.GONE
                        && !mContainerList.isEmpty()) {
                    lvContainer.setVisibility(View.VISIBLE);
                    tvEmptyHint.setVisibility(View.GONE);
                    mContainerAdapter.replaceList(mContainerList);
                }
            }
        }
    }

    /**
     * Clears the search box. The icon is hidden here directly as well as through the text watcher.
     */
    private void hideDeleteView() {
        edtInputUnit.setText("");
        ivDelete.setVisibility(View.GONE);
    }

    @Override
    public void queryLoadDetailResult(QueryLoadedDetailResp result, BaseException exception) {
        hideLoadingDialog();
        if (null != exception) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            finish();
            return;
        }
        // The title total is the sum of the three server counts, for example 5 + 2 + 3 gives 10.
        // The tab labels also use the server counts, not the sizes of the lists built below.
        setBarTitle(String.format(UiUtils.getString(R.string.load_detail_title),
                String.valueOf(result.getWaybillCount() + result.getZmjCount() + result.getOtherCount())));
        String waybillCount = getString(R.string.load_detail_single_waybill) + String.format(UiUtils.getString(R.string.load_detail_count), String.valueOf(result.getWaybillCount()));
        tvWaybillCount.setText(waybillCount);
        String subMainCount = getString(R.string.load_detail_sub_main) + String.format(UiUtils.getString(R.string.load_detail_count), String.valueOf(result.getZmjCount()));
        tvSubMainCount.setText(subMainCount);
        String containerCount = getString(R.string.load_detail_container) + String.format(UiUtils.getString(R.string.load_detail_count), String.valueOf(result.getOtherCount()));
        tvContainerCount.setText(containerCount);
        // The lists must be filled before the default single-waybill view below reads
        // mSingleWaybillList. mProcessType and the tab highlight are not reset here.
        getDetailList(result);
        if (mSingleWaybillList.isEmpty()) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(R.string.load_detail_empty);
            lvWaybill.setVisibility(View.GONE);
        } else {
            tvEmptyHint.setVisibility(View.GONE);
            lvWaybill.setVisibility(View.VISIBLE);
            mSingleWaybillAdapter.replaceList(mSingleWaybillList);
        }
    }

    /**
     * Rebuilds all four collections from the response. They are cleared first so a repeated
     * response does not add duplicates, and a null or empty section simply leaves its collections
     * empty.
     */
    private void getDetailList(QueryLoadedDetailResp result) {
        mSingleWaybillList.clear();
        mContainerList.clear();
        mSubMainWaybillList.clear();
        mSubMainWaybillMap.clear();
        if (null != result.getZmjInfoList() && !result.getZmjInfoList().isEmpty()) {
            for (SubMainInfoBean subMainInfoBean : result.getZmjInfoList()) {
                // Entries whose scan flag equals "0" are inserted at the front, so they come first
                // in reverse server order. Example: A(0), B(1), C(0) becomes [C, A, B]. Every
                // entry is also put in the map by main waybill number, and a repeated number
                // overwrites the earlier map entry while the list keeps both.
                if (TextUtils.equals(subMainInfoBean.getScanFlag(), "0")) {
                    mSubMainWaybillList.add(0, subMainInfoBean);
                    mSubMainWaybillMap.put(subMainInfoBean.getWaybillNo(), subMainInfoBean.getSubWaybillNos());
                } else {
                    mSubMainWaybillList.add(subMainInfoBean);
                    mSubMainWaybillMap.put(subMainInfoBean.getWaybillNo(), subMainInfoBean.getSubWaybillNos());
                }
            }
        }
        if (null != result.getContentList() && !result.getContentList().isEmpty()) {
            for (ContentInfo contentInfo : result.getContentList()) {
                // Only content type "2" goes to the single-waybill list. Every other type,
                // including null, goes to the container list.
                if (TextUtils.equals(contentInfo.getContentType(), "2")) {
                    mSingleWaybillList.add(contentInfo);
                } else {
                    mContainerList.add(contentInfo);
                }
            }
        }
    }

}
