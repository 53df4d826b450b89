/*
 * Shows a bottom-anchored list dialog of schedule names and lets the user pick one. initData
 * builds one bean per name and highlights the entry equal to bottomText. A tap forwards the chosen
 * name to whichever presenter the constructor received, then moves the highlight to the tapped
 * row. initView must run before initData, because initData attaches the adapter and click listener
 * to the ListView that initView looks up.
 */
package com.sf.sort.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.FastClickUtils;
import com.sf.commui.view.wheelView.BaseDialog;
import com.sf.sort.R;
import com.sf.sort.adapter.DialogSortScheduleAdapter;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.presenter.presenterImpl.CorrectAoiPresenter;
import com.sf.sort.presenter.presenterImpl.SortPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectPlanTypeDialog extends BaseDialog {


    private String TAG = SelectPlanTypeDialog.class.getSimpleName();

    private TextView mSortScheduleCancel;

    private ListView mLvSortSchedule;
    private CorrectAoiPresenter mAoiPresenter;
    private SortPresenter mPresenter;

    private Context context;
    private String bottomText;

    /**
     * Highlight flags stored on each bean: 1 marks the selected row and 0 marks every other row.
     */
    private int LIGHT = 1;
    private int DARK = 0;

    private List<DialogSortScheduleBean> mDialogSortScheduleBeanList;

    private DialogSortScheduleAdapter mDialogSortScheduleAdapter;



    private List<String> mSortScheduleList;


    /**
     * Sets only the AOI presenter and leaves mPresenter null; initView keys the title change on
     * this presenter.
     */
    public SelectPlanTypeDialog(Context context, String bottomText, List<String> mSortScheduleList, CorrectAoiPresenter mAoiPresenter) {
        super(context);
        this.mSortScheduleList = mSortScheduleList;
        this.context = context;
        this.bottomText = bottomText;

        this.mAoiPresenter = mAoiPresenter;
    }

    /**
     * Sets only the sort presenter and leaves mAoiPresenter null, so the title keeps the layout's
     * default text.
     */
    public SelectPlanTypeDialog(Context context, String bottomText, List<String> mSortScheduleList, SortPresenter mPresenter) {
        super(context);
        this.mSortScheduleList = mSortScheduleList;
        this.context = context;
        this.bottomText = bottomText;

        this.mPresenter = mPresenter;
    }

    @Override
    protected void initContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sort_schedule_layout);
    }

    @Override
    protected void initView() {
        mLvSortSchedule = findViewById(R.id.lv_pop_sort_schedule);

        TextView tvTitle = findViewById(R.id.tv_title);

        // Only the AOI-presenter constructor sets this field, so only that dialog gets the
        // AOI-correction title.
        if (mAoiPresenter != null){
            tvTitle.setText(context.getString(R.string.aoi_correct_method));
        }

        mSortScheduleCancel = findViewById(R.id.tv_cancel);

        // Makes the dialog span the full width with no margins and no window background, anchored
        // to the bottom with a slide-style animation.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // cancel text or an item tap.
        setCancelable(false);
    }

    @Override
    protected void initData() {
        mDialogSortScheduleBeanList = new ArrayList<>();
        String bottomText1 = bottomText;
        // Matching uses equals, so a null bottomText leaves every row dark and duplicate names
        // equal to it are all lit. For example, names [A, B, C] with bottomText B give flags [0,
        // 1, 0].
        for (int i = 0; i < mSortScheduleList.size(); i++) {
            DialogSortScheduleBean bean = new DialogSortScheduleBean();
            bean.setSortSchedule(mSortScheduleList.get(i));
            if (mSortScheduleList.get(i).equals(bottomText1)) {
                bean.setShowHighlight(LIGHT);
            } else {
                bean.setShowHighlight(DARK);
            }
            mDialogSortScheduleBeanList.add(bean);
        }

        mDialogSortScheduleAdapter = new DialogSortScheduleAdapter(context, mDialogSortScheduleBeanList);
        mLvSortSchedule.setAdapter(mDialogSortScheduleAdapter);
        mLvSortSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that arrive too soon after the previous one are dropped, so a double tap
                // cannot switch the schedule twice.
                if (!FastClickUtils.isNotFastClick()) {
                    return;
                }
                // The dismiss is posted to the main thread's queue, so it runs after this callback
                // finishes. The presenter call and the highlight refresh below still run first.
                UiUtils.getMainThreadHandler().post(() -> dismiss());
                DialogSortScheduleBean bean = mDialogSortScheduleBeanList.get(position);
                // Both presenters are checked, but each constructor sets only one of them, so
                // exactly one receives the name.
                if (mPresenter != null){
                    mPresenter.switchSortSchedule(bean.getSortSchedule());
                }
                if (mAoiPresenter != null){
                    mAoiPresenter.switchSortSchedule(bean.getSortSchedule());
                }
                refreshSelectItem(position);
            }
        });
        mSortScheduleCancel.setOnClickListener(v -> UiUtils.getMainThreadHandler().post(() -> dismiss()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Lights only the row at position and darkens all others, then redraws the list. For example,
     * 3 rows and position 2 give [0, 0, 1]. A position outside the list leaves every row dark.
     */
    public void refreshSelectItem(int position) {
        for (int i = 0; i < mDialogSortScheduleBeanList.size(); i++) {
            if (i == position) {
                mDialogSortScheduleBeanList.get(i).setShowHighlight(LIGHT);
            } else {
                mDialogSortScheduleBeanList.get(i).setShowHighlight(DARK);
            }
        }
        mDialogSortScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Only affects highlighting if it is called before initData builds the beans; later calls do
     * not repaint the list.
     */
    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

}
