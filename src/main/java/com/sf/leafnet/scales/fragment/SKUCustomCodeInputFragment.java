/*
 * Collects a numeric custom SKU code and passes it to the registered listener only when the
 * trimmed code is exactly 10 characters long. Otherwise it shows an error toast and plays the
 * error sound. A code is submitted by the keyboard's done, next, send or enter key, or by the
 * confirm button. The confirm button and the clear icon are visible only while the field holds
 * non-blank text. The load tip shown by showLoadSuccessTip is hidden again on the next text
 * change.
 */
package com.sf.leafnet.scales.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.SoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.R;

/**
 * 自选SKU套码输入框
 */
public class SKUCustomCodeInputFragment extends Fragment {


    private EditText mEditText;
    /**
     * Bound in onCreateView, so showLoadSuccessTip needs the view to exist.
     */
    private TextView    tvLoadTip ;

    public interface OnSKUEditTextActionListener {
         public void onSKUEditTextActionListener( String customCode);
    }

    private OnSKUEditTextActionListener  mActionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bt_sku_custom_input, container, false);
         mEditText = view.findViewById(R.id.edit_input_no);
        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        ImageView ivScanIcon = view.findViewById(R.id.iv_edit_second_icon);
        tvLoadTip= view.findViewById(R.id.tvLoadTip);
        tvLoadTip.setVisibility(View.GONE);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setTypeface(null, Typeface.NORMAL);

        // Always returns true, so every editor action is consumed, even when nothing is submitted.
        // A blank field is ignored without any message, while non-blank text goes to onHandleData
        // for the length check.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                String str = v.getText().toString().trim();
                // For a hardware enter key, only the key-down event counts, so a single press
                // submits once.
                boolean isEnterKey = actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (isEnterKey) {
                    if (StringUtil.isNotBlank(str)) {
                        onHandleData(str);
                    }
                }
                return true;
            }

        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so whitespace only still hides the confirm button and the
                // icon.
                String content = mEditText.getText().toString().trim();

                // Any edit after a successful load hides the tip again.
                if(tvLoadTip.getVisibility() == View.VISIBLE){
                    tvLoadTip.setVisibility(View.GONE);
                }


                if (StringUtil.isTextEmpty(content)) {
                    btnConfirm.setVisibility(View.GONE);
                    ivScanIcon.setVisibility(View.GONE);
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                    ivScanIcon.setVisibility(View.VISIBLE);
                }

            }
        });

        // The text is not checked for blank here. An empty string fails the length check in
        // onHandleData and gets the error toast.
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                 String str = mEditText.getText().toString().trim();
                onHandleData(str);
            }
        });
        ivScanIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Setting "" also fires the watcher, which hides both views as well.
                mEditText.setText("");
                btnConfirm.setVisibility(View.GONE);
                ivScanIcon.setVisibility(View.GONE);

            }
        });

        return view;
    }

    /**
     * The check counts characters of the trimmed code. For example, a 9-character entry is
     * rejected with a toast and the error sound.
     */
    private void onHandleData(String str){

        if(str.length()!= 10){
            ToastUtil.showToast(getString(R.string.bt_sku_input_error_tip));
            SoundManager.playSoundByMedia(R.raw.error);
            return;
        }
        // Without a registered listener, a valid code is dropped with no feedback.
        if (mActionListener != null) {
            mActionListener.onSKUEditTextActionListener(str);
        }
    }

    /**
     * Returns the trimmed text, or null when the field has not been created yet.
     */
    public String getCustomCode() {
        if (mEditText != null && mEditText.getText() != null) {
            return mEditText.getText().toString().trim();
        } else {
            return null;
        }
    }

    public void showLoadSuccessTip(){
        tvLoadTip.setVisibility(View.VISIBLE);

    }

    public void setActionListener(OnSKUEditTextActionListener actionListener) {
        mActionListener = actionListener;
    }
}
