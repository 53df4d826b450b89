/*
 * Fills the rows of a ranking list, showing each employee's name, employee code, department code
 * and score, with the score cut to one decimal place by getScoreMonPointOne. getViewChild reuses
 * recycled row views through ViewHolder. It first resets every view whose state depends on the
 * item, then styles the row by rank. Ranks 1 to 3 get a medal icon and a gradient row background,
 * and any other rank is written as a number in a separate view.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.CombatRankingBean;

public class CombatRankingAdapter extends CommonBaseAdapter<CombatRankingBean> {

    public CombatRankingAdapter(Context context) {
        super(context);
    }

    /**
     * 获取元素
     */
    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // getItem returns Object from the base adapter, hence the cast. A null item skips all the
        // binding below, so only the resets that follow apply.
        CombatRankingBean bean = (CombatRankingBean) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_ranking_info, null);
            holder.rlRankingInfo = convertView.findViewById(R.id.rlRankingInfo);
            holder.tvRankingNo = convertView.findViewById(R.id.tvRankingNo);
            holder.tvRankingNoOutThree = convertView.findViewById(R.id.tvRankingNoOutThree);
            holder.tvRankingName = convertView.findViewById(R.id.tvRankingName);
            holder.tvRankingEmpCode = convertView.findViewById(R.id.tvRankingEmpCode);
            holder.tvRankingEmpCodeBottom = convertView.findViewById(R.id.tvRankingEmpCodeBottom);
            holder.tvRankingDept = convertView.findViewById(R.id.tvRankingDept);
            holder.tvRankingCode = convertView.findViewById(R.id.tvRankingCode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still carry a medal background, an icon or a visible code from an
        // earlier rank, so these are cleared before each bind and the branches below turn on only
        // what this item needs.
        holder.rlRankingInfo.setBackground(null);
        holder.tvRankingNo.setVisibility(View.GONE);
        holder.tvRankingNoOutThree.setVisibility(View.GONE);
        holder.tvRankingEmpCode.setVisibility(View.GONE);
        holder.tvRankingEmpCodeBottom.setVisibility(View.GONE);
        if (bean != null) {
            holder.tvRankingName.setText(bean.getEmpName());
            holder.tvRankingEmpCode.setText(bean.getEmpCode());
            holder.tvRankingEmpCodeBottom.setText(bean.getEmpCode());
            holder.tvRankingDept.setText(bean.getDeptCode());
            holder.tvRankingCode.setText(getScoreMonPointOne(bean.getScoreMon()));

            if (bean.getScoreRank() == 1) {
                holder.rlRankingInfo.setBackground(UiUtils.getDrawable(R.drawable.bg_gradient_ecd6_20));
                holder.tvRankingNo.setBackground(UiUtils.getDrawable(R.mipmap.ic_combat_one));
                // The medal image is drawn as the background, so any rank number left from a
                // recycled row is cleared.
                holder.tvRankingNo.setText("");
                holder.tvRankingNo.setVisibility(View.VISIBLE);
            } else if (bean.getScoreRank() == 2) {
                holder.rlRankingInfo.setBackground(UiUtils.getDrawable(R.drawable.bg_gradient_def8_20));
                holder.tvRankingNo.setBackground(UiUtils.getDrawable(R.mipmap.ic_combat_two));
                holder.tvRankingNo.setText("");
                holder.tvRankingNo.setVisibility(View.VISIBLE);
            } else if (bean.getScoreRank() == 3) {
                holder.rlRankingInfo.setBackground(UiUtils.getDrawable(R.drawable.bg_gradient_d4d4_20));
                holder.tvRankingNo.setBackground(UiUtils.getDrawable(R.mipmap.ic_combat_three));
                holder.tvRankingNo.setText("");
                holder.tvRankingNo.setVisibility(View.VISIBLE);
            } else {
                holder.tvRankingNoOutThree.setVisibility(View.VISIBLE);
                holder.tvRankingNoOutThree.setText(String.valueOf(bean.getScoreRank()));
            }

            // A name longer than five characters leaves no room beside the code, so the code moves
            // to the bottom line. A six-character name shows tvRankingEmpCodeBottom, and a
            // three-character name shows tvRankingEmpCode.
            if (bean.getEmpName().length() > 5) {
                holder.tvRankingEmpCodeBottom.setVisibility(View.VISIBLE);
            } else {
                holder.tvRankingEmpCode.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Truncates rather than rounds, keeping the point and the one character after it. For "98.765"
     * the index is 2, so the result is "98" + ".7" = "98.7". A value with no point, such as "100",
     * is returned unchanged.
     */
    private String getScoreMonPointOne(String scoreMon) {
        int index = scoreMon.indexOf('.');
        if (index != -1) {
            return scoreMon.substring(0, index) + scoreMon.substring(index, index + 2);
        }
        return scoreMon;
    }

    /**
     * Keeps the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        RelativeLayout rlRankingInfo;
        TextView tvRankingNo;
        TextView tvRankingNoOutThree;
        TextView tvRankingName;
        TextView tvRankingEmpCode;
        TextView tvRankingEmpCodeBottom;
        TextView tvRankingDept;
        TextView tvRankingCode;
    }

}
