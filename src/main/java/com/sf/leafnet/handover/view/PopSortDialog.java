/*
 * Bottom dialog that lists PopSortInfo items in a vertical RecyclerView through PopSortAdapter,
 * together with a text passed to the adapter, and closes when the cancel view is tapped. The
 * constructor only stores the items and text; the views are looked up and wired in onCreate.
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
import com.sf.leafnet.handover.adapter.PopSortAdapter;
import com.sf.leafnet.handover.bean.PopSortInfo;

import java.util.List;

public class PopSortDialog extends BaseBottomDialog {

    private RecyclerView rvSort;
    private List<PopSortInfo> infos;
    private TextView tvCancel;
    private String gridText;

    public PopSortDialog(Context context, List<PopSortInfo> popSortInfos, String text) {
        super(context);
        this.infos = popSortInfos;
        this.gridText = text;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_sort_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData and initClick use the RecyclerView and cancel
        // view it finds.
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
        // The adapter gets the list given to the constructor, so the dialog shows whatever the
        // caller's list holds when it is created.
        PopSortAdapter popSortAdapter = new PopSortAdapter(context, infos, gridText);
        //1.设置适配器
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
