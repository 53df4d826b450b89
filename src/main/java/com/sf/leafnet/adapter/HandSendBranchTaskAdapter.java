/*
 * Binds branch dispatch task rows for a sortable list. Each bind reads the task at the position,
 * fills the plate, car type, arrival and leave times, requirement label and route, then sets the
 * status label and the text colors. The status code drives the display: "3" grays the row and
 * leaves the route plain, "4" also shows the previous arrival time struck through, and "2" to "5"
 * each get a colored label. The click and long-click handlers store the tapped holder in
 * mViewHolder before passing its position to the listeners, so a later showProcessType call can
 * tint that row and clear the row tinted before it.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.leafnet.bean.HandSendBranchTask;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.HandSendUtil;

import java.util.List;

public class HandSendBranchTaskAdapter extends SimpleTypeSortAdapter<HandSendBranchTask> {
    /**
     * 手持发车任务类别-下发发车任务
     */
    public static int TYPE_HANDSEND_TASK_ORIGIN = 0;
    /**
     * 手持发车任务类别-晚点发车任务
     */
    public static int TYPE_HANDSEND_TASK_LATE = 1;
    /**
     * 手持发车任务类别-手动添加发车任务
     */
    public static int TYPE_HANDSEND_TASK_ADD = 2;
    /**
     * Holds one of the TYPE_HANDSEND_TASK_* values; within this adapter it is only stored by
     * setHandsendType and returned by getHandsendType.
     */
    private int handsendType = TYPE_HANDSEND_TASK_ORIGIN;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Row currently tinted by showProcessType; reductionItemViewVisibility turns it back to white
     * before another row takes its place.
     */
    private SimpleTypeAdapter.SimpleViewHolder mPreviousViewHolder = null;
    /**
     * Holder of the row most recently clicked or long-clicked, set in the handlers below;
     * showProcessType promotes it to mPreviousViewHolder.
     */
    private SimpleTypeAdapter.SimpleViewHolder mViewHolder;

    public HandSendBranchTaskAdapter(Context context, List<HandSendBranchTask> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        // When the position is beyond the list, or the list is null, the row is bound from this
        // blank task instead of indexing past the end.
        HandSendBranchTask task = new HandSendBranchTask();
        if(null != mLists && mLists.size() > position) {
            task = mLists.get(position);
        }
        // Final copy so the anonymous listeners can reach the holder they were attached to.
        final SimpleTypeAdapter.SimpleViewHolder finalHolder = holder;
        holder.getViewForId(R.id.task_item_layout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Position is read when the click happens, not at bind time, so it matches the
                // holder's current layout place.
                int position = finalHolder.getLayoutPosition();
                mViewHolder = finalHolder;
                mOnItemLongClickListener.onItemLongClick(finalHolder.itemView,position);
                // Returning false leaves the long click unconsumed by this listener.
                return false;
            }
        });
        holder.getViewForId(R.id.task_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = finalHolder.getLayoutPosition();
                mViewHolder = finalHolder;
                mOnItemClickListener.onItemClick(finalHolder.itemView,position);
            }
        });

        TextView tvPlateNo = (TextView) holder.getViewForId(R.id.tv_plate_no);
        // Both sizes come from getDimensionPixelSize, which already returns pixels, so
        // COMPLEX_UNIT_PX applies them without further scaling; a real plate uses the x18 size and
        // the "no car" text the smaller x15.
        if (StringUtil.isNotBlank(task.getVehicleNumber())){
            tvPlateNo.setText(task.getVehicleNumber());
            tvPlateNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x18));
        }else{
            tvPlateNo.setText(context.getString(R.string.handsend_branch_task_no_car));
            tvPlateNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x15));
        }

        ((TextView) holder.getViewForId(R.id.tv_plate_no)).setText(StringUtil.isNotBlank(task.getVehicleNumber()) ?
                task.getVehicleNumber() : context.getString(R.string.handsend_branch_task_no_car));
        String carTypeText = task.getCarType();
        TextView tvCarType = (TextView) holder.getViewForId(R.id.tv_carType);
        if(StringUtil.isNotBlank(carTypeText)){
            tvCarType.setVisibility(View.VISIBLE);
            // The tonnage unit string is appended to the car type, and the view is hidden when
            // there is no car type.
            tvCarType.setText(carTypeText + context.getString(R.string.hand_send_task_tonnage_unit));
        }else{
            tvCarType.setVisibility(View.GONE);
        }
        ((TextView) holder.getViewForId(R.id.tv_arrive_time)).setText(HandSendUtil.formatWithHhMm(task.getLatestArrivalTime()));
        TextView tvOldArriveTime = (TextView) holder.getViewForId(R.id.tv_arrive_time_old);
        // Forces the normal style each bind, since the view may be reused from another row.
        tvOldArriveTime.setTypeface(null, Typeface.NORMAL);
        // Only a modified task (status "4") that has a previous arrival time shows it, with the
        // strike-through flag OR-ed into the existing paint flags; every other case hides the
        // view.
        if(TextUtils.equals(task.getStatus(), "4") && StringUtil.isNotBlank(task.getOldLatestArrivalTime())){
            tvOldArriveTime.setText(HandSendUtil.formatWithHhMm(task.getOldLatestArrivalTime()));
            tvOldArriveTime.setPaintFlags(tvOldArriveTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldArriveTime.setVisibility(View.VISIBLE);
        }else{
            tvOldArriveTime.setVisibility(View.GONE);
        }
        ((TextView) holder.getViewForId(R.id.tv_leave_time)).setText(HandSendUtil.formatWithHhMm(task.getStartTime()));

        // Maps the business type code to a label; see getRequirementDescription.
        String requirementDesc = getRequirementDescription(task);
        if(TextUtils.isEmpty(requirementDesc)){
            holder.getViewForId(R.id.tv_requirement_type).setVisibility(View.GONE);
        }else {
            ((TextView) holder.getViewForId(R.id.tv_requirement_type)).setText(requirementDesc);
        }

        if (task.getVehicleLine() != null) {
            // Cancelled tasks (status "3") show the route without highlighting, matching their
            // grayed colors.
            if(!TextUtils.equals(task.getStatus(), "3")){
                // 高亮线路中最后一个箭头之后的部分
                int index = task.getVehicleLine().lastIndexOf(Integer.parseInt("2192", 16));
                int length = task.getVehicleLine().length();
                // The span needs at least one character after the separator: with a route of
                // length 7 and the separator at index 4, indices 5 and 6 are colored; a separator
                // at index 6 leaves the text plain.
                if(index > -1 && index + 1 < length){
                    SpannableString spannableString = new SpannableString(task.getVehicleLine());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.manual_task_count));
                    spannableString.setSpan(foregroundColorSpan, index+ 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getViewForId(R.id.tv_line)).setText(spannableString);
                }else{
                    ((TextView) holder.getViewForId(R.id.tv_line)).setText(task.getVehicleLine());
                }
            }else{
                ((TextView) holder.getViewForId(R.id.tv_line)).setText(task.getVehicleLine());
            }
        }else{
            ((TextView) holder.getViewForId(R.id.tv_line)).setText("");
        }
        // Sets the status label first, then the colors for the rest of the row; the two touch
        // different views.
        updateStatusView(task.getStatus(), holder);

        updateItemStatus(holder, task);
    }

    /**
     * Unknown or null business codes, as well as "b07", give the normal label, because that is the
     * starting value and no branch replaces it.
     */
    private String getRequirementDescription(HandSendBranchTask task) {
        String requirementDesc = UiUtils.getString(R.string.handsend_branch_normal);
        if (TextUtils.equals(task.getBusinessType(), "b07")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_normal);
        } else if (TextUtils.equals(task.getBusinessType(), "b15")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_big_customer);
        } else if (TextUtils.equals(task.getBusinessType(), "b08")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_regional);
        } else if (TextUtils.equals(task.getBusinessType(), "b13")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_specia);
        } else if (TextUtils.equals(task.getBusinessType(), "b17")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_zero_load);
        } else if (TextUtils.equals(task.getBusinessType(), "b18")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_heavy_cargo_express);
        } else if (TextUtils.equals(task.getBusinessType(), "b19")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_heavy_cargo_exclusive_shipment);
        } else if (TextUtils.equals(task.getBusinessType(), "b20")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_simultaneous_operation);
        } else if (TextUtils.equals(task.getBusinessType(), "b21")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_internal_components);
        } else if (TextUtils.equals(task.getBusinessType(), "b14")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_relocation);
        } else if (TextUtils.equals(task.getBusinessType(), "b16")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_material_distribution);
        } else if (TextUtils.equals(task.getBusinessType(), "b23")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_market_publicity);
        }else if (TextUtils.equals(task.getBusinessType(), "b24")) {
            requirementDesc = UiUtils.getString(R.string.handsend_branch_city_matching);
        }
        return requirementDesc;
    }

    @Override
    public int layoutId() {
        // Layout this adapter inflates for every row.
        return R.layout.item_handsend_branch_task;
    }


    /**
     * 更新单项状态
     */
    private void updateItemStatus(SimpleTypeAdapter.SimpleViewHolder holder, HandSendBranchTask task) {
        // Cancelled tasks use the hint color for every text view in setTextColor.
        if (TextUtils.equals(task.getStatus(), "3")) {
            int disabledColor = context.getResources().getColor(R.color.new_task_text_hint);
            //取消的下发任务数据置灰
            setTextColor(holder, disabledColor, disabledColor);
        } else {
            // Other statuses restore the two normal colors, so a reused row that was grayed does
            // not stay gray.
            int enableColorA = context.getResources().getColor(R.color.Color_A);
            int enableColorB = context.getResources().getColor(R.color.Color_B);
            //正常的下发任务数据恢复正常颜色
            setTextColor(holder, enableColorA, enableColorB);
        }
    }

    /**
     * colorA goes to the plate and leave time, colorB to both arrival views and the route.
     */
    private void setTextColor(SimpleTypeAdapter.SimpleViewHolder holder, int colorA, int colorB) {
        ((TextView) holder.getViewForId(R.id.tv_plate_no)).setTextColor(colorA);
        ((TextView) holder.getViewForId(R.id.tv_arrive_time)).setTextColor(colorB);
        ((TextView) holder.getViewForId(R.id.tv_arrive_time_end)).setTextColor(colorB);
        ((TextView) holder.getViewForId(R.id.tv_leave_time)).setTextColor(colorA);
        ((TextView) holder.getViewForId(R.id.tv_line)).setTextColor(colorB);
    }

    /**
     * 更新发车任务状态
     */
    private void updateStatusView(String taskStatus, SimpleTypeAdapter.SimpleViewHolder holder) {
        // A blank status returns before touching the label, leaving tv_task_state as it is.
        if (!StringUtil.isNotBlank(taskStatus)) {
            return;
        }
        // Stays empty for codes other than "2" to "5", which is what makes the label hide below.
        String labelText = "";
        int labelResId = -1;
        int textAppearance = -1;
        TextView tvLabel = (TextView) holder.getViewForId(R.id.tv_task_state);
        switch (taskStatus) {
            //新增
            case "2":
                labelText = context.getString(R.string.hand_send_branch_task_added);
                labelResId = R.drawable.public_label_green_shape;
                textAppearance = R.style.Label_green;
                break;
            //取消
            case "3":
                labelText = context.getString(R.string.hand_send_branch_task_canceled);
                labelResId = R.drawable.public_label_gray_shape;
                textAppearance = R.style.Label_light_gray;
                break;
            //修改
            case "4":
                labelText = context.getString(R.string.hand_send_branch_task_changed);
                labelResId = R.drawable.public_label_green_shape;
                textAppearance = R.style.Label_green;
                break;
            //上报中
            case "5":
                labelText = context.getString(R.string.hand_send_branch_task_reporting);
                labelResId = R.drawable.public_label_orange_shape;
                textAppearance = R.style.Label_orange;
                break;
            default:
                break;
        }
        //状态标签只处于以上四种状态时显示
        if (StringUtil.isNotBlank(labelText)) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(labelText);
            // The style resource sets the label's text look, and the matching drawable its
            // background shape.
            tvLabel.setTextAppearance(context, textAppearance);
            tvLabel.setBackground(context.getResources().getDrawable(labelResId));
        } else {
            tvLabel.setVisibility(View.GONE);
        }
    }

    public void setHandsendType(int handsendType) {
        this.handsendType = handsendType;
    }

    public int getHandsendType() {
        return handsendType;
    }

    /**
     * 重置选中标记
     */
    public void resetSelectedStatus() {
        // Clears the selected flag on every item; nothing here refreshes the views.
        if (mLists == null || mLists.isEmpty())
            return;
        for (int i = 0; i < mLists.size(); i++) {
            mLists.get(i).setSelected(false);
        }
    }

    /**
     * Sets the row tinted by the last showProcessType back to white; does nothing if no row has
     * been tinted.
     */
    public void reductionItemViewVisibility(){
        if(null == mPreviousViewHolder){
            return;
        }
        mPreviousViewHolder.getViewForId(R.id.task_item_layout).setBackgroundColor(UiUtils.getColor(R.color.Color_common_white));
    }

    /**
     * Clears the old tint, then tints the row last clicked or long-clicked and remembers it for
     * the next call.
     */
    public void showProcessType() {
        reductionItemViewVisibility();
        mPreviousViewHolder = mViewHolder;
        mPreviousViewHolder.getViewForId(R.id.task_item_layout).setBackgroundColor(UiUtils.getColor(R.color.Color_T));
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * Receives the item view and its layout position on a long click.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the item view and its layout position on a click.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

}
