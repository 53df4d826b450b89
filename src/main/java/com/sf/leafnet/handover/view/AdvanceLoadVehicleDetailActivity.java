/*
 * Shows what one vehicle-load request has loaded and lets the user find one number in it by
 * scanning or typing. onRequestData asks the presenter for the detail, and queryVCLoadDetailResult
 * fills the tab counts. It then calls getVCDetailList, which splits the response into three
 * backing collections: single waybills, main numbers with their sub lists, and containers. Typed
 * and scanned input both go through onHandleData, which checks the number format and hands over to
 * searchExpressInAllList. That method tries the three collections in a fixed order and selects the
 * matching tab through mProcessType, the shared tab state (1, 2 or 3). Tab clicks and the delete
 * icon use the same field to show full lists again.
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
import com.sf.leafnet.handover.adapter.AdvanceLoadContainerAdapter;
import com.sf.leafnet.handover.adapter.AdvanceLoadSingleWaybillAdapter;
import com.sf.leafnet.handover.adapter.OMCSLoadSubMainWaybillAdapter;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.SubWaybillInfoBean;
import com.sf.leafnet.handover.bean.VcContentInfo;
import com.sf.leafnet.handover.presenter.impl.AdvanceLoadVehicleDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadVehicleDetailContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装车详情
 */
