/*
 * Lists users of a shared account, each with a checkbox, and colors and enables rows by status.
 * Checked flags are stored by position in cbStatus, so they survive view recycling.
 * chooseAllStatus sets every position at once. Each single click recounts the checked flags to see
 * whether the all-checked state changed. The listener hears every single toggle, and hears
 * onAllChecked only when that state flips. chooseAllStatus itself calls neither method.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.utils.CountryUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.ShareAccountAuthUserInfo;

import java.util.List;

public class ShareAccountDetailAdapter extends SimpleTypeAdapter<ShareAccountAuthUserInfo> {

    private ChangeStatusListener mListener;
    /**
     * Keyed by adapter position. Missing keys read as unchecked.
     */
    private SparseBooleanArray cbStatus = new SparseBooleanArray();
    private Context context;
    /**
     * Remembers the last all-checked state, so onAllChecked fires only on a change.
     */
    private boolean mIsChooseAll;
    /**
     * Read once at construction, so the hidden ID column never has to be made visible again on
     * recycled rows.
     */
    private boolean isTw;

    public ShareAccountDetailAdapter(Context context, List<ShareAccountAuthUserInfo> datas, ChangeStatusListener mListener) {
        super(context, datas);
        this.mListener = mListener;
        this.context = context;
        isTw = CountryUtils.isTaiWan();
    }

    /**
     * Sets the same flag for every position, including rows whose boxes are disabled and shown
     * unchecked, so those still count toward getCheckedCount.
     */
    public void chooseAllStatus(boolean isChecked) {
        mIsChooseAll = isChecked;
        for (int i=0; i<mLists.size();i++) {
            cbStatus.put(i, isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears only the flags. mIsChooseAll keeps its value, and rows are not redrawn until the next
     * notifyDataSetChanged.
     */
    public void resetChecked(){
        cbStatus.clear();
    }
    @Override
    public int layoutId() {
        return R.layout.view_item_share_account_detail;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        LinearLayout llItem = (LinearLayout) holder.getViewForId(R.id.ll_root);
        CheckBox checkBox = (CheckBox) holder.getViewForId(R.id.cb_choose);
        // The position is stored as the tag so the click handler can read back which row it
        // belongs to.
        checkBox.setTag(position);
        TextView tvName = (TextView) holder.getViewForId(R.id.tv_name);
        TextView tvId = (TextView) holder.getViewForId(R.id.tv_id);
        if(isTw){
            tvId.setVisibility(View.GONE);
        }
        TextView tvStatus = (TextView) holder.getViewForId(R.id.tv_status);
        TextView tvTime = (TextView) holder.getViewForId(R.id.tv_auth_date);
        ShareAccountAuthUserInfo info = mLists.get(position);
        tvName.setText(info.getTmpUserName());
        tvId.setText(info.getIdDecrypt());
        // Status 0 is the only value that enables the checkbox. Any other status gets Color_B, the
        // second status text and a disabled box.
        boolean isStatus1 = info.getStatus() == 0;
        int textColor = ContextCompat.getColor(context,isStatus1 ? R.color.Color_I : R.color.Color_B);
        tvName.setTextColor(textColor);
        tvId.setTextColor(textColor);
        tvStatus.setTextColor(textColor);
        tvTime.setTextColor(textColor);
        if(isStatus1){
            tvStatus.setText(context.getApplicationContext().getText(R.string.share_account_detail_status1));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_cb_share_account_detail_item_status1,0,0,0);
            checkBox.setEnabled(true);
        }else{
            tvStatus.setText(context.getApplicationContext().getText(R.string.share_account_detail_status2));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_cb_share_account_detail_item_status2,0,0,0);
            checkBox.setEnabled(false);
        }
        tvTime.setText(info.getAuthorizeTime());
        checkBox.setOnClickListener(v -> {
            int checkPos = (int) v.getTag();
            // Toggles against the stored flag: a stored false checks the box and stores true.
            // checkPos and position are equal because the tag was set to position in this same
            // bind.
            checkBox.setChecked(!cbStatus.get(checkPos,false));
            cbStatus.put(position,!cbStatus.get(checkPos));
            // All rows count as checked when the true flags equal the list size. For example, with
            // three rows whose keys 0, 1 and 2 are all true, 3 == 3.
            boolean allChecked = mLists.size() == getCheckedCount();
            if(mListener!=null)   {
                if (mIsChooseAll != allChecked) {
                    mIsChooseAll = allChecked;
                    mListener.onAllChecked(allChecked);
                }
                mListener.onStatusChanged(position,cbStatus.get(checkPos));
            }
        });
        // A disabled row always shows unchecked, whatever flag is stored for it.
        if(isStatus1){
            checkBox.setChecked(cbStatus.get(position,false));
        }else{
            checkBox.setChecked(false);
        }
    }
    /**
     * Reads keys 0 through cbStatus.size()-1 and counts those whose flag is true.
     */
    private int getCheckedCount(){
        int count = 0;
        for(int i=0;i<cbStatus.size();i++){
           if(cbStatus.get(i)){
               count ++;
           }
        }
        return  count;
    }

    public interface ChangeStatusListener {
        void onStatusChanged(int position,boolean isChecked);
        void onAllChecked(boolean isChecked);
    }
}
