/*
 * Builds SpannableString copies of a caller's text with size or color styling over character
 * ranges, for display in a TextView. Each method wraps the source string in a new SpannableString,
 * attaches one or more spans, and returns it, leaving the input string unchanged.
 */
package com.sf.baseutils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 设置文字相关效果的工具类
 */
public class TextViewUtils {


    /**
     * 修改文字大小(放大为两倍)
     */
    public static SpannableString modifyTextSize(String srcText,int start,int end){
        SpannableString ss=new SpannableString(srcText);
        // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at start joins the span, while text
        // inserted at end does not.
        ss.setSpan(new RelativeSizeSpan(2f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 修改文字颜色
     */
    public static SpannableString modifyTextColor(String srcText,int start,int end,int color){
        SpannableString ss=new SpannableString(srcText);
        ss.setSpan(new ForegroundColorSpan(color), start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 修改文字大小颜色:大小作用于整段文字,颜色作用于指定区间
     */
    public static SpannableString modifyTextSizeColor(String srcText,int start,int end,int color,int size){
        SpannableString ss=new SpannableString(srcText);
        ss.setSpan(new AbsoluteSizeSpan(size), 0, srcText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * 设置多种颜色
     */
    public static SpannableString modifyTextColor(String srcText,int start1,int end1,int color1,int start2,int end2,int color2,int start3,int end3,int color3){
        SpannableString ss=new SpannableString(srcText);
        ss.setSpan(new ForegroundColorSpan(color1), start1,end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color2), start2,end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color3), start3,end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
