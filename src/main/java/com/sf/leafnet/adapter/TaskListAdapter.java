/*
 * Binds task rows for a RecyclerView in one of two layouts, chosen per row by the bean's task
 * type. For tasks of status 10 it also drives a remaining-time display from a TimerScheduler.
 * setData copies the list; with status 10 and a non-empty list it starts the scheduler and
 * registers the adapter as its callback. Each tick reaches onCountDown, which only forwards it to
 * the listener given to setCountDownListener. During binding, the scheduler's start time plus its
 * count is taken as the current time, and getSpareTime, isNeedCountDown and formatEndTime all
 * derive from that sum. Recycle rows measure against the device clock instead, in
 * getRecycleTaskDisplayTime.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.baseutils.DateUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.TaskListBean;
import com.sf.leafnet.utils.TimerScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder>
        implements TimerScheduler.OnCountDownCallbackListener {
    /**
     * Holds the adapter's own copy of the rows, so later changes to the list passed to setData or
     * the constructor do not reach it.
     */
    private List<TaskListBean> mTaskList = new ArrayList<>();

    private Context mContext;
    private OnTaskListItemClickListener mListener;
    //任务状态
    private int mTaskStatus;
    private SimpleDateFormat mSdfByDay;
    private SimpleDateFormat mSdfByHour;
    private SimpleDateFormat mSdfByMin;

    /**
     * Compared against TaskListBean.getTaskType(), which getItemViewType returns directly as the
     * view type.
     */
    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TWO = 2;
    private TimerScheduler mTimerScheduler;
    private TimerScheduler.OnCountDownCallbackListener mCountDownListener;

    private static final String TAG = "TaskListAdapter";


    /**
     * The scheduler is created before setData runs, because setData may start it straight away
     * when taskStatus is 10.
     */
    public TaskListAdapter(Context context, int taskStatus, List<TaskListBean> data) {
        mContext = context;
        mTaskStatus = taskStatus;
        mTimerScheduler = new TimerScheduler();
        setData(data);
        mSdfByDay = new SimpleDateFormat("dd");
        mSdfByHour = new SimpleDateFormat("HH");
        mSdfByMin = new SimpleDateFormat("mm");
    }

    public void setCountDownListener(TimerScheduler.OnCountDownCallbackListener l) {
        this.mCountDownListener = l;
    }

    /**
     * Empty or null input leaves the list empty and never starts the scheduler. The
     * notifyDataSetChanged call runs in every case, so the old rows are cleared from the screen.
     */
    public void setData(List<TaskListBean> data) {
        mTaskList.clear();
        if (data != null && data.size() > 0) {
            mTaskList.addAll(data);
            if (mTaskStatus == 10) {
                // 只有待处理添加倒计时
                startTimerScheduler();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Starts the scheduler, then registers this adapter to receive its ticks through onCountDown.
     */
    private void startTimerScheduler() {
        mTimerScheduler.start();
        mTimerScheduler.registerCountDownCallback(this);
    }

    public void stopTimerScheduler() {
        mTimerScheduler.stop();
        mTimerScheduler.unregisterCountDownCallback();
    }

    /**
     * Stops and unregisters the scheduler first, then releases it.
     */
    public void releaseResource() {
        stopTimerScheduler();
        mTimerScheduler.releaseResource();
    }

    public void setOnTaskListItemClickListener(OnTaskListItemClickListener l) {
        mListener = l;
    }

    /**
     * Type 2 inflates the recycle layout; every other value inflates the task layout, while
     * onBindViewHolder binds only type 1 as a task row.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view;
        if (viewType == VIEW_TYPE_TWO) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_recycle, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_task_list, null);
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return mTaskList.get(position).getTaskType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 int position) {
        // The bean is stored as the row's tag and captured for the click listener below, so a
        // click reports the bean bound at that time.
        final TaskListBean bean = mTaskList.get(position);
        holder.itemView.setTag(bean);

        if (bean.getTaskType() == VIEW_TYPE_ONE) {
            //揽件或配送任务View显示
            if (bean.getExtraData() != null) {
                // Without extra data, both arrival fields are set to empty text so a reused holder
                // does not keep the previous row's values.
                holder.tvArrivalTime.setText(DateUtil.getTime(bean.getExtraData().getEstimatedArrivalTime(), DateUtil.getDateFormat15()));
                holder.tvArrivalSchedule.setText(bean.getExtraData().getEstimatedArrivalSchedule());
            } else {
                holder.tvArrivalTime.setText("");
                holder.tvArrivalSchedule.setText("");
            }
            // Both values are read once per bind, so every time calculation for this row uses the
            // same current time: the start time plus the count.
            long needRefreshTime = mTimerScheduler.getStartTime();
            long addTime = mTimerScheduler.getCount();
            if (bean.getDeadlineTime() == 0) {
                holder.tvEndTime.setText("---");
            } else {
                holder.tvEndTime.setText(DateUtil.getTime(bean.getDeadlineTime(), DateUtil.getDateFormat15()));
            }
            // A recycled holder may carry the red or gray countdown colors, so the default color
            // and label are restored before the status-10 logic decides again.
            holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            holder.tvEndTimeLabel.setText(R.string.task_end_time);

            holder.tvTaskName.setText(bean.getTaskName());
            if (bean.getExtraData() != null) {
                holder.tvCarNo.setText(bean.getExtraData().getVehicleSerial());
            } else {
                holder.tvCarNo.setText("");
            }

            // Resets every text color because setAshView may have grayed this holder for an
            // earlier row.
            setNormalColorView(holder);
            // 待处理任务显示剩余时间倒计时
            if (mTaskStatus == 10) {
                // For status 10, this overwrites the absolute deadline set above with
                // formatEndTime's output, which switches to minutes in the last hour.
                if (bean.getDeadlineTime() == 0) {
                    holder.tvEndTime.setText("---");
                } else {
                    holder.tvEndTime.setText(formatEndTime(bean.getDeadlineTime(), needRefreshTime, addTime));
                }
                //包含默认情况
                if (!isNeedCountDown(bean.getDeadlineTime(), needRefreshTime, addTime)) {
                    // Rows with no deadline or more than an hour left keep the normal color and
                    // the end-time label.
                    holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.c_333333));
                    holder.tvEndTimeLabel.setText(R.string.task_end_time);
                } else {
                    // Example: with current time T and deadline T+1,500,000 ms, the spare time is
                    // 1,500,000, so the text turns red. A deadline of T-5,000 is clamped to 0, so
                    // the row is grayed instead.
                    long spareTime = getSpareTime(bean.getDeadlineTime(), needRefreshTime, addTime);
                    if (spareTime == 0) {
                        setAshView(holder);
                    } else {
                        holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.colorFF4747));
                    }
                    holder.tvEndTimeLabel.setText(R.string.task_spare_time);
                }
            }
        } else {
            //快递柜回收View显示
            holder.tvTaskName.setText(bean.getTaskName());
            // Status 20 shows the finish time, 10 shows the remaining or overdue time, and 0 hides
            // both views. Any other status leaves the views as the holder had them.
            switch (mTaskStatus) {
                case 20:
                    holder.tvLabelTime.setText(mContext.getString(R.string.label_recycle_task_finish_time));
                    holder.tvSpareTime.setText(DateUtil.getTime(bean.getFinishTime(), DateUtil.getDateFormat5()));
                    holder.tvSpareTime.setVisibility(View.VISIBLE);
                    holder.tvLabelTime.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    holder.tvLabelTime.setText(mContext.getString(R.string.label_spare_time));
                    holder.tvSpareTime.setText(getRecycleTaskDisplayTime(holder.tvSpareTime, bean.getDeadlineTime()));
                    holder.tvSpareTime.setVisibility(View.VISIBLE);
                    holder.tvLabelTime.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    holder.tvLabelTime.setVisibility(View.GONE);
                    holder.tvSpareTime.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // When extra data is null, the waybill, box number and count views are not touched.
            if (bean.getExtraData() != null) {
                holder.tvOriginMainWaybill.setText(bean.getExtraData().getOriginalWaybillNo());
                StringBuilder builder = new StringBuilder();
                for (String waybill : bean.getExtraData().getRecyclePackNo()) {
                    // Each number longer than 23 characters keeps its first 23 and gains "...".
                    // The numbers are joined one per line.
                    if (waybill.length() > 23) {
                        waybill = waybill.substring(0, 23) + "...";
                    }
                    builder.append(waybill).append("\n");
                }
                // Drops the newline left after the last number. The length check keeps an empty
                // list from deleting at index -1.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                holder.tvRecycleBoxNo.setText(builder.toString());
                holder.tvReturnNum.setText(String.format(mContext.getString(R.string.tip_format_count),
                        bean.getExtraData().getRecyclePackCount()));
            }
        }

        // A new listener is set on each bind. It reads mListener when clicked, so a listener set
        // later still applies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Returns the text and also recolors timeTv when it is non-null. The threshold is max minus
     * 1555200000 ms: past it the row shows how far over it is in red, otherwise how much remains
     * in the default color.
     */
    public String getRecycleTaskDisplayTime(TextView timeTv, long max) {
        // 与最大限制时间1555200000做对比，超过则返回超出多少时间并显示红色字体，否则返回剩余时间
        long current = System.currentTimeMillis();
        String spareTime = null;
        // The comparison is strict, so a current time exactly at the threshold takes the remaining
        // branch with zero time left.
        if (current > max - 1555200000L) {
            if (timeTv != null)  timeTv.setTextColor(mContext.getResources().getColor(R.color.color_EE4646));
            long apartTime = current - (max - 1555200000L);
            // Example overrun: 90,000,000 ms divided by 86,400,000 gives 1 whole day. Under a day,
            // 5,400,000 ms gives 1 hour and 30 minutes.
            if (apartTime >= 24 * 60 * 60 * 1000) {
                int day = (int) (apartTime / (24 * 60 * 60 * 1000));
                spareTime = String.format(mContext.getString(R.string.tip_more_than_day), day + "");
            } else {
                int hour = (int) (apartTime / (60 * 60 * 1000));
                int min = (int) ((apartTime % (60 * 60 * 1000)) / (60 * 1000));
                spareTime = String.format(mContext.getString(R.string.tip_more_than_hour), hour + "", min + "");
            }
        } else {
            if (timeTv != null) timeTv.setTextColor(mContext.getResources().getColor(R.color.color333333));
            // Non-negative here, since the branch is reached only when current is at or before the
            // threshold. The day and hour split below matches the overrun branch.
            long apartTime = max - 1555200000L - current;
            Log.i(TAG, "getSpareTime: less than zeroTime");
            if (apartTime >= 24 * 60 * 60 * 1000) {
                int day = (int) (apartTime / (24 * 60 * 60 * 1000));
                spareTime = String.format(mContext.getString(R.string.tip_spare_day), day + "");
            } else {
                int hour = (int) (apartTime / (60 * 60 * 1000));
                int min = (int) ((apartTime % (60 * 60 * 1000)) / (60 * 1000));
                spareTime = String.format(mContext.getString(R.string.tip_spare_hour), hour + "", min + "");
            }

        }
        return spareTime;
    }

    /**
     * With one hour or less left this shows minutes. The spare time is read as a duration and
     * divided into whole minutes. For example, 1,500,000 ms gives 25 and 3,600,000 ms gives 60.
     * With more than an hour left it shows the absolute deadline.
     */
    public String formatEndTime(long end, long needRefreshTime, long addTime) {
        String time;
        // Past deadlines come back as 0 from getSpareTime, so an overdue task shows 0 minutes.
        long spareTime = getSpareTime(end, needRefreshTime, addTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(spareTime);
        // This uses the same inclusive one-hour bound as isNeedCountDown, so the minute text
        // appears exactly when onBindViewHolder switches the label and color. Integer division
        // floors, so 1,559,999 ms shows 25.
        if (spareTime <= 3600 * 1000) {
            int min = (int) (spareTime / (60 * 1000));
            calendar.get(Calendar.SECOND);
            time = String.format(mContext.getString(R.string.format_spare_time), min);
        } else {
            time = DateUtil.getTime(end, DateUtil.getDateFormat15());
        }
        return time;
    }

    /**
     * Grays all five text views of a task row whose remaining time has reached zero.
     */
    private void setAshView(ViewHolder holder) {
        holder.tvTaskName.setTextColor(mContext.getResources().getColor(R.color.color999999));
        holder.tvCarNo.setTextColor(mContext.getResources().getColor(R.color.color999999));
        holder.tvArrivalTime.setTextColor(mContext.getResources().getColor(R.color.color999999));
        holder.tvArrivalSchedule.setTextColor(mContext.getResources().getColor(R.color.color999999));
        holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.color999999));
    }

    /**
     * Restores the default colors of the same five views that setAshView grays.
     */
    private void setNormalColorView(ViewHolder holder) {
        holder.tvTaskName.setTextColor(mContext.getResources().getColor(R.color.color333333));
        holder.tvCarNo.setTextColor(mContext.getResources().getColor(R.color.color333333));
        holder.tvArrivalTime.setTextColor(mContext.getResources().getColor(R.color.color333333));
        holder.tvArrivalSchedule.setTextColor(mContext.getResources().getColor(R.color.color333333));
        holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.c_333333));
    }

    /**
     * A zero deadline means there is none, so no countdown. Otherwise the countdown applies from
     * one hour left down to zero, including deadlines already past.
     */
    private boolean isNeedCountDown(long endTime, long needRefreshTime, long addTime) {
        if (endTime == 0) {
            return false;
        }
        long spareTime = getSpareTime(endTime, needRefreshTime, addTime);
        return spareTime <= 3600 * 1000;
    }

    // 剩余时间 = 结束时间 - (定时器时间 + 时间差)
    public long getSpareTime(long end, long needRefreshTime, long addTime) {
        // Example: start time 1,000,000, count 200,000 and end 1,500,000 give 300,000. An end of
        // 1,100,000 would give -100,000, which is clamped to 0.
        long currentTime = needRefreshTime + addTime;
        long spareTime = end - currentTime;
        if (spareTime < 0) {
            spareTime = 0;
        }
        return spareTime;
    }

    /**
     * ArrayList.remove throws for a position outside the list. The range update uses the size
     * after removal, so the following rows rebind with their new positions.
     */
    public void removeItem(int position) {
        mTaskList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return mTaskList.size();
    }

    /**
     * One holder type serves both layouts. findViewById returns null for ids the inflated layout
     * lacks, so each branch of onBindViewHolder must use only the views its own layout has.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //任务标题
        public TextView tvTaskName;
        //任务状态
        public TextView tvTaskStatus;
        //任务结束时间
        public TextView tvEndTime;
        //车牌号
        public TextView tvCarNo;
        //预计到达时间
        public TextView tvArrivalTime;
        //预计到达行政区域或驿站
        public TextView tvArrivalSchedule;
        public TextView tvEndTimeLabel;
        //原运单号
        public TextView tvOriginMainWaybill;
        //回收包裹载具编号
        public TextView tvRecycleBoxNo;
        //回件数量
        public TextView tvReturnNum;
        //剩余时间
        public TextView tvSpareTime;
        public TextView tvLabelTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCarNo = (TextView) itemView.findViewById(R.id.tv_car_no);
            tvTaskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            tvTaskStatus = (TextView) itemView.findViewById(R.id.tv_task_status);
            tvEndTime = (TextView) itemView.findViewById(R.id.tv_task_end_time);
            tvArrivalTime = (TextView) itemView.findViewById(R.id.tv_plan_arrive_time);
            tvArrivalSchedule = (TextView) itemView.findViewById(R.id.tv_plan_arrive_schedule);
            tvEndTimeLabel = (TextView) itemView.findViewById(R.id.tv_task_end_time_label);
            tvOriginMainWaybill = (TextView) itemView.findViewById(R.id.tv_origin_main_waybill_no);
            tvRecycleBoxNo = (TextView) itemView.findViewById(R.id.tv_recycle_box_no);
            tvReturnNum = (TextView) itemView.findViewById(R.id.tv_return_num);
            tvSpareTime = (TextView) itemView.findViewById(R.id.tv_spare_time);
            tvLabelTime = (TextView) itemView.findViewById(R.id.tv_label_spare_time);
        }
    }

    /**
     * Called by the scheduler on each tick. It forwards the tick and does not rebind any rows
     * itself.
     */
    @Override
    public void onCountDown(long needRefreshTime, long addTime) {
        if (mCountDownListener != null) {
            mCountDownListener.onCountDown(needRefreshTime, addTime);
        }
    }

    public interface OnTimeUseUpListener {
        void onTimeUseUp(int position, int status);
    }

    public interface OnTaskListItemClickListener {
        void onItemClick(TaskListBean bean);
    }

}
