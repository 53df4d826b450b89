/*
 * A full-screen zoomable preview shows an image handed over through the ImagePreviewHelper
 * singleton. onPrepareView takes byte data first, then a resource id, then the stored URI string,
 * and loads the first one present into the PhotoView with Glide. A tap on the photo or on the
 * background closes the screen, and onDestroy clears the helper so a later preview does not show
 * stale data.
 */
package com.sf.basebiz.image;

import android.graphics.BitmapFactory;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.utils.ToastUtil;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {
    private PhotoView mPhotoView;
    private ConstraintLayout mClContent;
    private RequestOptions mOptions;

    private void init() {
        // Skipping the memory cache keeps the large decoded preview out of Glide's in-memory
        // cache, so each opening decodes it again.
        mOptions = new RequestOptions().skipMemoryCache(true);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_image_preview;
    }

    @Override
    protected void onPrepareView() {
        init();
        setTitleVisible(false);
        mPhotoView = findViewById(R.id.photo_view);
        mClContent = findViewById(R.id.cl_content);
        mPhotoView.setOnClickListener(this);
        mClContent.setOnClickListener(this);
        // The checking order matches the helper's setters, which each clear the other two sources,
        // so normally at most one branch has data.
        try {
            byte[] data = ImagePreviewHelper.getInstance().getImagerBytes();
            int resId = ImagePreviewHelper.getInstance().getResId();
            if (data != null) {

                // A bounds-only decode reads just the image header without allocating pixels.
                // outWidth and outHeight stay at -1 when the bytes are not a decodable image,
                // which shows the failure toast instead of handing them to Glide.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;

                BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                if (opt.outHeight == -1 || opt.outWidth == -1) {
                    ToastUtil.showToast(R.string.load_big_photo_fail);
                } else {
                    Glide.with(this).load(data).apply(mOptions).into(mPhotoView);
                }
            } else if (resId != 0) {
                Glide.with(this).load(resId).apply(mOptions).into(mPhotoView);
            } else {
                String imgPath = ImagePreviewHelper.getInstance().getImageUri();
                Glide.with(this).load(imgPath).apply(mOptions).into(mPhotoView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(R.string.load_big_photo_fail);
        }
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is cleared on destroy so a source from this preview does not carry over into
        // the next one.
        ImagePreviewHelper.getInstance().clearCurrentImageData();
    }

    /**
     * Both the photo and the background container route here, so any tap closes the preview.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
