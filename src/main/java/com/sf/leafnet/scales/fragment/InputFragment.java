/*
 * Inflates a number entry field that accepts decimals, shown beside a unit label, and hands its
 * trimmed text to the hosting code. getValue returns null until onCreateView has bound the field,
 * while clearInputData must only be called after that.
 */
package com.sf.leafnet.scales.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sf.leafnet.electroniclock.R;

public class InputFragment extends Fragment {
    private EditText mEditText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bt_scales_input, container, false);
         mEditText = view.findViewById(R.id.edit_input_no);
        TextView tvUnit = view.findViewById(R.id.tv_unit);
        // Uses the number class with the decimal flag only, so the keyboard offers digits and a
        // decimal point but no sign.
        mEditText.setInputType(
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEditText.setTypeface(null, Typeface.NORMAL);
        tvUnit.setTypeface(null,Typeface.NORMAL);
        return view;
    }

    /**
     * Returns the text with surrounding whitespace removed, which may be an empty string. Returns
     * null when the field has not been created yet.
     */
    public String getValue() {
        if (mEditText != null && mEditText.getText() != null) {
            return mEditText.getText().toString().trim();
        } else {
            return null;
        }
    }

    public void clearInputData(){
        mEditText.setText("");
    }

}
