/*
 * Shows a list of asset code strings, putting each one into the tvCode view of an item_asset_code
 * row found through SimpleTypeAdapter's holder lookup.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.R;

import java.util.List;

/**
 * 功能：资产码绑定页面适配器
 */
public class BindAssetCodeAdapter extends SimpleTypeAdapter<String> {

    public BindAssetCodeAdapter(Context context, List<String> lists) {
        super(context, lists);
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        String code = mLists.get(position);
        TextView tvCode = (TextView) holder.getViewForId(R.id.tvCode);
        tvCode.setText(code);
    }

    @Override
    public int layoutId() {
        return R.layout.item_asset_code;
    }
}
