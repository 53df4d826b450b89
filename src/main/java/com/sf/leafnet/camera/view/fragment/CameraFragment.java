/*
 * Runs a portrait photo-capture screen that takes a set number of JPEG shots one after another and
 * hands their file paths back to the hosting activity. initData reads the arguments, which set the
 * shot limit, the result action, per-shot captions and how the back control behaves. A picture
 * type from Jump2CameraUtils picks the overlay. The camera is opened in onResume and released in
 * onPause. Preview starts in onResume or in surfaceCreated, whichever runs second, using
 * mSurfaceCreate as the shared flag. Each shutter tap sends JPEG bytes to ImageManager, whose
 * saveSuccess callback counts the shot, records its path and either restarts preview or finishes
 * with the collected paths.
 */
package com.sf.leafnet.camera.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.image.GlideUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.camera.R;
import com.sf.leafnet.camera.constant.CameraConstants;
import com.sf.leafnet.camera.manager.ImageManager;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.camera.utils.SaveImageListener;
import com.sf.leafnet.camera.view.custom.VideoPreview;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * @description 自定义相机 拍照页
 **/
public class CameraFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback, SaveImageListener {

    private static final String TAG = "CameraFragment";
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume checks it so preview only
     * starts once a surface exists.
     */
    private boolean mSurfaceCreate = false;
    /**
     * When true, onPictureTaken drops the captured bytes without saving them.
     */
    private boolean mPausing = false;
    /**
     * 自定义 继承surfaceView
     */
    private VideoPreview mSurfaceView;
    private Camera mCamera = null;

    private ImageView mIvLightOff;
    private ImageView mIvLightOn;
    private ImageView mShutterButton;
    private TextView mTvCounter;
    private TextView mTvCaremaTip;
    private RelativeLayout mRlBack;

