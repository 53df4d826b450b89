/*
 * Binds each OMCS load batch to a row of a task list, filling in vehicle, driver, destination,
 * count, times and status, and routes taps to a listener, to a vehicle check screen or to the
 * full-load navigation page. On each bind, onBindViewHolder calls initView to point the adapter's
 * view fields at that row's views, then calls initData to fill them through the show* helpers, so
 * the helpers write to the row being bound. Three flags set by the host (create-task, car-pool,
 * advance-operate) change the titles, the labels and which click type is reported. In car-pool
 * mode a tap on the go-load button stores the bean in currentCheck, redraws every row and notifies
 * the check listener.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.TextViewUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.view.VehicleCheckItemActivity;
import com.evrario.lib.navigation.StartFragment;

import java.util.Calendar;
import java.util.List;

public class OMCSTaskAdapter extends SimpleTypeAdapter<OmcsLoadBatchBean> {
    /**
     * Click types passed as the state argument of onLoadItemClick: a normal go-load tap, a
     * whole-row tap, and a go-load tap on a virtual vehicle.
     */
    public static final int LOAD_LIST_CLICK_TYPE_ITEM = 0;
    public static final int LOAD_LIST_CLICK_TYPE_DETAIL = 1;
    public static final int LOAD_LIST_CLICK_TYPE_ITEM_VIRTUAL = 2;
    private OnLoadItemClickListener itemClickListener;
    /**
     * These view fields are reassigned by initView on every bind, so the helper methods only reach
     * the row that is currently being bound.
     */
    private TextView mTvVehiclePlate;
    private TextView mTvVehicleVirtual;
    private TextView mTvShowPlanSendTime;
    private TextView mTvShowPlanArriveTime;
    private TextView mTvDest;
    private TextView mTvEstimateCount;
    private TextView mTvProcess;
    private TextView mTvNextDay;
    private TextView mTvCapacity;
    private TextView tvGoLoad;
    private TextView tvPlanTimeTitle;
    private TextView tvDriveType;
    private TextView mTvCheckVehicle;
    private TextView tvDestTitle;
    private TextView tvCountTitle;
    private TextView tvPlanArriveTitle;
    private LinearLayout llAddress;
    private TextView tvAddressTitle;
    private TextView tvNotZoneAddr;
    private TextView mTvLoading;

    /**
     * Mode flags set by the host; they are read on each bind, so a change takes effect only when
     * rows are bound again.
     */
    private boolean isCreateTask = false;
    private boolean isCarPool = false;
    private boolean mIsAdvanceOperate = false;

    private OnItemCheckListener itemCheckListener;
    /**
     * Bean whose go-load button was last tapped in car-pool mode; it stays null until such a tap
     * and is read back through getCurrentCheckBean.
     */
    private OmcsLoadBatchBean currentCheck;

    public OMCSTaskAdapter(Context context, List<OmcsLoadBatchBean> data) {
        super(context, data);
    }

    public void setOnItemClickListener(OnLoadItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setIsAdvanceOperate(boolean isAdvanceOperate) {
        this.mIsAdvanceOperate = isAdvanceOperate;
    }

    public void setCreateTask(boolean createTask) {
        this.isCreateTask = createTask;
    }

    public void setCarPool(boolean carPool) {
        this.isCarPool = carPool;
    }

    public OmcsLoadBatchBean getCurrentCheckBean() {
        return currentCheck;
    }

    public void setItemCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    @Override
    public int layoutId() {
        return R.layout.item_omcs_task;
    }

    /**
     * Looks up this row's views and resets their typefaces on every bind, so each row starts from
     * the same style whatever it showed before.
     */
    private void initView(SimpleViewHolder holder) {
        mTvVehiclePlate = (TextView) holder.getViewForId(R.id.tvVehiclePlateEx);
        // Copied into a final local so the delayed Runnable styles this row's view even if a later
        // bind reassigns the field before the Runnable runs.
        final TextView plateView = mTvVehiclePlate;
        // The plate is made bold only after a 100 ms delay posted to the view, while the other
        // texts are set to normal at once.
        mTvVehiclePlate.postDelayed(new Runnable() {
            @Override
            public void run() {
                plateView.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        mTvCapacity = (TextView) holder.getViewForId(R.id.tvCapacity);
        mTvCapacity.setTypeface(null, Typeface.NORMAL);
        mTvVehicleVirtual = (TextView) holder.getViewForId(R.id.tvVehicleType);
        mTvNextDay = (TextView) holder.getViewForId(R.id.tvDayTag);
        mTvShowPlanSendTime = (TextView) holder.getViewForId(R.id.tvSendTime);
        final TextView sendTimeView = mTvShowPlanSendTime;
        mTvShowPlanSendTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendTimeView.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvPlanTimeTitle = (TextView) holder.getViewForId(R.id.tvPlanTimeTitle);
        tvDriveType = (TextView) holder.getViewForId(R.id.tvDriveType);
        tvDestTitle = (TextView) holder.getViewForId(R.id.tvDestTitle);
        mTvDest = (TextView) holder.getViewForId(R.id.tvTaskDest);
        mTvDest.setTypeface(null, Typeface.NORMAL);
        tvCountTitle = (TextView) holder.getViewForId(R.id.tvCountTitle);
        mTvEstimateCount = (TextView) holder.getViewForId(R.id.tvEstimateCount);
        mTvEstimateCount.setTypeface(null, Typeface.NORMAL);
        tvPlanArriveTitle = (TextView) holder.getViewForId(R.id.tvPlanArriveTitle);
        mTvShowPlanArriveTime = (TextView) holder.getViewForId(R.id.tv_plan_arrive_time);
        mTvShowPlanArriveTime.setTypeface(null, Typeface.NORMAL);
        llAddress = (LinearLayout) holder.getViewForId(R.id.ll_address);
        tvAddressTitle = (TextView) holder.getViewForId(R.id.tv_address_title);
        tvNotZoneAddr = (TextView) holder.getViewForId(R.id.tvNotZoneAddr);
        tvNotZoneAddr.setTypeface(null, Typeface.NORMAL);
        mTvProcess = (TextView) holder.getViewForId(R.id.tv_process);
        tvGoLoad = (TextView) holder.getViewForId(R.id.tvGoLoad);
        mTvCheckVehicle = (TextView) holder.getViewForId(R.id.tvCheckVehicle);
        mTvLoading = (TextView) holder.getViewForId(R.id.tv_loading);
        // The full-load button is shown only when the cache's getShowFullLoading flag is false.
        if (!OMCSVehicleTaskCache.getShowFullLoading()){
            mTvLoading.setVisibility(View.VISIBLE);
        }else {
            mTvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the row for mLists at position; it must run after initView, because every helper
     * writes to the fields that initView has just set.
     */
    private void initData(SimpleViewHolder holder, int position) {
        OmcsLoadBatchBean loadTaskBean = mLists.get(position);
        // 设置车牌号
        showChineseCN(loadTaskBean.getChinaPlateSerial());

        // 吨位
        showCapacity(loadTaskBean.getCapacityLoad());

        // 车辆标签
        showVehicleTag(loadTaskBean);
        // A planned arrival time of zero or less counts as missing and shows the empty
        // placeholder; in create-task mode, showTaskDetail later overwrites this view with the
        // require id.
        if(loadTaskBean.getPlanArriveTm() <= 0){
            mTvShowPlanArriveTime.setText(context.getString(R.string.vehicle_data_empty));
        }else {
            mTvShowPlanArriveTime.setText(DateUtil.getTime(loadTaskBean.getPlanArriveTm(), DateUtil.getDateFormat7()));
        }
        // Forces a wrap-content height on each bind, so the row grows or shrinks with the blocks
        // that are shown or hidden below.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 司机信息
        showDriveType(loadTaskBean.getCvyName());
        // 到达地
        showDest(loadTaskBean.getLineZoneInfo());
        // 预估件数
        showEstimateCount(loadTaskBean.getExceptedLoadCount());
        // 计划发车时间
        showSendTime(loadTaskBean);
        // 任务状态
        showTaskStatus(loadTaskBean);
        // 任务详情
        showTaskDetail(loadTaskBean);
        //查验车辆图标
        HandoverUtils.setCheckVehicleTag(mTvCheckVehicle, !TextUtils.equals("1", loadTaskBean.getVehicleCheck()));
        //车辆查验
        setShowVehicleCheck(StringUtil.isNotBlank(loadTaskBean.getChinaPlateSerial()) && StringUtil.isNotBlank(loadTaskBean.getRequireId()));
        // 是否默认虚拟车
        processVirtualVehicle(loadTaskBean.getVehicleType());
        // Advance-operate mode runs after the regular helpers so that it overrides them: the check
        // button is hidden, and the address block follows the not-zone address, even where
        // showTaskDetail hid it or filled it with the creator.
        if (mIsAdvanceOperate) {
            setShowVehicleCheck(false);
            if (TextUtils.isEmpty(loadTaskBean.getNotZoneAddr())) {
                llAddress.setVisibility(View.GONE);
            } else {
                llAddress.setVisibility(View.VISIBLE);
                tvNotZoneAddr.setText(loadTaskBean.getNotZoneAddr());
            }
        }

        // Listeners are attached again on every bind so that they capture this row's bean and
        // position.
        initListener(holder, loadTaskBean, position);

        //按钮设置
        mTvLoading.setOnClickListener(view -> {
            // Opens the full-load page and passes the require id under the carNo key.
            Bundle bundle = new  Bundle();
            bundle.putString("carNo", loadTaskBean.getRequireId());
            StartFragment.INSTANCE.safeNavigatePageForRes(context,bundle,R.navigation.fullloadnavigation,R.id.full_load);
        });
    }

    /**
     * Day tag logic: yesterday shows the yesterday tag, and today or isBeforeLast hides it. Any
     * other time, including future days, shows the next-day tag. In create-task mode the title
     * carries the date instead, and the tag is hidden.
     */
    private void showSendTime(OmcsLoadBatchBean loadTaskBean) {
        // Hidden first so that every branch starts from a known state; the empty-time branch and
        // the create-task branch leave it hidden.
        mTvNextDay.setVisibility(View.GONE);
        if(loadTaskBean.getPlanSendTm() <= 0){
            mTvShowPlanSendTime.setText(context.getString(R.string.vehicle_data_empty));
        }else if (isCreateTask) {
            mTvShowPlanSendTime.setText(DateUtil.getTime(loadTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
            // In create-task mode the title becomes the task-time label followed by the send date
            // in parentheses, formatted with date format 2.
            String timeTitle = String.format("%s(%s)", context.getString(R.string.weighting_vehicle_task_time),
                    DateUtil.getTime(loadTaskBean.getPlanSendTm(), DateUtil.getDateFormat2()));
            tvPlanTimeTitle.setText(timeTitle);
        } else {
            mTvShowPlanSendTime.setText(DateUtil.getTime(loadTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
            if (DateUtil.isYesterDay(loadTaskBean.getPlanSendTm())) {
                mTvNextDay.setVisibility(View.VISIBLE);
                mTvNextDay.setText(context.getString(R.string.vehicle_task_list_yesterday));
            } else if (isToday(loadTaskBean.getPlanSendTm()) || DateUtil.isBeforeLast(loadTaskBean.getPlanSendTm())) {
                mTvNextDay.setVisibility(View.GONE);
            } else {
                mTvNextDay.setVisibility(View.VISIBLE);
                mTvNextDay.setText(context.getString(R.string.vehicle_task_list_next_day));
            }
        }
    }

    /**
     * Maps the status string: "2" and "1" each get their own label, background and text color, and
     * any other value, null included, falls into the waiting style.
     */
    private void showTaskStatus(OmcsLoadBatchBean loadTaskBean) {
        // Hidden first; only the processing status, create-task mode, a virtual vehicle or
        // advance-operate mode make it visible again.
        tvGoLoad.setVisibility(View.GONE);
        if ("2".equals(loadTaskBean.getTaskStatus())) {
            mTvProcess.setText(context.getString(R.string.handover_omcs_tag_over));
            mTvProcess.setBackground(context.getDrawable(R.drawable.bg_light_gray_corner_10));
            mTvProcess.setTextColor(UiUtils.getColor(R.color.color_1DAC41));
        } else if ("1".equals(loadTaskBean.getTaskStatus())) {
            mTvProcess.setText(context.getString(R.string.handover_omcs_processing));
            mTvProcess.setBackground(context.getDrawable(R.drawable.bg_light_blue_corner_10));
            mTvProcess.setTextColor(UiUtils.getColor(R.color.color_2288FF));
            // 处理中出现跳转按钮
            tvGoLoad.setVisibility(View.VISIBLE);
        } else {
            mTvProcess.setBackground(context.getDrawable(R.drawable.bg_light_orange_corner_10));
            mTvProcess.setText(context.getString(R.string.omcs_task_waiting));
            mTvProcess.setTextColor(UiUtils.getColor(R.color.colorFF8B16));
        }
        // Only advance-operate mode sets the button text; the other cases keep whatever text the
        // view already has.
        if (isCreateTask || verifyVirtualVehicle(loadTaskBean.getVehicleType()) || mIsAdvanceOperate) {
            tvGoLoad.setVisibility(View.VISIBLE);
            if (mIsAdvanceOperate) {
                tvGoLoad.setText(context.getString(R.string.omcs_task_go_aload));
            }
        }
    }

    /**
     * Sets the titles of the count, arrive-time and address blocks. In create-task mode the count
     * slot shows the line code, the arrive slot shows the require id and the address slot shows
     * the creating employee, replacing what initData wrote earlier. Otherwise the default titles
     * are restored, and the address block appears only in car-pool mode with a non-empty not-zone
     * address.
     */
    private void showTaskDetail(OmcsLoadBatchBean loadTaskBean) {
        // Hidden first so that only the branches below can show it.
        llAddress.setVisibility(View.GONE);
        if (isCreateTask){
            tvCountTitle.setText(context.getString(R.string.change_vehicle_act_line_number));
            mTvEstimateCount.setText(loadTaskBean.getLineCode());

            tvPlanArriveTitle.setText(context.getString(R.string.weighting_vehicle_task_id));
            mTvShowPlanArriveTime.setText(loadTaskBean.getRequireId());

            llAddress.setVisibility(View.VISIBLE);
            tvAddressTitle.setText(context.getString(R.string.handover_task_list_create_emp));
            tvNotZoneAddr.setText(loadTaskBean.getRequireCreateEmp());
        } else {
            if (isCarPool) {
                if (TextUtils.isEmpty(loadTaskBean.getNotZoneAddr())) {
                    llAddress.setVisibility(View.GONE);
                } else {
                    llAddress.setVisibility(View.VISIBLE);
                    tvNotZoneAddr.setText(loadTaskBean.getNotZoneAddr());
                }
            }
            tvPlanTimeTitle.setText(context.getString(R.string.handover_task_list_plan_send_time));
            tvCountTitle.setText(context.getString(R.string.handover_task_list_estimate_count_title));
            tvPlanArriveTitle.setText(context.getString(R.string.handover_task_list_plan_arrive_time));
            tvAddressTitle.setText(context.getString(R.string.handover_task_list_address));
        }
    }

    private void initListener(SimpleViewHolder holder, OmcsLoadBatchBean loadTaskBean, int position) {
        // A row tap reports the detail click type and does nothing when no item click listener is
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_DETAIL);
                }
            }
        });
        mTvCheckVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheckVehicle(loadTaskBean);
            }
        });
        // Nothing happens unless an item click listener is set, even in car-pool mode, where that
        // listener is not called.
        tvGoLoad.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != itemClickListener) {
                    // Car-pool mode only marks the selection: it stores the bean, redraws every
                    // row so that they can reflect the choice, notifies the check listener and
                    // returns without an item click.
                    if (isCarPool) {
                        currentCheck = loadTaskBean;
                        notifySimpleDataAll();
                        if (null != itemCheckListener) {
                            itemCheckListener.onItemChecked();
                        }
                        return;
                    }
                    // && binds tighter than ||, so this reads: advance-operate mode, or the
                    // customize switch on together with a city code that passes isHkMcTw, or
                    // status "1". Those cases report the item click type. Otherwise only a virtual
                    // vehicle reports the virtual type, and any other tap does nothing.
                    if (mIsAdvanceOperate || CheckOpenUtils.getInstance().getHkOmcsCustomizeSwitch() && CountryUtils.isHkMcTw(UserInfo.getCityCode()) || "1".equals(loadTaskBean.getTaskStatus())) {
                        itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_ITEM);
                    } else {
                        if (verifyVirtualVehicle(loadTaskBean.getVehicleType())) {
                            itemClickListener.onLoadItemClick(loadTaskBean, position, LOAD_LIST_CLICK_TYPE_ITEM_VIRTUAL);
                        }
                    }
                }
            }
        });
    }

    private void setShowVehicleCheck(boolean show) {
        if (show) {
            mTvCheckVehicle.setVisibility(View.VISIBLE);
        } else {
            mTvCheckVehicle.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the vehicle check screen with the require id, the plate, the manager model as a
     * string and a fixed origin of task_list.
     */
    private void startCheckVehicle(OmcsLoadBatchBean loadTaskBean) {
        Intent i = new Intent(context, VehicleCheckItemActivity.class);
        i.putExtra("vehicle_check_require_id", loadTaskBean.getRequireId());
        i.putExtra("vehicle_plate_no", loadTaskBean.getChinaPlateSerial());
        i.putExtra("vehicle_manager_model", String.valueOf(loadTaskBean.getManagerModel()));
        i.putExtra("vehicle_check_origin", "task_list");
        context.startActivity(i);
    }


    /**
     * A non-blank capacity is shown with a T suffix, so 5 becomes 5T; a blank value clears the
     * text and hides the view.
     */
    private void showCapacity(String capacityLoad) {
        if (StringUtil.isNotBlank(capacityLoad)) {
            String tonStr = capacityLoad + "T";
            mTvCapacity.setText(tonStr);
            mTvCapacity.setVisibility(View.VISIBLE);
        } else {
            mTvCapacity.setText("");
            mTvCapacity.setVisibility(View.GONE);
        }
    }

    /**
     * Called after showChineseCN in initData, so a virtual vehicle's plate text is replaced by the
     * empty placeholder.
     */
    private void processVirtualVehicle(String vehicleType) {
        if (verifyVirtualVehicle(vehicleType)) {
            showChineseCN(context.getString(R.string.vehicle_data_empty));
        }
    }

    /**
     * True only for the exact type code 991001; null and blank values give false.
     */
    private boolean verifyVirtualVehicle(String vehicleType) {
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001");
    }

    /**
     * Create-task mode and virtual vehicles share the virtual label; otherwise manager model 0
     * gets the self label and any other value gets the epiboly label.
     */
    private void showVehicleTag(OmcsLoadBatchBean loadTaskBean) {
        if (isCreateTask || verifyVirtualVehicle(loadTaskBean.getVehicleType())) {
            mTvVehicleVirtual.setText(UiUtils.getString(R.string.new_vehicle_virtual));
        } else if (loadTaskBean.getManagerModel() == 0) {
            mTvVehicleVirtual.setText(UiUtils.getString(R.string.omcs_task_manager_model_self));
        } else {
            mTvVehicleVirtual.setText(UiUtils.getString(R.string.omcs_task_manager_model_epiboly));
        }
    }

    /**
     * A blank or null count falls back to the not-known text.
     */
    private void showEstimateCount(String exceptedLoadCount) {
        if (StringUtil.isNotBlank(exceptedLoadCount)) {
            mTvEstimateCount.setText(exceptedLoadCount);
        } else {
            mTvEstimateCount.setText(context.getString(R.string.handover_task_list_not_known));
        }
    }

    /**
     * Turns a comma-separated zone list into an arrow path, so "A,B,C" becomes "A > B > C"; an
     * empty or null list shows the placeholder.
     */
    private void showDest(String lineZoneInfo) {
        if(TextUtils.isEmpty(lineZoneInfo)){
            mTvDest.setText(context.getString(R.string.vehicle_data_empty));
            return;
        }
        String[] destStr = lineZoneInfo.split(",");
        StringBuilder destCollect = new StringBuilder();
        // The separator is appended after every part except the last, so the path has no trailing
        // arrow.
        for (int i = 0; i < destStr.length; i++) {
            destCollect.append(destStr[i]);
            if (i != destStr.length - 1) {
                destCollect.append(" > ");
            }
        }
        // Only the first occurrence of the user's org code is coloured red. With org "B" in "A > B
        // > C", startIndex is 4 and lastIndex is 5. A match that ends at the very end, such as org
        // "C" (lastIndex 9 == length 9), is coloured too; a missing one is left uncoloured.
        int startIndex = destCollect.indexOf(UserInfo.getOrgCode());
        int lastIndex = startIndex + UserInfo.getOrgCode().length();
        if (startIndex == -1 || lastIndex > destCollect.length()) {
            mTvDest.setText(destCollect.toString());
        } else {
            mTvDest.setText(TextViewUtils.modifyTextColor(destCollect.toString(), startIndex, lastIndex, Color.RED));
        }
    }

    /**
     * A blank or null plate shows the empty placeholder.
     */
    private void showChineseCN(String chinaPlateSerial) {
        if (StringUtil.isNotBlank(chinaPlateSerial)) {
            mTvVehiclePlate.setText(chinaPlateSerial);
        } else {
            mTvVehiclePlate.setText(context.getString(R.string.vehicle_data_empty));
        }
    }

    /**
     * A blank or null driver name shows the empty placeholder.
     */
    private void showDriveType(String cvyName) {
        if (StringUtil.isNotBlank(cvyName)) {
            tvDriveType.setText(cvyName);
        } else {
            tvDriveType.setText(context.getString(R.string.vehicle_data_empty));
        }
    }

    // 判断是否为今天
    public static boolean isToday(Long millis) {
        // Compares the calendar year and the day of year of millis with the current time, both
        // taken in the default time zone.
        Calendar today = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);
        // The year is checked first because the day of year alone would also match the same date
        // in another year, such as day 5 of last year.
        final int diffYear = now.get(Calendar.YEAR) - today.get(Calendar.YEAR);
        if (diffYear == 0) {
            int diffDay = today.get(Calendar.DAY_OF_YEAR)
                    - now.get(Calendar.DAY_OF_YEAR);
            if (diffDay != 0) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * initView must run before initData, since initData writes through the view fields that
     * initView sets.
     */
    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        initView(holder);
        initData(holder, position);
    }

    /**
     * Receives the bean, its adapter position and one of the LOAD_LIST_CLICK_TYPE_* values.
     */
    public interface OnLoadItemClickListener {
        void onLoadItemClick(OmcsLoadBatchBean bean, int position, int state);
    }

    /**
     * Called after a car-pool selection has been stored; the choice is read with
     * getCurrentCheckBean.
     */
    public interface OnItemCheckListener {
        void onItemChecked();
    }
}
