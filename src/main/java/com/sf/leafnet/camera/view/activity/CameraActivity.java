/*
 * Shows the camera screen full-screen, with no title bar and the display kept on, hosting one
 * CameraFragment that gets the launch extras as its arguments; the activity forwards the back key
 * to the fragment instead of finishing itself.
 */
package com.sf.leafnet.camera.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sf.leafnet.camera.view.fragment.CameraFragment;

/**
 * 拍照页：全屏承载 CameraFragment，启动参数（张数、描述、下一步 action）原样交给它，返回键由它收尾
 */
public class CameraActivity extends Activity {
    private static final String TAG_CAMERA = "camera_fragment";
    private CameraFragment mCameraFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment under this tag, so looking
        // it up first keeps a second copy from being added.
        mCameraFragment = (CameraFragment) getFragmentManager().findFragmentByTag(TAG_CAMERA);
        if (mCameraFragment == null) {
            mCameraFragment = new CameraFragment();
            Bundle extras = getIntent().getExtras();
            // An empty Bundle keeps the fragment's arguments non-null when the intent carries no
            // extras.
            mCameraFragment.setArguments(extras != null ? extras : new Bundle());
            getFragmentManager().beginTransaction().add(android.R.id.content, mCameraFragment, TAG_CAMERA).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes BACK, so the activity closes only if the fragment finishes
            // it.
            mCameraFragment.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
