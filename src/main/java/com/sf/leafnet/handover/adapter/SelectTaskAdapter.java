/*
 * Binds handover task rows for task selection. Each row shows the plate, capacity, virtual-vehicle
 * marker, destinations, estimated count, planned send and arrival times, network source, scanned
 * marker and a vehicle-check button. onBindViewHolder looks up the row's views into shared fields
 * with initView, then initData fills them from the task and wires clicks through initListener. A
 * row click is reported to OnLoadItemClickListener. The check button and its surrounding layout
 * open VehicleCheckItemActivity with the task's require id.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.view.VehicleCheckItemActivity;

import java.util.List;

public class SelectTaskAdapter extends SimpleTypeSortAdapter<LoadSealTaskListResp> {

    /**
     * These fields point at the views of whichever row is being bound, and each bind overwrites
     * them, so initView must run before initData.
     */
    private TextView mTvVehiclePlate;//车牌
    private TextView mTvCapacity;//车厢容量
    private TextView mTvVehicleVirtual;//虚拟车辆标识
    private TextView mTvDest;//所到达的目的地
    private TextView mTvEstimateCount;//预估单量
    private TextView mTvShowPlanSendTime;//展示的离开时间
    private TextView mTvNetType;//任务来源网络
    private TextView mTvProcess;
    private TextView mTvShowPlanArriveTime;//展示的到达时间
    private TextView mTvHighDetail;
    private TextView mTvCheckVehicle;//检查车辆
    private RelativeLayout mRlLayout;//车辆展示的布局


    private OnLoadItemClickListener itemClickListener;

    public SelectTaskAdapter(Context context, List<LoadSealTaskListResp> list, int mLayoutId) {
        super(context, list, mLayoutId);
    }

    @Override
    public int layoutId() {
        return R.layout.item_handover_task;
    }

    /**
     * This adapter's row click always passes 0 as iconType.
     */
    public interface OnLoadItemClickListener {
        void onLoadItemClick(LoadSealTaskListResp vehicleTaskBean, int position, int iconType);
    }

    public void setOnItemClickListener(OnLoadItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 初始化控件
     */
    private void initView(SimpleTypeAdapter.SimpleViewHolder holder) {
        mTvVehiclePlate = (TextView) holder.getViewForId(R.id.tv_vehicle_plate);
        mTvCapacity = (TextView) holder.getViewForId(R.id.tv_capacity);
        mTvVehicleVirtual = (TextView) holder.getViewForId(R.id.tv_vehicle_virtual);
        mTvDest = (TextView) holder.getViewForId(R.id.tv_task_dest);
        mTvDest.setTypeface(null, Typeface.NORMAL);
        mTvEstimateCount = (TextView) holder.getViewForId(R.id.tv_estimate_count);
        mTvEstimateCount.setTypeface(null, Typeface.NORMAL);
        mTvShowPlanSendTime = (TextView) holder.getViewForId(R.id.tv_show_time);
        mTvNetType = (TextView) holder.getViewForId(R.id.tv_net_type);
        mTvProcess = (TextView) holder.getViewForId(R.id.tv_process);
        mTvShowPlanArriveTime = (TextView) holder.getViewForId(R.id.tv_plan_arrive_time);
        mTvShowPlanArriveTime.setTypeface(null, Typeface.NORMAL);
        mTvHighDetail = (TextView) holder.getViewForId(R.id.tv_high_detail);
        mTvCheckVehicle = (TextView) holder.getViewForId(R.id.tv_check_vehicle);
        mRlLayout = (RelativeLayout) holder.getViewForId(R.id.rl_vehicle_check);//车辆展示的布局
    }

    /**
     * 初始化数据
     */
    private void initData(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        final LoadSealTaskListResp loadTaskResp = mLists.get(position);
        if (StringUtil.isNotBlank(loadTaskResp.getChinaPlateSerial())) {
            mTvVehiclePlate.setText(loadTaskResp.getChinaPlateSerial());
        } else {
            mTvVehiclePlate.setText(context.getString(R.string.vehicle_data_empty));
        }
        // Capacity is shown with a T suffix, so 5 becomes 5T. The view is hidden when the value is
        // blank, so a recycled row does not show another task's capacity.
        if (StringUtil.isNotBlank(loadTaskResp.getCapacityLoad())) {
            mTvCapacity.setVisibility(View.VISIBLE);
            mTvCapacity.setText(loadTaskResp.getCapacityLoad() + "T");
        } else {
            mTvCapacity.setVisibility(View.GONE);
        }
        // Toggles the virtual marker from the vehicle type. The plate text set above can still be
        // replaced later by processVirtualVehicle.
        showVirtualVehicle(loadTaskResp.getVehicleType());

        // Arrival time counts as missing both when its text is blank and when the value is 0. A
        // zero timestamp therefore shows the empty-data string instead of being formatted.
        if (!StringUtil.isNotBlank(loadTaskResp.getPlanArriveTm() + "") || 0 == loadTaskResp.getPlanArriveTm()) {
            mTvShowPlanArriveTime.setText(context.getString(R.string.vehicle_data_empty));
        } else {
            mTvShowPlanArriveTime.setText(DateUtil.getTime(loadTaskResp.getPlanArriveTm(), DateUtil.getDateFormat7()));
        }
        // getDestList runs once for the check and again for the text. A list without any non-blank
        // zone code yields the empty-data string.
        if(!StringUtil.isNotBlank(getDestList(loadTaskResp.getObjList()))){
            mTvDest.setText(context.getString(R.string.vehicle_data_empty));
        }else {
            mTvDest.setText(getDestList(loadTaskResp.getObjList()));
        }
        // A blank estimated count shows the not-known string rather than the empty-data one.
        if (StringUtil.isNotBlank(loadTaskResp.getExceptedLoadCount())) {
            mTvEstimateCount.setText(loadTaskResp.getExceptedLoadCount());
        } else {
            mTvEstimateCount.setText(context.getString(R.string.handover_task_list_not_known));
        }
        // Unlike the arrival time, a send time of 0 is not treated as missing here.
        if (!StringUtil.isNotBlank(loadTaskResp.getPlanSendTm() + "")) {
            mTvShowPlanSendTime.setText(context.getString(R.string.vehicle_data_empty));
        } else {
            mTvShowPlanSendTime.setText(DateUtil.getTime(loadTaskResp.getPlanSendTm(), DateUtil.getDateFormat7()));
        }
        // A non-blank require id selects the handover_omcs_big_net label. Otherwise the label is
        // handover_omcs_high_net.
        if (StringUtil.isNotBlank(loadTaskResp.getRequireId())) {
            mTvNetType.setText(context.getString(R.string.handover_omcs_big_net));
        } else {
            mTvNetType.setText(context.getString(R.string.handover_omcs_high_net));
        }
        // Only status "1" shows the progress view, and any other value, null included, hides it.
        if (TextUtils.equals(loadTaskResp.getTaskStatus(), "1")) { // 已经扫描过的单子
            mTvProcess.setVisibility(View.VISIBLE);
        } else {
            mTvProcess.setVisibility(View.GONE);
        }
        // A vehicle check value of "1" disables the check button, and anything else, null
        // included, enables it.
        if(TextUtils.equals("1" , loadTaskResp.getVehicleCheck())){
            HandoverUtils.setCheckVehicleEnable(mTvCheckVehicle, false);
        } else {
            HandoverUtils.setCheckVehicleEnable(mTvCheckVehicle, true);
        }
        // The button shows only when the task has both a plate and a require id, because the check
        // page is opened with that require id.
        if (StringUtil.isNotBlank(loadTaskResp.getChinaPlateSerial()) && StringUtil.isNotBlank(loadTaskResp.getRequireId())) {
            setShowVehicleCheck(true);
        } else {
            setShowVehicleCheck(false);
        }
        // The high detail view is hidden on every row of this adapter.
        mTvHighDetail.setVisibility(View.GONE);

        // Runs after the plate text is set, so for a virtual vehicle the plate is replaced by the
        // empty-data string.
        processVirtualVehicle(loadTaskResp.getVehicleType());
        initListener(holder, loadTaskResp, position);
    }

    private void initListener(SimpleTypeAdapter.SimpleViewHolder holder, final LoadSealTaskListResp loadTaskResp, final int position) {
        mTvCheckVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCheckVehicle(loadTaskResp);
            }
        });
        // Copied to a local because mTvCheckVehicle is reassigned on every bind. The layout click
        // must test this row's button, not the button of the row bound last.
        final TextView tvCheckVehicle = mTvCheckVehicle;
        mRlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the surrounding layout opens the check page only when this row's button
                // is both visible and enabled, the same as tapping the button itself.
                if (tvCheckVehicle.getVisibility() == View.VISIBLE && tvCheckVehicle.isEnabled()) {
                    startCheckVehicle(loadTaskResp);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLoadItemClick(loadTaskResp, position, 0);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        initView(holder);
        initData(holder, position);
    }
    /**
     * Joins the non-blank zone codes with the 、 separator and strips the trailing one. For
     * example, codes 755A, blank and 020B give 755A、020B. An empty or null list, or one with only
     * blank codes, gives an empty string.
     */
    private String getDestList(List<DestCodeVehicleCodeEntity> list){
        String DestCode = "";
        if(list == null || list.isEmpty()){
            DestCode = "";
            return DestCode;
        }
        for(DestCodeVehicleCodeEntity entity :list){
            if(StringUtil.isNotBlank(entity.getDestZoneCode())){
                DestCode = DestCode+entity.getDestZoneCode()+"、";
            }
        }
        if(StringUtil.isNotBlank(DestCode)){
            return DestCode.substring(0,DestCode.lastIndexOf("、"));
        }
        return "";

    }

    private void setShowVehicleCheck(boolean showVehicleCheck) {
        if (showVehicleCheck) {
            mTvCheckVehicle.setVisibility(View.VISIBLE);
        } else {
            mTvCheckVehicle.setVisibility(View.GONE);
        }
    }

    /**
     * 点击车辆检查，进入车辆检查页面
     */
    private void startCheckVehicle(final LoadSealTaskListResp loadTaskResp) {
        Intent intent = new Intent(context, VehicleCheckItemActivity.class);
        // The check page receives the require id and the origin task_list as extras.
        intent.putExtra("vehicle_check_require_id",loadTaskResp.getRequireId());
        intent.putExtra("vehicle_check_origin", "task_list");
        context.startActivity(intent);
    }

    private void processVirtualVehicle(String vehicleType) {
        if (verifyVirtualVehicle(vehicleType)) {
            mTvVehiclePlate.setText(R.string.vehicle_data_empty);
        }
    }

    private boolean verifyVirtualVehicle(String vehicleType) {
        // A vehicle counts as virtual only when its type equals 991001 exactly.
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001");
    }

    private void showVirtualVehicle(String vehicleType) {
        if (verifyVirtualVehicle(vehicleType)) {
            mTvVehicleVirtual.setVisibility(View.VISIBLE);
        } else {
            mTvVehicleVirtual.setVisibility(View.GONE);
        }
    }
}
