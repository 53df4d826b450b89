/*
 * Shows each tracert bean's trace content as one line of text in a RecyclerView row built from
 * item_show_network, with SimpleTypeAdapter supplying the list and view holders.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.bean.TracertBean;
import com.sf.leafnet.networkcheck.R;

import java.util.List;

public class NetworkAdapter extends SimpleTypeAdapter<TracertBean> {
    public NetworkAdapter(Context context, List<TracertBean>  lists) {
        super(context,  lists);
    }


    /**
     * Finds tv_ip through the holder and writes that position's trace text into it; nothing else
     * in the row is touched.
     */
    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        TextView tvIp = (TextView) viewHolder.getViewForId(R.id.tv_ip);
        tvIp.setText(mLists.get(position).getTraceContent());
    }

    @Override
    public int layoutId() {
        return R.layout.item_show_network;
    }
}
