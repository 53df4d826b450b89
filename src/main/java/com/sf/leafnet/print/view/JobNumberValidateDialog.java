/*
 * Shows a themed dialog with a job-number text field and cancel and confirm buttons. onCreate sets
 * the layout, binds the views in initView and then adds listeners in initData, so the views exist
 * before any listener is attached. The confirm button is enabled only while the trimmed input is
 * non-blank, and tapping it passes the raw text to commitException on the context, cast to
 * PrintActivity. Pressing Done on the keyboard instead sends the raw text to the IInputCallback
 * given at construction.
 */
package com.sf.leafnet.print.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.R;

public class JobNumberValidateDialog extends Dialog{
	private EditText mEtInput;
	private TextView mTvCancel, mTvSure;
	private IInputCallback callback;
	private Context context;

	/**
	 * Chains to the themed constructor with R.style.normal_dialog, then stores the callback that
	 * the keyboard Done action calls.
	 */
	public JobNumberValidateDialog(Context context, IInputCallback callback) {
		this(context, R.style.normal_dialog);
		this.callback = callback;
		}

		public JobNumberValidateDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

		protected JobNumberValidateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById finds nothing until the
		// content view exists.
		setContentView(R.layout.dialog_input_jobnumber_print);
		initView();
		initData();
	}
		private void initData() {
		mEtInput.addTextChangedListener(new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

		}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}
				@Override
				public void afterTextChanged(Editable editable) {
				// Input "A12" enables confirm, while "" or "   " disables it, since
				// whitespace-only text trims to empty before the blank check.
				if(editable != null && StringUtil.isNotBlank(editable.toString().trim())){
				mTvSure.setEnabled(true);
			}else{
				mTvSure.setEnabled(false);
			}

			}
			});

			mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			dismiss();
			}
			});

			// Sends the untrimmed text, so " A1 " arrives with its spaces, and the dialog stays
			// open because this listener does not call dismiss.
			mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PrintActivity) context).commitException(mEtInput.getText().toString());
			}
			});
			// Done sends the raw text only when it holds non-whitespace text. Returning
			// false lets the IME's default Done handling run as well.
			mEtInput.setOnEditorActionListener((v, actionId, event) ->
        {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    && StringUtil.isNotBlank(mEtInput.getText().toString().trim()))
            {
                callback.inputResult(mEtInput.getText().toString());
            }
            return false;
        });
	}

	private void initView() {
		mEtInput = findViewById(R.id.et_input);
		mTvCancel = findViewById(R.id.tv_cancel);
		mTvSure = findViewById(R.id.tv_sure);
	}

	/**
	 * Receives the raw, untrimmed field text when Done is pressed with non-blank input.
	 */
	public interface IInputCallback
	{
		void inputResult(String type);
	}

		/**
		 * mEtInput is assigned only in initView during onCreate, so call this only after the
		 * dialog has been created.
		 */
		public void setJobShowText(String s) {
			mEtInput.setText(s);
		}
}
