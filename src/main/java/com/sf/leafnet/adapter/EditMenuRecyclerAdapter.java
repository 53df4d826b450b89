/*
 * Binds a sorted list of menu entries into a RecyclerView in which each row shows two layered
 * vector icons, a name, and an add button whose look and enabled state follow the entry's showing
 * flag. Every bind, count and click reads straight from the current SortedList by position, and
 * updateList swaps that list out whole before redrawing every row. Row clicks and button clicks go
 * to the one listener set through setOnRecyclerItemClickListener. That listener must be set before
 * any click arrives, because the holder calls it directly.
 */
package com.sf.leafnet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.SortedList;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MenuListBean;
import com.sf.leafnet.skin.SkinHelper;
import com.sf.leafnet.utils.MainMenuTitleFilter;

public class EditMenuRecyclerAdapter extends RecyclerView.Adapter<EditMenuRecyclerAdapter.MenuHolder>
        implements Filterable {

    private SortedList<MenuListBean> mList;
    /**
     * Stays null until setFilter is called, so getFilter returns null before then; the filter is
     * supplied from outside rather than built here.
     */
    private MainMenuTitleFilter mFilter;
    private OnRecyclerItemClickListener itemClickListener;


    public EditMenuRecyclerAdapter(SortedList<MenuListBean> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_edit_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        // Both icon sources are loaded into their own views first, and only then does
        // changeSvgIcon receive both views together with both sources.
        SkinHelper.INSTANCE.loadVectorDrawable(holder.ivIcon,mList.get(position).getBottomSvg());
        SkinHelper.INSTANCE.loadVectorDrawable(holder.ivFade,mList.get(position).getTopSvg());
        SkinHelper.INSTANCE.changeSvgIcon(holder.ivFade,holder.ivIcon,mList.get(position).getTopSvg(),mList.get(position).getBottomSvg());
        holder.tvDescribe.setText(mList.get(position).getIconName());
        // An entry that is already showing gets a white, disabled "added" button, and any other
        // entry gets a blue, enabled "add" button. Each branch sets background, text, color and
        // enabled state, because a recycled holder still carries the previous row's values.
        if (mList.get(position).isShowing()){
            holder.tvAddOrJump.setBackgroundResource(R.drawable.bg_round_corner_menu_white);
            holder.tvAddOrJump.setText(UiUtils.getString(R.string.main_menu_had_add));
            holder.tvAddOrJump.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvAddOrJump.setEnabled(false);
        }else {
            holder.tvAddOrJump.setBackgroundResource(R.drawable.bg_round_corner_menu_blue);
            holder.tvAddOrJump.setText(UiUtils.getString(R.string.main_menu_add));
            holder.tvAddOrJump.setTextColor(UiUtils.getColor(R.color.white));
            holder.tvAddOrJump.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public void setFilter(MainMenuTitleFilter mFilter) {
        this.mFilter = mFilter;
    }

    /**
     * Keeps the given reference instead of merging it into the old list. It then redraws all rows,
     * since no per-item change is worked out.
     */
    public void updateList(SortedList<MenuListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    /**
     * Declared as an inner, non-static class so that its click lambdas can read the enclosing
     * adapter's mList and itemClickListener.
     */
    class MenuHolder extends RecyclerView.ViewHolder {
        TextView tvDescribe;
        TextView tvAddOrJump;
        ImageView ivIcon;
        ImageView ivFade;
        public MenuHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivFade = itemView.findViewById(R.id.iv_fade);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            tvAddOrJump = itemView.findViewById(R.id.tv_add_or_jump);

            // The position is read at click time, not at bind time, so it stays correct after rows
            // move. A row click sends the entry's icon name with that position.
            itemView.setOnClickListener((View.OnClickListener) view -> {
                itemClickListener.onItemClick(mList.get(this.getAdapterPosition()).getIconName(),this.getAdapterPosition());
            });

            // The button uses the position-only overload, which is how the listener tells a button
            // tap apart from a row tap.
            tvAddOrJump.setOnClickListener(v -> {
                itemClickListener.onItemClick(this.getAdapterPosition());
            });
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener mListener) {
        this.itemClickListener = mListener;
    }

    /**
     * The two overloads separate the two click sources: name plus position for the whole row, and
     * position alone for the add button.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(String MenuName, int position);
        void onItemClick(int position);

    }
}
