/*
 * Binds a list of photo description strings to a single-choice list in which each row shows the
 * text beside a radio button. The chosen row is held as an index in selPosition. A row click
 * updates that index, reports the text and index to the registered listener, and refreshes the
 * list so only the row at selPosition draws checked and in the highlight colour.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;

import java.util.List;

public class VehicleTakePhotoDescAdapter extends SimpleTypeAdapter<String> {
    /**
     * Index of the selected row; -1 means none, so every row binds unchecked until a click or
     * setSelPosition changes it.
     */
    private int selPosition = -1;
    private OnClickItemListener listener;
    private TextView descText;
    private RadioButton selectState;
    public VehicleTakePhotoDescAdapter(Context context, List<String> descList) {
        super(context,descList);
    }

    /**
     * Only stores the index; the caller must refresh the list before the new selection shows.
     */
    public void setSelPosition(int position){
        selPosition = position;
    }

    public void setOnClickItemLister(OnClickItemListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // initView must run first, because it loads this row's views into the shared fields that
        // initData and initListener then write through.
        initView(holder);
        initData(holder,position);
    }

    @Override
    public int layoutId() {
        return R.layout.item_vehicle_take_photo_desc;
    }

    private void initView(SimpleViewHolder holder){
        selectState = (RadioButton) holder.getViewForId(R.id.radioButtonCheck);
        descText = (TextView)holder.getViewForId(R.id.tvDescText);
    }

    private void initData(SimpleViewHolder holder,int position){
        descText.setText(mLists.get(position));
        initListener(holder,mLists.get(position),position);
    }

    private void initListener(SimpleViewHolder holder,String data,int position){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, so the click reports the
                // index the row had at its last bind.
                selPosition = position;
                if(null != listener){
                    listener.onClickDescItem(data,position);
                }
                notifySimpleDataAll();
            }
        });

        // Both branches set the check state and the colour because rows are reused and would
        // otherwise keep the previous row's look.
        if(selPosition == position){
            selectState.setChecked(true);
            descText.setTextColor(UiUtils.getColor(R.color.color2289FF));
        }else{
            selectState.setChecked(false);
            descText.setTextColor(UiUtils.getColor(R.color.color232323));
        }
    }

    public interface OnClickItemListener{
        void onClickDescItem(String desc, int position);
    }

}
