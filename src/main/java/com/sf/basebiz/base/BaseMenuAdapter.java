/*
 * Renders each MenuBean of the inherited list as an icon-and-title cell for the menu grids.
 * getViewChild reuses the recycled view when one is passed in, finding its child views only once
 * through a ViewHolder stored in the view's tag, and then binds the item at the given position.
 */
package com.sf.basebiz.base;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.MenuBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;

/**
 * 基础菜单Adapter
 */
public class BaseMenuAdapter extends CommonBaseAdapter<MenuBean> {

    private final Context mContext;

    public BaseMenuAdapter(Context context){
        super(context);
        mContext = context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new view pays for inflation and findViewById; a recycled one carries its holder
        // in its tag.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_base_menu,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuBean menuBean = mList.get(position);
        // getId is used as a drawable resource id, so each bean's id must name a drawable in the
        // app's resources.
        holder.ivMenu.setImageDrawable(UiUtils.getResources().getDrawable(menuBean.getId()));
        holder.tvMenu.setText(menuBean.getMenuTitle());
        // Set on every bind, so a recycled view always shows the title in the normal style.
        holder.tvMenu.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    static class ViewHolder {
        ImageView ivMenu;
        TextView tvMenu;

        public ViewHolder(View view) {
            ivMenu = (ImageView) view.findViewById(R.id.ivMenu);
            tvMenu = (TextView) view.findViewById(R.id.tvMenu);
        }
    }
}
