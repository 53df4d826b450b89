/*
 * Shows the result after a seal succeeds: a list of vehicle numbers with their destinations,
 * received as an intent extra. The full-load button reads a require id from the cached whole-line
 * task and opens the full-load navigation page, leaving this screen and the caches in place. The
 * complete button clears the new-car task cache and sends an action intent to a main screen chosen
 * by the entry value passed in, then finishes. The inner adapter reads mAdapterList directly and
 * is attached only when that list is non-empty.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadTaskBean;
import com.sf.basebiz.handovercache.OmcsWholeLineUnloadTaskBean;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehcicleNumberBean;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.NewSealTaskSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.NewSealTaskSuccessConstract;
import com.evrario.lib.navigation.StartFragment;

import java.util.List;

/**
 * 新建封车成功界面
 */
public class NewSealTaskSuccessActivity extends BaseActivity<NewSealTaskSuccessConstract.View, NewSealTaskSuccessConstract.Presenter>
        implements NewSealTaskSuccessConstract.View, View.OnClickListener {

    private Button btnSealAchieve;// 完成按钮

    private String mOptEntry;//界面进入方式
    //展示车牌号
    private ListView vehicleNumberList;

    private List<VehcicleNumberBean> mAdapterList; //展示集合
    
    //已加封车牌号
    TextView mAlreadyVehicleNumber;
    private Button btnFullLoading;//全重按钮
    @Override
    public NewSealTaskSuccessConstract.Presenter createPresenter() {
        return new NewSealTaskSuccessPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_new_seal_task_success;
    }

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        btnSealAchieve = findViewById(R.id.btnSealAchieve);
        btnSealAchieve.setOnClickListener(this);
        btnFullLoading = findViewById(R.id.btnFullLoading);
        btnFullLoading.setOnClickListener(this);
        vehicleNumberList = findViewById(R.id.vehicle_number_list);
        mAlreadyVehicleNumber = findViewById(R.id.already_vehicle_number);

        // This "keyLogoCodeList" extra holds VehcicleNumberBean objects, not strings; the list
        // view and its heading appear only when it has at least one entry.
        if (getIntent().hasExtra("keyLogoCodeList")){
            mAdapterList = (List<VehcicleNumberBean>) getIntent().getSerializableExtra("keyLogoCodeList");
            if(null!=mAdapterList && 0!=mAdapterList.size()){
                vehicleNumberList.setAdapter(new NewSealTaskAdapter());
                mAlreadyVehicleNumber.setVisibility(View.VISIBLE);
                vehicleNumberList.setVisibility(View.VISIBLE);
            }
        }
        //接收扫描页传过来的工艺入口
        if (getIntent().hasExtra("weighting_entry")) {
            // Read only to pick the return destination in onClick.
            mOptEntry = getIntent().getStringExtra("weighting_entry");
        }

    }

    @Override
    protected void onRequestData() {
        setBarTitle(R.string.new_seal_seal_ok);
    }

    @Override
    public void onClick(View v) {
        // Full load returns early, so the task cache is not cleared and this activity stays open.
        if (btnFullLoading == v) {
            String carNo = "";
            // The first load task's require id is used, falling back to the first unload task; any
            // exception, such as a missing cached bean, leaves carNo empty and navigation still
            // happens.
            try {
                if (OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleLoadTaskDtoList() != null && !OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleLoadTaskDtoList().isEmpty()) {
                    carNo = OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleLoadTaskDtoList().get(0).getRequireId();
                } else if (OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleUnloadTaskDtoList() != null && !OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleUnloadTaskDtoList().isEmpty()) {
                    carNo = OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleUnloadTaskDtoList().get(0).requireId;
                }
            } catch (Exception e) {
                // 取不到任务时沿用空的需求ID
            }
            Bundle bundle = new Bundle();
            bundle.putString("carNo", carNo);
            StartFragment.INSTANCE.safeNavigatePageForRes(this, bundle, R.navigation.fullloadnavigation, R.id.full_load);
            return;
        }

        // 清除缓存
        NewCarTaskCache.clearTaskList();
        // 按工艺入口跳转回对应主界面
        Intent intent = new Intent();

        // "0" maps to the FwMainActivity action and "weighting_entry" to the big-customer action;
        // any other value, including null when no extra was sent, maps to the handover scan
        // action.
        intent.setAction("0".equals(mOptEntry) ? "com.sf.leafnet.buildunit.view.FwMainActivity" :
                //若扫描页面的工艺入口为 weighting_entry，则跳转到大客户页
                "weighting_entry".equals(mOptEntry) ?
                        "com.sf.leafnet.view.BigCustomerMainActivity" : "com.sf.leafnet.handover.view.HandoverScanActivity");

        startActivity(intent);
        // Finishing removes this screen, so going back from the main screen does not return to the
        // success page.
        finish();
    }

    class  NewSealTaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Safe only because the adapter is attached after mAdapterList is checked as non-null
            // and non-empty.
            return mAdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

                // Each call inflates a fresh row without a parent, so convertView is never reused.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_task_vehicle,null);

                TextView tvShowNumber = view.findViewById(R.id.tv_show_number);
                TextView tvDestination = view.findViewById(R.id.tv_destination);

            // An empty destination or vehicle number keeps whatever text the row layout defines.
            if (!TextUtils.isEmpty(mAdapterList.get(position).getDestination())){
                tvDestination.setText(mAdapterList.get(position).getDestination());
            }
            if (!TextUtils.isEmpty(mAdapterList.get(position).getVehicleNumber())){
                tvShowNumber.setText(mAdapterList.get(position).getVehicleNumber());
            }
            return view;
        }



    }
}