    /**
     * Number of saved shots that ends the session, read from the arguments with a default of 6 and
     * shown as the denominator of the counter text.
     */
    private int mDefaultMaxCount;
    /**
     * 已拍照张数
     */
    private int mCounter = 0;
    /**
     * 已拍照在相册中的图片路径
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private TextView mTvDescribe;
    /**
     * Captions indexed by shot count: entry i is shown while the user takes photo i+1.
     */
    private ArrayList<String> mDescList;
    private ImageView mIvIconBackGround;
    /**
     * Captured in onCreate so saveSuccess and onKeyDown can set the result and finish the host.
     */
    private Activity mActivity;
    /**
     * From the hard_return argument: when true, the back control finishes without a result;
     * otherwise it returns the collected paths as the back key does.
     */
    private boolean mIsTerminalSnapshot;
    private RelativeLayout mRlMaskText;
    private LinearLayout mLlCameraCorner;
    /**
     * Fragment arguments captured in onCreateView; initData reads from them directly, so the
     * fragment must be created with arguments.
     */
    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBundle = getArguments();
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound before listeners are attached and before initData writes captions
        // and overlays into them.
        findView(view);
        setListener();
        initData();
    }

    private void findView(View view) {
        mTvCounter = view.findViewById(R.id.tv_counter);
        mTvCaremaTip = view.findViewById(R.id.tv_carema_tip);
        mRlBack = view.findViewById(R.id.rl_back);
        mShutterButton = view.findViewById(R.id.ib_shutter);
        mSurfaceView = view.findViewById(R.id.camera_preview);
        mIvLightOff = view.findViewById(R.id.iv_light_off);
        mIvLightOn = view.findViewById(R.id.iv_light_on);
        mTvDescribe = view.findViewById(R.id.tv_describe);
        // Only the on icon shows at first. Each icon sets its own flash mode when tapped and swaps
        // in the other icon, so the visible icon is always the next action.
        mIvLightOff.setVisibility(View.GONE);
        mIvIconBackGround = view.findViewById(R.id.icon_background);
        mRlMaskText = view.findViewById(R.id.rl_hint_masking);
        mLlCameraCorner = view.findViewById(R.id.ll_camera_corner);
    }

    private void setListener() {
        mRlBack.setOnClickListener(this);
        mShutterButton.setOnClickListener(this);
        mIvLightOff.setOnClickListener(this);
        mIvLightOn.setOnClickListener(this);
    }

    private void initData() {
        mDefaultMaxCount = mBundle.getInt("key_image_counter", 6);
        // Kept in a static field of CameraConstants and later used as the action of the result
        // Intent; a missing key gives null.
        CameraConstants.action = mBundle.getString("next_action", null);
        mDescList = mBundle.getStringArrayList("key_describe_list");
        mIsTerminalSnapshot = mBundle.getBoolean("hard_return");
        // The picture type comes from Jump2CameraUtils, not from the arguments; an empty type
        // keeps the default layout with the hint mask.
        if (!TextUtils.isEmpty(Jump2CameraUtils.getTakePictureType())) {
            showPictureBackground(Jump2CameraUtils.getTakePictureType());
        }
        SurfaceHolder holder = mSurfaceView.getHolder();
        // Registers this fragment for surface callbacks, which maintain mSurfaceCreate.
        holder.addCallback(this);
        // This type was needed for camera preview surfaces on Android before 3.0; later versions
        // set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        showDescribe();
    }

    private void showDescribe() {
        // show the description for the current photo
        if (mDescList != null && !mDescList.isEmpty() && mDescList.size() > mCounter) {
            // The size check guards the index. For example, with 3 captions the fourth shot
            // (mCounter 3) keeps showing the third caption.
            mTvDescribe.setText(mDescList.get(mCounter));
        }
    }

    /**
     * 显示icon背景
     */
    private void showPictureBackground(String type) {
        // A type not matched below leaves this view visible with no image loaded and the hint mask
        // hidden.
        mIvIconBackGround.setVisibility(View.VISIBLE);
        mRlMaskText.setVisibility(View.GONE);
        if (TextUtils.equals(type, "1-1")) {
            GlideUtils.loadResourceId(R.drawable.ic_1_1, mIvIconBackGround);
        } else if (TextUtils.equals(type, "1-2")) {
            GlideUtils.loadResourceId(R.drawable.ic_1_2, mIvIconBackGround);
        } else if (TextUtils.equals(type, "2-1")) {
            GlideUtils.loadResourceId(R.drawable.ic_2_1, mIvIconBackGround);
        } else if (TextUtils.equals(type, "3-1")) {
            GlideUtils.loadResourceId(R.drawable.ic_3_1, mIvIconBackGround);
        } else if (TextUtils.equals(type, "4-1")) {
            GlideUtils.loadResourceId(R.drawable.ic_4_1, mIvIconBackGround);
        } else if (TextUtils.equals(type, "4-2")) {
            GlideUtils.loadResourceId(R.drawable.ic_4_2, mIvIconBackGround);
        } else if (TextUtils.equals(type, "5-1")) {
            GlideUtils.loadResourceId(R.drawable.ic_5_1, mIvIconBackGround);
        } else if (TextUtils.equals(type, "5-2")) {
            GlideUtils.loadResourceId(R.drawable.ic_5_2, mIvIconBackGround);
        } else if (TextUtils.equals(type, "5-3")) {
            GlideUtils.loadResourceId(R.drawable.ic_5_3, mIvIconBackGround);
        } else if (TextUtils.equals(type, "6-1")) {
            GlideUtils.loadResourceId(R.drawable.ic_6_1, mIvIconBackGround);
        } else if (TextUtils.equals(type, "photo_vehicle")) {
            GlideUtils.loadResourceId(R.drawable.ic_bg_take_photo, mIvIconBackGround);
            // The cast assumes the parent layout supplies MarginLayoutParams. Margins come from
            // dimension resources: x70 on the left and right, y505 on top and x927 at the bottom.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvIconBackGround.getLayoutParams();
            layoutParams.setMargins((int) UiUtils.getResources().getDimension(R.dimen.x70),
                    (int) UiUtils.getResources().getDimension(R.dimen.y505),
                    (int) UiUtils.getResources().getDimension(R.dimen.x70),
                    (int) UiUtils.getResources().getDimension(R.dimen.x927));
            mIvIconBackGround.setLayoutParams(layoutParams);
            mRlMaskText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(type, "carriage")) {
            // Carriage mode replaces the outline with corner markers, hides the caption and shows
            // a fixed title instead of the counter.
            mLlCameraCorner.setVisibility(View.VISIBLE);
            mIvIconBackGround.setVisibility(View.GONE);
            mRlMaskText.setVisibility(View.GONE);
            mTvDescribe.setVisibility(View.GONE);
            mTvCounter.setText(R.string.title_take_carriage_photo);
            mRlMaskText.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "carnet_upload")) {
            // Like carriage mode, this shows corner markers and fixed titles, and it also replaces
            // the tip text.
            GlideUtils.loadResourceId(R.mipmap.ic_take_picture, mIvIconBackGround);
            mLlCameraCorner.setVisibility(View.VISIBLE);
            mIvIconBackGround.setVisibility(View.GONE);
            mRlMaskText.setVisibility(View.GONE);
            mTvDescribe.setVisibility(View.GONE);
            mRlMaskText.setVisibility(View.GONE);
            mTvCounter.setText(R.string.title_take_carnet_title);
            mTvCaremaTip.setText(R.string.title_take_carnet);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The shutter stays disabled while no camera is held; onResume enables it again.
            mShutterButton.setClickable(false);
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            // Releasing here frees the device for other apps, and onResume opens a fresh instance.
            mCamera.release();
            // The surface flag is kept, because the surface may outlive the pause. It is cleared
            // in surfaceDestroyed.
            mCamera = null;
            Log.i(TAG, "onPause: camera release");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // open camera
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none, which skips the setup below.
            mCamera = Camera.open();
        } catch (Exception e) {
            ToastUtil.showToast(R.string.camera_exception);
            // After the toast, the host is finished, but the rest of onResume still runs with
            // mCamera null.
            getActivity().finish();
            Log.i(TAG, " onResume : " + e);
        }
        if (mCamera != null) {
            // set camera parameters
            Camera.Parameters parameters = mCamera.getParameters();
            // set preview size
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // 图片宽高是反过来的，都横着存
            int tempheight = screenHeight;
            // The width and height are swapped because the sensor reports sizes in landscape. For
            // example, a 1080x1920 portrait screen requests 1920x1080.
            screenHeight = screenWidth;
            screenWidth = tempheight;
            // The sizes must be ones the camera supports; otherwise setParameters throws, the
            // error is logged below, and the camera keeps its defaults.
            parameters.setPreviewSize(screenWidth, screenHeight);
            // set picture size
            parameters.setPictureSize(screenWidth, screenHeight);

            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                Log.e(TAG, "onResume: camera set parameter failed error msg --> " + e);
            }
            // Rotates only the on-screen preview for portrait; the rotation of the saved JPEG is
            // set separately in onClick.
            mCamera.setDisplayOrientation(90);
        }
        // Preview starts here only if the surface already exists; otherwise surfaceCreated starts
        // it once the surface appears.
        if (mSurfaceCreate && null != mCamera) {
            try {
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            } catch (IOException e) {
                Log.e(TAG, "onResume: camera set parameter failed error msg 2--> " + e);
            }
            mCamera.startPreview();
        }
        // Re-enables the shutter that onPause disabled.
        mShutterButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        if (v == mShutterButton) {
            try {
                if (mCamera == null) {
                    // Reopens the camera if onResume failed to open it; this instance gets no
                    // preview size or display orientation.
                    mCamera = Camera.open();
                }
                // Stays disabled until saveSuccess or the error path in onPictureTaken enables it,
                // so a second takePicture can't start while one is in progress.
                mShutterButton.setClickable(false);
                Camera.Parameters parameters = mCamera.getParameters();
                // JPEG picture format
                parameters.setPictureFormat(ImageFormat.JPEG);
                // Tags the JPEG with 90 degrees of rotation to match the portrait preview.
                parameters.setRotation(90);
                mCamera.setParameters(parameters);
                // Only the JPEG callback is passed; the shutter and raw callbacks are null.
                mCamera.takePicture(null, null, new JpegPictureCallback());
            } catch (Exception e) {
                Log.e("ExceptReportTag", "CameraFragment takePicture crash:" + e);
                // Any failure while shooting closes the screen without setting a result.
                getActivity().finish();
            }

        } else if (v == mRlBack) {
            if (mIsTerminalSnapshot) {
                getActivity().finish();
            } else {
                // Reuses the back-key path so the photos taken so far are returned.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        } else if (v == mIvLightOff) {
            mIvLightOn.setVisibility(View.VISIBLE);
            mIvLightOff.setVisibility(View.GONE);
            if (mCamera != null) {
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
            }
        } else if (v == mIvLightOn) {
            mIvLightOff.setVisibility(View.VISIBLE);
            mIvLightOn.setVisibility(View.GONE);
            if (mCamera != null) {
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                mCamera.setParameters(params);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes the preview start run once per surface lifetime; surfaceDestroyed resets
        // the flag.
        if (!mSurfaceCreate) {
            mSurfaceCreate = true;
            // The camera is still null here if onResume has not opened it yet, in which case
            // onResume starts the preview.
            if (null != mCamera) {
                try {
                    mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                } catch (IOException e) {
                    Log.e(TAG, "onResume: camera set parameter failed error msg --> " + e);
                }
                mCamera.startPreview();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will wait for surfaceCreated instead of pointing the preview at a
        // destroyed surface.
        mSurfaceCreate = false;
    }

    /**
     * On a save error, it restarts the preview and enables the shutter again so the user can retry
     * the same shot.
     */
    private class JpegPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] jpeg, Camera camera) {
            if (mPausing) {
                return;
            }
            try {
                storeImage(jpeg);
            } catch (Exception e) {
                Log.e(TAG, "onPictureTaken exception=" + e);
                restartPreview();
                mShutterButton.setClickable(true);
                e.printStackTrace();
            }
        }
    }

    private void storeImage(byte[] data) {
        // The "HH" pattern is a 24-hour clock, so 02:05:09 AM and 02:05:09 PM on the same day
        // produce "..._02.05.09.jpg" and "..._14.05.09.jpg".
        String filename = createName(System.currentTimeMillis()) + ".jpg";
        // Locks on the fragment. saveImageContents takes the same lock again, which Java allows
        // because monitors are reentrant.
        synchronized (this) {
            saveImageContents(data, filename);
        }
    }

    private String createName(long dateTaken) {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe; it uses the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
        return dateFormat.format(dateTaken);
    }

    private void saveImageContents(byte[] data, String filename) {
        synchronized (this) {
            // Passes this fragment as the SaveImageListener, so ImageManager reports back through
            // saveSuccess or saveFailed.
            ImageManager.getInstance().saveImageToFile(filename, data, this);
        }
    }

    @Override
    public void saveSuccess(final String filepath) {
        // The counter and views are updated on the UI thread. The album refresh below runs on the
        // calling thread, so it may happen before this Runnable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCounter++;
                // After the second of six shots this reads "2/6"; carriage and carnet_upload modes
                // overwrite it with fixed titles.
                mTvCounter.setText(mCounter + "/" + mDefaultMaxCount);
                if (TextUtils.equals(Jump2CameraUtils.getTakePictureType(), "carriage")) {
                    mTvCounter.setText(R.string.title_take_carriage_photo);
                } else if (TextUtils.equals(Jump2CameraUtils.getTakePictureType(), "carnet_upload")) {
                    mTvCounter.setText(R.string.title_take_carnet_title);
                }
                mImagePaths.add(filepath);
                mShutterButton.setClickable(true);
                // Ends on equality: with the default limit of 6, the sixth successful save
                // finishes the session.
                if (mCounter == mDefaultMaxCount) {
                    // 拍照结束
                    try {
                        ImageManager.getInstance().checkFilePathExist(mImagePaths);
                        Intent intent = new Intent();
                        intent.setAction(CameraConstants.action);
                        intent.putStringArrayListExtra("key_images_path", mImagePaths);
                        if (TextUtils.equals(Jump2CameraUtils.getTakePictureType(), "carnet_upload")) {
                            // For carnet_upload, this starts the next screen from the action
                            // instead of returning a result, then finishes this one.
                            mActivity.startActivityForResult(intent, 1001);
                            mActivity.finish();
                            return;
                        }
                        // Result code 1001 is shared with onKeyDown, so the caller sees the same
                        // code whether the session ends by the limit or by back.
                        mActivity.setResult(1001, intent);
                        mActivity.finish();
                    } catch (Exception e) {
                        Log.e(TAG, "saveImageContents: exception= " + e);
                        mActivity.finish();
                    }
                    Log.i(TAG, "saveImageContents jump2AlbumActivity imgPathList = " + mImagePaths.toString());
                    mActivity.finish();
                } else {
                    // 继续拍照
                    restartPreview();
                }
            }
        });
        // 刷新相册
        ImageManager.getInstance().notifySystemAlbumRefresh(mActivity, new File(filepath));
    }

    /**
     * Advances the caption to match the new mCounter, then restarts the preview, since the camera
     * stops previewing after takePicture.
     */
    private void restartPreview() {
        // show next description
        showDescribe();
        // start preview
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.startPreview();
        }
    }

    @Override
    public void saveFailed(Exception e) {

    }

    /**
     * This is not a Fragment callback; in this file only onClick calls it. It returns the paths
     * collected so far with result code 1001, even if none were taken, and ignores any key other
     * than back.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拍照结束
            ImageManager.getInstance().checkFilePathExist(mImagePaths);
            Intent intent = new Intent();
            intent.setAction(CameraConstants.action);
            intent.putStringArrayListExtra("key_images_path", mImagePaths);
            mActivity.setResult(1001, intent);
            mActivity.finish();
        }
    }
}
