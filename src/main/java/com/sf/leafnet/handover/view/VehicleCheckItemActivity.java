/*
 * Runs the vehicle check for one handover requirement: the user photographs the licence plate, the
 * photo goes to plate OCR, the recognised or typed plate is validated, a normal or abnormal result
 * is picked, and the check is submitted through the presenter. initData reads the intent extras,
 * builds the photo grids and one check bean (mChangeVehicleCheckBean), then asks the presenter
 * whether the plate needs the cold-vehicle deficient inspection. If the reply carries a task, the
 * screen switches to code 1209 and also demands length, width, height and head and tail photos.
 * The camera and the abnormal-detail page share one request code and come back through
 * onActivityResult, which uses currentTakePhotoType to send photos to the matching list and
 * adapter. Submitting takes two presenter steps, pictures first and then the check info, and
 * server error codes decide whether a confirm-and-retry dialog appears.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.LicensePlateOcrRespBean;
import com.sf.basebiz.handovercache.HandoverConstants;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.RegexUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleCheckItemPhotoAdapter;
import com.sf.leafnet.handover.adapter.VehicleCheckListAdapter;
import com.sf.leafnet.handover.bean.ColdDeficientTaskBean;
import com.sf.leafnet.handover.bean.SpotCheckDetailBean;
import com.sf.leafnet.handover.bean.VehicleCheckItemBean;
import com.sf.leafnet.handover.bean.VehicleCheckPhotoBean;
import com.sf.leafnet.handover.presenter.impl.VehicleCheckItemPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleCheckItemConstract;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 处置车辆检查
 */
