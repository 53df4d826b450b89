/*
 * Lists pending advance-load tasks and lets the operator narrow them by scanning or typing a code.
 * Each full load (on resume, on pull-to-refresh, or on clearing the input) resets the mode to
 * normal and asks the presenter for the whole list. The presenter answers through
 * getAdvanceLoadListResult, which either fills mContainerInfoList and the adapter or shows an
 * empty view. Scans from discernSuccess and Enter in the input box both go through onHandleData.
 * It sends waybill-like numbers and demand ids to the presenter, but filters line codes and
 * destination codes locally over the rows already held. mOperationType, set by each input, picks
 * the empty-view image and text, and a row click opens the scan page or, in big-customer mode, the
 * weighing page.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.AdvanceLoadVehicleAdapter;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.presenter.impl.AdvanceLoadContainerListPresenter;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadContainerListContract;
import com.sf.leafnet.handover.util.AdvanceLoadUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:提前装车待装任务列表页面
 */
public class AdvanceLoadContainerListActivity extends BaseScanActivity<AdvanceLoadContainerListContract.View, AdvanceLoadContainerListContract.Presenter> implements AdvanceLoadContainerListContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**场景值:0:常规查询;1:目的地;2:线路编码;3:运单号**/
    private static final int OPERATION_NORMAL = 0;
    private static final int OPERATION_SEARCH_DEPT = 1;
    private static final int OPERATION_SEARCH_LINECODE = 2;
    private static final int OPERATION_SEARCH_WAYBILL = 3;

    private EditText edtInputUnit;
    private SwipeRefreshListLayout refreshLayout;
    private ListView lvVirtualContainer;
    private ImageView ivDelete,imgEmpty;
    private TextView tvEmpty;
    private AdvanceLoadVehicleAdapter mVehicleAdapter;
    /**
     * Set by the most recent input or reload and read when an empty result arrives, so the hint
     * matches what was searched.
     */
    private int mOperationType = OPERATION_NORMAL;
    //大客户模式
    private boolean isBigCustomerMode;

    /**
     * The same list instance is handed to the adapter, so row positions in onItemClick index
     * directly into it. Local filters also read and replace it.
     */
    private List<VContainerInfo> mContainerInfoList = new ArrayList<VContainerInfo>();

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.advance_load_title);

        // The listener reads isBigCustomerMode when clicked, after it has been set below, and
        // forwards the extra so the next page keeps the same mode.
        setRightIcon(R.mipmap.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdvanceLoadContainerListActivity.this, AdvanceLoadTaskListActivity.class);
                if (isBigCustomerMode) {
                    i.putExtra("key_advance_load_act", RfWeightingAlLoadVehicleActivity.class.getName());
                }
                startActivity(i);
            }
        });

        setInputEdit();
        isBigCustomerMode = TextUtils.equals(getIntent().getStringExtra("key_advance_load_act"),
                RfWeightingAlLoadVehicleActivity.class.getName());
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        refreshLayout = (SwipeRefreshListLayout) findViewById(R.id.slLayout);
        refreshLayout.setOnRefreshListener(this);

        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        imgEmpty = (ImageView) findViewById(R.id.imgEmpty);
        lvVirtualContainer = (ListView) findViewById(R.id.lvVirtualContainer);
        mVehicleAdapter = new AdvanceLoadVehicleAdapter(mContext);
        lvVirtualContainer.setAdapter(mVehicleAdapter);
        lvVirtualContainer.setOnItemClickListener(this);
        // Enables pull-to-refresh only while the first row is fully at the top, so scrolling back
        // up inside the list does not start a reload. With no rows shown, refresh stays enabled.
        lvVirtualContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = true;
                if (null != lvVirtualContainer && lvVirtualContainer.getChildCount() > 0) {
                    // 判断listview滑动第一个元素是否是列表第一个条目
                    boolean firstItemVisible = lvVirtualContainer.getFirstVisiblePosition() == 0;
                    // 判断第一个元素是否完全可见
                    boolean topOfFirstItemVisible = lvVirtualContainer.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.act_advance_load_list;
    }

    @Override
    protected void discernSuccess(String result) {
        // Only the parsed waybill is shown in the box, but the raw scan is passed on, because
        // onHandleData checks bag and cage codes against the raw text.
        String waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        edtInputUnit.setText(waybillNo);
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errorCode) {
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivDelete) {
            // Clearing the input also drops any local filter by reloading the full list.
            mOperationType = OPERATION_NORMAL;
            edtInputUnit.setText("");
            showLoadingDialog();
            getPresenter().getAdvanceLoadList(null,null);
        }
    }

    @Override
    public AdvanceLoadContainerListContract.Presenter createPresenter() {
        return new AdvanceLoadContainerListPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the page becomes visible, for example after returning from a task
        // page, so any earlier filter and input are discarded.
        edtInputUnit.setText("");
        showLoadingDialog();
        mOperationType = OPERATION_NORMAL;
        getPresenter().getAdvanceLoadList(null,null);
    }

    @Override
    public void onRefresh() {
        edtInputUnit.setText("");
        showLoadingDialog();
        mOperationType = OPERATION_NORMAL;
        getPresenter().getAdvanceLoadList(null,null);
        // The spinner is stopped at once because the loading dialog shows progress instead.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void getAdvanceLoadListResult(List<VContainerInfo> list, BaseException be) {
        hideLoadingDialog();
        refreshLayout.setRefreshing(false);
        // On error, a non-empty list is not displayed, and the previous rows stay. An empty one
        // shows the empty view with whatever image and text were set last.
        if (be != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(be.getErrCode() + " " + be.getErrMsg());
            if (null == list || list.isEmpty()) {
                imgEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                lvVirtualContainer.setVisibility(View.GONE);
            }
            return;
        }
        // mContainerInfoList is not cleared here, so a later line-code or destination filter still
        // runs over the rows from the last successful load.
        if (null == list || list.isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            imgEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            lvVirtualContainer.setVisibility(View.GONE);
            // Other operation types show the general no-tasks hint.
            if (mOperationType == OPERATION_SEARCH_WAYBILL) {
                imgEmpty.setImageResource(R.mipmap.advance_query_waybill_empty);
                tvEmpty.setText(R.string.advacne_load_query_waybill_empty);
            } else {
                imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                tvEmpty.setText(R.string.advance_load_empty_tip);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            imgEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            lvVirtualContainer.setVisibility(View.VISIBLE);

            // Copies into the activity's own list instead of keeping the response list, because
            // the adapter holds that instance.
            mContainerInfoList.clear();
            mContainerInfoList.addAll(list);
            mVehicleAdapter.replaceList(mContainerInfoList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null row is ignored, so no page opens for it.
        if (mContainerInfoList.get(position) == null) return;

        Intent i = null;
        if (isBigCustomerMode) {
            i = new Intent(this, RfWeightingAlLoadVehicleActivity.class);
        } else {
            i = new Intent(this, AdvanceLoadTaskScanActivity.class);
        }
        // Hands the whole selected task to the next page as an intent extra.
        i.putExtra("advance_load_container", mContainerInfoList.get(position));
        startActivity(i);
    }

    /**
     * 输入框相关处理
     */
    private void setInputEdit() {
        edtInputUnit = (EditText) findViewById(R.id.edtInputUnit);
        //控制英文字母大写
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Upper-cases each inserted chunk, so typing "abc" stores "ABC". Returning a new
                // string replaces the source text, and any spans on it are lost.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        //输入框回车事件
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                // Acts on the Send, Next and Done keyboard actions, or on a hardware Enter
                // key-down only, so one key press is not handled twice. Blank input is ignored.
                if ((actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (StringUtil.isNotBlank(content)) {
                        onHandleData(content);
                    }
                }
                // Always returns true, which consumes the event so the keyboard's default action
                // does not also run.
                return true;
            }
        });

        //输入框相关操作
        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while there is text to clear.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 判断输入框输入类型
     *
     * @param enrollNo
     */
    private void onHandleData(String enrollNo) {
        //先判断键盘是否弹开，弹开的话需要收起
        if (InputMethodUtils.isSoftShowing(this)) {
            // Hides the soft keyboard so it does not cover the results.
            InputMethodUtils.hideSoftInput(this);
        }
        //判断重复扫描
        if (RepeatScanUtils.isRepeatScan(enrollNo)) {
            // When RepeatScanUtils reports a repeat, the input is dropped without sound or toast.
            return;
        }

        String waybillNo = WayBillUtils.parseWayBill(enrollNo).getWaybill();
        // Waybill, package and cold-material checks use the parsed number, while bag and cage
        // checks use the raw input. A match is queried on the server with the parsed number.
        boolean isMatch = (WayBillUtils.isWaybillNo(waybillNo) || WayBillUtils.isPackageNo(waybillNo) ||
                WayBillUtils.isBagNo(enrollNo) || HandoverStringUtil.isCageExpressCode(enrollNo)
                || WayBillUtils.isColdMaterialsNO(waybillNo));
        if (isMatch) {
            showLoadingDialog();
            mOperationType = OPERATION_SEARCH_WAYBILL;
            getPresenter().getAdvanceLoadList(waybillNo,null);
        } else if (HandoverStringUtil.judgeLineCode(enrollNo) && WayBillUtils.verifyLineCodeExtend(enrollNo)) {
            mOperationType = OPERATION_SEARCH_LINECODE;
            // Filters the rows currently held, so a second filter narrows the result of the first
            // until a reload restores the full list.
            final List<VContainerInfo> filterList = AdvanceLoadUtils.getInstance().getContainerByLineCode(mContainerInfoList, enrollNo);
            updateUIForFilter(filterList);
        } else if (WayBillUtils.verifyDeptCode(enrollNo)) {
            mOperationType = OPERATION_SEARCH_DEPT;
            final List<VContainerInfo> filterList = AdvanceLoadUtils.getInstance().getContainerByDestCode(mContainerInfoList, enrollNo);
            updateUIForFilter(filterList);
        }else if (HandoverStringUtil.isDemandId(enrollNo,true)) {
            // Queries by demand id without showing the loading dialog. The empty view shows the
            // general hint.
            mOperationType = OPERATION_NORMAL;
            getPresenter().getAdvanceLoadList(null,enrollNo);
        }
        else {
            // Any input that fits none of the formats gets an error sound and toast.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.container_list_input_error);
        }
    }

    /**
     * 根据线路编码和目的地过滤
     *
     * @param filterList
     */
    private void updateUIForFilter(List<VContainerInfo> filterList) {
        // An empty filter result hides the list but leaves mContainerInfoList as it was, so the
        // next filter still searches the earlier rows.
        if (null == filterList || filterList.isEmpty()) {
            imgEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            lvVirtualContainer.setVisibility(View.GONE);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // The shown callers only set the destination or line-code modes before calling here,
            // and both get the same query-empty hint.
            switch (mOperationType) {
                case OPERATION_SEARCH_DEPT:
                case OPERATION_SEARCH_LINECODE:
                    imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                    tvEmpty.setText(R.string.advance_load_query_empty);
                    break;
                case OPERATION_SEARCH_WAYBILL:
                    imgEmpty.setImageResource(R.mipmap.advance_query_waybill_empty);
                    tvEmpty.setText(R.string.advacne_load_query_waybill_empty);
                    break;
                default:
                    imgEmpty.setImageResource(R.mipmap.advance_query_empty);
                    tvEmpty.setText(R.string.advance_load_empty_tip);
                    break;
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // A non-empty result replaces the held rows, which is what makes repeated filters
            // narrow cumulatively.
            mContainerInfoList.clear();
            mContainerInfoList.addAll(filterList);
            mVehicleAdapter.replaceList(mContainerInfoList);
            imgEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            lvVirtualContainer.setVisibility(View.VISIBLE);
        }
    }
}
