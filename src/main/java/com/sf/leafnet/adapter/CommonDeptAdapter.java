/*
 * Lists department codes for a selector of frequently used organisations, where each row can be
 * marked or unmarked as common and shown as selected. getViewChild resets every row view to its
 * defaults, then shows the code in a main or sub style according to department level. It then adds
 * the common tag, the set/cancel text and the selection icon from the item's state and the
 * isShowSetCommon flag. A tap on the set/cancel text or on the selection icon goes to
 * OnItemSelectListener with the row position and the current flag, and the listener makes any
 * change to the list.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.DeptCodeBean;
import com.sf.leafnet.print.template.StringUtil;

/**
 * 功能描述:常用组织树adapter
 */
public class CommonDeptAdapter extends CommonBaseAdapter<DeptCodeBean> {
    private final OnItemSelectListener itemSelectListener;
    /**
     * Whether rows offer the set/cancel-common text; it is read at each bind and at each tap.
     */
    private boolean isShowSetCommon = false;

    /**
     * 构造函数
     *
     * @param context context
     */
    public CommonDeptAdapter(Context context, OnItemSelectListener itemSelectListener) {
        super(context);
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dept_common_select, null);
            holder = new ViewHolder();
            holder.tvMainDept = convertView.findViewById(R.id.tvMainDept);
            holder.tvSubDept = convertView.findViewById(R.id.tvSubDept);
            holder.tvTag = convertView.findViewById(R.id.tvTag);
            holder.tvSetCommon = convertView.findViewById(R.id.tvSetCommon);
            holder.ivSelectTag = convertView.findViewById(R.id.ivSelectTag);
            // The layout's own icon is kept so that a recycled row whose icon was swapped for the
            // orange close image can be put back during the reset below.
            holder.defaultSelectImage = holder.ivSelectTag.getDrawable();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvMainDept.setVisibility(View.GONE);
        holder.tvMainDept.setTextColor(UiUtils.getColor(R.color.color232323));
        holder.tvSubDept.setVisibility(View.GONE);
        holder.tvSubDept.setTextColor(UiUtils.getColor(R.color.color232323));
        holder.tvTag.setVisibility(View.GONE);
        holder.tvSetCommon.setVisibility(View.GONE);
        holder.ivSelectTag.setVisibility(View.GONE);
        holder.ivSelectTag.setImageDrawable(holder.defaultSelectImage);
        DeptCodeBean item = mList.get(position);
        if (item != null) {
            // Only a level equal to 3 uses the main-department view; any other level goes to the
            // sub-department view.
            if (TextUtils.equals(String.valueOf(item.getDeptLevel()), "3")) {
                holder.tvMainDept.setVisibility(View.VISIBLE);
                holder.tvMainDept.setText(item.getCode());
            } else {
                holder.tvSubDept.setVisibility(View.VISIBLE);
                holder.tvSubDept.setText(item.getCode());
            }
            if (isShowSetCommon) {
                holder.tvSetCommon.setVisibility(View.VISIBLE);
                holder.tvSetCommon.setText(UiUtils.getString(R.string.select_dept_tip_set_common));
            }
            if (StringUtil.isNotBlank(item.getCommonTag())) {
                holder.tvTag.setVisibility(View.VISIBLE);
                // A common item switches the text to cancel, but the text shows only when
                // isShowSetCommon made it visible above.
                holder.tvSetCommon.setText(UiUtils.getString(R.string.select_dept_tip_cancel_common));
            }
            if (item.isChecked()) {
                holder.ivSelectTag.setVisibility(View.VISIBLE);
                // A selected row hides the set/cancel text whatever the flag is, and a selected
                // common item's icon becomes the orange close image.
                holder.tvSetCommon.setVisibility(View.GONE);
                if (StringUtil.isNotBlank(item.getCommonTag())) {
                    holder.ivSelectTag.setImageResource(R.mipmap.ic_close_orange);
                }
                holder.tvMainDept.setTextColor(UiUtils.getColor(R.color.Color_P));
                holder.tvSubDept.setTextColor(UiUtils.getColor(R.color.Color_P));
            }
            // position is captured at bind time, so a tap reports the row this view was last bound
            // to.
            holder.tvSetCommon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (itemSelectListener != null) {
                        itemSelectListener.setItemSelectListener(position, isShowSetCommon);
                    }
                }
            });
            holder.ivSelectTag.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (itemSelectListener != null) {
                        itemSelectListener.setItemSelectListener(position, isShowSetCommon);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Only stores the flag. Rows change on their next bind, so callers must refresh the list
     * themselves.
     */
    public void setShowSetCommon(boolean isShow) {
        this.isShowSetCommon = isShow;
    }

    static class ViewHolder {
        TextView tvMainDept;
        TextView tvSubDept;
        TextView tvTag;
        TextView tvSetCommon;
        ImageView ivSelectTag;
        Drawable defaultSelectImage;
    }

    public interface OnItemSelectListener {
        void setItemSelectListener(int pos, boolean isSetCommon);
    }

}
