/*
 * Lists AddToContainerReq results, one row per request, showing the container flow and a prefixed
 * container number. The isFailed flag is fixed at construction and colours every number with
 * color_FFEE4646 when true, or with Color_A otherwise.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;

public class PreBuildContainerSuccessAdapter extends CommonBaseAdapter<AddToContainerReq> {
    private boolean isFailed;

    /**
     * Leaves isFailed false, so numbers use Color_A.
     */
    public PreBuildContainerSuccessAdapter(Context context) {
        super(context);
    }

    public PreBuildContainerSuccessAdapter(Context context, boolean isFailed) {
        super(context);
        this.isFailed = isFailed;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_pre_build_container, null);
            holder.tvBagNo = view.findViewById(R.id.tvBagNo);
            holder.tvBagDest = view.findViewById(R.id.tvBagDest);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagDest.setTypeface(null, Typeface.NORMAL);
        // Rows read mList by position directly rather than through getItem.
        holder.tvBagDest.setText(mList.get(position).containerFlow);
        // The number is formatted by SplitNumberUtil.splitNumber with 3, and the branch below
        // replaces this text with a prefixed version.
        holder.tvBagNo.setText(SplitNumberUtil.splitNumber(mList.get(position).containerNo, 3));
        holder.tvBagNo.setTextColor(ContextCompat.getColor(context, isFailed?R.color.color_FFEE4646:R.color.Color_A));
        // containerType 1 gets the pbc_package prefix. Any other value gets pbc_cage_single, so
        // type 2 shows the pbc_cage_single text, a space, and the split number.
        if (mList.get(position).containerType == 1)
            holder.tvBagNo.setText(UiUtils.getString(R.string.pbc_package) + " " + SplitNumberUtil.splitNumber(mList.get(position).containerNo, 3));
        else
            holder.tvBagNo.setText(UiUtils.getString(R.string.pbc_cage_single) + " " + SplitNumberUtil.splitNumber(mList.get(position).containerNo, 3));

        return view;
    }

    static class ViewHolder {
        TextView tvBagNo;
        TextView tvBagDest;
    }
}
