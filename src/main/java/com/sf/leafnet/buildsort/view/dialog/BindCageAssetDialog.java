/*
 * Bottom-sheet dialog fragment for binding a cage. It shows the cage's flow number and flow mark
 * from a ContainerInfo and accepts a cage id from three sources. Those are the camera line scanner
 * (except on HHT5 and inner machines), the keyboard action of the text field and the confirm
 * button. Every source goes through parseCode, which checks the id with WayBillUtils.isCageID and
 * passes valid ids to the listener's onConfirmClick. Otherwise it shows a toast and plays an error
 * beep. The dialog never closes itself on confirm or cancel, so the caller must call the
 * no-argument onDismiss(), which releases the scanner before dismissing. FastScan follows the
 * fragment's onResume and onPause.
 */
package com.sf.leafnet.buildsort.view.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.scan.lib.FastScan;
import com.sf.scan.lib.FastScanFactory;
import com.sf.scan.lib.IResult;
import com.tencent.mars.xlog.Log;

/**
 * 绑定笼车
 *
 */
@SuppressLint("ValidFragment")
public class BindCageAssetDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener{

    private static final String TAG = "BindCageDlg";
    private String mTitle;
    /**
     * Only a ContainerInfo is read from this, in initValue. Any other type leaves the cage fields
     * empty.
     */
    private Object mObject=null;

    private TextView mCageFlowNo;
    private TextView mCageFlow;

    private Button mTvCancel;
    private Button mTvSubmit;
    private TextView mTvHint;

    private RelativeLayout mRlScanLayout;
    private EditText mCommonEdit;
    private LinearLayout mLlHintText;

    /**
     * Cage number taken from the ContainerInfo. It stays null when no ContainerInfo was given.
     */
    private   String mCageNo;
    /**
     * Used to inflate the layout and to reach the fragment manager in show(). It is null when the
     * framework re-creates the fragment through the no-argument constructor.
     */
    private  final FragmentActivity mContext;
    private FastScan mFastScan;
    private SurfaceView mSurfaceView;
    private ImageView ivScan;
    private CheckBox mCboLight;

    /**
     * Gets confirm and cancel events. Neither callback closes the dialog, so the listener decides
     * when to call onDismiss().
     */
    private  final OnDialogBtnClickListener mBtnListener;


    public interface  OnDialogBtnClickListener{
        /**
         * Gets the parsed and validated cage id, not the raw scanned text.
         */
        void onConfirmClick(String cageNo);
        void  onCancelClick();
    }

    /**
     * Keeps its arguments in fields instead of a Bundle, which is why the class suppresses the
     * ValidFragment lint check.
     */
    public  BindCageAssetDialog(FragmentActivity context, String  title, Object object, final OnDialogBtnClickListener btnListener){
        this.mBtnListener=btnListener;
        this.mObject=object;
        this.mContext =context;
        this.mTitle=title;
    }

    /**
     * The framework re-creates the dialog through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public BindCageAssetDialog() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss lets the re-created, contextless dialog be removed even if the
        // activity state has already been saved.
        if (mContext == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The window is styled before inflation: a transparent background, a pop animation and
        // placement at the bottom of the screen.
        if (getDialog().getWindow()!=null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setWindowAnimations(R.style.dialog_pop_animation);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.act_bind_cage_asset_common_dialog, container,true);
        init(view);
        if(getDialog()!=null) {
            // Outside touches do not cancel. The key listener consumes nothing, so keys still
            // reach the dialog, and back-key cancel is blocked by setCancelable(false) in show().
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // mFastScan exists only where the camera scan area is shown. Camera errors are logged
        // rather than thrown, so the dialog stays usable for manual entry.
        if (mFastScan != null) {
            try {
                mFastScan.onResume(mSurfaceView);
            } catch (Throwable e) {
                com.tencent.mars.xlog.Log.e("ScanTag", "BaseScanActivity ScanOpenException:" + e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFastScan != null) {
            try {
                mFastScan.onPause();
            } catch (Throwable e) {
                Log.e(TAG, "onPause : exception -->" + e);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * initView must run first, because initValue and initEvent use the views it looks up.
     */
    private   void init(View view) {
        initAct(view);
        initView(view);
        initValue(view);
        initEvent(view);
    }


    private void initValue(View view) {
        if(mObject instanceof  ContainerInfo) {
            mCageNo = ((ContainerInfo) mObject).containerNo;
            mCageFlowNo.setText(((ContainerInfo) mObject).containerFlowNo);
            mCageFlow.setText(((ContainerInfo) mObject).containerFlow);
        }
    }

