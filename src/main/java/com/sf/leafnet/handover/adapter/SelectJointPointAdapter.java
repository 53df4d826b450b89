/*
 * Backs a single-choice list of joint point names shown as check boxes. The chosen text is kept in
 * curSelectValue, and each getView checks the box whose text equals it. A check event stores the
 * box text, tells the listener, and redraws the list so every other box unchecks.
 * getCurSelectValue lets the caller read the current choice at any time.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sf.leafnet.handover.R;

import java.util.List;

public class SelectJointPointAdapter extends BaseAdapter {
    private List<String> datas;
    protected LayoutInflater mInflater;
    private String curSelectValue;
    /**
     * Private, so the adapter cannot be created without its data and an inflater.
     */
    private SelectJointPointAdapter() {

    }

    public SelectJointPointAdapter(Context context, List<String> datas) {
        this.datas = datas;
        this.mInflater = LayoutInflater.from(context);
    }
    public String getCurSelectValue(){
        return curSelectValue;
    }
    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    private CheckedListener checkedListener;
    public interface CheckedListener{
        void onCheckedChanged(String curSelectValue);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so no position is requested in that case.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return datas != null ? datas.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = mInflater.inflate(R.layout.hanover_joint_point_item, null);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_item);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        final String item = datas.get(position);
        // An empty or null item has no text to compare, so its box is checked only when the stored
        // choice is the empty string.
        if (!TextUtils.isEmpty(item)) {
            holder.cb.setText(item);
            if(item.equals(curSelectValue)){
                holder.cb.setChecked(true);;
            }else {
                holder.cb.setChecked(false);;
            }
        } else {
            holder.cb.setText(item);
            holder.cb.setChecked("".equals(curSelectValue));
        }
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//设置监听
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking never clears curSelectValue, so the last checked text stays the
                // choice. A box with no text stores the empty string, which the empty-item branch
                // above then matches.
                if(isChecked){
                    curSelectValue = buttonView.getText()!=null ? buttonView.getText().toString() : "";
                }
                if(checkedListener!=null){
                    checkedListener.onCheckedChanged(curSelectValue);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class viewHolder {
        CheckBox cb;
    }
}
