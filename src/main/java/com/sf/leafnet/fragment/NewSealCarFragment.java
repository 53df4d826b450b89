/*
 * Drives a four-step seal-car entry through one input field, tracked by mCurrentStatus: vehicle
 * plate, vehicle tag numbers, seal numbers, then a loading-rate number. Text reaches handleInput
 * when the editor action fires, or when its length reaches the step's limit in mInputLimit, which
 * also covers scans written in by onScanResult. handleInput validates the text for the current
 * step, stores it and plays success or error feedback. A valid plate advances on its own; the tag
 * and seal steps collect several entries and advance only when the commit button calls
 * goToNextStep. goToNextStep clears the field, swaps hint and allowed characters, shows a summary
 * of the finished step and points the shared adapter at the next step's list.
 */
package com.sf.leafnet.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.adapter.SealCarAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.SendPackagePhotoPresenter;
import com.sf.mvp.MvpIPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 新版封车
 */
public class NewSealCarFragment extends BaseFragment {

    /**
     * Current step, 0 to 3 by the STATUS_ constants. goToNextStep only increments it, so a commit
     * on the last step moves it to 4, which no case handles.
     */
    private int mCurrentStatus;
    private List<String> mCarTags;
    private List<String> mSealNos;
    private String mCarNo;
    private int mVolume;

    private final int STATUS_CAR_NO = 0;
    private final int STATUS_CAR_TAG_NO = 1;
    private final int STATUS_SEAL_CAR = 2;
    private final int STATUS_CAR_VOLUME = 3;

    private EditText mEtInput;
    private TextView mTvCarNo;
    private TextView mTvSealNo;
    private TextView mTvCarTagNo;

    private ListView mListView;

    private Button mCommitBtn;

    /**
     * Length per step at which input is submitted automatically: 9 for the plate, 12 for a tag, 9
     * for a seal and 3 for the loading rate.
     */
    private Map<Integer, Integer> mInputLimit = new HashMap<>();
    private SealCarAdapter sealCarAdapter;

