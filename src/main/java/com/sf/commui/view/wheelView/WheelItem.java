/*
 * Row view for a wheel: a frame holding a centred horizontal layout of an optional icon and a
 * single-line text. Every constructor calls init, which builds the whole hierarchy in code, so
 * rows made from XML or in code look the same; setText and setImage then fill it per row.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.commui.R;

public class WheelItem extends FrameLayout {

    private ImageView mImage;

    private TextView mText;

    public WheelItem(Context context) {
        super(context);
        init();
    }

    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LinearLayout parent = new LinearLayout(getContext());
        // The row height is 54 dp converted to pixels by WheelUtils.dip2px, while the padding and
        // the icon margin are raw pixels.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, WheelUtils.dip2px(getContext(), 54));
        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.setPadding(20, 20, 20, 20);
        parent.setGravity(Gravity.CENTER);
        addView(parent, param);

        mImage = new ImageView(getContext());
        mImage.setTag(100);// 用来判断是不是IMAGE
        // Hidden until setImage is called; once shown it stays visible for later rows bound to
        // this view.
        mImage.setVisibility(View.GONE);
        param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.rightMargin = 20;
        parent.addView(mImage, param);

        mText = new TextView(getContext());
        mText.setTag(101);// 用来判断是不是TEXT
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setSingleLine();
        mText.setIncludeFontPadding(false);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.BLACK);
        // Text size comes from the x42 dimension in pixels, the same resource the dialogs' wheel
        // style uses for selected text.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.x42));
        mText.setTypeface(null, Typeface.NORMAL);

        // Long labels are cut to one line with an ellipsis at the end.
        param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        parent.addView(mText, param);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    /**
     * Takes a drawable resource id; SimpleWheelAdapter passes each WheelData id here.
     */
    public void setImage(int id) {
        mImage.setVisibility(VISIBLE);
        mImage.setImageResource(id);
    }

}
