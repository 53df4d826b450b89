/*
 * Text view that, when inflated from XML, reads an integer fontType attribute from the
 * FontTextView styleable and applies a typeface from assets when the chosen font path is
 * non-empty.
 */
package com.solrodor.fengsafety.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solrodor.sdk_sfsafety.R;

/**
 * custom font textview
 */
public class MyFontTextView extends AppCompatTextView {

  /**
   * font type values
   */
  private final int primaryValue = 1;

  private final int secondaryValue = 2;

  public MyFontTextView(Context context) {
    super(context);
  }

  public MyFontTextView(Context context, AttributeSet attrs) {
    // Passes defStyleAttr 0, so XML inflation always runs the attribute-reading constructor.
    this(context, attrs, 0);
  }

  public MyFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // get the font id
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyleAttr, 0);
    // A missing fontType attribute falls back to primaryValue, 1.
    int type = ta.getInt(R.styleable.FontTextView_fontType, primaryValue);
    // Recycled right after the read, because the TypedArray is pooled and must not be used
    // afterwards.
    ta.recycle();
    String font = null;
    if (type == secondaryValue) {
      font = null;
    }
    else {
      font = null;
    }
    if (!TextUtils.isEmpty(font)) {
      Typeface tTypeface = Typeface.createFromAsset(getContext().getAssets() , font);
      setTypeface(tTypeface);
    }

  }
}
