/*
 * Shows a single-choice list with up to four notice text views. Each option string becomes a
 * RadioButton in a RadioGroup, and the group listener maps the checked label back to its index in
 * list and stores it in position. The confirm and cancel views pass position to
 * OnExhibitionListener without dismissing the dialog. All views are found in onCreate, so every
 * setter that touches a view must be called after onCreate has run, for example after show().
 * Empty text for the title or either button keeps the old text.
 */
package com.sf.commui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选弹出框
 */
@SuppressLint("InflateParams")
public class SingleCheckMultiDialog extends Dialog {

    private RadioGroup mRgGroup;
    private TextView mTitle;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvNotice;
    private TextView mTvNoticeTitle;
    private TextView mTvNoticeContent1;
    private TextView mTvNoticeContent2;
    private Context mContext;
    private ScrollView mGroupScrollLayout;
    /**
     * Index in list of the last matched option. It is -1 until a match and is left as it is when a
     * label matches nothing.
     */
    private int position = -1;
    /**
     * The color given to setRgGroupContentAddColor.
     */
    private int mColor = -1;
    /**
     * true once the options were built by setRgGroupContentAddColor.
     */
    private boolean mColorSet = false;
    /**
     * Option strings in button order, replaced by each content setter. onCreate starts it empty.
     */
    private List<String> list;

    public SingleCheckMultiDialog(Context context) {
        this(context, 0);
    }

    public SingleCheckMultiDialog(Context context, int themeResId) {
        super(context, R.style.CustomDialog);
        mContext = context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        setContentView(R.layout.dialog_single_check_multi_dialog);
        mRgGroup = (RadioGroup) findViewById(R.id.rg_group);
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mTvLeft = (TextView) findViewById(R.id.tv_cancel);
        mTvRight = (TextView) findViewById(R.id.tv_confirm);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTvNoticeTitle = (TextView) findViewById(R.id.tv_notice_title);
        mTvNoticeContent1 = (TextView) findViewById(R.id.tv_notice_content1);
        mTvNoticeContent2 = (TextView) findViewById(R.id.tv_notice_content2);
        // Color_L marks confirm as inactive, and the listener switches it to Color_common_blue
        // once position is 0 or more.
        mTvRight.setTextColor(mContext.getResources().getColor(R.color.Color_L));
        mGroupScrollLayout = (ScrollView) findViewById(R.id.rg_group_scroll_layout);
        setListener();
    }


