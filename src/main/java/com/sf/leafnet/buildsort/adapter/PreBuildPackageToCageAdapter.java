/*
 * Binds rows that let the user decide, per ContainerInfo, whether a package goes into a cage. Each
 * row shows the package flow mark, the matching cage flow or an empty tip, and one of two toggle
 * layouts driven by isPakToCage. Taps on the layouts flip isPakToCage on the item itself, so the
 * choice survives row recycling and can be read back from the items. loadType chooses which
 * utility formats the marks.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;

import java.util.List;

/**
 * 备货集包装笼子适配器
 */
public class PreBuildPackageToCageAdapter extends CommonBaseAdapter<ContainerInfo> {
    private final Context mContext;
    /**
     * Compared with "container" and "sort" on each bind. Any other value, including null, uses the
     * PreBuildContainerUtils mark and shows that same mark for the cage.
     */
    private String loadType;

    public PreBuildPackageToCageAdapter(Context context, List<ContainerInfo> list) {
        super(context);
        this.mContext = context;
        addListAtEnd(list);
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ContainerInfo containerInfo = (ContainerInfo) getItem(position);
        final ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_package_to_cage, null);

            holder.tvPackageMark = view.findViewById(R.id.tvPackageMark);
            holder.rlNoToCage = view.findViewById(R.id.llNoToCage);
            holder.rlToCage = view.findViewById(R.id.llToCage);
            holder.tvCageMark = view.findViewById(R.id.tvCageMark);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvCageMark.setTypeface(null, Typeface.NORMAL);

        // Example: loadType "container" formats the mark with ContainerBuildUtils, while "sort" or
        // null keeps the PreBuildContainerUtils format.
        String packageFlowMark = PreBuildContainerUtils.getFormatFlowMark(containerInfo);
        if (TextUtils.equals(loadType, "container"))
            packageFlowMark = ContainerBuildUtils.getFormatFlowMark(containerInfo);
        holder.tvPackageMark.setText(packageFlowMark);
        // With a same-flow cage, the cage mark repeats the package mark, except in "sort" mode,
        // where getFormatPreCageFlowMark supplies it. Otherwise the empty tip string is shown.
        if (containerInfo.isPkgHasSameFlowCage)//打包到了和包裹同流向的笼子
        {
            holder.tvCageMark.setText(packageFlowMark);
            if (TextUtils.equals(loadType, "sort"))
                holder.tvCageMark.setText(PreBuildContainerUtils.getFormatPreCageFlowMark(containerInfo));
        } else {
            holder.tvCageMark.setText(mContext.getString(R.string.pbc_empty_tips_with_line));
        }

        // Visibility is set from the flag on every bind because a recycled row may still show the
        // other layout.
        if (containerInfo.isPakToCage) {
            holder.rlNoToCage.setVisibility(View.GONE);
            holder.rlToCage.setVisibility(View.VISIBLE);
        } else {
            holder.rlNoToCage.setVisibility(View.VISIBLE);
            holder.rlToCage.setVisibility(View.GONE);
        }

        // Listeners are reinstalled on each bind so they change this bind's item. Each tap swaps
        // the two layouts directly and records the choice in isPakToCage without redrawing the
        // list.
        holder.rlNoToCage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rlNoToCage.setVisibility(View.GONE);
                holder.rlToCage.setVisibility(View.VISIBLE);
                containerInfo.isPakToCage = true;
            }
        });
        holder.rlToCage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rlNoToCage.setVisibility(View.VISIBLE);
                holder.rlToCage.setVisibility(View.GONE);
                containerInfo.isPakToCage = false;
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView tvPackageMark;
        RelativeLayout rlNoToCage;
        RelativeLayout rlToCage;
        TextView tvCageMark;
    }
}
