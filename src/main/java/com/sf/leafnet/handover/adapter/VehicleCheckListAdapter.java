/*
 * Shows one row per vehicle check item with its type name, a result switch and an underlined
 * detail link, and passes user actions to a single OnSwitchClickListener. Each bind sets the
 * switch and the abnormal label from checkResult, and the link's visibility from
 * isShowCheckDetail. A user toggle or a link tap passes the position and the item to the listener.
 * The adapter itself never changes the item, so the caller has to update the data and refresh if
 * the row should change.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleCheckItemBean;

import java.util.List;

public class VehicleCheckListAdapter extends SimpleTypeAdapter<VehicleCheckItemBean> {
    private TextView tvCheckTypeName;
    private TextView tvAbnormal;
    private TextView tvCheckDetail;
    private Switch mSwitch;
    private OnSwitchClickListener listener;
    /**
     * Item last handed to the listener; only the two click handlers write it.
     */
    private VehicleCheckItemBean mCurrentSwitchBean;
    public void setOnSwitchClickListener(OnSwitchClickListener listener){
        this.listener = listener;
    }

    public VehicleCheckListAdapter(Context context, List<VehicleCheckItemBean> lists) {
        super(context, lists);

    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {

        // Views are fetched on every bind into shared fields, so those fields refer only to the
        // row bound last; the handlers below use the captured position instead.
        tvCheckTypeName = (TextView) holder.getViewForId(R.id.tv_check_type_name);
        tvAbnormal = (TextView) holder.getViewForId(R.id.tv_abnormal);
        tvCheckDetail = (TextView) holder.getViewForId(R.id.tv_check_detail);
        mSwitch = (Switch) holder.getViewForId(R.id.switch_result);

        tvCheckTypeName.setText(mLists.get(position).getCheckTypeName());

        // The listener is attached before setChecked below, so that call also reaches it; the
        // pressed check inside keeps binding from being reported as a user toggle.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 防止初始化过程中触发回调
                if(!buttonView.isPressed()) return;
                if(listener != null){
                    mCurrentSwitchBean = mLists.get(position);
                    listener.onSwitchClickListener(position,isChecked,mCurrentSwitchBean);
                }

            }
        });

        tvCheckDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    mCurrentSwitchBean = mLists.get(position);
                    listener.onDetailClickListener(position,mCurrentSwitchBean);
                }
            }
        });

        //   0 开关打开    其他 开关关闭（显示异常）
        /*
         * isShowCheckDetail 为 true 时展示"异常明细"按钮
         */
        if(mLists.get(position).isShowCheckDetail()){
            tvCheckDetail.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the link's space, so rows stay aligned whether or not the link
            // shows.
            tvCheckDetail.setVisibility(View.INVISIBLE);
        }

        if(mLists.get(position).getCheckResult() == 0){
            mSwitch.setChecked(true);
            tvAbnormal.setVisibility(View.GONE);
        }else{
            mSwitch.setChecked(false);
            tvAbnormal.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int layoutId() {
        return R.layout.item_vehicle_check;
    }


    public interface OnSwitchClickListener {
        void onSwitchClickListener(int position,boolean isChecked,VehicleCheckItemBean checkItemBean);
        void onDetailClickListener(int position,VehicleCheckItemBean checkItemBean);
    }
}
