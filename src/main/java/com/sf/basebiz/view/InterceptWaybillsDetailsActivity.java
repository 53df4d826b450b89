/*
 * Shows container entries and the waybill numbers under each of them in an expandable list.
 * onPrepareView sets the title and finds the list view. onRequestData reads the ContainerWantInfo
 * list passed under KEY_AWSM_WAYBILLS, falls back to an empty list, and writes the total waybill
 * count into the bottom text through an HTML-formatted string. It then binds
 * InterceptWaybillAdapter to the view found earlier and expands every group.
 */
package com.sf.basebiz.view;

import android.text.Html;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.adapter.InterceptWaybillAdapter;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ContainerWantInfo;

import java.util.ArrayList;
import java.util.List;

public class InterceptWaybillsDetailsActivity extends BaseActivity {

    public static final String KEY_AWSM_WAYBILLS = "key_awsm_waybills";
    List<ContainerWantInfo> mAwsmList;
    private InterceptWaybillAdapter mInterceptWaybillsAdapter;
    private ExpandableListView mListView;

    @Override
    protected void onPrepareView() {
        // 设置标题
        setBarTitle(R.string.base_wanted_list_title);
        // 查询控件
        mListView = (ExpandableListView) findViewById(R.id.lv_group);
    }

    @Override
    protected void onRequestData() {
        // 获取数据
        if (getIntent().hasExtra(KEY_AWSM_WAYBILLS)) {
            mAwsmList = getIntent().getParcelableArrayListExtra(KEY_AWSM_WAYBILLS);
        }

        // The fallback runs when the extra is absent or holds null, so getCount and the adapter
        // never see a null list.
        if (mAwsmList == null) {
            mAwsmList = new ArrayList<>();
        }

        TextView tvBottom = findViewById(R.id.tv_bottom);
        tvBottom.setText(Html.fromHtml(String.format(getString(R.string.intercept_waybill_count), getCount())));

        mInterceptWaybillsAdapter = new InterceptWaybillAdapter(mListView, mAwsmList, this);
        mListView.setAdapter(mInterceptWaybillsAdapter);
        // 默认展开全部
        mInterceptWaybillsAdapter.setExpandAllTime();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_bag_cage_intercepts;
    }

    /**
     * It sums the sizes of each entry's waybill number list and skips null entries and null lists;
     * for example, entries with 3 numbers, 2 numbers and one null entry give 5.
     */
    private int getCount(){
        int  count = 0;
        for (ContainerWantInfo info:mAwsmList) {
            if (info!=null&& info.getWaybillNoList()!=null) {
                count += info.getWaybillNoList().size();
            }
        }
        return count;
    }
}