    public NewSealCarFragment() {
        mInputLimit.put(STATUS_CAR_NO, 9);
        mInputLimit.put(STATUS_CAR_TAG_NO, 12);
        mInputLimit.put(STATUS_SEAL_CAR, 9);
        mInputLimit.put(STATUS_CAR_VOLUME, 3);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_new_seal_car_scan;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        mCarTags = new ArrayList<>();
        mSealNos = new ArrayList<>();

        // mListView is assigned in onPrepareView, so this relies on that having run first.
        sealCarAdapter = new SealCarAdapter(getContext());
        mListView.setAdapter(sealCarAdapter);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mTvCarNo = rootView.findViewById(R.id.tv_titile1);
        mTvCarTagNo = rootView.findViewById(R.id.tv_titile2);
        mTvSealNo = rootView.findViewById(R.id.tv_titile3);

        mEtInput = rootView.findViewById(R.id.editInputNo);
        // The plate step accepts the vehicle character set; every later step switches the field to
        // number characters.
        mEtInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_vehicle_characters)));
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Empty text is ignored. Returning false leaves the editor's default action
                // handling in place.
                if (mEtInput.getText() != null && !mEtInput.getText().toString().equals("")) {
                    handleInput(mEtInput.getText().toString());
                }
                return false;
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: in the plate step, typing the ninth character makes the length 9, equal
                // to the limit, so handleInput runs without pressing enter. Clearing the field
                // after a valid entry fires this watcher again, but the empty text is skipped.
                if (mEtInput.getText() != null &&
                        !mEtInput.getText().toString().equals("") &&
                        mInputLimit.containsKey(mCurrentStatus) &&
                        mEtInput.getText().toString().length() >= mInputLimit.get(mCurrentStatus)) {
                    handleInput(mEtInput.getText().toString());
                }
            }
        });
        mListView = rootView.findViewById(R.id.listView);
        mCommitBtn = rootView.findViewById(R.id.take_photo_button);
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 禁用提交，避免多次添加 , 设置提交按钮状态
                goToNextStep();
                if (mCurrentStatus != STATUS_CAR_VOLUME) {
                    mCommitBtn.setEnabled(false);
                }
            }
        });
    }

    private void goToNextStep() {
        // The increment comes before the switch, so each case sets up the step being entered, not
        // the one being left.
        mCurrentStatus++;
        switch (mCurrentStatus) {
            case STATUS_CAR_TAG_NO:
                mEtInput.setText("");
                mEtInput.setHint(R.string.input_car_code_number);
                mEtInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_number_characters)));

                mTvCarNo.setVisibility(View.VISIBLE);
                // Each case shows the finished step as a summary line: the plate here, then the
                // tag count and the seal count in the later cases.
                mTvCarNo.setText(String.format("%s  %s", getString(R.string.car_license_code), mCarNo));

                sealCarAdapter.setDatas(mCarTags);
                sealCarAdapter.notifyDataSetChanged();
                break;
            case STATUS_SEAL_CAR:
                mEtInput.setText("");
                mEtInput.setHint(R.string.input_or_scan_encapsulation_number);
                mEtInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_number_characters)));

                mTvCarTagNo.setVisibility(View.VISIBLE);
                mTvCarTagNo.setText(String.format(Locale.CHINA, "%s  %d", getString(R.string.vehicle_no_num), mCarTags.size()));

                sealCarAdapter.setDatas(mSealNos);
                sealCarAdapter.notifyDataSetChanged();

                break;
            case STATUS_CAR_VOLUME:
                mEtInput.setText("");
                mEtInput.setHint(R.string.scan_or_input_loading_rate);
                mEtInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_number_characters)));

                mTvSealNo.setVisibility(View.VISIBLE);
                mTvSealNo.setText(String.format(Locale.CHINA, "%s  %d", getString(R.string.seal_code_num), mSealNos.size()));

                // The loading-rate step has no list, so the adapter is cleared.
                sealCarAdapter.setDatas(null);
                sealCarAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
        mCommitBtn.setEnabled(false);
    }

    /**
     * Validates input for the current step. A valid plate is stored and the next step starts at
     * once. A valid tag or seal is appended, the field cleared, the list refreshed and commit
     * enabled. The loading rate is parsed as an integer: "85" gives 85 and enables commit, while a
     * failed parse disables it. Invalid input gets error feedback plus a toast, valid input
     * success feedback.
     */
    private void handleInput(String input) {
        boolean isLegal = true; // 输入是否合法
        String tipsMessage = null;

        switch (mCurrentStatus) {
            case STATUS_CAR_NO:
                isLegal = HandoverStringUtil.isVehicleLicense(input);
                if (isLegal) {
                    mCarNo = input;
                    goToNextStep();
                } else {
                    tipsMessage = getString(R.string.invalid_car_license_code);
                }
                break;
            case STATUS_CAR_TAG_NO:
                isLegal = HandoverStringUtil.isVehicleLogoCode(input);
                if (isLegal) {
                    mCarTags.add(input);
                    mEtInput.setText("");
                    sealCarAdapter.setDatas(mCarTags);
                    sealCarAdapter.notifyDataSetChanged();

                    // 设置提交按钮状态
                    mCommitBtn.setEnabled(true);
                } else {
                    tipsMessage = getString(R.string.car_number_illegal);
                }

                break;
            case STATUS_SEAL_CAR:
                isLegal = HandoverStringUtil.isSealVehicleCode(input);
                if (isLegal) {
                    mSealNos.add(input);
                    mEtInput.setText("");
                    sealCarAdapter.setDatas(mSealNos);
                    sealCarAdapter.notifyDataSetChanged();

                    // 设置提交按钮状态
                    mCommitBtn.setEnabled(true);

                } else {
                    tipsMessage = getString(R.string.illegal_car_number);
                }

                break;
            case STATUS_CAR_VOLUME:
                // The loading-rate text is not cleared, so each further character re-parses the
                // longer value.
                try {
                    mVolume = Integer.valueOf(input);
                }catch (NumberFormatException numberFormatException){
                    isLegal = false;
                    tipsMessage = getString(R.string.invalid_loading_rate);
                }

                // 设置提交按钮状态
                mCommitBtn.setEnabled(isLegal);

                break;
            default:
                break;
        }

        // 播放声音
        if (!isLegal) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

            if (!TextUtils.isEmpty(tipsMessage)) {
                // Toast提示
                ToastUtil.showToast(tipsMessage);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
    }

    @Override
    public void onScanResult(String result) {
        // Scans flagged by RepeatScanUtils are dropped. Otherwise the scan is written into the
        // field, and the length watcher passes it on if it reaches the current step's limit.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }

        mEtInput.setText(result);
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new SendPackagePhotoPresenter();
    }

    @Override
    public void showErrorMsg(String errorCode, String msg) {

    }
}
