/*
 * Collects waybills for reprinting by scan, keyboard entry or a number passed in the start intent,
 * and sends the chosen ones to the print screen. Each accepted number is queried through the
 * presenter, and while a query is pending further input is ignored. The result becomes a group row
 * whose children are its sub-waybills. Check-box changes update both the per-item flags in mData
 * and the select-all box. Counters derived from mData drive the summary text, the print button and
 * the 150-piece limit. Printing builds the PrintInfo list from the checked items and hands it to
 * WaybillSupplementPrintSuccessActivity.
 */
package com.sf.leafnet.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.bean.print.WaybillResp;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.adapter.WaybillSupplementAdapter;
import com.sf.leafnet.bean.WaybillSupplementPrintBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WaybillSupplementPresenter;
import com.sf.leafnet.presenter.intfc.WaybillSupplementConstract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单补打印
 */
public class WaybillSupplementPrintActivity extends BaseScanActivity<WaybillSupplementConstract.View, WaybillSupplementPresenter>
    implements WaybillSupplementConstract.View, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, View.OnClickListener {

    public static final String WAYBILL_KEY = "waybill";
    /**
     * Upper bound on pieces, meaning group rows plus sub-waybill children as counted by
     * getTotalPieceNum.
     */
    private final int MAX_NUM = 150;
    private ExpandableListView mExpandableListView;
    private WaybillSupplementAdapter mAdapter;
    /**
     * Group rows, one per queried waybill. Each row's getData() holds its sub-waybill children, or
     * stays null when the waybill has at most one number.
     */
    private List<WaybillSupplementPrintBean> mData; // 保存父试图列表
    /**
     * Group positions that expandChild has opened, kept so collapseAllGroup can close them again.
     */
    private List<Integer> mExpandedPosition; // 保存展开试图的索引
    private CheckBox mCbTotal;
    private Button mBtnPrint;
    private SFScannedEditText etLayout;

    /**
     * Kept in a field so that code which sets the select-all box programmatically can detach it
     * and then reattach it.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener;

    public static void start(Context context, String waybillNo) {
        Intent starter = new Intent(context, WaybillSupplementPrintActivity.class);
        starter.putExtra(WAYBILL_KEY, waybillNo);
        context.startActivity(starter);
    }

    @Override protected int onContentView() {
        return R.layout.activity_waybill_supplement_print;
    }

    /*** 是否正在请求运单信息，请求期间忽略扫描 */
    private boolean isRequestWaybillInfo = false;

    /**
     * Checks run in a fixed order: repeat scan, pending request, waybill format, piece capacity,
     * then duplicate in the list. Only input that passes all of them starts a query.
     */
    @Override protected void discernSuccess(String code) {
        if (RepeatScanUtils.isRepeatScan(code)){ // 判断是否是重复数据
            return ;
        }

        // Set while a query is pending and cleared in onQueryPrintInfoResult, so a second scan
        // cannot start an overlapping query.
        if (isRequestWaybillInfo) {
            return;
        }

        if (!WayBillUtils.isWaybillNo(code)) { // 判断是否是运单号
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);

            ToastUtil.showToast(R.string.except_report_please_scan_waybill_no);
            return;
        }

        // The parsed waybill number, not the raw scan text, is used for the duplicate check and
        // the query.
        String waybillNo = WayBillUtils.parseWayBill(code).getWaybill();

        // 判断是否已达到最大件数
        if (!canAddWaybillNos()) {
            ToastUtil.showToast(R.string.supplement_print_waybill_max_tip);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);

            return;
        }

        if (isContainsSanWaybill(waybillNo)) {
            ToastUtil.showToast(R.string.supplement_print_waybill_repeat_tip);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);

            return ;
        }

        showLoadingDialog();
        getPresenter().queryPrintInfo(waybillNo);
        isRequestWaybillInfo = true;
    }

    @Override protected void discernFailure(int errorCode) {

    }

    @Override protected void onPrepareView() {
        super.onPrepareView();
        mExpandableListView = findViewById(R.id.expandlvWarehouse);
        etLayout = findViewById(R.id.etLayout);
        mCbTotal = findViewById(R.id.cb_total);
        mBtnPrint = findViewById(R.id.btnPrint);

        setBarTitle(R.string.except_supplement_print_waybill);

        setUpExpandableListView();

        // 更新运单数和件数
        String totalTxt = getString(R.string.supplement_print_waybill_total);
        // Both counters start at zero because mData is empty until the first query result arrives.
        totalTxt = String.format(totalTxt, 0, 0);
        String totalPrint = getString(R.string.supplement_print_waybill_total_print);
        totalPrint = String.format(totalPrint, 0, 0);

        mCbTotal.setText(totalTxt);
        mBtnPrint.setText(totalPrint);


        mChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkOrUncheckAll(isChecked);
                refreshTotalBtn();
            }
        };
        mCbTotal.setOnCheckedChangeListener(mChangeListener);

        mBtnPrint.setOnClickListener(this);

        // 触发键盘输入事件，及扫描输入事件
        // 触发键盘对应的事件
        etLayout.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText mEditText, String number) {
                // Keyboard entry goes through the same validation path as a scan.
                discernSuccess(number);
            }
        });
    }

    @Override protected void onRequestData() {
        // Lets a caller of start() preload one waybill. An invalid or empty number is silently
        // ignored.
        if (getIntent().hasExtra(WAYBILL_KEY)) {
            String waybillNo = getIntent().getStringExtra(WAYBILL_KEY);
            if (!TextUtils.isEmpty(waybillNo)
                && WayBillUtils.isWaybillNo(waybillNo)) {
                showLoadingDialog();
                getPresenter().queryPrintInfo(waybillNo);

                isRequestWaybillInfo = true;
            }
        }
    }

    private void setUpExpandableListView() {

        mData = new ArrayList<>();
        mExpandedPosition = new ArrayList<>();

        mAdapter = new WaybillSupplementAdapter(mData);
        mExpandableListView.setAdapter(mAdapter);
        // Removes the default indicator. The adapter draws its own through setIndicatorState.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setOnGroupClickListener(this);

        // The adapter reports check-box changes here instead of through list clicks. childPosition
        // is -1 for the group's own box.
        mAdapter.setOnCheckedChangeListener(new WaybillSupplementAdapter.OnCheckedChangeListener() {
            @Override
            public void onChange(int groupPosition, int childPosition, boolean isChecked) {
                onCheckedChange(groupPosition, childPosition, isChecked);
            }
        });

    }

    @Override public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos,
        long id) {
        // Consumes child clicks so that selection changes only through the check boxes.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPos, long id) {
        // Returning true suppresses the list's default expand handling, so expandChild alone
        // toggles the group and keeps mExpandedPosition in step.
        expandChild(groupPos);
        return true;
    }

    private boolean expandChild(int groupPos) {
        boolean isExpand = mExpandableListView.isGroupExpanded(groupPos);
        if (isExpand) {
            mExpandableListView.collapseGroup(groupPos);
            // Integer.valueOf forces List.remove(Object), so the stored position is removed by
            // value. A plain int would remove by index.
            mExpandedPosition.remove(Integer.valueOf(groupPos));
        } else {
            mExpandableListView.expandGroup(groupPos, true);
            mExpandedPosition.add(groupPos);
        }

        // Receives the state before the toggle: true means the group has just been collapsed.
        mAdapter.setIndicatorState(groupPos, isExpand);
        return isExpand;
    }

    private void collapseAllGroup() {
        for (int i = 0; i < mExpandedPosition.size(); i++) {
            mExpandableListView.collapseGroup(mExpandedPosition.get(i));
        }
        // Cleared only after the loop, because the loop reads its positions from this list.
        mExpandedPosition.clear();
    }

    /**
     * 选中或取消所有选中
     */
    private void checkOrUncheckAll(boolean isCheck) {
        // Sets every group and every child alike, so a partial selection is replaced by all-on or
        // all-off.
        for (WaybillSupplementPrintBean bean : mData) {
            bean.setChecked(isCheck);
            if (bean.getData() != null && !bean.getData().isEmpty()) {
                for (WaybillSupplementPrintBean chidBean : bean.getData()) {
                    chidBean.setChecked(isCheck);
                }
            }
        }
        // Uses the same -1 convention as the adapter callback: -1 targets the group row itself,
        // any other value indexes its children.
        mAdapter.notifyDataSetChanged();
    }

    // 点中或取消打印
    private void onCheckedChange(int groupPos, int childPos, boolean isChecked) {
        if (childPos == -1) {
            mData.get(groupPos).setChecked(isChecked);
        } else {
            mData.get(groupPos).getData().get(childPos).setChecked(isChecked);
        }

        mAdapter.notifyDataSetChanged();

        // 改变父选中框状态
        int printNum = getPrintPieceNum();
        int totalNum = getTotalPieceNum();
        // The listener is detached while setting the box, otherwise checkOrUncheckAll would run
        // and overwrite the single selection just made. With 5 pieces, 4 selected clears the box
        // and 5 selected sets it.
        if (printNum == 0 || printNum < totalNum) {
            mCbTotal.setOnCheckedChangeListener(null);
            mCbTotal.setChecked(false);
            mCbTotal.setOnCheckedChangeListener(mChangeListener);
        }

        if (printNum == totalNum) {
            mCbTotal.setOnCheckedChangeListener(null);
            mCbTotal.setChecked(true);
            mCbTotal.setOnCheckedChangeListener(mChangeListener);
        }

        refreshTotalBtn();
    }

    /*-----------------------------------------------{添加对象到列表 -----------------------------------*/
    private void addToList(PrintInfo printInfo) {
        if (printInfo == null) {
            return;
        }

        WaybillResp waybillResp = printInfo.getWaybillResp();

        // The limit is checked only once the list already holds a waybill, so the first result is
        // always added. waybillNos includes the main number, so with 140 pieces held, a result
        // with 12 numbers gives 152 and is rejected.
        if (!mData.isEmpty() && waybillResp.getWaybillNos() != null) {
            // 添加后新数据的子运单数量
            int total = getTotalPieceNum() + waybillResp.getWaybillNos().size(); // 之前的、并且当前的
            if (total > MAX_NUM) {
                ToastUtil.showToast(R.string.supplement_print_waybill_max_tip);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);

                return ;
            }
        }

        WaybillSupplementPrintBean data = new WaybillSupplementPrintBean();
        data.setWaybillNo(printInfo.getWaybillResp().getMainWaybillNo());
        // 构建父节点
        data.setPrintInfo(printInfo);

        if (waybillResp.getWaybillNos() != null) {
            // Copy of all numbers. getPrintInfos later removes unselected numbers from it, leaving
            // the list that gets printed.
            waybillResp.setNeedPrintwaybillNos(new ArrayList<>(waybillResp.getWaybillNos()));
        }
        // 构建子对象--如果同运单大于当前只能有子对象，第一个为父运单
        if (waybillResp.getWaybillNos() != null && waybillResp.getWaybillNos().size() > 1) {
            // 将父运单放在第一个位置
            waybillResp.setWaybillNos(sortSonMonWaybillList(waybillResp.getWaybillNos(), waybillResp.getMainWaybillNo()));

            List<WaybillSupplementPrintBean> child = new ArrayList<>();

            for (String waybillno : waybillResp.getWaybillNos()) {
                if (!TextUtils.equals(waybillResp.getMainWaybillNo(), waybillno)) {
                    WaybillSupplementPrintBean bean = new WaybillSupplementPrintBean();
                    // Children share the group's PrintInfo instance, so getPrintInfos reads
                    // everything from the group row.
                    bean.setPrintInfo(printInfo);
                    bean.setWaybillNo(waybillno);

                    child.add(bean);
                }
            }

            data.setData(child);
        }

        mData.add(data);
    }

    /**
     * 排序运单列表，父运单放在第一个
     */
    private List<String> sortSonMonWaybillList(List<String> mWaybill, String parentWaybill) {
        // Works on a copy. If the parent is absent the order is unchanged. Example: [A, B, M] with
        // parent M gives [M, A, B].
        List<String> result = new ArrayList<>(mWaybill);

        if (result.contains(parentWaybill)) {
            result.remove(parentWaybill);
            result.add(0, parentWaybill);
        }
        return result;
    }

    /*-----------------------------------------------}添加对象到列表 -----------------------------------*/

    private void refreshTotalTV() {
        String totalTxt = getString(R.string.supplement_print_waybill_total);
        totalTxt = String.format(totalTxt, getTotalWaybillNum(), getTotalPieceNum());
        mCbTotal.setText(totalTxt);
    }

    private void refreshTotalBtn() {
        String printTxt = getString(R.string.supplement_print_waybill_total_print);
        printTxt = String.format(printTxt, getPrintWaybillNum(), getPrintPieceNum());
        mBtnPrint.setText(printTxt);

        // Button不可用置灰
        mBtnPrint.setEnabled(getPrintPieceNum() > 0);
    }

    /**
     * 返回总运单数量
     */
    private int getTotalWaybillNum() {
        // Counts pieces as one per group plus each child. One waybill with three sub-waybills plus
        // one single waybill gives 3 + 2 = 5.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 返回总件数量 包含各运单主运单
     */
    private int getTotalPieceNum() {
        int num = 0;
        if (mData != null) {
            for (WaybillSupplementPrintBean bean : mData) {
                if (bean.getData() != null) {
                    num += bean.getData().size();
                }
            }
        }
        return num + getTotalWaybillNum();
    }

    /**
     * 返回要打印的运单数
     */
    private int getPrintWaybillNum() {
        // Counts a group when either its own box or at least one child is checked. With only one
        // child of a group checked, this returns 1 and getPrintPieceNum also returns 1.
        int num = 0;
        if (mData != null) {
            for (WaybillSupplementPrintBean bean : mData) {
                if (bean.isChecked()) {
                    num++;
                    continue;
                }

                if (bean.getData() == null || bean.getData().isEmpty()) {
                    continue;
                }

                // 判断是否有子运单被选中
                boolean isExist = false;
                for (WaybillSupplementPrintBean child : bean.getData()) {
                    if (child.isChecked()) {
                        isExist = true;
                        break;
                    }
                }

                // 没有子运单选中则不计数
                if (!isExist) {
                    continue;
                }

                num ++;
            }
        }
        return num;
    }

    /**
     * 返回要打印的件数
     */
    private int getPrintPieceNum() {
        // Counts each checked box, group and child alike, so it ranges from 0 to getTotalPieceNum.
        int num = 0;
        if (mData != null) {
            for (WaybillSupplementPrintBean bean : mData) {
                if (bean.isChecked()) {
                    num++;
                }

                if (bean.getData() != null) {
                    for (WaybillSupplementPrintBean child : bean.getData()) {
                        if (child.isChecked()) {
                            num++;
                        }
                    }
                }
            }
        }
        return num;
    }

    /**
     * 获取当前选择的打印信息
     */
    private List<PrintInfo> getPrintInfos() {
        // Changes each group's shared PrintInfo in place: the waybill number is set from the row,
        // and unselected numbers are removed from needPrintwaybillNos.
        List<PrintInfo> printInfos = new ArrayList<>();
        for (WaybillSupplementPrintBean bean : mData) {
            PrintInfo info = bean.getPrintInfo();
            List<String> newWaybillNos = info.getWaybillResp().getNeedPrintwaybillNos(); // 获取父运单关联的所有子运单对象

            info.getWaybillResp().setWaybillno(bean.getWaybillNo());

            // A group with children is always added, even with nothing checked, and its remaining
            // numbers decide what is printed. A group without children is added only when its own
            // box is checked.
            if (bean.getData() != null && !bean.getData().isEmpty()) {
                // 删除父运单、子运单中未选择打印的单号
                if (!bean.isChecked()) {
                    newWaybillNos.remove(bean.getWaybillNo());
                }

                // 删除子运单中未选择打印的单号
                for (WaybillSupplementPrintBean child : bean.getData()) {
                    if (!child.isChecked()) {
                        newWaybillNos.remove(child.getWaybillNo());
                    }
                }

                printInfos.add(info);
                continue;
            }

            if (bean.isChecked()) {
                printInfos.add(info);
            }
        }
        return printInfos;
    }

    private boolean isContainsSanWaybill(String waybillNo) {
        // Wraps the number in a bean so that contains() compares through
        // WaybillSupplementPrintBean equality, first against group rows and then against each
        // group's children.
        WaybillSupplementPrintBean bean = new WaybillSupplementPrintBean(waybillNo);
        if (mData != null) {
            // 是否包含父运单号
            if (mData.contains(bean)) {
                return true;
            }

            // 是否包含子运单号
            for (WaybillSupplementPrintBean parent : mData) {
                if (parent.getData() == null) {
                    continue;
                }

                if (parent.getData().contains(bean)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否可以再添加运单号
     * 父运单数量+子运单数量<MAX_NUM
     */
    private boolean canAddWaybillNos() {
        // Strictly less than, so a scan is refused once 150 pieces are held.
        return getTotalPieceNum() < MAX_NUM;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btnPrint) {
            // 最多支持MAX_NUM件
            if (getPrintPieceNum() > MAX_NUM) {
                ToastUtil.showToast(R.string.supplement_print_waybill_max_tip);
                return;
            }

            // 跳转打印界面
            WaybillSupplementPrintSuccessActivity.start(this, getPrintInfos());

            // The list screen closes once printing is handed off, so the next session starts
            // empty.
            finish(); // 关闭界面
            return;
        }
    }

    @Override public void onQueryRedDashedResult(String waybillNo, boolean hasRedDashed, BaseException e) {

    }

    @Override public void onQueryPrintInfoResult(PrintInfo printInfo, BaseException e) {
        // Cleared before the error check, so scanning resumes whether the query failed or
        // succeeded.
        isRequestWaybillInfo = false;
        hideLoadingDialog();
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }

        if (printInfo != null) {

            addToList(printInfo);

            mAdapter.notifyDataSetChanged();

            // 改变父选中框状态
            int printNum = getPrintPieceNum();
            int totalNum = getTotalPieceNum();
            // A newly added row makes the selection partial, so the select-all box is cleared with
            // its listener detached. Only the total label is refreshed here, while the print
            // button keeps its current counts.
            if (printNum == 0 || printNum < totalNum) {
                mCbTotal.setOnCheckedChangeListener(null);
                mCbTotal.setChecked(false);
                mCbTotal.setOnCheckedChangeListener(mChangeListener);
            }

            refreshTotalTV();
        }
    }

}
