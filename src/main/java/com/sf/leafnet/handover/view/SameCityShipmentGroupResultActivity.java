/*
 * Shows intra-city delivery groups in an expandable list and opens the detail screen for a scanned
 * or typed waybill. The list is loaded through the presenter in onRequestData, in every onResume
 * and on each swipe refresh. Every result arrives in onLoadIntraCityGroupResult, which runs on the
 * UI thread, rebuilds the data with getGroupIdAndWaybillLists and hands it to the adapter. All
 * entries with status "3" are merged into a single group placed last, and the others are sorted in
 * descending order. Scanned input here is only validated and forwarded; the query itself happens
 * on the detail screen.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SameCityShipmentGroupResultAdapter;
import com.sf.leafnet.handover.bean.GroupIdAndWaybillListBean;
import com.sf.leafnet.handover.bean.IntracityOrdersGroupBean;
import com.sf.leafnet.handover.presenter.impl.SameCityShipmentGroupResultPresenter;
import com.sf.leafnet.handover.presenter.intfc.SameCityShipmentGroupResultContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @className: SameCityShipmentGroupResultActivity
 * @packageName: com.sf.leafnet.handover.view
 * @description: 同城配分组结果
 */

public class SameCityShipmentGroupResultActivity extends BaseScanActivity<SameCityShipmentGroupResultContract.View, SameCityShipmentGroupResultContract.Presenter> implements SameCityShipmentGroupResultContract.View, SwipeRefreshLayout.OnRefreshListener {

    private ExpandableListView expandableListView;


    private SFScannedEditText scannedEditText;
    private SameCityShipmentGroupResultAdapter sameCityShipmentGroupResultAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int onContentView() {
        return R.layout.activity_same_city_group_result;
    }


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.same_city_group_result_title);
        scannedEditText = (SFScannedEditText) findViewById(R.id.editTextGroupWaybill);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        expandableListView = (ExpandableListView) findViewById(R.id.lv_group_info);
        // 点击默认展开
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the tap as handled, so the list's default expand/collapse
                // toggle never runs and groups cannot be collapsed by tapping.
                return true;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置列表填充数据
        sameCityShipmentGroupResultAdapter = new SameCityShipmentGroupResultAdapter(mContext);
        expandableListView.setAdapter(sameCityShipmentGroupResultAdapter);
        scannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                processData(s);
            }
        });
    }


    @Override
    protected void onRequestData() {
        showLoadingDialog();
        getPresenter().loadIntraCityGroup();
    }

    @Override
    protected void discernSuccess(String result) {
        processData(result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, for example after coming back
        // from the detail screen, so the list reflects new grouping results.
        showLoadingDialog();
        getPresenter().loadIntraCityGroup();
    }


    @Override
    public void onRefresh() {
        showLoadingDialog();
        getPresenter().loadIntraCityGroup();
        // The swipe spinner stops at once; the loading dialog, hidden in the result callback, is
        // what shows that the request is still running.
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    protected void discernFailure(int i) {
    }


    @Override
    public void onLoadIntraCityGroupResult(BaseException baseException, final IntracityOrdersGroupBean intracityOrdersGroupBean) {
        final BaseException ex = baseException;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                if (ex == null) {
                    // On a null or empty result the adapter list is cleared and a toast appears.
                    if (intracityOrdersGroupBean != null && intracityOrdersGroupBean.getWaybillAndGroup() != null && !intracityOrdersGroupBean.getWaybillAndGroup().isEmpty()) {
                        //有排序展示，最新时间的显示在第一位
                        List<GroupIdAndWaybillListBean> groupIdAndWaybillList = getGroupIdAndWaybillLists(intracityOrdersGroupBean.getWaybillAndGroup());
                        sameCityShipmentGroupResultAdapter.replaceList(groupIdAndWaybillList, expandableListView);
                    } else {
                        // An empty list replaces the old entries, so groups from an earlier load
                        // do not stay on screen.
                        sameCityShipmentGroupResultAdapter.replaceList(new ArrayList<GroupIdAndWaybillListBean>(), expandableListView);
                        ToastUtil.showToast(R.string.vehicle_fail);
                    }
                } else {
                    // On an error the adapter keeps its current list, and only the code and
                    // message are shown.
                    ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
                }
            }
        });
    }

    /**
     * Builds the displayed list by separating failed entries (status "3") from the rest. For
     * example, with inputs A (status "1", compare value "a"), B (status "3", waybills [w1]), C
     * (status "2", compare value "b") and D (status "3", waybills [w2, w3]), the result is [C, A,
     * Fail], where Fail holds [w1, w2, w3] and takes its push time and status from B.
     */
    private List<GroupIdAndWaybillListBean> getGroupIdAndWaybillLists(List<GroupIdAndWaybillListBean> waybillAndGroupList) {
        //需要对数据进行整理，是要归纳到同一个失败，还是直接展示
        List<GroupIdAndWaybillListBean> newGroupIdAndWaybillList = new ArrayList<>();
        List<String> failWaybillList = new ArrayList<>();
        // Stays null when no entry has status "3", so no failure group is appended.
        GroupIdAndWaybillListBean failGroup = null;
        boolean isFirstFail = true;
        //过滤状态为失败的所有运单
        for (GroupIdAndWaybillListBean bean : waybillAndGroupList) {
            // TextUtils.equals tolerates null, so an entry with a null status is treated as not
            // failed and is kept.
            if (TextUtils.equals(bean.getStatus(), "3")) {
                //失败统计分类，不做展示
                failWaybillList.addAll(bean.getWaybillList());
                //归纳一个失败的组
                if (isFirstFail) {
                    // Only the first failed entry supplies the merged group's push time and
                    // status; later failed entries contribute their waybills only.
                    failGroup = new GroupIdAndWaybillListBean();
                    failGroup.setGroupId(getString(R.string.same_city_group_result_fail));
                    failGroup.setPushTime(bean.getPushTime());
                    failGroup.setStatus(bean.getStatus());
                    isFirstFail = false;
                }
            } else {
                newGroupIdAndWaybillList.add(bean);
            }
        }
        //根据时间进行排序
        Collections.sort(newGroupIdAndWaybillList, new Comparator<GroupIdAndWaybillListBean>() {
            @Override
            public int compare(GroupIdAndWaybillListBean o1, GroupIdAndWaybillListBean o2) {
                //这里要取负整数，因为要降序
                return -(o1.compareFieldStringValue().compareTo(o2.compareFieldStringValue()));
            }
        });
        // The failure group is appended after sorting, so it is always last whatever its push
        // time.
        if (failGroup != null) {
            failGroup.setWaybillList(failWaybillList);
            newGroupIdAndWaybillList.add(failGroup);
        }
        return newGroupIdAndWaybillList;
    }


    @Override
    public SameCityShipmentGroupResultContract.Presenter createPresenter() {
        return new SameCityShipmentGroupResultPresenter();
    }

    /**
     * 处理键盘事件和一扫的扫描数据
     *
     * @param result
     */
    private void processData(String result) {
        String waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            // An invalid number only shows a toast, with no sound, and does not open the detail
            // screen.
            ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
            return;
        }
        Intent intent = new Intent(this, SameCityShipmentGroupDetailActivity.class);
        // The key "waybillNo" must match the one SameCityShipmentGroupDetailActivity reads in
        // onRequestData.
        intent.putExtra("waybillNo", waybillNo);
        startActivity(intent);
    }

}