public class AdvanceLoadVehicleDetailActivity extends BaseScanActivity<AdvanceLoadVehicleDetailContract.View
        , AdvanceLoadVehicleDetailContract.Presenter> implements AdvanceLoadVehicleDetailContract.View, View.OnClickListener {


    /**
     * 单票列表数据
     */
    private final List<VcContentInfo> mVCSingleWaybillList = new ArrayList<>();
    /**
     * 集包袋、笼、车列表数据
     */
    private final List<VcContentInfo> mVCContainerList = new ArrayList<>();
    /**
     * 副单挂子母件正单信息
     */
    private final List<SubMainInfoBean> mSubMainWaybillList = new ArrayList<>();
    /**
     * 子母件正单与其下面的副单数据
     */
    private final Map<String, List<SubWaybillInfoBean>> mSubMainWaybillMap = new HashMap<>();
    /**
     * 输入单号
     */
    private EditText edtInputUnit;
    /**
     * 删除按钮
     */
    private ImageView ivDelete;
    /**
     * 分页运单布局
     */
    private RelativeLayout rlWaybill;
    /**
     * 分页运单标题
     */
    private TextView tvWaybillCountTitle;
    /**
     * 分页运单数量
     */
    private TextView tvWaybillCount;
    /**
     * 分页运单下划线
     */
    private View vWaybillCount;
    /**
     * 分页集包袋、笼、车布局
     */
    private RelativeLayout rlContainer;
    /**
     * 分页集包袋、笼、车标题
     */
    private TextView tvContainerCountTitle;
    /**
     * 分页 集包袋、笼、车 数量
     */
    private TextView tvContainerCount;
    /**
     * 分页 集包袋、笼、车 下划线
     */
    private View vContainerCount;
    /**
     * 分页子母件或者分箱布局
     */
    private RelativeLayout rlSubMain;
    /**
     * 分页子母件或者分箱标题
     */
    private TextView tvSubMainCountTitle;
    /**
     * 分页子母件或者分箱数量
     */
    private TextView tvSubMainCount;
    /**
     * 分页子母件或者分箱下划线
     */
    private View vSubMainCount;
    /**
     * 单票列表
     */
    private ListView lvWaybill;
    /**
     * 集包袋、笼、车列表
     */
    private ListView lvContainer;
    /**
     * 统配副单数据 主单列表
     */
    private ExpandableListView elvSubMain;
    /**
     * 集包袋、笼、车列表适配器
     */
    private AdvanceLoadContainerAdapter mVCContainerAdapter;

    /**
     * 装车单票列表适配器
     */
    private AdvanceLoadSingleWaybillAdapter mVCSingleWaybillAdapter;
    /**
     * 统配子母件正单和副单列表适配器
     */
    private OMCSLoadSubMainWaybillAdapter mSubMainWaybillAdapter;
    /**
     * 无结果提示
     */
    private TextView tvEmptyHint;
    /**
     * 操作类型 1：运单； 2：子母件；3：集包袋、笼、车
     */
    private int mProcessType = 1;

    /**
     * 初始化view
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        edtInputUnit = (EditText) findViewById(R.id.edtInputUnit);
        //大写功能
        // Upper-cases every inserted chunk, so typed lookups compare against upper-case
        // numbers. Scanned results go to discernSuccess directly and are not filtered here.
        InputFilter filter = new InputFilter.AllCaps();
        // setFilters replaces the whole filter array, so any filter defined for this field in the
        // layout is dropped and only the upper-case filter applies.
        edtInputUnit.setFilters(new InputFilter[]{filter});

        // Search, Done and Next IME actions and a hardware Enter key-down all start a lookup, and
        // blank text is ignored.
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimming keeps surrounding spaces from defeating the exact TextUtils.equals
                // matching done later in the search methods.
                String strContent = v.getText().toString().trim();
                // Checking ACTION_DOWN makes a hardware Enter start one lookup rather than one for
                // the down event and another for the up event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (StringUtil.isNotBlank(strContent)) {
                        onHandleData(strContent);
                    }
                }
                // Returning true consumes every editor action, matched or not, so the default IME
                // handling (such as moving focus on Next) does not run.
                return true;
            }
        });
        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        // Shows the clear icon whenever the field holds text. Clearing the text in code also fires
        // this watcher and hides the icon.
        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // The waybill tab starts highlighted with its underline shown, matching the initial
        // mProcessType of 1. The other two tabs start in the unselected look.
        rlWaybill = findViewById(R.id.rlWaybill);
        rlWaybill.setOnClickListener(this);
        tvWaybillCountTitle = findViewById(R.id.tvWaybillCountTitle);
        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        vWaybillCount = findViewById(R.id.vWaybillCount);
        tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
        vWaybillCount.setVisibility(View.VISIBLE);

        rlSubMain = findViewById(R.id.rlSubMain);
        rlSubMain.setOnClickListener(this);
        tvSubMainCountTitle = findViewById(R.id.tvSubMainCountTitle);
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        vSubMainCount = findViewById(R.id.vSubMainCount);

        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        rlContainer.setOnClickListener(this);
        tvContainerCountTitle = findViewById(R.id.tvContainerCountTitle);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        vContainerCount = findViewById(R.id.vContainerCount);

        tvEmptyHint = findViewById(R.id.tvEmptyHint);
        lvWaybill = findViewById(R.id.lvWaybill);
        // The NC flag switch is read once here when the adapter is built, so a later change of
        // that switch does not reach this screen until it is recreated.
        mVCSingleWaybillAdapter = new AdvanceLoadSingleWaybillAdapter(mContext, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvWaybill.setAdapter(mVCSingleWaybillAdapter);
        // All three lists start hidden and stay so until queryVCLoadDetailResult decides what to
        // show.
        lvWaybill.setVisibility(View.GONE);

        elvSubMain = findViewById(R.id.elvSubMain);
        // The adapter is built with this activity's own list and map. Searches later pass it
        // filtered copies, and tab clicks pass these full collections again.
        mSubMainWaybillAdapter = new OMCSLoadSubMainWaybillAdapter(elvSubMain, mSubMainWaybillList
                , mSubMainWaybillMap, mContext);
        elvSubMain.setAdapter(mSubMainWaybillAdapter);
        elvSubMain.setVisibility(View.GONE);

        lvContainer = findViewById(R.id.lvContainer);
        mVCContainerAdapter = new AdvanceLoadContainerAdapter(mContext);
        lvContainer.setAdapter(mVCContainerAdapter);
        lvContainer.setVisibility(View.GONE);
    }

    /**
     * 布局
     *
     * @return 布局
     */
    @Override
    protected int onContentView() {
        return R.layout.act_omcs_load_vehicle_detail;
    }

    /**
     * 请求数据
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The loading dialog opened here is closed at the start of queryVCLoadDetailResult, on
        // both the success and error paths.
        showLoadingDialog();
        // Both values come from the starting intent. The third argument to the presenter is an
        // empty string.
        String requestID = getIntent().getStringExtra("requestID");
        String detailAddress = getIntent().getStringExtra("loadDetailAddress");
        //查询装车（提货）详情
        getPresenter().queryVCLoadDetail(requestID, detailAddress, "");

    }

    /**
     * A failed scan gives no sound, toast or UI change.
     */
    @Override
    protected void discernFailure(int scanCode) {

    }

    @Override
    protected void discernSuccess(String result) {
        // Scanned results take the same path as text confirmed in the input field.
        onHandleData(result);
    }

    private void onHandleData(String strContent) {
        // When RepeatScanUtils reports the content as a repeat, it is dropped without sound or
        // message.
        if (RepeatScanUtils.isRepeatScan(strContent)) {
            return;
        }
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        // parseWayBill extracts the number from the raw content, and every later check and search
        // uses that extracted value, not the raw input.
        String mWaybillNo = WayBillUtils.parseWayBill(strContent).getWaybill();
        // Accepted formats get a success beep and go on to the search. The cold-tray branch below
        // gives the same sound and result.
        if (WayBillUtils.isWaybillNo(mWaybillNo) || WayBillUtils.isPackageNo(mWaybillNo)
                || WayBillUtils.isBagNo(mWaybillNo) || HandoverStringUtil.isCageExpressCode(mWaybillNo)
                || WayBillUtils.isColdMaterialsNO(mWaybillNo) || WayBillUtils.isCageID(mWaybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        } else if (WayBillUtils.isColdTray(mWaybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);

        } else {
            // An unrecognised format gets an error sound and a toast and returns before searching,
            // so the currently shown list is left as it was.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_load_act_please_scan_right_express_cage_bag));
            return;
        }
        searchExpressInAllList(mWaybillNo);
    }

    /**
     * The search order decides the tab: single waybills first, then main and sub numbers, then
     * containers. The first hit sets mProcessType and stops the search. For example, a number
     * present as both a single waybill and a container opens the waybill tab. A miss in each step
     * also rewrites tvEmptyHint, and updateUIForSelect later resets that.
     */
    private void searchExpressInAllList(String mWaybillNo) {
        //先主运单搜索
        boolean result = singleWaybillSearch(mWaybillNo);
        if (result) {
            //更新选中类型
            mProcessType = 1;
            updateUIForSelect();
            return;
        }
        //再子母件、分箱等搜索
        result = subMainWaybillSearch(mWaybillNo);
        if (result) {
            mProcessType = 2;
            updateUIForSelect();
            return;
        }
        result = containerSearch(mWaybillNo);
        if (result) {
            mProcessType = 3;
            updateUIForSelect();
            return;
        }
        // Nothing matched, so all lists are hidden and a no-result hint is shown. mProcessType and
        // the tab highlight are left unchanged.
        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);
        tvEmptyHint.setVisibility(View.VISIBLE);
        //搜索无结果
        tvEmptyHint.setText(getString(R.string.load_detail_no_result));

    }

    /**
     * Resets all three tabs to the unselected colours, hides the hint and every list, then
     * highlights and shows only the tab for mProcessType. It does not load an adapter, because the
     * search method that succeeded has already loaded the filtered result. It also leaves the
     * input text in place.
     */
    private void updateUIForSelect() {
        //恢复为没选中的颜色
        vWaybillCount.setVisibility(View.GONE);
        vSubMainCount.setVisibility(View.GONE);
        vContainerCount.setVisibility(View.GONE);
        tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        //普通结果处理
        tvEmptyHint.setVisibility(View.GONE);
        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);
        // Any other mProcessType value leaves every tab unhighlighted and every list hidden.
        switch (mProcessType) {
            case 1:
                //主运单分页
                vWaybillCount.setVisibility(View.VISIBLE);
                tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                lvWaybill.setVisibility(View.VISIBLE);

                break;
            case 2:
                //子母件、分箱等分页
                vSubMainCount.setVisibility(View.VISIBLE);
                tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                elvSubMain.setVisibility(View.VISIBLE);
                break;
            case 3:
                //集包袋、笼、车分页
                vContainerCount.setVisibility(View.VISIBLE);
                tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                lvContainer.setVisibility(View.VISIBLE);
                break;
            default:

        }
    }

    /**
     * 单票查找
     *
     * @param mWaybillNo 运单号
     * @return 是否找到
     */
    private boolean singleWaybillSearch(String mWaybillNo) {
        // The list is final and created at declaration, so the null test never succeeds. An empty
        // list shows the empty hint and returns false, which lets the caller go on to the next
        // collection.
        if (mVCSingleWaybillList == null || mVCSingleWaybillList.isEmpty()) {
            //没有单票 显示提示语
            tvEmptyHint.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        List<VcContentInfo> mTempList = new ArrayList<>();
        // Stops at the first item with an equal number, so the filtered list holds at most one
        // row.
        for (VcContentInfo item : mVCSingleWaybillList) {
            if (TextUtils.equals(item.getContentNo(), mWaybillNo)) {
                mTempList.add(item);
                break;
            }
        }

        if (mTempList.isEmpty()) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            //搜索无结果
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        tvEmptyHint.setVisibility(View.GONE);
        lvWaybill.setVisibility(View.VISIBLE);
        // The adapter now holds only the filtered row. The full list returns through a tab click,
        // or through the delete icon when this list is hidden.
        mVCSingleWaybillAdapter.replaceList(mTempList);
        return true;
    }

    /**
     * 子母件 主单副单查找
     *
     * @param mWaybillNo 运单号
     * @return 是否找到
     */
    private boolean subMainWaybillSearch(String mWaybillNo) {
        // An empty sub-main collection shows the empty hint and returns false, so
        // searchExpressInAllList moves on to containers.
        if (mSubMainWaybillList == null || mSubMainWaybillList.isEmpty()) {
            elvSubMain.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        List<SubMainInfoBean> mTempSubMainList = new ArrayList<>();
        Map<String, List<SubWaybillInfoBean>> mTempSubMainMap = new HashMap<>();
        boolean isHaveExpressList = false;

        // For each main entry, the main number is compared first and then each of its sub numbers.
        // The loop stops at the first entry that matches either way.
        for (int i = 0; i < mSubMainWaybillList.size(); i++) {
            SubMainInfoBean item = mSubMainWaybillList.get(i);
            // On a main-number hit, the entry is keyed by the searched number, which equals its
            // main number. isHaveExpressList stays false here, so the adapter learns the match was
            // the main number.
            if (TextUtils.equals(item.getWaybillNo(), mWaybillNo)) {
                //主单搜索
                mTempSubMainList.add(item);
                mTempSubMainMap.put(mWaybillNo, item.getSubWaybillNos());
                break;
            }

            // Reset for each entry, so a flag left over from an earlier entry cannot mark this
            // one.
            isHaveExpressList = false;
            for (SubWaybillInfoBean itemVC : item.getSubWaybillNos()) {
                if (TextUtils.equals(itemVC.getWaybillNo(), mWaybillNo)) {
                    isHaveExpressList = true;
                    break;
                }
            }
            // On a sub-number hit, the parent entry is added, keyed by its own main number, and
            // the flag stays true for the adapter.
            if (isHaveExpressList) {
                mTempSubMainList.add(item);
                mTempSubMainMap.put(item.getWaybillNo(), item.getSubWaybillNos());
                isHaveExpressList = true;
                break;
            }
        }

        if (mTempSubMainList.isEmpty()) {
            elvSubMain.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        elvSubMain.setVisibility(View.VISIBLE);
        tvEmptyHint.setVisibility(View.GONE);
        // The third argument tells the adapter whether the match came from a sub number (true) or
        // the main number (false).
        mSubMainWaybillAdapter.replaceList(mTempSubMainList, mTempSubMainMap, isHaveExpressList);
        return true;
    }

    /**
     * 集包、笼、车号搜索
     *
     * @param mWaybillNo 运单号
     * @return 是否找到
     */
    private boolean containerSearch(String mWaybillNo) {
        // An empty container collection shows the empty hint and returns false. This is the last
        // search step, so searchExpressInAllList then shows the no-result hint.
        if (mVCContainerList == null || mVCContainerList.isEmpty()) {
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }

        List<VcContentInfo> mTempList = new ArrayList<>();
        // Stops at the first container with an equal number, so at most one row is shown.
        for (VcContentInfo item : mVCContainerList) {
            if (TextUtils.equals(item.getContentNo(), mWaybillNo)) {
                mTempList.add(item);
                break;
            }
        }

        if (mTempList.isEmpty()) {
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            //搜索无结果
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        lvContainer.setVisibility(View.VISIBLE);
        tvEmptyHint.setVisibility(View.GONE);
        // The adapter now holds only the matched container. Tab clicks restore the full list.
        mVCContainerAdapter.replaceList(mTempList);
        return true;
    }


    /**
     * 创建P，关联v
     *
     * @return presenter
     */
    @Override
    public AdvanceLoadVehicleDetailContract.Presenter createPresenter() {
        return new AdvanceLoadVehicleDetailPresenter();
    }

    /**
     * Each tab sets mProcessType and calls updateUIForClick, which clears the input and reloads
     * that tab's full list.
     */
    @Override
    public void onClick(View v) {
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
            // Clearing the text also fires the watcher, which hides this icon.
            edtInputUnit.setText("");
            // The full list of the current tab is reloaded only when that list is hidden, for
            // example after a miss. If it is visible with a filtered search result, the filtered
            // rows stay. For example, after a successful waybill search shows one row, clearing
            // leaves that one row. An empty backing collection leaves the hint as it is.
            if (1 == mProcessType) {
                if (lvWaybill.getVisibility() == View.GONE) {
                    if (mVCSingleWaybillList.isEmpty()) {
                        return;
                    }
                    tvEmptyHint.setVisibility(View.GONE);
                    lvWaybill.setVisibility(View.VISIBLE);
                    mVCSingleWaybillAdapter.replaceList(mVCSingleWaybillList);
                }
            } else if (2 == mProcessType) {
                if (elvSubMain.getVisibility() == View.GONE) {
                    if (mSubMainWaybillList.isEmpty()) {
                        return;
                    }
                    tvEmptyHint.setVisibility(View.GONE);
                    elvSubMain.setVisibility(View.VISIBLE);
                    mSubMainWaybillAdapter.replaceList(mSubMainWaybillList, mSubMainWaybillMap, false);
                }
            } else {
                if (lvContainer.getVisibility() == View.GONE) {
                    if (mVCContainerList.isEmpty()) {
                        return;
                    }
                    tvEmptyHint.setVisibility(View.GONE);
                    lvContainer.setVisibility(View.VISIBLE);
                    mVCContainerAdapter.replaceList(mVCContainerList);
                }
            }

        }
    }

    /**
     * Clears the input, resets every tab, and shows the empty hint by default. It then highlights
     * the chosen tab and, when that tab's collection is not empty, hides the hint and loads the
     * full collection. On an empty collection the early return leaves the hint showing.
     */
    private void updateUIForClick() {
        hideDeleteView();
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
        tvEmptyHint.setVisibility(View.VISIBLE);
        tvEmptyHint.setText(R.string.load_detail_empty);
        switch (mProcessType) {
            case 1:
                //主运单分页
                vWaybillCount.setVisibility(View.VISIBLE);
                tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                if (mVCSingleWaybillList.isEmpty()) {
                    return;
                }
                tvEmptyHint.setVisibility(View.GONE);
                lvWaybill.setVisibility(View.VISIBLE);
                mVCSingleWaybillAdapter.replaceList(mVCSingleWaybillList);
                break;
            case 2:
                //子母件、分箱等分页
                vSubMainCount.setVisibility(View.VISIBLE);
                tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                if (mSubMainWaybillList.isEmpty()) {
                    return;
                }
                tvEmptyHint.setVisibility(View.GONE);
                elvSubMain.setVisibility(View.VISIBLE);
                // Passing false marks the data as a full listing rather than a sub-number match.
                mSubMainWaybillAdapter.replaceList(mSubMainWaybillList, mSubMainWaybillMap, false);
                break;
            case 3:
                //集包袋、笼、车分页
                vContainerCount.setVisibility(View.VISIBLE);
                tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                if (mVCContainerList.isEmpty()) {
                    return;
                }
                tvEmptyHint.setVisibility(View.GONE);
                lvContainer.setVisibility(View.VISIBLE);
                mVCContainerAdapter.replaceList(mVCContainerList);
                break;
            default:

        }
    }

    /**
     * Empties the field and hides the clear icon directly, without waiting for the watcher to
     * react to the empty text.
     */
    private void hideDeleteView() {
        edtInputUnit.setText("");
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * Presenter callback for queryVCLoadDetail. Exactly one of response and error is expected to
     * be used: a non-null error ends the screen.
     */
    @Override
    public void queryVCLoadDetailResult(QueryVCLoadedDetailResp response, BaseException error) {
        hideLoadingDialog();
        // On error the code and message are shown as a toast and the activity closes, so no
        // partial data is displayed.
        if (error != null) {
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            finish();
            return;
        }
        //分页数量等
        setBarTitle(String.format(UiUtils.getString(R.string.load_detail_title)
                , String.valueOf(
                        response.getWaybillCount() + response.getZmjCount()
                                + response.getOtherCount())));
        // The title above adds the three server counts: 5 waybills, 2 sub-main and 3 others give
        // 10. The tabs show these server counts, not the sizes of the lists filled below.
        tvWaybillCount.setText(String.valueOf(response.getWaybillCount()));
        tvSubMainCount.setText(String.valueOf(response.getZmjCount()));
        tvContainerCount.setText(String.valueOf(response.getOtherCount()));
        // The collections are filled before the visibility decision, because that decision tests
        // mVCSingleWaybillList.
        getVCDetailList(response);
        // The waybill list is shown after loading, but mProcessType is not set here. Its initial
        // value 1 is what keeps the highlighted tab and this list in step.
        if (mVCSingleWaybillList.isEmpty()) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(R.string.load_detail_empty);
            lvWaybill.setVisibility(View.GONE);
        } else {
            tvEmptyHint.setVisibility(View.GONE);
            lvWaybill.setVisibility(View.VISIBLE);
            mVCSingleWaybillAdapter.replaceList(mVCSingleWaybillList);
        }

    }

    /**
     * 获取装车详情列表数据
     *
     * @param response 服务器数据
     */
    private void getVCDetailList(QueryVCLoadedDetailResp response) {
        // All four collections are cleared first, so a repeated response replaces the earlier data
        // instead of appending to it.
        mVCSingleWaybillList.clear();
        mVCContainerList.clear();
        mSubMainWaybillList.clear();
        mSubMainWaybillMap.clear();
        if (response.getZmjInfoList() != null && !response.getZmjInfoList().isEmpty()) {
            for (SubMainInfoBean itemSubMain : response.getZmjInfoList()) {
                // Entries with scanFlag "0" are inserted at the front and all others are appended,
                // so the "0" entries come first in reverse arrival order. For example, A(0), B(1),
                // C(0) becomes C, A, B.
                if (TextUtils.equals(itemSubMain.getScanFlag(), "0")
                ) {
                    mSubMainWaybillList.add(0, itemSubMain);
                    // The map is keyed by main number. A duplicate main number overwrites the
                    // earlier sub list in the map, while the list keeps both entries.
                    mSubMainWaybillMap.put(itemSubMain.getWaybillNo(), itemSubMain.getSubWaybillNos());
                } else {
                    mSubMainWaybillList.add(itemSubMain);
                    mSubMainWaybillMap.put(itemSubMain.getWaybillNo(), itemSubMain.getSubWaybillNos());
                }

            }
        }
        if (response.getContentList() != null && !response.getContentList().isEmpty()) {
            for (VcContentInfo item : response.getContentList()) {
                //1：运单，其他为集包袋、笼、车
                if (TextUtils.equals(item.getContentType(), "1")) {
                    mVCSingleWaybillList.add(item);
                } else {
                    mVCContainerList.add(item);
                }
            }
        }
    }


}
