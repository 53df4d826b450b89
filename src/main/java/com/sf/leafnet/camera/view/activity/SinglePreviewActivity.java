/*
 * Shows one photo for confirmation: the last path passed under KEY_IMAGES_PATH is loaded into the
 * preview, and confirming publishes that path through a static field readable from any class. Both
 * buttons close the page, and the field is reset when the page prepares its view and again when it
 * is destroyed.
 */
package com.sf.leafnet.camera.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.image.GlideUtils;
import com.sf.leafnet.camera.R;
import com.sf.leafnet.camera.constant.CameraConstants;
import com.sf.leafnet.camera.presenter.contract.SinglePreviewContract;
import com.sf.leafnet.camera.presenter.presenterImpl.SinglePreviewPresenter;

import java.util.ArrayList;

/**
 * 单张照片确认：拍照页按 action 打开它并带上照片路径；确认后路径由 uploadPicture() 交给原页面上传，
 * 直到本页销毁为止（原页面在本页关闭、自己恢复时读取）。
 */
public class SinglePreviewActivity extends BaseActivity<SinglePreviewContract.PreviewView, SinglePreviewPresenter>
        implements SinglePreviewContract.PreviewView, View.OnClickListener {

    /**
     * Shared handoff slot across all instances: a value written on confirm is visible only from
     * that moment until this page's onDestroy.
     */
    private static String sUploadPicture;
    private String mPath;

    /**
     * 已确认、待上传的照片路径；没有时为 null
     */
    public static String uploadPicture() {
        return sUploadPicture;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_single_preview;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.title_take_carnet_title);
        // Clears a value left by an earlier visit before this preview can be confirmed.
        sUploadPicture = null;
        ArrayList<String> paths = getIntent().getStringArrayListExtra(CameraConstants.KEY_IMAGES_PATH);
        // Only the last entry is used, e.g. [a, b, c] gives c; a missing or empty list gives null.
        mPath = paths == null || paths.isEmpty() ? null : paths.get(paths.size() - 1);
        GlideUtils.load(mPath, (ImageView) findViewById(R.id.iv_single_preview));
        findViewById(R.id.btn_preview_cancel).setOnClickListener(this);
        findViewById(R.id.btn_preview_confirm).setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_preview_confirm) {
            // Cancel skips this write, so the slot stays null and nothing is offered for upload.
            sUploadPicture = mPath;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a reader has to pick the path up before this point.
        sUploadPicture = null;
    }
}
