/*
 * Input filter for unsigned decimal numbers that caps the digits after the point at decimalDigits,
 * two by default. DigitsKeyListener(false, true) first removes characters other than digits and a
 * point, and the rest is checked against the current field text.
 */
package com.sf.basebiz.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class NumberDecimalFilter extends DigitsKeyListener {

    // 此处方便控制可以输入的小数点位数
    private int decimalDigits = 2;


    public NumberDecimalFilter() {
        super(false, true);
    }

    /**
     * 设置小数位数控制
     */
    public void setDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        CharSequence returnSource = super.filter(source, start, end, dest, dstart, dend);
        // 通过上面过滤得到有效的字符
        if (returnSource != null) {
            source = returnSource;
            start = 0;
            end = returnSource.length();
        }

        int sourceLen = end - start; // 新输入的文字长度
        // 没有可输入字符时，不过滤
        if (sourceLen == 0) {
            return source;
        }
        // Typing a point at the start inserts "0." instead.
        if(source.toString().equals(".")&&dstart==0){
            return "0.";
        }

        // While the field holds exactly "0", any input other than a point is rejected, so "05"
        // cannot be formed.
        if(!source.toString().equals(".")&&dest.toString().equals("0")){
            return "";
        }
        int dlen = dest.length();// 原始文件的长度
        // If a point lies before the cursor, the decimals after the edit are counted. For example,
        // dest "1.23" with the cursor at the end and "4" typed: j ends at 2, and 4-2-0+1=3 is more
        // than 2, so the input is rejected.
        for (int j = 0; j < dstart; j++)// 查找小数点
        {
            if (dest.charAt(j) == '.') {
                j++;
                // 小数点后原有长度+新输入的字符长度超出时拒绝输入
                if (dlen - j - (dend - dstart) + sourceLen > decimalDigits) {
                    return "";
                }
                return new SpannableStringBuilder(source, start, end);
            }
        }
        // If the new text contains a point, its characters after the point are added to the field
        // text after dend. The input is rejected when that total is more than decimalDigits.
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.' ){
                i++;
                //此时原有字符串的长度dlen-原有排除出的字符串的长度(dend-i)
                int dlenafter = dlen - dend+(end - i);
                if (dlenafter > decimalDigits) {//当输入字符之后面的字符串长度大于最大允许时
                    return "";//则将变化后的字符串返回,等于未变化
                }
                break;
            }
        }
        return new SpannableStringBuilder(source, start, end); // 返回修改的内容
    }

}
