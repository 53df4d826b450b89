/*
 * Binds the rows of a bottom pop-up dialog from DialogBottomPopBean items, using one inflated
 * layout that contains both a plain title block and an express-number block. The mode set through
 * setmType decides which block is filled: 1 draws express rows with the first row highlighted, 2
 * draws express rows coloured by the bean's item tag, and any other value, including the default
 * 0, draws plain title rows with an optional left tag and bottom subtitle. Rows are recycled
 * through ViewHolder, so colours and visibilities are set on every bind rather than only when they
 * change. setmType and setSubItemColor take effect on the next redraw.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.SplitNumberUtil;

import java.util.List;

/**
 * @description: 底部弹出框适配器
 */
public class DialogBottomPopAdapter extends CommonBaseAdapter<DialogBottomPopBean> {

    private Context mContext;
    /**
     * Display mode read in getViewChild: 1 and 2 select the express layouts, and other values
     * select the plain title layout.
     */
    private int mType;

    /**
     * Colour for the bottom subtitle; -1 means none was chosen, so Color_B is used instead.
     */
    private int mSubItemColor = -1;

    /**
     * Caches the row's child views on the row view's tag, so findViewById runs only when a row is
     * first inflated.
     */
    static class ViewHolder {

        //仅显示标题item
        LinearLayout llItem;
        TextView mTvDialogItem;
        TextView tvItemTag;
        TextView tvItemBottom;

        //快件单显示布局
        RelativeLayout rlExpressInfo;
        TextView tvExpressTag;
        TextView tvExpressNo;
        TextView tvExpressStatus;
        TextView tvForceUnloadTag;

        View vLine;

    }


    public DialogBottomPopAdapter(Context context, List<DialogBottomPopBean> list) {
        super(context);
        mContext = context;
        addListAtEnd(list);
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public View getViewChild(final int position, View convertView,final ViewGroup parent) {
        final DialogBottomPopBean bean = (DialogBottomPopBean) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_dialog_bottom_pop, null);

            holder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
            holder.mTvDialogItem = (TextView) convertView.findViewById(R.id.tv_item_bottom_pop);
            holder.tvItemTag = (TextView) convertView.findViewById(R.id.tvItemTag);

            holder.tvItemBottom = (TextView) convertView.findViewById(R.id.tvItemBottom);


            holder.rlExpressInfo = (RelativeLayout) convertView.findViewById(R.id.rlExpressInfo);
            holder.tvExpressTag = (TextView) convertView.findViewById(R.id.tvExpressTag);
            holder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvExpressNo);
            holder.tvExpressStatus = (TextView) convertView.findViewById(R.id.tvExpressStatus);
            holder.tvForceUnloadTag = (TextView) convertView.findViewById(R.id.tvForceUnloadTag);

            holder.vLine = convertView.findViewById(R.id.vLine);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both express texts go back to normal weight before any mode draws, clearing whatever
        // typeface a recycled row last had.
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        holder.tvExpressTag.setTypeface(null, Typeface.NORMAL);

        if (mType == 1) {
            showExpressView(holder, bean, position);
        } else if (mType == 2) {
            showExpressViewByTag(holder, bean, position);
        } else {
            showCommonView(holder, bean);
        }

