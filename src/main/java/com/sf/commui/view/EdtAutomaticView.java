/*
 * Three labelled input rows in one LinearLayout, each an EditText with a selector marker and a
 * left-hand label. A focus listener per row highlights the focused row and dims the others. A
 * TextWatcher per row regroups the typed characters into blocks of three separated by spaces,
 * unless that row's blank flag is off, then puts the cursor back and moves focus to the next row
 * once the text reaches 15 characters. All three watchers share the isRun guard and the
 * formattedText buffer, and each change is reported to the optional OnEdtContentListener.
 */
package com.sf.commui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.utils.ToastUtil;
import com.tencent.mars.xlog.Log;

/**
 * @ClassName: EdtAutomaticView
 * @Description: 每三位自动插入空格的输入框
 */
public class EdtAutomaticView extends LinearLayout {

    private static final String TAG = "CustomAutomaticView";
    /**
     * Re-entry guard shared by all three watchers: the setText inside onTextChanged fires
     * onTextChanged again synchronously, and that nested call sees true, resets it to false and
     * returns, so each edit is formatted once.
     */
    private boolean isRun = false;
    private String formattedText = "";
    private TextView mTvItem1Selector, mTvItem2Selector, mTvItem3Selector;//选中框
    private TextView mTvLeftTextOne, mTvLeftTextTwo, mTvLeftTextThree;//左侧提示信息
    private EditText mEdtFirstItemNo, mEdtSecondItemNo, mEdtThirdItemNo;
    private View mRootView;//根view
    private Context mContext;
    /**
     * Colour of the focused row's field and label; unfocused rows use R.color.Color_L instead.
     */
    private int mTextColor = Color.parseColor("#666666");//默认文本编辑框颜色;
    /**
     * Per-row switches read on every edit; when a flag is false that row's spaces are stripped and
     * the cursor goes to the end.
     */
    private boolean mFirstBlank = true, mSecondBlank = true, mThirdBlank = true;//默认三个需要空格;


    private OnEdtContentListener mListener;

    public EdtAutomaticView(Context context) {
        this(context, null);
    }

    public EdtAutomaticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // With attachToRoot true, inflate returns the root passed in, so mRootView is this view
        // and its findViewById calls match the plain findViewById calls in initView.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_item, this, true);

