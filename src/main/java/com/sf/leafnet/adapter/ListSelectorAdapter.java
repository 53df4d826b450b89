/*
 * Shows a two-level expandable selector over a TreeNode. The root's children are groups drawn as
 * checkboxes, and their children are text rows. One group checkbox can be checked at a time and
 * can be unchecked again, and one child row is highlighted at a time. Selections are stored both
 * as positions, which survive row reuse, and as view references, which are used to reset the
 * previous highlight directly. Changes go to OnSelectListener: a group change sends its name or
 * null, and a child tap sends a list of the group name and the child name.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.DataBuilder;

import java.util.ArrayList;

public class ListSelectorAdapter extends BaseExpandableListAdapter {
    /**
     * onSelectItem receives a null name when a group is cleared. onSelectSecondaryItem receives
     * [group name, child name], or just [group name] when the child index is out of range.
     */
    public interface OnSelectListener {
        void onSelectItem(String name,int position);
        void onSelectSecondaryItem(ArrayList<String> list);
    }
    private Context context;
    private DataBuilder.TreeNode root;

    /**
     * These hold the last highlighted child text and checked group checkbox as views, so the
     * next selection can reset them; the positions below survive row reuse.
     */
    private TextView mCurrentSelectedTV;//记录二级选项中，当前item
    private CheckBox mCurrentSelectedCB;
    /**
     * A value of -1 means no group or child is selected; a child selection is identified by the
     * group and child pair together.
     */
    private int mSelectedGroup = -1;
    private int mSelectedChildGroup = -1;
    private int mSelectedChild = -1;
    private  ListSelectorAdapter.OnSelectListener mListener;
    public ListSelectorAdapter(DataBuilder.TreeNode root, Context context, ListSelectorAdapter.OnSelectListener listener) {
        this.context = context;
        this.root = root;
        this.mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return root.mChildren.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing group list, a missing group or a group with no children counts as zero
        // children.
        if (root.mChildren==null||root.mChildren.get(groupPosition)==null || root.mChildren.get(groupPosition).mChildren==null) {
            return 0;
        } else {
            return root.mChildren.get(groupPosition).mChildren.size();
        }
    }


    @Override
    public Object getGroup(int groupPosition) {
        return root.mChildren.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(root.mChildren==null || root.mChildren.get(groupPosition)==null
                || root.mChildren.get(groupPosition).mChildren==null || root.mChildren.get(groupPosition).mChildren.size()<=childPosition){
            // A missing group, a missing child list or an out-of-range index yields an empty
            // string instead of a TreeNode.
            return"";
        }
        return root.mChildren.get(groupPosition).mChildren.get(childPosition);
    }



    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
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
        final GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.old_net_express_type_item_group, parent, false);
            holder = new GroupHolder();
            holder.cbItem = convertView.findViewById(R.id.cb_item);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        final DataBuilder.TreeNode treeNode = (DataBuilder.TreeNode)getGroup(groupPosition);
        if(treeNode != null) {
            holder.cbItem.setText(treeNode.getName());
        }
        holder.cbItem.setTypeface(null, Typeface.NORMAL);
        // The old listener is removed before setChecked, so restoring the checked state on a
        // reused view does not fire a selection callback.
        holder.cbItem.setOnCheckedChangeListener(null);
        // The checked state comes from mSelectedGroup and not from the view, because a reused view
        // may last have shown a different group.
        holder.cbItem.setChecked(groupPosition == mSelectedGroup);
        // This keeps mCurrentSelectedCB pointing at whichever view now shows the selected group.
        // If the referenced view was reused for another group, the reference is dropped so a later
        // uncheck does not touch the wrong row.
        if (groupPosition == mSelectedGroup) {
            mCurrentSelectedCB = holder.cbItem;
        } else if (mCurrentSelectedCB == holder.cbItem) {
            mCurrentSelectedCB = null;
        }
        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked && treeNode != null) {
                    // Unchecking the previous box fires that box's own listener first, which
                    // clears the selection and reports (null, old position). Only afterwards are
                    // the new box, group and report set, so the order matters. For example, with
                    // group 0 checked, checking group 2 reports (null, 0) and then (name, 2).
                    if (null != mCurrentSelectedCB) {
                        mCurrentSelectedCB.setChecked(false);
                    }
                    mCurrentSelectedCB = holder.cbItem;
                    mSelectedGroup = groupPosition;
                    mListener.onSelectItem(treeNode.getName(),groupPosition);
                } else {
                    //checkbox也可以取消
                    mCurrentSelectedCB = null;
                    mSelectedGroup = -1;
                    mListener.onSelectItem(null,groupPosition);
                }
            }
        });
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.old_net_express_type_item_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle =  convertView.findViewById(R.id.tv_group_name);
            // The inflated text colours are saved once, so unselected rows can return to the
            // layout's own colour state list.
            holder.defaultColors = holder.tvTitle.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final DataBuilder.TreeNode treeNode = (DataBuilder.TreeNode)getChild(groupPosition,childPosition);
        holder.tvTitle.setText(treeNode.getName());
        boolean selected = groupPosition == mSelectedChildGroup && childPosition == mSelectedChild;
        // Only the row matching both the stored group and child positions gets Color_Q.
        holder.tvTitle.setTextColor(selected ? ColorStateList.valueOf(context.getResources().getColor(R.color.Color_Q)) : holder.defaultColors);
        if (selected) {
            // The highlighted view reference follows view reuse in the same way as the group
            // checkbox reference.
            mCurrentSelectedTV = holder.tvTitle;
        } else if (mCurrentSelectedTV == holder.tvTitle) {
            mCurrentSelectedTV = null;
        }

        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    DataBuilder.TreeNode treeNode = (DataBuilder.TreeNode)getGroup(groupPosition);
                    // The result is built from the group node rather than from the child node
                    // bound above.
                    ArrayList<String> list = getTreeNode2StringResult(treeNode,childPosition);
                    if(list != null) {
                        mListener.onSelectSecondaryItem(list);
                    }
                }
                // The previously highlighted row is set to Color_tv_common_gray before the tapped
                // row takes Color_Q and becomes the stored selection.
                if(null != mCurrentSelectedTV){
                    mCurrentSelectedTV.setTextColor(context.getResources().getColor(R.color.Color_tv_common_gray));
                }
                mCurrentSelectedTV = holder.tvTitle;
                mSelectedChildGroup = groupPosition;
                mSelectedChild = childPosition;
                mCurrentSelectedTV.setTextColor(context.getResources().getColor(R.color.Color_Q));
            }
        }
        );

        return convertView;
    }

    private class ChildViewHolder {
        TextView tvTitle;
        ColorStateList defaultColors;
    }
    /**
     * Returns null when the group node is null. Otherwise it returns the group name, followed by
     * the child name only when childPosition is within range.
     */
    private ArrayList<String> getTreeNode2StringResult(DataBuilder.TreeNode treeNode,int childPosition) {
        if(treeNode != null) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(treeNode.getName());
            if(treeNode.mChildren != null && treeNode.mChildren.size() > childPosition) {
                list.add(treeNode.mChildren.get(childPosition).getName());
            }
            return list;
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder{
        private CheckBox cbItem;
    }
}
