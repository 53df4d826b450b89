/*
 * Shows a full-width, non-cancellable dialog for one ActivePageEntity: a title, an optional
 * scrollable subtitle, an image read from the entity's content path, a confirm button and a close
 * icon. The constructor builds and shows the dialog itself, so callers only construct it. Confirm
 * and close dismiss it, while tapping the image opens the entity's link through the activity that
 * ActivityManager reports as current. A main-looper handler sets the confirm button's enabled or
 * disabled look, fed by a one-second countdown runnable.
 */
package com.sf.leafnet.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.ActivePageEntity;
import com.sf.leafnet.utils.BitMapUtils;
import com.sf.leafnet.view.act.ActivePageWebActivity;
import com.sf.leafnet.view.act.HTML5Activity;

import java.util.Locale;
import java.util.Objects;

public class ActivePageDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button btnConfirm;
    private ActivePageEntity activePageEntity;
    /**
     * Runs on the main looper so button changes happen on the UI thread; what 0 enables the
     * confirm button in the accent color and what 1 disables it in Color_B, both using the String
     * in msg.obj as the label.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    btnConfirm.setEnabled(true);
                    btnConfirm.setText((String) msg.obj);
                    btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.colorAccent_main));
                    break;
                case 1:
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText((String) msg.obj);
                    btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.Color_B));
                    break;
            }
        }
    };
    private int nCount;

    public interface OnViewClickListener {
        void onClick(int id, Dialog dialog);
    }

    /**
     * The context must be an Activity, since it is cast to one before anything else.
     */
    public ActivePageDialog(Context context, int nCount, ActivePageEntity activePageEntity) {
        super(context, R.style.normal_dialog);
        // A finishing activity or a null entity leaves the dialog unbuilt and never shown.
        if (((Activity) context).isFinishing()){
            return;
        }
        if (activePageEntity == null){
            return;
        }
        this.context = context;
        this.activePageEntity = activePageEntity;
        View view = View.inflate(context, R.layout.dialog_active_page, null);
        Objects.requireNonNull(getWindow());
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(localLayoutParams);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The window width is set to the default display's pixel width; it only takes effect
        // through setAttributes below.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Display display = manager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            localLayoutParams.width = dm.widthPixels;
        }
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(localLayoutParams);
        btnConfirm = findViewById(R.id.dialog_active_page_confirm);
        btnConfirm.setOnClickListener(this);
        // context must already be assigned here because dealWithImg reads its resources; this call
        // is also what makes the image clickable.
        dealWithImg(activePageEntity.getContent());
        ImageView closeIv = findViewById(R.id.dialog_active_exit);
        closeIv.setOnClickListener(this);
        TextView titleTv = findViewById(R.id.dialog_active_page_title);
        titleTv.setText(activePageEntity.getActiveName());
        TextView subtitleTv = findViewById(R.id.dialog_active_page_subtitle);
        subtitleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        if(!TextUtils.isEmpty(activePageEntity.getSubhead())){
            subtitleTv.setVisibility(View.VISIBLE);
            subtitleTv.setText(activePageEntity.getSubhead());
        } else {
            subtitleTv.setVisibility(View.GONE);
        }
        this.nCount = nCount;
        show();
    }

    @Override
    public void onClick(View v) {
        // Confirm and close both just dismiss; the image branch leaves the dialog open.
        if (v.getId() == R.id.dialog_active_page_confirm || v.getId() == R.id.dialog_active_exit){
            dismiss();
        } else if (v.getId() == R.id.dialog_active_page_iv){
            String activeHref = activePageEntity.getActiveHref();
            if (TextUtils.isEmpty(activeHref)) return;
            // Links on the configured base URL that contain "o2o-dds-iss" get the user token and
            // an environment name appended and open in HTML5Activity; any other link opens in
            // ActivePageWebActivity with the entity name as title.
            if (activeHref.startsWith(BuildConfigUtils.getBaseUrl()) && activeHref.contains("o2o-dds-iss")){
                String urlFormat = "%s&token=%s&entryenv=%s";
                String flavor = BuildConfigUtils.getFlavor();
                // The extras are joined with '&'; with flavor "uat" the link ends in
                // "&token=<token>&entryenv=UAT", and a blank flavor gives "PROD".
                activeHref = String.format(urlFormat, activeHref, UserInfo.getToken(), StringUtil.isNotBlank(flavor) ? flavor.toUpperCase() : "PROD");
                Intent intent = new Intent(context, HTML5Activity.class);
                intent.putExtra("html_url", activeHref);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityManager.getInstance().currentActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(ActivityManager.getInstance().currentActivity(), ActivePageWebActivity.class);
                intent.putExtra("web_url", activeHref);
                intent.putExtra("web_title", activePageEntity.getActiveName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityManager.getInstance().currentActivity().startActivity(intent);
            }
        }
    }

    /**
     * Labels the confirm button from nCount: the first run is on a new thread, each later run is
     * reposted on mHandler one second apart. With nCount 3 and text "OK" the button shows
     * "OK(3s)", "OK(2s)", "OK(1s)" disabled, then "OK" enabled, and no further run is scheduled.
     */
    private void updateDialogButton(final String string) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                if (nCount <= 0) {
                    message.what = 0;
                    message.obj = string;
                    mHandler.sendMessage(message);
                } else {
                    String dialogInfo = String.format(Locale.getDefault(), "%s(%ds)", string, nCount);
                    message.what = 1;
                    message.obj = dialogInfo;
                    mHandler.sendMessage(message);
                    mHandler.postDelayed(this, 1000);
                }
                // Decremented after every run, so the run that sees zero or below is the last one.
                nCount--;
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Decodes the image at pathName, falls back to the ic_dialog_null resource when that fails,
     * and sizes the ImageView's max height from the bitmap's aspect ratio.
     */
    private void dealWithImg(String pathName){
        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        boolean fromFile = bitmap != null;
        if(bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_dialog_null);
        }
        // If even the fallback cannot be decoded, the view gets no bitmap and no click listener,
        // so the link cannot be opened.
        if (bitmap == null) return;
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        ImageView imageView = findViewById(R.id.dialog_active_page_iv);
        int maxWidth = imageView.getMaxWidth();
        // Integer math keeps the aspect ratio: maxWidth 600 with a 1200x800 bitmap gives 600 * 800
        // / 1200 = 400.
        int maxHeight = maxWidth * imgHeight / imgWidth;
        imageView.setMaxHeight(maxHeight);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);	//设置imageView显示图片的规则
        // A file image is decoded again through BitMapUtils.decodeBmpFromPath with the computed
        // bounds; the fallback resource is used as already decoded.
        Bitmap bitmap1 = fromFile ? BitMapUtils.decodeBmpFromPath(pathName, maxWidth, maxHeight) : bitmap;
        imageView.setOnClickListener(this);
        imageView.setImageBitmap(BitMapUtils.fillet(bitmap1, 60, 3));
    }
}
