/*
 * Shows each CountryBean as a row with its country name and country code, and turns a tap on a row
 * into the hosting screen's result. The click handler hands the chosen bean back to the launching
 * screen in an Intent extra and closes the screen, so the adapter only works when it is created
 * with an Activity context.
 */
package com.sf.basebiz.loginauthentic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.loginauthentic.bean.CountryBean;
import com.sf.commui.adapter.SimpleTypeAdapter;

import java.io.Serializable;
import java.util.List;

/**
* 文件描述: 国家选择列表的 Adapter
*/
public class CountrySelectAdapter extends SimpleTypeAdapter<CountryBean> {

    public CountrySelectAdapter(Context context, List<CountryBean> lists) {
        super(context, lists);
    }

    @Override
    public int layoutId() {
        return R.layout.item_select_country;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder,final int position) {
        TextView tvCountry = holder.getViewForId(R.id.tv_country);
        TextView tvCountryCode = holder.getViewForId(R.id.tv_country_code);
        tvCountry.setText(mLists.get(position).getCountry());
        tvCountryCode.setText(mLists.get(position).getCountryCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the constructor's context to be an Activity; any other Context
                // throws ClassCastException on the first tap.
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.putExtra("SelectCountryArea", (Serializable)mLists.get(position));
                // The result code is 200 rather than RESULT_OK (-1), so the launching screen's
                // result handling must compare against 200 and read the key "SelectCountryArea".
                activity.setResult(200, intent);
                activity.finish();
            }
        });
    }
}