    private void setListener() {

        // Both buttons report position even while it is still -1.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick(position);
                }
            }
        });

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLiftButtonClick(position);
                }
            }
        });

        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each child is reset to the default color and cast to RadioButton, so the group
                // may hold only RadioButtons.
                for (int i = 0; i < mRgGroup.getChildCount(); i++) {
                    RadioButton childAt = (RadioButton) mRgGroup.getChildAt(i);
                    childAt.setTextColor(mContext.getResources().getColor(R.color.color_FF232323));
                }
                // RadioGroup assigns generated ids to added buttons that lack one, so the checked
                // id finds the inflated button.
                RadioButton rb = findViewById(mRgGroup.getCheckedRadioButtonId());
                String btnTxt = rb.getText().toString();
                // This call changes no color; it only updates position from the label.
                setButtonTextColor(btnTxt);
                rb.setTextColor(mContext.getResources().getColor(R.color.Color_common_blue));
                if (position >= 0) {
                    mTvRight.setTextColor(mContext.getResources().getColor(R.color.Color_common_blue));
                } else {
                    mTvRight.setTextColor(mContext.getResources().getColor(R.color.Color_L));
                }
            }
        });
    }

    /**
     * Compares the label with three forms of each entry: the raw string, its HTML-stripped text,
     * and a combined label with entry 0 in front. The combined form follows
     * setRgGroupContentAddColor only when mColorSet is true, and is first(entry) otherwise.
     * Example: options [Size, S, M] from setRgGroupContent and a check on M match the raw string
     * at i = 2, so position becomes 2. With duplicate labels the last index wins.
     */
    private void setButtonTextColor(String btn) {
        for (int i = 0; i < list.size(); i++) {
            String content;
            if (i == 0) {
                content = list.get(i);
            } else if (mColorSet) {
                Spanned sp = Html.fromHtml(list.get(0) + "(" + "<font  color=" + mColor + ">" + list.get(i) + "</font> )");
                // toString() drops the font tag, leaving the text the colored button shows.
                content = sp.toString();
            } else {
                content = String.format("%s(%s)", list.get(0), list.get(i));
            }
            if (TextUtils.equals(list.get(i), btn)
                    || TextUtils.equals(Html.fromHtml(list.get(i)).toString(), btn)
                    || TextUtils.equals(content, btn)) {
                position = i;
            }
        }

    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            // Unlike setTitleFormat, an empty title here passes dialog_comm_notice to
            // ToastUtil.showToast before returning.
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        mTitle.setText(title);
    }

    public void setTitleFormat(String title, int size) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTitle.setText(Html.fromHtml(title));
        //Html文本的字号可能不一致,需要时手动设置大小
        if (size != -1) {
            // The size is in sp, the unit setTextSize(float) uses.
            mTitle.setTextSize(size);
        }

    }

    public void setLeftText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        mTvLeft.setText(txt);
    }

    public void setRightText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            ToastUtil.showToast(R.string.dialog_comm_notice);
            return;
        }
        mTvRight.setText(txt);
    }

    /**
     * An empty message hides the view, and later text alone does not make a hidden view visible
     * again.
     */
    public void setNoticeMsg(String str) {
        if (TextUtils.isEmpty(str)) {
            mTvNotice.setVisibility(View.GONE);
            return;
        }
        mTvNotice.setText(Html.fromHtml(str));
    }

    public void setNoticeMsgVisibility(boolean isVisibility) {
        if (isVisibility) {
            mTvNotice.setVisibility(View.VISIBLE);
        } else {
            mTvNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rule as setNoticeMsg: empty text hides the view, and new text does not show
     * it again. Both content lines below work the same way.
     */
    public void setNoticeTitle(String str) {
        if (TextUtils.isEmpty(str)) {
            mTvNoticeTitle.setVisibility(View.GONE);
            return;
        }
        mTvNoticeTitle.setText(Html.fromHtml(str));
    }

    public void setNoticeTitleVisibility(boolean isVisibility) {
        if (isVisibility) {
            mTvNoticeTitle.setVisibility(View.VISIBLE);
        } else {
            mTvNoticeTitle.setVisibility(View.GONE);
        }
    }

    public void setNoticeContent1(String str) {
        if (TextUtils.isEmpty(str)) {
            mTvNoticeContent1.setVisibility(View.GONE);
            return;
        }
        mTvNoticeContent1.setText(Html.fromHtml(str));
    }

    public void setNoticeContent1Visibility(boolean isVisibility) {
        if (isVisibility) {
            mTvNoticeContent1.setVisibility(View.VISIBLE);
        } else {
            mTvNoticeContent1.setVisibility(View.GONE);
        }
    }

    public void setNoticeContent2(String str) {
        if (TextUtils.isEmpty(str)) {
            mTvNoticeContent2.setVisibility(View.GONE);
            return;
        }
        mTvNoticeContent2.setText(Html.fromHtml(str));
    }

    public void setNoticeContent2Visibility(boolean isVisibility) {
        if (isVisibility) {
            mTvNoticeContent2.setVisibility(View.VISIBLE);
        } else {
            mTvNoticeContent2.setVisibility(View.GONE);
        }
    }

    /**
     * Appends buttons, so calling again adds to the existing ones while list holds only the new
     * strings.
     */
    public void setRgGroupContent(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            RadioButton childView = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radio_btn_item, null);
            childView.setText(list.get(i));
            childView.setTypeface(null, Typeface.NORMAL);
            mRgGroup.addView(childView);
        }
    }

    /**
     * Unlike setRgGroupContent, these buttons keep the typeface from radio_btn_item.
     */
    public void setRgGroupContentWithHtml(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            RadioButton childView = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radio_btn_item, null);
            childView.setText(Html.fromHtml(list.get(i)));
            mRgGroup.addView(childView);
        }
    }

    public void setRgGroupLayoutPadding(int left, int top, int right, int bottom) {
        if (null != mGroupScrollLayout) {
            mGroupScrollLayout.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 设置选项字体颜色
     *
     * @param list
     * @param color
     */
    public void setRgGroupContentAddColor(List<String> list, int color) {
        // Entry 0 is shown as given. Each later entry shows entry 0 followed by the entry in
        // parentheses, inside a font tag whose color is color as a decimal int. mColorSet lets
        // setButtonTextColor rebuild the same text.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.mColor = color;
        this.mColorSet = true;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            RadioButton childView = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radio_btn_item, null);
            if (i > 0) {
                Spanned sp = Html.fromHtml(list.get(0) + "(" + "<font  color=" + color + ">" + list.get(i) + "</font> )");
                childView.setText(sp);
            } else {
                childView.setText(list.get(i));
            }
            mRgGroup.addView(childView);
        }
    }

    public void setRadioGroupDefaultCheck(int position) {
        // position must be a valid child index. Checking the button fires the group listener,
        // which sets the field position.
        RadioButton childView = (RadioButton) mRgGroup.getChildAt(position);
        childView.setChecked(true);
    }

    public void setLine1Visible(boolean isvisible) {
        findViewById(R.id.line1).setVisibility(isvisible ? View.VISIBLE : View.GONE);
    }

    public interface OnExhibitionListener {
        void onRightButtonClick(int p);

        void onLiftButtonClick(int p);
    }

    /**
     * Null means taps on confirm and cancel do nothing.
     */
    private OnExhibitionListener mListener;

    public void setOnExhibitionListener(OnExhibitionListener listener) {
        mListener = listener;
    }

}
