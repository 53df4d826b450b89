/*
 * Estimates a volumetric weight from the length, width and height typed in, divided by a
 * coefficient chosen from five buttons. Every edit in one of the three fields runs a shared
 * TextWatcher. It trims the text to at most three integer digits and one decimal, shows a hint
 * when any dimension reaches 300, and then calls updateWeight. Tapping a coefficient button also
 * calls updateWeight. updateWeight stores the volume string and the formatted result, notifies the
 * listener, and refreshes the result label and the other-weight label. The views are bound in
 * onCreateView, so clearLightWeight and the watcher depend on it having run.
 */
package com.sf.leafnet.scales.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.StringUtil;

import java.text.DecimalFormat;

/**
 * 预估轻抛重量计算
 */
public class LightWeightFragment extends Fragment {
    /**
     * otherWeightType is set from outside and shown in the other-type label. curWeightingResult
     * holds the last result with three decimals, or "" when it rounds to zero.
     */
    private String otherWeightType, curWeightingResult;
    private TextView mTvResult, mTvOtherType , mTvHintLimitLength;
    private EditText mEdtLong, mEdtWidth, mEdtHeigh;
    private TextView mTvParam3000, mTvParam6000, mTvParam12000 , mTvParam8000 , mTvParam9000;
    /**
     * Divisor for the volume. It starts at 6000 and is changed only by paramClickListener.
     */
    private int curParameter = 6000;
    /**
     * Most integer digits the watcher keeps in a dimension field.
     */
    private static final int INT_PLACES = 3;
    /**
     * Most digits the watcher keeps after the decimal point.
     */
    private static final int DECIMAL_PLACES = 1;
    /**
     * A dimension at or above this value shows the limit hint.
     */
    private static final int INT_LIMIT_LENGHT = 300;
    /**
     * Set by updateWeight to the three parsed floats joined by "|", e.g. "30.0|20.0|10.0".
     */
    public String volume;

    public interface OnLightWeightChangeListener {
        void onChangeLightWeight(String weight);
    }

    private OnLightWeightChangeListener mOnLightWeightChangeListener;

    public void setWeightChangeListener(OnLightWeightChangeListener mOnWeightChange) {
        this.mOnLightWeightChangeListener = mOnWeightChange;
    }

    /**
     * Clearing each field fires the watcher, so updateWeight runs three times, notifies the
     * listener with "" and sets volume to "0.0|0.0|0.0". The resets below run afterwards, so
     * getVolume then returns "".
     */
    public void clearLightWeight() {
        mEdtLong.setText("");
        mEdtHeigh.setText("");
        mEdtWidth.setText("");
        volume = "";
       curWeightingResult = "";
    }

    public String getCurWeightingResult() {
        return curWeightingResult;
    }

