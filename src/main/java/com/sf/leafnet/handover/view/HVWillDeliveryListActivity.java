/*
 * Lists high-value items waiting for delivery at the user's organisation, with a total count.
 * onPrepareView builds the RecyclerView over mData, which is still null, and shows a total of 0.
 * onRequestData shows a loading dialog and asks the presenter for the list by organisation code.
 * onQueryResult hides the dialog, stores the response, updates the total and hands the response to
 * the adapter.
 */
package com.sf.leafnet.handover.view;

import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.HVDeliveryListAdapter;
import com.sf.leafnet.handover.bean.HVDeliveryListRespBean;
import com.sf.leafnet.handover.presenter.impl.HVDeliveryPresenter;
import com.sf.leafnet.handover.presenter.intfc.HVContract;

/**
 * @des 高值待派件列表Activity
 */
public class HVWillDeliveryListActivity
        extends BaseActivity<HVContract.View, HVDeliveryPresenter> implements HVContract.View {
    private TextView mTvTotal;
    private RecyclerView recyclerView;
    private HVDeliveryListAdapter mAdapter;
    /**
     * Null until the first query result arrives, and replaced with each result.
     */
    private HVDeliveryListRespBean mData;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.high_value_will_delivery_list_title);

        recyclerView = findViewById(R.id.rv);
        mTvTotal = findViewById(R.id.tv_total);
        // Shows zero as a placeholder until the query returns.
        setTotalText(0);

        setUpRecyclerView();
    }

    @Override
    protected void onRequestData() {
        showLoadingDialog();
        getPresenter().queryWaitHandleEasyStolen(UserInfo.getOrgCode());
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_hv_delivery_list;
    }


    private void setUpRecyclerView() {
        // mData is still null here, so the adapter starts with nothing. Real data reaches it
        // through setData in onQueryResult.
        mAdapter = new HVDeliveryListAdapter(mData, this);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onQueryResult(HVDeliveryListRespBean respBean) {
        hideLoadingDialog();
        mData = respBean;
        // If the response or its content list is null, the total keeps its previous value, but the
        // adapter still receives the null response and is refreshed.
        if (null != mData && null != mData.getEasyStolenContents()) {
            setTotalText(mData.getEasyStolenContents().size());
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    private void setTotalText(int number) {
        // The resource is a format string with one placeholder, and its markup is rendered by
        // Html.fromHtml. For example, a count of 5 is inserted as the string "5".
        mTvTotal.setText(Html.fromHtml(String.format(getString(R.string
                .high_value_will_delivery_list_total), String.valueOf(number))));
    }
}
