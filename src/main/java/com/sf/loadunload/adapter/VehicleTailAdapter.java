/*
 * Lists tail cargo types as single-choice rows, each with a radio button and a description.
 * selPosition holds the chosen index and starts at -1, so nothing is checked at first. A row tap
 * stores its index, reports the cargo code to an optional listener and rebinds every row, and each
 * bind then checks only the row that matches selPosition. selectState and descText hold the views
 * of the row currently being bound, so initView must run before initData in each bind.
 */
package com.sf.loadunload.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.loadunload.R;
import com.sf.loadunload.bean.TailCargoTypeBean;

import java.util.List;

public class VehicleTailAdapter extends SimpleTypeAdapter<TailCargoTypeBean> {
    private int selPosition = -1;
    private RadioButton selectState;
    private TextView descText;
    private OnClickItemListener listener;

    public VehicleTailAdapter(Context context, List<TailCargoTypeBean> lists) {
        super(context, lists);
    }

    public void setOnClickItemLister(OnClickItemListener lister) {
        listener = lister;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        initView(holder);
        initData(holder, position);
    }

    @Override
    public int layoutId() {
        return R.layout.item_vehicle_take_photo_desc;
    }

    private void initView(SimpleTypeAdapter.SimpleViewHolder holder) {
        // These fields are overwritten on every bind and refer only to the latest row.
        selectState = (RadioButton) holder.getViewForId(R.id.radioButtonCheck);
        descText = (TextView) holder.getViewForId(R.id.tvDescText);
    }

    private void initData(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        descText.setText(mLists.get(position).getDesc());
        initListener(holder, position);
    }

    private void initListener(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selPosition = position;
                if (null != listener) {
                    // The first argument carries the cargo code, not the description text.
                    listener.onClickDescItem(mLists.get(position).getCargoCode(), position);
                }
                // Rebinding all rows clears the old choice. For example, with row 2 chosen,
                // tapping row 0 sets selPosition to 0, so row 0 turns checked and blue and row 2
                // turns unchecked and dark.
                notifySimpleDataAll();
            }
        });
        if (selPosition == position) {
            selectState.setChecked(true);
            descText.setTextColor(UiUtils.getColor(R.color.color2289FF));
        } else {
            selectState.setChecked(false);
            descText.setTextColor(UiUtils.getColor(R.color.color232323));
        }
    }

    public interface OnClickItemListener {
        void onClickDescItem(String desc, int position);
    }
}
