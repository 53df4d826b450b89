/*
 * Holds box number strings for ColdRecycleBoxActivity and shows each one formatted by
 * SplitNumberUtil. Adding a number that is already present does not add it again; it opens a
 * confirmation dialog instead. Confirming removes that number, refreshes the list and calls the
 * activity's updateUI.
 */
package com.sf.leafnet.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.ColdRecycleBoxActivity;

import java.util.ArrayList;
import java.util.List;

public class ColdBoxNoAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mCtx;

    private CommonDialog mDialog;
    /**
     * Stops a second dialog from opening while one is up. The dialog's close callback clears it
     * whether or not the user confirmed.
     */
    private boolean mIsDlgShowing;

    public ColdBoxNoAdapter(Context ctx) {
        mCtx = ctx;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.cold_item_box_no, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvWaybill.setText(SplitNumberUtil.splitNumber(mList.get(position), 3));
        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    private void showDialog(final int position) {

        if (mIsDlgShowing) {
            return;
        } else {
            // The position is captured when the dialog opens and looked up again on confirm, so
            // the list must not change in between.
            mDialog = new CommonDialog(mCtx, 0, mCtx.getString(R.string.cold_sponsor_dialog_content),
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                removeBoxNo(mList.get(position));
                                dialog.dismiss();
                            }
                            mIsDlgShowing = false;
                        }
                    });
            mDialog.show();
            mIsDlgShowing = true;
        }


    }

    /**
     * A duplicate is not added again. For the list ["A","B"], adding "B" finds index 1 and asks
     * whether to remove "B".
     */
    public void addBoxNo(String bean) {
        if (mList.contains(bean)) {
            int index = mList.indexOf(bean);
            showDialog(index);
            return;
        }
        mList.add(bean);
        notifyDataSetChanged();
    }

    /**
     * The context given to the constructor must be a ColdRecycleBoxActivity, because removal casts
     * it to call updateUI.
     */
    private void removeBoxNo(String bean) {
        mList.remove(bean);
        notifyDataSetChanged();
        ((ColdRecycleBoxActivity) mCtx).updateUI();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<String> getBoxNos() {
        return mList;
    }

    static class ViewHolder {
        TextView tvWaybill;

        public ViewHolder(View view) {
            tvWaybill = (TextView) view.findViewById(R.id.tv_box_no);
        }
    }
}