    private void chgTextStyleBlue(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.Color_P));
        tv.setBackgroundResource(R.mipmap.ic_btn_selected);
    }

    private void chgTextStyleGray(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color999999));
        tv.setBackgroundResource(R.drawable.bg_gray_stroke_radius_20);
    }

    /**
     * Refreshes the label at once. This may be called before onCreateView, because
     * setOtherTypeText returns early while the label is null.
     */
    public void setOtherWeightType(String otherWeightType) {
        this.otherWeightType = otherWeightType;
        updateOtherWeight();
    }

    private String getOtherWeightType() {
        return otherWeightType;
    }

    public String getVolume() {
        return volume;
    }

    public int getLightCoefficient() {
        return curParameter;
    }

    /**
     * A blank field reads as "0", so the result stays zero until all three fields are filled.
     * Example: 30 × 20 × 10 / 6000 = 1.0, formatted as "1.000".
     */
    private void updateWeight() {
        float longValue = Float.parseFloat(getEditTextValue(mEdtLong));
        float widthValue = Float.parseFloat(getEditTextValue(mEdtWidth));
        float heightValue = Float.parseFloat(getEditTextValue(mEdtHeigh));
        volume=  longValue+"|"+widthValue+"|"+heightValue;
        float result = longValue * widthValue * heightValue / curParameter;
        // DecimalFormat rounds to three places, e.g. 10 × 10 × 10 / 6000 = 0.1666… gives "0.167".
        String dfString = new DecimalFormat("0.000").format(result);
        curWeightingResult = dfString;
        // A result that rounds to "0.000", such as 0.1 × 0.1 × 0.1 / 6000, is stored and reported
        // as "". The raw string still goes to setTvResult so that the empty message is shown.
        if(TextUtils.equals(dfString,"0.000")){
            curWeightingResult = "";
        }
        if (mOnLightWeightChangeListener!=null){
            mOnLightWeightChangeListener.onChangeLightWeight(curWeightingResult);
        }
        setTvResult(dfString);
        // The other-weight label is refreshed after every recalculation, not only when its type
        // changes.
        updateOtherWeight();
    }

    /**
     * A null or empty type hides the label.
     */
    private void updateOtherWeight() {
        if (!TextUtils.isEmpty(getOtherWeightType())) {
            setOtherTypeText(getOtherWeightType());
        } else {
            setOtherTypeText("");
        }
    }

    /**
     * Falls back to "0" for a null or blank field, so parseFloat in updateWeight receives a
     * number.
     */
    private String getEditTextValue(EditText editText) {
        if (editText != null && editText.getText() != null
            && StringUtil.isNotBlank(editText.getText().toString())) {
            return editText.getText().toString();
        }
        return "0";
    }

    /**
     * The exact string "0.000" selects the empty-result resource. Any other value is put into the
     * result resource and rendered as HTML.
     */
    private void setTvResult(String value) {
        if(TextUtils.equals(value,"0.000")){
            mTvResult.setText(Html.fromHtml(UiUtils.getString(R.string.old_net_light_weight_empty_result)));
        }else{
            mTvResult.setText(Html.fromHtml(String.format(
                UiUtils.getString(R.string.old_net_light_weight_result),value)));
        }
    }

    /**
     * A numeric value is shown as a fixed weight. The colour span starts at index 5, just after
     * the five-character prefix, so it covers the value and "KG". Any other value is shown as
     * plain text.
     */
    private void setOtherTypeText(String value) {
        if (mTvOtherType == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            mTvOtherType.setVisibility(View.GONE);
        } else {
            mTvOtherType.setVisibility(View.VISIBLE);
            if (com.sf.baseutils.StringUtil.isDigital(value)) {
                SpannableString spannableString = new SpannableString(
                    String.format("固定重量 %s KG", value));
                spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.Color_Q)), 5,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvOtherType.setText(spannableString);
            } else {
                mTvOtherType.setText(value);
            }

        }
    }

    /**
     * Attaches the one shared watcher to all three dimension fields and the one click listener to
     * all five coefficient buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bt_scales_light_weight, container, false);
        mEdtLong = view.findViewById(R.id.editext_long);
        mEdtLong.addTextChangedListener(textWatcher);
        mEdtWidth = view.findViewById(R.id.editext_width);
        mEdtWidth.addTextChangedListener(textWatcher);
        mEdtHeigh = view.findViewById(R.id.editext_height);
        mEdtHeigh.addTextChangedListener(textWatcher);
        mTvParam3000 = view.findViewById(R.id.tv_parameter_3000);
        mTvParam3000.setOnClickListener(paramClickListener);

        mTvParam6000 = view.findViewById(R.id.tv_parameter_6000);
        mTvParam6000.setOnClickListener(paramClickListener);

        mTvParam12000 = view.findViewById(R.id.tv_parameter_12000);
        mTvParam12000.setOnClickListener(paramClickListener);

        mTvParam8000 = view.findViewById(R.id.tv_parameter_8000);
        mTvParam8000.setOnClickListener(paramClickListener);

        mTvParam9000 = view.findViewById(R.id.tv_parameter_9000);
        mTvParam9000.setOnClickListener(paramClickListener);

        mTvResult = view.findViewById(R.id.tv_result);
        mTvOtherType = view.findViewById(R.id.tv_other_type);
        mTvHintLimitLength = view.findViewById(R.id.tv_hint_limit_length);
        // Shows the empty-result message before anything is typed.
        setTvResult("0.000");
        return view;
    }

    /**
     * Changing the Editable inside afterTextChanged fires the watcher again. The nested call finds
     * the text already trimmed, changes nothing, and also runs updateWeight.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {

            // The text, dot position and length are taken before any edit. Comparing with oldlen
            // later tells whether the text was changed.
            String oildStr = editable.toString();
            int olddotindex = oildStr.indexOf(".");
            int oldlen = editable.length();
            //长宽高达到300时提示
            double l = 0;
            double w = 0;
            double h = 0;
            // All three fields are read for the hint. If one fails to parse, it and any field
            // after it count as 0.
            try {
                if (!TextUtils.isEmpty(mEdtLong.getText().toString())) {
                    l = Double.parseDouble(mEdtLong.getText().toString());
                }
                if (!TextUtils.isEmpty(mEdtWidth.getText().toString())) {
                    w = Double.parseDouble(mEdtWidth.getText().toString());
                }
                if (!TextUtils.isEmpty(mEdtHeigh.getText().toString())) {
                    h = Double.parseDouble(mEdtHeigh.getText().toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: 300 in any field shows the hint, while 299.9 in all fields hides it.
            if (l >= INT_LIMIT_LENGHT || w >= INT_LIMIT_LENGHT || h >= INT_LIMIT_LENGHT) {
                mTvHintLimitLength.setVisibility(View.VISIBLE);
            } else if (mTvHintLimitLength.getVisibility() == View.VISIBLE) {
                mTvHintLimitLength.setVisibility(View.GONE);
            }
            // Example: "12.345" has the dot at 2, and 5 − 1 − 2 = 2 > 1, so everything from index
            // 4 is deleted, leaving "12.3". A leading dot, as in ".5", becomes "0.5".
            if (olddotindex > 0) {
                //处理小数位
                if ((oildStr.length() - 1 - olddotindex) > DECIMAL_PLACES) {
                    editable.delete(olddotindex + 1 + DECIMAL_PLACES, oildStr.length());
                }

            } else if (olddotindex == 0) {
                //第一位是.则补充0
                editable.insert(0, "0");
            }

            // Inserting the leading "0" shifts the dot one place right, so its index is looked up
            // again before the integer check.
            if (editable.length() != oldlen) {
                //重新获取下标
                olddotindex = editable.toString().indexOf(".");
            }
            // Example: "12345.6" has the dot at 5, so indexes 3 to 4 are deleted, giving "123.6".
            // Text without a dot, like "12345", is cut to "123".
            if (olddotindex > INT_PLACES) {
                //处理整数位
                editable.delete(INT_PLACES, olddotindex);
            } else if (olddotindex == -1 && editable.length() > INT_PLACES) {
                //预防粘帖数据无小数但是整数位大于3
                editable.delete(INT_PLACES, editable.length());
            }
            updateWeight();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Each branch sets the divisor, highlights the tapped button and greys the other four, so
     * exactly one looks selected afterwards.
     */
    private View.OnClickListener paramClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTvParam3000) {
                curParameter = 3000;
                chgTextStyleBlue(mTvParam3000);
                chgTextStyleGray(mTvParam6000);
                chgTextStyleGray(mTvParam8000);
                chgTextStyleGray(mTvParam9000);
                chgTextStyleGray(mTvParam12000);
            } else if (v == mTvParam6000) {
                curParameter = 6000;
                chgTextStyleGray(mTvParam3000);
                chgTextStyleBlue(mTvParam6000);
                chgTextStyleGray(mTvParam8000);
                chgTextStyleGray(mTvParam9000);
                chgTextStyleGray(mTvParam12000);

            }
            else if (v == mTvParam12000) {
                curParameter = 12000;
                chgTextStyleGray(mTvParam3000);
                chgTextStyleGray(mTvParam6000);
                chgTextStyleGray(mTvParam8000);
                chgTextStyleGray(mTvParam9000);
                chgTextStyleBlue(mTvParam12000);
            }else if (v == mTvParam8000) {
                curParameter = 8000;
                chgTextStyleGray(mTvParam3000);
                chgTextStyleGray(mTvParam6000);
                chgTextStyleBlue(mTvParam8000);
                chgTextStyleGray(mTvParam9000);
                chgTextStyleGray(mTvParam12000);
            }else{
                curParameter = 9000;
                chgTextStyleGray(mTvParam3000);
                chgTextStyleGray(mTvParam6000);
                chgTextStyleGray(mTvParam8000);
                chgTextStyleBlue(mTvParam9000);
                chgTextStyleGray(mTvParam12000);
            }
            // Recalculates with the dimensions already entered, so the result follows the new
            // divisor at once.
            updateWeight();
        }
    };

}
