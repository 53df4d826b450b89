/*
 * Lists material entries for a query, showing each entry's name, count and price in a row.
 * replaceList swaps in a new list, turns null into an empty list, and notifies the view. getView
 * builds a fresh row on every call and ignores convertView.
 */
package com.sf.leafnet.query.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.leafnet.query.R;
import com.sf.leafnet.query.bean.MaterielDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageServicesAdapter extends BaseAdapter {

    private List<MaterielDetailInfo> materielDetailInfoList;
    private Context mContext;

    public PackageServicesAdapter(Context context) {
        mContext = context;
    }

    public void replaceList(List<MaterielDetailInfo> list) {
        materielDetailInfoList = list;
        // Null becomes an empty list, so later calls work on an empty list instead of null.
        if (list == null) {
            materielDetailInfoList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return materielDetailInfoList == null ? 0 : materielDetailInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return materielDetailInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // LayoutInflater类填充布局，组件
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View item = inflater.inflate(R.layout.item_query_add_services_materiel, null);
        // 获取组件
        TextView packageName = item.findViewById(R.id.item_tv_package_name);
        TextView fee = item.findViewById(R.id.item_tv_fee);
        TextView count = item.findViewById(R.id.item_tv_count);
        // The short name is shown when it is non-empty; otherwise the wlCode is shown.
        if (!TextUtils.isEmpty(materielDetailInfoList.get(position).getShortName())) {
            packageName.setText(materielDetailInfoList.get(position).getShortName());
        } else {
            packageName.setText(materielDetailInfoList.get(position).getWlCode());
        }
        // 数量和价格
        try {
            // Appending an empty string turns the value into text. If the getter returns an int,
            // this keeps setText from reading it as a string resource id.
            count.setText(materielDetailInfoList.get(position).getNum() + "");
            fee.setText(materielDetailInfoList.get(position).getPrice() + "");
        } catch (Exception e) {

        }
        return item;
    }


}
