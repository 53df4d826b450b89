/*
 * Binds each waybill number string in a list to a single TextView row, and serves as the nested
 * list inside BuildContainerAdapter.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.R;

import java.util.List;

public class BuildContainerDetailAdapter extends SimpleTypeAdapter<String> {

    public BuildContainerDetailAdapter(Context context, List<String> strings) {
        super(context, strings);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        String str = mLists.get(position);
        TextView tvLoadWaybill = (TextView) holder.getViewForId(R.id.tvLoadWaybill);
        // The raw number is passed through SplitNumberUtil.splitNumber with 3 before it is
        // displayed.
        tvLoadWaybill.setText(SplitNumberUtil.splitNumber(str, 3));
    }

    @Override
    public int layoutId() {
        return R.layout.item_separate_detail;
    }
}
