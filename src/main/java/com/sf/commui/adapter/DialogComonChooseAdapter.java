/*
 * Binds selectable choice rows, each with an optional delete icon, from DialogComonChooseBean
 * items. The adapter keeps the caller's list in mItemData and also hands it to the base list. A
 * delete click tells the listener the row position, removes that index from mItemData and redraws.
 * setShowDelete sets the delete flag on every item at once.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.bean.DialogComonChooseBean;

import java.util.List;

public class DialogComonChooseAdapter extends CommonBaseAdapter<DialogComonChooseBean> {

    private Context mContext;

    /**
     * This is the same list object the caller passed in, so removals made here are visible in the
     * caller's list too.
     */
    private List<DialogComonChooseBean> mItemData;
    private OnDeleteLisenter mDeleteListener;

    static class ViewHolder {

        TextView mTvItemChose;
        ImageView mIvDelete;

    }


    public DialogComonChooseAdapter(Context context, List<DialogComonChooseBean> list,OnDeleteLisenter listener) {
        super(context);
        mContext = context;
        mItemData = list;
        mDeleteListener = listener;
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(final int position, View convertView,final ViewGroup parent) {
        final DialogComonChooseBean bean = (DialogComonChooseBean) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_dialog_comon_choose, null);

            holder.mTvItemChose = (TextView) convertView.findViewById(R.id.tv_item_choose);
            holder.mIvDelete = (ImageView) convertView.findViewById(R.id.iv_item_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvItemChose.setText(bean.getChooseItem());
        holder.mTvItemChose.setTypeface(null, Typeface.NORMAL);

        if (bean.isShowDelete()){
            holder.mIvDelete.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, so the captured position matches the row this
            // recycled view currently shows; the callback runs before the item is removed, so the
            // listener still sees the item at that position.
            holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteListener != null){
                        mDeleteListener.deleteItem(position);
                    }
                    mItemData.remove(position);
                    notifyDataSetChanged();
                }
            });
        }else {
            holder.mIvDelete.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setShowDelete(boolean isShowDelete){
        // Does nothing for a null or empty list; otherwise it sets the flag on each item and
        // reloads the base list from mItemData.
        if (mItemData != null && mItemData.size() > 0){
            for (DialogComonChooseBean bean : mItemData){
                bean.setShowDelete(isShowDelete);
            }

            replaceList(mItemData);
            notifyDataSetChanged();
        }
    }

    public interface OnDeleteLisenter{
        void deleteItem(int position);
    }

}
