/*
 * Shows three cabinets of 30 cells each as a grid, switched by three tabs, and opens a cell's
 * detail screen from a grid tap, a typed entry or a scan. onResume and pull-to-refresh ask the
 * presenter for all cells. getAllCellCabinetInfoResult sorts them by cabinet number into three
 * lists in listToCabinet, and refillQuantityCell pads each list to cells 1 to 30 in order before
 * handing the selected one to the adapter. mCabinet records the selected tab and decides which
 * list the grid shows and which list a tap indexes into. Scanned or typed text in the form
 * cabinet-cell is checked, looked up in the matching list and sent down the same detail path.
 */
package com.sf.leafnet.view.act;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.GridCabinetListAdapter;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.presenter.impl.GridCabinetInitPresenter;
import com.sf.leafnet.presenter.intfc.GridCabinetInitContract;
import com.sf.leafnet.utils.CellDetailCache;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格柜初始化 Activity
 */
public class GridCabinetInitActivity extends BaseScanActivity<GridCabinetInitContract.View,
        GridCabinetInitContract.Presenter> implements GridCabinetInitContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView tvCabinetOne;
    private TextView tvCabinetTwo;
    private TextView tvCabinetThree;
    private GridCabinetListAdapter cabinetListAdapter;
    private SwipeRefreshListLayout swipeLayout;
    /**
     * Per-cabinet cell lists, filled from the server reply and padded so that index equals cell
     * number minus 1 for the first 30 entries.
     */
    private final List<CellCabinetBean> cabinetBean1List = new ArrayList<>();
    private final List<CellCabinetBean> cabinetBean2List = new ArrayList<>();
    private final List<CellCabinetBean> cabinetBean3List = new ArrayList<>();
    /**
     * Selected tab, 1 to 3; starts at 1 to match the tab selected in onPrepareView.
     */
    private int mCabinet = 1;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.cabinet_title));
        SFScannedEditText scanEditText = findViewById(R.id.edt_scan);
        // The raw input type only affects the keyboard; the DigitsKeyListener below limits which
        // characters are accepted, and the key listener sends the entered text through the same
        // onHandleData path as a scan.
        scanEditText.getEditText().setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        scanEditText.getEditText().setKeyListener(DigitsKeyListener.getInstance(getString(R.string.cabinet_grid_digits)));
        scanEditText.setKeyListener((editText, text) -> onHandleData(text));
        swipeLayout = findViewById(R.id.refresh_container);
        swipeLayout.setOnRefreshListener(this);
        ScrollView svCabinetDetail = findViewById(R.id.svCabinetDetail);
        // Pull-to-refresh is enabled only while the detail ScrollView sits at its top, so dragging
        // down inside a scrolled view scrolls it instead of triggering a reload.
        svCabinetDetail.getViewTreeObserver().addOnScrollChangedListener(() ->
                swipeLayout.setEnabled(svCabinetDetail.getScrollY() == 0));
        tvCabinetOne = findViewById(R.id.tvCabinetOne);
        tvCabinetOne.setOnClickListener(this);
        tvCabinetTwo = findViewById(R.id.tvCabinetTwo);
        tvCabinetTwo.setOnClickListener(this);
        tvCabinetThree = findViewById(R.id.tvCabinetThree);
        tvCabinetThree.setOnClickListener(this);
        tvCabinetOne.setSelected(true);
        tvCabinetTwo.setSelected(false);
        tvCabinetThree.setSelected(false);
        GridView gridView = findViewById(R.id.grid_list_view);
        cabinetListAdapter = new GridCabinetListAdapter(this);
        gridView.setAdapter(cabinetListAdapter);
        // The tapped position i maps straight to cell i + 1 because refillQuantityCell keeps each
        // list ordered by cell number.
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            CellCabinetBean tmpCabinetBean = null;
            if (mCabinet == 1) {
                tmpCabinetBean = cabinetBean1List.get(i);
            } else if (mCabinet == 2) {
                tmpCabinetBean = cabinetBean2List.get(i);
            } else if (mCabinet == 3) {
                tmpCabinetBean = cabinetBean3List.get(i);
            }
            gotoDetailActivity(tmpCabinetBean);
        });
        // Padding the still-empty lists here gives the grid 30 placeholder cells before the first
        // reply arrives.
        refillQuantityCell();
    }

    /**
     * 根据当前柜号填充90格列表
     */
    private void refillQuantityCell() {
        updateList1();
        updateList2();
        updateList3();
        if (mCabinet == 1) {
            cabinetListAdapter.replaceList(cabinetBean1List);
        } else if (mCabinet == 2) {
            cabinetListAdapter.replaceList(cabinetBean2List);
        } else if (mCabinet == 3) {
            cabinetListAdapter.replaceList(cabinetBean3List);
        }
    }

    /**
     * Puts cells 1 to 30 of cabinet 1 at indexes 0 to 29: for each number i it moves an existing
     * bean with that cell number to index i - 1, or inserts a new bean for cabinet 1 and cell i
     * there. After step i the first i entries hold cells 1 to i, so the insert index is never past
     * the end. Example: a list holding only cell 3 becomes [1, 3] at i = 1, then [1, 2, 3] at i =
     * 2, is left as is at i = 3, and ends with 30 entries.
     */
    private void updateList1() {
        for (int i = 1; i <= 30; i++) {
            boolean hasBean = false;
            int cellSite = -1;
            for (int j = 0; j < cabinetBean1List.size(); j++) {
                if (cabinetBean1List.get(j).getCellNo() == i) {
                    hasBean = true;
                    cellSite = j;
                    break;
                }
            }
            if (hasBean) {
                CellCabinetBean tmpCabinetBean = cabinetBean1List.get(cellSite);
                cabinetBean1List.remove(cellSite);
                cabinetBean1List.add(tmpCabinetBean.getCellNo() - 1, tmpCabinetBean);
            } else {
                CellCabinetBean tmpCabinetBean = new CellCabinetBean();
                tmpCabinetBean.setCabinetNo(1);
                tmpCabinetBean.setCellNo(i);
                cabinetBean1List.add(i - 1, tmpCabinetBean);
            }

        }
    }

    /**
     * Same padding for cabinet 2; new beans get cabinet number 2.
     */
    private void updateList2() {
        for (int i = 1; i <= 30; i++) {
            boolean hasBean = false;
            int cellSite = -1;
            for (int j = 0; j < cabinetBean2List.size(); j++) {
                if (cabinetBean2List.get(j).getCellNo() == i) {
                    hasBean = true;
                    cellSite = j;
                    break;
                }
            }
            if (hasBean) {
                CellCabinetBean tmpCabinetBean = cabinetBean2List.get(cellSite);
                cabinetBean2List.remove(cellSite);
                cabinetBean2List.add(tmpCabinetBean.getCellNo() - 1, tmpCabinetBean);
            } else {
                CellCabinetBean tmpCabinetBean = new CellCabinetBean();
                tmpCabinetBean.setCabinetNo(2);
                tmpCabinetBean.setCellNo(i);
                cabinetBean2List.add(i - 1, tmpCabinetBean);
            }
        }
    }

    /**
     * Same padding for cabinet 3; new beans get cabinet number 3.
     */
    private void updateList3() {
        for (int i = 1; i <= 30; i++) {
            boolean hasBean = false;
            int cellSite = -1;
            for (int j = 0; j < cabinetBean3List.size(); j++) {
                if (cabinetBean3List.get(j).getCellNo() == i) {
                    hasBean = true;
                    cellSite = j;
                    break;
                }
            }
            if (hasBean) {
                CellCabinetBean tmpCabinetBean = cabinetBean3List.get(cellSite);
                cabinetBean3List.remove(cellSite);
                cabinetBean3List.add(tmpCabinetBean.getCellNo() - 1, tmpCabinetBean);
            } else {
                CellCabinetBean tmpCabinetBean = new CellCabinetBean();
                tmpCabinetBean.setCabinetNo(3);
                tmpCabinetBean.setCellNo(i);
                cabinetBean3List.add(i - 1, tmpCabinetBean);
            }
        }
    }

    /**
     * 跳转详情
     *
     * @param tmpCabinetBean 当前点击的格的信息
     */
    private void gotoDetailActivity(CellCabinetBean tmpCabinetBean) {
        // The chosen cell is handed over through the static cache rather than the Intent, so the
        // cache is cleared before the new bean is stored.
        CellDetailCache.clearData();
        CellDetailCache.setCabinetBean(tmpCabinetBean);
        startActivity(CellWaybillDetailActivity.class);
    }

    @Override
    protected void discernFailure(int i) {

    }

    @Override
    protected void discernSuccess(String result) {
        // 过滤重复扫码输入
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        onHandleData(result);
    }

    /**
     * 解析输入框+扫码的数据
     *
     * @param data 数据
     */
    private void onHandleData(String data) {
        // 输入内容的格式验证
        if (checkInputCell(data)) {
            // checkInputCell has already ensured exactly two numeric parts, so both parseInt calls
            // succeed; for "2-15" cabinet is 2 and cell is 15.
            String[] cells = data.split("-", -1);
            int cabinet = Integer.parseInt(cells[0]);
            int cell = Integer.parseInt(cells[1]);
            CellCabinetBean tmpCabinetBean = null;
            // A cabinet number other than 1 to 3, or a cell not found in the list, leaves the bean
            // null and falls through to the error sound and toast.
            if (cabinet == 1) {
                tmpCabinetBean = getCellCabinetBeanByCell(cabinetBean1List, cell);
            } else if (cabinet == 2) {
                tmpCabinetBean = getCellCabinetBeanByCell(cabinetBean2List, cell);
            } else if (cabinet == 3) {
                tmpCabinetBean = getCellCabinetBeanByCell(cabinetBean3List, cell);
            }
            if (tmpCabinetBean != null) {
                gotoDetailActivity(tmpCabinetBean);
            } else {
                // 播放声音或震动
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                        PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(getString(R.string.cabinet_grid_cell_invalid));
            }
        } else {//数据格式检验失败
            // 播放声音或震动
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                    PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.cabinet_grid_cell_invalid));
        }
    }

    /**
     * 获取柜列表中指定格子的信息
     *
     * @param cabinetList 柜数据列表
     * @param cell        指定格子
     * @return 格子信息，未找到返回null
     */
    private CellCabinetBean getCellCabinetBeanByCell(List<CellCabinetBean> cabinetList, int cell) {
        for (CellCabinetBean cellCabinetBean : cabinetList) {
            if (cellCabinetBean.getCellNo() == cell) {
                return cellCabinetBean;
            }
        }
        return null;
    }

    /**
     * 校验柜格输入格式（柜号-格号）是否正确
     *
     * @param data 输入内容
     * @return false 不正确 ，true 正确
     */
    private boolean checkInputCell(String data) {
        // Accepts only text with a dash and at most four characters, such as "3-30" or "12-5". For
        // "2-15" the dash is found, the length is 4, the split gives "2" and "15", both are
        // numeric and 15 > 0, so it passes. "1-031" fails on length and "1-0" on the last check.
        // Cabinet 0 passes here and is rejected later by the lookup.
        if (data.indexOf('-') == -1 || data.length() > 4) {
            return false;
        }
        String[] cells = data.split("-", -1);
        // A limit of -1 keeps empty parts, so "1--2" splits into three parts and fails here, and
        // "1-" leaves an empty second part that fails below.
        if (cells.length != 2) {
            return false;
        }
        if (TextUtils.isEmpty(cells[0]) || !WayBillUtils.isNumeric(cells[0])) {
            return false;
        }
        if (TextUtils.isEmpty(cells[1]) || !WayBillUtils.isNumeric(cells[1])) {
            return false;
        }
        if (Integer.parseInt(cells[1]) <= 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the cells each time the screen comes back to the front,
        // including after the detail screen closes.
        showProgress("");
        getPresenter().getAllCellCabinetInfo();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_grid_cabinet_init;
    }

    @Override
    public GridCabinetInitContract.Presenter createPresenter() {
        return new GridCabinetInitPresenter();
    }

    @Override
    public void onClick(View view) {
        // Updates mCabinet, the tab highlight and the adapter list together; the grid tap and
        // refillQuantityCell read mCabinet to pick a list, so all three must change at once.
        if (view.getId() == R.id.tvCabinetOne) {
            mCabinet = 1;
            tvCabinetOne.setSelected(true);
            tvCabinetTwo.setSelected(false);
            tvCabinetThree.setSelected(false);
            cabinetListAdapter.replaceList(cabinetBean1List);
        } else if (view.getId() == R.id.tvCabinetTwo) {
            mCabinet = 2;
            tvCabinetOne.setSelected(false);
            tvCabinetTwo.setSelected(true);
            tvCabinetThree.setSelected(false);
            cabinetListAdapter.replaceList(cabinetBean2List);
        } else if (view.getId() == R.id.tvCabinetThree) {
            mCabinet = 3;
            tvCabinetOne.setSelected(false);
            tvCabinetTwo.setSelected(false);
            tvCabinetThree.setSelected(true);
            cabinetListAdapter.replaceList(cabinetBean3List);
        }

    }

    @Override
    public void onRefresh() {
        showProgress("");
        getPresenter().getAllCellCabinetInfo();
        // The swipe spinner stops at once; the loading title from showProgress marks the request
        // until cancelProgress runs.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void getAllCellCabinetInfoResult(List<CellCabinetBean> cabinetBeanList, BaseException e) {
        cancelProgress();
        if (e != null) {
            // On error an empty list is sorted instead, so all three cabinets are cleared and
            // refilled with 30 placeholder cells each.
            cabinetBeanList = new ArrayList<>();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                    PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        }
        listToCabinet(cabinetBeanList);
    }

    /**
     * 数据分拣放入1.2.3号柜列表
     *
     * @param cabinetBeanList
     */
    private void listToCabinet(List<CellCabinetBean> cabinetBeanList) {
        // Beans whose cabinet number is not 1, 2 or 3 are dropped.
        cabinetBean1List.clear();
        cabinetBean2List.clear();
        cabinetBean3List.clear();
        for (CellCabinetBean bean : cabinetBeanList) {
            if (bean.getCabinetNo() == 1) {
                cabinetBean1List.add(bean);
            } else if (bean.getCabinetNo() == 2) {
                cabinetBean2List.add(bean);
            } else if (bean.getCabinetNo() == 3) {
                cabinetBean3List.add(bean);
            }
        }
        refillQuantityCell();
    }

    @Override
    public void showProgress(String msg) {
        // The requesting flag stops a second loading title when onResume and a refresh overlap;
        // cancelProgress clears it.
        if (isRequesting()) {
            return;
        }
        showLoadingTitle();
        setRequesting(true);
    }

    @Override
    public void cancelProgress() {
        cancelLoadingTitle();
        setRequesting(false);
    }
}