    private   void initView(View view) {

        mTvHint = view.findViewById(R.id.tvContent);
        mTvCancel = view.findViewById(R.id.btnCancel);

        mTvSubmit = view.findViewById(R.id.btnConfirm);
        mCommonEdit = view.findViewById(R.id.edit_common_dialog);
        mSurfaceView =view.findViewById(R.id.surfaceViewBindCage);
        mRlScanLayout=view.findViewById(R.id.rlScanLayout);
        ivScan =view.findViewById(R.id.ivScan);
        mCboLight=view.findViewById(com.sf.scan.R.id.cboLight);

        mCageFlowNo=view.findViewById(R.id.tvCageDestNo);
        mCageFlow=view.findViewById(R.id.tvCageMark);

        mLlHintText = view.findViewById(R.id.llHintText);

        // On HHT5 and inner machines the preview is hidden and initScan is skipped, so mFastScan
        // stays null. Every later scanner call checks for that null.
        if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
            mSurfaceView.setVisibility(View.GONE);
            mRlScanLayout.setVisibility(View.GONE);
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
            mRlScanLayout.setVisibility(View.VISIBLE);
            initScan();
        }
        // Runs after the scan area's visibility is set, because the hint height depends on it.
        modifyViewHigh();

    }

    //内部机和 HHT5 不显示扫描区域，需要修改提示区域的高度
    private void modifyViewHigh(){
        ViewGroup.LayoutParams params = mLlHintText.getLayoutParams();
        if(View.GONE == mRlScanLayout.getVisibility()){
            params.height = (int) UiUtils.getResources().getDimension(R.dimen.y920);
        }else {
            params.height = (int) UiUtils.getResources().getDimension(R.dimen.y360);
        }
        mLlHintText.setLayoutParams(params);
    }

    private  void initEvent(View view) {

        // Blank input is ignored. Returning false leaves the editor action unconsumed, so its
        // default handling still runs.
        mCommonEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String edit = v.getText().toString();
                if (StringUtil.isNotBlank(edit)) {
                    parseCode(edit);
                }
                return false;
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only notifies the listener. Closing the dialog is left to the caller.
                if(mBtnListener!=null){
                    mBtnListener.onCancelClick();
                }
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm re-parses whatever is in the field, so a scanned code written there by
                // parseCode can be sent again.
                String edit = mCommonEdit.getText().toString();
                if (StringUtil.isNotBlank(edit)) {
                    parseCode(edit);
                }
            }
        });

        // The torch checkbox comes from the scan library's layout and is handled in
        // onCheckedChanged.
        mCboLight.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化行扫描
     **/
    protected void initScan()  {
        // Makes a FAST_SCAN_B scanner bound to the host activity. Each decoded result goes to
        // onScanResult, and exceptions from handling it are logged rather than thrown.
        mFastScan = FastScanFactory.getFastScan(FastScanFactory.FAST_SCAN_B);
        mFastScan.onCreate(getActivity());
        mFastScan.setIResult(new IResult() {
            @Override
            public void onSuccess(String result) {
                Log.i("ScanTag", "baseScanActivity # scan result:" + result);
                try {
                    onScanResult(result);
                } catch (Exception e) {
                    com.tencent.mars.xlog.Log.w("BaseScanActivity", "HTT6 scan error: " + e);
                }
            }

            // Failures and progress events from the scanner are ignored.
            @Override
            public void onFail(int code) {
            }

            @Override
            public void showProgress() {
            }

            @Override
            public void dimissProgress() {
            }
        });


        // Scan-line animation: ivScan moves from the top down by 0.9 of its parent's height. With
        // a 6000 ms duration, a 500 px parent means about 450 px every 6 seconds. A repeat count
        // of -1 with RESTART makes it jump back to the top and loop forever.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0f,
                Animation.RELATIVE_TO_PARENT,0f,
                Animation.RELATIVE_TO_PARENT,0f,
                Animation.RELATIVE_TO_PARENT,0.9f);
        mTranslateAnimation.setDuration(6000);
        mTranslateAnimation.setRepeatCount(-1);
        mTranslateAnimation.setInterpolator(new LinearInterpolator());
        mTranslateAnimation.setRepeatMode(TranslateAnimation.RESTART);
        ivScan.startAnimation(mTranslateAnimation);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only when a scanner exists and the event comes from the torch box. Torch errors are
        // logged.
        if (mFastScan != null && buttonView.getId() == mCboLight.getId()) {
            try {
                if (isChecked) {
                    mFastScan.openLight();
                } else {
                    mFastScan.offLight();
                }
            } catch (Throwable e) {
                Log.e(TAG, "onCheckedChanged : exception -->" + e);
            }
        }
    }

    public void onScanResult(String scanResult ) {
        parseCode(scanResult);
    }


    /**
     * Writes the code into the field so the user sees it and confirm can resend it. The waybill
     * part extracted by WayBillUtils must pass isCageID. A valid id goes to the listener; anything
     * else gives a toast plus an error beep with vibration.
     */
    private void parseCode(String code) {

        mCommonEdit.setText(code);
        String edit = WayBillUtils.parseWayBill(code).getWaybill();
        if(WayBillUtils.isCageID(edit)) {
            if(mBtnListener!=null){
                mBtnListener.onConfirmClick(edit);
            }
        }  else {
            ToastUtil.showToast(getString(R.string.bc_bind_pls_input_right));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the activity is created the dialog window exists, so its width can be widened to
        // fill the screen.
        Window window=getDialog().getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void  setTitleText(String str){
        this.mTitle=str;
    }


    /**
     * Called by the owner, as opposed to the framework's onDismiss(DialogInterface), which
     * releases nothing. It pauses and then destroys the scanner, each step guarded on its own, and
     * only then posts the dismiss to the main looper.
     */
    public void onDismiss() {

        if (mFastScan != null) {

            try {
                mFastScan.onPause();
            } catch (Throwable e) {
                Log.e(TAG, "onPause : exception -->" + e);
            }

            try {
                mFastScan.onDestory();
            } catch (Throwable e) {
                Log.e(TAG, "onDestroy : exception -->" + e);
            }
        }

        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    public void run() {
                        //dismiss 放到扫描释放之后执行
                        dismiss();
                    }
                });

    }

    private void initAct(View v){
             //noop
    }

    public void show() {
        // showNow adds the fragment right away under the tag "BindCageDlg". This needs the context
        // from the full constructor.
        showNow(mContext.getSupportFragmentManager(), "BindCageDlg");
        // Turns off cancelling, so the dialog closes only through onDismiss().
        setCancelable(false);
    }

}
