/*
 * Shows the list of advance-load containers, lets the user scan or type a code to narrow it, and
 * opens a loading screen for the tapped container. onResume, pull-to-refresh and the clear button
 * each empty the input and ask the presenter for the full list. The presenter answers through
 * getAdvanceLoadListResult, which fills mContainerInfoList and the adapter. Typed or scanned codes
 * go through onHandleData: waybill-like codes and demand-id QR codes go back to the presenter,
 * while line codes and department codes filter mContainerInfoList locally through
 * updateUiForFilter. mOperationType, set before a request or filter, decides which empty-state
 * image and text appear, and isBigCustomerMode routes screen launches.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfAdvanceLoadVehicleAdapter;
import com.sf.leafnet.handover.presenter.impl.RfAlContainerListPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfAlContainerListContract;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预装车集装器列表界面
 */
public class RfAlContainerListActivity extends BaseScanActivity<RfAlContainerListContract.View, RfAlContainerListContract.Presenter>
        implements RfAlContainerListContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private EditText edtInputUnit;
    private ImageView ivDelete, imgEmpty;
    private SwipeRefreshListLayout refreshLayout;
    private ListView lvVirtualContainer;
    private RfAdvanceLoadVehicleAdapter mVehicleAdapter;
    private TextView tvEmpty;
    // 操作类型
    private static final int OPERATION_NORMAL = 0;
    private static final int OPERATION_SEARCH_DEPT = 1;
    private static final int OPERATION_SEARCH_LINECODE = 2;
    private static final int OPERATION_SEARCH_WAYBILL = 3;
    /**
     * Starts as OPERATION_NORMAL and is reset to it by every full reload; only the waybill and
     * local-filter paths change it.
     */
    private int mOperationType = OPERATION_NORMAL;
    /**
     * Positions from onItemClick are looked up in this list, so it must hold the same entries the
     * adapter shows. It is final, so it is refilled with clear/addAll rather than reassigned.
     */
    private final List<RfAlContainerInfo> mContainerInfoList = new ArrayList<>();
    /**
     * 大客户模式识别
     */
    private boolean isBigCustomerMode;

    @Override
    protected int onContentView() {
        return R.layout.act_advance_load_list;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.advance_load_title);
        // The listener reads isBigCustomerMode at click time, so setting that flag later in this
        // method still takes effect. In big customer mode the same extra is forwarded, so the task
        // list can pick the weighting load screen.
        setRightIcon(R.mipmap.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RfAlContainerListActivity.this, RfAlLoadTaskListActivity.class);
                // 大客户模式下指定装车界面
                if (isBigCustomerMode) {
                    intent.putExtra("key_advance_load_act", RfWeightingAlLoadVehicleActivity.class.getName());
                }
                startActivity(intent);
            }
        });

        setInputEdit();
        // 大客户模式识别
        isBigCustomerMode = TextUtils.equals(getIntent().getStringExtra("key_advance_load_act"),
                RfWeightingAlLoadVehicleActivity.class.getName());
        // 清空按钮
        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        // 下拉刷新
        refreshLayout = findViewById(R.id.slLayout);
        refreshLayout.setOnRefreshListener(this);
        // 列表
        tvEmpty = findViewById(R.id.tvEmpty);
        imgEmpty = findViewById(R.id.imgEmpty);
        lvVirtualContainer = findViewById(R.id.lvVirtualContainer);
        mVehicleAdapter = new RfAdvanceLoadVehicleAdapter(mContext);
        lvVirtualContainer.setAdapter(mVehicleAdapter);
        lvVirtualContainer.setOnItemClickListener(this);
        // Allows swipe refresh only when the first row is fully at the top; otherwise a downward
        // drag inside a scrolled list would trigger a reload instead of scrolling. With no child
        // views, refresh stays enabled.
        lvVirtualContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = true;
                if (lvVirtualContainer != null && lvVirtualContainer.getChildCount() > 0) {
                    // 第一个item是否显示
                    boolean firstItemVisible = lvVirtualContainer.getFirstVisiblePosition() == 0;
                    // 第一个item是否距离顶部为0
                    boolean topOfFirstItemVisible = lvVirtualContainer.getChildAt(0).getTop() == 0;
                    // 使能
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
    }

    /**
     * 输入框设置
     */
    private void setInputEdit() {
        edtInputUnit = findViewById(R.id.edtInputUnit);
        // Upper-cases each inserted chunk, so typing "ab12" ends up as "AB12". Returning a plain
        // String drops any spans on the input.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 大写
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String barcode = v.getText().toString().trim();
                boolean handle = false;
                // Action ids 4, 6 and 5 are the IME send, done and next actions; a hardware Enter
                // key-down is accepted as well.
                if ((actionId == 4) || (actionId == 6) || (actionId == 5)
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    handle = true;
                }
                // Other actions are still consumed by returning true, but nothing is processed.
                if (!handle) {
                    return true;
                }
                // 内容不为空
                if (StringUtil.isNotBlank(barcode)) {
                    // Blank or whitespace-only input is ignored without any sound or toast.
                    onHandleData(barcode);
                }
                return true;
            }
        });

        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 扫描回调
     *
     * @param barcode 条码
     */
    @Override
    protected void discernSuccess(String barcode) {
        // The box shows the parsed waybill number, but the raw barcode goes to onHandleData. That
        // method parses again itself and also tests the raw form for bag, cage, line, department
        // and demand codes.
        String tbc = WayBillUtils.parseWayBill(barcode).getWaybill();
        edtInputUnit.setText(tbc);
        onHandleData(barcode);
    }

    @Override
    protected void discernFailure(int ret) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivDelete) {
            // Passing null for both arguments asks the presenter for the unfiltered list.
            mOperationType = OPERATION_NORMAL;
            edtInputUnit.setText("");
            showLoadingDialog();
            getPresenter().getAdvanceLoadList(null, null);
        }
    }

    @Override
    public RfAlContainerListContract.Presenter createPresenter() {
        return new RfAlContainerListPresenter();
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen returns, so the list reflects work done in the loading
        // screens it opened.
        super.onResume();
        edtInputUnit.setText("");
        showLoadingDialog();
        mOperationType = OPERATION_NORMAL;
        // 获取列表
        getPresenter().getAdvanceLoadList(null, null);
    }

    @Override
    public void onRefresh() {
        edtInputUnit.setText("");
        showLoadingDialog();
        mOperationType = OPERATION_NORMAL;
        getPresenter().getAdvanceLoadList(null, null);
        // The spinner is stopped at once; the loading dialog shows progress instead, and
        // getAdvanceLoadListResult stops the spinner again.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only guards against a null entry; the index itself must be within mContainerInfoList.
        if (mContainerInfoList.get(i) == null){
            return;
        }
        Intent intent;
        // 大客户模式界面识别
        if (isBigCustomerMode) {
            intent = new Intent(this, RfWeightingAlLoadVehicleActivity.class);
        } else if (CheckOpenUtils.getInstance().getAlVehicleUiStyleSwitch()) {
            intent = new Intent(this, AlLoadVehicleActivity.class);
        } else {
            intent = new Intent(this, RfAlLoadVehicleActivity.class);
        }
        // The container is passed whole as an extra, so RfAlContainerInfo must be Serializable or
        // Parcelable for this putExtra call.
        intent.putExtra("advance_load_container", mContainerInfoList.get(i));
        startActivity(intent);
    }

    @Override
    public void getAdvanceLoadListResult(List<RfAlContainerInfo> containerInfo, BaseException exception) {
        hideLoadingDialog();
        refreshLayout.setRefreshing(false);
        // On error, mContainerInfoList and the adapter keep their previous entries; only the empty
        // view is toggled when no list came back.
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            if (containerInfo == null || containerInfo.isEmpty()) {
                imgEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                lvVirtualContainer.setVisibility(View.GONE);
            }
        } else {
            if (containerInfo == null || containerInfo.isEmpty()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                imgEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                lvVirtualContainer.setVisibility(View.GONE);
                // Only a waybill search swaps in the waybill-specific empty image and text; other
                // searches keep whatever was set last.
                if (mOperationType == OPERATION_SEARCH_WAYBILL) {
                    imgEmpty.setImageResource(R.mipmap.advance_query_waybill_empty);
                    tvEmpty.setText(R.string.advacne_load_query_waybill_empty);
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                imgEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
                lvVirtualContainer.setVisibility(View.VISIBLE);
                // A non-empty reply replaces the whole list, which also undoes any earlier local
                // filter.
                mContainerInfoList.clear();
                mContainerInfoList.addAll(containerInfo);
                mVehicleAdapter.replaceList(mContainerInfoList);
            }
        }
    }

    /**
     * 处理输入数据
     *
     * @param scanCode 输入条码
     */
    private void onHandleData(String scanCode) {
        // 隐藏键盘
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        // 重复扫描控制
        if (RepeatScanUtils.isRepeatScan(scanCode)){
            return;
        }
        // The parsed number is used for the waybill, package and cold-materials checks, while the
        // bag and cage checks use the raw code.
        String tbc = WayBillUtils.parseWayBill(scanCode).getWaybill();
        // 运单号
        if (WayBillUtils.isWaybillNo(tbc) || WayBillUtils.isPackageNo(tbc)
            || WayBillUtils.isBagNo(scanCode) || HandoverStringUtil.isCageExpressCode(scanCode)
            || WayBillUtils.isColdMaterialsNO(tbc)) { // 查询运单对应的任务
            // The operation type is set before the request so that an empty reply shows the
            // waybill empty text.
            showLoadingDialog();
            mOperationType = OPERATION_SEARCH_WAYBILL;
            getPresenter().getAdvanceLoadList(tbc, null);
        }
        // 线路编码
        else if (HandoverStringUtil.judgeLineCode(scanCode) && WayBillUtils.verifyLineCodeExtend(scanCode)) {
            // 本地过滤包含此线路编码的集装器，有则显示，否则提示无任务
            mOperationType = OPERATION_SEARCH_LINECODE;
            // Filters locally against the current list without a network call; the result is shown
            // by updateUiForFilter.
            List<RfAlContainerInfo> result = RfAdvanceLoadUtils.getInstance().getContainerByLineCode(mContainerInfoList, scanCode);
            updateUiForFilter(result);
        }
        // 按目的网点代码本地过滤
        else if (WayBillUtils.verifyDeptCode(scanCode)) {
            mOperationType = OPERATION_SEARCH_DEPT;
            List<RfAlContainerInfo> result = RfAdvanceLoadUtils.getInstance().getContainerByDestCode(mContainerInfoList, scanCode);
            updateUiForFilter(result);
        }
        // 需求编号二维码
        else if (HandoverStringUtil.isDemandId(scanCode, true)) {
            // splitQrCode extracts the value sent as the second query argument. mOperationType is
            // left as it was, and no loading dialog is shown before this request.
            String sealCode = HandoverStringUtil.splitQrCode(scanCode);
            getPresenter().getAdvanceLoadList(null, sealCode);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.container_list_input_error);
        }
    }

    /**
     * 本地过滤后,更新UI
     *
     * @param result 过滤结果
     */
    private void updateUiForFilter(List<RfAlContainerInfo> result) {
        // An empty result leaves mContainerInfoList untouched, so the next filter still searches
        // the list shown before.
        if (result == null || result.isEmpty()) {
            // 置空
            imgEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            lvVirtualContainer.setVisibility(View.GONE);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // The image and text follow the operation that produced the filter result: waybill,
            // line code or department searches each have their own, and anything else gets the
            // general empty tip.
            switch (mOperationType) {
                case OPERATION_SEARCH_WAYBILL:
                    imgEmpty.setImageResource(R.mipmap.advance_query_waybill_empty);
                    tvEmpty.setText(R.string.advacne_load_query_waybill_empty);
                    break;
                case OPERATION_SEARCH_DEPT:
                case OPERATION_SEARCH_LINECODE:
                    imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                    tvEmpty.setText(R.string.advance_load_query_empty);
                    break;
                default:
                    imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                    tvEmpty.setText(R.string.advance_load_empty_tip);
                    break;
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            imgEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            lvVirtualContainer.setVisibility(View.VISIBLE);
            // A non-empty result replaces the list with the matching subset, so a later line or
            // department filter searches only that subset until the next full reload.
            mContainerInfoList.clear();
            mContainerInfoList.addAll(result);
            mVehicleAdapter.replaceList(mContainerInfoList);
        }
    }
}
