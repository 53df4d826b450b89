/*
 * Shows the loaded-goods detail of a vehicle task in five tabs: single waybills, parent/child
 * waybills, containers, stock (not loaded) and force-loaded items. onRequestData asks the
 * presenter for the detail, and queryVcLoadDetailResult receives it, fills the count labels and,
 * through getVcDetailList, splits the response into in-memory lists. A tap on a tab row sets
 * mProcessType and updateUIForClick shows that tab's full list. A scanned or typed code goes
 * through onHandleData to searchExpressInAllList, which tries the lists in a fixed order and shows
 * only the first hit. Cold-chain departments also get stock filter chips chosen by mStockType.
 */
package com.sf.leafnet.handover.view;

import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.OMCSForceLoadAdapter;
import com.sf.leafnet.handover.adapter.OMCSLoadSubMainWaybillAdapter;
import com.sf.leafnet.handover.adapter.OMCSNotLoadAdapter;
import com.sf.leafnet.handover.adapter.RfAdvanceLoadContainerAdapter;
import com.sf.leafnet.handover.adapter.RfAdvanceLoadSingleWaybillAdapter;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.SubWaybillInfoBean;
import com.sf.leafnet.handover.presenter.impl.RfAlVehicleDetailPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfAlVehicleDetailContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the contract view so the presenter can deliver its result to queryVcLoadDetailResult,
 * and handles its own clicks for tab rows, stock chips and the clear-input icon.
 */
public class RfAlVehicleDetailActivity extends BaseScanActivity<RfAlVehicleDetailContract.View, RfAlVehicleDetailContract.Presenter> implements RfAlVehicleDetailContract.View, View.OnClickListener {

    private LinearLayout llStockInfo;
    private TextView tvEmptyHint;
    private ListView lvWaybill;
    private ExpandableListView elvSubMain;
    private ListView lvContainer;
    private ListView lvNotLoad;
    private ListView lvForceLoad;
    private EditText edtInputUnit;
    private ImageView ivDelete;

    private TextView tvWaybillCountTitle;
    private TextView tvSubMainCountTitle;
    private TextView tvContainerCountTitle;
    private TextView tvNotLoadCountTitle;
    private TextView tvForceLoadCountTitle;

    private TextView tvWaybillCount;
    private TextView tvSubMainCount;
    private TextView tvContainerCount;
    private TextView tvNotLoadCount;
    private TextView tvForceLoadCount;

    private View vWaybillCount;
    private View vSubMainCount;
    private View vContainerCount;
    private View vNotLoadCount;
    private View vForceLoadCount;

    private TextView tvStockAll;
    private TextView tvStockU1;
    private TextView tvStockU2;
    private TextView tvStockU3;
    private TextView tvStockU4;

    private RfAdvanceLoadSingleWaybillAdapter mSingleWaybillAdapter;
    private OMCSLoadSubMainWaybillAdapter mSubMainWaybillAdapter;
    private RfAdvanceLoadContainerAdapter mContainerAdapter;
    private OMCSNotLoadAdapter mNotLoadAdapter;
    private OMCSForceLoadAdapter mForceLoadAdapter;
    /**
     * Backing lists are filled only by getVcDetailList; until the response arrives every search
     * sees them empty and reports the "empty" hint.
     */
    private final List<ContentInfo> mSingleWaybillList = new ArrayList<>();
    private final List<ContentInfo> mContainerList = new ArrayList<>();
    private final List<SubMainInfoBean> mSubMainWaybillList = new ArrayList<>();
    private final List<ContentInfo> mNotLoadList = new ArrayList<>();
    /**
     * Subsets of mNotLoadList bucketed by getPriorityU() 1 to 4, filled only for cold departments;
     * items with any other priority appear only in the full stock list.
     */
    private final List<ContentInfo> mNotLoadU1List = new ArrayList<>();
    private final List<ContentInfo> mNotLoadU2List = new ArrayList<>();
    private final List<ContentInfo> mNotLoadU3List = new ArrayList<>();
    private final List<ContentInfo> mNotLoadU4List = new ArrayList<>();
    private final List<ContentInfo> mForceLoadList = new ArrayList<>();
    /**
     * Maps a parent waybill number to its child entries; the same list and map objects are handed
     * to the parent/child adapter when it is built in onPrepareView.
     */
    private final Map<String, List<SubWaybillInfoBean>> mSubMainWaybillMap = new HashMap<>();


    //表示当前正在查找哪个类型的裹包单号
    private int mProcessType = 1;

    /**
     * Selected stock chip: 0 means all stock, 1 to 4 pick the matching priority bucket; read by
     * updateStockForClick.
     */
    private int mStockType = 0;

