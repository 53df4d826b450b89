/*
 * Feeds a looping image carousel of active-page entries: getItemCount reports Integer.MAX_VALUE
 * and onBindViewHolder maps each adapter position onto the list with a modulo, decodes that
 * entry's image path, falls back to a bundled placeholder, and rounds the corners before display.
 * Every row carries its raw adapter position as a tag. The adapter is itself the click listener
 * and passes that tag to the registered OnItemClickListener.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.ActivePageEntity;
import com.sf.leafnet.utils.BitMapUtils;

import java.util.List;

public class ActivePageRecyAdapter extends RecyclerView.Adapter<ActivePageRecyAdapter.ViewHolder>
    implements View.OnClickListener {
    private List<ActivePageEntity> listData;
    private Context context;
    public OnItemClickListener onItemClickListener;
    /**
     * Holds the adapter position of the row bound most recently, which is not necessarily the row
     * on screen.
     */
    public int currentPosition;

    public ActivePageRecyAdapter(Context ctx, List<ActivePageEntity> listData) {
        this.context = ctx;
        this.listData = listData;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private ActivePageRecyAdapter adapter;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_active_page, viewGroup, false);
        final ViewHolder holder = new ViewHolder(v);
        // One listener serves every row, and it identifies a row only by the tag set during
        // binding.
        v.setOnClickListener(this);
        return holder;
    }

    public void updateRecycleView(List<ActivePageEntity> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // An empty list leaves the row blank instead of dividing by zero in the modulo below.
        if (listData.size() == 0) {
            return;
        }
        // With 3 entries, position 7 maps to 7 % 3 = 1, the second entry, so the list repeats
        // without end.
        int realPosition = position % listData.size();
        Bitmap bitmap = BitMapUtils.decodeBmpFromPath(listData.get(realPosition).getContent(),
            holder.img.getWidth(), holder.img.getHeight());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_binner_null);

        }
        // If even the placeholder cannot be decoded, the row is left without an image.
        if (bitmap == null) {
            return;
        }
        int roundPlex = 30;
        int roundMinus = 15;
        Bitmap newBitmap = BitMapUtils.fillet(bitmap, roundPlex, roundMinus);
        holder.img.setImageBitmap(newBitmap);
        holder.itemView.setTag(position);
        currentPosition = position;
    }

    @Override
    public void onClick(View view) {
        // The listener receives the raw adapter position from the tag, not the list index, so it
        // must apply the same modulo. Clicks are ignored while the list is empty.
        if (onItemClickListener != null && listData.size() != 0) {
            //注意这里使用getTag方法获取数据
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.main_active_page_img_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
