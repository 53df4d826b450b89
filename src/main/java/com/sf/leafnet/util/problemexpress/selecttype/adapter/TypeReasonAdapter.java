/*
 * Binds selection rows as checkboxes, and a user toggle leaves at most one row checked. Each bind
 * sets the box from the row's flag. A toggle rewrites every row's flag, redraws the list and
 * reports the position and new state to the listener.
 */
package com.sf.leafnet.util.problemexpress.selecttype.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sf.leafnet.bean.TypeReason;
import com.sf.leafnet.oldnet.R;

import java.util.List;

/**
 * 用于展示列表
 */

public class TypeReasonAdapter extends BaseAdapter<TypeReason> {
    /**
     * Same list object handed to the base class, kept so the toggle handler can walk all rows.
     */
    private List<TypeReason> datas;
    private CheckedChangeListener checkedChangeListener;

    public interface CheckedChangeListener{
        void onCheckedChanged(int position, boolean isChecked);
    }

    public TypeReasonAdapter(Context context, List<TypeReason> datas) {
        super(context, datas, R.layout.old_net_express_type_item_group);
        this.datas = datas;
    }

    @Override
    public void convert(BaseViewHolder helper, TypeReason item, final int position) {
        helper.setText(R.id.cb_item, item.getName());
        CheckBox checkBox = helper.getView(R.id.cb_item);
        // Detaches the old listener before setChecked, so restoring a recycled row's state does
        // not run the previous row's handler.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //取消所有选中项
                for (int i = 0; i < datas.size(); i++) {
                    TypeReason typeReason = datas.get(i);
                    // Every other row is cleared and this row takes the new state, so unchecking
                    // leaves no row selected.
                    if (i != position) {
                        typeReason.setChecked(false);
                    } else {
                        typeReason.setChecked(isChecked);
                    }
                }
                notifyDataSetChanged();
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(position, isChecked);
                }
            }
        });
    }

    public CheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public void setCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
