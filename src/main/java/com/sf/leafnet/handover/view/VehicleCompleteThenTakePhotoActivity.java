/*
 * Finishes a vehicle seal or unseal task by capturing one photo with a chosen description and
 * uploading it along with the task's route data. The intent extra seal_or_unseal picks the mode.
 * onPrepareView reads that extra, builds the mode's views and title, and the title step copies
 * plate, require id, line and department codes from OMCSVehicleTaskCache into fields.
 * onRequestData then fills the description lists and, when sealing with the tail-cargo switch on,
 * asks the presenter for tail cargo types, which depends on those fields already being set.
 * Tapping the grid's last cell leads, through an optional guide screen, to the custom camera,
 * whose returned path becomes mImageUri. refreshButtonState runs after selections, a new photo or
 * a cleared photo, and pressing the enabled button uploads through PhotoUtils and opens a success
 * screen.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CarriagePhotoBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.GridViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SealTakePhotoAdapter;
import com.sf.leafnet.handover.adapter.VehicleTailAdapter;
import com.sf.leafnet.handover.adapter.VehicleTakePhotoDescAdapter;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.bean.VehicleCheckPhotoBean;
import com.sf.leafnet.handover.presenter.impl.VehicleCompleteThenTakePhotoPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleCompleteThenTakePhotoConstract;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the contract's View and handles clicks on the complete button, the photo grid,
 * description rows and photo delete icons. All upload inputs are kept as fields so the button
 * handler can build the upload bean without reading the views again.
 */
