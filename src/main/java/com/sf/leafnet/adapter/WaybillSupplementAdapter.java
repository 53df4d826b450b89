/*
 * Drives a two-level list of waybills for supplementary printing. Each group bean's getData()
 * holds its child beans of the same type, and a null or empty list means a group with no rows
 * below it. Checkbox taps on group and child rows are only forwarded to OnCheckedChangeListener,
 * which must update the beans and refresh the list. mIndicators maps group positions to the arrow
 * ImageView currently drawn for them, so setIndicatorState can swap the arrow when a group opens
 * or closes without a rebind.
 */
package com.sf.leafnet.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.print.WaybillResp;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.bean.WaybillSupplementPrintBean;
import com.sf.leafnet.oldnet.R;

import java.util.List;

/**
 * <p>Description: 运单补打分组列表适配器 <br>
 */
public class WaybillSupplementAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor and setData store the caller's list itself, so changes the caller makes
     * appear after notifyDataSetChanged.
     */
    private List<WaybillSupplementPrintBean> mData;
    /**
     * Arrow image for each group position, so setIndicatorState can change the arrow without
     * rebinding the row. Entries are only added in getGroupView, and a recycled row's entry moves
     * to its new position, so only groups whose row is currently drawn have one.
     */
    private SparseArray<ImageView> mIndicators;
    /**
     * Only receives checkbox taps; the adapter never writes a bean's checked flag itself.
     */
    private OnCheckedChangeListener mListener;

    //选择框变化监听
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public WaybillSupplementAdapter(List<WaybillSupplementPrintBean> data) {
        mData = data;
        mIndicators = new SparseArray<>();
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having zero children, so no child rows are
        // drawn for it.
        return (isInvalid(groupPosition) || mData.get(groupPosition).getData() == null) ?
                0 : mData.get(groupPosition).getData().size();
    }

    @Override
    public WaybillSupplementPrintBean getGroup(int groupPosition) {
        return isInvalid(groupPosition) ? null : mData.get(groupPosition);
    }

    @Override
    public WaybillSupplementPrintBean getChild(int groupPosition, int childPosition) {

        // For example, a group with 3 children and childPosition 0 passes this check, and getChild
        // returns data.get(0).
        boolean isPull = (!isInvalid(groupPosition) && mData.get(groupPosition).getData() != null && mData.get(groupPosition).getData().size() >= childPosition);

        return isPull && (mData.get(groupPosition).getData() != null) ?
                mData.get(groupPosition).getData().get(childPosition) : null;
    }

    /**
     * 判断索引是否越界
     *
     * @param groupPosition groupPosition
     * @return boolean
     */
    private boolean isInvalid(int groupPosition) {
        // Returns true when mData is null or groupPosition is greater than its size. In that case
        // getGroup returns null and getChildrenCount returns 0.
        return (mData == null || mData.size() < groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: the group position here and the child position in
        // getChildId, while hasStableIds reports true.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill_supplement_print_group, parent, false);
            holder.tvWaybill = convertView.findViewById(R.id.tv_waybill);
            holder.tvTotalNum = convertView.findViewById(R.id.tv_total_num);
            holder.imageView = convertView.findViewById(R.id.tv_image);
            holder.cb = convertView.findViewById(R.id.cb_left);
            holder.view = convertView.findViewById(R.id.new_line);
            holder.newWaybillNo = convertView.findViewById(R.id.tv_new_waybill);
            holder.rlNewWaybill = convertView.findViewById(R.id.rl_new_waybill);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Typeface is reset to normal on every bind, because the row may be a recycled view.
        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
        holder.newWaybillNo.setTypeface(null, Typeface.NORMAL);
        holder.tvTotalNum.setTypeface(null, Typeface.NORMAL);
        final WaybillSupplementPrintBean bean = getGroup(groupPosition);

        // The count adds one for the group's own waybill. For example, a group with 2 children
        // passes 3 to the format string.
        if (bean.getData() != null) {
            holder.tvTotalNum.setText(String.format(UiUtils.getString(R.string.supplement_print_waybill_total_group), bean.getData().size() + 1));
        }
        holder.cb.setChecked(bean.isChecked());
        // A recycled row brings the ImageView it had at its old position. That old entry is
        // removed so one arrow is never mapped to two groups, before the view is stored under this
        // position and given the current expanded state.
        int staleIndex = mIndicators.indexOfValue(holder.imageView);
        if (staleIndex >= 0) {
            mIndicators.removeAt(staleIndex);
        }
        mIndicators.put(groupPosition, holder.imageView);
        setIndicatorState(groupPosition, isExpanded);
        // The total count and the arrow are hidden for a group with no children, since there is
        // nothing to expand.
        int visibility = (bean.getData() == null || bean.getData().isEmpty()) ? View.GONE : View.VISIBLE;

        //当前打印数据
        WaybillResp printResp = bean.getPrintInfo().getWaybillResp();
        //原运单号
        String originWaybillNo = printResp == null ? "" : printResp.getOriginalWaybillNo();
        //新运单号
        String waybillNo = printResp == null ? "" : printResp.getWaybillno();

        //是否展示新运单号
        boolean isShow = (bean.getData() == null || bean.getData().isEmpty())
                && (!TextUtils.isEmpty(originWaybillNo)) && (!TextUtils.equals(originWaybillNo, waybillNo));

        // isShow holds only for a group with no children whose original waybill number is
        // non-empty and differs from the current one. For example, original A and current B shows
        // A as the title and B on the new-number row. In every other case the title is
        // bean.getWaybillNo() and the new-number row and its line are hidden.
        int newVisibility = isShow ? View.VISIBLE : View.GONE;

        // The new-number text is set on every bind, even when its row is hidden.
        holder.newWaybillNo.setText(String.format(parent.getContext().getString(R.string.waybill_supplement_list_new_waybill_group), waybillNo));
        holder.tvWaybill.setText(!isShow ? bean.getWaybillNo() : originWaybillNo);
        holder.rlNewWaybill.setVisibility(newVisibility);
        holder.view.setVisibility(newVisibility);
        holder.tvTotalNum.setVisibility(visibility);
        holder.imageView.setVisibility(visibility);
        // A new click listener is set on each bind so it captures this row's position and bean. -1
        // as childPosition marks a group tap, and the state passed is the opposite of the bean's
        // current flag.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChange(groupPosition, -1, !bean.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill_supplement_print_child, parent, false);
            holder.tvWaybill = convertView.findViewById(R.id.tv_waybill);
            holder.tvNo = convertView.findViewById(R.id.tv_no);
            holder.cb = convertView.findViewById(R.id.cb_left);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final WaybillSupplementPrintBean bean = getChild(groupPosition, childPosition);
        WaybillSupplementPrintBean groupBean = getGroup(groupPosition);
        holder.tvWaybill.setText(bean.getWaybillNo());
        // Shows the child's index counting from 1 against the group's child count. For example,
        // the second of 3 children passes 2 and 3 to the string resource.
        holder.tvNo.setText(String.format(UiUtils.getString(R.string.supplement_print_waybill_no_child), childPosition + 1, groupBean.getData().size()));
        holder.cb.setChecked(bean.isChecked());
        // Reports the opposite of the child bean's current flag. Whatever the checkbox now shows
        // is overwritten by bean.isChecked() on the next bind.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChange(groupPosition, childPosition, !bean.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the whole data list and redraws. Arrow entries in mIndicators are moved as rows are
     * rebound.
     */
    public void setData(List<WaybillSupplementPrintBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Description: 设置组箭头状态
     *
     * @param groupPosition groupPosition
     * @param isExpanded    isExpanded
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        // The arrow is looked up from mIndicators; a group whose row is not currently drawn has
        // none, and nothing changes.
        ImageView indicator = mIndicators.get(groupPosition);
        if (indicator == null) {
            return;
        }
        if (isExpanded) {
            indicator.setImageResource(R.drawable.ic_arrow_open);
        } else {
            indicator.setImageResource(R.drawable.ic_arrow_close);
        }
    }

    /**
     * childPosition is -1 when a group's own checkbox was tapped, and state is the requested new
     * checked value.
     */
    public interface OnCheckedChangeListener {
        /**
         * 改变选择框状态
         *
         * @param groupPosition groupPosition
         * @param childPosition childPosition
         * @param state         states
         */
        public void onChange(int groupPosition, int childPosition, boolean state);
    }

    /**
     * Caches the group row's views; its arrow ImageView is the one registered in mIndicators.
     */
    class GroupHolder {
        public TextView tvWaybill;
        public TextView tvTotalNum;
        public ImageView imageView;
        public CheckBox cb;
        public RelativeLayout rlNewWaybill;
        public View view;
        public TextView newWaybillNo;
    }

    class ChildHolder {
        public TextView tvWaybill;
        public CheckBox cb;
        public TextView tvNo;
    }
}
