/*
 * Shows a bottom-anchored, full-width dialog that lists the sort batch names given to the
 * constructor. initData wraps each name in a row bean with highlight 0 and hands the list to the
 * adapter. Tapping a row or the cancel text dismisses the dialog through a post to the main-thread
 * handler.
 */
package com.sf.sort.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.wheelView.BaseDialog;
import com.sf.sort.R;
import com.sf.sort.adapter.DialogSortScheduleAdapter;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.presenter.presenterImpl.SortPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectBatchDialog extends BaseDialog {

    private TextView mSortScheduleCancel;
    private ListView mLvSortSchedule;
    private List<DialogSortScheduleBean> mDialogSortScheduleBeanList;
    private DialogSortScheduleAdapter mDialogSortScheduleAdapter;
    private TextView tvTitle;
    private List<String> mSortBatchList;
    private Context context;
    private SortPresenter mPresenter;

    /**
     * The batch list must be non-null by the time initData runs; an empty list shows no rows.
     */
    public SelectBatchDialog(Context context, List<String> sortBatchList,SortPresenter presenter) {
        super(context);
        this.mSortBatchList = sortBatchList;
        this.context = context;
        this.mPresenter = presenter;
    }

    @Override
    protected void initContentView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_sort_schedule_layout);
    }

    @Override
    protected void initView() {
        mLvSortSchedule = (ListView) findViewById(R.id.lv_pop_sort_schedule);
        mSortScheduleCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The window is full width with no margins, no background and bottom gravity.
        // setCancelable(false) stops back presses and outside taps from closing it, leaving the
        // cancel text or a row tap.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(false);
    }


    @Override
    protected void initData() {
        tvTitle.setText(R.string.sort_plan_choose_pls);
        mDialogSortScheduleBeanList = new ArrayList<>();
        // Rows keep list order, so a row position indexes both mSortBatchList and
        // mDialogSortScheduleBeanList.
        for (int i = 0; i < mSortBatchList.size(); i++) {
            DialogSortScheduleBean mDialogSortScheduleBean = new DialogSortScheduleBean();
            mDialogSortScheduleBean.setSortSchedule(mSortBatchList.get(i));
            mDialogSortScheduleBean.setShowHighlight(0);

            mDialogSortScheduleBeanList.add(mDialogSortScheduleBean);
        }
        mDialogSortScheduleAdapter = new DialogSortScheduleAdapter(context, mDialogSortScheduleBeanList);
        mLvSortSchedule.setAdapter(mDialogSortScheduleAdapter);

        mLvSortSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismissal is posted rather than done inline, so it runs after this click handler
                // returns.
                UiUtils.getMainThreadHandler().post(() -> {
                    dismiss();
                });

                DialogSortScheduleBean bean = mDialogSortScheduleBeanList.get(position);
            }
        });

        mSortScheduleCancel.setOnClickListener(v -> {
            UiUtils.getMainThreadHandler().post(() -> {
                dismiss();
            });
        });
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
