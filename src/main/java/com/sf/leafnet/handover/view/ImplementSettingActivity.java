/*
 * Adds a code either as a department, when the "implement_setting" extra equals "landingMatch", or
 * as an agent, for any other or missing value. The button is enabled only while the field has
 * text; a click trims the text and passes the code and mode to the presenter's addParam. On
 * addParamSuccess the code goes back to the caller under "setting_dept_code" with RESULT_OK, and
 * the screen closes.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.ImplementSettingPresenter;
import com.sf.leafnet.handover.presenter.intfc.ImplementSettingConstract;

public class ImplementSettingActivity extends BaseActivity<ImplementSettingConstract.View, ImplementSettingConstract.Presenter> implements ImplementSettingConstract.View {
	private TextView mTvSettingName;
	private EditText mEditDept;
	private Button mBtnAdd;
	private String mParamValue;

	@Override
	public ImplementSettingConstract.Presenter createPresenter() {
		return new ImplementSettingPresenter();
	}

	@Override
	protected int onGetContentView() {
		return R.layout.act_implemen_setting;
	}

	@Override
	protected void onPrepareView() {
		// Views are looked up first because initData writes the title, label and hint into them.
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void onRequestData() {
	}

	private void initView() {
		mTvSettingName = findViewById(R.id.tv_setting_name);
		mEditDept = findViewById(R.id.edit_setting_dept);
		mBtnAdd = findViewById(R.id.btn_setting_submit_add);
	}

	private void initData() {
		if (getIntent().hasExtra("implement_setting")) {
			mParamValue = getIntent().getStringExtra("implement_setting");
		}
		// The blank check comes first so a missing extra falls through to the agent mode instead
		// of calling equals on null.
		if (StringUtil.isNotBlank(mParamValue) && mParamValue.equals("landingMatch")) {
			setBarTitle(R.string.implement_dept_setting);
			mTvSettingName.setText(getString(R.string.setting_dept));
			mEditDept.setHint(getString(R.string.implement_input_dept_code));
		} else {
			setBarTitle(R.string.handover_add_agent);
			mTvSettingName.setText(getString(R.string.setting_agent));
			mEditDept.setHint(getString(R.string.setting_please_input_gent));
		}
	}

	private void initEvent() {
		mBtnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The text is trimmed here, but the button is enabled by untrimmed length. For
				// example, "  " enables the button, yet a click shows the cannot-be-empty toast.
				String addCode = mEditDept.getText().toString().trim();
				if (StringUtil.isNotBlank(addCode)) {
					// A missing mode is sent as "".
					getPresenter().addParam(addCode, mParamValue == null ? "" : mParamValue);
				} else {
					ToastUtil.showToast(getString(R.string.param_can_not_null));
				}
			}
		});

		mEditDept.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String agentName = editable.toString();
				// The enabled state follows the raw length, so the button turns off as soon as the
				// field is emptied.
				if (agentName.length() > 0) {
					mBtnAdd.setEnabled(true);
				} else {
					mBtnAdd.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void showProgress(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingTitle();
			}
		});

	}

	@Override
	public void cancelProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cancelLoadingTitle();
			}
		});
	}

	@Override
	public void addParamSuccess(String addCode) {
		Intent intent = new Intent(ImplementSettingActivity.this, ImplementLoadActivity.class);
		// Both modes return the added code under the same key, setting_dept_code.
		intent.putExtra("setting_dept_code", addCode);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
