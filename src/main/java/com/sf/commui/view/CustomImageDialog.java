/*
 * Shows a single image in a dialog that closes on a tap on the image or outside it. The
 * constructor only keeps the image source. onCreate inflates the layout, converts the source with
 * getDrawable and moves the window 40 pixels on the y axis.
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

import com.sf.commui.R;
import com.tencent.mars.xlog.Log;

public class CustomImageDialog extends Dialog {
    private Context mContext;

    private Object mObject;

    public CustomImageDialog(Context context, Object object) {
        super(context, R.style.ShowImageDialog);
        mContext = context;
        mObject = object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_image_dialog);

        ImageView imageView = findViewById(R.id.imageView);
        setViewContent(imageView, mObject);
        setCanceledOnTouchOutside(true);

        // x and y are offsets relative to the window gravity; onWindowAttributesChanged applies
        // the edited params to the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 40;
        onWindowAttributesChanged(params);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Returns whether a drawable was produced; a null drawable clears the ImageView.
     */
    private boolean setViewContent(ImageView imageView, Object object) {
        if (imageView == null) {
            return false;
        }
        Drawable drawable = getDrawable(imageView, object);
        imageView.setImageDrawable(drawable);
        return (drawable == null) ? false : true;
    }

    /**
     * Accepts a drawable resource id as an Integer, a Drawable used as is, or a Bitmap wrapped
     * with the view's resources. Any other type, a null argument or id 0 gives null. A failed
     * lookup, such as a missing resource id, is logged and also gives null. Any drawable returned
     * gets bounds of its minimum width and height.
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
