/*
 * Shows a RecyclerView list of score detail entries, each with a positive or negative icon, a
 * title, a subtitle and a score cut to one decimal place. The score's colour follows the same
 * positive flag as the icon. setData replaces the adapter's own list and redraws everything, and
 * onBindViewHolder reads that list by position.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;
import com.sf.leafnet.bean.CombatScoreDetailItemBean;
import com.sf.leafnet.print.template.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CombatScoreDetailAdapter extends RecyclerView.Adapter<CombatScoreDetailAdapter.ViewHolder> {
    private final List<CombatScoreDetailItemBean> mDatas = new ArrayList<>();
    private Context mContext;


    public CombatScoreDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given items into mDatas, so later changes to the caller's list object don't alter
     * what is shown. Null or empty input clears the list, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setData(List<CombatScoreDetailItemBean> datas) {
        mDatas.clear();
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.rv_item_combat_score_detail, null);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CombatScoreDetailItemBean item = mDatas.get(position);
        // The positive flag picks both this icon and the score colour below, so the two always
        // agree.
        holder.imgIcon.setImageResource(item.positive ?
                R.drawable.combat_score_positive :
                R.drawable.combat_score_negative);
        holder.title.setText(item.title);
        holder.subTitle.setText(item.subTitle);
        holder.score.setText(getScoreMonPointOne(item.score));
        holder.score.setTextColor(ContextCompat.getColor(mContext,
                item.positive ? R.color.color_1DAC41 : R.color.color_EE4646));
    }

    /**
     * Truncates to one decimal place like the ranking adapter, but blank or null input is returned
     * as it is without being searched. "12.34" gives "12.3", and "15" stays "15".
     */
    private String getScoreMonPointOne(String scoreMon) {
        if (StringUtil.isNotBlank(scoreMon)) {
            int index = scoreMon.indexOf('.');
            if (index != -1) {
                return scoreMon.substring(0, index) + scoreMon.substring(index, index + 2);
            }
        }
        return scoreMon;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView title;
        TextView subTitle;
        TextView score;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            title = itemView.findViewById(R.id.text_title);
            subTitle = itemView.findViewById(R.id.text_sub_title);
            score = itemView.findViewById(R.id.text_score);
        }
    }

}