        return convertView;
    }

    private void showCommonView(ViewHolder holder, DialogBottomPopBean bean) {
        holder.mTvDialogItem.setText(bean.getDialogItem());
        holder.mTvDialogItem.setTypeface(null, Typeface.NORMAL);
        if (bean.getShowHighlight() == 1) {
            holder.mTvDialogItem.setTextColor(ContextCompat.getColor(context, R.color.color_FF238BF5));
        } else {
            holder.mTvDialogItem.setTextColor(ContextCompat.getColor(context, R.color.color_FF232323));
        }
        // Both optional labels are hidden first and shown only when the bean has text for them, so
        // a recycled row does not keep the previous row's labels.
        holder.tvItemTag.setVisibility(View.GONE);
        holder.tvItemBottom.setVisibility(View.GONE);


        //bottom label
        if (!TextUtils.isEmpty(bean.getDialogBottomItem())) {
            holder.tvItemBottom.setVisibility(View.VISIBLE);
            holder.tvItemBottom.setText(bean.getDialogBottomItem());

            if (mSubItemColor != -1) {
                holder.tvItemBottom.setTextColor(mSubItemColor);
            } else {
                holder.tvItemBottom.setTextColor(ContextCompat.getColor(context, R.color.Color_B));
            }
        }

        //left label
        if (!TextUtils.isEmpty(bean.getDialogItemTag())) {
            holder.tvItemTag.setVisibility(View.VISIBLE);
            holder.tvItemTag.setText(bean.getDialogItemTag());
        }
    }

    private void showExpressView(ViewHolder holder, DialogBottomPopBean bean, int position) {
        holder.llItem.setVisibility(View.GONE);
        holder.rlExpressInfo.setVisibility(View.VISIBLE);

        holder.mTvDialogItem.setText(bean.getDialogItem());

        // Only the first row is drawn in the common blue; every other row uses Color_D.
        if (position == 0) {
            holder.tvExpressTag.setTextColor(ContextCompat.getColor(context, R.color.Color_common_blue));
            holder.tvExpressNo.setTextColor(ContextCompat.getColor(context, R.color.Color_common_blue));
            holder.tvExpressStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_common_blue));
        } else {
            holder.tvExpressTag.setTextColor(ContextCompat.getColor(context, R.color.Color_D));
            holder.tvExpressNo.setTextColor(ContextCompat.getColor(context, R.color.Color_D));
            holder.tvExpressStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_D));
        }

        holder.tvExpressTag.setText(bean.getDialogItemTag());
        // Numbers longer than 15 characters are shown as given, and shorter ones go through
        // SplitNumberUtil.splitNumber with group size 3; for example, a 12-character number is
        // split while a 16-character one is not.
        if (bean.getDialogItem().length() > 15){
            holder.tvExpressNo.setText(bean.getDialogItem());
        }else {
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(bean.getDialogItem(), 3));
        }
        holder.tvExpressStatus.setText(bean.getDialogBottomItem());

        //分割线
        if (position == mList.size() - 1) {
            // The divider is hidden only under the last row; for example, with 4 items, rows 0 to
            // 2 show it and row 3 does not.
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    private void showExpressViewByTag(ViewHolder holder, DialogBottomPopBean bean, int position) {
        holder.llItem.setVisibility(View.GONE);
        holder.rlExpressInfo.setVisibility(View.VISIBLE);
        // The force-unload label starts hidden on each bind and is shown only for a non-blank tag
        // other than "1".
        holder.tvForceUnloadTag.setVisibility(View.GONE);

        holder.mTvDialogItem.setText(bean.getDialogItem());

        holder.tvExpressTag.setTextColor(ContextCompat.getColor(context, R.color.Color_D));
        holder.tvExpressNo.setTextColor(ContextCompat.getColor(context, R.color.Color_D));
        // Tag "1" only turns the status text red and is never shown as a label; any other
        // non-blank tag is shown in the label while the status keeps Color_D.
        if (TextUtils.equals(bean.getItemTag(), "1")) {
            holder.tvExpressStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FFEE4646));
        } else {
            if (StringUtil.isNotBlank(bean.getItemTag())) {
                holder.tvForceUnloadTag.setVisibility(View.VISIBLE);
                holder.tvForceUnloadTag.setText(bean.getItemTag());
            }
            holder.tvExpressStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_D));
        }


        holder.tvExpressTag.setText(bean.getDialogItemTag());
        if (bean.getDialogItem().length() > 15){
            holder.tvExpressNo.setText(bean.getDialogItem());
        }else {
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(bean.getDialogItem(), 3));
        }
        holder.tvExpressStatus.setText(bean.getDialogBottomItem());

        //分割线
        if (position == mList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置副标题颜色
     */
    public void setSubItemColor(int subItemColor) {
        // Applies only to rows drawn in the plain title mode; pass -1 to go back to the default
        // colour.
        this.mSubItemColor = subItemColor;
    }
}
