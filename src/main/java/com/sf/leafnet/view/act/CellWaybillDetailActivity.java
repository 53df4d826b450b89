/*
 * Shows the waybills held in one cabinet cell and keeps the cell's counts current. The cell is
 * read from CellDetailCache in onRequestData. It is requested again from
 * CellWaybillDetailPresenter on every onResume and every pull-to-refresh. getCellCabinetInfoResult
 * writes the returned list and counts into the same bean and into the adapter, then calls updateUI
 * to redraw the counts and the pick-up button. showProgress and cancelProgress share the base
 * class's requesting flag, so overlapping requests show a single loading title.
 */
package com.sf.leafnet.view.act;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.WaybillDetailAdapter;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.bean.GridWaybillDetailBean;
import com.sf.leafnet.presenter.impl.CellWaybillDetailPresenter;
import com.sf.leafnet.presenter.intfc.CellWaybillDetailContract;
import com.sf.leafnet.utils.CellDetailCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CellWaybillDetailActivity extends BaseActivity<CellWaybillDetailContract.View, CellWaybillDetailContract.Presenter>
        implements CellWaybillDetailContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cell being shown: set from CellDetailCache in onRequestData, then overwritten field by field
     * by each presenter result.
     */
    private CellCabinetBean cellCabinetBean;
    /**
     * One list instance is reused for every result: it is cleared and refilled, then handed to
     * both the bean and the adapter.
     */
    private final List<GridWaybillDetailBean> detailBeanList = new ArrayList<>();
    private WaybillDetailAdapter detailAdapter;
    private SwipeRefreshListLayout swipeLayout;

    private TextView tvGridNo;
    private TextView tvWaybillCount;
    private TextView tvDischargedCount;

    private TextView tvPickUp;

    @Override
    protected int onGetContentView() {
        return R.layout.act_cabinet_grid_detail;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.cabinet_grid_detail);

        tvGridNo = findViewById(R.id.tvGridNo);

        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        tvDischargedCount = findViewById(R.id.tvDischargedCount);

        swipeLayout = findViewById(R.id.refresh_container);

        swipeLayout.setOnRefreshListener(this);
        ListView lvWaybillDetail = findViewById(R.id.lvWaybillDetail);
        detailAdapter=new WaybillDetailAdapter(this,"D");
        lvWaybillDetail.setAdapter(detailAdapter);
        lvWaybillDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getChildCount is zero when no rows are laid out, so an empty list keeps
                // pull-to-refresh enabled.
                int count = lvWaybillDetail.getChildCount();
                // pull-to-refresh is only allowed when the list is scrolled to its very top
                boolean enable = true;
                if (count > 0) {
                    boolean firstItemVisible = lvWaybillDetail.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = lvWaybillDetail.getChildAt(0).getTop() == 0;
                    // Both checks are needed: position 0 with a top of -12 means the first row is
                    // partly scrolled away, so refresh is disabled and a downward swipe scrolls
                    // the list instead.
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeLayout.setEnabled(enable);
            }
        });

        tvPickUp = findViewById(R.id.tvPickUp);
        tvPickUp.setOnClickListener(this);
        TextView tvStorage = findViewById(R.id.tvStorage);
        tvStorage.setOnClickListener(this);

        setRightText(getString(R.string.cabinet_grid_print), v -> startActivity(CellCabinetPrintActivity.class));
    }

    @Override
    protected void onRequestData() {
        // The caller must put the cell into CellDetailCache before starting this screen; without
        // it the screen logs and closes.
        cellCabinetBean = CellDetailCache.getCabinetBean();
        if (cellCabinetBean == null) {
            Log.e("CellWaybillDetailAct ", "cabinetBean is null");
            finish();
            return;
        }
        // With cabinet 3 and cell 12 the header reads "3-12".
        tvGridNo.setText(String.format(Locale.getDefault(), "%d-%d", cellCabinetBean.getCabinetNo(),
                cellCabinetBean.getCellNo()));
        updateUI();
    }

    /**
     * Counts come from cellCabinetBean, so callers update the bean first; a waybill count of 0
     * disables and greys pick-up so it cannot be tapped.
     */
    private void updateUI(){
        tvDischargedCount.setText(String.valueOf(cellCabinetBean.getWaybillPassCount()));
        tvWaybillCount.setText(String.valueOf(cellCabinetBean.getWaybillCount()));
        if (cellCabinetBean.getWaybillCount() == 0) {
            tvPickUp.setEnabled(false);
            tvPickUp.setBackgroundColor(UiUtils.getColor(R.color.gray_light));
            tvPickUp.setTextColor(UiUtils.getColor(R.color.gray));
        } else {
            tvPickUp.setEnabled(true);
            tvPickUp.setBackgroundColor(UiUtils.getColor(R.color.Color_P));
            tvPickUp.setTextColor(UiUtils.getColor(R.color.white));
        }
    }

    @Override
    public void onRefresh() {
        showProgress("");
        getPresenter().getCellCabinetInfo(cellCabinetBean.getCabinetNo(), cellCabinetBean.getCellNo());
        // The swipe spinner is stopped at once; progress is shown by the loading title until the
        // result arrives.
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress("");
        // Reloading on every resume means returning from the pick-up, storage or print screens
        // shows the cell's new contents.
        getPresenter().getCellCabinetInfo(cellCabinetBean.getCabinetNo(), cellCabinetBean.getCellNo());
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tvPickUp){
            startActivity(PickupWaybillForCabinetActivity.class);
        }else if (v.getId()==R.id.tvStorage){
            startActivity(StorageWaybillInCabinetActivity.class);
        }
    }

    @Override
    public CellWaybillDetailContract.Presenter createPresenter() {
        return new CellWaybillDetailPresenter();
    }

    @Override
    public void showProgress(String msg) {
        // If a request is already in flight, the indicator is not shown again, but the caller
        // still sends its request.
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

    @Override
    public void getCellCabinetInfoResult(CellCabinetBean bean, BaseException exception) {
        // Progress is cleared before any branch, so the requesting flag is reset on both success
        // and error.
        cancelProgress();
        if (exception != null) {
            // This error code is logged as an empty cell and gets no toast; the list and counts are
            // cleared. On any other error they keep their previous values.
            if (TextUtils.equals(exception.getErrCode(), "31809001")) {
                Log.i("CellWaybillDetailAct ", "cell empty,no toast");
                detailBeanList.clear();
                cellCabinetBean.setWaybillNos(detailBeanList);
                cellCabinetBean.setWaybillCount(0);
                cellCabinetBean.setWaybillPassCount(0);
                detailAdapter.replaceList(detailBeanList);
                updateUI();
            } else {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
            return;
        }
        // On success the list and both counts are replaced together, so the screen never mixes old
        // and new values.
        detailBeanList.clear();
        detailBeanList.addAll(bean.getWaybillNos());
        cellCabinetBean.setWaybillNos(detailBeanList);
        // The cell type is updated only on success; the empty-cell branch above leaves it
        // unchanged.
        cellCabinetBean.setCellType(bean.getCellType());
        cellCabinetBean.setWaybillCount(bean.getWaybillCount());
        cellCabinetBean.setWaybillPassCount(bean.getWaybillPassCount());
        detailAdapter.replaceList(detailBeanList);
        updateUI();
    }

}