public class VehicleCompleteThenTakePhotoActivity extends BaseActivity<VehicleCompleteThenTakePhotoConstract.View,
        VehicleCompleteThenTakePhotoConstract.Presenter> implements VehicleCompleteThenTakePhotoConstract.View, View.OnClickListener
        , AdapterView.OnItemClickListener, VehicleTakePhotoDescAdapter.OnClickItemListener, SealTakePhotoAdapter.OnClickDeleteListener {

    /**
     * Log tag passed to the xlog logger in onQueryTailCargoTypeResult.
     */
    private static final String TAG = "VCTTPA";

    private RecyclerView mDescListView;
    private Button mBtnComplete;

    /**
     * Description chosen in the description list; refreshButtonState needs it non-blank, and it is
     * sent as the report reason.
     */
    private String mCurrentSelDesc;
    private VehicleTakePhotoDescAdapter mDescListAdapter;

    /**
     * Require id and line code of the first cached task; both are copied into the upload bean, and
     * mRequiredId is also sent with the tail cargo query.
     */
    private String mRequiredId;
    private String mLineCode;

    private SealTakePhotoAdapter mPhotoAdapter;
    /**
     * Cells shown in the photo grid: a single empty bean acts as the "take photo" placeholder, and
     * after a capture the list holds the captured photo instead.
     */
    private List<VehicleCheckPhotoBean> mPhotoList;

    /**
     * Photo limit used by jumpToCameraPage: with one grid cell the camera always gets 1 - 1 + 1 =
     * 1 slot.
     */
    private final int maxPictureSize = 1;
    private TextView mDescTextTitle;
    private GridViewForScrollView gvPlatePhoto;
    private List<String> mDescList = new ArrayList<>();
    private List<TailCargoTypeBean> mTailDetail = new ArrayList<>();
    /**
     * Tail-cargo gate for sealing. It starts false and becomes true when the switch is off, when
     * the query yields nothing usable, or when the user taps a tail row. initView sets it true for
     * unsealing.
     */
    private boolean isSelectTail = false;
    private VehicleTailAdapter tailAdapter;
    private List<String> codeGoodsSceneList = new ArrayList<>();
    private VehicleTakePhotoDescAdapter codeGoodsSceneAdapter;
    private String mSelectedCodeGoodsScene;
    /**
     * Kept from the first cached task when unsealing; no other shown code in this screen reads it.
     */
    private String mNotZoneAddr;
    private String mSrcDeptCode;
    /**
     * Comma-separated line zone codes of the first cached task; uploadPhotoOnUnseal searches it
     * for the department before the user's own.
     */
    private String mLineZoneInfo;
    /**
     * Destination department passed to the tail cargo query: the next unload stop for a load task,
     * or the unload task's line destination.
     */
    private String mLineDestCode;
    private LinearLayout mStepLayout;
    private ImageView imageStep1, imageStep2;
    private TextView tvStep1Text, tvStep2Text;
    private TextView tvTailTitle;
    private LinearLayout llTailInfo;

    private String opType;
    private String planLeaveTime;
    private String vehicleLicense;


    /**
     * Preference key for the camera guide; guideToCamera treats a missing value as true, so the
     * guide opens until the preference holds false.
     */
    public static final String KEY_SHOW_GUIDE = "camera_guide";

    private TwoButtonDialog mShowRephotographDlg;
    /**
     * Request code of the guide screen, handled in onActivityResult before the camera request
     * 4404.
     */
    public static final int REQUEST_CODE_CAMERA_GUIDE = 30857;
    /**
     * 拍照失败时重试的次数
     */
    private int mRetryTakePhotoCount;
    /**
     * Retakes allowed after the server answers 100023: at count 0 one rephotograph dialog is
     * offered, and at count 1 the flow moves on to the success screen.
     */
    private int MAX_RETRY_TAKE_PHOTO = 1;
    /**
     * Task codes of every cached load and unload task, cleared and rebuilt by the title step and
     * sent as the upload's vehicle number list.
     */
    private List<String> mVehicleNos = new ArrayList<>();
    private RecyclerView rvCodeGoodsScene;
    private RecyclerView rvVehicleTailDetail;
    /**
     * First cached load task, or null when sealing with no load tasks; getNextUnloadDeptCode reads
     * it, so it must be set before that call.
     */
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    private String vehiclePlateNo;

    /**
     * Mode checks compare the intent's seal_or_unseal extra with fixed strings; any other value
     * matches neither, so the descriptions stay empty and the button never enables.
     */
    private boolean isSealTask() {
        return "seal".equals(opType);
    }

    private boolean isUnSealTask() {
        return "unseal".equals(opType);
    }
    private View llJpzPhoto = null;
    private RadioGroup rgTorr = null;
    private RadioButton rbTorrYes = null;
    private RadioButton rbTorrNo = null;
    /**
     * Becomes true once any Torr radio button is checked; only refreshButtonState reads it, and
     * only in unseal mode when the department size type is "3".
     */
    private boolean isSelectTorr = false;

    @Override
    public VehicleCompleteThenTakePhotoConstract.Presenter createPresenter() {
        return new VehicleCompleteThenTakePhotoPresenter();
    }

    @Override
    protected void onPrepareView() {
        // Shows the bar on a light background and hides its left button.
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        setLeftVisibility(View.GONE);
        // Read before building views, because the title, layouts and lists all branch on this
        // mode.
        opType = getIntent().getStringExtra("seal_or_unseal");

        initCurView();
        initListener();
        // Clears any tail cargo code left in the shared cache, so only a tail row tapped on this
        // screen sets it again.
        OMCSVehicleTaskCache.setTailCargoCode(null);
    }

    @Override
    protected void onRequestData() {
        // By now onPrepareView has filled mRequiredId and mLineDestCode, which the tail cargo
        // query in initData sends.
        initData();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_vehicle_take_photo;
    }

    @Override
    protected boolean onBack() {
        return false;
    }

    /**
     * Looks up the shared views and disables the complete button until refreshButtonState finds
     * every input present. setBarTitle runs first because it also loads the task fields from the
     * cache.
     */
    private void initCurView() {
        setBarTitle();
        mBtnComplete = findViewById(R.id.btn_complete_upload);
        mDescListView = findViewById(R.id.listVehicleGoodsDetail);

        mDescTextTitle = findViewById(R.id.tvItemDescTitle);

        gvPlatePhoto = findViewById(R.id.gvPhotoUpload);
        mStepLayout = findViewById(R.id.llstep);
        imageStep1 = findViewById(R.id.imageStep1);
        imageStep2 = findViewById(R.id.imageStep2);
        tvStep1Text = findViewById(R.id.tvStep1);
        tvStep2Text = findViewById(R.id.tvStep2);
        // Disabled from the start, because no photo exists yet.
        mBtnComplete.setEnabled(false);

        llTailInfo = findViewById(R.id.llTailInfo);
        llTailInfo.setVisibility(View.GONE);

        tvTailTitle = findViewById(R.id.tvTailTitle);
        rvVehicleTailDetail = findViewById(R.id.rvVehicleTailDetail);
        rvCodeGoodsScene = findViewById(R.id.rv_code_goods_scene);
        initView();
    }

    /**
     * Sealing hides the step indicator. Unsealing draws step 1 as done (x70 icon) and step 2 as in
     * progress (the larger x90 icon), and it reveals the tail info and llJpzPhoto sections only
     * for department size type "3".
     */
    private void initView() {
        if (isSealTask()) {
            mStepLayout.setVisibility(View.GONE);
            mBtnComplete.setText(getString(R.string.seal_complete_upload));
        } else if (isUnSealTask()) {
            llJpzPhoto = findViewById(R.id.llJpzPhoto);
            rgTorr = findViewById(R.id.rgTorr);
            rbTorrYes = findViewById(R.id.rb_torr_yes);
            rbTorrNo = findViewById(R.id.rb_torr_no);
            if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
                findViewById(R.id.llTailInfo).setVisibility(View.VISIBLE);
                llJpzPhoto.setVisibility(View.VISIBLE);
                // Each check change marks a Torr choice as made and swaps the radio icons, so
                // exactly one of the two shows the "on" drawable, then re-evaluates the button.
                rgTorr.setOnCheckedChangeListener((group, checkedId) -> {
                    isSelectTorr = true;
                    if (rbTorrYes.isChecked()) {
                        setRadioYesImage(true);
                        setRadioNoImage(false);
                    } else {
                        setRadioYesImage(false);
                        setRadioNoImage(true);
                    }
                    refreshButtonState();
                });
            } else {
                findViewById(R.id.llTailInfo).setVisibility(View.GONE);
                llJpzPhoto.setVisibility(View.GONE);
            }
            // Unsealing never needs a tail cargo choice, so the seal-only gate is opened here.
            isSelectTail = true;
            mStepLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = imageStep1.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x70);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.x70);
            imageStep1.setLayoutParams(layoutParams);
            Glide.with(this).load(R.mipmap.ic_seal_done).into(imageStep1);
            ViewGroup.LayoutParams layoutParams_ = imageStep2.getLayoutParams();
            layoutParams_.width = getResources().getDimensionPixelOffset(R.dimen.x90);
            layoutParams_.height = getResources().getDimensionPixelOffset(R.dimen.x90);
            imageStep2.setLayoutParams(layoutParams_);
            Glide.with(this).load(R.mipmap.ic_seal_doing).into(imageStep2);
            tvStep1Text.setTextColor(getResources().getColor(R.color.color_FF232323));
            tvStep2Text.setTextColor(getResources().getColor(R.color.color_FF232323));
            mBtnComplete.setText(getString(R.string.unseal_task_finish));
        }
    }
    /**
     * setCompoundDrawables uses the drawable's current bounds rather than its intrinsic size, so
     * the bounds are set to the minimum size first; without them the icon would draw at zero size.
     */
    private void setRadioYesImage(boolean on){
        Drawable drawable = UiUtils.getDrawable(R.mipmap.ic_radio_off);
        if(on){
            drawable = UiUtils.getDrawable(R.mipmap.ic_radio_on);
        }
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rbTorrYes.setCompoundDrawables(drawable,null,null,null);
    }
    /**
     * Same as setRadioYesImage, for the "no" button.
     */
    private void setRadioNoImage(boolean on){
        Drawable drawable = UiUtils.getDrawable(R.mipmap.ic_radio_off);
        if(on){
            drawable = UiUtils.getDrawable(R.mipmap.ic_radio_on);
        }
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rbTorrNo.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Also loads the task fields used later for upload and the tail query, so it must run before
     * initData.
     */
    private void setBarTitle() {
        if (isSealTask()) {
            setSealBarTitle();
        } else if (isUnSealTask()) {
            setUnSealBarTitle();
        }
    }

    /**
     * Enabling needs a captured photo and a non-blank description. Sealing then also needs
     * isSelectTail, unsealing at department size type "3" needs isSelectTorr, and any other unseal
     * enables at once. For example, an unseal at another size type with a photo and the default
     * description selected is enabled.
     */
    private void refreshButtonState() {
        if(mImageUri == null || !StringUtil.isNotBlank(mCurrentSelDesc)){
            mBtnComplete.setEnabled(false);
            return;
        }

        if(isSealTask()){
            mBtnComplete.setEnabled(isSelectTail);
        }else{
            if(TextUtils.equals(UserInfo.getDeptSizeType(), "3")){
                mBtnComplete.setEnabled(isSelectTorr);
            }else{
                mBtnComplete.setEnabled(true);
            }
        }
    }

    /**
     * Picks one of four title layouts, depending on whether the plate from getSealInfo and the
     * intent's "time" extra are empty. The time appears as a grey subtitle when present.
     */
    private void setSealBarTitle() {
        getSealInfo();
        String planTime = getIntent().getStringExtra("time");

        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planTime)) {
            // 车牌号为空 以及时间为空
            setBarTitle(R.string.vehicle_task_load_branch_title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planTime)) {
            // 车牌号不为空 时间为空
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planTime)) {
            // 车牌号为空 时间不为空
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), planTime, UiUtils.getColor(R.color.c_999999));
        } else {
            // 车牌号不为空 时间不为空
            setHandoverTitle(String.format(getString(R.string.load_license_title), vehicleLicense), planTime, UiUtils.getColor(R.color.c_999999));
        }
    }

    /**
     * Collects task codes from both cached lists, then copies route fields from the first load
     * task, or from the first unload task if there are no load tasks. With both lists empty it
     * shows a toast and finishes.
     */
    private void getSealInfo() {
        List<RfOmcsVehicleLoadTaskBean> loadTaskBeans = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        List<RfOmcsVehicleUnloadTaskBean> unLoadTaskBeans = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        if (loadTaskBeans.isEmpty() && unLoadTaskBeans.isEmpty()) {
            ToastUtil.showToast(getString(R.string.load_cage_data_fail));
            finish();
            return;
        }

        mVehicleNos.clear();
        for (int i = 0; i < loadTaskBeans.size(); i++) {
            RfOmcsVehicleLoadTaskBean loadTaskBean = loadTaskBeans.get(i);
            if (loadTaskBean != null && !TextUtils.isEmpty(loadTaskBean.getTaskCode())) {
                mVehicleNos.add(loadTaskBean.getTaskCode());
            }
        }

        for (int i = 0; i < unLoadTaskBeans.size(); i++) {
            RfOmcsVehicleUnloadTaskBean unloadTaskBean = unLoadTaskBeans.get(i);
            if (unloadTaskBean != null && !TextUtils.isEmpty(unloadTaskBean.getTaskCode())) {
                mVehicleNos.add(unloadTaskBean.getTaskCode());
            }
        }

        mOmcsLoadTask = loadTaskBeans.isEmpty() ? null : loadTaskBeans.get(0);
        if (mOmcsLoadTask != null) {
            vehicleLicense = mOmcsLoadTask.getChinaPlateSerial();
            mRequiredId = mOmcsLoadTask.getRequireId();
            mLineCode = mOmcsLoadTask.getLineCode();
            // Only the load-task branch works out the next unload stop; the unload branch below
            // takes the line destination directly.
            mLineDestCode = getNextUnloadDeptCode();
            mSrcDeptCode = mOmcsLoadTask.getLineSrcDeptCode();
            mLineZoneInfo = mOmcsLoadTask.getLineZoneInfo();
            vehiclePlateNo = mOmcsLoadTask.getChinaPlateSerial();
        } else {
            RfOmcsVehicleUnloadTaskBean task = unLoadTaskBeans.get(0);
            if (task == null) {
                ToastUtil.showToast(getString(R.string.load_cage_data_fail));
                finish();
                return;
            }
            vehicleLicense = task.getPlateSerialNumber();
            mRequiredId = task.getRequireId();
            mLineCode = task.getLineCode();
            mLineDestCode = task.getLineDesDeptCode();

            mSrcDeptCode = task.getLineSrcDeptCode();
            mLineZoneInfo = task.getLineZoneInfo();
            vehiclePlateNo = task.getPlateSerialNumber();
        }
    }

    /**
     * The action to start after unsealing decides whether the load or the unload task list is
     * used. Either way the fields come from its first element, and mVehicleNos gathers codes from
     * both lists.
     */
    private void setUnSealBarTitle() {
        mVehicleNos.clear();
        long orginSend;
        if (Constants.ACTION_RF_OMCS_LOAD_VEHICLE.equals(OMCSVehicleTaskCache.getStartActionAfterUnseal()) ||
                "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity".equals(OMCSVehicleTaskCache.getStartActionAfterUnseal())) {
            if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
                ToastUtil.showToast(getString(R.string.load_cage_data_fail));
                finish();
                return;
            }
            vehicleLicense = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getChinaPlateSerial();
            mRequiredId = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getRequireId();
            mNotZoneAddr = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getNotZoneAddr();

            mLineCode = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getLineCode();
            mSrcDeptCode = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getLineSrcDeptCode();
            mLineZoneInfo = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getLineZoneInfo();
            vehiclePlateNo = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getChinaPlateSerial();
            for (int i = 0; i < OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size(); i++) {
                RfOmcsVehicleLoadTaskBean loadTaskBean = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(i);
                if (loadTaskBean != null && !TextUtils.isEmpty(loadTaskBean.getTaskCode())) {
                    mVehicleNos.add(loadTaskBean.getTaskCode());
                }
            }
            for (int i = 0; i < OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().size(); i++) {
                RfOmcsVehicleUnloadTaskBean loadTaskBean = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(i);
                if (loadTaskBean != null && !TextUtils.isEmpty(loadTaskBean.getTaskCode())) {
                    mVehicleNos.add(loadTaskBean.getTaskCode());
                }
            }
            orginSend = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getPlanSendTm();
        } else {
            if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
                ToastUtil.showToast(getString(R.string.load_cage_data_fail));
                finish();
                return;
            }
            vehicleLicense = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlateSerialNumber();
            mRequiredId = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getRequireId();
            mNotZoneAddr = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getNotZoneAddr();
            mLineCode = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineCode();

            mSrcDeptCode = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineSrcDeptCode();
            mLineZoneInfo = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineZoneInfo();
            vehiclePlateNo = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlateSerialNumber();
            for (int i = 0; i < OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size(); i++) {
                RfOmcsVehicleLoadTaskBean loadTaskBean = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(i);
                if (loadTaskBean != null && !TextUtils.isEmpty(loadTaskBean.getTaskCode())) {
                    mVehicleNos.add(loadTaskBean.getTaskCode());
                }
            }
            for (int i = 0; i < OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().size(); i++) {
                RfOmcsVehicleUnloadTaskBean loadTaskBean = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(i);
                if (loadTaskBean != null && !TextUtils.isEmpty(loadTaskBean.getTaskCode())) {
                    mVehicleNos.add(loadTaskBean.getTaskCode());
                }
            }
            orginSend = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlanSendTm();
        }
        String time;
        try {
            // Formats the first task's planned send time into the depart-time string; any
            // exception from formatting leaves time empty and is logged.
            time = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(orginSend, DateUtil.getDateFormat7()));
        } catch (Exception e) {
            time = "";
            Log.e("HandoverTag", " planLeaveTime parse Time error: " + e);
        }
        // The formatted time only decides which branch runs; every branch shows the plain title or
        // the title with the plate, never the time.
        String title = getString(R.string.vehicle_unseal_act_title);
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(time)){
            // 车牌号为空 以及时间为空
            setBarTitle(title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(time)){
            // 车牌号不为空 时间为空
            setHandoverTitle(title, vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(time)){
            // 车牌号为空 时间不为空
            setBarTitle(title);
        } else {
            // 车牌号不为空 时间不为空
            setHandoverTitle(title, vehicleLicense);
        }
    }

    private void initListener() {
        mBtnComplete.setOnClickListener(this);
    }

    /**
     * Resets both lists in place or creates them. Sealing loads only the seal descriptions, and
     * unsealing loads the unseal descriptions and the code goods scenes. Any other mode leaves
     * both empty.
     */
    private void initListData() {
        if (mDescList != null && !mDescList.isEmpty()) {
            mDescList.clear();
        }

        if (mDescList == null) {
            mDescList = new ArrayList<>();
        }
        if (codeGoodsSceneList != null && !codeGoodsSceneList.isEmpty()) {
            codeGoodsSceneList.clear();
        }
        if (codeGoodsSceneList == null) {
            codeGoodsSceneList = new ArrayList<>();
        }

        if(isSealTask()){
            mDescList.addAll(Arrays.asList(getResources().getStringArray(R.array.seal_take_photo_desc)));
        }else if (isUnSealTask()) {
            mDescList.addAll(Arrays.asList(getResources().getStringArray(R.array.unseal_take_photo_desc)));
            codeGoodsSceneList.addAll(Arrays.asList(getResources().getStringArray(R.array.code_goods_scene)));
        }
    }


    private void initData() {
        planLeaveTime = getIntent().getStringExtra("time");
        mDescTextTitle.setText(getString(R.string.seal_take_photo_hint));
        // Applies the default typeface in bold through the view's handler 100 ms later instead of
        // immediately.
        mDescTextTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDescTextTitle.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        tvTailTitle.setText(getString(R.string.omcs_seal_select_tail_bill_tip));
        tvTailTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTailTitle.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        initListData();
        mDescListAdapter = new VehicleTakePhotoDescAdapter(this, mDescList);
        mDescListAdapter.setOnClickItemLister(this);
        codeGoodsSceneAdapter = new VehicleTakePhotoDescAdapter(this, codeGoodsSceneList);
        codeGoodsSceneAdapter.setOnClickItemLister(new VehicleTakePhotoDescAdapter.OnClickItemListener() {
            @Override
            public void onClickDescItem(String desc, int position) {
                mSelectedCodeGoodsScene = desc;
                refreshButtonState();
            }
        });
        // The first scene is preselected, and for unsealing mSelectedCodeGoodsScene is set to
        // match, so a scene is always chosen without a tap.
        codeGoodsSceneAdapter.setSelPosition(0);
        if (isUnSealTask() && codeGoodsSceneList.size() > 0) {
            mSelectedCodeGoodsScene = codeGoodsSceneList.get(0);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        mDescListView.setLayoutManager(manager);

        // The first description is preselected and copied into mCurrentSelDesc, so the description
        // requirement in refreshButtonState is met by default and the photo is what gates the
        // button.
        mDescListAdapter.setSelPosition(0);
        if (mDescList.size() > 0) {
            mCurrentSelDesc = mDescList.get(0);
        }

        mDescListView.setAdapter(mDescListAdapter);
        // Gives the first row a y40 top gap and every later row y50, with no side or bottom gaps.
        // The same decoration instance serves the description and scene lists.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.right = 0;
                outRect.left = 0;
                if (position == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.y40);
                } else {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.y50);
                }
                outRect.bottom = 0;
            }
        };
        mDescListView.addItemDecoration(itemDecoration);
        rvCodeGoodsScene.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        rvCodeGoodsScene.setAdapter(codeGoodsSceneAdapter);
        rvCodeGoodsScene.addItemDecoration(itemDecoration);
        initTailView();

        // Makes sure the grid starts with one empty placeholder cell that opens the camera when
        // tapped.
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<VehicleCheckPhotoBean>();
        }

        if (mPhotoList.isEmpty()) {
            VehicleCheckPhotoBean photoBean = new VehicleCheckPhotoBean();
            mPhotoList.add(photoBean);
        }

        mPhotoAdapter = new SealTakePhotoAdapter(this);
        gvPlatePhoto.setAdapter(mPhotoAdapter);
        gvPlatePhoto.setOnItemClickListener(this);
        mPhotoAdapter.replaceList(mPhotoList);

        mPhotoAdapter.setOnClickDeleteListener(this);
        // With the switch on, isSelectTail stays false until onQueryTailCargoTypeResult or a tail
        // tap sets it, so the button cannot enable during the query.
        if (isSealTask()) {
            if (CheckOpenUtils.getInstance().getSelectTailCargoSwitch()) {
                showLoadingDialog();
                getPresenter().queryTailCargoType(mRequiredId, mLineDestCode);
            } else {
                isSelectTail = true;
            }
        }
    }

    /**
     * The tail section container is shown only for sealing with the switch on. The inner
     * llTailInfo still stays hidden until a usable query result arrives.
     */
    private void initTailView() {
        if (isSealTask() && CheckOpenUtils.getInstance().getSelectTailCargoSwitch()) {
            findViewById(R.id.llTailInfoExt).setVisibility(View.VISIBLE);
        }
        tailAdapter = new VehicleTailAdapter(this, mTailDetail);
        tailAdapter.setOnClickItemLister(new VehicleTailAdapter.OnClickItemListener() {
            @Override
            public void onClickDescItem(String desc, int position) {
                // The tapped tail code is written to the shared cache, where later screens can
                // read it, and the seal gate opens.
                OMCSVehicleTaskCache.setTailCargoCode(desc);
                isSelectTail = true;
                refreshButtonState();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        rvVehicleTailDetail.setLayoutManager(manager);
        rvVehicleTailDetail.setAdapter(tailAdapter);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.right = 0;
                outRect.left = 0;
                if (position == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.y40);
                } else {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.y50);
                }
                outRect.bottom = 0;
            }
        };
        rvVehicleTailDetail.addItemDecoration(itemDecoration);
    }

    /**
     * A non-empty result shows the tail list and returns with the seal gate still closed, so the
     * user must tap a row. The exception is a first cached load task whose vehicle type is
     * "991001", which needs no choice. Errors, null or empty lists, and that vehicle type all open
     * the gate and refresh the button.
     */
    @Override
    public void onQueryTailCargoTypeResult(List<TailCargoTypeBean> tailCargoTypeBeans, BaseException ex) {
        hideLoadingDialog();
        if (ex == null && tailCargoTypeBeans != null && !tailCargoTypeBeans.isEmpty()) {
            List<RfOmcsVehicleLoadTaskBean> loadTaskBeans = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
            if (loadTaskBeans != null && loadTaskBeans.size() > 0 && "991001".equals(loadTaskBeans.get(0).getVehicleType())) {
                isSelectTail = true;
            }
            else {
                llTailInfo.setVisibility(View.VISIBLE);
                // A fresh list is built from the result and handed to the adapter.
                mTailDetail = new ArrayList<>();
                mTailDetail.addAll(tailCargoTypeBeans);
                tailAdapter.notifySimpleDataAll(mTailDetail);
                return;
            }
        }
        Log.i(TAG, "onQueryTailCargoTypeResult, ex=null? " + (ex == null) + ", tailCargoTypeBeans is empty" + (tailCargoTypeBeans != null && !tailCargoTypeBeans.isEmpty()));
        isSelectTail = true;
        refreshButtonState();
    }

    /**
     * Returns the line zone code of the first cached load task, in list order, whose destination
     * appears in the comma-separated zone list. The split uses -1 so trailing empty entries are
     * kept. For zones A,B,C,D and load destinations X, C, B: X gives -1, C gives 2, and B matches
     * only at index 1, below 2, so the index stays 2 and the result is "C". With no zone info or
     * no match it falls back to the first load task's destination.
     */
    private String getNextUnloadDeptCode() {
        String lineZoneInfo = mOmcsLoadTask.getLineZoneInfo();
        if (TextUtils.isEmpty(lineZoneInfo)) {
            return mOmcsLoadTask.getDestDeptCode();
        }
        String[] zone = lineZoneInfo.split(",", -1);
        int index = -1;
        for (RfOmcsVehicleLoadTaskBean loadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
            // 未在线路中找到时保持当前下标
            int indexInOne = index;
            for (int i = 0; i < zone.length; i++) {
                if (TextUtils.equals(loadTaskBean.getDestDeptCode(), zone[i]) && index <= i) {
                    indexInOne = i;
                    break;
                }
            }
            if (index <= -1 || index >= indexInOne) {
                index = indexInOne;
            }
        }
        if (index == -1) {
            return mOmcsLoadTask.getDestDeptCode();
        }
        return zone[index];
    }


    /**
     * 封车上传图片
     */
    private void uploadPhotoOnSeal() {
        // A loading dialog stays up until the upload callback hides it on success or failure.
        showLoadingDialog();

        CarriagePhotoBean carriagePhotoBean = new CarriagePhotoBean();

        carriagePhotoBean.setRequireId(mRequiredId);
        carriagePhotoBean.setLineCode(mLineCode);
        // Image type 0 marks a seal photo; the unseal upload sends 1.
        carriagePhotoBean.setImageType(0);

        carriagePhotoBean.setReportReason(mCurrentSelDesc);
        // The image number is 1 on the first upload and 2 after one retake.
        carriagePhotoBean.setImageNum(mRetryTakePhotoCount + 1);
        carriagePhotoBean.setSourceZoneCode(mSrcDeptCode);
        carriagePhotoBean.setVehicleNoList(mVehicleNos);
        carriagePhotoBean.setOperateEmpName(UserInfo.getUserName());
        // For sealing, the user's own department is reported as the error zone.
        carriagePhotoBean.setErrorZoneCode(UserInfo.getDeptCode());
        carriagePhotoBean.setChinaPlateSerial(vehiclePlateNo);

        // Uploads the image at mImageUri with the bean. Each callback returns early if the
        // activity is gone, then moves to the main thread for dialogs and navigation, whichever
        // thread called back.
        PhotoUtils.onFileChooserResult(this, mImageUri, carriagePhotoBean, new PhotoUtils.OnReportFccvListener() {

            @Override
            public void onSuccess(int type, Object object) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();

                        Intent intent = new Intent(mContext, RfOmcsLoadSuccessActivity.class);
                        intent.putExtra("time", planLeaveTime);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int type, String errCode, String error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // Code 100023 offers a retake while retries remain; once they are used up
                        // the count resets and the flow continues to the success screen. Any other
                        // error shows a toast and stays, and the button remains enabled for
                        // another try.
                        if ("100023".equals(errCode)) {
                            if (mRetryTakePhotoCount < MAX_RETRY_TAKE_PHOTO) {
                                showRephotographDlg(error);
                            } else {
                                mRetryTakePhotoCount = 0;
                                Intent intent = new Intent(mContext, RfOmcsLoadSuccessActivity.class);
                                intent.putExtra("time", planLeaveTime);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(error);
                        }

                    }
                });

            }
        });
    }

    /**
     * Choosing button 1 reopens the camera and counts one retake, so the next upload's image
     * number becomes 2. The count is what limits later 100023 failures to one dialog.
     */
    private void showRephotographDlg(String error) {
        mShowRephotographDlg = new TwoButtonDialog(this, (which, dialog) -> {
            if (which == 1) {
                jumpToCameraPage();
                mRetryTakePhotoCount += 1;
            }
        }, getString(R.string.warm_prompt), error, true, getString(R.string.label_rephotograph));
    }

    /**
     * 解封上传图片
     */
    private void uploadPhotoOnUnseal() {
        showLoadingDialog();

        CarriagePhotoBean carriagePhotoBean = new CarriagePhotoBean();

        carriagePhotoBean.setRequireId(mRequiredId);
        carriagePhotoBean.setLineCode(mLineCode);
        // Image type 1 marks an unseal photo.
        carriagePhotoBean.setImageType(1);

        carriagePhotoBean.setReportReason(mCurrentSelDesc);
        carriagePhotoBean.setImageNum(mRetryTakePhotoCount + 1);
        carriagePhotoBean.setSourceZoneCode(mSrcDeptCode);
        carriagePhotoBean.setVehicleNoList(mVehicleNos);
        carriagePhotoBean.setOperateEmpName(UserInfo.getUserName());
        // Sends 1 only when "yes" is checked; "no", or no choice when the Torr group is hidden,
        // sends 0.
        if (rbTorrYes.isChecked()) {
            carriagePhotoBean.setIsPalletStacking(1);
        } else {
            carriagePhotoBean.setIsPalletStacking(0);
        }
        // 线路中当前网点的上一站作为异常网点
        String errorZoneCode = "";
        // With zones A,B,C and the user at B, the error zone is A. If the user is at A (no
        // previous stop), or not on the line at all, the error zone stays empty and mSrcDeptCode
        // is used.
        if (!TextUtils.isEmpty(mLineZoneInfo)) {
            String[] zones = mLineZoneInfo.split(",");
            if (zones != null) {
                for (int i = 0; i < zones.length; i++) {
                    if (TextUtils.equals(UserInfo.getDeptCode(), zones[i])) {
                        if ((i - 1) >= 0) {
                            errorZoneCode = zones[i - 1];
                        }
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(errorZoneCode)) {
            carriagePhotoBean.setErrorZoneCode(errorZoneCode);
        } else {
            carriagePhotoBean.setErrorZoneCode(mSrcDeptCode);
        }
        carriagePhotoBean.setChinaPlateSerial(vehiclePlateNo);

        // Same callback handling as the seal upload, except that success opens the seal task
        // success screen in unseal mode.
        PhotoUtils.onFileChooserResult(this, mImageUri, carriagePhotoBean, new PhotoUtils.OnReportFccvListener() {

            @Override
            public void onSuccess(int type, Object object) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();

                        Intent intent = new Intent(mContext, RfOmcsSealTaskSuccessActivity.class);
                        intent.putExtra("seal_or_unseal", "unseal");
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int type, String errCode, String error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        if ("100023".equals(errCode)) {
                            if (mRetryTakePhotoCount < MAX_RETRY_TAKE_PHOTO) {
                                showRephotographDlg(error);
                            } else {
                                mRetryTakePhotoCount = 0;
                                Intent intent = new Intent(mContext, RfOmcsSealTaskSuccessActivity.class);
                                intent.putExtra("seal_or_unseal", "unseal");
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(error);
                        }

                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The button is enabled only when refreshButtonState allows it, so the upload methods
        // assume a photo and a description exist.
        if (R.id.btn_complete_upload == v.getId()) {

            if (isSealTask()) {
                uploadPhotoOnSeal();
            } else if (isUnSealTask()) {
                uploadPhotoOnUnseal();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two requests are handled: the guide screen, which opens the camera on OK, and the
        // camera, request 4404, which reports success with result 1001.
        if (requestCode == REQUEST_CODE_CAMERA_GUIDE) {
            if (resultCode == RESULT_OK) {
                // 去拍照
                toCamera();
            }
        }else if(requestCode == 4404){
            if (resultCode == 1001) {
                // Clears the picture type that jumpToCameraPage set to "carriage".
                Jump2CameraUtils.setTakePictureType("");
                //拍照成功，将临时图片赋值给正式图片
                ArrayList<String> imgPathList = data.getStringArrayListExtra("key_images_path");
                // With no returned paths nothing changes, and the previous photo and URI stay.
                if (imgPathList == null || imgPathList.size() <= 0) {
                    return;
                }

                // Only the first path becomes the upload URI; mLastImgUri keeps it so a later
                // cancelled capture can restore it.
                mImageUri = Uri.fromFile(new File(imgPathList.get(0)));
                mLastImgUri = mImageUri;
                if (mPhotoList == null) {
                    mPhotoList = new ArrayList<>();
                }
                if (!mPhotoList.isEmpty()) {
                    // Drops the last cell, which is either the placeholder or the previous photo,
                    // so a new capture replaces it. [placeholder] becomes [photo], and [photo1]
                    // becomes [photo2].
                    mPhotoList.remove(mPhotoList.size() - 1);
                }
                if (imgPathList != null && !imgPathList.isEmpty()) {
                    for (String imgPath : imgPathList) {
                        if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
                            VehicleCheckPhotoBean photoBean = new VehicleCheckPhotoBean();
                            photoBean.setLocalUrl(imgPath);
                            mPhotoList.add(photoBean);
                        }
                    }
                }

                // If no returned file exists on disk, a placeholder is added back so the grid
                // still has a cell to tap.
                if (mPhotoList.size() < 1) {
                    VehicleCheckPhotoBean photoBean = new VehicleCheckPhotoBean();
                    mPhotoList.add(photoBean);
                }
                mPhotoAdapter.replaceList(mPhotoList);
                refreshButtonState();
            } else {
                // A cancelled or failed capture restores the URI of the last successful photo.
                mImageUri = mLastImgUri;
            }
        }

    }

    /**
     * Callback of the description list: stores the tapped text as the report reason and
     * re-evaluates the button.
     */
    @Override
    public void onClickDescItem(String desc, int position) {
        mCurrentSelDesc = desc;
        refreshButtonState();
    }

    /**
     * mImageUri is the photo to upload; null means none, and refreshButtonState then keeps the
     * button disabled. mLastImgUri is the last successful capture.
     */
    private Uri mLastImgUri;
    private Uri mImageUri;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Ignores taps past the end of the list; only the last cell, the placeholder or the single
        // photo, opens the camera.
        if (mPhotoList == null || mPhotoList.size() < position || mPhotoList.size() - 1 < position) {
            return;
        }
        if (mPhotoList.size() - 1 == position) {
            guideToCamera();
        }
    }

    /**
     * Shows the guide screen while the KEY_SHOW_GUIDE preference is true (the default), and
     * otherwise goes straight to the camera. The guide's OK result continues in onActivityResult.
     */
    private void guideToCamera() {
        if (PreferenceUtils.getBoolean(KEY_SHOW_GUIDE, true)) {
            Intent intent = new Intent(this, VehicleCameraGuideActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CAMERA_GUIDE);
        } else {
            toCamera();
        }
    }

    private void toCamera() {
        //跳转到自定义相机页面
        jumpToCameraPage();
    }

    private void jumpToCameraPage() {
        // Slot count is limit minus grid size plus one: with the one-cell grid, 1 - 1 + 1 = 1
        // empty path is passed, so the camera returns at most one image.
        int maxCount = maxPictureSize - mPhotoList.size() + 1;

        ArrayList<String> tempPhotoUrlList = new ArrayList<>(maxCount);
        for (int i = 0; i < maxCount; i++) {
            tempPhotoUrlList.add("");
        }
        Jump2CameraUtils.setTakePictureType("carriage");
        // Starts the camera with request code 4404; the result comes back to onActivityResult.
        Jump2CameraUtils.startActForResult((BaseActivity) mContext, 4404, false, tempPhotoUrlList, "");
    }

    @Override
    public void onClickDelete(int position) {

        // Out-of-range positions are ignored and only the refresh below runs.
        if (position >= 0 && position < mPhotoList.size()) {
            mPhotoList.remove(position);
        }

        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }

        // With the last photo removed, the placeholder returns, the captured file at mImageUri is
        // deleted, and both URIs are cleared. The button refresh then disables it.
        if (mPhotoList.isEmpty()) {
            VehicleCheckPhotoBean photoBean = new VehicleCheckPhotoBean();
            mPhotoList.add(photoBean);
            if(mImageUri != null){
                PhotoUtils.deleteFile(PhotoUtils.getImagePathFromUri(this,mImageUri));
            }
            mImageUri = null;
            mLastImgUri = null;
            refreshButtonState();
        }

        mPhotoAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a rephotograph dialog that is still showing, so it does not outlive the
        // activity's window.
        if (mShowRephotographDlg != null && mShowRephotographDlg.isShowing()) {
            mShowRephotographDlg.dismiss();
        }
    }

}
