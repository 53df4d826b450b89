/*
 * Binds vehicle load tasks to rows of the handover task list, filling in plate, capacity,
 * destination, count, planned times, network type and progress tags, and routes clicks to a
 * listener or to the vehicle check screen. onBindViewHolder first calls initView, which points the
 * adapter's TextView fields at the row being bound, and then initData, which reads the task from
 * mLists and writes through those fields, so the two calls must stay in that order. The fields are
 * shared by every bind and describe only the current row; click listeners capture the task and
 * position at bind time. Two flags change the output: mIsAdvanceOperate, set on the adapter, and
 * the static OMCSLoadTaskListActivity.isShowScreen, which collapses finished rows.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.view.OMCSLoadTaskListActivity;
import com.sf.leafnet.handover.view.VehicleCheckItemActivity;

import java.util.Calendar;
import java.util.List;

public class HandoverTaskAdapter extends SimpleTypeSortAdapter<OMCSVehicleLoadTaskDto> {

    /**
     * 点击列表Item行
     */
    public static final int LOAD_LIST_CLICK_TYPE_ITEM = 0;
    /**
     * 点击高配明细
     */
    public static final int LOAD_LIST_CLICK_TYPE_DETAIL = 1;

    /**
     * 点击虚拟车
     */
    public static final int LOAD_LIST_CLICK_TYPE_ITEM_VIRTUAL = 2;

    /**
     * Views of the row currently being bound; initView rewrites them on every bind, so they are
     * valid only during that bind.
     */
    private TextView mTvVehiclePlate;
    private TextView mTvCapacity;
    private TextView mTvDest;
    private TextView mTvEstimateCount;
    private TextView mTvShowPlanSendTime;
    private TextView mTvNetType;
    private TextView mTvProcess;
    private TextView mTvShowPlanArriveTime;
    private TextView mTvHighDetail;
    private TextView mTvCheckVehicle;
    private TextView mTvVehicleTitle;
    private TextView mTvNextDay;
    private TextView mTvVehicleVirtual;


    /**
     * Receives item and detail clicks with one of the LOAD_LIST_CLICK_TYPE_* codes; clicks are
     * dropped while it is null.
     */
    private OnLoadItemClickListener itemClickListener;

    /**
     * When true, every row reports a plain item click, and the high-value detail and vehicle check
     * views are hidden.
     */
    private boolean mIsAdvanceOperate = false;

    public HandoverTaskAdapter(Context context, List<OMCSVehicleLoadTaskDto> lists, int layoutId) {
        super(context, lists, layoutId);
    }

    public void setOnItemClickListener(OnLoadItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setIsAdvanceOperate(boolean isAdvanceOperate) {
        mIsAdvanceOperate = isAdvanceOperate;
    }

    /**
     * Looks up each view from the holder and forces a normal typeface on the plate, destination
     * and both time texts.
     */
    private void initView(SimpleTypeAdapter.SimpleViewHolder holder) {
        mTvVehiclePlate = holder.getViewForId(R.id.tv_vehicle_plate);
        mTvVehiclePlate.setTypeface(null, Typeface.NORMAL);
        mTvCapacity = holder.getViewForId(R.id.tv_capacity);
        mTvVehicleVirtual = holder.getViewForId(R.id.tv_vehicle_virtual);
        mTvDest = holder.getViewForId(R.id.tv_task_dest);
        mTvDest.setTypeface(null, Typeface.NORMAL);
        mTvEstimateCount = holder.getViewForId(R.id.tv_estimate_count);
        mTvShowPlanSendTime = holder.getViewForId(R.id.tv_show_time);
        mTvShowPlanSendTime.setTypeface(null, Typeface.NORMAL);
        mTvNetType = holder.getViewForId(R.id.tv_net_type);
        mTvProcess = holder.getViewForId(R.id.tv_process);
        mTvShowPlanArriveTime = holder.getViewForId(R.id.tv_plan_arrive_time);
        mTvShowPlanArriveTime.setTypeface(null, Typeface.NORMAL);
        mTvHighDetail = holder.getViewForId(R.id.tv_high_detail);
        mTvCheckVehicle = holder.getViewForId(R.id.tv_check_vehicle);
        mTvVehicleTitle = holder.getViewForId(R.id.tv_vehicle_title);
        mTvNextDay = holder.getViewForId(R.id.tv_next_day);
    }

    /**
     * Later steps override earlier ones: the advance-operate block hides views made visible above,
     * and the listeners are attached last with this row's task and position.
     */
    private void initData(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        final OMCSVehicleLoadTaskDto loadTaskBean = mLists.get(position);
        showChineseCN(loadTaskBean.getVehicleLicenceCN());
        showCapacity(loadTaskBean.getCapacityLoad());
        showVirtualVehicle(loadTaskBean.getVehicleType());
        // A non-positive planned arrival time counts as missing and shows the empty placeholder;
        // this branch does not touch mTvNextDay.
        if (loadTaskBean.getPlanArriveTm() <= 0) {
            mTvShowPlanArriveTime.setText(context.getString(R.string.vehicle_data_empty));
        } else {
            mTvShowPlanArriveTime.setText(DateUtil.getTime(loadTaskBean.getPlanArriveTm(), DateUtil.getDateFormat7()));
            // Picks the day tag: the yesterday label, no tag for today or for times
            // DateUtil.isBeforeLast accepts, and the next-day label for every other time.
            if (DateUtil.isYesterDay(loadTaskBean.getPlanArriveTm())) {
                mTvNextDay.setVisibility(View.VISIBLE);
                mTvNextDay.setText(context.getString(R.string.vehicle_task_list_yesterday));
            } else if(isToday(loadTaskBean.getPlanArriveTm()) || DateUtil.isBeforeLast(loadTaskBean.getPlanArriveTm())){
                mTvNextDay.setVisibility(View.GONE);
            }else {
                mTvNextDay.setVisibility(View.VISIBLE);
                mTvNextDay.setText(context.getString(R.string.vehicle_task_list_next_day));
            }
        }
        // A DONE requirement status greys the row and disables it; a disabled view does not pass
        // its clicks to the listener set in initListenner.
        if ("DONE".equals(loadTaskBean.getRequireIdTaskStatus())) {
            holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.Color_D9D9D9));
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.Color_common_white));
            holder.itemView.setEnabled(true);
        }
        //标签过滤，计算item高度，显示与隐藏
        if (OMCSLoadTaskListActivity.isShowScreen) {
            // With the screen filter on, a DONE row is collapsed to height 0 rather than removed,
            // so positions still match mLists. Every other case restores WRAP_CONTENT, because the
            // holder may come from a collapsed row.
            if (!TextUtils.isEmpty(loadTaskBean.getRequireIdTaskStatus()) && loadTaskBean.getRequireIdTaskStatus().equals("DONE")) {
                //隐藏item
                holder.itemView.getLayoutParams().height = 0;
            } else {
                //显示item
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            //显示item
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        showDest(loadTaskBean.getLineDesDeptCode());
        showEstimateCount(loadTaskBean.getExceptedLoadCount());
        if (loadTaskBean.getPlanSendTm() <= 0) {
            mTvShowPlanSendTime.setText(context.getString(R.string.vehicle_data_empty));
        } else {
            mTvShowPlanSendTime.setText(DateUtil.getTime(loadTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
        }
        // A non-blank requireId selects the big-network label and the scan-car title; without one,
        // the row gets the high-value network label and the line-code title.
        if (StringUtil.isNotBlank(loadTaskBean.getRequireId())) {
            mTvNetType.setText(context.getString(R.string.handover_omcs_big_net));
            mTvVehicleTitle.setText(context.getString(R.string.scan_car_number));
        } else {
            mTvNetType.setText(context.getString(R.string.handover_omcs_high_net));
            mTvVehicleTitle.setText(context.getString(R.string.vehicle_load_act_line_code));
        }

        // DONE takes priority over taskStatus "1"; for example, a DONE task still in status "1"
        // shows only the finished tag.
        if ("DONE".equals(loadTaskBean.getRequireIdTaskStatus())) {
            mTvProcess.setVisibility(View.VISIBLE);
            mTvProcess.setText(context.getString(R.string.handover_omcs_tag_over));
        } else if (loadTaskBean.getTaskStatus().equals("1")) {
            mTvProcess.setVisibility(View.VISIBLE);
            mTvProcess.setText(context.getString(R.string.handover_omcs_processing));
        } else {
            mTvProcess.setVisibility(View.GONE);
        }

        //车检按钮可用 1已检
        if (TextUtils.equals("1", loadTaskBean.getVehicleCheck())) {
            // A vehicle that is already checked gets a disabled check button; any other value,
            // including null, leaves the button enabled.
            HandoverUtils.setCheckVehicleEnable(mTvCheckVehicle, false);
        } else {
            HandoverUtils.setCheckVehicleEnable(mTvCheckVehicle, true);
        }

        if (StringUtil.isNotBlank(loadTaskBean.getVehicleLicenceCN()) && StringUtil.isNotBlank(loadTaskBean.getRequireId())) {
            //车牌号和需求ID都存在时显示车检
            setShowVehicleCheck(true);
        } else {
            setShowVehicleCheck(false);
        }

        // Runs after showChineseCN, so a virtual vehicle's plate text ends up as the empty
        // placeholder even when a plate is present.
        processVirtualVehicle(loadTaskBean.getVehicleType());
        //预操作 不展示车检按钮和高配详情
        if (mIsAdvanceOperate) {
            mTvHighDetail.setVisibility(View.GONE);
            setShowVehicleCheck(false);
        }

        initListenner(holder, loadTaskBean, position);
    }

    /**
     * Attaches new listeners on every bind, so recycled views call back with the current task and
     * position rather than the previous row's.
     */
    private void initListenner(SimpleTypeAdapter.SimpleViewHolder holder, OMCSVehicleLoadTaskDto loadTaskBean, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // Advance operation or taskStatus "1" always reports a plain item click.
                    // Otherwise only a virtual vehicle reports, as
                    // LOAD_LIST_CLICK_TYPE_ITEM_VIRTUAL, and other rows ignore the click.
                    if (mIsAdvanceOperate || loadTaskBean.getTaskStatus().equals("1")) {
                        itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_ITEM);
                    } else {
                        if (verifyVirtualVehicle(loadTaskBean.getVehicleType())) {
                            itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_ITEM_VIRTUAL);
                        }
                    }
                }
            }
        });

        mTvHighDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_DETAIL);
                }
            }
        });

        mTvCheckVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the check screen directly; this click does not go through
                // itemClickListener.
                startCheckVehicle(loadTaskBean);
            }
        });

    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        initView(holder);
        initData(holder, position);
    }

    private void setShowVehicleCheck(boolean isShowVehicleCheck) {
        if (isShowVehicleCheck) {
            mTvCheckVehicle.setVisibility(View.VISIBLE);
        } else {
            mTvCheckVehicle.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the requireId, plate and manager model under fixed extra keys and sets the origin to
     * task_list.
     */
    private void startCheckVehicle(OMCSVehicleLoadTaskDto loadTaskBean) {
        Intent intent = new Intent(context, VehicleCheckItemActivity.class);
        intent.putExtra("vehicle_check_require_id", loadTaskBean.getRequireId());
        intent.putExtra("vehicle_plate_no", loadTaskBean.getVehicleLicenceCN());
        intent.putExtra("vehicle_manager_model", loadTaskBean.getManagerModel());
        intent.putExtra("vehicle_check_origin", "task_list");
        context.startActivity(intent);
    }

    /**
     * A non-blank capacity gets a T suffix, so "5" shows as "5T"; a blank capacity clears the text
     * and hides the view.
     */
    private void showCapacity(String capacity) {
        if (StringUtil.isNotBlank(capacity)) {
            mTvCapacity.setText(capacity + "T");
            mTvCapacity.setVisibility(View.VISIBLE);
        } else {
            mTvCapacity.setText("");
            mTvCapacity.setVisibility(View.GONE);
        }
    }

    private void processVirtualVehicle(String vehicleType) {
        if (verifyVirtualVehicle(vehicleType)) {
            showChineseCN(UiUtils.getString(R.string.vehicle_data_empty));
        }
    }


    /**
     * Only the exact vehicle type 991001 counts as virtual; null, blank or any other code does
     * not.
     */
    private boolean verifyVirtualVehicle(String vehicleType) {
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001");
    }

    private void showVirtualVehicle(String vehicleType) {
        if (verifyVirtualVehicle(vehicleType)) {
            mTvVehicleVirtual.setVisibility(View.VISIBLE);
        } else {
            mTvVehicleVirtual.setVisibility(View.GONE);
        }
    }

    /**
     * A blank expected count shows the not-known text rather than an empty field.
     */
    private void showEstimateCount(String count) {
        if (StringUtil.isNotBlank(count)) {
            mTvEstimateCount.setText(count);
        } else {
            mTvEstimateCount.setText(context.getString(R.string.handover_task_list_not_known));
        }
    }

    private void showDest(String dest) {
        if (StringUtil.isNotBlank(dest)) {
            mTvDest.setText(dest);
        } else {
            mTvDest.setText(context.getString(R.string.vehicle_data_empty));
        }
    }

    private void showChineseCN(String chineseCN) {
        if (StringUtil.isNotBlank(chineseCN)) {
            mTvVehiclePlate.setText(chineseCN);
        } else {
            mTvVehiclePlate.setText(context.getString(R.string.vehicle_data_empty));
        }
    }

    @Override
    public int layoutId() {
        return R.layout.item_handover_task;
    }

    /**
     * 判断时间是否是今天
     */
    public static boolean isToday(Long time) {
        // A time counts as today when it has the same calendar year and day-of-year in the default
        // time zone. For example, Dec 31 compared with Jan 1 fails the year test and returns
        // false. A null argument throws NullPointerException when it is unboxed.
        Calendar NOW = null;
        Calendar date = Calendar.getInstance();
        NOW = Calendar.getInstance();
        date.setTimeInMillis(time);
        if (date.get(Calendar.YEAR) == (NOW.get(Calendar.YEAR))) {
            int day = NOW.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
            if (day == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * clickType carries LOAD_LIST_CLICK_TYPE_ITEM, _DETAIL or _ITEM_VIRTUAL, and position is the
     * adapter position captured at bind time.
     */
    public interface OnLoadItemClickListener {
        void onLoadItemClick(OMCSVehicleLoadTaskDto loadTaskBean, int position, int clickType);
    }

}
