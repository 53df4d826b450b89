/*
 * Drives the home menu grid. Each entry shows two SVG layers through SkinHelper, a label and a
 * dot, and in edit mode it also shows a delete badge for entries that are not fixed. Dot flags for
 * the exception entry and the task-market entry are kept in the adapter and trigger a full refresh
 * when set. Taps, long presses and delete taps are reported by adapter position to the listener
 * set through setOnRecyclerItemClickListener.
 */
package com.sf.leafnet.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MenuListBean;
import com.sf.leafnet.skin.SkinHelper;
import com.sf.leafnet.utils.EntranceIconUtils;

import java.util.List;

public class MainMenuRecyclerAdapter extends RecyclerView.Adapter<MainMenuRecyclerAdapter.MenuHolder> {

    /**
     * The list is held by reference, so changes the caller makes to it show up on the next bind.
     */
    private List<MenuListBean> mList;
    private boolean mIsEditing;
    private OnRecyclerItemClickListener itemClickListener;
    private boolean mIsShowTaskMarketDot;
    private boolean isShowExceptDot;

    public MainMenuRecyclerAdapter(List<MenuListBean> mList) {
        this.mList = mList;
    }

    /**
     * The reference is swapped and every row is redrawn.
     */
    public void replaceList(List<MenuListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Only the flag is stored here; badges and backgrounds change when rows are next bound, so the
     * caller must trigger a refresh.
     */
    public void updateItemForEdit(boolean isEdit) {
        mIsEditing = isEdit;
    }

    /**
     * 设置是否显示红点
     *
     * @param isShowTaskMarketDot 任务超市图标是否显示red dot
     */
    public void setShowTaskMarketDot(boolean isShowTaskMarketDot) {
        this.mIsShowTaskMarketDot = isShowTaskMarketDot;
        notifyDataSetChanged();
    }

    /**
     * 设置异常标题是否显示dot
     *
     * @param isShow true显示dot，false不显示dot
     */
    public void isShowExceptTitleDot(boolean isShow) {
        /**
         * 每次状态变化都 刷新ui
         */
        if(this.isShowExceptDot==isShow){
            return;
        }
        this.isShowExceptDot = isShow;
        notifyDataSetChanged();

    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MenuHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder menuHolder, int position) {
        SkinHelper skinHelper = SkinHelper.INSTANCE;
        // Both SVG layers are loaded before changeSvgIcon receives the two views and both SVG
        // names.
        skinHelper.loadVectorDrawable(menuHolder.ivIcon, mList.get(position).getBottomSvg());
        skinHelper.loadVectorDrawable(menuHolder.ivFade, mList.get(position).getTopSvg());
        skinHelper.changeSvgIcon(menuHolder.ivFade, menuHolder.ivIcon, mList.get(position).getTopSvg(), mList.get(position).getBottomSvg());
        menuHolder.tvDescribe.setText(mList.get(position).getIconName());
        menuHolder.tvDescribe.setTypeface(null, Typeface.NORMAL);
        // Dot order: the exception entry with the flag set shows a dot, otherwise the item's own
        // red flag does, otherwise the task-market entry follows mIsShowTaskMarketDot, and
        // anything else is hidden. A task-market item whose own red flag is set shows a dot even
        // when the market flag is off.
        if (TextUtils.equals(mList.get(position).getIconName(), UiUtils.getString(R.string.title_except)) && isShowExceptDot) {
            menuHolder.ivDot.setVisibility(View.VISIBLE);
        } else if (mList.get(position).isShowRed()) {
            menuHolder.ivDot.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(mList.get(position).getIconName(), UiUtils.getString(R.string.task_market))) {
            if (mIsShowTaskMarketDot) {
                menuHolder.ivDot.setVisibility(View.VISIBLE);
            } else {
                menuHolder.ivDot.setVisibility(View.GONE);
            }
        } else {
            menuHolder.ivDot.setVisibility(View.GONE);
        }

        // In edit mode the delete badge appears only on entries that are not fixed, and every row
        // gets the edit background. Outside edit mode both are cleared, so reused holders are
        // always reset.
        if (mIsEditing) {
            menuHolder.ivDel.setVisibility(EntranceIconUtils.isFixedEntrance(mList.get(position).getIconName()) ? View.GONE : View.VISIBLE);
            menuHolder.vItem.setBackgroundResource(R.mipmap.bg_menu_edit);
        } else {
            menuHolder.ivDel.setVisibility(View.GONE);
            menuHolder.vItem.setBackground(null);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon, ivDel, ivDot,ivFade;
        TextView tvDescribe;
        View vItem;

        public MenuHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            ivFade = view.findViewById(R.id.iv_fade);
            tvDescribe = view.findViewById(R.id.tv_describe);
            ivDot = view.findViewById(R.id.iv_dot);
            ivDel = view.findViewById(R.id.iv_del_menu);
            vItem = view.findViewById(R.id.item_view);

            // The listeners are attached once per holder and read the adapter position at tap
            // time, so they report the row's current position. itemClickListener must be set
            // before the first tap.
            view.setOnClickListener(v -> itemClickListener.onItemClick(getAdapterPosition()));
            view.setOnLongClickListener(v -> {
                itemClickListener.onItemLongClick(getAdapterPosition());
                // Returning true consumes the long press so that no click follows it.
                return true;
            });

            ivDel.setOnClickListener(v -> itemClickListener.onItemDelete(getAdapterPosition()));
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.itemClickListener = onRecyclerItemClickListener;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onItemDelete(int position);
    }

}
