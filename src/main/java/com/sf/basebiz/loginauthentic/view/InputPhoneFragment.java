/*
 * Collects the new phone number through a country code field, a country label and a number field.
 * The code, typed or picked from SelectCountryActivity, is looked up in a code-to-name map built
 * from resources. Next is enabled only when the code is known and a number is entered. Next asks
 * PhonePresenter for a verification code. A non-blank result makes the fragment tell the activity
 * to switch to validation, passing the code and number.
 */
package com.sf.basebiz.loginauthentic.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.loginauthentic.bean.CountryBean;
import com.sf.basebiz.loginauthentic.presenter.impl.PhonePresenter;
import com.sf.basebiz.loginauthentic.presenter.intfc.ChangePhoneContact;
import com.sf.baseutils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class InputPhoneFragment extends BaseFragment<ChangePhoneContact.View, ChangePhoneContact.Presenter> implements ChangePhoneContact.View {

    private TextView mTvCurrentPhone;
    private TextView mTvCountryContent;
    private Button mBtnNext;
    private EditText mEditInputPre;
    private EditText mEditInputExtra;
    private String currentPhone;
    private String currentCode;
    private TextView mTvTips;
    /**
     * Maps country code to country name, built from two parallel resource arrays.
     */
    private Map<String, String> mSelectCountry;
    private CountryBean mSelectCountryBean;
    private String TAG = InputPhoneFragment.class.getSimpleName();
    private SwitchFragmentListener mSwitchListener;

    /**
     * The current phone is stored in the arguments under PHONE_CONTACT and read back in initData.
     */
    public static InputPhoneFragment create(String phone) {
        InputPhoneFragment fragment = new InputPhoneFragment();
        Bundle args = new Bundle();
        args.putString(ChangePhoneActivity.PHONE_CONTACT, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_phone_change;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        //取出国家区号
        mSelectCountry = new HashMap<>();
        // The arrays pair by index; a duplicate code keeps the name from the later index.
        String[] areaArray = getResources().getStringArray(R.array.array_country);
        String[] areaCodeArray = getResources().getStringArray(R.array.array_country_code);
        for(int i = 0; i < areaArray.length; i++){
            mSelectCountry.put(areaCodeArray[i], areaArray[i]);
        }
        // initData writes the default code before initClickListener adds the watchers, so that
        // first setText does not trigger the prefix watcher; both use views bound in initView and
        // so rely on onPrepareView having run.
        initData(savedInstanceState);
        initClickListener();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    public ChangePhoneContact.Presenter createPresenter() {
        return new PhonePresenter();
    }


    public void setOnActivityListener(SwitchFragmentListener listener) {
        this.mSwitchListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Any non-null result is read as the country chosen on SelectCountryActivity;
            // setPhoneCode then writes its code into the prefix field.
            mSelectCountryBean = (CountryBean) data.getSerializableExtra("SelectCountryArea");
            currentCode = mSelectCountryBean.getCountryCode();
            setPhoneCode();
        }
    }

    private void initClickListener() {

        mEditInputPre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the prefix, typed or set by setPhoneCode, updates currentCode, the
                // country label and Next; a code with no entry in mSelectCountry passes a null
                // name on to configCountry and canNext.
                currentCode = s.toString().trim();
                configCountry(mSelectCountry.get(currentCode));
                canNext();
            }
        });

        mEditInputExtra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canNext();
            }
        });
        mTvCountryContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCountryActivity.startForResult(getActivity());
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is hidden in obtainCodeResult, which the presenter calls on
                // both success and failure while the view is attached.
                showLoadingDialog();
                getPresenter().getValidateCode(getPhone());

            }
        });
    }


    /**
     * 拼接当前手机号
     *
     * @return 国内：11111111     国外：886-22222222
     */
    private String getPhone() {
        String phone = mEditInputExtra.getText().toString().trim();
        String code = currentCode;
        // For the default code the bare number is returned; otherwise the plus sign is dropped and
        // code and number are joined by a dash, so "+886" and "22222222" give "886-22222222",
        // which PhonePresenter splits again.
        if (getString(R.string.login_country_86).equals(currentCode)) {
            return phone;
        } else {
            code = currentCode.replace("+", "");
            return String.format("%s-%s", code, phone);
        }
    }

    private void canNext() {
        boolean enabled = !StringUtil.isTextEmpty(mSelectCountry.get(currentCode))
                && !StringUtil.isTextEmpty(mEditInputExtra.getText().toString().trim());
        mBtnNext.setEnabled(enabled);
    }

    private void setPhoneCode() {
        configCountry(mSelectCountryBean.getCountry());
        mEditInputPre.setText(mSelectCountryBean.getCountryCode());
    }

    private void configCountry(String name) {
        String format = StringUtil.isTextEmpty(name)
                ? getString(R.string.login_country_select_invalid)
                : name;
        mTvCountryContent.setText(format);
    }

    private void initData(Bundle savedInstanceState) {
        canNext();
        //默认国别
        currentCode = getString(R.string.login_country_86);
        mEditInputPre.setText(currentCode);
        //显示当前手机号
        currentPhone = getArguments().getString(ChangePhoneActivity.PHONE_CONTACT);
        // With no current phone a tips text is shown instead of the current number.
        if (StringUtil.isTextEmpty(currentPhone)) {
            mTvTips.setText(R.string.login_phone_change_content_no);
        } else {
            mTvCurrentPhone.setVisibility(View.VISIBLE);
            mTvCurrentPhone.setText(String.format(getString(R.string.login_phone_current), currentPhone));
        }

    }

    private void initView() {
        mTvCurrentPhone = (TextView) rootView.findViewById(R.id.tv_current_phone);
        mTvCountryContent = (TextView) rootView.findViewById(R.id.tv_country_content);
        mBtnNext = (Button) rootView.findViewById(R.id.btn_next);
        mEditInputPre = (EditText) rootView.findViewById(R.id.edit_input_pre);
        mEditInputExtra = (EditText) rootView.findViewById(R.id.edit_input_extra);
        mTvTips = (TextView) rootView.findViewById(R.id.tv_tips);
    }

    @Override
    public void obtainCodeResult(String info) {
        hideLoadingDialog();
        // A blank result means the request failed and the presenter has already shown the toast,
        // so only the dialog is hidden; currentCode goes unstripped here, unlike in getPhone, e.g.
        // "+886,22222222".
        if (StringUtil.isNotBlank(info)) {
            mSwitchListener.onSwitchListener(true, String.format("%s,%s", currentCode, mEditInputExtra.getText().toString().trim()));
        }
    }

    @Override
    public void commitResult(String info) {

    }

    @Override
    public void showErrorMsg(String title, String message) {

    }
}
