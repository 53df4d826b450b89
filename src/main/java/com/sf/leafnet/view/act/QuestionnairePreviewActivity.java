/*
 * Shows a photo from the path passed as "picturePath" and lets the user retake it or return it.
 * Retaking starts the camera with request code 1000 and the "pictureType" extra, and a result of
 * RESULT_OK or 1001 for that request replaces mImgPath with the first returned path and redraws
 * the preview. Committing clears the take-picture type and returns the current path to the caller
 * with RESULT_OK.
 */
package com.sf.leafnet.view.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.R;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;

import java.util.ArrayList;

public class QuestionnairePreviewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivPreview;
    private String mImgPath;

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        ivPreview = findViewById(R.id.iv_preview);
    }

    @Override
    protected void onRequestData() {
        // With no path the preview stays empty until a retake returns one.
        mImgPath = getIntent().getStringExtra("picturePath");
        //初始化显示预览图
        if (!TextUtils.isEmpty(mImgPath)) {
            showPreviewImg();
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_questionnaire_preview;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //重拍
        if (id == R.id.tv_take_photo) {
            ArrayList<String> action = new ArrayList<>();
            action.add(getIntent().getStringExtra("pictureType"));
            Jump2CameraUtils.startActForResult(this,
                    1000, true, action, "next_action");
        } else if (id == R.id.tv_commit) {
            //提交 数据带回上一界面
            Jump2CameraUtils.setTakePictureType("");

            Intent intent = new Intent();
            intent.putExtra("picturePath",mImgPath);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == Activity.RESULT_OK || resultCode == 1001)
                && requestCode == 1000) {
            ArrayList<String> images = data.getStringArrayListExtra("key_images_path");
            // An empty list keeps the previous photo; an empty first entry keeps the old path, but
            // the preview is still decoded again.
            if (images == null || images.size() == 0) {
                return;
            }
            if (!TextUtils.isEmpty(images.get(0))) {
                mImgPath = images.get(0);
            }
            showPreviewImg();
        }
    }

    private void showPreviewImg() {
        // decodeFile returns null for a missing or unreadable file, and the image already shown is
        // then left in place.
        Bitmap bitmap = BitmapFactory.decodeFile(mImgPath);
        if (bitmap != null) {
            ivPreview.setImageBitmap(bitmap);
        }
    }
}
