/*
 * Builds the insured-damage section of a form out of five tappable rows. initView inflates the
 * layout and gives each row a type code from 11 to 15. Tapping a row opens TypeSelectActivity with
 * that code as both the extra and the request code. The same codes key a map to each row's
 * TextView, and updateDamageContainerView uses that map to write a chosen text and code back into
 * the matching row. Until initView runs the map is null, so updates are ignored. The context must
 * be an Activity, because the launch casts it to one.
 */
package com.sf.leafnet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.problemexpress.selecttype.TypeSelectActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 保价破损类型布局
 *
 */
public class DamageTypeView extends LinearLayout {

    private Context context;
    /**
     * Maps type codes 11 to 15 to the TextView that shows each row's choice. It is rebuilt on
     * every initView call.
     */
    private Map<Integer, TextView> map;
    private TextView tvSendType,
            tvFindLinks,
            tvOuterPacking,
            tvSendGoods,
            tvPackingStandard;
    private RelativeLayout rlSendType,
            rlFindLinks,
            rlOuterPacking,
            rlSendGoods,
            rlPackingStandard;

    public DamageTypeView(Context context) {
        super(context);
        this.context = context;
    }

    public DamageTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initView() {
        // Clearing first means a repeated initView replaces the inflated layout instead of
        // stacking a second copy.
        this.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.old_net_view_damage_type, null);
        tvSendType = view.findViewById(R.id.tv_send_type);
        tvFindLinks = view.findViewById(R.id.tv_find_links);
        tvOuterPacking = view.findViewById(R.id.tv_outer_packing);
        tvSendGoods = view.findViewById(R.id.tv_send_goods);
        tvPackingStandard = view.findViewById(R.id.tv_packing_standard);

        rlSendType = view.findViewById(R.id.rl_send_type);
        rlFindLinks = view.findViewById(R.id.rl_findLinks);
        rlOuterPacking = view.findViewById(R.id.rl_outer_packing);
        rlSendGoods = view.findViewById(R.id.rl_send_goods);
        rlPackingStandard = view.findViewById(R.id.rl_packing_standard);
        setIntent(rlSendType, 11);//寄件类型
        setIntent(rlFindLinks, 12);//查找环节
        setIntent(rlOuterPacking, 13);//外包装破损
        setIntent(rlSendGoods, 14);//寄出物品
        setIntent(rlPackingStandard, 15);//包装是否达标

        map = new HashMap<>();
        map.put(11, tvSendType);
        map.put(12, tvFindLinks);
        map.put(13, tvOuterPacking);
        map.put(14, tvSendGoods);
        map.put(15, tvPackingStandard);
        this.addView(view);
    }

    /**
     * The type is passed both as the "problem_select_type" extra and as the request code, so the
     * returned result can be matched to its row. NoDoubleClickListener drops taps that come within
     * one second of the last accepted one, so a double tap starts one activity, not two.
     */
    private void setIntent(View view, final int type) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, TypeSelectActivity.class);
                intent.putExtra("problem_select_type", type);
                ((Activity) context).startActivityForResult(intent, type);
            }
        });
    }

    /**
     * 更新文本数据
     *
     * @param type
     * @param text
     * @param code
     */
    public void updateDamageContainerView(int type, String text, String code) {
        // An unknown type, or a call before initView, does nothing. For example, type 13 sets the
        // outer-packing row's text and stores the code as its tag.
        if (map != null && map.containsKey(type)) {
            TextView textView = map.get(type);
            if (textView != null) {
                textView.setText(text);
                textView.setTag(code);
            }
        }
    }

}
