/*
 * Shows an image with a title and a description in a dialog that ignores outside touches and
 * closes from the close icon or a tap on the image. The constructor keeps the image source and
 * texts. onCreate applies them: setViewContent converts the source with getDrawable and fills the
 * two text views.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.tencent.mars.xlog.Log;

public class CustomShowImageDialog extends Dialog {
    private ImageView imageView;
    private TextView mTvTitle;
    private TextView mTvDescribe;

    private String title;
    private String describe;
    private Context mContext;
    private Object mObject;

    public CustomShowImageDialog(Context context, Object object, String title, String describe) {
        super(context, R.style.ShowImageDialog);
        mContext = context;
        mObject = object;
        this.title = title;
        this.describe = describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_show_image_dialog);

        imageView = findViewById(R.id.imageView);
        ImageView iv_close = findViewById(R.id.ivClose);

        mTvTitle = findViewById(R.id.tvShowImgTitle);
        mTvDescribe = findViewById(R.id.tvShowDesc);
        // Texts are cleared first, so a blank title or description shows nothing instead of any
        // text the layout defines.
        mTvTitle.setText("");
        mTvDescribe.setText("");
        // Must run after mTvTitle and mTvDescribe are found, because setViewContent writes to
        // them.
        setViewContent(imageView, mObject, title, describe);
        setCanceledOnTouchOutside(false);

        // Moves the window 40 pixels on y relative to its gravity and applies the change.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 40;
        onWindowAttributesChanged(params);


        iv_close.setOnClickListener((v) -> {
            dismiss();
        });

        imageView.setOnClickListener((v) -> {
            dismiss();
        });
    }

    /**
     * Returns whether a drawable was produced. Texts are set only when StringUtil.isNotBlank
     * accepts them; otherwise the cleared empty text stays.
     */
    private boolean setViewContent(ImageView imageView, Object object, String title, String describe) {
        if (imageView == null) {
            return false;
        }
        Drawable drawable = getDrawable(imageView, object);
        imageView.setImageDrawable(drawable);
        if (StringUtil.isNotBlank(title)) {
            mTvTitle.setText(title);
        }
        if (StringUtil.isNotBlank(describe)) {
            mTvDescribe.setText(describe);
        }


        return (drawable == null) ? false : true;
    }

    /**
     * Same conversion as in CustomImageDialog. A resource id, Drawable or Bitmap goes in. Other
     * types, id 0, null input or a failed lookup give null, and any drawable returned gets bounds
     * of its minimum size.
     */
    public static Drawable getDrawable(View view, Object iconObject) {
        if (view == null) {
            return null;
        }
        if (iconObject == null) {
            return null;
        }
        Drawable drawable = null;
        try {
            if (iconObject instanceof Integer) {
                Integer iconID = (Integer) iconObject;
                if (iconID == 0) {
                    return null;
                }

                drawable = view.getResources().getDrawable(iconID);
            } else if ((iconObject instanceof Drawable)) {
                drawable = (Drawable) iconObject;
            } else if ((iconObject instanceof Bitmap)) {
                drawable = new BitmapDrawable(view.getResources(), (Bitmap) iconObject);
            }
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }
}
