/*
 * Shows a grid of image paths passed in the starting intent and returns them when the complete
 * button is tapped. findView, run from onPrepareView, reads the paths, falls back to an empty list
 * when none were given, and passes them to ImageManager.checkFilePathExist. It then builds the
 * GalleryPickerAdapter on that same list object. The result sends mPaths as it is at click time.
 */
package com.sf.leafnet.camera.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.camera.R;
import com.sf.leafnet.camera.adapter.GalleryPickerAdapter;
import com.sf.leafnet.camera.constant.CameraConstants;
import com.sf.leafnet.camera.manager.ImageManager;
import com.sf.leafnet.camera.presenter.contract.AlbumActContract;
import com.sf.leafnet.camera.presenter.presenterImpl.AlbumActPresenter;

import java.util.ArrayList;

/**
 * 相册预览：展示刚拍的照片（key_images_path），完成时把仍存在的照片路径以结果码 1001 返回
 */
public class AlbumActivity extends BaseActivity<AlbumActContract.View, AlbumActPresenter>
        implements AlbumActContract.View, View.OnClickListener {

    protected Button mBtnComplete;
    protected ArrayList<String> mPaths;
    protected GalleryPickerAdapter mAdapter;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_album;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.camera_album_title);
        findView();
    }

    /**
     * Nothing to load here; all data comes from the intent in findView.
     */
    @Override
    protected void onRequestData() {
    }

    protected void findView() {
        mBtnComplete = findViewById(R.id.btn_album_complete);
        mBtnComplete.setOnClickListener(this);
        mPaths = getIntent().getStringArrayListExtra(CameraConstants.KEY_IMAGES_PATH);
        // A missing extra gives an empty list, so neither the adapter nor the returned result ever
        // sees null.
        if (mPaths == null) {
            mPaths = new ArrayList<>();
        }
        // Runs before the adapter is created, so the grid starts from the list as it is after this
        // check.
        ImageManager.getInstance().checkFilePathExist(mPaths);
        GridView gridView = findViewById(R.id.gv_album);
        mAdapter = new GalleryPickerAdapter(mPaths, this, null);
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the complete button is handled; other clicks do nothing.
        if (v == mBtnComplete) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(CameraConstants.KEY_IMAGES_PATH, mPaths);
            setResult(CameraConstants.RESULT_CODE_OK, intent);
            finish();
        }
    }
}
