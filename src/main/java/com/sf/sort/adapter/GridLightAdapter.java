/*
 * Shows a grid of indicator lights in a RecyclerView, with one item_grid_light view per
 * GridLightBean. A selected bean's light takes the oval drawable named by its colour string (red,
 * green or blue), and an unselected bean's light is grey.
 */
package com.sf.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.sort.R;
import com.sf.sort.bean.GridLightBean;

import java.util.List;

public class GridLightAdapter extends RecyclerView.Adapter<GridLightAdapter.GridLightViewHolder> {

    private List<GridLightBean> mData;
    private Context mContext;

    /**
     * The list is held by reference, so later changes to it only show up after the caller notifies
     * the adapter.
     */
    public GridLightAdapter(List<GridLightBean> data, Context mContext) {
        mData = data;
        this.mContext = mContext;
    }

    @Override
    public GridLightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_grid_light, parent, false);
        // 实例化viewholder
        return new GridLightViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GridLightViewHolder holder, int position) {
        GridLightBean bean = mData.get(position);
        if (bean.isSelect()) {
            // A switch on a String throws NullPointerException for null, so a selected bean needs
            // a non-null oval colour.
            switch (bean.getOvalColor()) {
                case "red":
                    holder.mIvGridLight.setBackgroundResource(R.drawable.grid_red_oval);
                    break;
                case "green":
                    holder.mIvGridLight.setBackgroundResource(R.drawable.grid_green_oval);
                    break;
                case "blue":
                    holder.mIvGridLight.setBackgroundResource(R.drawable.grid_blue_oval);
                    break;
                // Any other colour string sets no background, so a recycled view keeps whatever
                // light it showed before.
                default:
                    break;
            }
        } else {
            holder.mIvGridLight.setBackgroundResource(R.drawable.grid_grey_oval);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class GridLightViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvGridLight;

        public GridLightViewHolder(View view) {
            super(view);
            mIvGridLight = (ImageView) view.findViewById(R.id.iv_item_grid_light);
        }
    }

}