public class VehicleCheckItemActivity extends BaseActivity<VehicleCheckItemConstract.View, VehicleCheckItemConstract.Presenter>
        implements VehicleCheckItemConstract.View, VehicleCheckListAdapter.OnSwitchClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private RecyclerView lvVehicleCheck;
    private GridView gvPlatePhoto;
    private EditText mEtVehiclePlate, etVehicleLength, etVehicleWidth, etVehicleHeight;

    private ImageView mImageEdit;

    private TextView mTvSelectResult;
    private TextView mTvCheckResultTitle;
    private TextView mTvVehiclePlateTitle;
    private TextView mTvTakePhotoTitle;

    /**
     * Items shown in the switch list. initData creates it empty, and
     * updateCheckResultAfterWriteDetail finds entries in it by check code.
     */
    private List<VehicleCheckItemBean> mVehicleCheckList;
    private VehicleCheckListAdapter mAdapter;
    private VehicleCheckItemPhotoAdapter mPhotoAdapter;

    /**
     * Plate photo grid data. Each photo list ends in an empty VehicleCheckPhotoBean that serves as
     * the take-photo cell. A camera result removes that last entry before adding new photos, and
     * puts a blank one back only if the list ends up empty.
     */
    private List<VehicleCheckPhotoBean> mPhotoList;
    private List<VehicleCheckPhotoBean> mVehicleHeadPhotoList;
    private List<VehicleCheckPhotoBean> mVehicleTailPhotoList;

    private BottomPopDialog mResultDialog;

    /**
     * Shared by the commit-confirm dialog and the leave dialog. Because both check isShowing on
     * this one field, neither opens while the other is on screen.
     */
    private TwoButtonDialog hintDlg;
    private TwoButtonDialog commonDlg;

    /**
     * Used both for the abnormal-detail page and for the camera launch in toTakePhoto.
     * onActivityResult tells them apart by result code: 1001 means the camera is returning.
     */
    public static final int REQUEST_CODE_SWITCH_ABNORMAL = 0X01;


    // 必拍车牌、车头、车尾的照片
    private final int maxPictureSize = 1;

    /**
     * mRealVehiclePlate is written only by setCheck1207VehiclePlate, at the same time as the plate
     * stored in the detail bean.
     */
    private String mVehiclePlate, mRealVehiclePlate;
    private String mManagerModel;
    private String mCheckOrigin; //检查的来源
    private String mAfterAction; //检查后的跳转页
    private String requireId;
    /**
     * The single check item that is submitted. initCheck1207Data or initCheck1209Data fill in its
     * code, its name and result -1 (not chosen). Its detail bean collects the plate, the plate
     * photo path, the head and tail photo paths and the three sizes.
     */
    private VehicleCheckItemBean mChangeVehicleCheckBean = new VehicleCheckItemBean();
    /**
     * Set from the clicked grid's tag in onItemClick and read when the camera returns, so the
     * photos land in the list whose grid launched the camera.
     */
    private String currentTakePhotoType;
    /**
     * Read by the requestCode 1001 branch of onActivityResult to resolve the path of the photo
     * taken.
     */
    private Uri mImageUri;
    /**
     * Cleared in toTakePhoto when the camera is launched and set again when a camera result with
     * data arrives, so a second tap cannot open another camera in the meantime.
     */
    private boolean isCanCamera = true;

    private View llDeficientInspectVehicleInfo;
    private TextView tvDeficientInspect, tvColdVehiclePalte, tvColdVehicleType;
    private View llColdVehicleSize;
    private View llVehicleHeadPhoto;
    private TextView tvVehicleHeadPhoto;
    private GridView gvVehicleHeadPhoto;
    private View llVehicleTailPhoto;
    private TextView tvVehicleTailPhoto;
    private GridView gvVehicleTailPhoto;

    /**
     * True once the cold-vehicle query returns a task. checkCommitEnabled then requires the sizes
     * and the head and tail photos in addition to the plate.
     */
    private boolean mNeedDeficientInspect = false;

    private VehicleCheckItemPhotoAdapter mVehicleHeadPhotoAdapter;
    private VehicleCheckItemPhotoAdapter mVehicleTailPhotoAdapter;
    Button btnCommit;

    /**
     * These three values are used as GridView tags and as values of currentTakePhotoType, to route
     * clicks and camera results to the right list.
     */
    public final static String TAKE_PHOTO_HEAD = "head";
    public final static String TAKE_PHOTO_TAIL = "tail";
    public final static String TAKE_PHOTO_PLATE = "plate";

    @Override
    public VehicleCheckItemConstract.Presenter createPresenter() {
        return new VehicleCheckItemPresenter();
    }

    @Override
    protected void onPrepareView() {
        // View lookup must come before listener setup, because initListener uses the fields that
        // initCurView assigns.
        initCurView();
        initListener();
    }

    private void checkColdVehicle() {
        // Only plates for which ColdContralUtils.isNeedDeficientInspect returns true trigger the
        // query. The answer arrives in onQueryColdVechileCheckInfo, which hides the loading dialog
        // shown here.
        if(ColdContralUtils.isNeedDeficientInspect(mVehiclePlate)){
            showLoadingDialog();
            getPresenter().queryColdVechileCheckInfo(requireId, mVehiclePlate);
        }
    }

    private void initCurView() {
        setBarTitle(getString(R.string.handover_vehicle_check_title));

        llDeficientInspectVehicleInfo = findViewById(R.id.ll_cold_vehicle_info);
        llColdVehicleSize = findViewById(R.id.ll_cold_vehicle_size);

        llVehicleHeadPhoto = findViewById(R.id.ll_vehicle_head_photo);
        llVehicleTailPhoto = findViewById(R.id.ll_vehicle_tail_photo);

        etVehicleLength = findViewById(R.id.et_vehicle_length);
        etVehicleWidth = findViewById(R.id.et_vehicle_width);
        etVehicleHeight = findViewById(R.id.et_vehicle_height);

        lvVehicleCheck = findViewById(R.id.lv_vehicle_check_item);
        gvPlatePhoto = findViewById(R.id.gv_vehicle_plate_photo);
        gvVehicleHeadPhoto = findViewById(R.id.gv_vehicle_head);
        gvVehicleTailPhoto = findViewById(R.id.gv_vehicle_tail);
        mEtVehiclePlate = findViewById(R.id.edtVehiclePlate);
        mImageEdit = findViewById(R.id.iv_edit);
        mTvSelectResult = findViewById(R.id.tv_content_body);
        mTvTakePhotoTitle = findViewById(R.id.tvContentText);
        mTvVehiclePlateTitle = findViewById(R.id.tvVehiclePlate);
        mTvCheckResultTitle = findViewById(R.id.tv_content_title);
        btnCommit = findViewById(R.id.btn_check_commit);
        Button btnBack = findViewById(R.id.btn_check_back);

        tvVehicleHeadPhoto = findViewById(R.id.tv_vehicle_head);
        tvVehicleTailPhoto = findViewById(R.id.tv_vehicle_tail);

        tvDeficientInspect = findViewById(R.id.tv_deficient_inspect);
        tvColdVehiclePalte = findViewById(R.id.tv_cold_vehicle_plate);
        tvColdVehicleType = findViewById(R.id.tv_cold_vehicle_type);

        btnCommit.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        // The plate field starts disabled. autoSetVehiclePlate enables it after an OCR attempt;
        // until then, tapping the edit icon only shows the take-photo toast.
        setEditTextFocusable(false);
    }

    private void setDrawEndByManagerModel(String managerModel) {
        // Model "1" puts the flag icon at the end of the three section titles. Any other value,
        // null included, clears the icon.
        if (TextUtils.equals(managerModel, "1")) {
            setTextViewDrawableEnd(mTvTakePhotoTitle, true);
            setTextViewDrawableEnd(mTvVehiclePlateTitle, true);
            setTextViewDrawableEnd(mTvCheckResultTitle, true);
        }else{
            setTextViewDrawableEnd(mTvTakePhotoTitle, false);
            setTextViewDrawableEnd(mTvVehiclePlateTitle, false);
            setTextViewDrawableEnd(mTvCheckResultTitle, false);
        }
    }

    /**
     * Enables commit from the current form state. In deficient-inspection mode, plate, length,
     * width, height and both head and tail photo paths must all be non-empty. For example, with
     * all sizes typed but no tail photo, the button stays disabled. In regular mode a non-empty
     * plate is enough.
     */
    private void checkCommitEnabled() {
        String plate = mEtVehiclePlate.getText().toString();
        String vLength = etVehicleLength.getText().toString();
        String vWidth = etVehicleWidth.getText().toString();
        String vHeight = etVehicleHeight.getText().toString();

        String headPhotoPath = mChangeVehicleCheckBean.getDetailBean().getVehicleHeadPhoto();
        String tailPhotoPath = mChangeVehicleCheckBean.getDetailBean().getVehicleTailPhoto();

        if(mNeedDeficientInspect){
            if(TextUtils.isEmpty(plate) || TextUtils.isEmpty(vLength) || TextUtils.isEmpty(vWidth) || TextUtils.isEmpty(vHeight)
            || TextUtils.isEmpty(headPhotoPath) || TextUtils.isEmpty(tailPhotoPath)){
                btnCommit.setEnabled(false);
            }else{
                btnCommit.setEnabled(true);
            }
        }else{
            if(plate.length()>0){
                btnCommit.setEnabled(true);
            }else{
                btnCommit.setEnabled(false);
            }
        }

    }

    private void initListener() {
        mTvSelectResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDlg();
            }
        });

        // Replaces each inserted piece of text with its upper-case form, so both typed plates and
        // plates set by code end up in capitals. Returning a String drops any spans of the
        // inserted text.
        mEtVehiclePlate.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});

        // Each of the four text fields re-runs checkCommitEnabled after every change, including
        // changes made through setText.
        mEtVehiclePlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCommitEnabled();
            }
        });

        etVehicleLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCommitEnabled();
            }
        });


        etVehicleWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCommitEnabled();
            }
        });

        etVehicleHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCommitEnabled();
            }
        });

        // The plate is validated when the field loses focus. A plate passing
        // RegexUtils.checkLicensePlateNo is written back to the field and the detail bean. A
        // non-blank plate that fails only raises a toast, and a blank one is ignored.
        mEtVehiclePlate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String plate = mEtVehiclePlate.getText().toString();
                    if (RegexUtils.checkLicensePlateNo(plate)) {
                        manualSetVehiclePlate(plate);
                    } else {
                        if (StringUtil.isNotBlank(plate)) {
                            ToastUtil.showToast(getString(R.string.vehicle_seal_act_input_right_vehicle));
                        }
                    }
                }
            }
        });

        mImageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows only while the field is still disabled, that is, before any OCR
                // attempt.
                if (!mEtVehiclePlate.isEnabled()) {
                    ToastUtil.showToast(getString(R.string.vehicle_check_pls_take_photo_plate));
                }
            }
        });

        mEtVehiclePlate.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done clears focus, which fires the focus listener above and so validates the
                // plate. Returning false leaves the default editor-action handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mEtVehiclePlate.clearFocus();
                }
                return false;
            }
        });
    }

    private void setEditTextFocusable(boolean isEnable) {
        // Switches only the plate field's enabled state.
        mEtVehiclePlate.setEnabled(isEnable);
    }

    private void initCheck1207Data(){
        //1207单独处理
        String item1207 = getString(R.string.vehicle_check_item_1207);
        if(StringUtil.isNotBlank(item1207)){
            String[] item1207Arr = item1207.split(":");
            if(item1207Arr.length == 2){
                mChangeVehicleCheckBean.setCheckCode(1207);
                mChangeVehicleCheckBean.setCheckTypeName(item1207Arr[1]);
                mChangeVehicleCheckBean.setCheckResult(-1);
                SpotCheckDetailBean detailBean = new SpotCheckDetailBean();
                detailBean.setCheckCode(mChangeVehicleCheckBean.getCheckCode());
                detailBean.setSpotCheckResult(-1);
                mChangeVehicleCheckBean.setDetailBean(detailBean);
            }
        }
    }

    private void initCheck1209Data(){
        //1209
        String item1209 = getString(R.string.vehicle_check_item_1209);
        if(StringUtil.isNotBlank(item1209)){
            String[] item1209Arr = item1209.split(":");
            if(item1209Arr.length == 2){
                mChangeVehicleCheckBean.setCheckCode(1209);
                mChangeVehicleCheckBean.setCheckTypeName(item1209Arr[1]);
                mChangeVehicleCheckBean.setCheckResult(-1);
                SpotCheckDetailBean detailBean = new SpotCheckDetailBean();
                detailBean.setCheckCode(mChangeVehicleCheckBean.getCheckCode());
                detailBean.setSpotCheckResult(-1);
                mChangeVehicleCheckBean.setDetailBean(detailBean);
            }
        }
    }

    private void setCheck1207PicPath(String picPath){
        // Records the plate photo path. verify1207Data refuses to commit while this path is blank.
        mChangeVehicleCheckBean.getDetailBean().setPhotoLocalPath(picPath);
    }

    private void setCheck1207VehiclePlate(String plate){
        // The plate stored here is the one shown in the confirm dialog and sent with the upload.
        mChangeVehicleCheckBean.getDetailBean().setCheckVehicleCode(plate);
        mRealVehiclePlate = plate;
    }

    private void setCheck1207Result(int result){
        // Writes the same value to the item and its detail so the two agree. Values 0 and 1 come
        // from the result dialog; verify1207Data also writes 0 when nothing was picked.
        mChangeVehicleCheckBean.setCheckResult(result);
        mChangeVehicleCheckBean.getDetailBean().setSpotCheckResult(result);
    }

    private void initCheckData() {
        // Turns each "code:name" entry of vehicle_check_item into a list item with result 0 and a
        // detail bean carrying the same code. For example, "1201:abc" gives code 1201 and name
        // "abc". Entries that do not split into exactly two parts are skipped, and a non-numeric
        // code makes Integer.parseInt throw NumberFormatException.
        String [] mVehicleCheckArr = getResources().getStringArray(R.array.vehicle_check_item);
        if(mVehicleCheckArr.length > 0){
            for (String checkItem: mVehicleCheckArr) {
                String[] str = checkItem.split(":");
                if(str.length == 2){
                    VehicleCheckItemBean vehicleCheckItemBean = new VehicleCheckItemBean();
                    SpotCheckDetailBean detailBean = new SpotCheckDetailBean();
                    vehicleCheckItemBean.setCheckCode(Integer.parseInt(str[0]));
                    vehicleCheckItemBean.setCheckTypeName(str[1]);
                    vehicleCheckItemBean.setCheckResult(0);
                    detailBean.setCheckCode(vehicleCheckItemBean.getCheckCode());
                    vehicleCheckItemBean.setDetailBean(detailBean);
                    mVehicleCheckList.add(vehicleCheckItemBean);
                }
            }
        }
    }

    private String getVehiclePlate(){
        return mEtVehiclePlate.getText().toString();
    }

    //自动车牌识别设置车牌
    private void autoSetVehiclePlate(String plate) {
        // The field is enabled whatever the OCR outcome. A blank plate then leaves the text as it
        // was.
        setEditTextFocusable(true);
        manualSetVehiclePlate(plate);
    }

    //手动修改车牌
    private void manualSetVehiclePlate(String plate) {
        // Blank input is ignored, so a failed OCR does not wipe out what the user typed.
        if (StringUtil.isNotBlank(plate)) {
            setVhiclePlateResult(plate);
        }
    }

    private void setVhiclePlateResult(String plate) {
        // The field is updated first; setText runs the upper-case filter and the text watchers.
        // Then the plate, exactly as passed in, goes into the detail bean.
        this.setVehiclePlate(plate);
        this.setCheck1207VehiclePlate(plate);
    }

    private void setVehiclePlate(String vehiclePlate) {
        mEtVehiclePlate.setText(vehiclePlate);
    }

    private void initData() {

        if (getIntent().hasExtra("vehicle_check_require_id")) {
            requireId = getIntent().getStringExtra("vehicle_check_require_id");
        }

        // finish() does not return from this method, so setup returns explicitly after it.
        if(!StringUtil.isNotBlank(requireId)){
            ToastUtil.showToast(getString(R.string.handover_vehicle_check_have_no_require_id));
            setCheckResult(HandoverConstants.VEHICLE_CHECK_RESULT_0);
            finish();
            return;
        }

        // When a plate is given, it is appended to the bar title after a "-".
        if(getIntent().hasExtra("vehicle_plate_no")){
            mVehiclePlate = getIntent().getStringExtra("vehicle_plate_no");
            if (StringUtil.isNotBlank(mVehiclePlate)) {
               setBarTitle(getString(R.string.handover_vehicle_check_title) + "-" + mVehiclePlate);
            }
        }

        if (getIntent().hasExtra("vehicle_manager_model")) {
            mManagerModel = getIntent().getStringExtra("vehicle_manager_model");
        }

        if (getIntent().hasExtra("vehicle_check_origin")) {
            mCheckOrigin = getIntent().getStringExtra("vehicle_check_origin");
        }

        if (getIntent().hasExtra("action_after_check")) {
            mAfterAction = getIntent().getStringExtra("action_after_check");
        }

        mVehicleCheckList = new ArrayList<>();

        // The plate list starts with one blank entry, which the grid shows as the take-photo cell.
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        if (mPhotoList.isEmpty()) {
            mPhotoList.add(new VehicleCheckPhotoBean());
        }

        // The head and tail lists get the same single blank cell, but their grids are wired only
        // when the cold query returns a task.
        mVehicleHeadPhotoList = new ArrayList<>();
        mVehicleTailPhotoList = new ArrayList<>();
        mVehicleHeadPhotoList.add(new VehicleCheckPhotoBean());
        mVehicleTailPhotoList.add(new VehicleCheckPhotoBean());

        // The 1207 check is set up before any text watcher or photo callback reads
        // mChangeVehicleCheckBean's detail bean.
        initCheck1207Data();
        mAdapter = new VehicleCheckListAdapter(this, mVehicleCheckList);
        mPhotoAdapter = new VehicleCheckItemPhotoAdapter(this, mPhotoList);
        gvPlatePhoto.setAdapter(mPhotoAdapter);
        // The tag tells onItemClick which photo list a click belongs to.
        gvPlatePhoto.setTag(TAKE_PHOTO_PLATE);
        gvPlatePhoto.setOnItemClickListener(this);

        mAdapter.setOnSwitchClickListener(this);
        lvVehicleCheck.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lvVehicleCheck.setAdapter(mAdapter);

        // Sent last, after the adapters and the check bean exist, because the reply rebuilds the
        // check bean and wires the head and tail grids.
        checkColdVehicle();
    }


    @Override
    protected void onRequestData() {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bold typeface is applied 100 ms later, through the view's message queue, rather than
        // directly in onResume.
        mTvTakePhotoTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTakePhotoTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvVehicleHeadPhoto.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvVehicleTailPhoto.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvDeficientInspect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvColdVehiclePalte.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        },100);

    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_vehicle_check;
    }

    @Override
    public void onSwitchClickListener(int position, boolean isCheked, VehicleCheckItemBean vehicleCheckItemBean) {
        // Switching an item off marks it abnormal (1) at once and opens the abnormal page with its
        // code and name. The page's result comes back to updateCheckResultAfterWriteDetail.
        // Switching an item on marks it normal (0) and writes a fresh normal detail bean, dropping
        // any abnormal detail.
        if (!isCheked) {
            vehicleCheckItemBean.setCheckResult(1);
            Intent intent = new Intent(this, VehicleCheckAbnormalActivity.class);
            intent.putExtra("vehicle_check_code", vehicleCheckItemBean.getCheckCode());
            intent.putExtra("vehicle_check_type_name", vehicleCheckItemBean.getCheckTypeName());
            startActivityForResult(intent, REQUEST_CODE_SWITCH_ABNORMAL);
        } else {
            vehicleCheckItemBean.setCheckResult(0);
            updateCheckResultNormal(vehicleCheckItemBean);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check_commit) {
            // Commit opens the confirm dialog only after verify1207Data passes. The back button
            // opens the leave dialog.
            if (verify1207Data()) {
                showConfirmDlg();
            }
        } else if (v.getId() == R.id.btn_check_back) {
            showHintDlg();
        }
    }


    private void showConfirmDlg() {
        // The dialog opens only if the shared hintDlg is not already showing. On confirm (which ==
        // 1), the three size fields are copied into the detail bean, the single check bean is
        // wrapped in a list and the picture upload starts. Either button dismisses the dialog.
        if (hintDlg == null || !hintDlg.isShowing()) {
            String msgShow = String.format(getString(R.string.vehicle_plate_commit_confirm), mChangeVehicleCheckBean.getDetailBean().getCheckVehicleCode());
            hintDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        mChangeVehicleCheckBean.getDetailBean().setWidth(etVehicleWidth.getText().toString());
                        mChangeVehicleCheckBean.getDetailBean().setLength(etVehicleLength.getText().toString());
                        mChangeVehicleCheckBean.getDetailBean().setHeight(etVehicleHeight.getText().toString());
                        List<VehicleCheckItemBean> list = new ArrayList<>();
                        list.add(mChangeVehicleCheckBean);
                        showLoadingDialog();
                        getPresenter().onUploadVehicleCheckPic(list, requireId);
                    }
                    hintDlg.dismiss();
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), msgShow, false, getString(R.string.handover_delivery_confirm_str),
                    getString(R.string.handover_activity_scan_cancel), false);
        }
    }

    @Override
    protected boolean onBack() {
        // The system back action goes through the same leave dialog as the back button.
        showHintDlg();
        return false;
    }

    @Override
    public void onUploadVehicleCheckPicResult(List<VehicleCheckItemBean> vehicleCheckItemBeans, List<String> failPicUrlList, BaseException exception) {
        // Callback of the first upload step. On error, the loading dialog is hidden and the
        // message is toasted on the UI thread, which ends the submit. Otherwise the loading dialog
        // stays up and the info upload runs with a null third argument; its reply arrives in
        // onUploadVehicleCheckInfoResult.
        if(exception != null){
            hideLoadingDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getString(R.string.handover_vehicle_check_upload_pic_error)+exception.getErrMsg());
                }
            });
        }else{
            // 车辆检查
            getPresenter().onUploadVehicleCheckInfo(vehicleCheckItemBeans, requireId, null);
        }
    }

    @Override
    public void onUploadVehicleCheckInfoResult(boolean isSuccess, BaseException exception, List<VehicleCheckItemBean> vehicleCheckItemBeans) {
        hideLoadingDialog();
        // On success, the result is reported through setCheckResult before finish. On failure, the
        // error code picks the reaction. A code starting with "410" (e.g. "4101") gets a
        // one-button dialog with no resubmit. A code starting with "420" gets a two-button dialog
        // whose confirm resubmits. Any other code, or a null code, gets a toast. A blank message
        // shows nothing.
        if (isSuccess) {
            setCheckResult(HandoverConstants.VEHICLE_CHECK_RESULT_1);
            finish();
        } else {
            if (exception != null && StringUtil.isNotBlank(exception.getErrMsg())) {
                if(exception.getErrCode() != null){
                    if (exception.getErrCode().startsWith("410")) {
                        showCommonDlg(null, exception.getErrMsg(), true, null, null, vehicleCheckItemBeans);
                    } else if (exception.getErrCode().startsWith("420")) {
                        showCommonDlg(null, exception.getErrMsg(), false, null, null, vehicleCheckItemBeans);
                    }else{
                        ToastUtil.showToast(exception.getErrMsg());
                    }
                }else{
                    ToastUtil.showToast(exception.getErrMsg());
                }
            }
        }
    }

    private void showCommonDlg(String title, String message, boolean postiveOnly, String positiveContent, String negativeContent, List<VehicleCheckItemBean> vehicleCheckItemBeans) {
        // Confirm (which == 1) on the two-button form resends the same beans with "1" as the third
        // argument instead of null. The positive-only form never resends. The field is replaced on
        // each call, and there is no isShowing guard here.
        commonDlg = new TwoButtonDialog(this, (which, dialog) -> {
            if (which == 1 && !postiveOnly) {
                showLoadingDialog();
                getPresenter().onUploadVehicleCheckInfo(vehicleCheckItemBeans, requireId, "1");
            }
        }, title, message, postiveOnly, negativeContent, positiveContent);
    }


    @Override
    public void onDetailClickListener(int position, VehicleCheckItemBean vehicleCheckItemBean) {
        // Reopens the abnormal page with the item's current detail so it can be edited. The result
        // returns the same way as after a switch.
        Intent intent = new Intent(this, VehicleCheckAbnormalActivity.class);
        intent.putExtra("vehicle_check_code", vehicleCheckItemBean.getCheckCode());
        intent.putExtra("vehicle_check_detail", vehicleCheckItemBean.getDetailBean());
        intent.putExtra("vehicle_check_type_name", vehicleCheckItemBean.getCheckTypeName());
        startActivityForResult(intent, REQUEST_CODE_SWITCH_ABNORMAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the abnormal page carries the edited detail bean.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_SWITCH_ABNORMAL) {
            if(data.hasExtra("vehicle_check_result")) {
                updateCheckResultAfterWriteDetail((SpotCheckDetailBean) data.getSerializableExtra("vehicle_check_result"));
            }
        }else if(resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE_SWITCH_ABNORMAL){
            // On cancel, a returned detail is still applied. With no detail, the null call changes
            // nothing, and the item keeps the state the switch gave it.
            if(data != null && data.hasExtra("vehicle_check_result")) {
                updateCheckResultAfterWriteDetail((SpotCheckDetailBean) data.getSerializableExtra("vehicle_check_result"));
            }else{
                updateCheckResultAfterWriteDetail(null);
            }
        }else if(resultCode == 1001 && requestCode == REQUEST_CODE_SWITCH_ABNORMAL){
            // 相机拍照返回
            if (data != null) {
                // Result code 1001 under this request code is the camera returning. When data is
                // present, isCanCamera is reset and the picture type cleared before the paths are
                // routed by currentTakePhotoType.
                isCanCamera = true;
                Jump2CameraUtils.setTakePictureType("");
                ArrayList<String> picList = data.getStringArrayListExtra("key_images_path");

                if(TAKE_PHOTO_PLATE.equals(currentTakePhotoType)){
                    onTakePhotoResult(picList,mPhotoList,mPhotoAdapter);
                }else if(TAKE_PHOTO_HEAD.equals(currentTakePhotoType)){
                    onTakePhotoResult(picList,mVehicleHeadPhotoList,mVehicleHeadPhotoAdapter);
                }else if(TAKE_PHOTO_TAIL.equals(currentTakePhotoType)){
                    onTakePhotoResult(picList,mVehicleTailPhotoList,mVehicleTailPhotoAdapter);
                }
            }
        } else if (requestCode == 1001) {
            // A second camera path, keyed by request code 1001 and mImageUri. isCanCamera is reset
            // for any result. On RESULT_OK, the plate grid is updated and OCR is started on the
            // photo.
            isCanCamera = true;
            if (resultCode == RESULT_OK) {
                String picPath = PhotoUtils.getImagePathFromUri(this, mImageUri);
                ArrayList<String> picList = new ArrayList<>();
                picList.add(picPath);

                if (mPhotoList == null) {
                    mPhotoList = new ArrayList<>();
                }
                // Dropping the last entry, whether it is the take-photo cell or the earlier photo,
                // lets the new photo take its place.
                if (!mPhotoList.isEmpty()) {
                    mPhotoList.remove(mPhotoList.size()-1);
                }

                if (!picList.isEmpty()) {
                    for (String path: picList) {
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                VehicleCheckPhotoBean photoBean = new VehicleCheckPhotoBean();
                                photoBean.setLocalUrl(path);
                                mPhotoList.add(photoBean);
                            }
                        }
                    }
                }

                // An empty list gets a blank cell back so the grid keeps a take-photo cell.
                if (mPhotoList.size() < 1) {
                    mPhotoList.add(new VehicleCheckPhotoBean());
                }

                mPhotoAdapter.replaceList(mPhotoList);

                startToOcrWithPic(picPath);
            }
        }
    }

    private void onTakePhotoResult(ArrayList<String> picList,List<VehicleCheckPhotoBean> photoList,VehicleCheckItemPhotoAdapter adapter){
        // Replaces the last entry of the given list with the returned photos whose files exist,
        // then refreshes that grid. Example: list [blank cell] and picList ["/a.jpg"] with the
        // file present gives [a.jpg]; the size is 1, so no blank is re-added. The first returned
        // path then goes to OCR for the plate, or into the detail bean as the head or tail photo.
        // checkCommitEnabled runs last because head and tail paths count in deficient mode.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        if (!photoList.isEmpty()) {
            photoList.remove(photoList.size()-1);
        }
        if (picList != null && !picList.isEmpty()) {
            for (String path: picList) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        VehicleCheckPhotoBean photoBean = new VehicleCheckPhotoBean();
                        photoBean.setLocalUrl(path);
                        photoList.add(photoBean);
                    }
                }
            }
            if(TAKE_PHOTO_PLATE.equals(currentTakePhotoType)){
                startToOcrWithPic(picList.get(0));
            }else if(TAKE_PHOTO_HEAD.equals(currentTakePhotoType)){
                // 保存车头照
                mChangeVehicleCheckBean.getDetailBean().setVehicleHeadPhoto(picList.get(0));
            }else if(TAKE_PHOTO_TAIL.equals(currentTakePhotoType)){
                // 保存车尾照
                mChangeVehicleCheckBean.getDetailBean().setVehicleTailPhoto(picList.get(0));
            }
        }

        if (photoList.size() < 1) {
            photoList.add(new VehicleCheckPhotoBean());
        }

        adapter.replaceList(photoList);
        checkCommitEnabled();
    }

    private void startToOcrWithPic(String picPath) {
        // An empty path returns before anything is stored or uploaded.
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        // The path is stored before OCR runs, so the plate counts as photographed in
        // verify1207Data even if OCR fails.
        setCheck1207PicPath(picPath);

        showLoadingDialog(getString(R.string.vehicle_check_now_ocr_doing));
        PhotoUtils.uploadLicensePlatePicToOcr(picPath, new PhotoUtils.OnReportFccvListener() {
            @Override
            public void onSuccess(int type, Object ocrBean) {
                // Both callbacks move to the UI thread through UiUtils.postTaskSafely before
                // touching views. Success fills the field with the recognised plate. Failure
                // toasts unless the code is "-1", then enables the field for typing without
                // changing its text.
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        LicensePlateOcrRespBean bean = (LicensePlateOcrRespBean) ocrBean;
                        autoSetVehiclePlate(bean.getVehicleNo());
                    }
                });

            }

            @Override
            public void onFailed(int type, String code, String msg) {
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(code, "-1")) {
                            ToastUtil.showToast(getString(R.string.vehicle_check_result_fail));
                        }
                        hideLoadingDialog();
                        autoSetVehiclePlate("");
                    }
                });
            }
        });
    }

    private void updateCheckResultNormal(VehicleCheckItemBean vehicleCheckItemBean) {
        // A switch turned on gets a new detail with result 0, which replaces whatever abnormal
        // detail the item held.
        SpotCheckDetailBean detailBean = new SpotCheckDetailBean();
        detailBean.setCheckCode(vehicleCheckItemBean.getCheckCode());
        detailBean.setSpotCheckResult(0);
        updateCheckResultAfterWriteDetail(detailBean);
    }

    private void updateCheckResultAfterWriteDetail(SpotCheckDetailBean detailBean) {
        // Applies a detail to every list item with the same check code. Result 0 means normal,
        // with the detail row hidden. Any other result means abnormal, with the detail row shown,
        // except for code 1207, which stays hidden. For example, code 1203 with result 1 gives
        // that item result 1 and a visible detail row. The detail bean replaces the item's own,
        // then the adapter refreshes. Null is ignored.
        if (detailBean == null) {
            return;
        }
        for(int i=0; i<mVehicleCheckList.size(); i++) {
            if(detailBean.getCheckCode() == mVehicleCheckList.get(i).getCheckCode()) {
                if(detailBean.getSpotCheckResult() == 0) {
                    mVehicleCheckList.get(i).setCheckResult(0);
                    mVehicleCheckList.get(i).setShowCheckDetail(false);
                }else{
                    mVehicleCheckList.get(i).setCheckResult(1);
                    if( 1207 == detailBean.getCheckCode() ) {
                        mVehicleCheckList.get(i).setShowCheckDetail(false);
                    }else{
                        mVehicleCheckList.get(i).setShowCheckDetail(true);
                    }
                }
                mVehicleCheckList.get(i).setDetailBean(detailBean);
            }
        }
        mAdapter.notifySimpleDataAll();
    }

    private void showHintDlg() {
        // Leave confirmation. Confirm reports RESULT_0 through setCheckResult, which does nothing
        // for that value, then finishes. Either button dismisses the dialog.
        if (hintDlg == null || !hintDlg.isShowing()) {
            hintDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        setCheckResult(HandoverConstants.VEHICLE_CHECK_RESULT_0);
                        finish();
                    }
                    hintDlg.dismiss();
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.handover_vehicle_check_not_commit_hint), false, getString(R.string.handover_delivery_confirm_str),
                    getString(R.string.handover_activity_scan_cancel), false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mPhotoList != null && mPhotoList.size()-1 >= position) {
            // All three grids share this listener, and the clicked grid's tag selects the list
            // handed to toTakePhoto. An unknown tag leaves an empty list, for which size - 1 is
            // -1, so no position matches and nothing happens.
            currentTakePhotoType = (String) parent.getTag();
            List<VehicleCheckPhotoBean> currentList = new ArrayList<>();

            if(TAKE_PHOTO_PLATE.equals(currentTakePhotoType)){
                currentList = mPhotoList;
            }else if(TAKE_PHOTO_HEAD.equals(currentTakePhotoType)){
                currentList = mVehicleHeadPhotoList;
            }else if(TAKE_PHOTO_TAIL.equals(currentTakePhotoType)){
                currentList = mVehicleTailPhotoList;
            }
            toTakePhoto(currentList,position);
        }
    }

    private void toTakePhoto(List<VehicleCheckPhotoBean> currentList,int position){
        // The camera opens only for the last cell, only when FastClickUtils.isFastClick() returns
        // true, and only if no launch is pending. leftPictureSize = maxPictureSize - size + 1;
        // with one entry in the list, 1 - 1 + 1 = 1, so the camera gets a list holding one empty
        // string. The plate camera gets type "photo_vehicle" and the others an empty type.
        // onActivityResult expects the photos back under REQUEST_CODE_SWITCH_ABNORMAL with result
        // code 1001.
        if (currentList.size()-1 == position && FastClickUtils.isFastClick() && isCanCamera) {
            isCanCamera = false;
            int leftPictureSize = maxPictureSize - currentList.size() + 1;
            ArrayList<String> list = new ArrayList<>(leftPictureSize);
            for (int i = 0; i < leftPictureSize; i++) {
                list.add("");
            }
            if(TAKE_PHOTO_PLATE.equals(currentTakePhotoType)){
                Jump2CameraUtils.setTakePictureType("photo_vehicle");
            }else{
                Jump2CameraUtils.setTakePictureType("");
            }
            Jump2CameraUtils.startActForResult((BaseActivity)mContext, REQUEST_CODE_SWITCH_ABNORMAL, false, list, "com.sf.leafnet.handover.view.VehicleCheckAbnormalActivity");
        }
    }

    private void showChooseDlg() {
        // Lists the vehicle_check_result strings. Only positions 0 and 1 are stored, and the
        // position itself becomes the result: picking the second entry sets result 1 on the item
        // and its detail and shows that entry's text. Any other position just closes the dialog.
        final List<String> mProviderData = Arrays.asList(UiUtils.getResources().getStringArray(R.array.vehicle_check_result));
        if (mResultDialog == null || !mResultDialog.isShowing()) {
            mResultDialog = new BottomPopDialog(this, mProviderData, new BottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (pos < mProviderData.size() && pos >= 0) {
                        if(pos == 0 || pos == 1) {
                            setCheck1207Result(pos);
                            mTvSelectResult.setText(mProviderData.get(pos));
                        }
                    }
                    mResultDialog.dismiss();
                }
            });
            mResultDialog.setTitleText(getString(R.string.handover_please_selector));
            mResultDialog.show();
        }
    }
    /*
        showClear, 是否在右侧显示标记图标
    */
    private void setTextViewDrawableEnd(TextView textView, Boolean showClear) {
        if (textView == null) {
            return;
        }
        if (showClear) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_mi_flag);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 把标记图标放到TextView的右边显示
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    private boolean verify1207Data() {
        // Checks run in order: plate photo path set, plate non-blank, plate passing
        // RegexUtils.checkLicensePlateNo. The first failure toasts and blocks commit.
        String checkCode = mChangeVehicleCheckBean.getDetailBean().getPhotoLocalPath();
        if (!StringUtil.isNotBlank(checkCode)) {
            ToastUtil.showToast(getString(R.string.vehicle_check_pls_take_photo_plate));
            return false;
        }

        String plate = getVehiclePlate();
        if (!StringUtil.isNotBlank(plate)) {
            ToastUtil.showToast(getString(R.string.vehicle_check_pls_input_arrive_plate));
            return false;
        }

        if (!RegexUtils.checkLicensePlateNo(plate)) {
            ToastUtil.showToast(getString(R.string.vehicle_seal_act_input_right_vehicle));
            return false;
        }

        // A typed plate that differs from the stored one is stored now, so the confirm dialog and
        // the upload use what is on screen even if the field never lost focus.
        if (!TextUtils.equals(plate, mChangeVehicleCheckBean.getDetailBean().getCheckVehicleCode())) {
            setCheck1207VehiclePlate(plate);
        }

        // A result not picked in the result dialog is sent as 0. A picked one is kept.
        if (mChangeVehicleCheckBean.getCheckResult() < 0) {
            setCheck1207Result(0);
        }

        return true;
    }

    /*
        * 设置结果，如果车检成功且来源为装车任务，先检查冷运空托盘再跳转至检查后的页面
        */
    private void setCheckResult(String result) {
        // Only RESULT_1 from the origin "omcs_load" does anything: task type 1 is set, and an
        // intent whose action is mAfterAction is handed to ColdtrayEmpUtils before the jump. Other
        // results or origins return without effect, and finish is left to the caller.
        if(TextUtils.equals(result,HandoverConstants.VEHICLE_CHECK_RESULT_1)){
            if(TextUtils.equals(mCheckOrigin,"omcs_load")){
                ColdtrayEmpUtils.setTaskType(1);
                Intent intent  = new Intent(mAfterAction);
                ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this,intent);
            }
        }
    }

    @Override
    public void onCheckVehicleBlackListResult(String vehiclePlate, boolean isBlack, BaseException exception) {
        hideLoadingDialog();
        // When isBlack is true, the plate is written to the field and the detail bean. Otherwise
        // the exception's message is toasted.
        if (isBlack) {
            setVhiclePlateResult(vehiclePlate);
        }else{
            ToastUtil.showToast(exception.getErrMsg());
        }
    }

    @Override
    public void onQueryColdVechileCheckInfo(String requireId,ColdDeficientTaskBean coldDeficientTaskBean, BaseException e) {
        hideLoadingDialog();
        // An error is toasted, but the view is still updated, so a null task puts the screen back
        // on the regular 1207 check.
        if(e!=null){
            ToastUtil.showToast(e.getErrMsg());
        }
        updateVehicleDeficientInspectionView(coldDeficientTaskBean);
    }

    public static String trimZeroAndDot(String decimal) {
        // Trims trailing zeros only when the text contains a "." after its first character, so
        // "100" and ".5" stay as they are and null comes back as null. For example, "12.500"
        // becomes "12.5" after the first replacement. "3.00" becomes "3." and then "3" once the
        // trailing dot is removed.
        if(decimal != null && decimal.indexOf(".") > 0){
            decimal = decimal.replaceAll("0+?$", "");//去掉多余的0
            decimal = decimal.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return decimal;
    }


    private void updateVehicleDeficientInspectionView(ColdDeficientTaskBean coldDeficientTaskBean){
        // Both branches set the mode flag and rebuild the check bean. The null branch makes the
        // info rows GONE, while the head and tail photo blocks become INVISIBLE and keep their
        // layout space.
        if(coldDeficientTaskBean == null){
            llDeficientInspectVehicleInfo.setVisibility(View.GONE);
            llColdVehicleSize.setVisibility(View.GONE);

            llVehicleHeadPhoto.setVisibility(View.INVISIBLE);
            llVehicleTailPhoto.setVisibility(View.INVISIBLE);

            initCheck1207Data();
            mNeedDeficientInspect = false;
        }else{
            mNeedDeficientInspect = true;

            initCheck1209Data();

            llDeficientInspectVehicleInfo.setVisibility(View.VISIBLE);
            llColdVehicleSize.setVisibility(View.VISIBLE);

            llVehicleHeadPhoto.setVisibility(View.VISIBLE);
            llVehicleTailPhoto.setVisibility(View.VISIBLE);
            // 车头
            mVehicleHeadPhotoAdapter = new VehicleCheckItemPhotoAdapter(this, mVehicleHeadPhotoList);
            gvVehicleHeadPhoto.setAdapter(mVehicleHeadPhotoAdapter);
            gvVehicleHeadPhoto.setTag(TAKE_PHOTO_HEAD);
            gvVehicleHeadPhoto.setOnItemClickListener(this);
            // 车尾
            mVehicleTailPhotoAdapter  = new VehicleCheckItemPhotoAdapter(this,mVehicleTailPhotoList);
            gvVehicleTailPhoto.setAdapter(mVehicleTailPhotoAdapter);
            gvVehicleTailPhoto.setTag(TAKE_PHOTO_TAIL);
            gvVehicleTailPhoto.setOnItemClickListener(this);

            tvColdVehiclePalte.setText(coldDeficientTaskBean.getVehicleNumber());

            // Values are trimmed in place on the bean before formatting; for example, "9.60"
            // becomes "9.6".
            coldDeficientTaskBean.setCarrierType(trimZeroAndDot(coldDeficientTaskBean.getCarrierType()));
            coldDeficientTaskBean.setVehicleLength(trimZeroAndDot(coldDeficientTaskBean.getVehicleLength()));
            coldDeficientTaskBean.setLoadCapacity(trimZeroAndDot(coldDeficientTaskBean.getLoadCapacity()));
            coldDeficientTaskBean.setMinVolume(trimZeroAndDot(coldDeficientTaskBean.getMinVolume()));
            coldDeficientTaskBean.setMaxVolume(trimZeroAndDot(coldDeficientTaskBean.getMaxVolume()));

            // Prefixing with "" turns a null type into "null", which matches none of 0, 1, 2 and 5
            // and so shows "-".
            String carrierTypeText = TextUtils.equals(""+coldDeficientTaskBean.getCarrierType(),"0")?getString(R.string.carrier_type_self_support):
                                      TextUtils.equals(""+coldDeficientTaskBean.getCarrierType(),"1")?getString(R.string.carrier_type_out):
                                      TextUtils.equals(""+coldDeficientTaskBean.getCarrierType(),"2")?getString(R.string.carrier_type_personal):
                                      TextUtils.equals(""+coldDeficientTaskBean.getCarrierType(),"5")?getString(R.string.carrier_type_fengwang):"-";

            String minMaxVolume = "-m³";
            // The volume range needs both ends; with min "10" and max "20" it reads "10~20m³", and
            // if either end is missing it shows "-m³".
            if(!TextUtils.isEmpty(coldDeficientTaskBean.getMinVolume())  && !TextUtils.isEmpty(coldDeficientTaskBean.getMaxVolume())){
                minMaxVolume = coldDeficientTaskBean.getMinVolume()+"~"+coldDeficientTaskBean.getMaxVolume()+"m³";
            }
            String loadCapacity = "-T";
            if(!TextUtils.isEmpty(coldDeficientTaskBean.getLoadCapacity())){
                loadCapacity = coldDeficientTaskBean.getLoadCapacity()+"T";
            }
            String vehicleLength = "-m";
            if(!TextUtils.isEmpty(coldDeficientTaskBean.getVehicleLength())){
                vehicleLength = coldDeficientTaskBean.getVehicleLength()+"m";
            }

            // With length "9.6" and no capacity or volume, the text reads carrier/9.6m/-T/-m³.
            tvColdVehicleType.setText(carrierTypeText+"/"+vehicleLength+"/"+loadCapacity+"/"+minMaxVolume);
        }
    }

}
