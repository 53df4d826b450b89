/*
 * Shows every sorting cell in a two-column grid and opens the pickup screen for the cell the user
 * taps. The cell list is requested from the presenter on each onResume unless a request is already
 * running. getCellListResult refills the list the adapter was built with and calls
 * notifyDataAllSort on the adapter. showProgress and hideProgress tie the requesting flag to the
 * loading dialog, so the flag is set while the request runs and cleared through hideProgress. A
 * private item decoration draws the grid lines.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.adapter.IndexOutOfBoundsGridLayoutManager;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.SubMainCellAdapter;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.leafnet.buildunit.presenter.impl.SubMainSortCellListPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortCellListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 格口查询
 */
public class SubMainSortCellListActivity
        extends BaseActivity<SubMainSortCellListContract.View, SubMainSortCellListContract.Presenter>
        implements SubMainSortCellListContract.View {
    private SubMainCellAdapter mCellAdapter;
    private View vLine2;
    /**
     * This is the list object handed to the adapter, and getCellListResult refills this same
     * object instead of assigning a new one.
     */
    private final List<SubMainStorageBean> mStorageBeanList = new ArrayList<>();

    @Override
    protected void onRequestData() {
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.sub_main_sort_check));
        vLine2 = findViewById(R.id.vLine2);
        // The divider stays hidden until the first cell list arrives.
        vLine2.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mCellAdapter = new SubMainCellAdapter(this, mStorageBeanList, 0);
        mCellAdapter.setOnItemClickListener(new SubMainCellAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String cellNo) {
                Intent intent = new Intent(SubMainSortCellListActivity.this,
                        SubMainSortPickupActivity.class);
                // Any type other than "PU" puts the pickup screen in cell-detail mode, where it
                // loads this cell at once and hides scan input.
                intent.putExtra("sub_main_jump_type", "CE");
                intent.putExtra("sub_main_cell", cellNo);
                startActivity(intent);
            }
        });
        // A span count of 2 is what the even-index rule in SimpleItemDecoration relies on for the
        // column separator.
        IndexOutOfBoundsGridLayoutManager layoutManager =
                new IndexOutOfBoundsGridLayoutManager(this, 2);
        SimpleItemDecoration itemDecoration = new SimpleItemDecoration();
        recyclerView.setAdapter(mCellAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_sub_main_sort_cell_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every return to this screen, including coming back from the pickup
        // screen, unless a request is still running.
        if (isRequesting()) {
            return;
        }
        showProgress("");
        getPresenter().getCellList();
    }

    @Override
    public void getCellListResult(List<SubMainStorageBean> storageBeanList) {
        // The list is cleared before the new items are added, so the result replaces the old cells
        // instead of being appended to them.
        mStorageBeanList.clear();
        mStorageBeanList.addAll(storageBeanList);
        mCellAdapter.notifyDataAllSort();
        vLine2.setVisibility(View.VISIBLE);
    }

    @Override
    public SubMainSortCellListContract.Presenter createPresenter() {
        return new SubMainSortCellListPresenter();
    }

    @Override
    public void showProgress(String s) {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    /**
     * 自定义分隔线
     */
    private class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Paint and thickness are set once in the constructor and reused on every draw pass.
         */
        private Paint mPaint;
        private int mDividerHeight;

        public SimpleItemDecoration() {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(getResources().getColor(R.color.color_d8d8d8));
            // The dimension is cut to whole pixels, and the same value is the thickness of both
            // the horizontal and the vertical lines.
            mDividerHeight = (int) getResources().getDimension(R.dimen.x3);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Only the child views currently attached are walked, so lines are drawn for the
            // visible cells and not for every adapter item.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View view = parent.getChildAt(i);
                float left = view.getLeft();
                float right = view.getRight();
                float bottom = view.getBottom();
                // The horizontal line lies inside the child, covering its bottom mDividerHeight
                // pixels across its full width.
                float horizontalTop = bottom - mDividerHeight;
                c.drawRect(left, horizontalTop, right, bottom, mPaint);

                // Even-index children get a vertical strip on their right edge as well; for
                // children 0 to 3 this draws it on 0 and 2, the left column when the first child
                // sits there.
                if (i % 2 == 0) {
                    float verticalTop = view.getTop();
                    float verticalLeft = view.getRight() - mDividerHeight;
                    float verticalBottom = view.getBottom();
                    float verticalRight = view.getRight();
                    c.drawRect(verticalLeft, verticalTop, verticalRight, verticalBottom, mPaint);
                }
            }
        }
    }
}
