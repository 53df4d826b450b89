/*
 * Shows tail cargo types as a single-choice list with a radio button and a description per row.
 * selPosition holds the chosen index, and -1 means none. A row tap stores the index, passes the
 * item's cargo code and position to the listener, then rebinds all rows so only the chosen one
 * appears checked in the highlight colour.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;

import java.util.List;

public class VehicleTailAdapter extends  SimpleTypeAdapter<TailCargoTypeBean> {

    private OnClickItemListener listener;
    private TextView descText;
    private RadioButton selectState;
    private int selPosition = -1;
    public VehicleTailAdapter(Context context, List<TailCargoTypeBean> lists) {
        super(context, lists);
    }

    public void setOnClickItemLister(OnClickItemListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // initView must run first because initData and initListener use the fields it sets.
        initView(holder);
        initData(holder, position);
    }
    @Override
    public int layoutId() {
        return R.layout.item_vehicle_take_photo_desc;
    }
    private void initView(SimpleViewHolder holder){
        selectState = (RadioButton) holder.getViewForId(R.id.radioButtonCheck);
        descText = (TextView)holder.getViewForId(R.id.tvDescText);
    }

    private void initData(SimpleViewHolder holder, int position){
        descText.setText(mLists.get(position).getDesc());
        initListener(holder, position);
    }

    private void initListener(SimpleViewHolder holder, int position){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selPosition = position;
                if(listener != null){
                    listener.onClickDescItem(mLists.get(position).getCargoCode(), position);
                }
                // Rebinding every row is what clears the previous choice, since a row's check
                // state is set only during bind.
                notifySimpleDataAll();

            }
        });
        // Both branches set the check state and the colour on every bind, so a reused row never
        // keeps another row's selection.
        if(selPosition == position){
            selectState.setChecked(true);
            descText.setTextColor(UiUtils.getColor(R.color.color2289FF));
        }else{
            selectState.setChecked(false);
            descText.setTextColor(UiUtils.getColor(R.color.color232323));
        }
    }

    public interface OnClickItemListener{
        void onClickDescItem(String cargoCode, int position);
    }
}
