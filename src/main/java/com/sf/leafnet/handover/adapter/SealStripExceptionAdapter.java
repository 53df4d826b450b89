/*
 * Shows a single-choice list of seal exception reasons, where each row has a radio button and a
 * description. onBindViewHolder first looks up the row's views into shared fields, then fills the
 * text and shows whether the row is selected. The adapter-wide selPosition decides which one row
 * is checked. A tap stores the position, tells the listener, and redraws every row so the earlier
 * choice unchecks.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.SealStripExceptionBean;

import java.util.List;

/**
 * 封条异常原因单选列表的 Adapter
 */
public class SealStripExceptionAdapter extends SimpleTypeAdapter<SealStripExceptionBean> {
    /**
     * These hold the views of the row currently being bound, so initView must run before initData
     * and initListener, which read them.
     */
    private RadioButton selectState;
    private TextView descText;
    /**
     * A value of -1 means nothing is chosen, so no row matches and all rows start unchecked.
     */
    private int selPosition = -1;
    private OnClickItemListener listener;
    public SealStripExceptionAdapter(Context context, List<SealStripExceptionBean> list) {
        super(context, list);
    }
    public void setOnClickItemLister(OnClickItemListener lister){
        this.listener = lister;
    }
    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        initView(holder);
        initData(holder,position);
    }

    @Override
    public int layoutId() {
        return R.layout.item_vehicle_take_photo_desc;
    }

    private void initView(SimpleViewHolder holder) {
        selectState = (RadioButton) holder.getViewForId(R.id.radioButtonCheck);
        descText = (TextView) holder.getViewForId(R.id.tvDescText);
    }

    private void initData(SimpleViewHolder holder, final int position) {
        descText.setText(mLists.get(position).getDesc());
        initListener(holder,position);
    }

    private void initListener(SimpleViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selPosition = position;
                if(listener!=null){
                    // The listener gets the item's cargo code as its first argument, not the
                    // description.
                    listener.onClickDescItem(mLists.get(position).getCargoCode(),position);
                }
                notifySimpleDataAll();
            }
        });
        if(selPosition ==position){
            selectState.setChecked(true);
            descText.setTextColor(UiUtils.getColor(R.color.color2289FF));
        }else {
            selectState.setChecked(false);
            descText.setTextColor(UiUtils.getColor(R.color.color232323));
        }

    }

    public interface OnClickItemListener{
        void onClickDescItem(String name,int position);
    }
}
