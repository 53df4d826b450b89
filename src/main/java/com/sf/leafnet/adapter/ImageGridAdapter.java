/*
 * Fills a list-style grid of photo cells from ImageGridBean items, reusing views through a holder
 * stored in each view's tag. Each cell loads either a local image path or, when that path is
 * blank, the item's drawable resource, through Glide. The caption is shown with its first
 * occurrence of a fixed resource string coloured red and underlined. Taps on the image and on the
 * caption are forwarded, with the item and its position, to an optional listener.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.ImageGridBean;
import com.sf.leafnet.oldnet.R;

/**
 * 图像九宫格 adapter
 */

public class ImageGridAdapter extends CommonBaseAdapter<ImageGridBean> {

    private Context context;
    /**
     * This stays null until setGridItemClickListener is called, and taps are ignored while it is
     * null.
     */
    private OnGridItemClickListener mListener;

    public ImageGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 点击某一张图片
     */
    public interface OnGridItemClickListener {
        /**
         * 点击某个图片触发确认
         *
         * @param bean     图片数据类
         * @param position 下标
         */
        void onImageGridClick(ImageGridBean bean, int position);

        /**
         * 每个图片对应的文字触发确认
         *
         * @param bean     图片数据类
         * @param position 下标
         */
        void onTextViewGridClick(ImageGridBean bean, int position);

    }

    public void setGridItemClickListener(OnGridItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getViewChild(int position, View view, ViewGroup viewGroup) {
        ImageGridViewHolder viewHolder;
        // A new view is inflated only when none is offered for reuse, and its holder is then
        // cached in the tag for later calls.
        if (view == null) {
            view = View.inflate(context, R.layout.item_image_grid_list, null);
            viewHolder = new ImageGridViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageGridViewHolder) view.getTag();
        }

        // The resource drawable is always set as the background, whatever Glide later loads into
        // the foreground.
        viewHolder.imageView.setBackground(context.getDrawable(mList.get(position).getImgResId()));

        // A non-blank local path takes priority; otherwise the resource drawable is loaded. Either
        // way a reused cell is reloaded and never keeps the previous cell's picture.
        if (StringUtil.isNotBlank(mList.get(position).getImgLocalUrl())) {
            Glide.with(context)
                    .load(mList.get(position).getImgLocalUrl())
                    .into(viewHolder.imageView);
        } else {
            Glide.with(context)
                    .load(context.getDrawable(mList.get(position).getImgResId()))
                    .into(viewHolder.imageView);
        }

        String content = mList.get(position).getTitleText();//全部内容
        // This resource string is the fragment highlighted inside the caption.
        String contentSpannable = UiUtils.getString(R.string.take_pic_demo_show);//高亮的内容
        setTextViewText(viewHolder.textView, content, contentSpannable);

        // The listeners are rebound on every call because a reused view must report its current
        // position, not the one it was first built for.
        initListener(viewHolder, position);

        return view;
    }

    /**
     * Each click reads mList at click time, so it reports whatever item sits at that position when
     * tapped.
     */
    private void initListener(ImageGridViewHolder viewHolder, int position) {
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onImageGridClick(mList.get(position), position);
                }
            }
        });

        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTextViewGridClick(mList.get(position), position);
                }
            }
        });
    }

    /**
     * 设置部分文字颜色
     */
    private void setTextViewText(TextView textView, String content, String contentSpannable) {
        //设置高亮文字
        if (StringUtil.isNotBlank(content) && StringUtil.isNotBlank(contentSpannable) && content.contains(contentSpannable)) {
            // Only the first occurrence is highlighted. For example, content "see demo here" with
            // highlight "demo" gives start 4 and end 8.
            int start = content.indexOf(contentSpannable);
            int end = start + contentSpannable.length();
            setTextViewText(textView, content, start, end);
        } else {
            textView.setText(content);
        }
    }

    /**
     * The colour span and the underline span cover the same start-inclusive, end-exclusive range.
     * The inclusive flags only matter if text is later inserted at either edge.
     */
    private void setTextViewText(TextView textView, String content, int start, int end) {
        //设置高亮文字
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
    }

    static class ImageGridViewHolder {
        ImageView imageView;
        TextView textView;

        public ImageGridViewHolder(View itemView) {
            imageView = itemView.findViewById(R.id.image_photo);
            textView = itemView.findViewById(R.id.textView);
        }
    }

}
