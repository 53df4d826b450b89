/*
 * Shows plain description strings as single-choice rows in the same radio layout as the tail-cargo
 * list. selPosition marks the checked row, with -1 meaning none, and the host can preset it before
 * display. A tap stores the new index, passes the tapped string and index to an optional listener,
 * then rebinds all rows so that only the matching row appears checked.
 */
package com.sf.loadunload.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.loadunload.R;

import java.util.List;

public class VehicleTakePhotoDescAdapter extends SimpleTypeAdapter<String> {
    private int selPosition = -1;
    private RadioButton selectState;
    private TextView descText;
    private OnClickItemListener listener;

    public VehicleTakePhotoDescAdapter(Context context, List<String> lists) {
        super(context, lists);
    }

    /**
     * Takes effect only on the next bind, so call it before the list is shown or refresh
     * afterwards; a value outside the list leaves every row unchecked.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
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

    /**
     * The views go into fields shared across binds, so they must be looked up before initData uses
     * them.
     */
    private void initView(SimpleTypeAdapter.SimpleViewHolder holder) {
        selectState = (RadioButton) holder.getViewForId(R.id.radioButtonCheck);
        descText = (TextView) holder.getViewForId(R.id.tvDescText);
    }

    private void initData(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        descText.setText(mLists.get(position));
        initListener(holder, mLists.get(position), position);
    }

    private void initListener(SimpleTypeAdapter.SimpleViewHolder holder, String desc, int position) {
        // The lambda captures this row's string and index at bind time.
        holder.itemView.setOnClickListener(view -> {
            selPosition = position;
            if (null != listener) {
                listener.onClickDescItem(desc, position);
            }
            notifySimpleDataAll();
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
