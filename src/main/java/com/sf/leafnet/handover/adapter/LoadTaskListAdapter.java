/*
 * Binds each OmcsLoadBatchBean to a task card showing plate, capacity, destination, count, planned
 * times, net-type label, processing badge, address row and a check-vehicle button. Three flags set
 * through setters (advance operate, create task, car pool) are read on every bind and decide the
 * titles and which rows appear. Row views are kept in adapter fields: initView reloads them from
 * the holder, then initData and the show helpers write through them, so the two must run in that
 * order. Clicks either change the single car-pool selection or reach OnLoadItemClickListener with
 * one of the type constants. The check-vehicle button opens VehicleCheckItemActivity.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.view.VehicleCheckItemActivity;

import java.util.Calendar;
import java.util.List;

public class LoadTaskListAdapter extends SimpleTypeAdapter<OmcsLoadBatchBean> {

    /**
     * These values are the third argument of onLoadItemClick. ITEM is sent in advance-operate
     * mode, when the customize switch and city check both pass, or when the task status is "1".
     * VIRTUAL is sent only for the virtual vehicle type. DETAIL comes from the detail text view.
     */
    public static final int LOAD_LIST_CLICK_TYPE_ITEM = 0;          // 位置--任务有效性之内
    public static final int LOAD_LIST_CLICK_TYPE_DETAIL = 1;        // 高性能
    public static final int LOAD_LIST_CLICK_TYPE_ITEM_VIRTUAL = 2;  // 任务有效性之外--虚拟车

    private OnLoadItemClickListener itemClickListener;
    /**
     * These fields point at the views of the row most recently bound, not at a fixed row.
     * Listeners capture the bean and position when they are set rather than reading these fields
     * later.
     */
    private ImageView ivCheck;
    private LinearLayout llAddress;
    private TextView mTvVehiclePlate; // 车牌号
    private TextView mTvHighDetail; // 高性能集货任务线路详情
    private TextView mTvCheckVehicle; // 核对车辆按钮
    private TextView mTvDest; // 目的部门
    private TextView mTvNetType; // 大网，高性能
    private TextView mTvEstimateCount; // 预计件数
    private TextView mTvNextDay; // 昨日/次日标识
    private TextView mTvCapacity; // 载重单位：T
    private TextView mTvVehicleTitle; // 标题
    private TextView mTvProcess; // 处理中标识
    private TextView mTvShowPlanSendTime; // 时间
    private TextView mTvShowPlanArriveTime; // 到货时间
    private TextView mTvVehicleVirtual; // 虚拟
    private TextView tvDestTitle; // 目的部门标题
    private TextView tvCountTitle; // 总计标题
    private TextView tvPlanTimeTitle; // 计划车次起飞时间标题
    private TextView tvPlanArriveTitle; // 集货计划到仓时间标题
    private TextView tvAddressTitle; // 集货计划分区地址标题
    private TextView tvNotZoneAddr; // 非分区地址
    /**
     * All three flags are false by default, which gives the plain task list.
     */
    private boolean mIsAdvanceOperate = false;
    private boolean isCreateTask = false;//是否是计划集货单
    private boolean isCarPool = false;
    /**
     * The bean picked in car-pool mode; it is null until the first click. initData compares it by
     * reference, so a list rebuilt with new bean objects shows nothing checked.
     */
    private OmcsLoadBatchBean currentCheck;
    private OnItemCheckListener itemCheckListener;

    public LoadTaskListAdapter(Context mContext, List<OmcsLoadBatchBean> mLoadTaskBean) {
        super(mContext, mLoadTaskBean);
    }

    public void setOnItemClickListener(OnLoadItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setIsAdvanceOperate(boolean isAdvanceOperate) {
        this.mIsAdvanceOperate = isAdvanceOperate;
    }

    public void setCreateTask(boolean createTask) {
        isCreateTask = createTask;
    }

    public void setCarPool(boolean carPool) {
        isCarPool = carPool;
    }

    /**
     * Returns null when nothing has been picked yet.
     */
    public OmcsLoadBatchBean getCurrentCheckBean() {
        return currentCheck;
    }

    public void setItemCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    @Override
    public int layoutId() {
        return R.layout.item_handover_task;
    }

    /**
     * Besides looking up every view, this resets the destination, count, arrive-time and address
     * texts to a normal typeface on each bind.
     */
    private void initView(SimpleViewHolder simpleViewHolder) {
        mTvVehiclePlate = simpleViewHolder.getViewForId(R.id.tv_vehicle_plate);
        mTvCapacity = simpleViewHolder.getViewForId(R.id.tv_capacity);
        mTvVehicleVirtual = simpleViewHolder.getViewForId(R.id.tv_vehicle_virtual);
        tvDestTitle = simpleViewHolder.getViewForId(R.id.tv_dest);
        mTvDest = simpleViewHolder.getViewForId(R.id.tv_task_dest);
        mTvDest.setTypeface(null, Typeface.NORMAL);
        tvCountTitle = simpleViewHolder.getViewForId(R.id.tvCountTitle);
        mTvEstimateCount = simpleViewHolder.getViewForId(R.id.tv_estimate_count);
        mTvEstimateCount.setTypeface(null, Typeface.NORMAL);
        tvPlanTimeTitle = simpleViewHolder.getViewForId(R.id.tvPlanTimeTitle);
        mTvShowPlanSendTime = simpleViewHolder.getViewForId(R.id.tv_show_time);
        mTvNetType = simpleViewHolder.getViewForId(R.id.tv_net_type);
        mTvProcess = simpleViewHolder.getViewForId(R.id.tv_process);
        tvPlanArriveTitle = simpleViewHolder.getViewForId(R.id.tvPlanArriveTitle);
        mTvShowPlanArriveTime = simpleViewHolder.getViewForId(R.id.tv_plan_arrive_time);
        mTvShowPlanArriveTime.setTypeface(null, Typeface.NORMAL);
        mTvHighDetail = simpleViewHolder.getViewForId(R.id.tv_high_detail);
        mTvCheckVehicle = simpleViewHolder.getViewForId(R.id.tv_check_vehicle);
        mTvVehicleTitle = simpleViewHolder.getViewForId(R.id.tv_vehicle_title);
        mTvNextDay = simpleViewHolder.getViewForId(R.id.tv_next_day);
        llAddress = simpleViewHolder.getViewForId(R.id.ll_address);
        tvAddressTitle = simpleViewHolder.getViewForId(R.id.tv_address_title);
        tvNotZoneAddr = simpleViewHolder.getViewForId(R.id.tvNotZoneAddr);
        tvNotZoneAddr.setTypeface(null, Typeface.NORMAL);
        ivCheck = simpleViewHolder.getViewForId(R.id.iv_check);
    }

    /**
     * Common fields are filled first and the mode branches overwrite them later, so the order of
     * steps matters. A planned arrive time of zero or less shows the empty placeholder. In
     * create-task mode the arrive field is later replaced by the require ID.
     */
    private void initData(SimpleViewHolder simpleViewHolder, final int position) {
        final OmcsLoadBatchBean loadTaskBean = mLists.get(position);
        showChineseCN(loadTaskBean.getChinaPlateSerial());
        showCapacity(loadTaskBean.getCapacityLoad());
        showVirtualVehicle(loadTaskBean.getVehicleType());
        if (loadTaskBean.getPlanArriveTm() <= 0) {
            mTvShowPlanArriveTime.setText(context.getString(R.string.vehicle_data_empty));
        } else {
            mTvShowPlanArriveTime.setText(
                    DateUtil.getTime(loadTaskBean.getPlanArriveTm(), DateUtil.getDateFormat7()));
        }
        //item布局自适应高度
        simpleViewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        showDest(loadTaskBean.getDestDeptCode());
        showEstimateCount(loadTaskBean.getExceptedLoadCount());
        // The label is hidden by default. Only the non-create-task path with a positive send time
        // can show it again.
        mTvNextDay.setVisibility(View.GONE);
        if (loadTaskBean.getPlanSendTm() <= 0) {
            mTvShowPlanSendTime.setText(context.getString(R.string.vehicle_data_empty));
        } else {
            // A planned collection order shows the send time in format 5 with the task-time title.
            // The next-day label stays hidden on this path.
            if (isCreateTask) {//计划集货单
                mTvShowPlanSendTime.setText(
                        DateUtil.getTime(loadTaskBean.getPlanSendTm(), DateUtil.getDateFormat5()));
                tvPlanTimeTitle.setText(context.getString(R.string.weighting_vehicle_task_time));
            } else {
                mTvShowPlanSendTime.setText(
                        DateUtil.getTime(loadTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
                // Example: a send time yesterday shows the yesterday label. A time today, or one
                // where isBeforeLast holds, hides it. Any other time, such as tomorrow, shows the
                // next-day label.
                if (DateUtil.isYesterDay(loadTaskBean.getPlanSendTm())) {
                    mTvNextDay.setVisibility(View.VISIBLE);
                    mTvNextDay.setText(
                            context.getString(R.string.vehicle_task_list_yesterday));
                } else if (isToday(loadTaskBean.getPlanSendTm())
                        || DateUtil.isBeforeLast(loadTaskBean.getPlanSendTm())) {
                    mTvNextDay.setVisibility(View.GONE);
                } else {
                    mTvNextDay.setVisibility(View.VISIBLE);
                    mTvNextDay.setText(context.getString(R.string.vehicle_task_list_next_day));
                }
            }
        }
        // A non-blank require ID selects the big-net label with the car-number title. A blank one
        // selects the high-net label with the line-code title.
        if (StringUtil.isNotBlank(loadTaskBean.getRequireId())) {
            mTvNetType.setText(context.getString(R.string.handover_omcs_big_net));
            mTvVehicleTitle.setText(context.getString(R.string.scan_car_number));
        } else {
            mTvNetType.setText(context.getString(R.string.handover_omcs_high_net));
            mTvVehicleTitle.setText(context.getString(R.string.vehicle_load_act_line_code));
        }
        // Status "1" also sends a click down the ITEM route in initListenner.
        if ("1".equals(loadTaskBean.getTaskStatus())) {// 处理中
            mTvProcess.setVisibility(View.VISIBLE);
            mTvProcess.setText(context.getString(R.string.handover_omcs_processing));
        } else {
            mTvProcess.setVisibility(View.GONE);
        }

        // The address row is hidden first. Only the create-task branch, car-pool mode with a
        // non-zone address, or advance-operate mode shows it again.
        llAddress.setVisibility(View.GONE);
        // Create-task mode reuses the count, arrive-time and address slots. They show the line
        // code, the require ID as a task ID, and the creating employee.
        if (isCreateTask) {
            tvCountTitle.setText(context.getString(R.string.advance_container_line_code));
            mTvEstimateCount.setText(loadTaskBean.getLineCode());

            tvPlanArriveTitle.setText(context.getString(R.string.weighting_vehicle_task_id));
            mTvShowPlanArriveTime.setText(loadTaskBean.getRequireId());

            llAddress.setVisibility(View.VISIBLE);
            tvAddressTitle.setText(context.getString(R.string.handover_task_list_create_emp));
            tvNotZoneAddr.setText(loadTaskBean.getRequireCreateEmp());
        } else {
            // In car-pool mode the address row shows only when a non-zone address exists.
            if (isCarPool) {
                if (TextUtils.isEmpty(loadTaskBean.getNotZoneAddr())) {
                    llAddress.setVisibility(View.GONE);
                } else {
                    llAddress.setVisibility(View.VISIBLE);
                    tvNotZoneAddr.setText(loadTaskBean.getNotZoneAddr());
                }
            }
            // Default titles are set on every bind in this branch, so a recycled row never keeps
            // create-task titles.
            tvPlanTimeTitle.setText(context.getString(R.string.handover_task_list_plan_send_time));
            tvCountTitle.setText(context.getString(R.string.handover_task_list_estimate_count_title));
            tvPlanArriveTitle.setText(context.getString(R.string.handover_task_list_plan_arrive_time));
            tvAddressTitle.setText(context.getString(R.string.handover_task_list_address));
        }

        // The button is enabled unless the vehicle-check value equals "1". Whether it shows is
        // decided on the next line and may be overridden in advance-operate mode.
        HandoverUtils.setCheckVehicleEnable(mTvCheckVehicle, !TextUtils.equals("1", loadTaskBean.getVehicleCheck()));
        // 有车牌且有需求单号时才展示核对车辆的按钮
        setShowVehicleCheck(StringUtil.isNotBlank(loadTaskBean.getChinaPlateSerial()) && StringUtil.isNotBlank(loadTaskBean.getRequireId()));
        // This runs after showChineseCN at the top of the method, so a virtual vehicle's plate is
        // replaced by the empty placeholder.
        processVirtualVehicle(loadTaskBean.getVehicleType());
        // Advance-operate mode overrides the earlier choices. It hides the detail link, check
        // button and net type, and decides the address row only from the non-zone address.
        if (mIsAdvanceOperate) {
            mTvHighDetail.setVisibility(View.GONE);
            setShowVehicleCheck(false);
            mTvNetType.setVisibility(View.GONE);
            if (TextUtils.isEmpty(loadTaskBean.getNotZoneAddr())) {
                llAddress.setVisibility(View.GONE);
            } else {
                llAddress.setVisibility(View.VISIBLE);
                tvNotZoneAddr.setText(loadTaskBean.getNotZoneAddr());
            }
        }

        // The check icon appears only in car-pool mode. It is checked when this bean is the same
        // object as currentCheck.
        ivCheck.setVisibility(isCarPool ? View.VISIBLE : View.GONE);
        boolean isCheck = currentCheck == loadTaskBean;
        ivCheck.setImageDrawable(isCheck ? ContextCompat.getDrawable(context, R.drawable.ic_car_pool_checked) : ContextCompat.getDrawable(context, R.drawable.ic_car_pool_unchecked));

        // Listeners are set again on every bind, so they capture this row's bean and position.
        initListenner(simpleViewHolder, loadTaskBean, position);
    }

    /**
     * Item clicks do nothing at all while itemClickListener is null, even in car-pool mode. In
     * car-pool mode a click records the selection, refreshes every row so the old check clears,
     * notifies the check listener and stops. Otherwise the ITEM route is tried first, then the
     * VIRTUAL route. Example: status "0", switch off, not advance-operate and a non-virtual type
     * gives no callback.
     */
    private void initListenner(SimpleViewHolder simpleViewHolder, final OmcsLoadBatchBean loadTaskBean, final int position) {
        simpleViewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {

                if (isCarPool) {
                    currentCheck = loadTaskBean;
                    notifySimpleDataAll();
                    if (itemCheckListener != null)
                        itemCheckListener.onItemChecked();
                    return;
                }

                if (mIsAdvanceOperate ||
                        (CheckOpenUtils.getInstance().getHkOmcsCustomizeSwitch() &&
                                CountryUtils.isHkMcTw(UserInfo.getCityCode())) ||
                        "1".equals(loadTaskBean.getTaskStatus())) {
                    itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_ITEM);
                    return;
                }
                if (verifyVirtualVehicle(loadTaskBean.getVehicleType())) {
                    itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_ITEM_VIRTUAL);
                }
            }
        });
        // The detail link always reports DETAIL when a listener is set, whatever the mode flags
        // are.
        mTvHighDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemClickListener != null) {
                    itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_DETAIL);
                }
            }
        });
        // The check-vehicle button ignores the click listeners and the mode flags and always opens
        // the check page.
        mTvCheckVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCheckVehicle(loadTaskBean);
            }
        });
    }

    /**
     * Compares year and day-of-year in the default time zone. Example: a time on Dec 31 checked on
     * Jan 1 of the next year has different years, so the result is false.
     */
    public static boolean isToday(Long millis) {
        Calendar calNow = Calendar.getInstance();
        Calendar calReq = Calendar.getInstance();
        calReq.setTimeInMillis(millis);

        if (calNow.get(Calendar.YEAR) == calReq.get(Calendar.YEAR)) {
            int diffDay = calNow.get(Calendar.DAY_OF_YEAR) - calReq.get(Calendar.DAY_OF_YEAR);
            return diffDay == 0; // 同年且同一天
        }
        return false;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, final int position) {
        initView(simpleViewHolder);
        initData(simpleViewHolder, position);
    }

    /**
     * 设置是否显示核对车辆的按钮
     */
    private void setShowVehicleCheck(boolean show) {
        if (show) {
            mTvCheckVehicle.setVisibility(View.VISIBLE);
        } else {
            mTvCheckVehicle.setVisibility(View.GONE);
        }
    }

    /**
     * 进入核对车辆页面
     *
     * @param loadTaskBean 集货任务
     */
    private void startCheckVehicle(OmcsLoadBatchBean loadTaskBean) {
        Intent intent = new Intent(context,
                VehicleCheckItemActivity.class);
        intent.putExtra("vehicle_check_require_id", loadTaskBean.getRequireId());
        intent.putExtra("vehicle_plate_no", loadTaskBean.getChinaPlateSerial());
        intent.putExtra("vehicle_manager_model", String.valueOf(loadTaskBean.getManagerModel()));
        intent.putExtra("vehicle_check_origin", "task_list");
        context.startActivity(intent);
    }

    /**
     * Example: "5" is shown as "5T". A blank capacity clears the text and hides the view.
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

    /**
     * Replaces the plate text with the placeholder for the virtual vehicle type.
     */
    private void processVirtualVehicle(String vehicleType) {
        if (verifyVirtualVehicle(vehicleType)) {
            showChineseCN(context.getString(R.string.vehicle_data_empty));
        }
    }

    // 车型编码 991001 表示虚拟车
    private boolean verifyVirtualVehicle(String vehicleType) {
        return StringUtil.isNotBlank(vehicleType)
                && TextUtils.equals(vehicleType, "991001");
    }

    private void showVirtualVehicle(String vehicleType) {
        if (verifyVirtualVehicle(vehicleType)) {
            mTvVehicleVirtual.setVisibility(View.VISIBLE);
        } else {
            mTvVehicleVirtual.setVisibility(View.GONE);
        }
    }

    /**
     * A blank count shows the not-known string instead.
     */
    private void showEstimateCount(String exceptedLoadCount) {
        if (StringUtil.isNotBlank(exceptedLoadCount)) {
            mTvEstimateCount.setText(exceptedLoadCount);
        } else {
            mTvEstimateCount.setText(context.getString(R.string.handover_task_list_not_known));
        }
    }

    /**
     * A blank department code shows the empty placeholder.
     */
    private void showDest(String destDeptCode) {
        if (StringUtil.isNotBlank(destDeptCode)) {
            mTvDest.setText(destDeptCode);
        } else {
            mTvDest.setText(context.getString(R.string.vehicle_data_empty));
        }
    }

    /**
     * A blank plate shows the empty placeholder. processVirtualVehicle may later overwrite it.
     */
    private void showChineseCN(String chinaPlateSerial) {
        if (StringUtil.isNotBlank(chinaPlateSerial)) {
            mTvVehiclePlate.setText(chinaPlateSerial);
        } else {
            mTvVehiclePlate.setText(context.getString(R.string.vehicle_data_empty));
        }
    }

    /**
     * Called after the car-pool selection changes. It carries no arguments, so the receiver reads
     * getCurrentCheckBean.
     */
    public interface OnItemCheckListener {

        void onItemChecked();
    }

    /**
     * type is one of the LOAD_LIST_CLICK_TYPE constants.
     */
    public interface OnLoadItemClickListener {
        void onLoadItemClick(OmcsLoadBatchBean loadTaskBean, int position, int type);
    }
}
