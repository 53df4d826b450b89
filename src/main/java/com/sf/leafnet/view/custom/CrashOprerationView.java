/*
 * Shows a vertical list of icon-and-label rows in a FrameLayout. Each addItem call rebuilds the
 * rows from parallel arrays of labels and icon resource ids. A tap on a row goes to the single
 * registered listener, together with that row's array index and label. The weight-load entry is
 * dropped while its position switch is off.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.R;

public class CrashOprerationView extends FrameLayout {

    /**
     * Container inside view_crash_operation that holds only the generated rows.
     */
    private LinearLayout mContent;
    private Context mContext;
    private OnItemClickListener mListener;

    public CrashOprerationView(Context context) {
        this(context, null);
    }

    public CrashOprerationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrashOprerationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_crash_operation, this);
        mContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
    }

    /**
     * texts and icons are read by the same index, so icons must be at least as long as texts. Old
     * rows are removed first, so repeated calls replace the list rather than append to it.
     */
    public void addItem(String[] texts, int[] icons) {
        mContent.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            // The switch defaults to false when unset. Skipped rows still use up their index: for
            // texts {A, weight-load, C} with the switch off, C reports index 2.
            if (!PositionControl.isSwitchEntry("EMERGENCY_WEIGHT_LOAD", false) && TextUtils.equals(texts[i], UiUtils.getString(R.string.crash_opreation_weight_load))) {
                continue;
            }

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View itemView = inflater.inflate(R.layout.item_crash_operation, null);
            final int index = i;
            final String text = texts[i];
            // mListener is read at click time, so the listener may be set before or after addItem.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(index, text);
                }
            });
            ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView.setImageResource(icons[i]);
            titleView.setText(texts[i]);
            mContent.addView(itemView);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(int index, String text);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
