/*
 * Renders a query result's labels as styled TextViews in a LabelFlowLayout, ordered by priority,
 * with colour and background picked from the label type letter.
 */
package com.sf.leafnet.query.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.LabelFlowLayout;
import com.sf.leafnet.query.R;
import com.sf.leafnet.query.bean.QueryResultBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 标签显示工具
 */
public class LabelUtils {

    /**
     * Sorts the caller's list in place, then adds one TextView per label in sorted order; an empty
     * list just leaves the container empty.
     */
    public static void showLabel(Context context, List<QueryResultBean.LabelsBean> labelsBeans, LabelFlowLayout llLabelContainer) {
        // Clears earlier labels so repeated calls replace the views instead of adding to them.
        llLabelContainer.removeAllViews();

        //按优先级升序排序
        Collections.sort(labelsBeans, new Comparator<QueryResultBean.LabelsBean>() {
            // Collections.sort is stable, so labels with equal priority keep their incoming order;
            // for example priorities 3, 1, 2 come out as 1, 2, 3.
            @Override
            public int compare(QueryResultBean.LabelsBean o1, QueryResultBean.LabelsBean o2) {
                // Lower priority values go first. Equal priorities return 0.
                return (o1.getPriority() < o2.getPriority()) ? -1 : ((o1.getPriority() > o2.getPriority()) ? 1 : 0);
            }
        });

        for (int i = 0; i < labelsBeans.size(); i++) {
            QueryResultBean.LabelsBean labelsBean = labelsBeans.get(i);
            buildUI(context, labelsBean, llLabelContainer,i);
        }
    }

    private static void buildUI(Context context, QueryResultBean.LabelsBean labelsBean, LabelFlowLayout llLabelContainer,int position) {
        // These paddings and margins are raw pixel values, since setPadding and setMargins take
        // pixels.
        final int paddingH = 8;
        final int paddingV = 4;
        final int marginLeft = 0;
        final int marginRight = 18;
        final int marginTop = 0;
        final int marginBottom = 18;
        // setTextSize(float) treats this value as scaled pixels (sp).
        final float txtSize = 14f;

        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(marginLeft, marginTop, marginRight, marginBottom);

        final TextView textView = new TextView(context);
        textView.setText(labelsBean.getDisplayName());
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(txtSize);
        textView.setLayoutParams(margin);

        //根据标签类型展示不同的样式
        //B-异常标签， C-公司指定标签， D-商户指定标签，E-快件热点标签
        String labelType = labelsBean.getLabelType();
        // Letters are tested in the order B, C, D, E, so a type such as "BD" gets the B style. A
        // type with none of them keeps the TextView's default colour and no background, and a null
        // type throws NullPointerException.
        if (labelType.contains("B")) {
            textView.setTextColor(UiUtils.getColor(R.color.labelB));
            textView.setBackground(ContextCompat.getDrawable(context,R.drawable.oldnet_bg_label_b_shape));
        } else if (labelType.contains("C")) {
            textView.setTextColor(UiUtils.getColor(R.color.labelC));
            textView.setBackground(ContextCompat.getDrawable(context,R.drawable.oldnet_bg_label_c_shape));
        } else if (labelType.contains("D")) {
            textView.setTextColor(UiUtils.getColor(R.color.labelD));
            textView.setBackground(ContextCompat.getDrawable(context,R.drawable.oldnet_bg_label_d_shape));
        } else if (labelType.contains("E")) {
            textView.setTextColor(UiUtils.getColor(R.color.labelE));
            textView.setBackground(ContextCompat.getDrawable(context,R.drawable.oldnet_bg_label_e_shape));
        }

        llLabelContainer.addView(textView);
    }
}
