/*
 * Supplies the rows of a pop-up menu from the string list held by CommonBaseAdapter, reusing each
 * row view through a holder stored in its tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;

/**
 * 弹出式菜单的适配器
 */
public class PopMenuAdapter extends CommonBaseAdapter<String> {

    public PopMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pop_menu, null);
            viewHolder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
            viewHolder.tvMenu = (TextView) convertView.findViewById(R.id.tvMenu);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String item = mList.get(position);
        // The divider is reset to visible first because a reused row may still have it hidden;
        // only the last row then hides it, for example position 2 of 3 items.
        viewHolder.vBottomLine.setVisibility(View.VISIBLE);
        if (position == (mList.size() - 1)) {
            viewHolder.vBottomLine.setVisibility(View.GONE);
        }
        viewHolder.tvMenu.setText(item);
        return convertView;
    }

    static class ViewHolder {
        TextView tvMenu;
        View vBottomLine;
    }
}