        initView();
        setListener();
    }

    private void initView() {
        mTvItem1Selector = (TextView) mRootView.findViewById(R.id.tv_item1_selector);
        mTvItem2Selector = (TextView) mRootView.findViewById(R.id.tv_item2_selector);
        mTvItem3Selector = (TextView) mRootView.findViewById(R.id.tv_item3_selector);

        mEdtFirstItemNo = (EditText) mRootView.findViewById(R.id.edt_first_item_no);
        mEdtSecondItemNo = (EditText) mRootView.findViewById(R.id.edt_second_item_no);
        mEdtThirdItemNo = (EditText) mRootView.findViewById(R.id.edt_third_item_no);

        //左侧文本
        mTvLeftTextOne = (TextView) findViewById(R.id.tv_first_item);
        mTvLeftTextTwo = (TextView) findViewById(R.id.tv_second_item);
        mTvLeftTextThree = (TextView) findViewById(R.id.tv_third_item);

    }

    private void setListener() {
        //默认选中第一个
        setEdtFocusListener(mEdtFirstItemNo, mTvItem1Selector, mTvLeftTextOne);
        setEdtFocusListener(mEdtSecondItemNo, mTvItem2Selector, mTvLeftTextTwo);
        setEdtFocusListener(mEdtThirdItemNo, mTvItem3Selector, mTvLeftTextThree);
        mEdtFirstItemNo.requestFocus();
        mTvItem1Selector.setVisibility(VISIBLE);
    }

    //设置焦点监听
    private void setEdtFocusListener(final EditText editText, final TextView textView, final TextView textViewLeft) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused row: field and label take mTextColor and the selector shows; otherwise
                // they take Color_L and the selector is hidden with INVISIBLE, which keeps its
                // layout space.
                if (hasFocus) {
                    editText.setTextColor(mTextColor);
                    textViewLeft.setTextColor(mTextColor);
                    textView.setVisibility(VISIBLE);
                } else {
                    editText.setTextColor(mContext.getResources().getColor(R.color.Color_L));
                    textViewLeft.setTextColor(mContext.getResources().getColor(R.color.Color_L));
                    textView.setVisibility(INVISIBLE);
                }
            }
        });

        //对EdittText的按键监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //跳过下方 setText 再次触发的回调
                if (isRun) {
                    isRun = false;
                    return;
                }
                isRun = true;
                formattedText = "";
                // Spaces are removed and blocks of three re-added; the loop stops while 3 or fewer
                // characters remain, so no trailing space appears. Example: "1234567" becomes "123
                // 456 7", "123456" becomes "123 456", and an empty string stays empty.
                String string = s.toString().replace(" ", "");
                int i;
                for (i = 0; i + 3 < string.length(); i += 3) {
                    formattedText = formattedText + string.substring(i, i + 3) + " ";
                }
                formattedText = formattedText + string.substring(i, string.length());
                //获取输入后的光标位置
                int last = editText.getSelectionStart();

                // A row without blanks gets its characters back unspaced with the cursor at the
                // end; the try block below still runs and may move the cursor again.
                if (editText == mEdtFirstItemNo && !mFirstBlank) {
                    formattedText = formattedText.replace(" ", "");
                    editText.setText(formattedText);
                    editText.setSelection(formattedText.length());
                } else if (editText == mEdtSecondItemNo && !mSecondBlank) {
                    formattedText = formattedText.replace(" ", "");
                    editText.setText(formattedText);
                    editText.setSelection(formattedText.length());
                } else if (editText == mEdtThirdItemNo && !mThirdBlank) {
                    formattedText = formattedText.replace(" ", "");
                    editText.setText(formattedText);
                    editText.setSelection(formattedText.length());
                } else {
                    editText.setText(formattedText);
                }


                // Any exception from setSelection is logged and dropped instead of propagating out
                // of the watcher.
                try {
                    // In spaced text the spaces sit at indexes 3, 7, 11, so a typed character that
                    // leaves the cursor on a multiple of 4 must step over the new space. Example:
                    // "123" plus "4" gives last 4 and "123 4", so the cursor goes to 5, after the
                    // 4.
                    if ((last % 4 == 0) && before == 0) {  // 输入一个字符
                        if ((last + 1) <= formattedText.length()) {
                            editText.setSelection(last + 1);
                        } else {
                            editText.setSelection(formattedText.length());
                        }
                    } else if (before == 1) { // 删除一个字符
                        if (last < formattedText.length()) {
                            editText.setSelection(last);
                        } else {
                            editText.setSelection(formattedText.length());
                        }
                    } else if (before == 0 && last < formattedText.length()) { // 粘贴
                        editText.setSelection(last);
                    } else {
                        editText.setSelection(formattedText.length());
                    }
                } catch (Exception e) {
                    Log.e("CustomAutomaticView", "setEdtFocusListener --> " + e);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fifteen characters is four full blocks with their three spaces, e.g. "123 456
                // 789 012", or 15 characters without blanks; the first row then hands focus to the
                // second and the second to the third, while the third never moves focus.
                if (editText == mEdtFirstItemNo && (s.length() == 15)) {
                    mEdtSecondItemNo.requestFocus();
                } else if (editText == mEdtSecondItemNo && (s.length() == 15)) {
                    mEdtThirdItemNo.requestFocus();
                }

                if (mListener != null) {
                    mListener.onTextChangeListner(editText.getText().toString().trim());
                }
            }
        });
    }


    //获取编辑框内容
    public String[] getEdtContent() {
        // Values come back in row order, trimmed but with the grouping spaces kept, e.g. "123
        // 456".
        String firstNo = mEdtFirstItemNo.getText().toString().trim();
        firstNo = firstNo == null ? "" : firstNo;

        String secondNo = mEdtSecondItemNo.getText().toString().trim();
        secondNo = secondNo == null ? "" : secondNo;

        String thirdNo = mEdtThirdItemNo.getText().toString().trim();
        thirdNo = thirdNo == null ? "" : thirdNo;

        return new String[]{firstNo, secondNo, thirdNo};
    }


    /**
     * 设置TextView左侧文字信息 默认三行
     */
    public void setLeftText(String[] strs) {
        if (strs == null || strs.length < 3 || strs.length > 3) {
            ToastUtil.showToast(R.string.dialog_toast_str);
            return;
        }

        String strOne = strs[0];
        String strTwo = strs[1];
        String strThree = strs[2];

        mTvLeftTextOne.setText(strOne);
        mTvLeftTextTwo.setText(strTwo);
        mTvLeftTextThree.setText(strThree);
    }

    /**
     * 设置第一个editext内容
     */
    public void setFirstItemContent(String str) {
        // Focus moves to the second row before the text is set; setText runs the first row's
        // watcher, which regroups the value and, at 15 characters, requests focus for the second
        // row again.
        mEdtSecondItemNo.requestFocus();
        mEdtFirstItemNo.setText(str);
    }

    /**
     * 设置第二个edittext内容
     */
    public void setSecondItemContent(String str) {
        mEdtSecondItemNo.setText(str);
        mEdtThirdItemNo.requestFocus();
    }

    /**
     * 设置第三个edittext内容
     */
    public void setThirdItemContent(String str) {
        mEdtThirdItemNo.setText(str);
    }


    /**
     * 设置文本颜色
     */
    public void setTextColor(int color){
        // The stored colour is used by the focus listener on each later focus gain; right now only
        // the first row's label and field are recoloured.
        mTextColor = color;
        mTvLeftTextOne.setTextColor(color);
        mEdtFirstItemNo.setTextColor(mTextColor);
    }

    public void setOnEdtContentListener(OnEdtContentListener listener) {
        this.mListener = listener;
    }

    /**
     * 文字变化监听
     */
    public interface OnEdtContentListener {
        /**
         * @param content 文字内容
         */
        void onTextChangeListner(String content);
    }


    /**
     * 获取当前获得焦点的编辑框序号，无则返回-1
     */
    public int getFocusIndex() {
        if (mEdtFirstItemNo.isFocused()) {
            return 0;
        } else if (mEdtSecondItemNo.isFocused()) {
            return 1;
        } else if (mEdtThirdItemNo.isFocused()) {
            return 2;
        }
        return -1;
    }

    public EditText getThirdEdit() {
        return mEdtThirdItemNo;
    }


    /**
     * 设置第一个edittext是否需要空格，默认需要
     */
    public void isFirstNeedBlank(boolean need) {
        mFirstBlank = need;
    }

    /**
     * 设置第二个edittext是否需要空格，默认需要
     */
    public void isSecondNeedBlank(boolean need) {
        mSecondBlank = need;
    }

    /**
     * 设置第三个edittext是否需要空格，默认需要
     */
    public void isThirdNeedBlank(boolean need) {
        mThirdBlank = need;
    }


}
