/*
 * Lets a user record one vehicle-check item (a remark, photos and, for check code 1207 only,
 * plate, driver name and phone) and returns it to the caller as a SpotCheckDetailBean under
 * "vehicle_check_result". onRequestData reads the intent extras, restores any earlier detail and
 * builds mPhotoList, whose trailing empty entry acts as the add-photo slot while there is room.
 * Camera results, the grid's delete button and item clicks all edit mPhotoList and then push it to
 * the adapter with replaceList. Submit validates only while the driver block is visible, joins the
 * photo paths with commas and finishes with RESULT_OK. Back and cancel go through a confirm dialog
 * that finishes with RESULT_CANCELED.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.rule.RegexUtils;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.GridViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleCheckPhotoAdapter;
import com.sf.leafnet.handover.bean.SpotCheckDetailBean;
import com.sf.leafnet.handover.bean.VehicleCheckPhotoBean;
import com.sf.leafnet.handover.constants.VehicleCheckConstants;
import com.sf.leafnet.handover.presenter.intfc.VehicleCheckAbnormalConstract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc: 车辆检查
 * </pre>
 */

public class VehicleCheckAbnormalActivity extends BaseActivity<VehicleCheckAbnormalConstract.View, VehicleCheckAbnormalConstract.Presenter> implements VehicleCheckAbnormalConstract.View, VehicleCheckPhotoAdapter.OnItemDeleteListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private GridViewForScrollView gvPhoto;
    private EditText edtVehicleDriverName, edtVehicleDriverTelNo, edtVehiclePlate, edtVehicleCheckRemark;
    private VehicleCheckPhotoAdapter mPhotoAdapter;              //车辆检查图片适配器
    /**
     * Real photos first, then one bean with an empty local URL as the add slot while fewer than
     * maxPictureSize entries exist; several methods find that slot by looking at the last element.
     */
    private List<VehicleCheckPhotoBean> mPhotoList;              //车辆检查图片列表
    private Button btnCancel, btnConfirm;
    private TextView mTextViewCount, takePhotoTitle;
    private TwoButtonDialog hintDlg;
    /**
     * Cleared when the camera is launched and set again in onActivityResult, so repeated taps on
     * the add slot cannot open the camera twice before a result arrives.
     */
    private boolean isCanCamera = true;
    private String mTitleText;
    private LinearLayout driverInfoLayout;
    private int maxPictureSize = VehicleCheckConstants.MAX_VEHICLE_CHECK_CAP_PHOTO_NUMBER;
    /**
     * Stays 0 unless the intent carries "vehicle_check_code"; it is copied into every result bean,
     * both on submit and on cancel.
     */
    private int mCurrentCheckCode = 0;

    @Override
    protected int onGetContentView() {

        return R.layout.activity_vehicle_check_abnormal;
    }

    @Override
    protected void onPrepareView() {

        // Views must be bound before initListener attaches filters and listeners to them.
        initView();
        initListener();
    }

    private void initView() {

        gvPhoto = findViewById(R.id.gvPhotoUpload);
        btnConfirm = findViewById(R.id.btn_vehicle_check_commit);
        btnCancel = findViewById(R.id.btn_vehicle_check_back);
        edtVehiclePlate = findViewById(R.id.edtVehiclePlate);
        edtVehicleDriverName = findViewById(R.id.edtVehicleDriverName);
        edtVehicleDriverTelNo = findViewById(R.id.edtVehicleDriverTelNo);
        edtVehicleCheckRemark = findViewById(R.id.edtVehicleCheckRemark);
        mTextViewCount = findViewById(R.id.tvRemarkCount);
        driverInfoLayout = findViewById(R.id.ll_driver_vehicle_info);
        takePhotoTitle = findViewById(R.id.tvContentText);
        mPhotoAdapter = new VehicleCheckPhotoAdapter(this);
        gvPhoto.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemDeleteListener(this);    //设置删除按钮点击事件
        gvPhoto.setOnItemClickListener(this);           //设置加图片按钮点击事件
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initListener() {
        //车牌号输入自动转为大写
        edtVehiclePlate.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Replaces every inserted chunk with its upper-case form, so typed or pasted
                // plates are always stored in capitals.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});

        edtVehiclePlate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {        //焦点失去了
                    String strTxt = edtVehiclePlate.getText().toString();
                    // Warns only when the field is non-blank and fails the plate regex; an empty
                    // field is left alone on blur and is caught at submit instead.
                    if (!RegexUtils.checkVehicleNo(strTxt) && StringUtil.isNotBlank(strTxt))
                        //输入格式不正确,请重新输入
                        ToastUtil.showToast(getString(R.string.vehicle_seal_act_input_right_vehicle));

                }
            }
        });
        edtVehicleDriverName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {        //焦点失去了
                    String strTxt = edtVehicleDriverName.getText().toString();
                    // After simplification this warns only for non-blank text that fails
                    // checkChinese or is longer than 6 characters, matching the rules verifyInput
                    // enforces later.
                    if ((!RegexUtils.checkChinese(strTxt) || !StringUtil.isNotBlank(strTxt) || strTxt.length() > 6) && StringUtil.isNotBlank(strTxt)) {
                        //输入格式不正确,请重新输入
                        ToastUtil.showToast(getString(R.string.handover_vehicle_check_input_right_name));
                    }
                }
            }
        });
        edtVehicleDriverTelNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {        //焦点失去了
                    String strTxt = edtVehicleDriverTelNo.getText().toString();
                    // This reduces to non-blank text longer than 11 characters; no digit or format
                    // check happens here.
                    if ((!StringUtil.isNotBlank(strTxt) || strTxt.length() > 11) && StringUtil.isNotBlank(strTxt)) {
                        //输入格式不正确,请重新输入
                        ToastUtil.showToast(getString(R.string.handover_vehicle_check_input_right_tel_no));
                    }
                }
            }
        });

        //监听备注的输入字数
        edtVehicleCheckRemark.setFilters(new InputFilter[]{emojiFilter,new InputFilter.LengthFilter(100)});
        edtVehicleCheckRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before counting, so "a b c" shows 3/100; since the length
                // filter counts spaces, the counter reaches 100 (and turns red) only when the text
                // has no spaces.
                String str = s.toString().replace(" ", "");
                mTextViewCount.setText(String.format("%1$s/100", str.length() + ""));
                if (str.length() == 100) {
                    mTextViewCount.setTextColor(Color.RED);
                } else {
                    mTextViewCount.setTextColor(getResources().getColor(R.color.Color_O));
                }
            }
        });
    }

    InputFilter emojiFilter = new InputFilter() {
        // Code-point ranges that the filter rejects; the case flags have no effect on these
        // ranges.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find() scans the inserted source only, not the existing text in dest.
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning "" discards the entire insertion, even if only one character matched;
            // returning null keeps the input unchanged.
            if (emojiMatcher.find())
                return "";
            return null;
        }
    };


    /**
     * 获取车牌号
     *
     * @return String
     */
    private String getVehiclePlate() {
        return edtVehiclePlate.getText().toString();
    }

    /**
     * 获取司机姓名
     *
     * @return String
     */
    private String getVehicleDriverName() {
        return edtVehicleDriverName.getText().toString();
    }

    /**
     * 获取司机电话
     *
     * @return String
     */
    private String getVehicleDricerTelNo() {
        return edtVehicleDriverTelNo.getText().toString();
    }

    /**
     * 获取备注
     *
     * @return String
     */
    private String getVehicleRemark() {
        return edtVehicleCheckRemark.getText().toString();
    }

    /**
     * 设置车牌号
     *
     * @param info
     */
    private void setVehiclePlate(String info) {
        edtVehiclePlate.setText(info);
    }

    /**
     * 设置司机姓名
     *
     * @param info
     */
    private void setVehicleDriverName(String info) {
        edtVehicleDriverName.setText(info);
    }

    /**
     * 设置司机电话
     *
     * @param info
     */
    private void setVehicleDricerTelNo(String info) {
        edtVehicleDriverTelNo.setText(info);
    }

    /**
     * 设置备注信息
     *
     * @param info
     */
    private void setVehicleRemark(String info) {
        edtVehicleCheckRemark.setText(info);
    }

    /**
     * 设置司机车辆信息所在的布局是否显示
     *
     * @param visibility
     */
    private void setDriverInfoLayoutVisible(int visibility) {
        driverInfoLayout.setVisibility(visibility);
    }

    /**
     * 设置必填信息的标志。一个"*"号
     *
     * @param isSetStar 是否设置标志
     */
    private void setStarVisible(boolean isSetStar) {
        if (isSetStar) {
            // Bounds must be set explicitly, because setCompoundDrawables draws nothing for a
            // drawable with empty bounds.
            Drawable drawableStar = getResources().getDrawable(R.mipmap.ic_mi_flag);
            drawableStar.setBounds(0, 0, drawableStar.getMinimumWidth(), drawableStar.getMinimumHeight());
            takePhotoTitle.setCompoundDrawables(drawableStar, null, null, null);
        } else {
            takePhotoTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 获取司机车辆信息输入布局是否显示
     *
     * @return
     */
    private boolean isDriverInfoLayoutVisible() {
        // Used by onClick to decide whether submit needs validation; only code 1207 makes this
        // layout visible.
        return driverInfoLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onRequestData() {
        //初始化图片列表，末尾为添加图片的占位项
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        if (mPhotoList.isEmpty()) {
            VehicleCheckPhotoBean mVehicleCheckPhotoBean = new VehicleCheckPhotoBean();
            mPhotoList.add(mVehicleCheckPhotoBean);
        }
        mPhotoAdapter.replaceList(mPhotoList);

        Intent mIntent = getIntent();
        if (mIntent.hasExtra("vehicle_check_code")) {
            mCurrentCheckCode = mIntent.getIntExtra("vehicle_check_code", 0);
        }
        // Only code 1207 shows the driver and vehicle inputs and the required-field star on the
        // photo title; every other code hides both, and submit then skips validation.
        if (mCurrentCheckCode == VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1207) {
            //车辆检查。则显示司机车辆信息布局
            setDriverInfoLayoutVisible(View.VISIBLE);
            setStarVisible(true);
        } else {
            setDriverInfoLayoutVisible(View.GONE);
            setStarVisible(false);
        }
        //设置标题
        if (mIntent.hasExtra("vehicle_check_type_name")) {
            mTitleText = mIntent.getStringExtra("vehicle_check_type_name");
        }
        // mTitleText stays null when the extra is missing.
        setBarTitle(mTitleText);

        if (mIntent.hasExtra("vehicle_check_detail")) {
            SpotCheckDetailBean mSpotCheckDetailBean = (SpotCheckDetailBean) mIntent.getSerializableExtra("vehicle_check_detail");
            //设置备注信息
            setVehicleRemark(mSpotCheckDetailBean.getCheckRemark());
            if (StringUtil.isNotBlank(mSpotCheckDetailBean.getPhotoLocalPath())) {
                // split always yields at least one element for a non-blank string, so the
                // placeholder is always cleared before the restored paths are added, and it is
                // added back after them only while size is below maxPictureSize. Example:
                // "a.jpg,b.jpg" becomes [a, b, slot].
                String[] photoArray = mSpotCheckDetailBean.getPhotoLocalPath().split(",");
                if (photoArray.length > 0) {
                    mPhotoList.clear();
                }
                for (int i = 0; i < photoArray.length; i++) {
                    VehicleCheckPhotoBean mVehicleCheckPhotoBean = new VehicleCheckPhotoBean();
                    mVehicleCheckPhotoBean.setLocalUrl(photoArray[i]);
                    mPhotoList.add(mVehicleCheckPhotoBean);
                }
                if (mPhotoList.size() < maxPictureSize) {
                    mPhotoList.add(new VehicleCheckPhotoBean());
                }

            }

            // Vehicle fields are restored only when the saved detail itself carries code 1207,
            // regardless of the code from the intent.
            if (mSpotCheckDetailBean.getCheckCode() == VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1207) {
                //设置车辆信息
                setVehiclePlate(mSpotCheckDetailBean.getCheckVehicleCode());
                setVehicleDriverName(mSpotCheckDetailBean.getDriverName());
                setVehicleDricerTelNo(mSpotCheckDetailBean.getMobilePhone());
            }
        }
    }

    /**
     * 验证输入的数据
     *
     * @return
     */
    private boolean verifyInput() {

        // Rules apply in order and stop at the first failure, which receives focus: a plate
        // matching the regex, a name that is non-blank, passes checkChinese and has at most 6
        // characters, a non-blank phone of at most 11 characters, then at least one photo.
        if (!RegexUtils.checkVehicleNo(getVehiclePlate())) {
            //验证车牌号码
            edtVehiclePlate.requestFocus();
            return false;
        }
        String driverName = getVehicleDriverName();
        if (!RegexUtils.checkChinese(driverName) || !StringUtil.isNotBlank(driverName)) {

            edtVehicleDriverName.requestFocus();
            return false;
        }

        if (driverName.length() > 6) {
            edtVehicleDriverName.requestFocus();
            return false;
        }

        String driverTelNo = getVehicleDricerTelNo();
        if (!StringUtil.isNotBlank(driverTelNo)) {
            //验证手机号号码
            edtVehicleDriverTelNo.requestFocus();
            return false;
        }
        if (driverTelNo.length() > 11) {
            edtVehicleDriverTelNo.requestFocus();
            return false;
        }
        //检查是否拍照
        if (mPhotoList.size() > 0 && !StringUtil.isNotBlank(mPhotoList.get(0).getLocalUrl())) {
            return false;
        }
        return true;
    }

    /**
     * 验证必填的输入项（车牌号、司机名、司机电话、至少一张照片）
     *
     * @return 是否验证通过。true 表示验证通过，反之为false
     */
    private boolean checkMustInput() {
        // Blank checks only, in on-screen order; the first empty field gets focus. Format rules
        // are left to verifyInput, so the user first sees "must complete" and only then "invalid
        // input".
        if (!StringUtil.isNotBlank(getVehiclePlate())) {
            edtVehiclePlate.requestFocus();
            return false;
        } else if (!StringUtil.isNotBlank(getVehicleDriverName())) {
            edtVehicleDriverName.requestFocus();
            return false;
        } else if (!StringUtil.isNotBlank(getVehicleDricerTelNo())) {
            edtVehicleDriverTelNo.requestFocus();
            return false;
        }

        //检查是否拍照
        if (mPhotoList.size() > 0 && !StringUtil.isNotBlank(mPhotoList.get(0).getLocalUrl())) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_vehicle_check_commit) {
            //判断司机信息是否输入
            if (isDriverInfoLayoutVisible()) {
                //验证必填项
                if (!checkMustInput()) {
                    //必填字段没有输入完整
                    ToastUtil.showToast(R.string.handover_vehicle_check_must_complete);
                    return;
                }
                //如果输入不合规没有通过验证，则直接return
                if (!verifyInput()) {

                    //输入参数错误
                    ToastUtil.showToast(R.string.vehicle_seal_act_input_param);
                    return;
                }
            }
            Intent mIntent = new Intent();
            SpotCheckDetailBean mSpotCheckDetailBean = new SpotCheckDetailBean();
            mSpotCheckDetailBean.setCheckCode(mCurrentCheckCode);
            mSpotCheckDetailBean.setCheckVehicleCode(getVehiclePlate());
            mSpotCheckDetailBean.setDriverName(getVehicleDriverName());
            mSpotCheckDetailBean.setMobilePhone(getVehicleDricerTelNo());
            mSpotCheckDetailBean.setCheckRemark(getVehicleRemark());
            String photoPaths = "";
            // A comma follows each non-empty URL unless it sits at the last index. Example: [a, b,
            // slot] gives "a,b," (the slot is last and empty), while a full list [a, b] gives
            // "a,b".
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (StringUtil.isNotBlank(mPhotoList.get(i).getLocalUrl())) {
                    photoPaths += mPhotoList.get(i).getLocalUrl();
                    if (i < mPhotoList.size() - 1) {
                        photoPaths += ",";
                    }
                }
            }

            if (StringUtil.isNotBlank(photoPaths)) {

                // Strips the single trailing comma left when the placeholder followed the last
                // photo, so "a,b," becomes "a,b".
                if (photoPaths.length() == photoPaths.lastIndexOf(",") + 1) {
                    photoPaths = photoPaths.substring(0, photoPaths.length() - 1);
                }

                // Refuses the submit and keeps the screen open when more paths were collected than
                // maxPictureSize allows.
                if (photoPaths.split(",").length > maxPictureSize) {
                    ToastUtil.showToast(String.format(getString(R.string.vehicle_check_max_pic), maxPictureSize));
                    return;
                }
            }

            mSpotCheckDetailBean.setPhotoLocalPath(photoPaths);
            // 1 marks a saved result; the cancel path in showHintDlg sends 0 with RESULT_CANCELED.
            mSpotCheckDetailBean.setSpotCheckResult(1);
            mIntent.putExtra("vehicle_check_result", mSpotCheckDetailBean);
            setResult(RESULT_OK, mIntent);
            finish();
        } else if (v.getId() == R.id.btn_vehicle_check_back) {
            showHintDlg();
        }
    }

    @Override
    protected boolean onBack() {
        showHintDlg();
        return false;
    }

    private void showHintDlg() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (hintDlg == null || !(hintDlg.isShowing())) {
            hintDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnViewId, Dialog dialog) {
                    // Button id 1 ends the screen with only the check code and result 0, so
                    // nothing entered is returned. Any other button just closes the dialog.
                    if (btnViewId == 1) {
                        Intent mIntent = new Intent();
                        SpotCheckDetailBean mSpotCheckDetailBean = new SpotCheckDetailBean();
                        mSpotCheckDetailBean.setCheckCode(mCurrentCheckCode);
                        mSpotCheckDetailBean.setSpotCheckResult(0);
                        mIntent.putExtra("vehicle_check_result", mSpotCheckDetailBean);
                        setResult(RESULT_CANCELED, mIntent);
                        finish();
                    }
                    hintDlg.dismiss();
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.handover_vehicle_check_not_save_hint), false,
                    getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel), false);
        }
    }

    @Override
    public void onClickDelete(int position) {
        // Proceeds only when FastClickUtils.isFastClick() returns true, the same guard used before
        // launching the camera.
        if (!FastClickUtils.isFastClick()) return;

        // Ignores positions past the end of the list, for example a click that arrives after the
        // list has already shrunk.
        if (mPhotoList == null || mPhotoList.size() - 1 < position) {
            return;
        }

        mPhotoList.remove(position);
        // If the new last entry has a URL, the list was full with no add slot, so removing one
        // photo brings the slot back. Example: a full list of photos with one deleted becomes the
        // remaining photos plus the slot.
        if (!TextUtils.isEmpty(mPhotoList.get(mPhotoList.size() - 1).getLocalUrl())) {
            mPhotoList.add(new VehicleCheckPhotoBean());
        }
        mPhotoAdapter.replaceList(mPhotoList);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (mPhotoList == null || mPhotoList.size() - 1 < position) {
            return;
        }
        // Only a tap on the trailing empty slot opens the camera; taps on real photos do nothing
        // here.
        if (mPhotoList.size() - 1 == position && TextUtils.isEmpty(mPhotoList.get(position).getLocalUrl())) {

            // size includes the slot, so this equals maxPictureSize minus the photos already
            // taken. Example: two photos plus the slot give size 3, leaving maxPictureSize - 2
            // shots.
            int getRemaining = maxPictureSize - mPhotoList.size() + 1;
            // A list of empty strings whose length tells the camera screen how many photos it may
            // still return.
            ArrayList<String> list = new ArrayList<>(getRemaining);
            for (int i = 0; i < getRemaining; i++) {
                list.add("");
            }
            if (FastClickUtils.isFastClick() && isCanCamera) {
                isCanCamera = false;
                Jump2CameraUtils.startActForResult((BaseActivity) mContext, VehicleCheckConstants.REQUEST_CODE_VEHICLE_CHECK_CAMERA, false, list, "com.sf.leafnet.handover.view.VehicleCheckAbnormalActivity");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset for every result, including cancellations, so the add slot can be tapped again.
        isCanCamera = true;
        // Only result code 1001 from the vehicle-check camera request changes the list.
        if (resultCode == 1001) {
            if (requestCode == VehicleCheckConstants.REQUEST_CODE_VEHICLE_CHECK_CAMERA && data != null) {
                ArrayList<String> listImage = data.getStringArrayListExtra("key_images_path");
                if (mPhotoList == null) {
                    mPhotoList = new ArrayList<>();
                }
                // Drops the trailing add slot first, so new photos are appended after the existing
                // ones rather than after the slot.
                if (!mPhotoList.isEmpty()) {
                    mPhotoList.remove(mPhotoList.size() - 1);
                }
                if (listImage != null && !listImage.isEmpty()) {
                    String filePath = "";
                    for (String path : listImage) {
                        if (TextUtils.isEmpty(path)) continue;
                        filePath = path;
                        // Empty paths and files missing from disk are skipped, so only existing
                        // images enter the list.
                        if (new File(filePath).exists()) {
                            VehicleCheckPhotoBean mVehicleCheckPhotoBean = new VehicleCheckPhotoBean();
                            mVehicleCheckPhotoBean.setLocalUrl(filePath);
                            mPhotoList.add(mVehicleCheckPhotoBean);
                        }
                    }
                }
                // Puts the add slot back only while fewer than maxPictureSize entries are present,
                // so a full grid shows no slot.
                if (mPhotoList.size() < maxPictureSize) {
                    mPhotoList.add(new VehicleCheckPhotoBean());
                }
                mPhotoAdapter.replaceList(mPhotoList);
            }
        }
    }
}
