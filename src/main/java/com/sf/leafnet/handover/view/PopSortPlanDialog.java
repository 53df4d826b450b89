/*
 * Bottom dialog with the same layout as PopSortDialog that lists PopSortInfo items through
 * PopSwitchSortPlanAdapter and passes the tapped item and its position to the caller's listener.
 * The constructor stores the items, the text and the listener; onCreate then looks up the views,
 * builds and binds the adapter, and wires the cancel view to dismiss. The dialog does not close
 * itself on an item click, so closing after a choice is up to the listener.
 */
package com.sf.leafnet.handover.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.view.BaseBottomDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.PopSwitchSortPlanAdapter;
import com.sf.leafnet.handover.bean.PopSortInfo;

import java.util.List;

public class PopSortPlanDialog extends BaseBottomDialog {

    private RecyclerView rvSort;
    private List<PopSortInfo> infos;
    private TextView tvCancel;
    private String gridText;
    /**
     * May be null; item clicks are then ignored.
     */
    private OnSortPlanItemClickListener listener;

    /**
     * Lets the creator of the dialog learn which item was picked and at which position.
     */
    public interface OnSortPlanItemClickListener{
        void onSortPlanItemClick(PopSortInfo popSortingInfo, int position);
    }

    public PopSortPlanDialog(Context context, List<PopSortInfo> popSortInfos, String text,
                             OnSortPlanItemClickListener listener) {
        super(context);
        this.infos = popSortInfos;
        this.gridText = text;
        this.listener = listener;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_sort_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initData and initClick use them.
        initView();
        initData();
        initClick();
    }

    private void initClick() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initData() {
        PopSwitchSortPlanAdapter popSortAdapter = new PopSwitchSortPlanAdapter(context, infos, gridText);
        //1.设置适配器
        popSortAdapter.setSortPlanItemListener(new PopSwitchSortPlanAdapter.OnSortPlanItemClickListener() {
            @Override
            public void onSortPlanItemClick(PopSortInfo popSortingInfo, int position) {
                // Checked on each click, so a dialog built without a listener still lists items.
                if (listener != null){
                    listener.onSortPlanItemClick(popSortingInfo,position);
                }
            }
        });
        //2.设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        rvSort.setLayoutManager(linearLayoutManager);
        rvSort.setAdapter(popSortAdapter);
    }

    private void initView() {
        rvSort = findViewById(R.id.rv_pop_sort_schedule);
        tvCancel = findViewById(R.id.tv_cancel);
    }
}