    /**
     * Wires the input box, calls initView to pick the default tab, then creates the five list
     * views with their adapters, all hidden until a response or a click decides which one shows.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtInputUnit = findViewById(R.id.edtInputUnit);
        // The filter returns the inserted text upper-cased, so typed codes match the stored
        // numbers the same way scanned ones do; returning a String also drops any spans on the
        // input.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtInputUnit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String data = v.getText().toString().trim();
                // Because && binds tighter than ||, this reads as send, done or next, or else a
                // non-null ENTER key-down event; a key-up ENTER alone does not trigger a search.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (StringUtil.isNotBlank(data)) {
                        onHandleData(data);
                    }
                }
                // Returns true on every action, so the keyboard action is consumed even when the
                // text is blank or the action is not one of those handled.
                return true;
            }
        });

        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        // Only afterTextChanged does work: the clear icon is shown while the box holds any text
        // and hidden when it becomes empty, including when the code sets it to "".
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

        // initView runs before the list views are looked up; it only touches tab rows and stock
        // chips, so this order does not matter to it.
        initView();
        tvEmptyHint = findViewById(R.id.tvEmptyHint);
        lvNotLoad = findViewById(R.id.lvNotLoad);
        // Each adapter that takes the switch value reads it once here; a later change of the
        // switch is not picked up by these adapters.
        mNotLoadAdapter = new OMCSNotLoadAdapter(mContext, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvNotLoad.setAdapter(mNotLoadAdapter);
        lvNotLoad.setVisibility(View.GONE);

        lvWaybill = findViewById(R.id.lvWaybill);
        mSingleWaybillAdapter = new RfAdvanceLoadSingleWaybillAdapter(mContext, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvWaybill.setAdapter(mSingleWaybillAdapter);
        lvWaybill.setVisibility(View.GONE);

        elvSubMain = findViewById(R.id.elvSubMain);
        mSubMainWaybillAdapter = new OMCSLoadSubMainWaybillAdapter(elvSubMain,
                mSubMainWaybillList, mSubMainWaybillMap, mContext);
        elvSubMain.setAdapter(mSubMainWaybillAdapter);
        elvSubMain.setVisibility(View.GONE);

        lvContainer = findViewById(R.id.lvContainer);
        mContainerAdapter = new RfAdvanceLoadContainerAdapter(mContext);
        lvContainer.setAdapter(mContainerAdapter);
        lvContainer.setVisibility(View.GONE);

        lvForceLoad = findViewById(R.id.lvForceLoad);
        mForceLoadAdapter = new OMCSForceLoadAdapter(mContext, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvForceLoad.setAdapter(mForceLoadAdapter);
        lvForceLoad.setVisibility(View.GONE);
    }

    /**
     * Binds the five tab rows and five stock chips to this activity's click handler and chooses
     * which tab is highlighted first.
     */
    private void initView() {
        RelativeLayout rlNotLoad = findViewById(R.id.rlNotLoad);
        rlNotLoad.setOnClickListener(this);
        tvNotLoadCountTitle = findViewById(R.id.tvNotLoadCountTitle);
        tvNotLoadCount = findViewById(R.id.tvNotLoadCount);
        vNotLoadCount = findViewById(R.id.vNotLoadCount);


        RelativeLayout rlWaybill = findViewById(R.id.rlWaybill);
        rlWaybill.setOnClickListener(this);
        tvWaybillCountTitle = findViewById(R.id.tvWaybillCountTitle);
        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        vWaybillCount = findViewById(R.id.vWaybillCount);


        RelativeLayout rlSubMain = findViewById(R.id.rlSubMain);
        rlSubMain.setOnClickListener(this);
        tvSubMainCountTitle = findViewById(R.id.tvSubMainCountTitle);
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        vSubMainCount = findViewById(R.id.vSubMainCount);

        RelativeLayout rlContainer = findViewById(R.id.rlContainer);
        rlContainer.setOnClickListener(this);
        tvContainerCountTitle = findViewById(R.id.tvContainerCountTitle);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        vContainerCount = findViewById(R.id.vContainerCount);

        RelativeLayout rlForceLoad = findViewById(R.id.rlForceLoad);
        rlForceLoad.setOnClickListener(this);
        tvForceLoadCountTitle = findViewById(R.id.tvForceLoadCountTitle);
        tvForceLoadCount = findViewById(R.id.tvForceLoadCount);
        vForceLoadCount = findViewById(R.id.vForceLoadCount);


        llStockInfo = findViewById(R.id.llStockInfo);
        tvStockAll = findViewById(R.id.tvStockAll);
        tvStockAll.setTypeface(null, Typeface.NORMAL);
        tvStockAll.setOnClickListener(this);
        tvStockU1 = findViewById(R.id.tvStockU1);
        tvStockU1.setTypeface(null, Typeface.NORMAL);
        tvStockU1.setOnClickListener(this);
        tvStockU2 = findViewById(R.id.tvStockU2);
        tvStockU2.setTypeface(null, Typeface.NORMAL);
        tvStockU2.setOnClickListener(this);
        tvStockU3 = findViewById(R.id.tvStockU3);
        tvStockU3.setTypeface(null, Typeface.NORMAL);
        tvStockU3.setOnClickListener(this);
        tvStockU4 = findViewById(R.id.tvStockU4);
        tvStockU4.setTypeface(null, Typeface.NORMAL);
        tvStockU4.setOnClickListener(this);


        // Chip labels start as "name(0)" because the bucket lists are still empty; getVcDetailList
        // rewrites them once stock data arrives.
        tvStockU1.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u1), mNotLoadU1List.size()));
        tvStockU2.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u2), mNotLoadU2List.size()));
        tvStockU3.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u3), mNotLoadU3List.size()));
        tvStockU4.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u4), mNotLoadU4List.size()));

        //财务管控开启或冷运网点时，显示库存和强制装车并默认选中库存；否则默认选中裹包单号
        if (CheckOpenUtils.getInstance().getLoadDetailFinanceSwitch() || ColdContralUtils.isColdDeptByHqCode()) {
            // Stock tab becomes the default, matching the list that queryVcLoadDetailResult shows
            // first under the same condition.
            mProcessType = 4;
            rlNotLoad.setVisibility(View.VISIBLE);
            rlForceLoad.setVisibility(View.VISIBLE);
            vNotLoadCount.setVisibility(View.VISIBLE);
            tvNotLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvNotLoadCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            // Only cold departments show the stock chips, with "all" highlighted to match
            // mStockType starting at 0.
            if (ColdContralUtils.isColdDeptByHqCode()) {
                llStockInfo.setVisibility(View.VISIBLE);
                tvStockAll.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
                tvStockAll.setTextColor(UiUtils.getColor(R.color.color_base_blue));
            }

        } else {
            // Without finance control or a cold department, the single-waybill tab is highlighted
            // and mProcessType keeps its initial value 1.
            vWaybillCount.setVisibility(View.VISIBLE);
            tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
            tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_omcs_load_vehicle_detail;
    }

    /**
     * Shows the loading dialog before the query; queryVcLoadDetailResult hides it on both success
     * and error.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        showLoadingDialog();
        String requestID = getIntent().getStringExtra("requestID");
        String loadDetailAddress = getIntent().getStringExtra("loadDetailAddress");
        // With a "loadDetailAddress" extra, that address is sent with type "2"; otherwise the
        // first cached task's not-zone address is used with type "1", or "" when the cache holds
        // no task.
        if (getIntent().hasExtra("loadDetailAddress")) {
            getPresenter().queryVcLoadDetail(requestID, loadDetailAddress, "", "2");
        } else {
            String notZoneAddress = "";
            List<RfOmcsVehicleLoadTaskBean> list = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
            if (!list.isEmpty()) {
                notZoneAddress = list.get(0).getNotZoneAddr();
            }
            getPresenter().queryVcLoadDetail(requestID, notZoneAddress, "", "1");
        }
    }

    @Override
    protected void discernSuccess(String data) {
        onHandleData(data);
    }

    @Override
    protected void discernFailure(int flag) {

    }

    /**
     * Shared entry for scanned and typed codes: drops repeats, hides the keyboard, extracts the
     * waybill part, checks its format and then searches.
     */
    private void onHandleData(String data) {
        // A code that RepeatScanUtils reports as repeated is dropped with no sound and no UI
        // change.
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        // 获取丰密码
        String fmpCode = WayBillUtils.parseWayBill(data).getWaybill();

        // The code is accepted if any one of these format checks passes; only accepted codes are
        // searched, and others get the error sound plus a toast.
        if (WayBillUtils.isWaybillNo(fmpCode)
                || WayBillUtils.isPackageNo(fmpCode)
                || WayBillUtils.isBagNo(fmpCode)
                || HandoverStringUtil.isCageExpressCode(fmpCode)
                || WayBillUtils.isColdMaterialsNO(fmpCode)
                || WayBillUtils.isCageID(fmpCode)
                || WayBillUtils.isColdTray(fmpCode)
                || WayBillUtils.isCagePlank(fmpCode)) {

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);

            searchExpressInAllList(fmpCode);

        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_load_act_please_scan_right_express_cage_bag));
        }
    }

    /**
     * Tries the lists in order single waybill, parent/child, container, stock, force-load, and
     * stops at the first hit, so a code present in two lists is shown only under the earlier one.
     * Each failed search sets the empty hint and hides its own list, and a later search overwrites
     * that. Example: a code only in the container list makes the first two searches fail, then
     * containerSearch succeeds, mProcessType becomes 3 and updateUIForSelect shows the container
     * tab.
     */
    private void searchExpressInAllList(String code) {

        //按照单个，子母，集包这样的顺序进行查找,默认是单个，找到的是集包，则记录到集包，后面则按照集包进行展示
        if (singleWaybillSearch(code)) {
            //按照单号进行展示，则记录为1
            mProcessType = 1;
            updateUIForSelect();
            return;
        }

        if (subMainWaybillSearch(code)) {
            mProcessType = 2;
            updateUIForSelect();
            return;
        }

        if (containerSearch(code)) {//单号，子母件，集包这样的顺序进行查找,默认是单号，找到的是集包，则记录到集包，后面则按照集包进行展示
            mProcessType = 3;
            updateUIForSelect();
            return;
        }

        if (notLoadExpressSearch(code)) {
            mProcessType = 4;
            updateUIForSelect();
            return;
        }

        if (forceLoadExpressSearch(code)) {
            mProcessType = 5;
            updateUIForSelect();
            return;
        }

        //没找到
        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);
        lvForceLoad.setVisibility(View.GONE);
        lvNotLoad.setVisibility(View.GONE);

        tvEmptyHint.setVisibility(View.VISIBLE);
        tvEmptyHint.setText(getString(R.string.load_detail_no_result));
    }

    /**
     * Redraws tab highlights and list visibility for mProcessType without touching adapter
     * contents, because the search that just succeeded has already loaded its adapter with the
     * single matching row.
     */
    private void updateUIForSelect() {

        vWaybillCount.setVisibility(View.GONE);
        vSubMainCount.setVisibility(View.GONE);
        vContainerCount.setVisibility(View.GONE);
        vNotLoadCount.setVisibility(View.GONE);
        vForceLoadCount.setVisibility(View.GONE);

        tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvNotLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvForceLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));

        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvNotLoadCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvForceLoadCount.setTextColor(UiUtils.getColor(R.color.Color_000000));

        tvEmptyHint.setVisibility(View.GONE);
        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);
        lvNotLoad.setVisibility(View.GONE);
        lvForceLoad.setVisibility(View.GONE);


        // The stock chips are hidden first and shown again only for the stock tab in a cold
        // department.
        llStockInfo.setVisibility(View.GONE);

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
            case 4:
                vNotLoadCount.setVisibility(View.VISIBLE);
                tvNotLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvNotLoadCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                lvNotLoad.setVisibility(View.VISIBLE);

                if (ColdContralUtils.isColdDeptByHqCode()) {
                    llStockInfo.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                vForceLoadCount.setVisibility(View.VISIBLE);
                tvForceLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvForceLoadCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                lvForceLoad.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Returns true and loads the adapter with only the first item whose content number equals the
     * code exactly; TextUtils.equals also treats two nulls as equal. The adapter then holds the
     * filtered row until a tab click or the clear icon restores the full list.
     */
    private boolean singleWaybillSearch(String fmpCode) {

        // The "empty" hint distinguishes a list with no data from one where the code was not
        // found, which uses the "no result" hint.
        if (mSingleWaybillList.isEmpty()) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }

        List<ContentInfo> list = new ArrayList<>();
        for (ContentInfo contentInfo : mSingleWaybillList) {
            if (TextUtils.equals(contentInfo.getContentNo(), fmpCode)) {
                list.add(contentInfo);
                break;
            }
        }
        if (list.isEmpty()) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            lvWaybill.setVisibility(View.GONE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        tvEmptyHint.setVisibility(View.GONE);
        lvWaybill.setVisibility(View.VISIBLE);
        mSingleWaybillAdapter.replaceList(list);
        return true;
    }


    /**
     * Looks for the code first as a parent waybill and then among that parent's children, checking
     * parents one by one; the first parent that matches either way ends the search. The adapter
     * receives a one-parent list, a one-entry map and a flag that is true only when a child
     * matched.
     */
    private boolean subMainWaybillSearch(String fmpCode) {

        //父分拣单号是否找到，若找到，子单号是否需要展开
        boolean isSubMainFound = false;

        if (mSubMainWaybillList.isEmpty()) {
            elvSubMain.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }

        List<SubMainInfoBean> mList = new ArrayList<>();
        Map<String, List<SubWaybillInfoBean>> mNewSubMainWaybillMap = new HashMap<>();
        for (SubMainInfoBean bean : mSubMainWaybillList) {

            //首先看这个单号是否对应的是主单号
            if (TextUtils.equals(bean.getWaybillNo(), fmpCode)) {
                //把找到的单号放在最上层
                mList.add(bean);

                // The key is the scanned code, which here equals the parent's waybill number, so
                // both branches key the map by the parent. Example: parent "A" with children "A1"
                // and "A2": scanning "A" gives list [A], map {A: [A1, A2]} and flag false, while
                // scanning "A2" gives the same list and map with flag true.
                mNewSubMainWaybillMap.put(fmpCode, bean.getSubWaybillNos());
                break;
            }
            boolean isFound = false;
            for (SubWaybillInfoBean subWaybillInfoBean : bean.getSubWaybillNos()) {
                //再看这个单号是否对应的是子单号
                if (TextUtils.equals(subWaybillInfoBean.getWaybillNo(), fmpCode)) {
                    mList.add(bean);

                    //找到了子单号，才把它放在子母单号变量里
                    mNewSubMainWaybillMap.put(bean.getWaybillNo(), bean.getSubWaybillNos());
                    isFound = true;
                    //记录找到，且找到的是子单号的情况
                    isSubMainFound = true;
                    break;
                }
            }
            // Leaves the outer loop after a child match, so a later parent sharing that child
            // number is never considered.
            if (isFound) {
                break;
            }
        }
        if (mList.isEmpty()) {
            elvSubMain.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        elvSubMain.setVisibility(View.VISIBLE);
        tvEmptyHint.setVisibility(View.GONE);
        mSubMainWaybillAdapter.replaceList(mList, mNewSubMainWaybillMap, isSubMainFound);
        return true;
    }


    /**
     * Same exact-match pattern as singleWaybillSearch, applied to the container list.
     */
    private boolean containerSearch(String fmpCode) {

        //到这里，是找子母件和集包的过程

        if (mContainerList.isEmpty()) {
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }

        List<ContentInfo> list = new ArrayList<>();
        for (ContentInfo contentInfo : mContainerList) {
            if (TextUtils.equals(contentInfo.getContentNo(), fmpCode)) {
                list.add(contentInfo);
                //找到了，跳出循环
                break;
            }
        }
        if (list.isEmpty()) {
            lvContainer.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }

        //找到了，提示跟展示
        lvContainer.setVisibility(View.VISIBLE);

        tvEmptyHint.setVisibility(View.GONE);
        mContainerAdapter.replaceList(list);

        return true;
    }


    /**
     * For non-cold departments this matches like the other searches; cold departments go through
     * notLoadExpressSearchForCold, which also highlights the stock chip of the found item.
     */
    private boolean notLoadExpressSearch(String fmpCode) {

        if (mNotLoadList.isEmpty()) {
            lvNotLoad.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }

        //判断是否是冷运，不是则按照原来的逻辑走
        if (!ColdContralUtils.isColdDeptByHqCode()) {
            List<ContentInfo> list = new ArrayList<>();
            for (ContentInfo contentInfo : mNotLoadList) {
                if (TextUtils.equals(contentInfo.getContentNo(), fmpCode)) {
                    list.add(contentInfo);
                    break;
                }
            }
            if (list.isEmpty()) {
                lvNotLoad.setVisibility(View.GONE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvEmptyHint.setText(getString(R.string.load_detail_no_result));
                return false;
            }
            lvNotLoad.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.GONE);
            mNotLoadAdapter.replaceList(list);
            return true;
        }
        return notLoadExpressSearchForCold(fmpCode);
    }


    /**
     * The empty-list case is already handled by the caller, so this only does the match, the chip
     * highlight and the adapter update.
     */
    private boolean notLoadExpressSearchForCold(String fmpCode) {
        List<ContentInfo> list = new ArrayList<>();
        for (ContentInfo contentInfo : mNotLoadList) {
            if (TextUtils.equals(contentInfo.getContentNo(), fmpCode)) {
                list.add(contentInfo);
                break;
            }
        }
        if (list.isEmpty()) {
            lvNotLoad.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        // The chip is highlighted from the found item's priority, not from mStockType, so the
        // highlighted chip and mStockType can differ afterwards.
        notLoadExpressSearchColdUpdateItem(list.get(0));

        lvNotLoad.setVisibility(View.VISIBLE);
        tvEmptyHint.setVisibility(View.GONE);
        mNotLoadAdapter.replaceList(list);
        return true;
    }

    /**
     * Greys all five chips, then marks the one for the item's priority; any priority outside 1 to
     * 4 marks "all". Example: getPriorityU() == 3 marks the U3 chip only.
     */
    private void notLoadExpressSearchColdUpdateItem(ContentInfo contentInfo) {
        tvStockAll.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockAll.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU1.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU1.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU2.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU2.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU3.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU3.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU4.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU4.setTextColor(UiUtils.getColor(R.color.color999999));

        if (contentInfo.getPriorityU() == 1) {
            tvStockU1.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
            tvStockU1.setTextColor(UiUtils.getColor(R.color.color_base_blue));
        } else if (contentInfo.getPriorityU() == 2) {
            tvStockU2.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
            tvStockU2.setTextColor(UiUtils.getColor(R.color.color_base_blue));
        } else if (contentInfo.getPriorityU() == 3) {
            tvStockU3.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
            tvStockU3.setTextColor(UiUtils.getColor(R.color.color_base_blue));
        } else if (contentInfo.getPriorityU() == 4) {
            tvStockU4.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
            tvStockU4.setTextColor(UiUtils.getColor(R.color.color_base_blue));
        } else {
            tvStockAll.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
            tvStockAll.setTextColor(UiUtils.getColor(R.color.color_base_blue));
        }
    }


    /**
     * Same exact-match pattern as singleWaybillSearch, applied to the force-load list; as the last
     * search tried, its failure hint is the one left showing before searchExpressInAllList sets
     * "no result".
     */
    private boolean forceLoadExpressSearch(String fmpCode) {
        if (mForceLoadList.isEmpty()) {
            lvForceLoad.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_empty));
            return false;
        }
        List<ContentInfo> list = new ArrayList<>();
        for (ContentInfo contentInfo : mForceLoadList) {
            if (TextUtils.equals(contentInfo.getContentNo(), fmpCode)) {
                list.add(contentInfo);
                break;
            }
        }
        if (list.isEmpty()) {
            lvForceLoad.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvEmptyHint.setText(getString(R.string.load_detail_no_result));
            return false;
        }
        lvForceLoad.setVisibility(View.VISIBLE);
        tvEmptyHint.setVisibility(View.GONE);
        mForceLoadAdapter.replaceList(list);
        return true;
    }

    @Override
    public RfAlVehicleDetailContract.Presenter createPresenter() {
        return new RfAlVehicleDetailPresenter();
    }


    /**
     * Tab rows set mProcessType (1 single, 2 parent/child, 3 container, 4 stock, 5 force-load) and
     * redraw with full lists; stock chips set mStockType from 0 to 4 and refilter the stock list.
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
        } else if (v.getId() == R.id.rlNotLoad) {
            mProcessType = 4;
            updateUIForClick();
        } else if (v.getId() == R.id.rlForceLoad) {
            mProcessType = 5;

            updateUIForClick();
        } else if (v.getId() == R.id.ivDelete) {
            // Clearing the text fires the watcher, which hides the clear icon.
            edtInputUnit.setText("");
            switch (mProcessType) {
                case 1:
                    // The full list is restored only when the current tab's list is hidden, as
                    // after a search with no result, and its backing list has data; a list that is
                    // showing keeps its current contents.
                    if (lvWaybill.getVisibility() == View.GONE
                            && !mSingleWaybillList.isEmpty()) {
                        tvEmptyHint.setVisibility(View.GONE);
                        lvWaybill.setVisibility(View.VISIBLE);
                        mSingleWaybillAdapter.replaceList(mSingleWaybillList);
                    }

                    break;
                case 2:
                    if (elvSubMain.getVisibility() == View.GONE
                            && !mSubMainWaybillList.isEmpty()) {
                        tvEmptyHint.setVisibility(View.GONE);
                        elvSubMain.setVisibility(View.VISIBLE);
                        // Passing the full map with flag false redraws the parent/child list as it
                        // was loaded from the response.
                        mSubMainWaybillAdapter.replaceList(mSubMainWaybillList,mSubMainWaybillMap, false);
                    }

                    break;
                case 3:
                    if (lvContainer.getVisibility() == View.GONE
                            && !mContainerList.isEmpty()) {
                        tvEmptyHint.setVisibility(View.GONE);
                        lvContainer.setVisibility(View.VISIBLE);
                        mContainerAdapter.replaceList(mContainerList);
                    }

                    break;
                case 4:
                    if (lvNotLoad.getVisibility() == View.GONE
                            && !mNotLoadList.isEmpty()) {
                        tvEmptyHint.setVisibility(View.GONE);
                        lvNotLoad.setVisibility(View.VISIBLE);
                        mNotLoadAdapter.replaceList(mNotLoadList);
                    }

                    break;
                case 5:
                    if (lvForceLoad.getVisibility() == View.GONE
                            && !mForceLoadList.isEmpty()) {
                        tvEmptyHint.setVisibility(View.GONE);
                        lvForceLoad.setVisibility(View.VISIBLE);
                        mForceLoadAdapter.replaceList(mForceLoadList);
                    }
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.tvStockAll) {
            mStockType = 0;
            updateStockForClick();

        } else if (v.getId() == R.id.tvStockU1) {
            mStockType = 1;
            updateStockForClick();
        } else if (v.getId() == R.id.tvStockU2) {
            mStockType = 2;
            updateStockForClick();
        } else if (v.getId() == R.id.tvStockU3) {
            mStockType = 3;
            updateStockForClick();
        } else if (v.getId() == R.id.tvStockU4) {
            mStockType = 4;
            updateStockForClick();
        }
    }


    /**
     * Shows the stock bucket for mStockType inside the stock tab: clears the input, greys every
     * chip, hides all lists with the "empty" hint, then highlights the chosen chip and shows its
     * bucket if it has items. Tab highlights and the chip row's own visibility are left as they
     * are.
     */
    private void updateStockForClick() {
        hideDeleteView();
        tvStockAll.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockAll.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU1.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU1.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU2.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU2.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU3.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU3.setTextColor(UiUtils.getColor(R.color.color999999));
        tvStockU4.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_radius));
        tvStockU4.setTextColor(UiUtils.getColor(R.color.color999999));

        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);
        lvNotLoad.setVisibility(View.GONE);
        lvForceLoad.setVisibility(View.GONE);


        tvEmptyHint.setVisibility(View.VISIBLE);
        tvEmptyHint.setText(R.string.load_detail_empty);

        // Case 0 shows the whole stock list, which also includes items whose priority falls in no
        // bucket.
        switch (mStockType) {
            case 0:
                tvStockAll.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
                tvStockAll.setTextColor(UiUtils.getColor(R.color.color_base_blue));
                if (!mNotLoadList.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvNotLoad.setVisibility(View.VISIBLE);
                    mNotLoadAdapter.replaceList(mNotLoadList);
                }
                break;
            case 1:
                tvStockU1.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
                tvStockU1.setTextColor(UiUtils.getColor(R.color.color_base_blue));
                if (!mNotLoadU1List.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvNotLoad.setVisibility(View.VISIBLE);
                    mNotLoadAdapter.replaceList(mNotLoadU1List);
                }
                break;
            case 2:
                tvStockU2.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
                tvStockU2.setTextColor(UiUtils.getColor(R.color.color_base_blue));
                if (!mNotLoadU2List.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvNotLoad.setVisibility(View.VISIBLE);
                    mNotLoadAdapter.replaceList(mNotLoadU2List);
                }
                break;
            case 3:
                tvStockU3.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
                tvStockU3.setTextColor(UiUtils.getColor(R.color.color_base_blue));
                if (!mNotLoadU3List.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvNotLoad.setVisibility(View.VISIBLE);
                    mNotLoadAdapter.replaceList(mNotLoadU3List);
                }
                break;
            case 4:
                tvStockU4.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_radius));
                tvStockU4.setTextColor(UiUtils.getColor(R.color.color_base_blue));
                if (!mNotLoadU4List.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvNotLoad.setVisibility(View.VISIBLE);
                    mNotLoadAdapter.replaceList(mNotLoadU4List);
                }
                break;

        }
    }


    /**
     * Redraws everything for a tab chosen by click: clears the input, resets all tab highlights
     * and lists, then highlights the chosen tab and loads its adapter with the full backing list,
     * or leaves the "empty" hint when that list has no items.
     */
    private void updateUIForClick() {
        hideDeleteView();
        vWaybillCount.setVisibility(View.GONE);
        vSubMainCount.setVisibility(View.GONE);
        vContainerCount.setVisibility(View.GONE);
        vNotLoadCount.setVisibility(View.GONE);
        vForceLoadCount.setVisibility(View.GONE);

        tvSubMainCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvNotLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvForceLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_000000));

        tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvSubMainCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvContainerCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvNotLoadCount.setTextColor(UiUtils.getColor(R.color.Color_000000));
        tvForceLoadCount.setTextColor(UiUtils.getColor(R.color.Color_000000));

        lvWaybill.setVisibility(View.GONE);
        elvSubMain.setVisibility(View.GONE);
        lvContainer.setVisibility(View.GONE);
        lvNotLoad.setVisibility(View.GONE);
        lvForceLoad.setVisibility(View.GONE);

        llStockInfo.setVisibility(View.GONE);

        tvEmptyHint.setVisibility(View.VISIBLE);
        tvEmptyHint.setText(R.string.load_detail_empty);

        switch (mProcessType) {

            case 1:
                vWaybillCount.setVisibility(View.VISIBLE);
                tvWaybillCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvWaybillCount.setTextColor(UiUtils.getColor(R.color.Color_P));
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

            case 4:
                vNotLoadCount.setVisibility(View.VISIBLE);
                tvNotLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvNotLoadCount.setTextColor(UiUtils.getColor(R.color.Color_P));
                // The stock tab shows its list and loads the full stock list without an emptiness
                // check, unlike the other tabs.
                tvEmptyHint.setVisibility(View.GONE);
                lvNotLoad.setVisibility(View.VISIBLE);
                mNotLoadAdapter.replaceList(mNotLoadList);

                // For cold departments the current chip selection is applied again, so the full
                // list just loaded may be replaced by a bucket or hidden. Example: mStockType 2
                // with an empty U2 bucket leaves the list hidden and the "empty" hint shown.
                if (ColdContralUtils.isColdDeptByHqCode()) {
                    llStockInfo.setVisibility(View.VISIBLE);
                    updateStockForClick();
                }
                break;

            case 5:
                vForceLoadCount.setVisibility(View.VISIBLE);
                tvForceLoadCountTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
                tvForceLoadCount.setTextColor(UiUtils.getColor(R.color.Color_P));

                if (!mForceLoadList.isEmpty()) {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvForceLoad.setVisibility(View.VISIBLE);
                    mForceLoadAdapter.replaceList(mForceLoadList);
                }
                break;

        }
    }

    /**
     * Empties the input box and hides the clear icon; every click-driven redraw starts with it, so
     * a previous search text never stays next to a full list.
     */
    private void hideDeleteView() {
        edtInputUnit.setText("");
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * On error shows the error code and message, then closes the screen. On success sets the title
     * and counts from the response's own count fields, rebuilds the lists and shows the default
     * tab's list.
     */
    @Override
    public void queryVcLoadDetailResult(QueryLoadedDetailResp resp, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            finish();
        } else {
            // The title total adds only waybill, parent/child and other counts; stock and
            // force-load counts are shown on their tabs but not summed. Example: counts 10, 3 and
            // 2 give a total of 15.
            setBarTitle(String.format(UiUtils.getString(R.string.load_detail_title),
                    String.valueOf(resp.getWaybillCount() + resp.getZmjCount() + resp.getOtherCount())));

            tvWaybillCount.setText(String.valueOf(resp.getWaybillCount()));

            tvSubMainCount.setText(String.valueOf(resp.getZmjCount()));

            tvContainerCount.setText(String.valueOf(resp.getOtherCount()));

            tvNotLoadCount.setText(String.valueOf(resp.getStockCount()));

            tvForceLoadCount.setText(String.valueOf(resp.getForceLoadCount()));

            getVcDetailList(resp);

            //财务管控开启时，则默认展示库存列表
            if (CheckOpenUtils.getInstance().getLoadDetailFinanceSwitch() || ColdContralUtils.isColdDeptByHqCode()) {
                if (mNotLoadList.isEmpty()) {
                    tvEmptyHint.setVisibility(View.VISIBLE);
                    tvEmptyHint.setText(R.string.load_detail_empty);
                    lvNotLoad.setVisibility(View.GONE);
                } else {
                    tvEmptyHint.setVisibility(View.GONE);
                    lvNotLoad.setVisibility(View.VISIBLE);
                    mNotLoadAdapter.replaceList(mNotLoadList);
                }
            } else {//财务管控缺省不开启时，默认展示裹包单号列表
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
        }
    }

    /**
     * Rebuilds every backing list from the response and must run before any search or tab click
     * can show data.
     */
    private void getVcDetailList(QueryLoadedDetailResp resp) {

        //清空数据
        mSingleWaybillList.clear();
        mContainerList.clear();
        mSubMainWaybillList.clear();
        mSubMainWaybillMap.clear();
        mNotLoadList.clear();
        mNotLoadU1List.clear();
        mNotLoadU2List.clear();
        mNotLoadU3List.clear();
        mNotLoadU4List.clear();
        mForceLoadList.clear();

        //组装子母件列表数据
        if (resp.getZmjInfoList() != null && !resp.getZmjInfoList().isEmpty()) {

            for (SubMainInfoBean bean : resp.getZmjInfoList()) {
                // Entries with scan flag "0" are inserted at the front, others appended, so flag
                // "0" entries come first in reverse arrival order. Example: A(flag 1), B(0), C(0)
                // become C, B, A.
                if (TextUtils.equals(bean.getScanFlag(), "0")) {
                    mSubMainWaybillList.add(0, bean);
                } else {
                    mSubMainWaybillList.add(bean);
                }

                // A parent number that appears twice keeps only the child list of its last
                // occurrence in the map.
                mSubMainWaybillMap.put(bean.getWaybillNo(), bean.getSubWaybillNos());
            }
        }


        if (resp.getContentList() != null && !resp.getContentList().isEmpty()) {

            //内容类型为2的是裹包单号，其它的是容器，分别放到对应的单号和容器的集合里

            for (ContentInfo contentInfo : resp.getContentList()) {

                // Content type "2" goes to single waybills; any other value, null included, goes
                // to containers.
                if (TextUtils.equals(contentInfo.getContentType(), "2")) {
                    //裹包单号
                    mSingleWaybillList.add(contentInfo);
                } else {
                    //其它的容器
                    mContainerList.add(contentInfo);
                }

            }
        }


        //库存列表
        if (resp.getStockList() != null && !resp.getStockList().isEmpty()) {
            mNotLoadList.addAll(resp.getStockList());
            // Buckets are filled only for cold departments, the only case where the stock chips
            // are shown.
            if (ColdContralUtils.isColdDeptByHqCode()) {
                for (ContentInfo contentInfo : mNotLoadList) {
                    if (contentInfo.getPriorityU() == 1) {
                        mNotLoadU1List.add(contentInfo);
                    } else if (contentInfo.getPriorityU() == 2) {
                        mNotLoadU2List.add(contentInfo);
                    } else if (contentInfo.getPriorityU() == 3) {
                        mNotLoadU3List.add(contentInfo);
                    } else if (contentInfo.getPriorityU() == 4) {
                        mNotLoadU4List.add(contentInfo);
                    }

                    // The labels are rewritten on every pass of the loop, so after it ends they
                    // show the final size of each bucket.
                    tvStockU1.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u1), mNotLoadU1List.size()));
                    tvStockU2.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u2), mNotLoadU2List.size()));
                    tvStockU3.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u3), mNotLoadU3List.size()));
                    tvStockU4.setText(String.format(Locale.getDefault(), "%s(%d)", UiUtils.getString(R.string.load_detail_u4), mNotLoadU4List.size()));

                }
            }
        }

        //强制装车
        if (resp.getForceLoadList() != null && !resp.getForceLoadList().isEmpty()) {
            // Force-load items are copied in response order with no filtering.
            mForceLoadList.addAll(resp.getForceLoadList());
        }

    }
}
