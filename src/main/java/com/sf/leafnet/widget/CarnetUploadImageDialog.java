/*
 * Shows a centred, full-width dialog that pages through example images stored in the app's assets.
 * The constructor looks up a comma-separated asset list for the given type and splits it into
 * paths. It then inflates the layout, wires the previous and next arrows, loads the first image
 * and shows itself at once. The arrow handlers and setPhotoViewBitmap share pathFlag as the
 * current index, and setPhotoViewBitmap decodes that asset and refreshes the "n/total" counter.
 * The context must be an Activity, because asset loading casts it to one.
 */
package com.sf.leafnet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.ExamplePicType;
import com.sf.leafnet.oldnet.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class CarnetUploadImageDialog extends Dialog {

    private Context context;
    /**
     * Asset paths in display order. For example, "a.png,b.png" gives two pages.
     */
    private String[] imgPath;
    /**
     * Zero-based index of the image on screen. Each arrow handler changes it before
     * setPhotoViewBitmap reads it for the counter.
     */
    private int pathFlag;
    private ImageView ivPicNext, ivPicLast;
    private TextView tvFlag;
    private PhotoView pvExample;

    public CarnetUploadImageDialog(Context context, String type) {
        super(context, R.style.normal_dialog);
        this.context = context;
        imgPath = ExamplePicType.type2Example(type).getAssetRes().split(",");
        View view = View.inflate(context, R.layout.dialog_carnet_upload_show_example, null);

        Window window = getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);// 将属性设置给窗体
        setContentView(view);
        setCanceledOnTouchOutside(true); // 设置点击外部可取消
        setCancelable(true); //设置点击HOME和BACK键可以取消

        // The width is set to the display's pixel width and applied by the setAttributes call
        // below. If the WindowManager is null, the width keeps whatever it already held.
        WindowManager m = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        if (m != null) {
            Display d = m.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            params.width = dm.widthPixels;
        }
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(params);//使用params
        this.ivPicNext = view.findViewById(R.id.iv_next);
        this.ivPicLast = view.findViewById(R.id.iv_last);
        this.tvFlag = view.findViewById(R.id.tv_flag_nums);
        this.ivPicLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With one image the index can only be 0, so both conditions lead to the same "is
                // first" toast rather than moving to index -1.
                if (pathFlag == 0 || imgPath.length == 1) {
                    ToastUtil.showToast(context.getString(R.string.carnet_show_isfirst));
                } else {
                    pathFlag--;
                    setPhotoViewBitmap(imgPath[pathFlag]);
                }
            }
        });

        this.ivPicNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With three images, index 2 is the last one, so another tap shows the "is last"
                // toast instead of reading past the array.
                if (pathFlag == imgPath.length - 1) {
                    ToastUtil.showToast(context.getString(R.string.carnet_show_islast));
                } else {
                    pathFlag++;
                    setPhotoViewBitmap(imgPath[pathFlag]);
                }
            }
        });
        // The PhotoView must be looked up before the first setPhotoViewBitmap call, because that
        // method writes into it.
        this.pvExample = view.findViewById(R.id.pv_example);
        // Starts on the first path, so the counter reads "1/N".
        setPhotoViewBitmap(imgPath[0]);

        // The dialog is shown from its own constructor, so creating one puts it on screen.
        show();
    }

    /**
     * Decodes the asset at path into the PhotoView and updates the counter from pathFlag. If the
     * asset fails to open, the exception is only printed and the stream passed to decodeStream
     * stays null.
     */
    private void setPhotoViewBitmap(String path) {
        InputStream inputStream = null;
        try {
            inputStream = ((Activity) context).getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        pvExample.setImageBitmap(bitmap);
        pvExample.setEnabled(true);
        // For example, pathFlag 1 with three paths shows "2/3".
        tvFlag.setText((pathFlag + 1) + "/" + imgPath.length);
    }

}
